/*
 * Routes a click to one of three actions, chosen by which constructor built the listener: deleting
 * a speed row through its adapter, starting a playback range, or checking the processing form and
 * uploading the video. In the upload path the fragment's dimension fields are checked first.
 * Camera characteristics of the first listed camera then give a focal length and a view angle. A
 * multipart form is built, a local output file is named, an observer is attached, and the upload
 * is launched in the view model's scope.
 */
package actions

import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.view.View
import com.brarelin.cspeed.R
import app.download.FileRequestBody
import app.download.UnitConverter
import app.download.startWaveAnimation
import trim.PlayRangeTask
import com.brarelin.cspeed.model.SpeedAndTimestamp
import com.brarelin.cspeed.databinding.FragmentProcessingBinding
import observers.DownloadObserver
import com.brarelin.cspeed.ui.processing.ProcessingFragment
import com.brarelin.cspeed.ui.processing.uploadVideo
import timber.log.Timber
import kotlinx.coroutines.launch
import es.dmoral.toasty.Toasty
import okhttp3.MultipartBody
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlin.jvm.internal.Ref
import android.hardware.camera2.CameraManager
import android.content.Context
import android.widget.Toast
import kotlin.math.PI
import kotlin.math.atan

/**
 * Each public constructor fixes mode and stores its two arguments as Any, and onClick casts them
 * back according to mode, so each mode value must stay paired with the argument types its
 * constructor passes.
 */
class ClickDispatcher private constructor(
    private val mode: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {

    constructor(adapter: SpeedsAdapter, speedAndTimestamp: SpeedAndTimestamp) :
            this(0, adapter, speedAndTimestamp)

    constructor(fragment: ProcessingFragment, binding: FragmentProcessingBinding) :
            this(1, fragment, binding)

    constructor(playButtonIsClicked: Ref.BooleanRef, playRangeTask: PlayRangeTask) :
            this(2, playButtonIsClicked, playRangeTask)


    override fun onClick(view: View) {
        when (mode) {
            1 -> {
                val fragment = first as ProcessingFragment
                val binding = second as FragmentProcessingBinding

                // Two checks run in turn: every field must pass isValidInput, otherwise the
                // invalid-dimension toast shows; then, if all three fields also satisfy
                // isInputInvalid, the missing-dimension toast shows. Either failure returns before
                // the view model or camera is touched.
                if (fragment.isValidInput(binding.widthEditText) &&
                    fragment.isValidInput(binding.heightEditText) &&
                    fragment.isValidInput(binding.diameterEditText)
                ) {
                    // At least one dimension has to be filled in
                    if (fragment.isInputInvalid(binding.widthEditText) &&
                        fragment.isInputInvalid(binding.heightEditText) &&
                        fragment.isInputInvalid(binding.diameterEditText)
                    ) {
                        Toasty.error(
                            fragment.requireContext(),
                            fragment.getString(R.string.provide_one_dimen_at_least),
                            Toast.LENGTH_SHORT,
                            true
                        ).show()
                        return
                    }
                } else {
                    Toasty.error(
                        fragment.requireContext(),
                        fragment.getString(R.string.dimension_value_is_not_valid),
                        Toast.LENGTH_SHORT,
                        true
                    ).show()
                    return
                }

                fragment.viewModel.updatePoints()

                val manager =
                    fragment.requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager

                // Only the first camera id, and below its first listed focal length, feed the
                // angle and the form; the !! throws if the lens reports no focal lengths.
                val cameraId = manager.cameraIdList[0]
                val cameraCharacteristics = manager.getCameraCharacteristics(cameraId)
                val focalLengths = cameraCharacteristics
                    .get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.toList()!!
                    .onEach { focal -> Timber.d("$cameraId $focal") }
                val physicalSize =
                    cameraCharacteristics.get(
                        CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE
                    ).let {
                        Timber.d("Width: ${it?.width}")
                        Timber.d("Height: ${it?.height}")
                        it
                    }
                // The angle in degrees is 2·atan(sensorWidth / (2·focal)); for example, a sensor
                // width of 6.4 and a focal length of 4 give atan(0.8) ≈ 38.66°, doubled to about
                // 77.3°. It stays null when the sensor size is absent, and the form then carries
                // the text "null".
                val horizontalViewAngle = physicalSize?.let { sensorSize ->
                    atan((sensorSize.width / (2 * focalLengths[0])).toDouble()) * 2 * 180 / PI
                }
                Timber.d("Horizontal View Angle: %s", horizontalViewAngle)
                // Takes the path of the URI from the navigation arguments; the !! on the next line
                // throws if the URI has no path.
                var filePath = Uri.parse(fragment.navArgs.uri).path
                filePath = filePath!!
                val videoFile = File(filePath)
                val mediaFile =
                    FileRequestBody(videoFile, "video/mp4", fragment)
                // In diameter-only mode, width and height both come from the diameter field. Empty or
                // non-numeric text gives 0.0.
                val width = if (fragment.usesHeightAndWidth) fragment.targetWidth
                else (if (binding.diameterEditText.text?.toString()
                        ?.toDoubleOrNull() != null
                ) binding.diameterEditText.text.toString()
                    .toDoubleOrNull() else 0.0) ?: 0.0
                // Height mirrors width: the target height when usesHeightAndWidth is set,
                // otherwise the diameter value again, with 0.0 when the text does not parse.
                val height = if (fragment.usesHeightAndWidth) fragment.targetHeight
                else binding.diameterEditText.text?.toString()
                    ?.toDoubleOrNull() ?: 0.0
                // Height and width go through UnitConverter with the fragment's distance unit
                // before being turned into text, and the notification id is sent as the key field
                // next to the video file part.
                val requestBody =
                    MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "height",
                            UnitConverter.convert(height, fragment.distanceUnit).toString()
                        )
                        .addFormDataPart(
                            "width",
                            UnitConverter.convert(width, fragment.distanceUnit).toString()
                        )
                        .addFormDataPart("speed_unit", fragment.speedUnit)
                        .addFormDataPart(
                            "horizontal_view_angle",
                            horizontalViewAngle.toString()
                        )
                        .addFormDataPart("focal_length", (focalLengths[0] / 10).toString())
                        .addFormDataPart("sensor_height", (physicalSize?.height?.div(10)).toString())
                        .addPart(
                            MultipartBody.Part.createFormData(
                                "file",
                                videoFile.name,
                                mediaFile
                            )
                        )
                        .addFormDataPart(
                            "key",
                            fragment.notificationId.toString()
                        )
                        .build()
                fragment.loadingDialog.show()
                if (fragment.waveView != null) fragment.waveView!!.startWaveAnimation()
                // The output name keeps the text before the first dot and appends the current
                // millis, so "clip.mp4" at millis 1700000 becomes "clip_1700000.mp4" and repeated
                // runs get distinct names.
                val fileName = videoFile.name.let {
                    it.substring(0, it.indexOf('.')) +
                            "_${System.currentTimeMillis()}.mp4"
                }
                fragment
                    .videoFile = File(fragment.requireActivity().getExternalFilesDir(null), "/$fileName")
                // The observer receives fragment.videoFile, so the assignment just above must come
                // first; it is tied to the view lifecycle and a new one is added on every valid
                // click.
                fragment.viewModel.downloadState.observe(
                    fragment.viewLifecycleOwner,
                    DownloadObserver(fragment.videoFile!!, fragment)
                )
                // The upload runs in the view model's scope and gets the fragment's network-error
                // callback.
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.uploadVideo(
                        requestBody,
                        fragment.onNetworkError
                    )
                }
            }

            2 -> {
                val playButtonIsClicked = first as Ref.BooleanRef
                val playRangeTask = second as PlayRangeTask
                // Hides the clicked view and records the click in the shared flag before the range
                // task runs directly on the click's thread.
                view.visibility = View.GONE
                playButtonIsClicked.element = true
                playRangeTask.run()
            }
            0 -> {
                val adapter = first as SpeedsAdapter
                val speedAndTimestamp = second as SpeedAndTimestamp
                // Hands this row's item to the adapter's onDelete callback.
                adapter.onDelete.invoke(speedAndTimestamp)
            }

        }
    }

}
