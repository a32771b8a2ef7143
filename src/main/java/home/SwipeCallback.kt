/*
 * Lets home list rows be swiped left or right but never dragged, and hands the swiped row's item
 * id and position to onSwiped.
 */
package home

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.home.callbacks.ComputationAdapter

/** Swiping a row left or right reports the row's computation id and position. */
class SwipeCallback(
    val adapter: ComputationAdapter?,
    val context: Context,
    val onSwiped: (Long, Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val pos = viewHolder.bindingAdapterPosition
        // With no adapter, the swipe returns without calling onSwiped.
        onSwiped(adapter?.getItemId(pos) ?: return, pos)
    }
}
