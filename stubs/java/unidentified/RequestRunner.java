// Stand-in for a library class the decompiled app/home/callbacks/DeferredAction kind 8 names only by
// its obfuscated name (sb.e_2, with a companion, and its two-value request sb.b_2); it was not found
// among the served libraries. The runner is handed both values of the request.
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
