package com.brarelin.cspeed.ui.computation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.x0_2;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.model.SpeedAndTimestamp;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.a0_2;
import com.google.android.exoplayer2.f0_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.r_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.w_2;

import databinding.FragmentComputationBinding;

import app.download.ViewHelpersKt;

import i1.d0_2;
import i1.e0_2;

import actions.ActionToFragmentHomeArgs;
import actions.BaseComputationFragment;
import actions.ClickAction;
import actions.ComputationClickHandler;
import actions.ComputationFragmentArgs;
import actions.ComputationObserver;
import actions.PlaybackSpeedAdapter;
import actions.SpeedsAdapter;

import java.util.List;

import m4.z_2;

import mb.b_2;

import n5.v_2;

import nc.d_2;

import oc.q_2;

import yc.y_2;

/**
 * Screen for one saved computation: plays its video, lets the user jump to recorded speeds and
 * change playback speed, keeps the playback position across pause and resume, and on back plays a
 * shared-element transition home. Most player callbacks below only forward their arguments and
 * this fragment to a static helper; only y() holds its own logic.
 */
public final class ComputationFragment extends BaseComputationFragment implements w_2.e_2 {
    public static final int DEFAULT_INDEX = 0;
    public final androidx.navigation.f_2<ComputationFragmentArgs> navArgs = new androidx.navigation.f_2<>(y_2.a(ComputationFragmentArgs.class), new ArgumentsProvider(this));
    public final d_2 viewModel = x0_2.a(this, y_2.a(ComputationViewModel.class), new ViewModelStoreProvider(new OwnerFragmentProvider(this)), null);
    public boolean isTransitionDone;
    public FragmentComputationBinding binding;
    public j_2 player;
    public SharedPreferences sharedPrefs;
    public boolean isVideoReady;
    public List<SpeedAndTimestamp> speedsList = q_2.c;
    /**
     * -1 means no target has been set. If it is still -1 the first time the player reports ready,
     * y() raises the view model's error state instead of seeking.
     */
    public long seekTarget = -1L;
    /**
     * -1 means no index has been chosen. The switch in y() sends every value outside 0..2 to 0.1f,
     * so an unset index plays at 0.1x.
     */
    public int playbackSpeedIndex = -1;
    /**
     * Compared with seekTarget in y(): when the two are equal, the first seek goes to 0 instead of
     * to seekTarget.
     */
    public long initialPosition;
    public SpeedsAdapter speedsAdapter;
    /**
     * Bound to the main looper. All of its pending work is dropped when the view is torn down, on
     * pause and when playback ends.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept apart from the player so it survives a pause and can be applied again in D0(), and so
     * it can be chosen before a player exists.
     */
    public float playbackSpeed = 1.0f;
    /**
     * Set together with savedPosition in B0() and consumed in D0(). x0() clears it so a rebuilt
     * view never seeks to a stale position.
     */
    public boolean wasPaused;
    public long savedPosition;
    public boolean isVideoEnded;

    public final c_2<Intent> activityResultLauncher = this.N0(new d.d_2(), new ComputationObserver(this, 5));

    public final ComputationFragmentArgs getNavArgs() {
        return (ComputationFragmentArgs) navArgs.getValue();
    }

    public final ComputationViewModel getViewModel() {
        return (ComputationViewModel) viewModel.getValue();
    }

    @Override
    public View w0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b_2.f(inflater, "inflater");
        View root = inflater
                .inflate(R.layout.fragment_computation, null, false);
        // i always holds the ID being looked up, so the exception at the end names the first view
        // that was not found.
        int i = R.id.avg;
        TextView avg = e.m_2.k(root, i);
        if (avg != null) {
            i = R.id.avg_text;
            TextView avgText = e.m_2.k(root, i);
            if (avgText != null) {
                i = R.id.avg_text_container;
                ImageView avgTextContainer = e.m_2.k(root, i);
                if (avgTextContainer != null) {
                    i = R.id.avg_unit;
                    TextView avgUnit = e.m_2.k(root, i);
                    if (avgUnit != null) {
                        i = R.id.chart;
                        ViewStub chart = e.m_2.k(root, i);
                        if (chart != null) {
                            i = R.id.fragment_video;
                            ConstraintLayout fragmentVideo = e.m_2.k(root, i);
                            if (fragmentVideo != null) {
                                i = R.id.fullscreen;
                                ImageView fullscreen = e.m_2.k(root, i);
                                if (fullscreen != null) {
                                    i = R.id.max;
                                    TextView max = e.m_2.k(root, i);
                                    if (max != null) {
                                        i = R.id.max_text;
                                        TextView maxText = e.m_2.k(root, i);
                                        if (maxText != null) {
                                            i = R.id.max_text_container;
                                            ImageView maxTextContainer = e.m_2.k(root, i);
                                            if (maxTextContainer != null) {
                                                i = R.id.max_time;
                                                TextView maxTime = e.m_2.k(root, i);
                                                if (maxTime != null) {
                                                    i = R.id.max_unit;
                                                    TextView maxUnit = e.m_2.k(root, i);
                                                    if (maxUnit != null) {
                                                        i = R.id.min;
                                                        TextView min = e.m_2.k(root, i);
                                                        if (min != null) {
                                                            i = R.id.min_text;
                                                            TextView minText = e.m_2.k(root, i);
                                                            if (minText != null) {
                                                                i = R.id.min_text_container;
                                                                ImageView minTextContainer = e.m_2.k(root, i);
                                                                if (minTextContainer != null) {
                                                                    i = R.id.min_unit;
                                                                    TextView minUnit = e.m_2.k(root, i);
                                                                    if (minUnit != null) {
                                                                        i = R.id.play_button;
                                                                        ImageView playButton = e.m_2.k(root, i);
                                                                        if (playButton != null) {
                                                                            i = R.id.play_icon;
                                                                            ImageView playIcon = e.m_2.k(root, i);
                                                                            if (playIcon != null) {
                                                                                i = R.id.playback_speed_spinner;
                                                                                Spinner playbackSpeedSpinner = e.m_2.k(root, i);
                                                                                if (playbackSpeedSpinner != null) {
                                                                                    i = R.id.player_view;
                                                                                    PlayerView playerView = e.m_2.k(root, i);
                                                                                    if (playerView != null) {
                                                                                        i = R.id.player_view_container;
                                                                                        FrameLayout playerViewContainer = e.m_2.k(root, i);
                                                                                        if (playerViewContainer != null) {
                                                                                            i = R.id.progress_time;
                                                                                            TextView progressTime = e.m_2.k(root, i);
                                                                                            if (progressTime != null) {
                                                                                                i = R.id.seek_bar;
                                                                                                SeekBar seekBar = e.m_2.k(root, i);
                                                                                                if (seekBar != null) {
                                                                                                    i = R.id.speed_variation_spinner;
                                                                                                    Spinner speedVariationSpinner = e.m_2.k(root, i);
                                                                                                    if (speedVariationSpinner != null) {
                                                                                                        i = R.id.speeds_list_text;
                                                                                                        TextView speedsListText = e.m_2.k(root, i);
                                                                                                        if (speedsListText != null) {
                                                                                                            i = R.id.thumbnail;
                                                                                                            ImageView thumbnailView = e.m_2.k(root, i);
                                                                                                            if (thumbnailView != null) {
                                                                                                                i = R.id.top_timeline;
                                                                                                                ConstraintLayout topTimeline = e.m_2.k(root, i);
                                                                                                                if (topTimeline != null) {
                                                                                                                    // The layout's root must be a ScrollView, or this
                                                                                                                    // cast fails.
                                                                                                                    binding = new FragmentComputationBinding((ScrollView) root, avg, avgText, avgTextContainer, avgUnit, chart, fragmentVideo, fullscreen, max, maxText, maxTextContainer, maxTime, maxUnit, min, minText, minTextContainer, minUnit, playButton, playIcon, playbackSpeedSpinner, playerView, playerViewContainer, progressTime, seekBar, speedVariationSpinner, speedsListText, thumbnailView, topTimeline);
                                                                                                                    // With the animation, emptyState becomes true only
                                                                                                                    // when the transition calls back, so whatever that
                                                                                                                    // state drives waits for the animation. Without it,
                                                                                                                    // the state is set at once.
                                                                                                                    if (getNavArgs().showAnim) {
                                                                                                                        i1.a0_2 transition = new d0_2(M()).c(R.transition.shared_views).a(new e0_2() {
                                                                                                                            @Override
                                                                                                                            public void b(i1.a0_2 transition1) {
                                                                                                                                b_2.f(transition1, "transition");
                                                                                                                                getViewModel().emptyState.k(true);
                                                                                                                            }
                                                                                                                        });
                                                                                                                        H().m = transition;
                                                                                                                        H().q = true;
                                                                                                                    } else {
                                                                                                                        getViewModel().emptyState.k(true);
                                                                                                                    }

                                                                                                                    // Private preferences file, read in y() for the
                                                                                                                    // "isFirstComputation" flag.
                                                                                                                    SharedPreferences prefs = O0().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                                                                                                    b_2.e(prefs, "requireActivity().getSha\u2026xt.MODE_PRIVATE\n        )");
                                                                                                                    sharedPrefs = prefs;
                                                                                                                    getViewModel().computation.f(m0(), new ComputationObserver(this, 0));
                                                                                                                    getViewModel().speedHistory.f(m0(), new ComputationObserver(this, 1));
                                                                                                                    getViewModel().errorState.f(m0(), new ComputationObserver(this, 2));
                                                                                                                    getViewModel().emptyState.f(m0(), new ComputationObserver(this, 3));
                                                                                                                    getViewModel().loadingState.f(m0(), new ComputationObserver(this, 4));
                                                                                                                    // Back presses go to BackPressedCallback, which
                                                                                                                    // starts the return transition only once.
                                                                                                                    androidx.activity.g_2.a(O0().y,
                                                                                                                            this,
                                                                                                                            false,
                                                                                                                            new BackPressedCallback(),
                                                                                                                            2);
                                                                                                                    ie.a_2.a.c("OnCreateView");
                                                                                                                    FragmentComputationBinding binding = this.binding;
                                                                                                                    View view = binding == null ? null : binding.rootView;
                                                                                                                    b_2.d(view);
                                                                                                                    return view;
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. i still holds that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources()
                .getResourceName(i)));
    }

    /**
     * Sets the adapter's reset flag before the selection changes. Position 0 is ignored by
     * SpeedSelectedListener, so resetting never seeks the player.
     */
    public final void resetSpeedSpinner() {
        SpeedsAdapter adapter = speedsAdapter;
        if (adapter != null) {
            adapter.isReset = true;
        }

        FragmentComputationBinding binding = this.binding;
        if (binding != null) {
            Spinner speedsSpinner = binding.speedVariationSpinner;
            if (speedsSpinner != null) {
                speedsSpinner.setSelection(0);
            }
        }
    }

    public final void setupPlaybackSpeedSpinner() {
        // The order must match the position-to-speed switch below and the one in y(): 0 → 1.0, 1 →
        // 0.5, 2 → 0.2, 3 → 0.1.
        List<Integer> drawables = e.q_2.i(R.drawable.ic_x10, R.drawable.ic_x05, R.drawable.ic_x02, R.drawable.ic_x01);
        PlaybackSpeedAdapter playbackSpeedAdapter = new PlaybackSpeedAdapter(P0(), R.layout.spinner_item_playback_speed, drawables);

        FragmentComputationBinding binding = this.binding;
        if (binding != null) {
            Spinner playbackSpeedSpinner = binding.playbackSpeedSpinner;
            if (playbackSpeedSpinner != null) {
                playbackSpeedSpinner.setAdapter(playbackSpeedAdapter);
                playbackSpeedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Any position above 2 gives 0.1f. This mapping is repeated in y(), so the
                        // two must change together.
                        float speed = switch (position) {
                            case 0 -> 1.0f;
                            case 1 -> 0.5f;
                            case 2 -> 0.2f;
                            default -> 0.1f;
                        };

                        // Stored even when there is no player, so D0() can apply it later.
                        playbackSpeed = speed;
                        if (player != null) {
                            ((com.google.android.exoplayer2.d_2) player).c0(speed);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });
            }
        }
    }

    /**
     * An empty list still gets an adapter; the user only gets a notice that the computation will
     * be deleted. Each entry's delete action asks for confirmation in a dialog first.
     */
    public final void setupSpeedsList(List<SpeedAndTimestamp> speedsList, String maxSpeed) {
        if (speedsList.isEmpty()) {
            lc.a_2.e(P0(), l0(R.string.computation_will_be_deleted), 0,
                    true).show();
        }

        // A new adapter is built on every call. The listener set below keeps this same list, so
        // spinner positions always index into the list passed here.
        speedsAdapter = new SpeedsAdapter(P0(),
                R.layout.spinner_item_speed_and_timestamp,
                speedsList,
                maxSpeed,
                new xc.l_2() {
                    @Override
                    public Object invoke(Object item) {
                        SpeedAndTimestamp speedAndTimestamp = (SpeedAndTimestamp) item;
                        b_2.f(speedAndTimestamp, "speedAndTimestamp");

                        // One dialog per delete request. "No" is handled by ClickAction, and "yes"
                        // passes the entry and the dialog to ComputationClickHandler.
                        Dialog dialog = new Dialog(P0());
                        ViewHelpersKt.makeDialogTransparent(dialog);
                        dialog.setContentView(R.layout.dialog_deleting_speed_and_timestamp_confirmation);
                        dialog.show();

                        Button noButton = dialog.findViewById(R.id.no_button);
                        noButton.setOnClickListener(new ClickAction(dialog));

                        Button yesButton = dialog.findViewById(R.id.yes_button);
                        yesButton.setOnClickListener(new ComputationClickHandler(ComputationFragment.this,
                                speedAndTimestamp,
                                dialog));

                        return nc.m_2.a;
                    }
                });

        FragmentComputationBinding binding = this.binding;
        if (binding != null) {
            Spinner speedsSpinner = binding.speedVariationSpinner;
            if (speedsSpinner != null) {
                speedsSpinner.setAdapter(speedsAdapter);
                speedsSpinner.setOnItemSelectedListener(new SpeedSelectedListener(speedsList, ComputationFragment.this));
            }
        }
    }

    @Override
    public void x0() {
        U = true;
        if (player != null) {
            ((a0_2) player).i0();
        }
        player = null;
        isVideoReady = false;
        binding = null;
        // A null token removes every pending callback and message, not just one kind.
        handler.removeCallbacksAndMessages(null);
        wasPaused = false;
        speedsAdapter = null;
        ie.a_2.a.c("onDestroyView");
    }

    @Override
    public void B0() {
        U = true;
        FragmentComputationBinding binding = this.binding;
        if (binding != null) {
            ImageView playButton = binding.playButton;
            if (playButton != null) {
                ViewHelpersKt.setVisible(playButton);
            }
        }

        FragmentComputationBinding binding1 = this.binding;
        if (binding1 != null) {
            ImageView playIcon = binding1.playIcon;
            if (playIcon != null) {
                ViewHelpersKt.setVisible(playIcon);
            }
        }

        if (player != null) {
            ((com.google.android.exoplayer2.d_2) player).w(false);
        }
        // Read after pausing, so the position is the frame left on screen. With no player it is 0.
        savedPosition = player == null ? 0L : ((a0_2) player).getCurrentPosition();

        handler.removeCallbacksAndMessages(null);
        wasPaused = true;
        ie.a_2.a.c("onPause");
    }

    @Override
    public void D0() {
        U = true;
        ie.a_2.a.c("onResume");

        if (wasPaused) {
            if (player != null) {
                ((com.google.android.exoplayer2.d_2) player).Z(savedPosition);
            }

            FragmentComputationBinding binding = this.binding;
            if (binding != null) {
                ImageView playButton = binding.playButton;
                if (playButton != null) {
                    playButton.callOnClick();
                }
            }

            if (player != null) {
                ((com.google.android.exoplayer2.d_2) player).c0(playbackSpeed);
            }

            // Cleared so a later call with no pause in between does nothing.
            wasPaused = false;
        }
    }

    @Override
    public void N(com.google.android.exoplayer2.q_2 mediaItem, int reason) {
        z_2.h(this, mediaItem, reason);
    }

    @Override
    public void B(r_2 mediaMetadata) {
        z_2.i(this, mediaMetadata);
    }

    @Override
    public void D(w_2 player, w_2.d_2 events) {
        z_2.e(this, player, events);
    }

    @Override
    public void Z(com.google.android.exoplayer2.v_2 params) {
        z_2.l(this, params);
    }

    @Override
    public void a() {
        m4.y_2.o(this);
    }

    @Override
    public void e(e5.a_2 metadata) {
        z_2.j(this, metadata);
    }

    /**
     * Handles the ended and ready states only. The log at the end runs for every state change.
     */
    @Override
    public void y(int playbackState) {
        // playback ended
        if (playbackState == 4) {
            ie.a_2.a.c("VIDEO STATE IS ENDED");
            FragmentComputationBinding binding = this.binding;
            if (binding != null) {
                ImageView playButton = binding.playButton;
                b_2.e(playButton, "playButton");
                ViewHelpersKt.setVisible(playButton);
                ImageView playIcon = binding.playIcon;
                b_2.e(playIcon, "playIcon");
                ViewHelpersKt.setVisible(playIcon);
                ConstraintLayout topTimeline = binding.topTimeline;
                b_2.e(topTimeline, "topTimeline");
                ViewHelpersKt.setVisible(topTimeline);
                // Moves the bar to the full duration and copies the total-time label, so the end
                // state is still shown after the rewind below.
                binding.seekBar.setProgress((int) (player == null ? 0 : ((a0_2) player).getDuration()));
                binding.progressTime.setText(binding.maxTime.getText());

                // Rewinds to 0 and stays paused, so pressing play again starts from the beginning.
                isVideoEnded = true;
                if (player != null) {
                    ((com.google.android.exoplayer2.d_2) player).Z(0L);
                    ((com.google.android.exoplayer2.d_2) player).w(false);
                }
                handler.removeCallbacksAndMessages(null);

                // The tips notice shows whenever the flag is false or missing, because the default
                // is false. It only shows while a view is bound.
                if (!sharedPrefs.getBoolean("isFirstComputation", false)) {
                    lc.a_2.c(P0(), l0(R.string.if_the_results_are_bad_check_tips),
                            0, true).show();
                }
            }
        } else if (playbackState == 3) { // player ready
            // Ready handling runs only when the error state is unset or false.
            if (getViewModel().errorState.d() == null ||
                    b_2.a(getViewModel().errorState.d(), false)) {

                // Later ready reports, such as the one that follows the seek below, skip this
                // one-time setup.
                if (!isVideoReady) {
                    // initializing the video player the first time when being ready
                    isVideoReady = true;

                    if (seekTarget != -1L) {
                        ie.a_2.a.c("READY");
                        // When seekTarget equals initialPosition, playback starts at 0 instead of
                        // at the target.
                        if (player != null) {
                            ((com.google.android.exoplayer2.d_2) player).Z(seekTarget == initialPosition ? 0 : seekTarget);
                        }
                        if (player != null) {
                            ((com.google.android.exoplayer2.d_2) player).w(false); // pausing the video
                        }

                        FragmentComputationBinding binding = this.binding;
                        if (binding != null) {
                            ImageView playButton = binding.playButton;
                            b_2.e(playButton, "playButton");
                            ViewHelpersKt.setVisible(playButton);
                            ImageView playIcon = binding.playIcon;
                            b_2.e(playIcon, "playIcon");
                            ViewHelpersKt.setVisible(playIcon);
                            ConstraintLayout topTimeline = binding.topTimeline;
                            b_2.e(topTimeline, "topTimeline");
                            ViewHelpersKt.setVisible(topTimeline);
                        }

                        // Same mapping as the playback speed spinner. For example, index 2 gives
                        // 0.2f, and the unset value -1 gives 0.1f.
                        playbackSpeed = switch (playbackSpeedIndex) {
                            case 0 -> 1.0f;
                            case 1 -> 0.5f;
                            case 2 -> 0.2f;
                            default -> 0.1f;
                        };

                        if (player != null) {
                            ((com.google.android.exoplayer2.d_2) player).c0(playbackSpeed);
                        }

                    } else {
                        // Ready with no seek target: the view model's error state is raised and
                        // nothing is seeked.
                        getViewModel().errorState.k(true);
                    }
                }
            }
        }

        ie.a_2.a.c(b_2.k("isVideoReady ", isVideoReady));
    }

    @Override
    public void X(boolean playWhenReady, int reason) {
        z_2.k(this, playWhenReady, reason);
    }

    @Override
    public void q(int state) {
        m4.y_2.l(this, state);
    }

    @Override
    public void k(int reason) {
        z_2.n(this, reason);
    }

    @Override
    public void j0(boolean playWhenReady) {
        z_2.g(this, playWhenReady);
    }

    @Override
    public void K(int repeatMode) {
        z_2.s(this, repeatMode);
    }

    @Override
    public void f0(PlaybackException playbackException) {
        z_2.p(this, playbackException);
    }

    @Override
    public void v(PlaybackException playbackException) {
        z_2.o(this, playbackException);
    }

    @Override
    public void h(w_2.f_2 oldPosition,
                  w_2.f_2 newPosition,
                  int reason) {
        z_2.q(this, oldPosition, newPosition, reason);
    }

    @Override
    public void n(boolean shuffleModeEnabled) {
        m4.y_2.d(this, shuffleModeEnabled);
    }

    @Override
    public void Y(int width, int height) {
        z_2.v(this, width, height);
    }

    @Override
    public void t(f0_2 playbackParameters) {
        z_2.x(this, playbackParameters);
    }

    @Override
    public void F(int reason, boolean playWhenReady) {
        z_2.d(this, reason, playWhenReady);
    }

    @Override
    public void G(boolean isPlaying, int reason) {
        m4.y_2.k(this, isPlaying, reason);
    }

    @Override
    public void u(boolean isPlaying) {
        z_2.f(this, isPlaying);
    }

    @Override
    public void f(j6.o_2 videoSize) {
        z_2.y(this, videoSize);
    }

    @Override
    public void b() {
        z_2.r(this);
    }

    @Override
    public void d(List cues) {
        z_2.b(this, cues);
    }

    @Override
    public void A(com.google.android.exoplayer2.i_2 videoDecoderCounters) {
        z_2.c(this, videoDecoderCounters);
    }

    @Override
    public void E(v_2 trackGroups,
                  f6.l_2 trackSelections) {
        m4.y_2.r(this, trackGroups, trackSelections);
    }

    @Override
    public void w(w_2.b_2 availableCommands) {
        z_2.a(this, availableCommands);
    }

    @Override
    public void c(boolean isLoading) {
        z_2.u(this, isLoading);
    }

    @Override
    public void x(com.google.android.exoplayer2.e0_2 timeline,
                  int reason) {
        z_2.w(this, timeline, reason);
    }

    @Override
    public void C(boolean isPlaying) {
        z_2.t(this, isPlaying);
    }

    /**
     * Runs the return transition at most once. It makes the thumbnail and play controls visible,
     * pairs each shared view with a name built from the computation ID, and posts the navigation
     * home with the list position from the arguments.
     */
    private final class BackPressedCallback extends yc.j_2 implements xc.l_2 {
        private BackPressedCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object callback) {
            // Once isTransitionDone is set, later calls skip all of this.
            if (!isTransitionDone) {
                FragmentComputationBinding binding = ComputationFragment.this.binding;
                if (binding != null) {
                    ViewHelpersKt.setVisible(binding.thumbnail);
                    ViewHelpersKt.setVisible(binding.playButton);
                    ViewHelpersKt.setVisible(binding.playIcon);
                    // shared element views paired with their transition names
                    nc.g_2[] sharedElements = new nc.g_2[15];
                    // Names are "<computationId>_<suffix>". For example, ID 7 gives "7_thumbnail",
                    // which must match the name used on the home screen.
                    sharedElements[0] = new nc.g_2<>(binding.thumbnail, getNavArgs().computationId + "_thumbnail");
                    sharedElements[1] = new nc.g_2<>(binding.minUnit, getNavArgs().computationId + "_min_unit");
                    sharedElements[2] = new nc.g_2<>(binding.minTextContainer, getNavArgs().computationId + "_min_text_container");
                    sharedElements[3] = new nc.g_2<>(binding.minText, getNavArgs().computationId + "_min_text");
                    sharedElements[4] = new nc.g_2<>(binding.min, getNavArgs().computationId + "_min");
                    sharedElements[5] = new nc.g_2<>(binding.maxUnit, getNavArgs().computationId + "_max_unit");
                    sharedElements[6] = new nc.g_2<>(binding.maxTextContainer, getNavArgs().computationId + "_max_text_container");
                    sharedElements[7] = new nc.g_2<>(binding.maxText, getNavArgs().computationId + "_max_text");
                    sharedElements[8] = new nc.g_2<>(binding.max, getNavArgs().computationId + "_max");
                    sharedElements[9] = new nc.g_2<>(binding.avgUnit, getNavArgs().computationId + "_avg_unit");
                    sharedElements[10] = new nc.g_2<>(binding.avgTextContainer, getNavArgs().computationId + "_avg_text_container");
                    sharedElements[11] = new nc.g_2<>(binding.avgText, getNavArgs().computationId + "_avg_text");
                    sharedElements[12] = new nc.g_2<>(binding.avg, getNavArgs().computationId + "_avg");
                    sharedElements[13] = new nc.g_2<>(binding.playButton, getNavArgs().computationId + "_play_button");
                    sharedElements[14] = new nc.g_2<>(binding.playIcon, getNavArgs().computationId + "_play_icon");
                    androidx.navigation.fragment.a_2.b_2 extras = p.a_2.a(sharedElements);
                    int position = getNavArgs().position;
                    ActionToFragmentHomeArgs action = new ActionToFragmentHomeArgs(false, position);
                    // Navigation is posted to the fragment's view. If there is no view, nothing is
                    // posted, but the flag below is still set.
                    View view = ComputationFragment.this.W;
                    if (view != null) {
                        view.post(new androidx.emoji2.text.e_2(ComputationFragment.this,
                                action, extras));
                    }
                }
                // Set even when no binding exists, so the transition is never tried twice.
                isTransitionDone = true;
            }
            return nc.m_2.a;
        }
    }
}
