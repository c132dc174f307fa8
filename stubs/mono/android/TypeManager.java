// Stand-in for the Xamarin Mono runtime (not available here): records peer activations.
package mono.android;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class TypeManager {

    public record Activation(String managedType, String signature, Object[] args) {
    }

    public static final Map<Object, Activation> activated = Collections.synchronizedMap(new IdentityHashMap<>());

    /**
     * Only records the peer; the real method is native.
     */
    public static void Activate(String managedType, String signature, Object peer, Object[] args) {
        activated.put(peer, new Activation(managedType, signature, args));
    }
}
