/*
 * Implements the view-click listener by passing each click to managed code and returning its
 * boolean answer unchanged. The static block registers one entry for n_onViewClick. Its JNI
 * signature (ILandroid/view/View;FF)Z reads as an int, a View and two floats returning a boolean.
 * The constructor activates the managed implementor with no arguments.
 */
package mono.com.liyi.viewer.listener;

import com.liyi.viewer.listener.OnViewClickListener;

import mono.android.IGCUserPeer;

public class OnViewClickListenerImplementor
	implements
		IGCUserPeer,
		OnViewClickListener
{

/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onViewClick:(ILandroid/view/View;FF)Z:GetOnViewClick_ILandroid_view_View_FFHandler:Com.Liyi.Viewer.Listener.IOnViewClickListenerInvoker, ImageViewer\n" +
			"";
		mono.android.Runtime.register ("Com.Liyi.Viewer.Listener.IOnViewClickListenerImplementor, ImageViewer", OnViewClickListenerImplementor.class, __md_methods);
	}


	public OnViewClickListenerImplementor ()
	{
		super ();
		if (OnViewClickListenerImplementor.class == OnViewClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Liyi.Viewer.Listener.IOnViewClickListenerImplementor, ImageViewer", "", this, new java.lang.Object[] {  });
	}


	public boolean onViewClick (int p0, android.view.View p1, float p2, float p3)
	{
		return n_onViewClick (p0, p1, p2, p3);
	}

	private native boolean n_onViewClick (int p0, android.view.View p1, float p2, float p3);

	/**
	 * The list holds Java references on behalf of the managed peer. It grows only through
	 * monodroidAddReference, and monodroidClearReferences empties it but keeps the list object.
	 */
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
