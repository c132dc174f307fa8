// Stand-in for the Xamarin Mono runtime (not available here): records type registrations.
package mono.android;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Runtime {

    public record Registration(Class<?> type, String methods) {
    }

    public static final Map<String, Registration> registered = new ConcurrentHashMap<>();

    /**
     * Only records; the real method is native.
     */
    public static void register(String managedType, Class<?> type, String methods) {
        registered.put(managedType, new Registration(type, methods));
    }
}
