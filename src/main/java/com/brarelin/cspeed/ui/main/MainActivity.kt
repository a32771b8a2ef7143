/*
 * Runs the app's main screen. It wires the navigation host, a toolbar with a paged nav bar of
 * toggle icons, a feedback form, a bug-report MotionLayout animation and an adaptive banner ad.
 * Most clicks and callbacks go to separate listener classes that are each given this activity,
 * often with an integer code. Every lateinit view is assigned in onCreate, so onCreate must run
 * before any of those listeners or public methods touch them. Two LiveData events from
 * MainViewModel either return the pager to its first page or mark the premium prompt as seen in
 * the MyPrefs preferences and show it.
 */
package com.brarelin.cspeed.ui.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.brarelin.cspeed.R
import com.brarelin.cspeed.ui.home.HomeFragment
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Signal
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import es.dmoral.toasty.Toasty
import timber.log.Timber
import app.download.makeDialogTransparent
import app.main.listeners.BackboneTransitionListener
import app.main.listeners.BannerLayoutListener
import app.main.listeners.BaseActivity
import app.main.listeners.ClickListener
import app.main.listeners.DismissListener
import app.main.listeners.MotionTransitionListener
import app.main.listeners.NavPagerAdapter
import app.main.listeners.PremiumDialogListener
import app.main.listeners.PremiumPromptPageListener
import app.main.listeners.RemoveBackboneCallback
import app.main.listeners.ResultObserver
import app.main.listeners.ScrollSyncListener
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class MainActivity : BaseActivity() {
    // Allow vector drawables to be inflated from resources
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    val viewModel: MainViewModel by viewModels()

    companion object {
        @JvmField
        var isFirstLaunch = true
    }

    lateinit var navController: NavController
    lateinit var appBar: AppBarLayout
    lateinit var viewPager: LockedViewPager
    /**
     * Index into toggles of the selected tab. Minus one makes updateToggleIcon do nothing, while
     * 0, 1 and 2 choose the home, lamp and info icons.
     */
    @JvmField
    var selectedToggleIndex = 0
    lateinit var homeToggle: ImageView
    lateinit var tipsToggle: ImageView
    lateinit var aboutToggle: ImageView
    lateinit var premiumToggle: ImageView
    lateinit var toggles: Array<ImageView>
    lateinit var menuToggle: ImageView
    lateinit var crossToHamburger: AnimatedVectorDrawableCompat
    lateinit var hamburgerToCross: AnimatedVectorDrawableCompat
    lateinit var bugSuggTitle: EditText
    lateinit var bugSuggSummary: EditText

    lateinit var ladybugLayout: MotionLayout
    lateinit var wingsLayout: MotionLayout
    lateinit var scrimViewContainer: MotionLayout
    lateinit var scrimView: View
    lateinit var backboneImageView: ImageView
    @JvmField
    var isAnimating = false
    @JvmField
    var cachedDrawable: Animatable2Compat? = null


    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        MobileAds.initialize(this)

        Config.ignoreSignal(Signal.SIGXCPU)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        navController = navHostFragment.navController
        appBar = findViewById(R.id.app_bar)
        appBar.let {
            val appBarElevation =
                resources.getDimension(R.dimen.app_bar_elevation)
            it.elevation = appBarElevation
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        premiumToggle = findViewById<ImageView>(R.id.premium_toggle)

        // Private preferences file that is read by PremiumPromptPageListener and written by the
        // premium-screen event below.
        val sharedPref = getSharedPreferences(
            "MyPrefs",
            MODE_PRIVATE
        )

        viewPager = findViewById(R.id.nav_bar_view_pager)
        viewPager.adapter = NavPagerAdapter()

        viewPager.viewTreeObserver.addOnScrollChangedListener(
            ScrollSyncListener(
                this@MainActivity,
                viewPager
            )
        )
        viewPager.addOnPageChangeListener(
            PremiumPromptPageListener(
                sharedPref,
                this@MainActivity
            )
        )
        // The observer is bound to this activity's lifecycle, so events are delivered only while
        // it is at least started and are dropped after it is destroyed.
        viewModel.mainEvent.observe(this) {
            when (it) {
                MainViewModel.MainEvents.GoToFirstPage -> goToFirstPage()
                MainViewModel.MainEvents.GoToPremiumScreen -> {
                    // Storing isPremiumVersionDiscoveryMade before the tap target is shown keeps
                    // the prompt from being offered again.
                    with(sharedPref.edit()) {
                        this.putBoolean("isPremiumVersionDiscoveryMade", true)
                        // apply changes the in-memory value at once and writes to disk in the
                        // background, so any later read in this process already sees true.
                        this.apply()
                    }
                    TapTargetView.showFor(this, TapTarget.forView(premiumToggle, getString(R.string.get_premium)), PremiumDialogListener(this))
                }
            }
        }

        menuToggle = findViewById<ImageView>(R.id.menu_toggle)
        // Initialize animations
        crossToHamburger =
            AnimatedVectorDrawableCompat.create(this, R.drawable.avd_menu_cross_to_hamburger)!!
        hamburgerToCross =
            AnimatedVectorDrawableCompat.create(this, R.drawable.avd_menu_hamburger_to_cross)!!
        // The hamburger-to-cross drawable is set first to match isMenuClosed starting true, so the
        // first toggleMenuIcon call replays this same drawable.
        menuToggle.setImageDrawable(hamburgerToCross)

        // Each ClickListener receives this activity and a distinct code: 0 for the menu, 1 to 4
        // for the four tabs, 5 for send, 6 for the wings and 7 for the premium download button.
        menuToggle.setOnClickListener(ClickListener(this, 0))

        homeToggle = findViewById<ImageView>(R.id.home_toggle)
        tipsToggle = findViewById<ImageView>(R.id.tips_toggle)
        aboutToggle = findViewById<ImageView>(R.id.about_toggle)

        // The order matches selectedToggleIndex 0 to 2, the indices used by updateToggleIcon.
        toggles = arrayOf(homeToggle, tipsToggle, aboutToggle, premiumToggle)

        homeToggle.setOnClickListener(ClickListener(this, 1))
        tipsToggle.setOnClickListener(ClickListener(this, 2))
        aboutToggle.setOnClickListener(ClickListener(this, 3))
        premiumToggle.setOnClickListener(ClickListener(this, 4))

        bugSuggTitle = findViewById(R.id.bug_sugg_title)
        bugSuggSummary = findViewById(R.id.bug_sugg_summary)
        findViewById<Button>(R.id.send).setOnClickListener(ClickListener(this, 5))
        viewModel.sendFeedbackEvent.observe(this, ResultObserver(this, 0))

        viewModel.snackbarEvent.observe(this) { resultTitle ->
            resultTitle?.let {
                Toasty.info(
                    this,
                    it,
                    Snackbar.LENGTH_LONG,
                    true
                ).show()
            }
        }


        ladybugLayout = findViewById(R.id.bug_report_container)
        wingsLayout = findViewById(R.id.bug_report)
        scrimViewContainer = findViewById(R.id.scrim_view_container)
        scrimView = findViewById(R.id.scrim_view)
        backboneImageView = findViewById(R.id.expanding_backbone)

        wingsLayout.setOnClickListener(ClickListener(this, 6))
        // The callback is posted to the view's queue and runs on the main thread about one second
        // after onCreate.
        backboneImageView.postDelayed(
            RemoveBackboneCallback(this),
            1000
        )

        wingsLayout.addTransitionListener(BackboneTransitionListener(this))
        ladybugLayout.addTransitionListener(MotionTransitionListener(this))

        // An unwritten flag reads as false. On such a launch the app bar and bug-report container
        // are hidden and shifted right by the screen width, for example 1080 px on a
        // 1080-pixel-wide display, which places them just past the right edge.
        if (!sharedPref.getBoolean("firstTimeOpening", false)) {
            appBar.visibility = View.INVISIBLE
            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            appBar.translationX = screenWidth.toFloat()
            Timber.d("WAAAAA" + window.decorView.width.toFloat())
            ladybugLayout.visibility = View.INVISIBLE
            ladybugLayout.translationX = screenWidth.toFloat()
        } else {
            // Otherwise the home destination is opened through a deep link with firstTime=true.
            // popUpTo on the whole graph with inclusive set empties the back stack first, so home
            // becomes the root.
            val deepLink = Uri.parse("android-app://cspeed.example/home/?firstTime=true")
            navController.navigate(deepLink, navOptions {
                popUpTo(R.id.nav_graph) { inclusive = true }
            })
        }


    }

    /**
     * Writes the four values into the given constraint set. For translationX 10 and translationY
     * 5, the left wing gets (-10, -5) and the right wing gets (10, -5). The change shows only when
     * that constraint set is applied or transitioned to.
     */
    fun setWingsTranslation(
        motionLayout: MotionLayout,
        constraintSetId: Int,
        translationX: Float,
        translationY: Float
    ) {
        // The wings move mirrored horizontally and together vertically
        motionLayout.getConstraintSet(constraintSetId)
            .getConstraint(R.id.left_wing).transform.translationX = -translationX
        motionLayout.getConstraintSet(constraintSetId)
            .getConstraint(R.id.left_wing).transform.translationY = -translationY
        motionLayout.getConstraintSet(constraintSetId)
            .getConstraint(R.id.right_wing).transform.translationX = translationX
        motionLayout.getConstraintSet(constraintSetId)
            .getConstraint(R.id.right_wing).transform.translationY = -translationY
    }


    @SuppressLint("MissingPermission")
    fun loadBannerAd() {
        // On API 30 and above the activity's display gives the real metrics, while older versions
        // use the window manager's default display. Only density and widthPixels are used below.
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.getRealMetrics(displayMetrics)
        } else {
            windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        val density = displayMetrics.density

        val adContainerLayout = findViewById<FrameLayout>(R.id.bannerAdView)
        // The container width is in pixels and is 0 before the first layout pass, in which case
        // the screen width is used. Dividing by density gives dp, so 1080 px at density 2.75
        // becomes 392.7, truncated to 392 for the adaptive size.
        val adWidth = (adContainerLayout.width.toFloat().takeIf { it != 0.0f }
            ?: displayMetrics.widthPixels.toFloat()) / density
        val adaptiveSize =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth.toInt())

        val adView = AdView(this)

        // The AdView goes into the container right away. Its size and loading are left to
        // BannerLayoutListener, which receives the computed adaptiveSize.
        adContainerLayout.addView(adView)

        // A mutable boolean, false at first, passed to the layout listener so one flag persists
        // across its repeated global-layout callbacks.
        val initialLayoutComplete = Ref.BooleanRef()

        adContainerLayout.viewTreeObserver.addOnGlobalLayoutListener(
            BannerLayoutListener(initialLayoutComplete, adView, this, adaptiveSize, adContainerLayout)
        )
    }

    /**
     * On the home screen, or when the nav host has no back stack, leaving takes two presses within
     * two seconds. For example, a press at 0 s shows a toast, a press at 1.5 s leaves, and a press
     * at 2.5 s would show the toast again.
     */
    override fun onBackPressed() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val backstackEntryCount = navHostFragment.childFragmentManager.backStackEntryCount

        Timber.d(navHostFragment.childFragmentManager.fragments.toString())


        // fragments[0] is the nav host's first child fragment, and the double-press rule applies
        // only when that fragment is a HomeFragment.
        if (backstackEntryCount == 0 || navHostFragment.childFragmentManager.fragments[0] is HomeFragment) {
            if (backPressedOnce) {
                super.onBackPressed()
            } else {
                backPressedOnce = true
                Toasty.info(
                    this,
                    getString(R.string.click_back_again),
                    Toast.LENGTH_SHORT,
                    true
                ).show()
                // The reset is posted to the main looper, so it runs on the same thread that reads
                // the flag in onBackPressed.
                Handler(Looper.getMainLooper()).postDelayed({
                    backPressedOnce = false
                }, 2000) // Reset the flag after 2 seconds
            }
        } else {
            super.onBackPressed()
        }


    }

    /**
     * Stays true only during the two-second window after the first back press on the home screen.
     */
    var backPressedOnce = false
    var isMenuClosed = true
    @JvmField
    var premiumDialog: Dialog? = null

    /**
     * Flips isMenuClosed and plays the matching drawable. The drawable must be set on the view
     * before start, because only the drawable shown by menuToggle is seen animating.
     */
    fun toggleMenuIcon() {
        val drawable: AnimatedVectorDrawableCompat
        if (isMenuClosed) {
            isMenuClosed = false
            drawable = hamburgerToCross
        } else {
            isMenuClosed = true
            drawable = crossToHamburger
        }
        menuToggle.setImageDrawable(drawable)
        drawable.start()
    }

    /**
     * Does nothing when the pager is already on page 0, so the menu icon is not flipped without a
     * page change. The body runs in viewModelScope, which dispatches on the main thread.
     */
    fun goToFirstPage() {
        if (viewPager.currentItem != 0) {
            viewModel.viewModelScope.launch {
                viewPager.setCurrentItem(0)
                toggleMenuIcon()
            }
        }
    }

    /**
     * Builds the dialog but does not show it. The kept reference lets the button dismiss it and
     * later clicks reuse it; the dismiss listener puts the outline premium icon back.
     */
    fun showPremiumDialog() {
        val dialog = Dialog(this)
        dialog.makeDialogTransparent()
        dialog.setContentView(R.layout.dialog_premium)
        val downloadPremiumButton: Button = dialog.findViewById(R.id.download_premium_button)
        // Runs click code 7, then dismisses whatever dialog premiumDialog holds at click time.
        // That is this dialog unless showPremiumDialog has since replaced the reference.
        downloadPremiumButton.setOnClickListener {
            ClickListener(this, 7).onClick(it)
            premiumDialog?.dismiss()
        }
        dialog.setOnDismissListener(DismissListener(this))

        // Keep a reference to the new dialog
        premiumDialog = dialog
    }


    /**
     * Changes only the selected toggle's image. The other toggles keep the image they already
     * show.
     */
    fun updateToggleIcon() {
        if (selectedToggleIndex != -1) {

            val iconRes = when (selectedToggleIndex) {
                0 -> R.drawable.ic_home
                1 -> R.drawable.ic_lamp
                2 -> R.drawable.ic_info
                else -> R.drawable.ic_info
            }
            toggles[selectedToggleIndex].setImageResource(iconRes)
        }
    }


}
