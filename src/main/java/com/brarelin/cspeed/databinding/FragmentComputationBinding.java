/*
 * Groups the views of the computation screen so code can reach them as fields. As in the home-list
 * row, avg, max and min each have a value, Text, TextContainer and Unit view, and max adds
 * maxTime. The root is a ScrollView. The constructor stores every view as given, with no lookup or
 * null check.
 */
package com.brarelin.cspeed.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

/** View binding of fragment_computation; ComputationFragment looks the views up. */
public final class FragmentComputationBinding {
    public final ScrollView rootView;
    public final TextView avg, avgText, avgUnit, max, maxText, maxTime, maxUnit, min, minText, minUnit, progressTime, speedsListText;
    public final ImageView avgTextContainer, fullscreen, maxTextContainer, minTextContainer, playButton, playIcon, thumbnail;
    /**
     * A ViewStub only marks where the chart goes; once inflated, the stub leaves the hierarchy and
     * this field still refers to the stub, not to the chart.
     */
    public final ViewStub chart;
    public final ConstraintLayout fragmentVideo, topTimeline;
    /**
     * Both spinners are held as plain Spinner; the adapters they show are set elsewhere.
     */
    public final Spinner playbackSpeedSpinner, speedVariationSpinner;
    public final PlayerView playerView;
    public final FrameLayout playerViewContainer;
    /**
     * seekBar, progressTime and the play views are separate fields, so each can be updated without
     * searching the tree.
     */
    public final SeekBar seekBar;

    public FragmentComputationBinding(ScrollView rootView, TextView avg, TextView avgText, ImageView avgTextContainer, TextView avgUnit, ViewStub chart,
            ConstraintLayout fragmentVideo, ImageView fullscreen, TextView max, TextView maxText, ImageView maxTextContainer, TextView maxTime,
            TextView maxUnit, TextView min, TextView minText, ImageView minTextContainer, TextView minUnit, ImageView playButton, ImageView playIcon,
            Spinner playbackSpeedSpinner, PlayerView playerView, FrameLayout playerViewContainer, TextView progressTime, SeekBar seekBar,
            Spinner speedVariationSpinner, TextView speedsListText, ImageView thumbnail, ConstraintLayout topTimeline) {
        // Parameters are stored one to one, so callers must follow the constructor's parameter
        // order, which differs from the order the fields are declared in.
        this.rootView = rootView;
        this.avg = avg;
        this.avgText = avgText;
        this.avgTextContainer = avgTextContainer;
        this.avgUnit = avgUnit;
        this.chart = chart;
        this.fragmentVideo = fragmentVideo;
        this.fullscreen = fullscreen;
        this.max = max;
        this.maxText = maxText;
        this.maxTextContainer = maxTextContainer;
        this.maxTime = maxTime;
        this.maxUnit = maxUnit;
        this.min = min;
        this.minText = minText;
        this.minTextContainer = minTextContainer;
        this.minUnit = minUnit;
        this.playButton = playButton;
        this.playIcon = playIcon;
        this.playbackSpeedSpinner = playbackSpeedSpinner;
        this.playerView = playerView;
        this.playerViewContainer = playerViewContainer;
        this.progressTime = progressTime;
        this.seekBar = seekBar;
        this.speedVariationSpinner = speedVariationSpinner;
        this.speedsListText = speedsListText;
        this.thumbnail = thumbnail;
        this.topTimeline = topTimeline;
    }
}
