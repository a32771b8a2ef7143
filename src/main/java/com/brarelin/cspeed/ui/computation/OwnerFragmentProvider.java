/*
 * Zero-argument function that returns the fragment it was built with. ComputationFragment wraps it
 * in ViewModelStoreProvider so the view model store is looked up from that fragment.
 */
package com.brarelin.cspeed.ui.computation;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerFragmentProvider
        extends Lambda implements Function0 {
    public final Fragment fragment;

    public OwnerFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}
