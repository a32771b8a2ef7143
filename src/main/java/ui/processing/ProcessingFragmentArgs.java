/*
 * Holds the typed navigation arguments for the processing screen: one required uri string read
 * from a Bundle. fromBundle throws IllegalArgumentException when the key is absent or maps to
 * null. Any instance it builds therefore has a non-null uri.
 */
package ui.processing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

/**
 * Args Class for {@link ProcessingFragment}
 * */
public final class ProcessingFragmentArgs implements NavArgs {


    public final String uri;

    public ProcessingFragmentArgs(String uri) {
        this.uri = uri;
    }

    @NonNull
    public static ProcessingFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Sets the class loader before any key is read, so values are unparcelled with this app's
        // classes.
        bundle.setClassLoader(ProcessingFragmentArgs.class.getClassLoader());
        String uri;
        if (bundle.containsKey("uri")) {
            uri = bundle.getString("uri");
            if (uri == null) {
                throw new IllegalArgumentException(
                        "Argument \"uri\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"uri\" is missing and does not have an android:defaultValue");
        }
        return new ProcessingFragmentArgs(uri);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProcessingFragmentArgs)) return false;
        ProcessingFragmentArgs that = (ProcessingFragmentArgs) other;
        // Intrinsics.areEqual tolerates null on either side, so equality works even for an
        // instance constructed directly with null.
        if (! Intrinsics.areEqual(uri, that.uri)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Expects a non-null uri, which fromBundle guarantees but the public constructor does not
        // check.
        return uri.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "ProcessingFragmentArgs" + "(uri=" + uri + ')';
    }
}
