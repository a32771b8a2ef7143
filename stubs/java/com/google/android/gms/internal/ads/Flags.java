// Stand-in for an internal class of the Google Mobile Ads SDK (play-services-ads: an ad service,
// which is not rebuilt): the flags that steer an ad load, with their default values.
package com.google.android.gms.internal.ads;

public final class Flags {
    public static final Flag<Boolean> RENDER_TIMEOUT_DISABLED = new Flag<>(false);
    public static final Flag<Integer> RENDER_TIMEOUT_SECONDS = new Flag<>(60);
    public static final Flag<Boolean> AD_STRING_CACHE_ENABLED = new Flag<>(true);
    public static final Flag<Boolean> REPORT_MISMATCH_ENABLED = new Flag<>(true);
    public static final Flag<Boolean> VERIFY_REQUEST_IDS = new Flag<>(true);
    public static final Flag<Boolean> IDLE_MONITOR_ENABLED = new Flag<>(false);
    public static final Flag<Long> IDLE_MONITOR_DELAY_MS = new Flag<>(30000L);

    public static final class Flag<T> {
        public final T defaultValue;

        Flag(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
