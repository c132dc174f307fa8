/*
 * The base of the Application chain: it extends android.app.Application directly and, like its
 * subclasses, registers with mono.android.Runtime in a static block.
 */
package crc64f2ea5f98c89bd2eb;

import mono.android.IGCUserPeer;

public class BindableApplication
	extends android.app.Application
	implements
		IGCUserPeer
{

/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("EnCore.Extended.Android.BindableApplication, EnCore.Extended.Android", BindableApplication.class, __md_methods);
	}


	public BindableApplication ()
	{
		super ();
		// Superclass constructors run for every subclass too, so this check keeps a subclass
		// instance from being activated as this type.
		if (getClass () == BindableApplication.class)
			mono.android.TypeManager.Activate ("EnCore.Extended.Android.BindableApplication, EnCore.Extended.Android", "", this, new java.lang.Object[] {  });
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
