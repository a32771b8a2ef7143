/*
 * One click listener class serves several screens: each constructor overload stores its target in
 * obj and fixes a type code, and onClick switches on that code to cast obj back and run the
 * matching action. The code never changes after construction, so each instance performs exactly
 * one action. Types 0 to 5 have their own branches, and type 6, the pager, falls into the else
 * branch.
 */
package actions

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.brarelin.cspeed.R
import com.brarelin.cspeed.databinding.FragmentHomeBinding
import com.brarelin.cspeed.ui.pick.PickFragment
import com.brarelin.cspeed.ui.processing.ProcessingFragment
import app.quiz.QuizDialogFragment
import app.quiz.QuizPageOneFragment
import app.quiz.QuizPageTwoFragment
import es.dmoral.toasty.Toasty

class ClickAction : View.OnClickListener {
    /**
     * The code and the runtime type of obj must agree, because onClick casts obj by code alone; a
     * new constructor needs a matching branch, or it will run the pager branch and fail its cast.
     */
    private val type: Int
    private val obj: Any

    // confirmation dialog
    constructor(dialog: Dialog) {
        type = 0
        obj = dialog
    }

    // home fragment
    constructor(binding: FragmentHomeBinding) {
        type = 1
        obj = binding
    }

    // pick fragment
    constructor(fragment: PickFragment) {
        type = 2
        obj = fragment
    }

    // processing fragment
    constructor(fragment: ProcessingFragment) {
        type = 3
        obj = fragment
    }

    // quiz first page: moves the quiz pager to the second page
    constructor(fragment: QuizPageOneFragment) {
        type = 4
        obj = fragment
    }

    // quiz second page: runs the dismiss callback and closes the quiz
    constructor(fragment: QuizPageTwoFragment) {
        type = 5
        obj = fragment
    }
    // advances the pager to the next page
     constructor(pager: ViewPager2) {
        type = 6
        obj = pager
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val dialog = (obj as Dialog)
                dialog.dismiss()
            }
            1 -> {
                val binding = obj as FragmentHomeBinding
                // Sends the home screen's motion layout back to its start state rather than
                // performing a transition forward.
                binding.motionLayout.transitionToState(R.id.start)

            }
            2 -> {
                val fragment = obj as PickFragment
                // The selection is read from PickFragment's companion state, not from this
                // instance; -1 means nothing is picked, so an error toast is shown and no
                // navigation happens.
                if (PickFragment.selectedIndex == -1)
                    Toasty.error(
                        fragment.requireContext(),
                        fragment.getString(R.string.select_a_video_to_proceed), Toast.LENGTH_SHORT,
                        true
                    ).show()
                else {
                    val uri = fragment.selectedUri
                    val bundle = Bundle()
                    // The trim destination receives the chosen URI under the key "uri"; a null
                    // selectedUri is stored as a null string.
                    bundle.putString("uri", uri)
                    NavHostFragment.findNavController(fragment)
                        .navigate(R.id.action_pickFragment_to_trimFragment, bundle, null, null)
                }
            }
            3 -> {
                val fragment = obj as ProcessingFragment
                val videoID = "ePlIBlbVVrI"
                // The app URI scheme is tried first; when no activity can handle it, startActivity
                // throws ActivityNotFoundException and the web URL is opened instead. If that also
                // has no handler, the exception escapes onClick.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoID))
                val fallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoID))
                try {
                    fragment.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    fragment.startActivity(fallbackIntent)
                }
            }
            4 -> {
                val fragment = obj as QuizPageOneFragment
                // The fragment must be hosted inside a QuizDialogFragment for this cast to succeed; a null
                // pager skips the page change.
                fragment.parentFragment.let { (it as QuizDialogFragment).pager }?.setCurrentItem(
                    1
                )
            }

            5 -> {
                val fragment = obj as QuizPageTwoFragment
                // The parent must be a QuizDialogFragment, and a null or different parent makes
                // the cast throw. The callback runs before dismiss, so it still sees the dialog
                // open.
                fragment.parentFragment.let {
                    (it as QuizDialogFragment).apply {
                        dismissCallback?.invoke()
                        dismiss()
                    }
                }
            }
            else -> {
                val viewPager = (obj as ViewPager2)
                with(viewPager) {
                    // Moves forward one page from the current one, using ViewPager2's default
                    // smooth scroll.
                    setCurrentItem(currentItem + 1)
                }
            }
        }
    }

}
