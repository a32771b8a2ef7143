/*
 * Carries an Error as the cause of a separate Error type.
 */
package ads;

public final class WrappedError extends Error {
    public WrappedError(Error error) {
        super(error);
    }
}
