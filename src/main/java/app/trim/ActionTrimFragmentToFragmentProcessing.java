/*
 * Describes one navigation action whose only argument is a uri string. getActionId names the
 * action's resource id, and getArguments packs the uri into a Bundle. Equality, hashing and
 * toString depend on the uri alone.
 */
package app.trim;

import android.os.Bundle;

import com.brarelin.cspeed.R;

import androidx.navigation.NavDirections;
import kotlin.jvm.internal.Intrinsics;

public final class ActionTrimFragmentToFragmentProcessing implements NavDirections {

    public final String uri;

    public ActionTrimFragmentToFragmentProcessing(String uri) {
        this.uri = uri;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each call builds a fresh Bundle, so changing a returned bundle does not affect this
        // action or later calls.
        bundle.putString("uri", this.uri);
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_trimFragment_to_fragmentProcessing;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionTrimFragmentToFragmentProcessing) || !Intrinsics.areEqual(this.uri, ((ActionTrimFragmentToFragmentProcessing) obj).uri)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A null uri makes hashCode throw a NullPointerException, while equals treats two null
        // uris as equal through Intrinsics.areEqual.
        return this.uri.hashCode();
    }

    public String toString() {
        return new StringBuilder("ActionTrimFragmentToFragmentProcessing(uri=").append(this.uri).append(')').toString();
    }
}
