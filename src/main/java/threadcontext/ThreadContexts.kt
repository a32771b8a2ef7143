/*
 * Sets a coroutine context's ThreadContextElements on the current thread and later undoes them.
 * updateThreadContext counts the elements, then returns a marker for none, the single element's
 * old value for one, or an ElementsState for several. restoreThreadContext must get that same
 * value and context to know how to undo.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadContexts {
    /**
     * Compared by identity, so "nothing to restore" is not confused with a null old value.
     */
    val emptyMarker = Symbol("NO_THREAD_ELEMENTS")

    val countFold: (Any?, CoroutineContext.Element) -> Any? = CountElements
    val findFold: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? = FindElement
    val collectFold: (ElementsState, CoroutineContext.Element) -> ElementsState = CollectElements

    /**
     * Restores the thread context values previously updated via [updateThreadContext] with the given [oldState].
     */
    fun restoreThreadContext(
        context: CoroutineContext,
        oldState: Any?
    ) {
        if (oldState === emptyMarker) return

        if (oldState is ElementsState) {
            // Reversed so that elements are restored in the opposite order to how they were
            // updated.
            for (i in oldState.elements.indices.reversed()) {
                with(oldState) {
                    elements[i]!!.restoreThreadContext(context, values[i])
                }
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            val element =
                context.fold(null, findFold) as ThreadContextElement<Any?>
            element.restoreThreadContext(context, oldState)
        }
    }

    /**
     * Updates all [ThreadContextElement] instances in the specified [context] and returns
     * the state necessary to [restore][restoreThreadContext] them later.
     */
    fun updateThreadContext(
        context: CoroutineContext,
        oldState: Any?
    ): Any? {
        // A non-null oldState is taken as an already counted result, so the count fold is skipped.
        val now = oldState ?: context.fold(0, countFold)

        return when (now) {
            0 -> emptyMarker
            is Int -> context.fold(
                ElementsState(context, now),
                collectFold
            )
            else -> {
                @Suppress("UNCHECKED_CAST")
                (now as ThreadContextElement<Any?>).updateThreadContext(context)
            }
        }
    }
}
