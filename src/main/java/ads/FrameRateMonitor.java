/*
 * Records the latest Choreographer frame time using a dedicated handler thread. Handler messages
 * drive it: 0 fetches that thread's Choreographer, and 1 and 2 raise and lower a user count. Frame
 * callbacks start when the count reaches one and stop when it returns to zero, which also clears
 * the stored time. Each frame re-posts the callback 500 ms later, so samples arrive about twice a
 * second.
 */
package ads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;

public final class FrameRateMonitor implements Choreographer.FrameCallback, Handler.Callback {
    public static final FrameRateMonitor INSTANCE = new FrameRateMonitor();

    public final Handler handler;
    public Choreographer choreographer;
    public int activeCount;
    public volatile long lastFrameTimeNanos;

    public FrameRateMonitor() {
        HandlerThread handlerThread = new HandlerThread("ChoreographerOwner:Handler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        // Message 0 is queued first, so the Choreographer is set before any 1 or 2 reaches the
        // handler.
        handler.sendEmptyMessage(0);
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        lastFrameTimeNanos = frameTimeNanos;
        choreographer.postFrameCallbackDelayed(this, 500);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Choreographer.getInstance is per Looper thread, so calling it here binds it to
                // the handler thread.
                choreographer = Choreographer.getInstance();
                return true;
            case 1:
                if (++activeCount == 1) {
                    choreographer.postFrameCallback(this);
                }
                return true;
            case 2:
                if (--activeCount == 0) {
                    choreographer.removeFrameCallback(this);
                    lastFrameTimeNanos = 0;
                }
                return true;
            default:
                return false;
        }
    }
}
