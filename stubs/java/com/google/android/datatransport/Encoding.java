// Stand-in for Google's datatransport com.google.android.datatransport.Encoding (not served): the
// named encoding of an event's payload.
package com.google.android.datatransport;

public final class Encoding {
    private final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }
}
