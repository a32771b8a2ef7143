package app.insets;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Insets listener for a {@link ViewPager} that passes the insets on to every direct child.
 * <p>
 * The returned insets are reduced to the smallest values that any of the children reported.
 */
public class WindowInsetsApplier implements OnApplyWindowInsetsListener {

    public final ViewPager group;
    /**
     * Reused on every call as scratch space, so its values only mean something during one call of
     * onApplyWindowInsets.
     */
    public final Rect insets;

    /**
     * Creates a new {@link WindowInsetsApplier} for a layout. The layout is needed to reach its
     * children when {@link #onApplyWindowInsets(View, WindowInsetsCompat)} is called.
     *
     * @param group the layout whose direct children receive the insets.
     */
    public WindowInsetsApplier(ViewPager group) {
        this.group = group;
        insets = new Rect();
    }

    /**
     * Dispatches the insets to all the direct children and keeps the smallest values they report.
     *
     * @param v            The view to apply the insets to.
     * @param windowInsets The insets to apply.
     * @return {@link WindowInsetsCompat} with the smallest values found.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View v,
                                                  final WindowInsetsCompat windowInsets) {
        final WindowInsetsCompat insetsCompat = ViewCompat.onApplyWindowInsets(v, windowInsets);
        if (insetsCompat.isConsumed()) {
            return insetsCompat;
        }

        // Start from the insets the view itself applied.
        insets.left = insetsCompat.getSystemWindowInsetLeft();
        insets.top = insetsCompat.getSystemWindowInsetTop();
        insets.right = insetsCompat.getSystemWindowInsetRight();
        insets.bottom = insetsCompat.getSystemWindowInsetBottom();

        final int childCount = group.getChildCount();
        // With no children the view's own values come back. Children can only lower a value: view
        // top 48, children 48 and 0 gives top 0.
        for (int i = 0; i < childCount; i++) {
            final View child = group.getChildAt(i);

            // Every child gets the same insetsCompat, not the running minimum.
            final WindowInsetsCompat applied = ViewCompat.dispatchApplyWindowInsets(child, insetsCompat);
            // Take the smallest of all the insets for the direct children of the layout
            insets.left = Math.min(applied.getSystemWindowInsetLeft(), insets.left);
            insets.top = Math.min(applied.getSystemWindowInsetTop(), insets.top);
            insets.right = Math.min(applied.getSystemWindowInsetRight(), insets.right);
            insets.bottom = Math.min(applied.getSystemWindowInsetBottom(), insets.bottom);
        }

        // Return the insets with the smallest values.
        return insetsCompat.replaceSystemWindowInsets(insets.left, insets.top, insets.right, insets.bottom);
    }
}
