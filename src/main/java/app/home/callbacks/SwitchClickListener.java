package app.home.callbacks;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.brarelin.cspeed.ui.home.HomeFragment;
import com.brarelin.cspeed.ui.home.HomeViewModel;
import com.brarelin.cspeed.ui.processing.ProcessingFragment;

import com.brarelin.cspeed.databinding.FragmentHomeBinding;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One listener class for three actions. kind is fixed by the constructor and decides the types of
 * target and argument.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SwitchClickListener(HomeFragment fragment, FragmentHomeBinding binding) {
        kind = 1;
        this.target = fragment;
        this.argument = binding;
    }

    public SwitchClickListener(HomeFragment homeFragment, Function0 function0) {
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
                Function0 function0 = (Function0) argument;
                HomeFragment fragment = (HomeFragment) this.target;
                String[] strArr = HomeFragment.permissions;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(function0, "$checkStoragePermissionsAndNavigate");
                fragment.runAfterQuiz(function0);
            }
            // The new coroutine starts first; then the snackbar MotionLayout is moved to progress 0.
            case 1 -> {
                HomeFragment fragment = (HomeFragment) this.target;
                FragmentHomeBinding this_apply = (FragmentHomeBinding) this.argument;
                String[] strArr = HomeFragment.permissions;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                HomeViewModel viewModel = fragment.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeViewModelCoroutine(viewModel, null));
                ((MotionLayout) this_apply.motionLayout).setProgress(0.0F);
            }
            default -> {
                EditText[] editTextArr = (EditText[]) argument;
                ProcessingFragment processingFragment = (ProcessingFragment) target;
                Intrinsics.checkNotNullParameter(processingFragment, "this$0");
                Intrinsics.checkNotNullParameter(editTextArr, "$textInputs");
                // Clears focus on every input the listener was built with.
                processingFragment.clearFocusOfAll(editTextArr);
            }
        }
    }
}
