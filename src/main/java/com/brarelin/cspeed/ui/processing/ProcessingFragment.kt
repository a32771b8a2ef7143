/*
 * Runs the screen where the user enters target dimensions and units, starts a video upload and
 * watches its progress in a non-cancelable loading dialog. onCreateView builds the dialog, the
 * unit spinners and the input listeners, then wires LiveData from the view model and from two
 * SingleLiveEvent fields to the dialog's text, Lottie animation and wave level. As a
 * FileRequestBody.Callback, the fragment moves the wave during the upload through onPercent;
 * onDone switches the dialog to the processing state. showProcessingState is the one place that
 * restarts the view model's dot ticker, so every change of phase goes through it.
 */
package com.brarelin.cspeed.ui.processing

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.brarelin.cspeed.R
import actions.ClickAction
import actions.ClickDispatcher
import app.download.FileRequestBody
import app.download.SingleLiveEvent
import app.download.UnitConverter
import app.download.makeDialogTransparent
import app.download.setWaterLevelAnimated
import app.home.callbacks.SwitchClickListener
import com.brarelin.cspeed.databinding.FragmentProcessingBinding
import listeners.ActionClickListener
import com.brarelin.cspeed.ui.main.MainActivity
import timber.log.Timber
import processing.DiameterTextWatcher
import processing.DimenUnitSelectedListener
import processing.HeightTextWatcher
import ui.processing.Hilt_ProcessingFragment
import ui.processing.ProcessingFragmentArgs
import ui.processing.ProcessingItemSelectedListener
import ui.processing.ProcessingObserver
import ui.processing.RewardedAdLoadCallback
import ui.processing.UseLastClickListener
import processing.WidthTextWatcher
import es.dmoral.toasty.Toasty
import com.airbnb.lottie.LottieAnimationView
import com.gelitenight.waveview.library.WaveView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.math.abs

@AndroidEntryPoint
class ProcessingFragment : Hilt_ProcessingFragment(), FileRequestBody.Callback {

    @JvmField var uploadText: TextView? = null
    private var animationView: LottieAnimationView? = null
    @JvmField var waveView: WaveView? = null

    val navArgs by navArgs<ProcessingFragmentArgs>()
    val viewModel: ProcessingViewModel by viewModels()

    @JvmField var videoFile: File? = null
    /**
     * toInt keeps only the low 32 bits of the millisecond clock, which can be negative, so abs is
     * applied to get a non-negative id in nearly every case.
     */
    val notificationId = abs(System.currentTimeMillis().toInt())
    var distanceUnit = "cm"
    var usesHeightAndWidth = true
    @JvmField var speedUnit = "km/h"

    var targetWidth = 0.0
    var targetHeight = 0.0
    @JvmField var uploadOption = 0

    /**
     * Assigned in onCreateView, so it cannot be read before the view has been created.
     */
    lateinit var onNetworkError: () -> Unit
    /**
     * This and downloadProgress are observed in onCreateView but never assigned in this class, so
     * both must be set before the view is created or reading them throws.
     */
    lateinit var downloadingIsStarted: SingleLiveEvent<Boolean>

    lateinit var downloadProgress: SingleLiveEvent<Int>
    lateinit var loadingDialog: Dialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding =
            FragmentProcessingBinding.bind(inflater.inflate(R.layout.fragment_processing, null))
        // The dialog cannot be dismissed by back or outside taps; in this class only
        // onNetworkError dismisses it.
        loadingDialog = Dialog(requireContext()).apply {
            makeDialogTransparent()
            setContentView(R.layout.dialog_video_on_server_processing_loading)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        val dialog = loadingDialog
        uploadText = dialog.findViewById(R.id.upload_text)
        animationView = dialog.findViewById<LottieAnimationView>(R.id.lottie_anim)
        animationView?.apply {
            setAnimation(R.raw.upload)
            playAnimation()
        }

        // The wave starts empty (ratio 0) and is later driven as a 0..1 fraction by upload and
        // download percents.
        waveView = loadingDialog.findViewById<WaveView>(R.id.processing_progress_bar)
        waveView?.apply {
            setWaveColor(
                ContextCompat.getColor(requireContext(), R.color.backWaveColor),
                ContextCompat.getColor(requireContext(), R.color.frontWaveColor)
            )
            waterLevelRatio = 0f
        }

        Timber.d("WaterLevelRatio: ${waveView?.waterLevelRatio}")

        val softInputMode = activity?.window?.attributes?.softInputMode
        Timber.d("softInputMode: %d", softInputMode)
        // Pan mode keeps the focused field visible by shifting the window rather than resizing it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding.dimensShapeLayout.post(TargetShapeRunnable(binding))

        binding.watchExample.setOnClickListener(ClickAction(this))
        // Takes moreText's flags, not watchExample's own, and adds underline.
        binding.watchExample.paintFlags = binding.moreText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // editMode and sizeMode are mutable boxes, so the listeners built below that receive them
        // see each other's changes.
        val editMode = Ref.BooleanRef()
        editMode.element = true
        binding.diameterEditText.addTextChangedListener(DiameterTextWatcher(this))
        val sizeMode = Ref.BooleanRef()
        sizeMode.element = true
        // Both fields share the same sizeMode box and differ only by the index 0 or 1.
        binding.heightEditText.setOnClickListener(UseLastClickListener(sizeMode, 0))
        binding.widthEditText.setOnClickListener(UseLastClickListener(sizeMode, 1))
        binding.heightEditText.addTextChangedListener(HeightTextWatcher(sizeMode, this))
        binding.widthEditText.addTextChangedListener(WidthTextWatcher(sizeMode, this))

        val dimenUnitListener = DimenUnitSelectedListener(editMode, sizeMode, this, binding)

        binding.dimenUnitSpinner.onItemSelectedListener = dimenUnitListener
        // Populate spinner with units
        ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            UnitConverter.UNIT_FACTORS.keys.toTypedArray()
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.dimenUnitSpinner.adapter = this
        }
        // Index 1 follows the key order of UNIT_FACTORS, so reordering that map changes the
        // default unit.
        binding.dimenUnitSpinner.setSelection(1)

        val speedUnitListener = ProcessingItemSelectedListener(this)
        binding.speedUnitSpinner.onItemSelectedListener = speedUnitListener
        // Populate spinner with units
        ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            UnitConverter.SPEED_UNITS
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.speedUnitSpinner.adapter = this
        }
        // Selection 0 picks the first entry of SPEED_UNITS as the default speed unit.
        binding.speedUnitSpinner.setSelection(0)

        // Used as the failure path of uploadVideo. It closes the loading dialog and shows an error
        // toast.
        onNetworkError = {
            loadingDialog.dismiss()
            Toasty.error(
                requireContext(),
                getString(R.string.an_error_occurred_try_again),
                Toast.LENGTH_SHORT,
                true
            ).show()
        }
        viewModel.computationIdEvent.observe(viewLifecycleOwner, ProcessingObserver(this, 4))



        val inputEditTexts = arrayOf(
            binding.heightEditText,
            binding.widthEditText,
            binding.diameterEditText
        )
        binding.root.setOnClickListener(ActionClickListener(this, inputEditTexts))
        binding.computeButton.setOnClickListener(SwitchClickListener(this, inputEditTexts))
        // Redraws the dialog text as the processing string plus one dot per count, e.g. a count of
        // 3 appends three dots. It is skipped while downloading so the downloading label stays.
        viewModel.pointsCounter.observe(viewLifecycleOwner) {
            if (viewModel.isDownloading.value != true) {
                var text = getString(R.string.processing)
                for (i in 0 until it) {
                    text += "."
                }
                uploadText?.text = text
            }
        }

        // Only true is forwarded; a false event leaves isDownloading unchanged.
        downloadingIsStarted.observe(viewLifecycleOwner) {
            if (it) viewModel.isDownloading.value = true
        }
        // A percent of 50 becomes a water level of 0.5, and it is applied only once isDownloading
        // is true.
        downloadProgress.observe(viewLifecycleOwner) {
            if (viewModel.isDownloading.value == true)
                waveView?.setWaterLevelRatio(it / 100F)
        }

        // Each switch between the two states restarts the ticker and the animation through
        // showProcessingState.
        viewModel.isDownloading.observe(viewLifecycleOwner) {
            val text = if (it) getString(R.string.downloading) else getString(R.string.processing)
            showProcessingState(text)

        }
        // The value is a Long percent, so 100L marks a finished download and replaces the label.
        viewModel.downloadPercent.observe(viewLifecycleOwner) {
            if (viewModel.isDownloading.value == true) {
                waveView?.setWaterLevelRatio(it / 100F)
                if (it == 100L) {
                    uploadText?.text = getString(R.string.download_finished)
                }
            }
        }


        binding.computeButton.setOnClickListener(ClickDispatcher(this, binding))


        return binding.root
    }


    /**
     * Only fields that currently hold focus are cleared; the rest are left as they are.
     */
    fun clearFocusOfAll(inputEditTexts: Array<EditText>) {
        inputEditTexts.forEach {
            if (it.hasFocus()) it.clearFocus()
        }
    }

    /**
     * Treats empty, blank or zero text as invalid. Non-numeric text makes toFloat throw rather
     * than return.
     */
    fun isInputInvalid(input: EditText) =
        input.text.isEmpty() || input.text.isBlank() || input.text.toString().toFloat() == 0.0f


    /**
     * Returns false only when isInputInvalid throws, e.g. for text like "1.2.3" that toFloat
     * cannot parse. In every other case, the result of isInputInvalid is not used and this returns
     * true.
     */
    fun isValidInput(textView: EditText): Boolean {
        var validInput = false
        try {
            isInputInvalid(textView)
            validInput = true
        } catch (e: Exception) {
            // ignore
        }
        return validInput
    }


    /**
     * Upload finished: the wave fills up and the screen moves to the processing state.
     */
    override fun onDone() {
        Timber.d("The upload is finished")
        waveView?.setWaterLevelAnimated(1f)
        MainActivity.isFirstLaunch = true
        val text = getString(R.string.processing)
        showProcessingState(text)
        // The size is worked out in MiB, so 3,145,728 bytes gives 3.0 and passes the 2.0
        // threshold. java.io.File.length returns 0 for a missing path, which skips the ad.
        val videoFileSizeMb =
            File(navArgs.uri).length() / 1024.0 / 1024.0 // Size in MB
        Timber.d("Video File Size: $videoFileSizeMb")
        if (videoFileSizeMb >= 2.0) {
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(
                requireContext(),
                getString(R.string.rewarded_ad_processing_id),
                adRequest,
                RewardedAdLoadCallback(this)
            )
        }
    }

    /**
     * The running ticker is cancelled first so that two loops never increment pointsCounter at
     * once. The counter is then reset to 1 to match the single dot written here before
     * updatePoints starts a new loop.
     */
    fun showProcessingState(text: String) {
        viewModel.updateJob.cancel()
        viewModel.pointsCounter.value = 1

        uploadText?.text = "$text."
        animationView?.apply {
            // The animation is chosen by comparing the text with the processing string; any other
            // text, such as the downloading label, gets the download animation.
            if (text == this@ProcessingFragment.context?.getString(R.string.processing)) {
                setAnimation(R.raw.process)
                setImageAssetsFolder("process_images/")
            } else {
                setAnimation(R.raw.download)
                setImageAssetsFolder("download_images/")
            }
            playAnimation()
        }
        viewModel.updatePoints()
    }

    /**
     * A percent of 45 animates the wave toward 0.45.
     */
    override fun onPercent(percent: Int) {
        Timber.d("OnUploadProgressUpdate!!!")
        Timber.d(MainActivity.isFirstLaunch.toString())

        waveView?.setWaterLevelAnimated(percent / 100f)
    }

    /**
     * The view references belong to the dialog created for this view, so they are cleared when the
     * view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        uploadText = null
        animationView = null
        waveView = null
    }

}
