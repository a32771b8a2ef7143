/*
 * Helpers for icons, dialogs, the keyboard, view visibility, speed statistics, network checks and
 * the wave view, written as top-level and extension functions. Speed lists go through
 * extractSpeeds before formatSpeedStat reduces them to one string. The two wave functions animate
 * separate WaveView properties, and only the water-level one reads and writes the shared
 * MainActivity.isFirstLaunch flag, which blocks new level animations while one is running.
 */
@file:JvmName("ViewHelpersKt")
package app.download

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.brarelin.cspeed.model.SpeedAndTimestamp
import com.brarelin.cspeed.ui.main.MainActivity
import com.gelitenight.waveview.library.WaveView
import timber.log.Timber
import android.os.Build
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI

/**
 * Sets an animated vector drawable on the image view; when [startNow] is set,
 * the animation is restarted each time it ends.
 */
fun setAnimatedIcon(resId: Int, imageView: ImageView, context: Context, startNow: Boolean = false): Animatable2Compat {
    imageView.setImageDrawable(AnimatedVectorDrawableCompat.create(context, resId))
    val animatedIcon = imageView.drawable as Animatable2Compat
    // When startNow is false, no callback is registered and nothing here starts the drawable, so
    // the caller must call start() on the returned object.
    if (startNow) {
        animatedIcon.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                // Starting again from onAnimationEnd makes the icon loop until the callback is
                // removed or the drawable is replaced.
                animatedIcon.start()
            }
        })
    }
    return animatedIcon
}

/**
 * Make the dialog's window background transparent.
 */
fun Dialog.makeDialogTransparent() {
    this.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
}

/**
 * Format the average, minimum or maximum speed with one decimal; "0" for an empty list.
 */
fun List<SpeedAndTimestamp>.formatSpeedStat(type: String): String {
    // An empty list returns "0" before type is checked, so an unknown type only throws for a
    // non-empty list.
    val stat: Double? = when {
        this.isEmpty() ->
            return "0"
        type == "avg" -> this.extractSpeeds().average()
        type == "min" -> this.extractSpeeds().minOrNull()
        type == "max" -> this.extractSpeeds().maxOrNull()
        else -> throw Exception("Input is wrong")
    }
    // Uses the default locale, so the decimal separator can differ by device; speeds 1.0 and 2.0
    // with "avg" give "1.5".
    return String.format("%.1f", stat)
}

/**
 * Hide keyboard from screen
 */
fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Extract speed values of list of SpeedAndTimestamp instances.
 */
fun List<SpeedAndTimestamp>.extractSpeeds(): List<Double> {
    val speedList = mutableListOf<Double>()
    // Each speed is appended in list order, so the result has the same size and order as the
    // receiver.
    this.map { speedAndTS ->
        speedList.add(speedAndTS.speed)
    }
    return speedList
}

/**
 * Starts main wave animation and shows waves.
 */
fun WaveView.startWaveAnimation() {
    // animation of the wave (horizontal shift of wave)
    val animatorSet = AnimatorSet()
    val animatorList = arrayListOf<Animator>()
    // ObjectAnimator reaches the property through its setter by name, so "waveShiftRatio" must
    // match a setter on WaveView.
    val animator = ObjectAnimator
        .ofFloat(this, "waveShiftRatio", 0f, 1f)
        .apply {
            // With infinite repeats, the shift runs from 0 to 1 every 1000 ms. The animator is not
            // kept anywhere, so nothing in this file can stop it.
            repeatCount = ValueAnimator.INFINITE
            duration = 1000
            interpolator = LinearInterpolator()
        }
    animatorList.add(animator)
    animatorSet.playTogether(animatorList)
    // show waves and start wave animation
    this.setShowWave(true)
    animatorSet.start()
}

/**
 * Check internet connection availability.
 */
fun Context.hasNetworkConnection(): Boolean {
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    return when {
        // API 29 and above read the active network's capabilities. Older versions fall back to
        // activeNetworkInfo.
        Build.VERSION.SDK_INT >= 29 -> {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                when {
                    // Only cellular, Wi-Fi and Ethernet transports count as connected. Any other
                    // transport gives false.
                    capabilities.hasTransport(TRANSPORT_CELLULAR) -> true
                    capabilities.hasTransport(TRANSPORT_WIFI) -> true
                    capabilities.hasTransport(TRANSPORT_ETHERNET) -> true
                    else -> false
                }
            } else {
                false
            }
        }
        else -> {
            connectivityManager.activeNetworkInfo?.run {
                if (this.isConnected) {
                    // This return leaves hasNetworkConnection itself, not just the run block. A
                    // null or unconnected network info falls through to false.
                    return true
                }
            }
            false
        }
    }
}


/**
 * Sets water level ratio of the main wave animation
 */
fun WaveView.setWaterLevelAnimated(nextLevel: Float) {
    // The flag serves as a lock. While a level animation runs it is false, so further calls do
    // nothing until onAnimationEnd sets it back to true.
    if (MainActivity.isFirstLaunch) {
        Timber.d("Water level: $waterLevelRatio")
        // An equal level needs no animation, so the flag stays true.
        if (waterLevelRatio == nextLevel) {
            waterLevelRatio = nextLevel
            MainActivity.isFirstLaunch = true
        } else {
            // For example, going from 0.3 to 0.5 animates waterLevelRatio over 75 ms, slowing
            // toward the end.
            val animator = ObjectAnimator.ofFloat(this, "waterLevelRatio", waterLevelRatio, nextLevel)
            Timber.d("Water next level: $nextLevel")
            animator.duration = 75
            animator.interpolator = DecelerateInterpolator()
            animator.start()
            MainActivity.isFirstLaunch = false
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    MainActivity.isFirstLaunch = true
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
        }
    }
}

/**
 * Set visibility gone for the widget
 */
fun View.setGone() {
    // GONE also removes the view from layout, unlike INVISIBLE below, which keeps its space.
    this.visibility = View.GONE
}

/**
 * Set visibility visible for the widget
 */
fun View.setVisible() {
    this.visibility = View.VISIBLE
}

/**
 * Set invisible
 */
fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}
