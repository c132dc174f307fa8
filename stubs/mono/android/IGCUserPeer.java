// Stand-in for the Xamarin Mono runtime (not available here): peer reference interface.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
