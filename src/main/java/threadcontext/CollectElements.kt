/*
 * Fold step that applies each ThreadContextElement to the current thread, recording it and its
 * prior value in the shared state.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object CollectElements : (ElementsState, CoroutineContext.Element) -> ElementsState {

    override operator fun invoke(
        state: ElementsState,
        element: CoroutineContext.Element
    ): ElementsState = state.apply {
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            val e = element as ThreadContextElement<Any?>
            val old = e.updateThreadContext(context)
            // The old value and its element share an index, and both are undone later in reverse
            // order.
            values[index] = old
            elements[index] = e
            index++
        }
    }
}
