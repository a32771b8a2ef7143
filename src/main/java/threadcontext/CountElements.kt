/*
 * Fold step that counts ThreadContextElements: the result stays 0 with none, becomes the element
 * itself with one, and then becomes 2, 3 and so on.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object CountElements : (Any?, CoroutineContext.Element) -> Any? {

    override operator fun invoke(
        count: Any?,
        element: CoroutineContext.Element
    ): Any? =
        if (element is ThreadContextElement<*>) {
            ((count as? Int) ?: 1).let { if (it == 0) element else it + 1 }
        } else {
            count
        }
}
