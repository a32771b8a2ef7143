/*
 * Declares start, stop and a running check.
 */
package ads;

public interface Lifecycle {
    void start();
    void stop();
    boolean isRunning();
}
