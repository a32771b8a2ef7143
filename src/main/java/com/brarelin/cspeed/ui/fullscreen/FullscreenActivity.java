/*
 * Plays one video full screen, starting from the position, speed index and time labels that the
 * launching screen passes in its intent, and hands the final position and speed choice back as the
 * activity result when the user leaves. onCreate builds the player and wires the seek bar, play
 * button, speed spinner and back handling to shared fields, while a main-thread runnable keeps the
 * seek bar and progress label in step with playback every 100 ms. onPause stores the position and
 * raises a flag that onResume checks, so the video resumes where it stopped. The end of playback
 * is the only player event with its own handling; it rewinds, pauses and marks the video as ended.
 */
package com.brarelin.cspeed.ui.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarelin.cspeed.R;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import actions.PlaybackSpeedAdapter;

import app.download.ViewHelpersKt;


import listeners.ActionClickListener;
import listeners.FullscreenClickListener;
import listeners.PlayerSeekListener;
import listeners.SpeedSelectedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.google.android.exoplayer2.source.TrackGroupArray;

import util.VideoUtils;

import timber.log.Timber;

import java.util.Arrays;
import java.util.List;


/**
 * The activity registers itself as the player's listener, so onPlaybackStateChanged runs for the
 * player built in onCreate.
 */
public final class FullscreenActivity extends AppCompatActivity implements Player.Listener {

    public Spinner speedSpinner;
    public SeekBar seekBar;
    public ConstraintLayout timelineLayout;
    public LinearLayout playButton;
    public ExoPlayer player;
    public TextView maxTimeView;
    public TextView progressTimeView;
    /**
     * Runs the progress updater on the main thread; onDestroy and the end-of-playback handler
     * clear all of its pending posts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Position captured in onPause; onResume seeks back to it and onSaveInstanceState stores it.
     */
    public long savedPosition;
    /**
     * Holds the literal text "null" when the intent carries no URI, because String.valueOf turns a
     * missing extra into that text.
     */
    public String videoUriString;
    public long videoDuration;
    public long initialProgress;
    /**
     * Spinner position from the caller: 0 maps to 1.0, 1 to 0.5, 2 to 0.2, and any other value to
     * 0.1.
     */
    public int initialSpeedIndex;
    public float playbackSpeed = 1.0f;
    /**
     * Set only by onPause and cleared by onResume, so the first onResume after creation does not
     * seek or press play.
     */
    public boolean shouldResume;
    /**
     * Set when playback reaches its end; finishWithResult then reports the full duration instead
     * of the rewound position.
     */
    public boolean ended;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        // Missing extras default to 0, so an intent with no duration gives a seek bar maximum of
        // 0.
        this.videoDuration = getIntent().getLongExtra("videoDuration", 0L);
        this.initialProgress = getIntent().getLongExtra("progress", 0L);
        this.initialSpeedIndex = getIntent().getIntExtra("spinnerSelectedItem", 0);
        this.videoUriString = String.valueOf(getIntent().getStringExtra("videoUri"));
        this.speedSpinner = findViewById(R.id.playback_speed_spinner);
        this.seekBar = findViewById(R.id.seek_bar);
        this.maxTimeView = findViewById(R.id.max_time);
        this.progressTimeView = findViewById(R.id.progress_time);
        this.playButton = findViewById(R.id.play_button);
        // The time labels are filled from the intent before the player exists, so the screen shows
        // the caller's values right away.
        TextView maxTimeLabel = maxTimeView;
        if (maxTimeLabel != null) {
            maxTimeLabel.setText(getIntent().getStringExtra("maxTimeText"));
        }
        TextView progressLabel = progressTimeView;
        if (progressLabel != null) {
            progressLabel.setText(VideoUtils.formatTime(initialProgress));
        }
        ImageView exitButton = findViewById(R.id.exit_fullscreen);
        exitButton.setOnClickListener(new FullscreenClickListener(this, 0));
        this.timelineLayout = findViewById(R.id.timeline);
        PlayerView playerView = findViewById(R.id.player_view);
        FrameLayout playerViewContainer = findViewById(R.id.player_view_container);
        // The listener is added after prepare, and the initial seek follows both calls.
        this.player = new SimpleExoPlayer.Builder(this).build();
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUriString));
        player.setMediaItem(mediaItem);
        player.prepare();
        player.addListener(this);
        playerView.setPlayer(player);
        long progress = initialProgress;
        // A progress equal to the full duration restarts the video from the beginning
        player.seekTo(progress == videoDuration ? 0L : progress);
        if (playerViewContainer != null) {
            playerViewContainer.requestFocus();
            playerViewContainer.setOnClickListener(new FullscreenClickListener(this, 1));
        }
        // Sets the 1.0 default before the index checks, because index 0 leaves it untouched; index
        // 2, for example, skips the first two branches and gives 0.2.
        this.playbackSpeed = 1.0f;
        if (initialSpeedIndex != 0) {
            if (initialSpeedIndex != 1) {
                if (initialSpeedIndex != 2) {
                    playbackSpeed = 0.1f;
                } else {
                    playbackSpeed = 0.2f;
                }
            } else {
                playbackSpeed = 0.5f;
            }
        }
        player.setPlaybackSpeed(this.playbackSpeed);
        VideoUtils.frameAt(this, Uri.parse(videoUriString));
        // Reschedules itself every 100 ms only while the position is below the intent's duration,
        // so it stops once playback reaches that duration.
        final Runnable progressUpdater = new Runnable() {
            @Override
            public void run() {
                // Compares against the duration from the intent, not the player's own duration.
                if (player.getCurrentPosition() < videoDuration) {
                    SeekBar bar = seekBar;
                    if (bar != null) {
                        bar.setProgress((int) player.getCurrentPosition());
                    }

                    TextView progressTime = progressTimeView;
                    if (progressTime != null) {
                        progressTime.setText(VideoUtils.formatTime(player.getCurrentPosition()));
                    }

                    handler.postDelayed(this, 100L);
                }
            }
        };
        LinearLayout button = playButton;
        if (button != null) {
            // The play button receives the updater, and onResume presses this button to restart
            // playback together with the updater.
            button.setOnClickListener(new ActionClickListener(this, progressUpdater));
        }

        SeekBar bar = seekBar;
        if (bar != null) {
            // The seek bar works in milliseconds, so the updater can pass the player position
            // straight to setProgress.
            bar.setMax((int) videoDuration);
            bar.setProgress((int) initialProgress);
            bar.setOnSeekBarChangeListener(new PlayerSeekListener(this));
        }
        // Four icons, one per speed index, in the same order as the speed mapping above.
        List<Integer> iconIds = Arrays.asList(R.drawable.ic_x10, R.drawable.ic_x05, R.drawable.ic_x02, R.drawable.ic_x01);
        PlaybackSpeedAdapter adapter = new PlaybackSpeedAdapter(this, R.layout.spinner_item_playback_speed, iconIds);
        Spinner spinner = speedSpinner;
        if (spinner != null) {
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new SpeedSelectedListener(this));
        }

        // The caller's speed index is applied after the adapter is set, since a spinner can select
        // a position only once it has items.
        spinner = speedSpinner;
        if (spinner != null) {
            spinner.setSelection(initialSpeedIndex);
        }

        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // The callback ignores its argument and always ends the activity through finishWithResult,
        // so Back returns a result instead of only closing the screen.
        Function1 callback = new Function1() {
            @Override
            public Object invoke(Object callbackOwner) {
                finishWithResult();
                return Unit.INSTANCE;
            }
        };
        // Tied to this activity's lifecycle and enabled from the start.
        OnBackPressedDispatcherKt.addCallback(onBackPressedDispatcher, this, true, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending updater posts are removed before release, so none of them reads the released
        // player.
        this.handler.removeCallbacksAndMessages(null);
        this.player.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the position captured in onPause rather than reading the player at save time.
        outState.putLong("position", this.savedPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        LinearLayout button = this.playButton;
        if (button != null) {
            // Shows the play button, because playback is paused here.
            ViewHelpersKt.setVisible(button);
        }

        this.player.setPlayWhenReady(false);
        Timber.d(String.valueOf(this.player.getCurrentPosition()));
        // Read after pausing, so onResume can seek back to this position.
        this.savedPosition = this.player.getCurrentPosition();
        this.shouldResume = true;
        Timber.d("onPause");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After recreation the new instance has shouldResume false, so this seek is not overridden
        // by onResume; the speed is the one onCreate just derived from the intent.
        long position = savedInstanceState.getLong("position");
        this.player.seekTo(position);
        this.player.setPlaybackSpeed(this.playbackSpeed);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        // True only after an onPause in this same instance.
        if (this.shouldResume) {
            long position = this.savedPosition;
            this.player.seekTo(position);
            LinearLayout button = this.playButton;
            if (button != null) {
                // Clicking the button runs the play button's listener, which received the progress
                // updater in onCreate.
                button.callOnClick();
            }
            this.player.setPlaybackSpeed(this.playbackSpeed);
            this.shouldResume = false;
        }
    }

    /**
     * Returns the position and spinner index under the same keys onCreate reads, so the caller can
     * pass them back unchanged. An ended video reports the full duration, which onCreate treats as
     * a request to start at 0.
     */
    public final void finishWithResult() {
        Intent resultIntent = new Intent();
        if (ended) {
            Timber.d("I AM PASSING " + player.getDuration());
            resultIntent.putExtra("progress", player.getDuration());
        } else {
            Timber.d("I AM PASSING " + player.getCurrentPosition());
            resultIntent.putExtra("progress", player.getCurrentPosition());
        }

        Spinner spinner = speedSpinner;
        // The spinner index is put as a nullable Integer, so an absent spinner sends null under
        // the key.
        Integer selectedItem = spinner != null ? Integer.valueOf(spinner.getSelectedItemPosition()) : null;
        resultIntent.putExtra("spinnerSelectedItem", selectedItem);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Only STATE_ENDED is handled. Every other state change is ignored here.
        if (state == Player.STATE_ENDED) {
            LinearLayout button = this.playButton;
            if (button != null) {
                ViewHelpersKt.setVisible(button);
            }

            // Shows the timeline layout along with the play button when the video ends.
            ViewHelpersKt.setVisible(this.timelineLayout);
            SeekBar bar = this.seekBar;
            if (bar != null) {
                bar.setProgress((int) this.player.getDuration());
            }
            TextView progressTime = this.progressTimeView;
            if (progressTime != null) {
                TextView maxTime = this.maxTimeView;
                // Copies the text of the maximum-time label, so the progress label reads the total
                // length when the video ends.
                progressTime.setText(maxTime == null ? null : maxTime.getText());
            }
            ended = true;
            // Rewinds and pauses, so the next press of play starts from the beginning, while ended
            // stays set for the result.
            this.player.seekTo(0L);
            this.player.setPlayWhenReady(false);
            // Stops the updater, so it cannot move the seek bar off the end position after the
            // rewind.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * This and the following overrides only forward to the interface's default methods and add no
     * behaviour of their own.
     */
    @Override
    public void onDeviceInfoChanged(com.google.android.exoplayer2.device.DeviceInfo info) {
        Player.Listener.super.onDeviceInfoChanged(info);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata metadata) {
        Player.Listener.super.onMediaMetadataChanged(metadata);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onEvents(Player source, Player.Events events) {
        Player.Listener.super.onEvents(source, events);
    }

    @Override
    public void onTracksChanged(TrackGroupArray tracks, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        Player.Listener.super.onTracksChanged(tracks, trackSelections);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    /**
     * Forwarded like the others; end of playback is handled through onPlaybackStateChanged
     * instead.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters parameters) {
        Player.Listener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void onSeekProcessed() {
        Player.Listener.super.onSeekProcessed();
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize size) {
        Player.Listener.super.onVideoSizeChanged(size);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    /**
     * Player errors are only forwarded to the default method and get no handling in this class.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    /**
     * Timeline changes are not used; the seek bar range comes from the intent's duration instead.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }
}
