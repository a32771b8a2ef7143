/*
 * Adapts seven kinds of callback into one object that implements four interfaces, with the
 * constructor overload picking kind and storing a target and an argument. SingleLiveEvent wraps
 * each observer in a kind 0 adapter whose onChanged forwards a value only while the event's
 * pending flag can be cleared. A kind 1 adapter, given a database through apply, reports whether
 * the events table holds any row for its transport context. Kinds 2 to 5 replay one stored
 * analytics event to each listener passed to invoke, and kind 6 completes a task from onFailure.
 */
package app.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.Observer;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

// kind tells which of the wrapped callbacks this instance serves.
public final class CallbackAdapter implements Observer, SQLiteEventStore.Function, ListenerSet.Event, OnFailureListener {
    /**
     * kind records which constructor ran: 0 SingleLiveEvent, 1 SQLiteEventStore, 2-5 analytics
     * events, 6 TaskCompletionSource. Each interface method casts target and argument for its own kind, so calling it
     * on another kind throws ClassCastException.
     */
    public final int kind;
    /**
     * target is the object the callback acts on, or the EventTime for kinds 2 to 5; argument is
     * the value handed along with it.
     */
    public final Object target;
    public final Object argument;

    /**
     * Kind 6: onFailure completes target, used as a TaskCompletionSource, with the stored argument
     * when no exception is passed.
     */
    public CallbackAdapter(TaskCompletionSource target, Object argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 1 captures the store and the context, so apply needs only the open database.
     */
    public CallbackAdapter(SQLiteEventStore target, TransportContext argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public CallbackAdapter(AnalyticsListener.EventTime target, ExoPlaybackException argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind numbers don't follow constructor order: Format gives 4 and String gives 3, and invoke
     * switches on these numbers.
     */
    public CallbackAdapter(AnalyticsListener.EventTime target, Format argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    public CallbackAdapter(AnalyticsListener.EventTime target, String argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public CallbackAdapter(AnalyticsListener.EventTime target, DecoderCounters argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    public CallbackAdapter(SingleLiveEvent target, Observer argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onChanged(final Object value) {
        SingleLiveEvent liveEvent = (SingleLiveEvent) target;
        Observer observer = (Observer) argument;
        // compareAndSet reads and clears the flag in one step, so after one setValue only the
        // first adapter to see the value forwards it; other observers, and a redelivery of the
        // same value to a restarted observer, find false and are skipped.
        if (liveEvent.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }

    @Override
    public final Object apply(final Object db) {
        SQLiteEventStore eventStore = (SQLiteEventStore) target;
        TransportContext transportContext = (TransportContext) argument;
        SQLiteDatabase database = (SQLiteDatabase) db;
        // A null id means no match for the context, and the result is FALSE without querying
        // events.
        Long contextId = eventStore.getTransportContextId(database, transportContext);
        // LIMIT 1 stops at the first matching row. moveToNext turns the cursor into the Boolean.
        return contextId == null ? Boolean.FALSE
                : SQLiteEventStore.tryWithCursor(database
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), Cursor::moveToNext);
    }

    @Override
    public final void onFailure(Exception exception) {
        TaskCompletionSource completer = (TaskCompletionSource) target;
        Object value = argument;
        if (exception != null) {
            completer.setException(exception);
        } else {
            completer.setResult(value);
        }

    }

    @Override
    public final void invoke(Object listener) {
        // 2 is an error, 3 a released decoder, 4 a format change. Default covers kind 5, disabling.
        switch(kind) {
            case 2: {
                final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) target;
                final ExoPlaybackException error = (ExoPlaybackException) argument;
                ((AnalyticsListener) listener).onPlayerError(eventTime, error);
                return;
            }
            case 3: {
                final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) target;
                final String decoderName = (String) argument;
                ((AnalyticsListener) listener).onVideoDecoderReleased(eventTime, decoderName);
                return;
            }
            case 4: {
                final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) target;
                final Format format = (Format) argument;
                ((AnalyticsListener) listener).onVideoInputFormatChanged(eventTime, format);
                return;
            }
            default: {
                final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) target;
                final DecoderCounters counters = (DecoderCounters) argument;
                ((AnalyticsListener) listener).onVideoDisabled(eventTime, counters);
                return;
            }
        }
    }
}
