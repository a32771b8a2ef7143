package app.home.callbacks;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.brarelin.cspeed.ui.home.HomeFragment;
import com.brarelin.cspeed.ui.home.HomeViewModel;
import com.brarelin.cspeed.ui.processing.ProcessingFragment;

import databinding.ComputationItemBinding;

/**
 * One listener class for three actions. kind is fixed by the constructor and decides the types of
 * target and argument.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SwitchClickListener(HomeFragment fragment, ComputationItemBinding binding) {
        kind = 1;
        this.target = fragment;
        this.argument = binding;
    }

    public SwitchClickListener(HomeFragment homeFragment, xc.a_2 function0) {
        kind = 0;
        this.target = homeFragment;
        this.argument = function0;
    }

    public SwitchClickListener(ProcessingFragment fragment, EditText[] textInputs) {
        kind = 2;
        this.target = fragment;
        this.argument = textInputs;
    }

    @Override
    public final void onClick(View it) {
        // kind 2 and any other value besides 0 and 1 take the default branch, which expects a
        // ProcessingFragment and EditText[].
        switch (kind) {
            case 0 -> {
                xc.a_2 function0 = (xc.a_2) argument;
                HomeFragment fragment = (HomeFragment) this.target;
                String[] strArr = HomeFragment.permissions;
                mb.b_2.f(fragment, "this$0");
                mb.b_2.f(function0, "$checkStoragePermissionsAndNavigate");
                fragment.runAfterQuiz(function0);
            }
            // The new coroutine starts first; then the MotionLayout in binding.min is moved to
            // progress 0.
            case 1 -> {
                HomeFragment fragment = (HomeFragment) this.target;
                ComputationItemBinding this_apply = (ComputationItemBinding) this.argument;
                String[] strArr = HomeFragment.permissions;
                mb.b_2.f(fragment, "this$0");
                mb.b_2.f(this_apply, "$this_apply");
                HomeViewModel viewModel = fragment.getViewModel();
                p9.a0_2.c(e.j_2.c(viewModel), null, 0, new HomeViewModelCoroutine(viewModel, null), 3, null);
                ((MotionLayout) this_apply.min).u(0.0F);
            }
            default -> {
                EditText[] editTextArr = (EditText[]) argument;
                ProcessingFragment processingFragment = (ProcessingFragment) target;
                int i  = ProcessingFragment.UNSET_STATE;
                mb.b_2.f(processingFragment, "this$0");
                mb.b_2.f(editTextArr, "$textInputs");
                // Clears focus on every input the listener was built with.
                processingFragment.clearFocusOfAll(editTextArr);
            }
        }
    }
}
