/*
 * Runs the home screen: a list of computations fed by HomeViewModel, two floating buttons that
 * either pick a video or record one, and swipe-to-delete with a snackbar that a MotionLayout
 * slides in. Each button goes through runAfterQuiz, then a permission launcher, whose callback
 * either navigates to the pick screen or starts the camera, whose result navigates on with the
 * video URI. onCreateView uses SharedPreferences flags to choose between the intro screen, the
 * terms dialog and the banner ad. navArgs.firstTime decides whether the swipe helper is attached
 * at once or after a postponed shared-element enter transition. binding and adapter exist only
 * between onCreateView and onDestroyView.
 */
package com.brarelin.cspeed.ui.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionListenerAdapter
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.brarelin.cspeed.R
import com.brarelin.cspeed.ui.main.MainActivity
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import app.download.hasNetworkConnection
import app.download.setAnimatedIcon
import app.home.callbacks.BaseHiltFragment
import app.home.callbacks.ComputationAdapter
import app.home.callbacks.ComputationItemClickListener
import home.HomeFragmentArgs
import app.home.callbacks.SwitchClickListener
import app.home.callbacks.SlowSmoothScroller
import home.SwipeCallback
import app.home.callbacks.HomeDataTask
import actions.ClickAction
import app.quiz.QuizDialogFragment
import com.brarelin.cspeed.databinding.FragmentHomeBinding
import es.dmoral.toasty.Toasty
import timber.log.Timber
import android.app.Dialog
import android.widget.CheckBox
import app.home.callbacks.TermsAcceptClickListener
import app.home.callbacks.VideoUriDirections
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class HomeFragment : BaseHiltFragment() {
    /**
     * firstTime picks between the first-open path (loading animation, swipe helper attached at
     * once) and the return path (postponed shared-element transition).
     */
    val navArgs by navArgs<HomeFragmentArgs>()

    /**
     * Assigned only at the end of onCreateView and nulled in onDestroyView, so callbacks go
     * through binding?.let and do nothing once the view is gone.
     */
    private var binding: FragmentHomeBinding? = null

    @JvmField
    var adapter: ComputationAdapter? = null

    lateinit var sharedPrefs: SharedPreferences

    val viewModel: HomeViewModel by viewModels()

    @JvmField
    var loadingAnimation: Animatable2Compat? = null

    /**
     * Holds -1 until a swipe stores the adapter position of the removed row.
     */
    var selectedPosition: Int = -1

    /**
     * The network check comes first; navigation is posted to the view so it runs after the current
     * frame, and it is skipped if the view is already gone.
     */
    fun navigateToPick() {
        if (requireContext().hasNetworkConnection()) {
            val action = HomeFragmentDirections.actionFragmentHomeToPickFragment()
            resetMainActivityState()
            view?.post { findNavController().navigate(action) }
        } else {
            Toasty.error(
                requireContext(), getString(R.string.you_need_internet), Toast.LENGTH_SHORT, true
            ).show()
        }
    }

    /**
     * Launches the camera only when some activity resolves ACTION_VIDEO_CAPTURE; when none does,
     * the shown code does nothing.
     */
    fun startVideoCapture() {
        if (requireContext().hasNetworkConnection()) {
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            val packageManager = activity?.packageManager
            if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                videoCaptureLauncher.launch(intent)
            }
        } else {
            Toasty.error(
                requireContext(), getString(R.string.you_need_internet), Toast.LENGTH_SHORT, true
            ).show()
        }
    }

    /**
     * Registered in a property initializer so registration happens when the fragment is built,
     * before it is started, as the Activity Result API requires; a cancelled capture falls outside
     * the when and is ignored.
     */
    private val videoCaptureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // Continues only when the capture result carries a URI, which goes on to Trim.
                    result.data?.data?.let {
                        val action = VideoUriDirections(it.toString())
                        resetMainActivityState()
                        view?.post { findNavController().navigate(action) }

                    }
                }
            }
        }

    /**
     * Asks only for CAMERA; on a grant it goes straight on to startVideoCapture.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                startVideoCapture()
            } else {
                Toasty.error(
                    requireContext(),
                    getString(R.string.r_camera_permission),
                    Toast.LENGTH_SHORT,
                    true
                ).show()
            }
        }

    /**
     * A missing key in grantResults counts as denied. Read access wins: whenever it is granted the
     * user goes to pick, even with the camera also granted. For example, {read: false, CAMERA:
     * true} leads to startVideoCapture, and both false shows the storage error.
     */
    @JvmField
    val multiplePermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantResults ->
            val isReadGranted = grantResults[permissions[0]] ?: false
            val isCameraGranted = grantResults[Manifest.permission.CAMERA] ?: false
            when {
                isReadGranted && isCameraGranted -> navigateToPick()
                isReadGranted -> navigateToPick()
                isCameraGranted -> startVideoCapture()
                else -> {
                    Toasty.error(
                        requireContext(),
                        getString(R.string.r_read_external_storage),
                        Toast.LENGTH_SHORT,
                        true
                    )
                        .show()
                }
            }
        }

    fun attachItemTouchHelper() {
        // The lambda gets the committed id and the row position. It copies currentList, removes
        // the entry whose computation id matches adapter.getItemId(pos) and submits the copy, so
        // the row disappears before the database delete.
        val swipeHelperCallback = SwipeCallback(adapter, requireContext()) { committedId, pos ->
            selectedPosition = pos
            Timber.d("Item removed with pos: $pos")
            val currentList = adapter?.currentList?.toMutableList()
            val itemToRemove = adapter?.currentList?.first { computationAndSpeeds ->
                computationAndSpeeds.computation.id == adapter?.getItemId(pos)
            }
            Timber.d("Item to remove: $itemToRemove")
            currentList?.remove(itemToRemove)
            // When the last item is removed, the empty-state text and image are shown.
            if (currentList != null && currentList.isEmpty()) {
                binding?.let {
                    it.noComputationsText.visibility = View.VISIBLE
                    it.noComputationsImage.visibility = View.VISIBLE
                }
            }
            adapter?.submitList(currentList)
            // Moving the MotionLayout from start to snackbar_end brings in the snackbar; the
            // deletionStarted observer in onCreateView returns it to start.
            binding?.let { binding ->
                binding.motionLayout.setTransition(R.id.start, R.id.snackbar_end)
                binding.motionLayout.transitionToEnd()
                binding.snackbarAction.setOnClickListener(
                    SwitchClickListener(
                        this, binding
                    )
                )
            }
            viewModel.deleteComputation(committedId)
        }
        val itemTouchHelper = ItemTouchHelper(swipeHelperCallback)
        itemTouchHelper.attachToRecyclerView(binding?.computationsList)
    }

    /**
     * Run an action after the quiz was submitted
     * */
    fun runAfterQuiz(action: () -> Unit) {
        // The flag is read before the network check. Without network nothing runs. Otherwise the
        // quiz is shown only while the flag is false, and the flag is saved and the action run
        // only from dismissCallback.
        val isQuizSolved = sharedPrefs.getBoolean("isQuizSolved", false)
        if (requireContext().hasNetworkConnection()) {
            if (!isQuizSolved) {
                val dialog = QuizDialogFragment()
                dialog.show(parentFragmentManager, "quiz_dialog")
                dialog.dismissCallback = {
                    sharedPrefs.edit { putBoolean("isQuizSolved", true) }
                    action()
                }
            } else {
                action()
            }
        } else {
            Toasty.error(
                requireContext(), getString(R.string.you_need_internet), Toast.LENGTH_SHORT, true
            ).show()
        }


    }

    fun resetMainActivityState() {
        // The cast means this fragment must be hosted by MainActivity; -1 marks no toggle as
        // selected.
        val mainActivity = activity as MainActivity
        mainActivity.updateToggleIcon()
        mainActivity.selectedToggleIndex = -1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentHomeBinding.inflate(inflater)
        // This private file also holds the isQuizSolved and firstTimeOpening keys used below.
        sharedPrefs = (requireActivity()).getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        val tcAndPPAreAccepted = sharedPrefs.getBoolean("TCAndPPAreAccepted", false)
        // Until the terms flag is saved, the intro screen opens after a 1000 ms delay; back from
        // it, the terms are accepted in a dialog.
        if (!tcAndPPAreAccepted && introShown) showTermsDialog()
        else if (!tcAndPPAreAccepted) {
            // Set before the delayed navigation, so the next onCreateView on this same instance,
            // on return from the intro, takes the terms-dialog branch.
            introShown = true
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(({
                // isAdded stops navigation if the fragment was removed during the 1000 ms delay.
                if (isAdded) findNavController().navigate(HomeFragmentDirections.actionFragmentHomeToIntroFragment())
            }), 1000)
        } else if (navArgs.firstTime) {
            (activity as MainActivity).loadBannerAd()
        }

        (activity as MainActivity).apply {
            // 0 marks the home toggle as selected, the opposite of resetMainActivityState's -1.
            selectedToggleIndex = 0
            homeToggle.setImageResource(R.drawable.ic_home_filled)
        }

        if (!navArgs.firstTime) {
            // Started by onInitialScrollDone, once the list is back at its position
            postponeEnterTransition()
            // Attach the swipe helper once the shared views transition has ended
            enterTransition = TransitionInflater.from(requireContext())
                .inflateTransition(R.transition.shared_views)
                .addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        attachItemTouchHelper()
                    }
                })
            // Lets this enter transition start without waiting for the exit transition to end.
            allowEnterTransitionOverlap = true
        }
        // Requests both entries of the companion permissions array; their result goes to
        // multiplePermissionsLauncher.
        val pickAction = { multiplePermissionsLauncher.launch(permissions) }
        val recordAction = { permissionLauncher.launch(Manifest.permission.CAMERA) }
        binding.fabPick.setOnClickListener { runAfterQuiz(pickAction) }
        binding.fabRecord.setOnClickListener { runAfterQuiz(recordAction) }
        binding.scrimView.setOnClickListener(
            ClickAction(
                binding
            )
        )
        // Rebuilt on each onCreateView, because onDestroyView clears it.
        adapter = ComputationAdapter(
            ComputationItemClickListener(this, binding)
        )

        // Prepare items of recycler view
        binding.computationsList.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // The qualifier is needed: inside apply, a bare adapter would mean the RecyclerView's
            // own property.
            adapter = this@HomeFragment.adapter
        }

        // Attach item touch helper to recycler view if needed
        if (navArgs.firstTime) {
            // Posted because binding is assigned only at the end of this method; by the time the
            // runnable runs, binding?.computationsList is set.
            binding.root.post { attachItemTouchHelper() }
        }

        // Collect data for adapter
        viewModel.computationsAndSpeeds.observe(viewLifecycleOwner, HomeDataTask(this, Ref.BooleanRef(), binding, SlowSmoothScroller(context)))
        // shouldScroll is captured by the lambda, so the first emission only sets it to true and
        // each later emission scrolls to position 0.
        val slowSmoothScroller = SlowSmoothScroller(context)
        // HomeDataTask fills the list; each later emission also scrolls smoothly back to position 0.
        var shouldScroll = false
        viewModel.computationsAndSpeeds.observe(viewLifecycleOwner) { _ ->
            if (shouldScroll) {
                slowSmoothScroller.targetPosition = 0
                binding.computationsList.layoutManager?.startSmoothScroll(slowSmoothScroller)
            }
            shouldScroll = true
        }
        // Set loading animation
        if (navArgs.firstTime) {
            // The looping loading animation starts only on the first-open path.
            loadingAnimation = setAnimatedIcon(
                R.drawable.avd_loading_dots, binding.loadingAnim, requireContext(), true
            )
            loadingAnimation?.start()
        }

        // On first opening, slide the app bar and the bug report layout into view
        if (!sharedPrefs.getBoolean("firstTimeOpening", false)) {
            (activity as MainActivity).apply {
                // Both views slide back to translationX 0 over 300 ms.
                appBar.animate()
                    .setDuration(300)
                    .translationX(
                        0f
                    )
                ladybugLayout.animate()
                    .setDuration(300)
                    .translationX(0f)
            }
            // Saving the flag keeps this slide-in to a single run until the preferences are
            // cleared.
            sharedPrefs.edit { putBoolean("firstTimeOpening", true) }
            val appBar = activity?.findViewById<AppBarLayout>(R.id.app_bar)
            val ladybugLayout = activity?.findViewById<MotionLayout>(R.id.bug_report_container)
            appBar?.visibility = View.VISIBLE
            ladybugLayout?.visibility = View.VISIBLE
        }

        // Each deletionStarted event moves the MotionLayout back to start, which hides the
        // snackbar.
        viewModel.deletionStarted.observe(viewLifecycleOwner) { binding.motionLayout.transitionToState(R.id.start) }
        // Assigned last, so no listener set up above sees a non-null binding until onCreateView
        // has finished.
        this.binding = binding

        return this.binding!!.root
    }

    /**
     * A plain instance field: it is kept only while this fragment instance lives, not across
     * process death.
     */
    private var introShown = false

    /**
     * The dialog cannot be cancelled, so it closes only through TermsAcceptClickListener, which
     * gets the checkbox, this fragment and the dialog.
     */
    private fun showTermsDialog() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_terms_accept)
        dialog.setCancelable(false)
        dialog.findViewById<View>(R.id.terms_accept_button).setOnClickListener(
            TermsAcceptClickListener(dialog.findViewById<CheckBox>(R.id.terms_check_box), this, dialog)
        )
        dialog.show()
    }

    /**
     * Releases the transition held back by postponeEnterTransition in onCreateView; its end then
     * attaches the swipe helper.
     */
    fun onInitialScrollDone() = startPostponedEnterTransition()

    /**
     * Nulling binding and adapter keeps no views alive after the view is destroyed, while the
     * fragment itself may remain.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        adapter = null
    }

    companion object {
        /**
         * Index 0 is READ_MEDIA_VIDEO on API 33 (TIRAMISU) and above, otherwise
         * READ_EXTERNAL_STORAGE, and multiplePermissionsLauncher reads it by that index; index 1
         * is CAMERA.
         */
        @JvmField
        val permissions = arrayOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO
            else Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
    }
}
