/*
 * An Application subclass in the chain BindableApplication, BindableApplication_1, this class,
 * each one tied through mono.android to the managed type named in its register and Activate
 * strings.
 */
package crc6402237c3e6f2a39e2;

import mono.android.IGCUserPeer;

public class TelemedSaaSApplication
	extends crc64f2ea5f98c89bd2eb.BindableApplication_1
	implements
		IGCUserPeer
{

/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Telemed.SaaS.Android.TelemedSaaSApplication, Telemed.Android", TelemedSaaSApplication.class, __md_methods);
	}


	public TelemedSaaSApplication ()
	{
		super ();
		// Only when this is the runtime class does it activate its managed peer; a subclass's
		// super() call skips this, and the subclass activates itself.
		if (getClass () == TelemedSaaSApplication.class)
			mono.android.TypeManager.Activate ("Telemed.SaaS.Android.TelemedSaaSApplication, Telemed.Android", "", this, new java.lang.Object[] {  });
	}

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
