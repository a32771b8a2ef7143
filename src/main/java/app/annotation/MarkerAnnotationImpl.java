package app.annotation;

import java.lang.annotation.Annotation;

/**
 * Equality covers any Marker, not just this class, because a marker annotation has no members to
 * compare.
 */
public final class MarkerAnnotationImpl implements Marker {
    public static final Marker INSTANCE = new MarkerAnnotationImpl();

    @Override
    public Class<? extends Annotation> annotationType() {
        return Marker.class;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Marker);
    }

    @Override
    public String toString() {
        // Produces "@app.annotation.Marker()", with empty parentheses for the empty member list.
        return "@" + (Marker.class.getName()) +
                '(' +
                ')';
    }

    @Override
    public int hashCode() {
        // Must stay constant so every equal Marker hashes alike; with no members the sum of member
        // hashes is 0.
        return 0;
    }
}
