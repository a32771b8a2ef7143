package app.ui.fragments;

import android.view.View;

import androidx.annotation.NonNull;

import com.brarelin.cspeed.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Names the intro's tabs after its pages. */
public final class TaskAdapter implements TabLayoutMediator.TabConfigurationStrategy {
    public final View root;

    public TaskAdapter(View root) {
        this.root = root;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.terms_tab : R.string.privacy_tab);
    }
}
