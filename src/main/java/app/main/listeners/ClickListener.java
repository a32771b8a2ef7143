/*
 * One click handler class serves the main screen, and its kind, fixed at construction, picks the
 * action on click. Every branch works on fields and methods of the MainActivity it holds. Kinds 0
 * to 3 switch the pager or bottom navigation, 4 and 7 deal with premium, and 5 starts a view model
 * coroutine. Kinds 6 and 8 and the default drive the wings, ladybug and scrim motion layouts. The
 * value 9, and any value outside 0 to 8, takes the default branch.
 */
package app.main.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.ui.main.LockedViewPager;
import com.brarelin.cspeed.ui.main.MainActivity;
import com.brarelin.cspeed.ui.main.MainViewModel;

import app.download.ViewHelpersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                this.activity = activity;
        }
    }

    @Override
    public final void onClick(View view) {
        MainActivity owner;
        switch (this.kind) {
            case 0: {
                owner = this.activity;
                owner.toggleMenuIcon();
                LockedViewPager pager = owner.viewPager;

                // Flips between two pages: page 0 goes to 1, and any other page, not only 1, goes
                // back to 0.
                int newItem = pager.getCurrentItem() == 0 ? 1 : 0;
                pager.setCurrentItem(newItem);
                return;
            }
            case 1: {
                owner = this.activity;
                // selectedToggleIndex values 0, 1 and 2 mark home, tips and about. Tapping the tab
                // that is already selected does nothing, so the same destination is not pushed
                // again.
                if (owner.selectedToggleIndex != 0) {
                    // This runs while selectedToggleIndex still holds the previous tab, before the
                    // new filled icon and index are set.
                    owner.updateToggleIcon();
                    ImageView homeToggle = owner.homeToggle;

                    homeToggle.setImageResource(R.drawable.ic_home_filled);
                    owner.selectedToggleIndex = 0;
                    // Popping up to the graph itself, inclusively, clears the whole back stack, so
                    // back does not walk through earlier tabs.
                    NavOptions options = new NavOptions.Builder()
                            .setPopUpTo(R.id.nav_graph, true)
                            .build();

                    // Home is opened with firstTime=true in the deep link query.
                    Uri destination = Uri.parse("android-app://cspeed.example/home/?firstTime=true");
                    NavController controller = owner.navController;

                    controller.navigate(destination, options);
                    return;
                }

                return;
            }
            case 2: {
                owner = this.activity;
                if (owner.selectedToggleIndex != 1) {
                    owner.updateToggleIcon();
                    ImageView tipsToggle = owner.tipsToggle;

                    tipsToggle.setImageResource(R.drawable.ic_lamp_filled);
                    owner.selectedToggleIndex = 1;
                    NavOptions options = new NavOptions.Builder()
                            .setPopUpTo(R.id.nav_graph, true)
                            .build();

                    Uri destination = Uri.parse("android-app://cspeed.example/tips");
                    NavController controller = owner.navController;

                    controller.navigate(destination, options);
                    return;
                }

                return;
            }
            case 3: {
                owner = this.activity;
                if (owner.selectedToggleIndex != 2) {
                    owner.updateToggleIcon();
                    ImageView aboutToggle = owner.aboutToggle;

                    aboutToggle.setImageResource(R.drawable.ic_info_filled);
                    owner.selectedToggleIndex = 2;
                    NavOptions options = new NavOptions.Builder()
                            .setPopUpTo(R.id.nav_graph, true)
                            .build();

                    Uri destination = Uri.parse("android-app://cspeed.example/about");
                    NavController controller = owner.navController;

                    controller.navigate(destination, options);
                    return;
                }

                return;
            }
            case 4: {
                owner = this.activity;
                ImageView premiumToggle = owner.premiumToggle;

                // The filled icon is set before the dialog shows. DismissListener kind 0 puts the
                // outline icon back when the dialog is dismissed.
                premiumToggle.setImageResource(R.drawable.ic_premium_filled);
                // The dialog is built on the first tap through showPremiumDialog and reused
                // afterwards. The second null check keeps the tap harmless if the dialog is still
                // null.
                if (owner.premiumDialog == null) {
                    owner.showPremiumDialog();
                }

                Dialog dialog = owner.premiumDialog;
                if (dialog != null) {
                    dialog.show();
                    return;
                }

                return;
            }
            case 5: {
                owner = this.activity;
                ViewHelpersKt.hideKeyboard(owner, owner.getLadybugLayout());
                MainViewModel model = owner.getViewModel();
                // The task is launched in the view model's scope, so it is cancelled when the view
                // model is cleared, not tied to this click.
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainViewModelTask(model, null));
                return;
            }
            case 6: {
                owner = this.activity;
                ViewGroup wings = owner.wingsLayout;

                // Swapping in a do-nothing listener stops further taps on the wings from starting
                // this sequence again.
                wings.setOnClickListener(NoOpClickListener.INSTANCE);
                owner.getLadybugLayout().transitionToEnd();
                MotionLayout scrim = owner.scrimViewContainer;

                // The start-to-end transition is picked first, so transitionToEnd runs that one
                // whatever transition the scrim held before.
                scrim.setTransition(R.id.start, R.id.end);
                scrim = owner.scrimViewContainer;

                scrim.transitionToEnd();
                return;
            }
            case 7: {
                Activity current = this.activity;
                // Opens the URL from resources with ACTION_VIEW and leaves the choice of app to
                // the system.
                String url = current.getString(R.string.premium_version_url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                current.startActivity(intent);
                return;
            }
            case 8: {
                owner = this.activity;
                MotionLayout wings = owner.wingsLayout;

                wings.transitionToState(R.id.end);
                // Marks the activity as animating as soon as the wings start toward their end
                // state.
                owner.isAnimating = true;
                return;
            }
            default: {
                owner = this.activity;
                ViewGroup wings = owner.wingsLayout;

                // Same sequence as kind 6, but with EmptyClickListener in place of
                // NoOpClickListener; both ignore clicks.
                wings.setOnClickListener(EmptyClickListener.INSTANCE);
                owner.getLadybugLayout().transitionToEnd();
                MotionLayout scrim = owner.scrimViewContainer;

                scrim.setTransition(R.id.start, R.id.end);
                scrim = owner.scrimViewContainer;

                scrim.transitionToEnd();
            }
        }
    }
}
