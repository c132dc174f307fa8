/*
 * Registers the four application classes with the Mono runtime in a single method, so their
 * managed types are known to the runtime before they are used.
 */
package mono.android.app;

import crc6402237c3e6f2a39e2.TelemedSaaSApplication;

import crc648fa6740a45c32daa.TelemedSaaSAndroidApplication;

import crc64f2ea5f98c89bd2eb.BindableApplication;
import crc64f2ea5f98c89bd2eb.BindableApplication_1;

public class ApplicationRegistration {

	/**
	 * Each call links an assembly-qualified managed name to its Java class and that class's
	 * __md_methods string. The backtick-1 in the third name marks a managed generic type with one
	 * type parameter, which pairs with the Java class ending in _1.
	 */
	public static void registerApplications ()
	{
		
		mono.android.Runtime.register ("Telemed.SaaS.Android.App.TelemedSaaSAndroidApplication, Seva.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", TelemedSaaSAndroidApplication.class, TelemedSaaSAndroidApplication.__md_methods);
		mono.android.Runtime.register ("EnCore.Extended.Android.BindableApplication, EnCore.Extended.Android, Version=2.11.0.0, Culture=neutral, PublicKeyToken=null", BindableApplication.class, BindableApplication.__md_methods);
		mono.android.Runtime.register ("EnCore.Extended.Android.BindableApplication`1, EnCore.Extended.Android, Version=2.11.0.0, Culture=neutral, PublicKeyToken=null", BindableApplication_1.class, BindableApplication_1.__md_methods);
		mono.android.Runtime.register ("Telemed.SaaS.Android.TelemedSaaSApplication, Telemed.Android, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", TelemedSaaSApplication.class, TelemedSaaSApplication.__md_methods);
	}
}
