/*
 * Shows the quiz as a transparent dialog of fixed size, whose content is a two-page ViewPager2 the
 * user cannot swipe. The pager field is set in onViewCreated and cleared in onDestroyView, so it
 * is null outside that span. dismissCallback is dropped once the dialog is dismissed.
 */
package app.quiz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import app.download.ViewHelpersKt;

import com.brarelin.cspeed.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class QuizDialogFragment extends DialogFragment {
    public ViewPager2 pager;
    public Function0<Unit> dismissCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_quiz, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewPager2 pager = view.findViewById(R.id.quiz_pages_view_pager);
        pager.setAdapter(new QuizPagerAdapter(this));
        // With swiping disabled, pages change only from code, for example through setCurrentItem
        // on pager.
        pager.setUserInputEnabled(false);
        this.pager = pager;
        // getDialog() is null when the fragment is not shown as a dialog, and then transparency
        // and sizing are skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            ViewHelpersKt.makeDialogTransparent(dialog);
            // getDimensionPixelSize rounds the dimension to whole pixels, which Window.setLayout
            // expects.
            int width = getResources().getDimensionPixelSize(R.dimen.quiz_dialog_width);
            int height = getResources().getDimensionPixelSize(R.dimen.quiz_dialog_height);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(width, height);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field stops the fragment from holding a destroyed view hierarchy while the
        // fragment itself lives on.
        pager = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissCallback = null;
    }
}
