// Stand-in for Google's datatransport SQLiteEventStore (com.google.android.datatransport.runtime.
// scheduling.persistence): the members app.download.CallbackAdapter and app.home.callbacks.HomeDataTask
// use, on the store's tables.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;

public final class SQLiteEventStore {
    public interface Function<T, U> {
        U apply(T input);
    }

    /** The id of the context's row in transport_contexts; null when it has none. */
    public Long getTransportContextId(SQLiteDatabase db, TransportContext transportContext) {
        return tryWithCursor(db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ?",
                new String[]{transportContext.getBackendName()}), cursor -> cursor.moveToNext() ? cursor.getLong(0) : null);
    }

    public static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
