/*
 * A plain object with no Android base class that serves only as the Java half of a managed peer.
 * Loading the class registers it with no overridden methods, and each construction activates the
 * managed parameterless constructor with an empty type list and an empty argument array.
 */
package encore.maps.android.googlemaps;

import mono.android.IGCUserPeer;

public class JavaWrapper
	implements
		IGCUserPeer
{


	public JavaWrapper ()
	{
		super ();
		if (JavaWrapper.class == JavaWrapper.class)
			mono.android.TypeManager.Activate ("EnCore.Maps.Android.GoogleMaps.JavaWrapper, EnCore.Maps.Android.GoogleMaps", "", this, new java.lang.Object[] {  });
	}

	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("EnCore.Maps.Android.GoogleMaps.JavaWrapper, EnCore.Maps.Android.GoogleMaps", JavaWrapper.class, __md_methods);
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
