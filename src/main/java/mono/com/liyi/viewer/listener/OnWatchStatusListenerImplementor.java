/*
 * Implements the watch-status listener and forwards each of its four callbacks to managed code.
 * The static block registers four entries, one for each native method, and each entry names the
 * method, its JNI signature, the managed handler getter and the invoker type. Once the class is
 * loaded, the constructor activates the managed implementor, and every public callback hands its
 * arguments straight to its native twin.
 */
package mono.com.liyi.viewer.listener;

import com.liyi.viewer.listener.OnWatchStatusListener;

import mono.android.IGCUserPeer;

public class OnWatchStatusListenerImplementor
	implements
		IGCUserPeer,
		OnWatchStatusListener
{

/** @hide */
	public static final String __md_methods;
	static {
		// Every entry ends in a newline and the string closes with an empty literal, so the last
		// entry is terminated the same way as the others.
		__md_methods = 
			"n_onWatchDragging:(Landroid/widget/ImageView;)V:GetOnWatchDragging_Landroid_widget_ImageView_Handler:Com.Liyi.Viewer.Listener.IOnWatchStatusListenerInvoker, ImageViewer\n" +
			"n_onWatchEnd:(I)V:GetOnWatchEnd_IHandler:Com.Liyi.Viewer.Listener.IOnWatchStatusListenerInvoker, ImageViewer\n" +
			"n_onWatchReset:(ILandroid/widget/ImageView;)V:GetOnWatchReset_ILandroid_widget_ImageView_Handler:Com.Liyi.Viewer.Listener.IOnWatchStatusListenerInvoker, ImageViewer\n" +
			"n_onWatchStart:(IILandroid/widget/ImageView;)V:GetOnWatchStart_IILandroid_widget_ImageView_Handler:Com.Liyi.Viewer.Listener.IOnWatchStatusListenerInvoker, ImageViewer\n" +
			"";
		mono.android.Runtime.register ("Com.Liyi.Viewer.Listener.IOnWatchStatusListenerImplementor, ImageViewer", OnWatchStatusListenerImplementor.class, __md_methods);
	}


	public OnWatchStatusListenerImplementor ()
	{
		super ();
		if (OnWatchStatusListenerImplementor.class == OnWatchStatusListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Liyi.Viewer.Listener.IOnWatchStatusListenerImplementor, ImageViewer", "", this, new java.lang.Object[] {  });
	}


	public void onWatchDragging (android.widget.ImageView p0)
	{
		n_onWatchDragging (p0);
	}

	private native void n_onWatchDragging (android.widget.ImageView p0);


	public void onWatchEnd (int p0)
	{
		n_onWatchEnd (p0);
	}

	private native void n_onWatchEnd (int p0);


	public void onWatchReset (int p0, android.widget.ImageView p1)
	{
		n_onWatchReset (p0, p1);
	}

	private native void n_onWatchReset (int p0, android.widget.ImageView p1);


	/**
	 * The registered signature (IILandroid/widget/ImageView;)V describes two ints and an ImageView
	 * returning void, which matches this parameter list. The runtime binds n_onWatchStart by that
	 * signature, so a change to these parameters needs the same change in the static entry.
	 */
	public void onWatchStart (int p0, int p1, android.widget.ImageView p2)
	{
		n_onWatchStart (p0, p1, p2);
	}

	private native void n_onWatchStart (int p0, int p1, android.widget.ImageView p2);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
