/*
 * Fold step that keeps the first ThreadContextElement met in the fold and ignores the rest, giving
 * null when the context holds none.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object FindElement : (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? {

    override operator fun invoke(
        found: ThreadContextElement<*>?,
        element: CoroutineContext.Element
    ): ThreadContextElement<*>? =
        found ?: (element as? ThreadContextElement<*>)
}
