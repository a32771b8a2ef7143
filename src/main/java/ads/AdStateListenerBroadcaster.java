/*
 * Specializes ListenerDispatcher for AdStateListener, handing the given set of wrapped listeners
 * to the superclass and adding no behavior.
 */
package ads;

import com.google.android.gms.internal.ads.AdStateListener;
import com.google.android.gms.internal.ads.ListenerDispatcher;
import com.google.android.gms.internal.ads.ListenerWrapper;

import java.util.Set;

public final class AdStateListenerBroadcaster extends ListenerDispatcher<AdStateListener> {
    public AdStateListenerBroadcaster(Set<ListenerWrapper<AdStateListener>> set) {
        super(set);
    }
}
