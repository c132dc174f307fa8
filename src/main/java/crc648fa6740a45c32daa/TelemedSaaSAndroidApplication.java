/*
 * The last link in the Application chain, extending TelemedSaaSApplication and registering itself
 * with mono.android.Runtime, with an empty method list, when the class loads.
 */
package crc648fa6740a45c32daa;

import mono.android.IGCUserPeer;

public class TelemedSaaSAndroidApplication
	extends crc6402237c3e6f2a39e2.TelemedSaaSApplication
	implements
		IGCUserPeer
{

/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Telemed.SaaS.Android.App.TelemedSaaSAndroidApplication, Seva.Android", TelemedSaaSAndroidApplication.class, __md_methods);
	}


	public TelemedSaaSAndroidApplication ()
	{
		super ();
		if (getClass () == TelemedSaaSAndroidApplication.class)
			mono.android.TypeManager.Activate ("Telemed.SaaS.Android.App.TelemedSaaSAndroidApplication, Seva.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Created on the first monodroidAddReference call; clearing empties it but keeps the list, so
	 * added objects stay reachable from this instance until cleared.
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
