package app.main.listeners;

import android.content.SharedPreferences;

import com.brarelin.cspeed.ui.main.MainActivity;
import com.brarelin.cspeed.ui.main.MainViewModel;

import p9.a0_2;

public final class PremiumPromptPageListener extends l1.b_2.l_2 {


    public final SharedPreferences preferences;


    public final MainActivity activity;

    public PremiumPromptPageListener(SharedPreferences preferences, MainActivity activity) {
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void c(int position) {
        // Only page 1 triggers discovery, and only while isPremiumVersionDiscoveryMade is false. A
        // missing flag counts as false, so a fresh install triggers it.
        if (position == 1 && !preferences.
                getBoolean("isPremiumVersionDiscoveryMade", false)) {
            MainViewModel viewModel = activity.getViewModel();
            a0_2.c(e.j_2.c(viewModel), null, 0, new PremiumDiscoveryBlock(viewModel, null), 3, null);
        }
    }



}
