package ui.processing;

import android.view.View;
import android.widget.AdapterView;

import app.download.UnitConverter;

import com.brarelin.cspeed.ui.processing.ProcessingFragment;
import com.brarelin.cspeed.ui.processing.ProcessingViewModel;

public final class ProcessingItemSelectedListener implements
  AdapterView.OnItemSelectedListener {
        public final ProcessingFragment fragment;

        public ProcessingItemSelectedListener(ProcessingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemSelected(
          AdapterView<?> parent, View view, int position, long id) {

            // Position indexes SPEED_UNITS directly, so the spinner entries must be in the same order as
            // that array, and any position past its end throws.
            String speedUnit = UnitConverter.SPEED_UNITS[position];
            // The unit is stored on both the fragment and the view model so each reads the same
            // selection.
            fragment.speedUnit = speedUnit;
            ProcessingViewModel viewModel = fragment.getViewModel();
            viewModel.setSpeedUnit(speedUnit);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            //nothing to be done here
        }
    }
