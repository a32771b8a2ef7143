/*
 * Holds a coroutine dispatcher for the main looper, backed by an asynchronous Handler when the
 * platform allows one, along with the extension that builds such handlers.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandlers {

    @Volatile
    private lateinit var choreographer: Choreographer

    /**
     * Dispatcher for the main [Looper], or `null` if it could not be created.
     */
    private val mainDispatcher: HandlerDispatcher? = runCatching {
        // This runs once, when the object is initialized; any exception from creating the handler
        // is caught and leaves the dispatcher null.
        Looper.getMainLooper().createHandler(true).asCoroutineDispatcher(null)
    }.getOrNull()


    /**
     * With async set, API 28 and later reach Handler.createAsync through reflection. Older
     * releases try the hidden three-argument constructor with async true, and only a
     * NoSuchMethodException falls back to a plain Handler.
     */
    fun Looper.createHandler(async: Boolean): Handler =
        if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Async is assumed
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, this) as Handler
            } else {
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    ).newInstance(this, null, true)
                } catch (unused: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to a non-async variant.
                    Handler(this)
                }
            }
        } else {
            Handler(this)
        }
}
