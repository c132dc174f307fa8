/*
 * Sits between BindableApplication and TelemedSaaSApplication in the Application chain and
 * registers with an empty __md_methods string.
 */
package crc64f2ea5f98c89bd2eb;

import mono.android.IGCUserPeer;

public class BindableApplication_1
	extends crc64f2ea5f98c89bd2eb.BindableApplication
	implements
		IGCUserPeer
{

/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("EnCore.Extended.Android.BindableApplication`1, EnCore.Extended.Android", BindableApplication_1.class, __md_methods);
	}


	public BindableApplication_1 ()
	{
		super ();
		if (getClass () == BindableApplication_1.class)
			mono.android.TypeManager.Activate ("EnCore.Extended.Android.BindableApplication`1, EnCore.Extended.Android", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Holds the objects passed to monodroidAddReference; the list is made on first use, and
	 * clearing does nothing while it is still null.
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
