package app.ui.fragments;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.download.ViewHelpersKt;

/**
 * A touch anywhere on the page hides the keyboard; the touch is not consumed.
 */
public final class RootViewTouchListener implements View.OnTouchListener {
    public final View root;

    public RootViewTouchListener(View root) {
        this.root = root;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewHelpersKt.hideKeyboard(root.getContext(), root);
        return false;
    }
}
