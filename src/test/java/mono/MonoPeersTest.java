/*
 * Checks the Java side of the Mono peers. Starting MonoRuntimeProvider must register four managed
 * application type names against their Java classes in Runtime.registered. Constructing a peer
 * must record in TypeManager.activated its managed type, its constructor signature and its
 * arguments. Registration keys are assembly-qualified names. A signature joins the parameter type
 * names with colons and is empty for a constructor without arguments.
 */
package mono;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.vc.TestSupport;
import crc6402237c3e6f2a39e2.TelemedSaaSApplication;
import crc648fa6740a45c32daa.TelemedSaaSAndroidApplication;
import crc64f2ea5f98c89bd2eb.BindableApplication;
import crc64f2ea5f98c89bd2eb.BindableApplication_1;
import encore.extended.android.BindableView;
import encore.maps.android.googlemaps.JavaWrapper;
import java.util.Map;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.liyi.viewer.listener.OnImageChangedListenerImplementor;
import mono.com.liyi.viewer.listener.OnViewClickListenerImplementor;
import mono.com.liyi.viewer.listener.OnWatchStatusListenerImplementor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonoPeersTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.awaitAppStates();
    }

    @Test
    public void hostStartRegistersTheFourApplications() {
        // Common ending of each assembly-qualified name; the EnCore names put their assembly and
        // version in front of it.
        String tail = ", Culture=neutral, PublicKeyToken=null";
        String encore = ", EnCore.Extended.Android, Version=2.11.0.0" + tail;
        Map<String, Class<?>> applications = Map.of(
                "Telemed.SaaS.Android.App.TelemedSaaSAndroidApplication, Seva.Android, Version=1.0.0.0" + tail,
                TelemedSaaSAndroidApplication.class,
                "EnCore.Extended.Android.BindableApplication" + encore, BindableApplication.class,
                "EnCore.Extended.Android.BindableApplication`1" + encore, BindableApplication_1.class,
                "Telemed.SaaS.Android.TelemedSaaSApplication, Telemed.Android, Version=1.0.0.0" + tail,
                TelemedSaaSApplication.class);
        // Removes the four keys first, so any entries made earlier cannot satisfy the assertions;
        // they pass only if creating the provider registers the names again.
        applications.keySet().forEach(Runtime.registered::remove);

        // Robolectric creates the provider and calls its onCreate, which is where the
        // registrations are expected to happen.
        Robolectric.setupContentProvider(MonoRuntimeProvider.class);

        // Each name must map to a Registration that holds the matching class and an empty string.
        applications.forEach((name, type) -> assertEquals(new Runtime.Registration(type, ""), Runtime.registered.get(name)));
    }

    /**
     * First checks that the peer's class is the one registered under managedType, then that its
     * activation recorded that type, the given signature and exactly these arguments in order.
     */
    private void assertActivated(Object peer, String managedType, String signature, Object... args) {
        assertEquals(peer.getClass(), Runtime.registered.get(managedType).type());
        var activation = TypeManager.activated.get(peer);
        // Type and signature are concatenated so a single assertion compares both, e.g. the view's
        // name followed by Android.Content.Context, Mono.Android.
        assertEquals(managedType + signature, activation.managedType() + activation.signature());
        assertArrayEquals(args, activation.args());
    }

    @Test
    public void creatingAPeerActivatesItsManagedType() {
        var context = RuntimeEnvironment.getApplication();
        var attributes = Robolectric.buildAttributeSet().build();
        String view = "EnCore.Extended.Android.BindableView, EnCore.Extended.Android";
        String withContext = "Android.Content.Context, Mono.Android";
        // Each longer constructor appends a colon and the next parameter's type name, so context,
        // then context:attributes, then a third part for the style int.
        String withAttributes = withContext + ":Android.Util.IAttributeSet, Mono.Android";
        String withStyle = withAttributes + ":System.Int32, mscorlib";
        assertActivated(new BindableView(context), view, withContext, context);
        assertActivated(new BindableView(context, attributes), view, withAttributes, context, attributes);
        assertActivated(new BindableView(context, attributes, 1), view, withStyle, context, attributes, 1);
        // The fourth argument, another int, adds a second System.Int32 entry.
        assertActivated(new BindableView(context, attributes, 1, 2), view, withStyle + ":System.Int32, mscorlib",
                context, attributes, 1, 2);
        assertActivated(new JavaWrapper(), "EnCore.Maps.Android.GoogleMaps.JavaWrapper, EnCore.Maps.Android.GoogleMaps", "");
        for (Object listener : new Object[] {new OnImageChangedListenerImplementor(),
                new OnViewClickListenerImplementor(), new OnWatchStatusListenerImplementor()}) {
            assertActivated(listener, "Com.Liyi.Viewer.Listener.I" + listener.getClass().getSimpleName() + ", ImageViewer", "");
        }
    }
}
