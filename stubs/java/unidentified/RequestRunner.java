// Stand-in for the library class whose runner app/home/callbacks/DeferredAction kind 8 calls (with
// its two-value request); it was not found among the served libraries. The runner is handed both
// values of the request.
package unidentified;

public interface RequestRunner {
    void run(Object first, Object second);

    final class Request {
        public Object first;
        public Object second;
    }
}
