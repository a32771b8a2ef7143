package app.annotation;

import java.lang.annotation.Annotation;

import retrofit2.SkipCallbackExecutor;

/**
 * Equality covers any SkipCallbackExecutor, not just this class, because a marker annotation has no members to
 * compare.
 */
public final class MarkerAnnotationImpl implements SkipCallbackExecutor {
    public static final SkipCallbackExecutor INSTANCE = new MarkerAnnotationImpl();

    @Override
    public Class<? extends Annotation> annotationType() {
        return SkipCallbackExecutor.class;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof SkipCallbackExecutor);
    }

    @Override
    public String toString() {
        // Produces "@retrofit2.SkipCallbackExecutor()", with empty parentheses for the empty member list.
        return "@" + (SkipCallbackExecutor.class.getName()) +
                '(' +
                ')';
    }

    @Override
    public int hashCode() {
        // Must stay constant so every equal SkipCallbackExecutor hashes alike; with no members the sum of member
        // hashes is 0.
        return 0;
    }
}
