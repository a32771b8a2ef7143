/*
 * Reacts to a tap on a computation card by lifting the card briefly, pairing its child views with
 * shared-element transition names and navigating to the computation screen. Before navigating, it
 * resets the main activity state through the fragment and reads the first fully visible list
 * position. That position goes into the arguments bundle together with the computation id.
 */
package app.home.callbacks

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarelin.cspeed.R
import com.brarelin.cspeed.ui.home.HomeFragment
import com.brarelin.cspeed.databinding.FragmentHomeBinding

class ComputationItemClickListener(
    val fragment: HomeFragment,
    val binding: FragmentHomeBinding
) : OnItemClickListener {

    override fun onItemClick(view: View, computationId: Long) {

        // The card rises by twice its current elevation over 200 ms; for example, an elevation of
        // 4 px raises translationZ by 8 px.
        val animator = view.animate()
        animator.duration = 200
        animator.translationZBy(view.elevation * 2)
        animator.interpolator = AccelerateInterpolator()
        animator.start()

        // Each string must match the transitionName of a view on the destination screen, or that
        // view takes no part in the shared-element transition.
        val extras = FragmentNavigatorExtras(
            view.findViewById<View>(R.id.thumbnail) to "thumbnail",
            view.findViewById<View>(R.id.min_unit) to "min_unit",
            view.findViewById<View>(R.id.min_text_container) to "min_text_container",
            view.findViewById<View>(R.id.min_text) to "min_text",
            view.findViewById<View>(R.id.min) to "min",
            view.findViewById<View>(R.id.max_unit) to "max_unit",
            view.findViewById<View>(R.id.max_text_container) to "max_text_container",
            view.findViewById<View>(R.id.max_text) to "max_text",
            view.findViewById<View>(R.id.max) to "max",
            view.findViewById<View>(R.id.avg_unit) to "avg_unit",
            view.findViewById<View>(R.id.avg_text_container) to "avg_text_container",
            view.findViewById<View>(R.id.avg_text) to "avg_text",
            view.findViewById<View>(R.id.avg) to "avg",
            view.findViewById<View>(R.id.play_button) to "play_button",
            view.findViewById<View>(R.id.play_icon) to "play_icon"
        )

        fragment.resetMainActivityState()
        val layoutManager = binding.computationsList.layoutManager as LinearLayoutManager
        // If no item is fully visible, this returns RecyclerView.NO_POSITION (-1), and that value
        // is passed on unchanged as itemPosition.
        val firstVisibleItemPosition =
            layoutManager.findFirstCompletelyVisibleItemPosition()

        Navigation.findNavController(view).navigate(
            R.id.action_fragmentHome_to_fragmentComputation, // action id
            Bundle().apply {
                putLong("computationId", computationId)
                putBoolean("showAnim", true)
                putInt("itemPosition", firstVisibleItemPosition)
            }, null, extras // bundle with the arguments, extras for the shared element transition
        )
    }

}
