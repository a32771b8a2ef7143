/*
 * Typed holder for the single required uri argument, read out of a navigation Bundle by
 * fromBundle. fromBundle rejects a missing key and a null value with separate
 * IllegalArgumentException messages, so an instance it builds always has a non-null uri.
 */
package app.trim;

import android.os.Bundle;

import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

public final class TrimFragmentArgs implements NavArgs {

    public final String uri;

    public TrimFragmentArgs(String uri) {
        this.uri = uri;
    }

    public static final TrimFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set before any read, so the bundle can unparcel its contents with
        // this class's loader.
        bundle.setClassLoader(TrimFragmentArgs.class.getClassLoader());
        // containsKey separates a missing argument from one that is present but null, so each case
        // gets its own message.
        if (bundle.containsKey("uri")) {
            String uri = bundle.getString("uri");
            if (uri != null) {
                return new TrimFragmentArgs(uri);
            }
            throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrimFragmentArgs) || !Intrinsics.areEqual(this.uri, ((TrimFragmentArgs) obj).uri)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.uri.hashCode();
    }

    public String toString() {
        return new StringBuilder("TrimFragmentArgs(uri=").append(this.uri).append(')').toString();
    }
}
