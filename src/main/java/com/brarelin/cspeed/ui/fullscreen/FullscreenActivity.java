package com.brarelin.cspeed.ui.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.g_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarelin.cspeed.R;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.a0_2;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.e0_2;
import com.google.android.exoplayer2.f0_2;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.q_2;
import com.google.android.exoplayer2.r_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.w_2;

import actions.PlaybackSpeedAdapter;

import app.download.ViewHelpersKt;

import f.h_2;

import listeners.ActionClickListener;
import listeners.FullscreenClickListener;
import listeners.PlayerSeekListener;
import listeners.SpeedSelectedListener;

import m4.y_2;
import m4.z_2;

import n5.v_2;

import util.VideoUtils;

import xc.l_2;

import java.util.List;

import j6.o_2;

/**
 * Full-screen player. It reads the extras videoDuration, progress, spinnerSelectedItem, videoUri
 * and maxTimeText, and returns progress and spinnerSelectedItem under the same keys, so the caller
 * can feed them straight back in.
 */
public final class FullscreenActivity extends h_2 implements w_2.e_2 {

    public Spinner speedSpinner;
    public SeekBar seekBar;
    public ConstraintLayout timelineLayout;
    public LinearLayout playButton;
    public j_2 player;
    public TextView maxTimeView;
    public TextView progressTimeView;
    /**
     * Bound to the main looper so the progress runnable can update views directly; onDestroy and
     * the end-state branch clear everything posted here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long savedPosition;
    public String videoUriString;
    public long videoDuration;
    public long initialProgress;
    public int initialSpeedIndex;
    public float playbackSpeed = 1.0f;
    public static final int DEFAULT_INDEX = 0;
    public boolean shouldResume;
    public boolean ended;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        this.videoDuration = getIntent().getLongExtra("videoDuration", 0L);
        this.initialProgress = getIntent().getLongExtra("progress", 0L);
        this.initialSpeedIndex = getIntent().getIntExtra("spinnerSelectedItem", 0);
        // A missing extra becomes the text "null" rather than a null reference, because of
        // String.valueOf.
        this.videoUriString = String.valueOf(getIntent().getStringExtra("videoUri"));
        this.speedSpinner = findViewById(R.id.playback_speed_spinner);
        this.seekBar = findViewById(R.id.seek_bar);
        this.maxTimeView = findViewById(R.id.max_time);
        this.progressTimeView = findViewById(R.id.progress_time);
        this.playButton = findViewById(R.id.play_button);
        TextView textView = maxTimeView;
        if (textView != null) {
            textView.setText(getIntent().getStringExtra("maxTimeText"));
        }
        TextView textView2 = progressTimeView;
        if (textView2 != null) {
            textView2.setText(VideoUtils.formatTime(initialProgress));
        }
        ImageView imageView = findViewById(R.id.exit_fullscreen);
        imageView.setOnClickListener(new FullscreenClickListener(this, 0));
        View timelineView = findViewById(R.id.timeline);
        this.timelineLayout = (ConstraintLayout) timelineView;
        PlayerView playerView = findViewById(R.id.player_view);
        FrameLayout playerViewContainer = findViewById(R.id.player_view_container);
        this.player = new j_2.b_2(this).a();
        q_2 mediaItem = q_2.c(Uri.parse(videoUriString));
        ((d_2) player).b0(mediaItem);
        ((a0_2) player).e();
        ((a0_2) player).z(this);
        playerView.setPlayer(player);
        long progress = initialProgress;
        // A progress equal to the full duration restarts the video from the beginning
        ((d_2) player).Z(progress == videoDuration ? 0L : progress);
        if (playerViewContainer != null) {
            playerViewContainer.requestFocus();
            playerViewContainer.setOnClickListener(new FullscreenClickListener(this, 1));
        }
        // Spinner index to speed: 0 gives 1.0, 1 gives 0.5, 2 gives 0.2, and any other index gives
        // 0.1. This order has to match the icon list below.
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
        ((d_2) player).c0(this.playbackSpeed);
        VideoUtils.frameAt(this, Uri.parse(videoUriString));
        final Runnable progressUpdatRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable reschedules itself only while the position is below videoDuration,
                // so it stops on its own at the end and has to be posted again to resume updates.
                // The play button listener receives it for that purpose.
                if (((a0_2) player).getCurrentPosition() < videoDuration) {
                    SeekBar bar = seekBar;
                    if (bar != null) {
                        bar.setProgress((int) ((a0_2) player).getCurrentPosition());
                    }

                    TextView progressTime = progressTimeView;
                    if (progressTime != null) {
                        progressTime.setText(VideoUtils.formatTime(((a0_2) player).getCurrentPosition()));
                    }

                    // Refreshes the seek bar and time label every 100 ms while playing.
                    handler.postDelayed(this, 100L);
                }
            }
        };
        LinearLayout button = playButton;
        if (button != null) {
            button.setOnClickListener(new ActionClickListener(this, progressUpdatRunnable));
        }

        SeekBar bar = seekBar;
        if (bar != null) {
            // The seek bar spans 0 to videoDuration, so progress values share the units of the
            // player position.
            bar.setMax((int) videoDuration);
            bar.setProgress((int) initialProgress);
            bar.setOnSeekBarChangeListener(new PlayerSeekListener(this));
        }
        // Icons follow the same order as the speed mapping (index 0 is ic_x10, index 3 is ic_x01).
        // Reordering one without the other shows the wrong icon for the applied speed.
        List imageIdsList = e.q_2.i(new Integer[]{R.drawable.ic_x10, R.drawable.ic_x05, R.drawable.ic_x02, R.drawable.ic_x01});
        PlaybackSpeedAdapter adapter = new PlaybackSpeedAdapter(this, R.layout.spinner_item_playback_speed, imageIdsList);
        Spinner spinner = speedSpinner;
        if (spinner != null) {
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new SpeedSelectedListener(this));
        }

        // Selecting after the listener is attached means the listener also receives the initial
        // index from the intent.
        spinner = speedSpinner;
        if (spinner != null) {
            spinner.setSelection(initialSpeedIndex);
        }

        // Back navigation goes through finishWithResult, so the caller always gets a result with
        // the current progress and speed index.
        OnBackPressedDispatcher onBackPressedDispatcher = this.y;
        l_2 callback = new l_2() {
            @Override
            public Object invoke(Object callbackOwner) {
                finishWithResult();
                return nc.m_2.a;
            }
        };
        g_2.a(onBackPressedDispatcher, this, false, callback, 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending progress update so the runnable cannot touch the player or views after
        // this point.
        this.handler.removeCallbacksAndMessages(null);
        ((a0_2) this.player).i0();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // savedPosition is captured in onPause, so this stores the position from the most recent
        // pause.
        outState.putLong("position", this.savedPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        LinearLayout button = this.playButton;
        if (button != null) {
            ViewHelpersKt.setVisible(button);
        }

        ((d_2) this.player).w(false);
        ie.a_2.a_3 logger = ie.a_2.a;
        logger.c(String.valueOf(((a0_2) this.player).getCurrentPosition()));
        this.savedPosition = ((a0_2) this.player).getCurrentPosition();
        // Tells onResume to restore savedPosition. The first onResume after onCreate skips that
        // because this flag starts false.
        this.shouldResume = true;
        logger.c("onPause");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // playbackSpeed is already set by onCreate, which runs before this method, so reapplying
        // it here keeps the restored player at the chosen speed.
        long position = savedInstanceState.getLong("position");
        ((d_2) this.player).Z(position);
        ((d_2) this.player).c0(this.playbackSpeed);
    }

    @Override
    public void onResume() {
        super.onResume();
        ie.a_2.a.c("onResume");
        if (this.shouldResume) {
            long position = this.savedPosition;
            ((d_2) this.player).Z(position);
            LinearLayout button = this.playButton;
            if (button != null) {
                // Goes through the play button's own click handler, so resuming follows the same
                // path as a user tap, including restarting the progress runnable.
                button.callOnClick();
            }
            ((d_2) this.player).c0(this.playbackSpeed);
            // Cleared so the restore happens once per pause, not on every resume.
            this.shouldResume = false;
        }
    }

    public final void finishWithResult() {
        Intent resultIntent = new Intent();
        ie.a_2.a_3 logger = ie.a_2.a;
        // Once ended is set, the position has already been moved back to 0. Reporting the duration
        // instead lets the caller see the video as finished.
        if (ended) {
            logger.c("I AM PASSING " + ((a0_2) player).getDuration());
            resultIntent.putExtra("progress", ((a0_2) player).getDuration());
        } else {
            logger.c("I AM PASSING " + ((a0_2) player).getCurrentPosition());
            resultIntent.putExtra("progress", ((a0_2) player).getCurrentPosition());
        }

        Spinner spinner = speedSpinner;
        // Null when the spinner view is absent.
        Integer selectedItem = spinner != null ? Integer.valueOf(spinner.getSelectedItemPosition()) : null;
        resultIntent.putExtra("spinnerSelectedItem", selectedItem);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void y(int state) {
        // Only state 4 is handled. Every other state change is ignored here.
        if (state == 4) {
            LinearLayout button = this.playButton;
            if (button != null) {
                ViewHelpersKt.setVisible(button);
            }

            ViewHelpersKt.setVisible(this.timelineLayout);
            SeekBar bar = this.seekBar;
            if (bar != null) {
                bar.setProgress((int) ((a0_2) this.player).getDuration());
            }
            TextView progressTime = this.progressTimeView;
            if (progressTime != null) {
                TextView maxTime = this.maxTimeView;
                // Copies the max-time label instead of formatting the duration again, so both
                // labels read exactly the same at the end.
                progressTime.setText(maxTime == null ? null : maxTime.getText());
            }
            ended = true;
            ((d_2) this.player).Z(0L);
            ((d_2) this.player).w(false);
            // Stops the progress runnable. It would otherwise keep posting while the position
            // stays below videoDuration.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void A(i_2 info) {
        z_2.c(this, info);
    }

    @Override
    public void B(r_2 metadata) {
        z_2.i(this, metadata);
    }

    @Override
    public void C(boolean enabled) {
        z_2.t(this, enabled);
    }

    @Override
    public void D(w_2 source, w_2.d_2 events) {
        z_2.e(this, source, events);
    }

    @Override
    public void E(v_2 tracks, f6.l_2 trackSelections) {
        y_2.r(this, tracks, trackSelections);
    }

    @Override
    public void F(int value, boolean enabled) {
        z_2.d(this, value, enabled);
    }

    @Override
    public void G(boolean enabled, int value) {
        y_2.k(this, enabled, value);
    }

    @Override
    public void K(int value) {
        z_2.s(this, value);
    }

    @Override
    public void N(q_2 mediaItem, int value) {
        z_2.h(this, mediaItem, value);
    }

    @Override
    public void X(boolean enabled, int value) {
        z_2.k(this, enabled, value);
    }

    @Override
    public void Y(int width, int height) {
        z_2.v(this, width, height);
    }

    @Override
    public void Z(com.google.android.exoplayer2.v_2 parameters) {
        z_2.l(this, parameters);
    }

    @Override
    public void a() {
        y_2.o(this);
    }

    @Override
    public void b() {
        z_2.r(this);
    }

    @Override
    public void c(boolean shuffleModeEnabled) {
        z_2.u(this, shuffleModeEnabled);
    }

    @Override
    public void d(List cues) {
        z_2.b(this, cues);
    }

    @Override
    public void e(e5.a_2 metadata) {
        z_2.j(this, metadata);
    }

    @Override
    public void f(o_2 size) {
        z_2.y(this, size);
    }

    @Override
    public void f0(PlaybackException error) {
        z_2.p(this, error);
    }

    @Override
    public void h(w_2.f_2 previous, w_2.f_2 current, int value) {
        z_2.q(this, previous, current, value);
    }

    @Override
    public void j0(boolean enabled) {
        z_2.g(this, enabled);
    }

    @Override
    public void k(int value) {
        z_2.n(this, value);
    }

    @Override
    public void n(boolean enabled) {
        y_2.d(this, enabled);
    }

    @Override
    public void q(int value) {
        y_2.l(this, value);
    }

    @Override
    public void t(f0_2 tracks) {
        z_2.x(this, tracks);
    }

    @Override
    public void u(boolean enabled) {
        z_2.f(this, enabled);
    }

    @Override
    public void v(PlaybackException error) {
        z_2.o(this, error);
    }

    @Override
    public void w(w_2.b_2 commands) {
        z_2.a(this, commands);
    }

    @Override
    public void x(e0_2 timeline, int value) {
        z_2.w(this, timeline, value);
    }
}
