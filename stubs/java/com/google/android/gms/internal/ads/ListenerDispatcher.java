// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): a set of listeners, each called on its own executor.
package com.google.android.gms.internal.ads;

import java.util.Set;

public class ListenerDispatcher<T> {
    private final Set<ListenerWrapper<T>> listeners;

    public ListenerDispatcher(Set<ListenerWrapper<T>> listeners) {
        this.listeners = listeners;
    }

    protected final void dispatch(Call<T> call) {
        for (ListenerWrapper<T> wrapper : listeners) {
            wrapper.executor.execute(() -> call.on(wrapper.listener));
        }
    }

    public interface Call<T> {
        void on(T listener);
    }
}
