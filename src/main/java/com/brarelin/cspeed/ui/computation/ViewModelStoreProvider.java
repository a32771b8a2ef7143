package com.brarelin.cspeed.ui.computation;

import androidx.lifecycle.o0_2;
import androidx.lifecycle.p0_2;

import mb.b_2;

import xc.a_2;

/**
 * Looks up the store from the owner each time it is invoked. The producer must return a p0_2, or
 * the cast throws ClassCastException.
 */
public final class ViewModelStoreProvider
        extends yc.j_2 implements a_2 {
    public final a_2 ownerProducer;

    public ViewModelStoreProvider(a_2 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        o0_2 store = ((p0_2) this.ownerProducer.invoke()).p();
        b_2.c(store, "ownerProducer().viewModelStore");
        return store;
    }
}
