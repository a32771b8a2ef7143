/*
 * Supplies a fragment's arguments Bundle on demand as a zero-argument function, and throws
 * IllegalStateException when the fragment has none. ComputationFragment hands it to NavArgsLazy,
 * so the navigation arguments are read only when they are first needed.
 */
package com.brarelin.cspeed.ui.computation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider
        extends Lambda implements Function0 {
    public final Fragment fragment;

    public ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        Bundle result = this.fragment.getArguments();
        if (result == null) {
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        }
        return result;
    }
}
