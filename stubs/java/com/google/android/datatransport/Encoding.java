// Stand-in for Google's datatransport com.google.android.datatransport.Encoding (stood in for
// together, as the code uses members that the served transport-runtime keeps package-private): the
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
