// Stand-in for the builder of ExoPlayer's flag set (ExoFlags.Builder in the served exoplayer-core
// 2.14.2, whose fields are private), as app/trim/DispatchTask kind 2 reads it.
package listeners;

import android.util.SparseBooleanArray;

public final class FlagSet {

    public static final class Builder {
        public final SparseBooleanArray flags = new SparseBooleanArray();
        public boolean buildCalled;
    }
}
