/*
 * Delivers each value set on this LiveData at most once: setValue raises pending, and every
 * observer is wrapped in a CallbackAdapter that forwards only if it clears that flag.
 */
package app.download;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import timber.log.Timber;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if(hasActiveObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new CallbackAdapter(this, observer));
    }

    @Override
    public void setValue(T value) {
        // The flag must be up before super.setValue, which dispatches to the adapters during the
        // call.
        pending.set(true);
        super.setValue(value);
    }
}
