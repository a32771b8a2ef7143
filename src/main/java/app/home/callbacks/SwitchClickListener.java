/*
 * Dispatches each click by the kind set in its constructor. Kind 0 passes an action to
 * HomeFragment.runAfterQuiz. Kind 1 launches HomeViewModelCoroutine in the home view model's scope
 * and resets the binding's MotionLayout. Any other kind, which the third constructor sets to 2,
 * passes the given EditText array to the ProcessingFragment's clearFocusOfAll.
 */
package app.home.callbacks;

import android.view.View;
import android.widget.EditText;

import com.brarelin.cspeed.ui.home.HomeFragment;
import com.brarelin.cspeed.ui.home.HomeViewModel;
import com.brarelin.cspeed.ui.processing.ProcessingFragment;

import com.brarelin.cspeed.databinding.FragmentHomeBinding;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Constructor order doesn't follow kind values: the binding constructor sets 1 and the action
     * constructor sets 0.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public SwitchClickListener(HomeFragment fragment, FragmentHomeBinding binding) {
        kind = 1;
        this.target = fragment;
        this.argument = binding;
    }

    public SwitchClickListener(HomeFragment homeFragment, Function0 action) {
        kind = 0;
        this.target = homeFragment;
        this.argument = action;
    }

    public SwitchClickListener(ProcessingFragment fragment, EditText[] textInputs) {
        kind = 2;
        this.target = fragment;
        this.argument = textInputs;
    }

    @Override
    public final void onClick(View view) {
        // target and argument are cast by kind, so each pair must come from the matching
        // constructor; a mismatched pair throws ClassCastException.
        switch (kind) {
            case 0 -> {
                Function0 action = (Function0) argument;
                HomeFragment fragment = (HomeFragment) this.target;
                fragment.runAfterQuiz(action);
            }
            // The new coroutine starts first; then the snackbar MotionLayout is moved to progress 0.
            case 1 -> {
                HomeFragment fragment = (HomeFragment) this.target;
                FragmentHomeBinding binding = (FragmentHomeBinding) this.argument;
                HomeViewModel viewModel = fragment.getViewModel();
                // The Job returned by launch isn't kept.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeViewModelCoroutine(viewModel, null));
                binding.motionLayout.setProgress(0.0F);
            }
            default -> {
                EditText[] textInputs = (EditText[]) argument;
                ProcessingFragment processingFragment = (ProcessingFragment) target;
                processingFragment.clearFocusOfAll(textInputs);
            }
        }
    }
}
