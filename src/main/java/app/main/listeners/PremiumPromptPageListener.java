/*
 * On each page selection, if page 1 is chosen and the isPremiumVersionDiscoveryMade preference is
 * false, launches PremiumDiscoveryBlock as a coroutine in MainViewModel's viewModelScope. The
 * coroutine is therefore tied to the view model's lifetime, not to this listener.
 */
package app.main.listeners;

import android.content.SharedPreferences;

import com.brarelin.cspeed.ui.main.MainActivity;
import com.brarelin.cspeed.ui.main.MainViewModel;

import androidx.lifecycle.ViewModelKt;
import androidx.viewpager.widget.ViewPager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PremiumPromptPageListener extends ViewPager.SimpleOnPageChangeListener {


    public final SharedPreferences preferences;


    public final MainActivity activity;

    public PremiumPromptPageListener(SharedPreferences preferences, MainActivity activity) {
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // A missing key reads as false, so the launch also happens when the preference was never
        // written.
        if (position == 1 && !preferences.
                getBoolean("isPremiumVersionDiscoveryMade", false)) {
            MainViewModel viewModel = activity.getViewModel();
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PremiumDiscoveryBlock(viewModel, null));
        }
    }



}
