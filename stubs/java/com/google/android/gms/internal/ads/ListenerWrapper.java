// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): a listener paired with the executor it is called on.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class ListenerWrapper<T> {
    public final T listener;
    public final Executor executor;

    public ListenerWrapper(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
