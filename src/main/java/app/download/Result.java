/*
 * Holds either a Success with data or a Failure with an exception, and callers tell them apart
 * with instanceof. Each subclass defines value equality, a matching hash code and its own text
 * form.
 */
package app.download;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result<R> {
    public static final class Success<T> extends Result<T> {
        public final T data;

        public Success(T data) {
            super();
            this.data = data;
        }

        public boolean equals(Object obj) {
            if(this == obj) {
                return true;
            }
            if(!(obj instanceof Success)) {
                return false;
            }
            // Intrinsics.areEqual is null-safe, so two Successes with null data are equal, in line
            // with hashCode giving 0 for null.
            return Intrinsics.areEqual(this.data, ((Success)obj).data);
        }

        @Override
        public int hashCode() {
            return this.data == null ? 0 : this.data.hashCode();
        }

        public String toString() {
            return new StringBuilder("Success(data=")
                    .append(this.data)
                    .append(')')
                    .toString();
        }
    }

    public static final class Failure<T> extends Result<T> {
        public final Exception exception;

        public Failure(Exception exception) {
            super();
            this.exception = exception;
        }

        public boolean equals(Object obj) {
            if(this != obj) {
                // Exception itself does not override equals, so unless a subclass does, two
                // Failures are equal only when they hold the same exception object.
                return !(obj instanceof Failure) ? false : Intrinsics.areEqual(this.exception, ((Failure) obj).exception);
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        public String toString() {
            // The text says Error even though the class is Failure.
            return new StringBuilder("Error(exception=")
                    .append(this.exception)
                    .append(')')
                    .toString();
        }
    }


    public Result() {
        super();
    }

    @Override
    public String toString() {
        // Both subclasses override toString with parentheses, so this bracket form serves only a
        // subclass that keeps it or calls super; a subclass other than these two throws
        // NoWhenBranchMatchedException.
        String text;
        if (this instanceof Success) {
            text = new StringBuilder("Success[data=").append(((Success) this).data).append(']').toString();
        } else {
            if (!(this instanceof Failure)) {
                throw new NoWhenBranchMatchedException();
            }
            text = new StringBuilder("Error[exception=").append(((Failure) this).exception).append(']').toString();
        }
        return text;
    }


}
