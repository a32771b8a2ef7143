/*
 * Seeks the fragment's player to the timestamp of the chosen speed entry and moves the seek bar
 * and time label to match. Position 0 is ignored, which is the position resetSpeedSpinner()
 * selects.
 */
package com.brarelin.cspeed.ui.computation;

import android.view.View;
import android.widget.AdapterView;

import com.brarelin.cspeed.model.SpeedAndTimestamp;

import com.brarelin.cspeed.databinding.FragmentComputationBinding;

import timber.log.Timber;

import util.VideoUtils;

import java.util.List;

public final class SpeedSelectedListener
        implements AdapterView.OnItemSelectedListener {
    public final List<SpeedAndTimestamp> speeds;
    public final ComputationFragment fragment;

    public SpeedSelectedListener(List<SpeedAndTimestamp> list, ComputationFragment fragment) {
        speeds = list;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position n reads list index n-1. For example, position 3 seeks to the timestamp of
        // speeds.get(2).
        if (position > 0) {
            int index = position - 1;
            Timber.d("Selected: " + speeds.get(index) + " from position: " + index);

            FragmentComputationBinding binding = fragment.binding;
            // With no binding nothing happens, not even the seek.
            if (binding != null) {
                if (fragment.player != null) {
                    fragment.player.seekTo(
                            (long) speeds.get(index).getTimestamp());
                }
                // Given the same timestamp as the seek, so seek bar progress uses the player's
                // unit of milliseconds.
                binding.seekBar.setProgress((int) speeds.get(index).getTimestamp());
                binding.progressTime.setText(VideoUtils.formatTime(speeds.get(index).getTimestamp()));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
