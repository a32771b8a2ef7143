package app.insets;

import android.graphics.Rect;
import android.view.View;

import m0.d0_2;
import m0.n_2;
import m0.w_2;

/**
 * Insets listener for an {@link InsetsLayout} that passes the insets on to every direct child.
 * <p>
 * The returned insets are reduced to the smallest values that any of the children reported.
 */
public class WindowInsetsApplier implements n_2 {

    /**
     * Reused on every call as scratch space, so its values only mean something during one call of
     * a.
     */
    public final InsetsLayout group;
    public final Rect insets;

    /**
     * Creates a new {@link WindowInsetsApplier} for a layout. The layout is needed to reach its
     * children when {@link #a(View, d0_2)} is called.
     *
     * @param group the layout whose direct children receive the insets.
     */
    public WindowInsetsApplier(InsetsLayout group) {
        this.group = group;
        insets = new Rect();
    }

    /**
     * Dispatches the insets to all the direct children and keeps the smallest values they report.
     *
     * @param v            The view to apply the insets to.
     * @param windowInsets The insets to apply.
     * @return {@link d0_2} with the smallest values found.
     */
    @Override
    public d0_2 a(final View v,
                                                  final d0_2 windowInsets) {
        final d0_2 insetsCompat = w_2.p(v, windowInsets);
        if (insetsCompat.g()) {
            return insetsCompat;
        }

        // Start from the insets the view itself applied.
        insets.left = insetsCompat.c();
        insets.top = insetsCompat.e();
        insets.right = insetsCompat.d();
        insets.bottom = insetsCompat.b();

        final int childCount = group.getChildCount();
        // With no children the view's own values come back. Children can only lower a value: view
        // top 48, children 48 and 0 gives top 0.
        for (int i = 0; i < childCount; i++) {
            final View child = group.getChildAt(i);

            // Every child gets the same insetsCompat, not the running minimum.
            final d0_2 applied = w_2.e(child, insetsCompat);
            // Take the smallest of all the insets for the direct children of the layout
            insets.left = Math.min(applied.c(), insets.left);
            insets.top = Math.min(applied.e(), insets.top);
            insets.right = Math.min(applied.d(), insets.right);
            insets.bottom = Math.min(applied.b(), insets.bottom);
        }

        // Return the insets with the smallest values.
        return insetsCompat.h(insets.left, insets.top, insets.right, insets.bottom);
    }
}
