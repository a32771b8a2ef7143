/*
 * A Runnable that brings the home screen in line with a freshly loaded computations list. It shows
 * the empty-state text and image only when the list is empty. Otherwise it smooth-scrolls to the
 * list's first or last item when that item is the fragment's selected position, and may start an
 * in-app review request. Until the shared listIsObserved flag is set, each run also jumps to the
 * position from the navigation arguments and reports this through onInitialScrollDone. The flag is
 * only read here.
 */
package app.home.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.setInvisible
import app.download.setVisible
import com.brarelin.cspeed.model.ComputationAndSpeeds
import com.brarelin.cspeed.ui.home.HomeFragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.brarelin.cspeed.databinding.FragmentHomeBinding
import timber.log.Timber
import kotlin.jvm.internal.Ref

class ComputationListUpdater(
    val computations: List<ComputationAndSpeeds>,
    val binding: FragmentHomeBinding,
    val fragment: HomeFragment,
    val smoothScroller: RecyclerView.SmoothScroller,
    val listIsObserved: Ref.BooleanRef,
) : Runnable {
    override fun run() {
        // update UI
        binding.apply {
            if (computations.isNotEmpty()) {
                noComputationsText.setInvisible()
                noComputationsImage.setInvisible()
                // With 5 items this matches when selectedPosition is 4, and the scroller then
                // targets position 4; a selected position in the middle of the list causes no
                // scroll at all.
                if (
                    // the last item is selected: scroll to the end of the list
                    fragment.selectedPosition == fragment.adapter?.itemCount?.minus(1)
                ) {
                    smoothScroller.targetPosition = fragment.adapter?.itemCount?.minus(1) ?: 0
                    computationsList.layoutManager?.startSmoothScroll(smoothScroller)
                } else if (
                // the first item is selected: scroll to the start of the list
                    fragment.selectedPosition == 0
                ) {
                    smoothScroller.targetPosition = 0
                    computationsList.layoutManager?.startSmoothScroll(smoothScroller)
                }
                val sharedPreferences = fragment.sharedPrefs
                val feedbackIsRequested =
                    sharedPreferences.getBoolean("feedbackIsRequested", false)
                // The request is made only while the stored feedbackIsRequested flag is false and
                // exactly two computations exist. This code never writes that flag, and
                // ReviewFlowCallback handles the outcome of the request.
                if (!feedbackIsRequested && computations.size == 2) {
                    // ask for a review when feedback was not requested yet and there are two computations
                    val manager = ReviewManagerFactory.create(fragment.requireContext())
                    val flow = manager.requestReviewFlow()
                    flow.addOnCompleteListener(ReviewFlowCallback(fragment, manager))
                }
            } else {
                noComputationsText.setVisible()
                noComputationsImage.setVisible()
            }
        }
        // scrollToPosition jumps without animation, unlike the smooth scrolls above, so the list
        // is restored at once to where it stood when navigation left it.
        if (!listIsObserved.element) {
            (binding.computationsList.layoutManager as LinearLayoutManager).scrollToPosition(
                fragment.navArgs.itemPosition
            )
            Timber.d("Scrolling to ${fragment.navArgs.itemPosition}")
            fragment.onInitialScrollDone()
        }
    }
}
