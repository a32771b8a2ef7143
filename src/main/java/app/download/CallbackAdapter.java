package app.download;

import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.Observer;

import callbacks.FailureListener;
import callbacks.Lock;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.v_2;

import dispatch.Dispatcher;

import events.EventListenerSet;

import mappers.RowMappers;

import media.Track;

import model.Value;

import persistence.EventRepository;

import player.PlayerListener;

import runtime.ContextKey;

import scheduling.Dispatchers;

import tasks.Completer;

// kind tells which of the wrapped callbacks this instance serves.
public final class CallbackAdapter implements Observer, EventRepository.Transaction, EventListenerSet.EventInvoker, FailureListener {
    /**
     * kind records which constructor ran: 0 SingleLiveEvent, 1 EventRepository, 2-5 player events,
     * 6 Completer. Each interface method casts target and argument for its own kind, so calling it
     * on another kind throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public CallbackAdapter(Completer target, Value argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }

    public CallbackAdapter(EventRepository target, ContextKey argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public CallbackAdapter(PlayerListener.EventHolder target, PlaybackException argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public CallbackAdapter(PlayerListener.EventHolder target, v_2 argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    public CallbackAdapter(PlayerListener.EventHolder target, String argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public CallbackAdapter(PlayerListener.EventHolder target, Track argument) {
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
        // compareAndSet clears the flag, so each value is passed on at most once. Later deliveries
        // of the same value are dropped until the flag is set again.
        if (liveEvent.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }

    @Override
    public final Object apply(final Object that) {
        EventRepository repository = (EventRepository) target;
        ContextKey contextKey = (ContextKey) argument;
        SQLiteDatabase database = (SQLiteDatabase) that;
        Lock lock = EventRepository.lock;
        // Without a context id there can be no events, so FALSE is returned without a query.
        Long contextId = repository.findContextId(database, contextKey);
        // LIMIT 1 stops at the first matching row. RowMappers.exists turns the cursor into the
        // Boolean.
        return contextId == null ? Boolean.FALSE
                : (Boolean) EventRepository.readWith(repository.getDatabase()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), RowMappers.exists);
    }

    @Override
    public final void onFailure(Exception exception) {
        Completer completer = (Completer) target;
        Value value = (Value) argument;
        Dispatcher dispatcher = Dispatchers.main;
        // A non-null exception takes precedence; otherwise the completer gets the stored value.
        if (exception != null) {
            completer.setException(exception);
        } else {
            completer.setResult(value);
        }

    }

    @Override
    public final void invoke(Object listener) {
        // 2 is an error, 3 a title, 4 a track change. Default covers kind 5, completion.
        switch(kind) {
            case 2: {
                final PlayerListener.EventHolder holder = (PlayerListener.EventHolder) target;
                final PlaybackException error = (PlaybackException) argument;
                ((PlayerListener) listener).onError();
                return;
            }
            case 3: {
                final PlayerListener.EventHolder holder = (PlayerListener.EventHolder) target;
                final String title = (String) argument;
                ((PlayerListener) listener).onTitle();
                return;
            }
            case 4: {
                final PlayerListener.EventHolder holder = (PlayerListener.EventHolder) target;
                final v_2 media = (v_2) argument;
                ((PlayerListener) listener).onTrackChanged();
                return;
            }
            default: {
                final PlayerListener.EventHolder holder = (PlayerListener.EventHolder) target;
                final Track track = (Track) argument;
                ((PlayerListener) listener).onCompleted();
                return;
            }
        }
    }
}
