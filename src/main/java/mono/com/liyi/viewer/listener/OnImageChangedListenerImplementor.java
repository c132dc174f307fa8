/*
 * Implements the image-changed listener by forwarding each callback to managed code. The static
 * block registers one method entry whose colon-separated fields give the native method name, its
 * JNI signature, the managed handler getter and the invoker type. The runtime uses that entry to
 * bind n_onImageSelected, and the constructor then activates the managed implementor.
 */
package mono.com.liyi.viewer.listener;

import com.liyi.viewer.listener.OnImageChangedListener;

import mono.android.IGCUserPeer;

public class OnImageChangedListenerImplementor
	implements
		IGCUserPeer,
		OnImageChangedListener
{

/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onImageSelected:(ILandroid/widget/ImageView;)V:GetOnImageSelected_ILandroid_widget_ImageView_Handler:Com.Liyi.Viewer.Listener.IOnImageChangedListenerInvoker, ImageViewer\n" +
			"";
		mono.android.Runtime.register ("Com.Liyi.Viewer.Listener.IOnImageChangedListenerImplementor, ImageViewer", OnImageChangedListenerImplementor.class, __md_methods);
	}


	public OnImageChangedListenerImplementor ()
	{
		super ();
		if (OnImageChangedListenerImplementor.class == OnImageChangedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Liyi.Viewer.Listener.IOnImageChangedListenerImplementor, ImageViewer", "", this, new java.lang.Object[] {  });
	}


	public void onImageSelected (int p0, android.widget.ImageView p1)
	{
		n_onImageSelected (p0, p1);
	}

	/**
	 * This method is bound through the registration in the static block, which runs when the class
	 * initializes and so before any instance can call it.
	 */
	private native void n_onImageSelected (int p0, android.widget.ImageView p1);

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
