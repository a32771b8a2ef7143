// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): the SDK's flags; each reads its default value here.
package com.google.android.gms.internal.ads;

public final class FlagStore {
    public static final FlagStore INSTANCE = new FlagStore();

    public final Values values = new Values();

    public static final class Values {
        public <T> T get(Flags.Flag<T> flag) {
            return flag.defaultValue;
        }
    }
}
