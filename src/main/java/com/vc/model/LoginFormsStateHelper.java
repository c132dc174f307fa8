/*
 * Tracks which login-related state the app is in by combining four inputs: whether the profile is
 * authorized, whether the internet is reachable, the server connection state, and a select-server
 * flag. getState reads the first three fresh on each call and adjusts the server state. It then
 * passes them to getNewState, which moves the single state held in the enum's static field and
 * returns the result. Because that state persists between calls, the same inputs can give
 * different answers depending on the previous state. resetFormStates puts the machine back at
 * IDLE, and setSelectServer sets the flag used by the next getState call.
 */
package com.vc.model;

import android.util.Log;

import com.vc.app.App;
import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.ServerState;
import com.vc.interfaces.ILoginFormsStateHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class LoginFormsStateHelper implements ILoginFormsStateHelper {
	private static final String TAG = LoginFormsStateHelper.class.getSimpleName();

	/**
	 * Holder-class idiom: the instance is built only when getInstance first touches
	 * SingletonHolder, and JVM class initialization guarantees that happens once.
	 */
	private static class SingletonHolder {
		public static final LoginFormsStateHelper HOLDER_INSTANCE = new LoginFormsStateHelper();
	}

	public static LoginFormsStateHelper getInstance() {
		return SingletonHolder.HOLDER_INSTANCE;
	}

	public static enum LogginFormsStates {

		IDLE,

		NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE,

		NOT_LOGGED_IN_FAKE_SPLASH_ONLINE_NOT_CONNECTED,

		NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED,

		NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED,

		NOT_LOGGED_IN_SELECT_SERVER,

		NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED,

		LOGGED_IN;

		/**
		 * The one machine state for the whole process, because it is a static field of the enum;
		 * in the shown code only getNewState and resetFormStates write it.
		 */
		private static final AtomicReference<LogginFormsStates> state = new AtomicReference<>(IDLE);

		/**
		 * Every source state applies the same priority: authorized and CONNECTED wins, then
		 * offline, then selectServer, then serverState picks a form. The cases differ only in
		 * which combinations leave the state untouched, so a no-op branch returns the previous
		 * state.
		 */
		private static LogginFormsStates getNewState(final boolean loggedIn, final boolean online, final ServerState serverState,
				final boolean selectServer) {

			final LogginFormsStates currentState = state.get();
			switch (currentState) {
			// From IDLE, an online, non-selecting CONNECTING input sets nothing. For example,
			// online=true, selectServer=false, CONNECTING returns IDLE.
			case IDLE:// from IDLE to other states
				if (loggedIn && (serverState == ServerState.CONNECTED)) {
					state.set(LOGGED_IN);
				} else {
					if (!online)
						state.set(NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
					else {
						if (selectServer)
							state.set(NOT_LOGGED_IN_SELECT_SERVER);
						else
							switch (serverState) {
							case CONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
								break;
							case CONNECTING:
								break;
							case DISCONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
								break;
							default:
								break;
							}
					}
				}
				break;
			// Unlike IDLE, CONNECTING here advances to the online-not-connected splash. Staying
			// offline keeps the offline splash.
			case NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE:// from fake splash
													// offline to other
													// states
				if (loggedIn && (serverState == ServerState.CONNECTED)) {
					state.set(LOGGED_IN);
				} else {
					if (!online)
						;// do nothing
					else {
						if (selectServer)
							state.set(NOT_LOGGED_IN_SELECT_SERVER);
						else
							switch (serverState) {
							case CONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
								break;
							case CONNECTING:
								state.set(NOT_LOGGED_IN_FAKE_SPLASH_ONLINE_NOT_CONNECTED);
								break;
							case DISCONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
								break;
							default:
								break;
							}
					}
				}
				break;
			// CONNECTING keeps this splash until the server reports CONNECTED or DISCONNECTED, or
			// the network drops.
			case NOT_LOGGED_IN_FAKE_SPLASH_ONLINE_NOT_CONNECTED:// from
																// fake
																// splash
																// online
																// not
																// connected
																// to
																// other
																// states
				if (loggedIn && (serverState == ServerState.CONNECTED)) {
					state.set(LOGGED_IN);
				} else {
					if (!online) {
						state.set(NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
					} else {
						if (selectServer)
							state.set(NOT_LOGGED_IN_SELECT_SERVER);
						else
							switch (serverState) {
							case CONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
								break;
							case CONNECTING:
								break;
							case DISCONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
								break;
							default:
								break;
							}
					}
				}
				break;
			case NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED:// login
																// form
																// online
																// not
																// connected
																// (connecting...)
																// to other
																// states
				if (loggedIn && (serverState == ServerState.CONNECTED)) {
					state.set(LOGGED_IN);
				} else {
					if (!online) {
						state.set(NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
					} else {
						if (selectServer)
							state.set(NOT_LOGGED_IN_SELECT_SERVER);
						else
							switch (serverState) {
							case CONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
								break;
							case CONNECTING:
								break;
							case DISCONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
								break;
							default:
								break;
							}
					}
				}
				break;
			// Already on the connected form, a further CONNECTED input changes nothing. CONNECTING
			// moves to the not-connected form rather than back to a splash.
			case NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED:// login form
															// online
															// connected
															// to other
															// states
				if (loggedIn && (serverState == ServerState.CONNECTED)) {
					state.set(LOGGED_IN);
				} else {
					if (!online) {
						state.set(NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
					} else {
						if (selectServer)
							state.set(NOT_LOGGED_IN_SELECT_SERVER);
						else
							switch (serverState) {
							case CONNECTED:
								break;
							case CONNECTING:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED);
								break;
							case DISCONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
								break;
							default:
								break;
							}
					}
				}
				break;
			// A repeated DISCONNECTED input keeps this state. Any other online, non-selecting
			// server state leaves it.
			case NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED:// login
																// form
																// online
																// disconnected
																// to
																// other
																// states
				if (loggedIn && (serverState == ServerState.CONNECTED)) {
					state.set(LOGGED_IN);
				} else {
					if (!online) {
						state.set(NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
					} else {
						if (selectServer)
							state.set(NOT_LOGGED_IN_SELECT_SERVER);
						else
							switch (serverState) {
							case CONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
								break;
							case CONNECTING:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED);
								break;
							case DISCONNECTED:
								break;
							default:
								break;
							}
					}
				}
				break;
			// The empty branch keeps LOGGED_IN while authorized and CONNECTED both hold. Losing
			// either one drops to a not-logged-in state, e.g. online, no selection, CONNECTING
			// gives LOGIN_FORM_ONLINE_NOT_CONNECTED.
			case LOGGED_IN:// from logged in to other states
				if (loggedIn && (serverState == ServerState.CONNECTED)) {
				} else {
					if (!online)
						state.set(NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
					else {
						if (selectServer)
							state.set(NOT_LOGGED_IN_SELECT_SERVER);
						else
							switch (serverState) {
							case CONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
								break;
							case CONNECTING:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED);
								break;
							case DISCONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
								break;
							default:
								break;
							}
					}
				}
				break;
			case NOT_LOGGED_IN_SELECT_SERVER:// select server to other
												// states
				if (loggedIn && (serverState == ServerState.CONNECTED)) {
					state.set(LOGGED_IN);
				} else {
					if (!online)
						state.set(NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
					else {
						// While selectServer stays true and the device stays online and
						// unauthorized, the machine stays on server selection. Clearing the flag
						// lets serverState pick a form.
						if (selectServer)
							;// do nothing
						else {
							switch (serverState) {
							case CONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
								break;
							case CONNECTING:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED);
								break;
							case DISCONNECTED:
								state.set(NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
								break;
							default:
								break;
							}
						}
					}
				}
				break;

			// All eight constants have their own case, so this branch is not reached.
			default:
				break;
			}

			// Re-reads the field so the caller gets the post-transition value, which is the old
			// value when no branch set anything.
			return state.get();
		}

	}

	/**
	 * Read on every getState call. It both steers getNewState and disables the DISCONNECTED
	 * shortcut in getState.
	 */
	private final AtomicBoolean mSelectServer = new AtomicBoolean(false);

	/**
	 * Lifecycle hooks from ILoginFormsStateHelper. configureManager, startManager and stopManager
	 * are empty, so no setup is needed before getState.
	 */
	@Override
	public void configureManager() {
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public LogginFormsStates getState() {

		// All inputs are sampled at call time. Nothing is cached between calls apart from the
		// machine state and the select-server flag.
		final boolean loggedIn = MyProfile.isAuthorized();
		final boolean online = App.getManagers().getAppLogic().getCheckNetworkHelper().isInInet();
		ServerState serverState = App.getManagers().getAppLogic().getConnectionChangesHandler().getServerState();

		// The DISCONNECTED shortcut below (online, no server selection) returns without calling
		// getNewState, so the stored state is left unchanged; the next call with another server
		// state resumes from whatever state was stored before the disconnect.
		if (App.getConfig().isShowLoginFormsSwitchState)
			Log.e(TAG, "getState" + " loggedIn=" + loggedIn + " online = " + online + " serverState = " + serverState + " selectServer = "
					+ mSelectServer.get());

		// connected to the server but the FSM has not yet reached state 2: still treated as connecting
		if ((serverState == ServerState.CONNECTED)
				&& (App.getManagers().getAppLogic().getJniManager().GetFSMState() < 2)) {
			// Example: loggedIn=true with CONNECTED but GetFSMState() returning 1 becomes
			// CONNECTING. From IDLE, online and not selecting, the result stays IDLE instead of
			// LOGGED_IN.
			serverState = ServerState.CONNECTING;
		} else if ((serverState == ServerState.DISCONNECTED) && online && !mSelectServer.get())
			return LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED;

		// This call mutates the shared state, so repeated getState calls are not side-effect free
		// even with unchanged inputs.
		return LogginFormsStates.getNewState(loggedIn, online, serverState, mSelectServer.get());
	}

	@Override
	public void resetFormStates() {
		// After a reset the next getState starts from IDLE. There, CONNECTING inputs leave the
		// state at IDLE rather than moving it to a connecting form.
		LogginFormsStates.state.set(LogginFormsStates.IDLE);
	}

	@Override
	public void setSelectServer(boolean selectServer) {
		// Takes effect only on the next getState call. Setting true also stops getState from
		// short-circuiting DISCONNECTED, so that input then reaches getNewState.
		mSelectServer.set(selectServer);
	}

	@Override
	public void startManager() {
	}

	@Override
	public void stopManager() {
	}

}
