/*
 * Callback for a tapped item: its view and its computation id.
 */
package app.home.callbacks;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, long computationId);
}
