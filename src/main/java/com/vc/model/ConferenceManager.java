package com.vc.model;

import android.text.TextUtils;
import android.util.Log;

import com.vc.app.App;
import com.vc.interfaces.IConferenceManager;
import com.vc.jnilib.convention.JniMethodConvention;

/**
 * The engine's conference as the app sees it.
 */
public class ConferenceManager implements IConferenceManager {
    private static final String TAG = ConferenceManager.class.getSimpleName();

    /**
     * Looked up on every call, not cached.
     */
    private JniMethodConvention getJniManager() {
        return App.getManagers().getAppLogic().getJniManager();
    }

    @Override
    public void finishCall() {
        getJniManager().Hangup();
    }

    @Override
    public void stopRinging() {
        // Nothing in this part of the app starts a ring tone, so there is none to stop.
    }

    @Override
    public void printConferenceState() {
        // The two values come from separate engine calls, so they may not match if the conference
        // changes in between.
        Log.i(TAG, "conference = " + getJniManager().GetConferenceSID() + " group = " + isGroupCall());
    }

    @Override
    public boolean isConference() {
        // A null or empty conference id both mean no conference; isIdle is the exact opposite.
        return !TextUtils.isEmpty(getJniManager().GetConferenceSID());
    }

    @Override
    public boolean isGroupCall() {
        return getJniManager().IsGroupConference();
    }

    @Override
    public String getGroupChatName() {
        return getJniManager().GetConferenceTitle();
    }

    @Override
    public boolean isIdle() {
        return !isConference();
    }
}
