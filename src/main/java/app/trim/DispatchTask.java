/*
 * Packs one of three deferred jobs into a Runnable so it can be posted to another thread. The jobs
 * are setting a bitmap on one ImageView in an array, delivering an event to every unreleased
 * listener holder in a set, and telling a DRM listener that a session was acquired. Each
 * constructor fixes kind and fills the shared target, argument and value fields, whose meaning
 * depends on kind. run switches on kind to cast those fields back.
 */
package app.trim;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ListenerSet;

import listeners.EventListenerSet;
import listeners.FlagSet;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchTask implements Runnable {

    /**
     * 0 selects the bitmap job, 1 the DRM job, and any other value the listener-set job. run
     * relies on the constructor having stored matching types in target and argument, or its casts
     * throw ClassCastException.
     */
    public final int kind;

    public final Object target;

    public final Object argument;

    public final int value;

    public DispatchTask(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener listener, int state) {
        this.kind = 1;
        this.target = eventDispatcher;
        this.argument = listener;
        this.value = state;
    }

    public DispatchTask(CopyOnWriteArraySet listenerHolders, int eventFlag, ListenerSet.Event event) {
        this.kind = 2;
        this.target = listenerHolders;
        this.value = eventFlag;
        this.argument = event;
    }

    public DispatchTask(ImageView[] images, int index, Bitmap bitmap) {
        this.kind = 0;
        this.target = images;
        this.value = index;
        this.argument = bitmap;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            ImageView[] images = (ImageView[]) this.target;
            int index = this.value;
            Bitmap bitmap = (Bitmap) this.argument;
            // ThumbnailLoader posts this job with View.post, so it runs on that view's UI thread.
            // index must be inside the array bounds.
            images[index].setImageBitmap(bitmap);
        } else if (i != 1) {
            CopyOnWriteArraySet listenerHolders = (CopyOnWriteArraySet) this.target;
            int eventFlag = this.value;
            ListenerSet.Event event = (ListenerSet.Event) this.argument;
            // A CopyOnWriteArraySet iterator walks a snapshot, so holders added or removed by an
            // event during the loop do not disturb it.
            Iterator it = listenerHolders.iterator();
            while (it.hasNext()) {
                EventListenerSet.ListenerHolder listenerHolder = (EventListenerSet.ListenerHolder) it.next();
                if (!listenerHolder.released) {
                    // An event flag of -1 means no flag is recorded, but the event still runs.
                    if (eventFlag != -1) {
                        FlagSet.Builder flagsBuilder = listenerHolder.flagsBuilder;
                        // The check rejects a builder whose build has already been called, so
                        // flags are never appended after the set is built.
                        Assertions.checkState(!flagsBuilder.buildCalled);
                        flagsBuilder.flags.append(eventFlag, true);
                    }
                    // The mark is set for every delivered event, with or without a flag.
                    listenerHolder.needsIterationFinishedEvent = true;
                    event.invoke(listenerHolder.listener);
                }
            }
        } else {
            DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
            DrmSessionEventListener listener = (DrmSessionEventListener) this.argument;
            int state = this.value;
            Objects.requireNonNull(eventDispatcher);
            Objects.requireNonNull(listener);
            // windowIndex and mediaPeriodId are read from the dispatcher when the task runs, not
            // when it was built.
            listener.onDrmSessionAcquired(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, state);
        }
    }
}
