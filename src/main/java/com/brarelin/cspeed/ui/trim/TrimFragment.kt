/*
 * Sets up the trim screen and exposes, as public fields, the state its listener classes share: the
 * player, the handlers, the bar offset and the trim dialog's parts. onCreateView builds the
 * player, a single-thumb bar over the whole video, a range bar covering all of it, an eight-frame
 * strip filled off the main thread, and the link from written time to the dialog's wave.
 * onDestroyView stops posted work and frees the player.
 */
package com.brarelin.cspeed.ui.trim

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import actions.ClickDispatcher
import app.home.callbacks.ActionClickListener
import app.trim.ProgressSeekListener
import app.trim.ThumbnailLoader
import app.trim.TrimFragmentArgs
import app.trim.TrimSeekListener
import com.gelitenight.waveview.library.WaveView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jaygoo.widget.RangeSeekBar
import databinding.TrimBinding
import kotlin.jvm.internal.Ref
import trim.PlayRangeTask
import util.VideoUtils
import java.io.File
import java.lang.ref.WeakReference

/** Plays the chosen video; the range bar over its frames picks the part that the trim button cuts out. */
class TrimFragment : Fragment() {
    val args: TrimFragmentArgs by navArgs()

    val viewModel: TrimViewModel by viewModels()

    @JvmField
    var player: ExoPlayer? = null

    /**
     * Runs on the main looper; PlayRangeTask reposts itself here every 100 ms until onDestroyView
     * clears it.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    var workerHandler: Handler? = null

    /** The full bar's value at the video's start, and the video's length (ms). */
    @JvmField
    var startOffset = 0f

    @JvmField
    var videoDuration = 0f

    @JvmField
    var progressDialogFragment: DialogFragment? = null

    @JvmField
    var waveView: WaveView? = null

    @JvmField
    var waveViewRef: WeakReference<WaveView?>? = null

    /** The trimmed video. */
    lateinit var file: File

    /** The id of the running ffmpeg trim, which dismissing its dialog cancels. */
    @JvmField
    var trimExecutionId = 0L

    private val playButtonIsClicked = Ref.BooleanRef()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TrimBinding.inflate(inflater, container)
        val uri = Uri.parse(args.uri)
        // This is 0 when the video can't be read, which leaves both bars with an empty range.
        videoDuration = VideoUtils.duration(requireContext(), uri).toFloat()
        player = SimpleExoPlayer.Builder(requireContext()).build().apply {
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
        }
        binding.playerView.player = player
        binding.fullSeekBar.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE)
        // Full bar values are video time plus startOffset: with offset 0 and a 90000 ms video, the
        // bar spans 0 to 90000.
        binding.fullSeekBar.setRange(startOffset, startOffset + videoDuration)
        binding.fullSeekBar.setProgress(startOffset)
        binding.trimSeekBar.setRange(0f, videoDuration)
        binding.trimSeekBar.setProgress(0f, videoDuration)
        binding.fullSeekBar.setOnRangeChangedListener(TrimSeekListener(this, binding))
        binding.trimSeekBar.setOnRangeChangedListener(ProgressSeekListener(binding, this))
        binding.playButton.setOnClickListener(ClickDispatcher(playButtonIsClicked, PlayRangeTask(this, binding)))
        binding.playerView.setOnClickListener(listeners.ActionClickListener(binding, this))
        binding.trimButton.setOnClickListener(ActionClickListener(binding, this))
        val images = Array(8) {
            ImageView(requireContext()).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                binding.thumbnails.addView(this, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        val count = Ref.IntRef().apply { element = images.size }
        // The loader gets the image count in a shared box and a spacing of duration over nine: a
        // 90000 ms video gives 10000 ms.
        viewModel.setSeekBarImages(ThumbnailLoader(count, this, (videoDuration / (images.size + 1)).toLong(), images))
        // The trim dialog's wave rises with the time ffmpeg has written over the chosen duration.
        viewModel.writtenTime.observe(viewLifecycleOwner) {
            // The weak reference skips a dialog that is already gone. For example, 15000 ms
            // written over a 10000 to 40000 range gives 0.5, and the ratio is clamped to 0..1.
            waveViewRef?.get()?.setWaterLevelRatio((it / (binding.trimSeekBar.rightSeekBar.progress - binding.trimSeekBar.leftSeekBar.progress)).coerceIn(0f, 1f))
        }
        return binding.root
    }

    override fun onDestroyView() {
        // A null token removes every pending callback, so PlayRangeTask stops reposting before the
        // player is released.
        mainHandler.removeCallbacksAndMessages(null)
        player?.release()
        player = null
        super.onDestroyView()
    }
}
