/*
 * Acts as one AdListener whose notifyListeners goes through the inherited dispatch method.
 */
package ads;

import com.google.android.gms.internal.ads.AdListener;
import com.google.android.gms.internal.ads.ListenerDispatcher;
import com.google.android.gms.internal.ads.ListenerWrapper;

import java.util.Set;

public final class ListenerBroadcaster extends ListenerDispatcher<AdListener> implements AdListener {
    public ListenerBroadcaster(Set<ListenerWrapper<AdListener>> set) { super(set); }

    @Override
    public final void notifyListeners() {
        // Dispatch receives a method reference that calls notifyListeners on a listener.
        dispatch(AdListener::notifyListeners);
    }
}
