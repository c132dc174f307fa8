/*
 * A FrameLayout whose Java objects are each paired with a managed .NET peer through the Mono
 * runtime. The static block registers the managed type once, when the class loads. Each of the
 * four constructors builds the FrameLayout first, then calls TypeManager.Activate so that the
 * managed constructor with the matching parameters runs for this object.
 */
package encore.extended.android;

import android.widget.FrameLayout;

import mono.android.IGCUserPeer;

public class BindableView
	extends FrameLayout
	implements
		IGCUserPeer
{


	public BindableView (android.content.Context p0)
	{
		super (p0);
		// Activate takes three things: the managed type name, a colon-separated list of managed
		// parameter types, and the argument array. The type list must match the array entry by
		// entry, so here it holds a single Context entry for p0.
		if (BindableView.class == BindableView.class)
			mono.android.TypeManager.Activate ("EnCore.Extended.Android.BindableView, EnCore.Extended.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { p0 });
	}


	public BindableView (android.content.Context p0, android.util.AttributeSet p1)
	{
		super (p0, p1);
		if (BindableView.class == BindableView.class)
			mono.android.TypeManager.Activate ("EnCore.Extended.Android.BindableView, EnCore.Extended.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { p0, p1 });
	}


	public BindableView (android.content.Context p0, android.util.AttributeSet p1, int p2)
	{
		super (p0, p1, p2);
		if (BindableView.class == BindableView.class)
			mono.android.TypeManager.Activate ("EnCore.Extended.Android.BindableView, EnCore.Extended.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2 });
	}


	public BindableView (android.content.Context p0, android.util.AttributeSet p1, int p2, int p3)
	{
		super (p0, p1, p2, p3);
		if (BindableView.class == BindableView.class)
			mono.android.TypeManager.Activate ("EnCore.Extended.Android.BindableView, EnCore.Extended.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { p0, p1, p2, p3 });
	}

	/**
	 * The string is empty, so no Java method of this class is routed to managed code; the managed
	 * side is reached only through construction.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("EnCore.Extended.Android.BindableView, EnCore.Extended.Android", BindableView.class, __md_methods);
	}


	/**
	 * The list is created on the first add, so a peer that never receives references allocates
	 * nothing, and clearing before any add does nothing.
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
