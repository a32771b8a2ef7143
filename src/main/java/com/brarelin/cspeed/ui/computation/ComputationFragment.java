/*
 * Drives the computation screen from a view model. onCreateView binds the layout, sets up the
 * shared-element enter transition and registers observers on five LiveData values, each served by
 * a ComputationFragmentCallbacks chosen by an integer code. Playback state lives in fields shared
 * by the lifecycle methods and the player callbacks. onPause saves the position and onResume seeks
 * back and presses play again, while onPlaybackStateChanged applies seekTarget and
 * playbackSpeedIndex on the first ready state and resets the controls on end. The setup methods
 * fill the speed list spinner, the playback speed spinner and the chart, and BackPressedCallback
 * builds the shared-element pairs and navigates home once.
 */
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
import android.widget.Toast;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;
import androidx.navigation.fragment.NavHostFragment;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.model.SpeedAndTimestamp;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.Player;

import com.brarelin.cspeed.databinding.FragmentComputationBinding;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.download.ViewHelpersKt;

import androidx.transition.Transition;
import androidx.transition.TransitionInflater;
import androidx.transition.TransitionListenerAdapter;

import actions.ActionFragmentComputationToFragmentHome;
import actions.HiltComputationFragment;
import actions.ClickAction;
import actions.ComputationClickHandler;
import actions.ComputationFragmentArgs;
import actions.ComputationFragmentCallbacks;
import actions.PlaybackSpeedAdapter;
import actions.SpeedsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import es.dmoral.toasty.Toasty;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.source.TrackGroupArray;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;

import kotlin.jvm.internal.Reflection;

import timber.log.Timber;

/**
 * Screen for one saved computation: plays its video, lets the user jump to recorded speeds and
 * change playback speed, keeps the playback position across pause and resume, and on back plays a
 * shared-element transition home. Most player callbacks below only forward their arguments and
 * this fragment to the listener defaults; only onPlaybackStateChanged() holds its own logic.
 */
public final class ComputationFragment extends HiltComputationFragment implements Player.Listener {
    /**
     * Arguments are parsed on the first getNavArgs() call, not at construction. If the fragment
     * was created without an arguments Bundle, ArgumentsProvider throws at that moment.
     */
    public final NavArgsLazy<ComputationFragmentArgs> navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(ComputationFragmentArgs.class), new ArgumentsProvider(this));
    /**
     * OwnerFragmentProvider returns this fragment, so the view model sits in this fragment's own
     * ViewModelStore. It therefore outlives each view: onDestroyView clears view fields here but
     * leaves the view model and its LiveData values in place.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ComputationViewModel.class), new ViewModelStoreProvider(new OwnerFragmentProvider(this)), this::getDefaultViewModelCreationExtras, null);
    /**
     * Guards BackPressedCallback so that the transition setup and the navigation home happen on
     * the first back press only.
     */
    public boolean isTransitionDone;
    /**
     * Null before onCreateView assigns it and after onDestroyView clears it, which is why the
     * methods below check it before touching any view.
     */
    public FragmentComputationBinding binding;
    /**
     * Released and set to null in onDestroyView, so each use in this class is null-checked.
     */
    public ExoPlayer player;
    public SharedPreferences sharedPrefs;
    /**
     * Local one-shot guard for the first STATE_READY handling in onPlaybackStateChanged(). It is
     * separate from the view model's isVideoReady LiveData, and onDestroyView resets it so the
     * next view runs that setup again.
     */
    public boolean isVideoReady;
    public List<SpeedAndTimestamp> speedsList = Collections.emptyList();
    /**
     * -1 means no target has been set. If it is still -1 the first time the player reports ready,
     * onPlaybackStateChanged() sets the view model's isVideoReady flag instead of seeking.
     */
    public long seekTarget = -1L;
    /**
     * -1 means no index has been chosen. The switch in onPlaybackStateChanged() sends every value outside 0..2 to 0.1f,
     * so an unset index plays at 0.1x.
     */
    public int playbackSpeedIndex = -1;
    /**
     * Compared with seekTarget in onPlaybackStateChanged(): when the two are equal, the first seek goes to 0 instead of
     * to seekTarget.
     */
    public long initialPosition;
    /**
     * Rebuilt by setupSpeedsList() and flagged by resetSpeedSpinner(). It is dropped in
     * onDestroyView together with the spinner it feeds.
     */
    public SpeedsAdapter speedsAdapter;
    /**
     * Bound to the main looper. Every pending message and callback on it is removed on pause, on
     * video end and on view destruction, so queued work cannot run against a paused player or a
     * cleared binding.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept apart from the player so it survives a pause and can be applied again in onResume(), and so
     * it can be chosen before a player exists.
     */
    public float playbackSpeed = 1.0f;
    /**
     * Set together with savedPosition in onPause() and consumed in onResume(). onDestroyView() clears it so a rebuilt
     * view never seeks to a stale position.
     */
    public boolean wasPaused;
    /**
     * Player position in milliseconds, taken in onPause() after the player is paused; it stays 0
     * if no player existed at that time.
     */
    public long savedPosition;
    /**
     * Becomes true when playback reaches STATE_ENDED.
     */
    public boolean isVideoEnded;
    /**
     * Inflated from the chart ViewStub by setupChart(). It is cleared in onDestroyView because a
     * ViewStub can be inflated only once, and the next view brings a new, uninflated stub.
     */
    public LineChart lineChart;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches the created state. Results go to ComputationFragmentCallbacks with code
     * 5.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ComputationFragmentCallbacks(this, 5));

    public final ComputationFragmentArgs getNavArgs() {
        return (ComputationFragmentArgs) navArgs.getValue();
    }

    /**
     * The first call creates or fetches the view model from this fragment's store through
     * ViewModelStoreProvider, and later calls return the same instance.
     */
    public final ComputationViewModel getViewModel() {
        return (ComputationViewModel) viewModel.getValue();
    }

    /**
     * Looks up each required view in a fixed order, then builds the binding. After that it sets
     * the transition, opens preferences, adds the observers, fills the playback speed spinner and
     * adds the back callback, all of which need binding to be set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false, because the fragment manager attaches
        // the returned view itself.
        View root = inflater
                .inflate(R.layout.fragment_computation, null, false);
        // i is set before each lookup, so when a check fails i still holds that view's ID. For
        // example, if R.id.max is missing, the chain stops there and the exception names
        // R.id.max's resource name.
        int i = R.id.avg;
        TextView avg = root.findViewById(i);
        if (avg != null) {
            i = R.id.avg_text;
            TextView avgText = root.findViewById(i);
            if (avgText != null) {
                i = R.id.avg_text_container;
                ImageView avgTextContainer = root.findViewById(i);
                if (avgTextContainer != null) {
                    i = R.id.avg_unit;
                    TextView avgUnit = root.findViewById(i);
                    if (avgUnit != null) {
                        i = R.id.chart;
                        // Kept as a stub here; setupChart() inflates it into the LineChart when
                        // data first arrives.
                        ViewStub chart = root.findViewById(i);
                        if (chart != null) {
                            i = R.id.fragment_video;
                            ConstraintLayout fragmentVideo = root.findViewById(i);
                            if (fragmentVideo != null) {
                                i = R.id.fullscreen;
                                ImageView fullscreen = root.findViewById(i);
                                if (fullscreen != null) {
                                    i = R.id.max;
                                    TextView max = root.findViewById(i);
                                    if (max != null) {
                                        i = R.id.max_text;
                                        TextView maxText = root.findViewById(i);
                                        if (maxText != null) {
                                            i = R.id.max_text_container;
                                            ImageView maxTextContainer = root.findViewById(i);
                                            if (maxTextContainer != null) {
                                                i = R.id.max_time;
                                                TextView maxTime = root.findViewById(i);
                                                if (maxTime != null) {
                                                    i = R.id.max_unit;
                                                    TextView maxUnit = root.findViewById(i);
                                                    if (maxUnit != null) {
                                                        i = R.id.min;
                                                        TextView min = root.findViewById(i);
                                                        if (min != null) {
                                                            i = R.id.min_text;
                                                            TextView minText = root.findViewById(i);
                                                            if (minText != null) {
                                                                i = R.id.min_text_container;
                                                                ImageView minTextContainer = root.findViewById(i);
                                                                if (minTextContainer != null) {
                                                                    i = R.id.min_unit;
                                                                    TextView minUnit = root.findViewById(i);
                                                                    if (minUnit != null) {
                                                                        i = R.id.play_button;
                                                                        ImageView playButton = root.findViewById(i);
                                                                        if (playButton != null) {
                                                                            i = R.id.play_icon;
                                                                            ImageView playIcon = root.findViewById(i);
                                                                            if (playIcon != null) {
                                                                                i = R.id.playback_speed_spinner;
                                                                                Spinner playbackSpeedSpinner = root.findViewById(i);
                                                                                if (playbackSpeedSpinner != null) {
                                                                                    i = R.id.player_view;
                                                                                    PlayerView playerView = root.findViewById(i);
                                                                                    if (playerView != null) {
                                                                                        i = R.id.player_view_container;
                                                                                        FrameLayout playerViewContainer = root.findViewById(i);
                                                                                        if (playerViewContainer != null) {
                                                                                            i = R.id.progress_time;
                                                                                            TextView progressTime = root.findViewById(i);
                                                                                            if (progressTime != null) {
                                                                                                i = R.id.seek_bar;
                                                                                                SeekBar seekBar = root.findViewById(i);
                                                                                                if (seekBar != null) {
                                                                                                    i = R.id.speed_variation_spinner;
                                                                                                    Spinner speedVariationSpinner = root.findViewById(i);
                                                                                                    if (speedVariationSpinner != null) {
                                                                                                        i = R.id.speeds_list_text;
                                                                                                        TextView speedsListText = root.findViewById(i);
                                                                                                        if (speedsListText != null) {
                                                                                                            i = R.id.thumbnail;
                                                                                                            ImageView thumbnailView = root.findViewById(i);
                                                                                                            if (thumbnailView != null) {
                                                                                                                i = R.id.top_timeline;
                                                                                                                ConstraintLayout topTimeline = root.findViewById(i);
                                                                                                                if (topTimeline != null) {
                                                                                                                    // The root is cast to ScrollView, so the layout's
                                                                                                                    // root element must be a ScrollView or this line
                                                                                                                    // throws ClassCastException.
                                                                                                                    binding = new FragmentComputationBinding((ScrollView) root, avg, avgText, avgTextContainer, avgUnit, chart, fragmentVideo, fullscreen, max, maxText, maxTextContainer, maxTime, maxUnit, min, minText, minTextContainer, minUnit, playButton, playIcon, playbackSpeedSpinner, playerView, playerViewContainer, progressTime, seekBar, speedVariationSpinner, speedsListText, thumbnailView, topTimeline);
                                                                                                                    // With the animation, isTransitionCompleted becomes true only
                                                                                                                    // when the transition calls back, so whatever that
                                                                                                                    // state drives waits for the animation. Without it,
                                                                                                                    // the state is set at once.
                                                                                                                    if (getNavArgs().showAnim) {
                                                                                                                        Transition transition = TransitionInflater.from(getContext()).inflateTransition(R.transition.shared_views).addListener(new TransitionListenerAdapter() {
                                                                                                                            @Override
                                                                                                                            public void onTransitionEnd(Transition endedTransition) {
                                                                                                                                getViewModel().isTransitionCompleted.setValue(true);
                                                                                                                            }
                                                                                                                        });
                                                                                                                        setSharedElementEnterTransition(transition);
                                                                                                                        // Lets the shared-element enter transition begin
                                                                                                                        // without waiting for the previous fragment's exit
                                                                                                                        // transition to finish.
                                                                                                                        setAllowEnterTransitionOverlap(true);
                                                                                                                    } else {
                                                                                                                        getViewModel().isTransitionCompleted.setValue(true);
                                                                                                                    }

                                                                                                                    // Private preferences file, read in onPlaybackStateChanged() for the
                                                                                                                    // "isFirstComputation" flag.
                                                                                                                    sharedPrefs = requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                                                                                                    // The observers use the view lifecycle owner, so
                                                                                                                    // they stop when the view is destroyed and are added
                                                                                                                    // again with the next view. The integer selects
                                                                                                                    // which handler the shared callback class runs: 0 to
                                                                                                                    // 4 here, 5 for the activity result.
                                                                                                                    getViewModel().computation.observe(getViewLifecycleOwner(), new ComputationFragmentCallbacks(this, 0));
                                                                                                                    getViewModel().speedHistory.observe(getViewLifecycleOwner(), new ComputationFragmentCallbacks(this, 1));
                                                                                                                    getViewModel().isVideoReady.observe(getViewLifecycleOwner(), new ComputationFragmentCallbacks(this, 2));
                                                                                                                    getViewModel().isTransitionCompleted.observe(getViewLifecycleOwner(), new ComputationFragmentCallbacks(this, 3));
                                                                                                                    getViewModel().isReadyToPlay.observe(getViewLifecycleOwner(), new ComputationFragmentCallbacks(this, 4));
                                                                                                                    // Has to come after binding is assigned, since the
                                                                                                                    // method fills binding.playbackSpeedSpinner and does
                                                                                                                    // nothing when binding is null.
                                                                                                                    setupPlaybackSpeedSpinner();
                                                                                                                    // Bound to the view lifecycle and added enabled.
                                                                                                                    // While this view exists, every back press goes to
                                                                                                                    // BackPressedCallback instead of the default back
                                                                                                                    // handling.
                                                                                                                    OnBackPressedDispatcherKt.addCallback(requireActivity().getOnBackPressedDispatcher(),
                                                                                                                            getViewLifecycleOwner(),
                                                                                                                            true,
                                                                                                                            new BackPressedCallback());
                                                                                                                    Timber.d("OnCreateView");
                                                                                                                    FragmentComputationBinding binding = this.binding;
                                                                                                                    View view = binding == null ? null : binding.rootView;
                                                                                                                    // binding was assigned above in this same branch, so
                                                                                                                    // this check only guards the null-safe read.
                                                                                                                    Intrinsics.checkNotNull(view);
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
        // Reached only when a lookup above returned null. The message names the resource of the ID
        // that i held at that moment.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources()
                .getResourceName(i)));
    }

    /**
     * Flags the adapter first, then moves the speed spinner back to position 0.
     * SpeedSelectedListener ignores position 0, so a reset does not seek the player.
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
        // The order must match the position-to-speed switch below and the one in onPlaybackStateChanged(): 0 → 1.0, 1 →
        // 0.5, 2 → 0.2, 3 → 0.1.
        List<Integer> drawables = Arrays.asList(R.drawable.ic_x10, R.drawable.ic_x05, R.drawable.ic_x02, R.drawable.ic_x01);
        // The four drawables become the spinner's items, so a spinner position equals an index in
        // this list.
        PlaybackSpeedAdapter playbackSpeedAdapter = new PlaybackSpeedAdapter(requireContext(), R.layout.spinner_item_playback_speed, drawables);

        FragmentComputationBinding binding = this.binding;
        if (binding != null) {
            Spinner playbackSpeedSpinner = binding.playbackSpeedSpinner;
            if (playbackSpeedSpinner != null) {
                playbackSpeedSpinner.setAdapter(playbackSpeedAdapter);
                playbackSpeedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Any position above 2 gives 0.1f. This mapping is repeated in onPlaybackStateChanged(), so the
                        // two must change together.
                        float speed = switch (position) {
                            case 0 -> 1.0f;
                            case 1 -> 0.5f;
                            case 2 -> 0.2f;
                            default -> 0.1f;
                        };

                        // Stored even when there is no player, so onResume() can apply it later.
                        playbackSpeed = speed;
                        // playbackSpeed is stored above before this check, so a choice made with
                        // no player is not lost.
                        if (player != null) {
                            player.setPlaybackSpeed(speed);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });
            }
        }
    }

    /**
     * Builds the speed list adapter with a per-item callback that asks whether to delete that
     * entry. No is handled by ClickAction and Yes by ComputationClickHandler with the chosen item.
     * An empty list only adds a warning toast; the adapter and listener are still set.
     */
    public final void setupSpeedsList(List<SpeedAndTimestamp> speedsList, String maxSpeed) {
        // With no recorded speeds, a warning toast from computation_will_be_deleted is shown
        // before the empty adapter is set.
        if (speedsList.isEmpty()) {
            Toasty.warning(requireContext(), getString(R.string.computation_will_be_deleted), Toast.LENGTH_SHORT,
                    true).show();
        }

        speedsAdapter = new SpeedsAdapter(requireContext(),
                R.layout.spinner_item_speed_and_timestamp,
                speedsList,
                maxSpeed,
                new Function1() {
                    @Override
                    public Object invoke(Object item) {
                        SpeedAndTimestamp speedAndTimestamp = (SpeedAndTimestamp) item;

                        // requireContext() throws IllegalStateException if the fragment is no
                        // longer attached when an item's callback fires.
                        Dialog dialog = new Dialog(requireContext());
                        ViewHelpersKt.makeDialogTransparent(dialog);
                        dialog.setContentView(R.layout.dialog_deleting_speed_and_timestamp_confirmation);
                        // The buttons are looked up after setContentView because they exist only
                        // once that layout is set. If the layout lacks no_button or yes_button,
                        // findViewById returns null and the setOnClickListener call below throws.
                        dialog.show();

                        Button noButton = dialog.findViewById(R.id.no_button);
                        noButton.setOnClickListener(new ClickAction(dialog));

                        Button yesButton = dialog.findViewById(R.id.yes_button);
                        yesButton.setOnClickListener(new ComputationClickHandler(ComputationFragment.this,
                                speedAndTimestamp,
                                dialog));

                        // Kotlin's Function1 must return a value, so Unit.INSTANCE stands in for
                        // no result.
                        return Unit.INSTANCE;
                    }
                });

        FragmentComputationBinding binding = this.binding;
        if (binding != null) {
            Spinner speedsSpinner = binding.speedVariationSpinner;
            if (speedsSpinner != null) {
                speedsSpinner.setAdapter(speedsAdapter);
                // The listener holds its own reference to speedsList, so passing a new list means
                // installing a new listener with the new adapter, as this does.
                speedsSpinner.setOnItemSelectedListener(new SpeedSelectedListener(speedsList, ComputationFragment.this));
            }
        }
    }

    /** Plots speed against time (s) in the chart stub, inflated on first use and kept hidden until showChart(). */
    public final void setupChart(List<SpeedAndTimestamp> speeds, String speedUnit) {
        // With no view there is no chart stub, so the data is not plotted.
        if (binding == null) {
            return;
        }
        // Inflates only on the first call for this view, because inflating the same stub twice
        // would throw.
        if (lineChart == null) {
            lineChart = (LineChart) binding.chart.inflate();
        }
        List<Entry> entries = new ArrayList<>();
        for (SpeedAndTimestamp speed : speeds) {
            // x is the timestamp divided by 1000, turning the millisecond timestamps used for
            // seeking into seconds; y is the speed. Entries keep the list's order.
            entries.add(new Entry((float) (speed.getTimestamp() / 1000), (float) speed.getSpeed()));
        }
        // setData replaces any earlier data, so a second call redraws the chart instead of adding
        // points. invalidate() forces the redraw.
        lineChart.setData(new LineData(new LineDataSet(entries, speedUnit)));
        lineChart.invalidate();
    }

    /**
     * Does nothing before setupChart() has inflated the chart for the current view.
     */
    public final void showChart() {
        if (lineChart != null) {
            lineChart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Frees the player and clears every reference tied to the view, so nothing keeps the old views
     * alive. The flags are reset so the next view runs its first-ready setup again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            // release() frees the player's decoders and the instance cannot be used again, which
            // is why player is set to null next.
            player.release();
        }
        player = null;
        isVideoReady = false;
        binding = null;
        // Removes queued callbacks that could otherwise run after binding became null.
        handler.removeCallbacksAndMessages(null);
        wasPaused = false;
        speedsAdapter = null;
        lineChart = null;
        Timber.d("onDestroyView");
    }

    /**
     * Shows the play button and icon, pauses the player, stores its position in savedPosition and
     * cancels handler work. It also sets wasPaused, which onResume() checks before restoring
     * anything.
     */
    @Override
    public void onPause() {
        super.onPause();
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
            player.setPlayWhenReady(false);
        }
        // Read after playback is paused; 0 when there is no player.
        savedPosition = player == null ? 0L : player.getCurrentPosition();

        handler.removeCallbacksAndMessages(null);
        wasPaused = true;
        Timber.d("onPause");
    }

    /**
     * Acts only after a pause seen by this view. The first resume after onCreateView does nothing,
     * because wasPaused starts false and onDestroyView clears it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

        if (wasPaused) {
            if (player != null) {
                // Seeks first, so the click below resumes from the saved position rather than from
                // wherever the player stopped.
                player.seekTo(savedPosition);
            }

            FragmentComputationBinding binding = this.binding;
            if (binding != null) {
                ImageView playButton = binding.playButton;
                if (playButton != null) {
                    // callOnClick() runs the play button's click listener directly, with no touch
                    // feedback, so whatever a tap on it does also happens here.
                    playButton.callOnClick();
                }
            }

            if (player != null) {
                // Puts back the last speed kept in playbackSpeed.
                player.setPlaybackSpeed(playbackSpeed);
            }

            wasPaused = false;
        }
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters params) {
        Player.Listener.super.onPlaybackParametersChanged(params);
    }

    @Override
    public void onSeekProcessed() {
        Player.Listener.super.onSeekProcessed();
    }

    @Override
    public void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    /**
     * Only STATE_ENDED and STATE_READY change anything; other states such as buffering and idle
     * only reach the log line at the end.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // playback ended
        if (playbackState == Player.STATE_ENDED) {
            Timber.d("VIDEO STATE IS ENDED");
            FragmentComputationBinding binding = this.binding;
            if (binding != null) {
                ImageView playButton = binding.playButton;
                ViewHelpersKt.setVisible(playButton);
                ImageView playIcon = binding.playIcon;
                ViewHelpersKt.setVisible(playIcon);
                ConstraintLayout topTimeline = binding.topTimeline;
                ViewHelpersKt.setVisible(topTimeline);
                // Fills the seek bar to the full duration in milliseconds. The int cast holds
                // durations up to 2,147,483,647 ms, about 24.8 days.
                binding.seekBar.setProgress((int) (player == null ? 0 : player.getDuration()));
                // Copies the total-time label into the progress label, so the display reads as
                // finished.
                binding.progressTime.setText(binding.maxTime.getText());

                isVideoEnded = true;
                if (player != null) {
                    // Rewinds to 0 and pauses, so the next play starts from the beginning while
                    // the seek bar and label set above still show the end.
                    player.seekTo(0L);
                    player.setPlayWhenReady(false);
                }
                handler.removeCallbacksAndMessages(null);

                // getBoolean defaults to false, so the tip toast shows unless "isFirstComputation"
                // is stored as true.
                if (!sharedPrefs.getBoolean("isFirstComputation", false)) {
                    Toasty.info(requireContext(), getString(R.string.if_the_results_are_bad_check_tips),
                            Toast.LENGTH_SHORT, true).show();
                }
            }
        } else if (playbackState == Player.STATE_READY) { // player ready
            // Ready handling runs only when the view model's isVideoReady is unset or false.
            if (getViewModel().isVideoReady.getValue() == null ||
                    Intrinsics.areEqual(getViewModel().isVideoReady.getValue(), false)) {

                // Second guard: without the local flag, later STATE_READY events, for example
                // after a seek that buffers, would repeat this setup.
                if (!isVideoReady) {
                    // initializing the video player the first time when being ready
                    isVideoReady = true;

                    if (seekTarget != -1L) {
                        Timber.d("READY");
                        if (player != null) {
                            // With seekTarget 4200 and initialPosition 0, the player seeks to
                            // 4200. When both equal 7000, it seeks to 0 instead.
                            player.seekTo(seekTarget == initialPosition ? 0 : seekTarget);
                        }
                        if (player != null) {
                            // Paused right after the seek so the video waits at the target frame
                            // behind the visible play button.
                            player.setPlayWhenReady(false); // pausing the video
                        }

                        FragmentComputationBinding binding = this.binding;
                        if (binding != null) {
                            ImageView playButton = binding.playButton;
                            ViewHelpersKt.setVisible(playButton);
                            ImageView playIcon = binding.playIcon;
                            ViewHelpersKt.setVisible(playIcon);
                            ConstraintLayout topTimeline = binding.topTimeline;
                            ViewHelpersKt.setVisible(topTimeline);
                        }

                        // Turns the chosen index into a speed. For example, playbackSpeedIndex 1
                        // gives 0.5x and 2 gives 0.2x. The result overwrites any earlier spinner
                        // choice held in playbackSpeed.
                        playbackSpeed = switch (playbackSpeedIndex) {
                            case 0 -> 1.0f;
                            case 1 -> 0.5f;
                            case 2 -> 0.2f;
                            default -> 0.1f;
                        };

                        if (player != null) {
                            player.setPlaybackSpeed(playbackSpeed);
                        }

                    } else {
                        // Ready with no seek target: the view model's isVideoReady flag is set and
                        // nothing is seeked.
                        getViewModel().isVideoReady.setValue(true);
                    }
                }
            }
        }

        // Logs on every state change, whichever branch ran.
        Timber.d("isVideoReady " + isVideoReady);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onPlayerError(ExoPlaybackException playbackException) {
        Player.Listener.super.onPlayerError(playbackException);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                                        Player.PositionInfo newPosition,
                                        int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onDeviceInfoChanged(com.google.android.exoplayer2.device.DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups,
                                com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        Player.Listener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline,
                                  int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    /**
     * Run by the back dispatcher; the callback argument is not used. Because the callback stays
     * enabled, back presses after isTransitionDone is set are consumed and do nothing.
     */
    private final class BackPressedCallback extends Lambda implements Function1 {
        private BackPressedCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object callback) {
            if (!isTransitionDone) {
                FragmentComputationBinding binding = ComputationFragment.this.binding;
                if (binding != null) {
                    // Makes these three views visible before they are named as shared elements, so
                    // the return transition animates views that are showing.
                    ViewHelpersKt.setVisible(binding.thumbnail);
                    ViewHelpersKt.setVisible(binding.playButton);
                    ViewHelpersKt.setVisible(binding.playIcon);
                    // shared element views paired with their transition names
                    Pair[] sharedElements = new Pair[15];
                    sharedElements[0] = new Pair<>(binding.thumbnail, getNavArgs().computationId + "_thumbnail");
                    sharedElements[1] = new Pair<>(binding.minUnit, getNavArgs().computationId + "_min_unit");
                    sharedElements[2] = new Pair<>(binding.minTextContainer, getNavArgs().computationId + "_min_text_container");
                    sharedElements[3] = new Pair<>(binding.minText, getNavArgs().computationId + "_min_text");
                    sharedElements[4] = new Pair<>(binding.min, getNavArgs().computationId + "_min");
                    sharedElements[5] = new Pair<>(binding.maxUnit, getNavArgs().computationId + "_max_unit");
                    sharedElements[6] = new Pair<>(binding.maxTextContainer, getNavArgs().computationId + "_max_text_container");
                    sharedElements[7] = new Pair<>(binding.maxText, getNavArgs().computationId + "_max_text");
                    sharedElements[8] = new Pair<>(binding.max, getNavArgs().computationId + "_max");
                    sharedElements[9] = new Pair<>(binding.avgUnit, getNavArgs().computationId + "_avg_unit");
                    sharedElements[10] = new Pair<>(binding.avgTextContainer, getNavArgs().computationId + "_avg_text_container");
                    sharedElements[11] = new Pair<>(binding.avgText, getNavArgs().computationId + "_avg_text");
                    sharedElements[12] = new Pair<>(binding.avg, getNavArgs().computationId + "_avg");
                    sharedElements[13] = new Pair<>(binding.playButton, getNavArgs().computationId + "_play_button");
                    sharedElements[14] = new Pair<>(binding.playIcon, getNavArgs().computationId + "_play_icon");
                    FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(sharedElements);
                    // The item position from this screen's arguments goes to the home destination
                    // through the action.
                    int position = getNavArgs().itemPosition;
                    ActionFragmentComputationToFragmentHome action = new ActionFragmentComputationToFragmentHome(false, position);
                    View view = ComputationFragment.this.getView();
                    if (view != null) {
                        // Posted to the view's message queue, so navigation runs on a later
                        // main-thread pass after the visibility changes above.
                        view.post(() -> NavHostFragment.findNavController(ComputationFragment.this)
                                .navigate(action, extras));
                    }
                }
                // Set even when binding is null, so with no view the first back press is still
                // consumed once and later presses do nothing.
                isTransitionDone = true;
            }
            return Unit.INSTANCE;
        }
    }
}
