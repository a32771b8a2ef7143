// Stand-in for the library class whose runner app/home/callbacks/DeferredAction kind 8 calls (with a
// companion, and its two-value request); it was not found among the served libraries. The runner is
// handed both values of the request.
package unidentified;

public interface RequestRunner {
    Companion Companion = new Companion();

    void run(Object first, Object second);

    final class Companion {
    }

    final class Request {
        public Object first;
        public Object second;
    }
}
