package app.home.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.brarelin.cspeed.ui.home.HomeFragment;
import com.brarelin.cspeed.ui.trim.TrimFragment;
import com.google.android.exoplayer2.e0_2;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;

import i6.z_2;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import m4.a0_2;

/**
 * A Runnable whose kind is fixed by the constructor overload. The target and argument are cast per
 * kind, so each case must match the constructor that sets that kind. The sb.e_2 constructor sets
 * kind 8, which falls to the default case.
 */
public final class DeferredAction implements java.lang.Runnable {

    public final int kind;

    public final java.lang.Object argument;

    public final java.lang.Object target;

    @Override
    public final void run() {

        boolean positionChanged;
        switch (kind) {

            case 0:
                HomeFragment homeFragment = (HomeFragment)this.target;
                NavDirections action = (NavDirections)this.argument;

                String[] permissionNames1 = HomeFragment.permissions;
                // Runs through View.post in HomeResultCallback, so navigation happens on the main
                // thread.
                NavHostFragment.findNavController(homeFragment).navigate(action);
                break;
            case 1:
                TrimFragment trimFragment = (TrimFragment)this.target;
                NavDirections action1 = (NavDirections)this.argument;

                try {
                    NavController controller = NavHostFragment.findNavController(trimFragment);
                    controller.navigate(action1);
                } catch (IllegalArgumentException unused) {
                    NavController controller1 = NavHostFragment.findNavController(trimFragment);
                    // Navigate up, then retry from there.
                    controller1.navigateUp();
                    // The retry is outside the try, so a second IllegalArgumentException leaves
                    // run().
                    controller1.navigate(action1);
                }
                break;

            case 2:
                com.google.android.exoplayer2.k_2 player = (com.google.android.exoplayer2.k_2)this.target;
                com.google.android.exoplayer2.m_2.d_2 action2 = (com.google.android.exoplayer2.m_2.d_2)this.argument;

                // Subtracts this update's count c from w. The timeline work runs only when w
                // reaches zero: with w=3 and c=2, w becomes 1 and only the flags below are
                // recorded.
                int remaining = player.w -= action2.c;
                if (action2.d) {
                    player.x = action2.e;
                    player.y = true;
                }
                if (action2.f) {
                    player.z = action2.g;
                }
                if (remaining == 0) {
                    e0_2 newTimeline = action2.b.a;
                    // When the old timeline's s() is false and the new one's is true, F is reset
                    // to -1 and G to 0.
                    if (!player.E.a.s() && newTimeline.s()) {
                        player.F = -1;
                        player.G = 0L;
                    }
                    if (!newTimeline.s()) {
                        List newMediaSources = Arrays.asList(((a0_2)newTimeline).A);
                        // The new timeline's A array must have one entry per element of player.l
                        // before the pairwise copy.
                        com.google.android.exoplayer2.util.a_2.d(newMediaSources.size() == player.l.size());
                        for (int i = 0; i < newMediaSources.size(); i++) {
                            player.l.get(i).b = (e0_2)newMediaSources.get(i);
                        }
                    }
                    positionChanged = false;
                    // Long.MIN_VALUE + 1. It stays at this value unless y is set and the position
                    // changed.
                    long minWindowOffset = -9223372036854775807L;
                    if (player.y) {
                        // The position counts as changed when b differs from E.b or d differs from
                        // E.s.
                        if (!action2.b.b.equals(player.E.b) || action2.b.d != player.E.s) {
                            positionChanged = true;
                        }
                        if (positionChanged) {
                            // m0 is used only for a timeline whose s() is false and when b.a() is
                            // false; otherwise d is taken as is.
                            if (!newTimeline.s() && !action2.b.b.a()) {
                                m4.v_2 playbackInfo = action2.b;
                                minWindowOffset = player.m0(newTimeline, playbackInfo.b, playbackInfo.d);
                            } else {
                                minWindowOffset = action2.b.d;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // y is cleared before s0, so the next batch starts without a pending flag.
                    player.y = false;
                    player.s0(action2.b, 1, player.z, false, positionChanged, player.x, minWindowOffset, -1);
                }
                break;

            case 3:
                com.google.android.exoplayer2.audio.b_2.a_2 audioEvents = (com.google.android.exoplayer2.audio.b_2.a_2)this.target;
                p4.e_2 counters = (p4.e_2)this.argument;

                // Null holders fail here, before the listener is reached.
                Objects.requireNonNull(audioEvents);
                synchronized (counters) {
                }
                com.google.android.exoplayer2.audio.b_2 audioListener = audioEvents.b;
                int sdkLevel = z_2.a;
                audioListener.a0(counters);
                break;

            case 4:
                com.google.android.exoplayer2.drm.c_2.a_2 drmEvent = (com.google.android.exoplayer2.drm.c_2.a_2)this.target;
                com.google.android.exoplayer2.drm.c_2 drmListener = (com.google.android.exoplayer2.drm.c_2)this.argument;

                drmListener.H(drmEvent.a, drmEvent.b);
                break;

            case 5:
                d5.e_2 codecCallback = (d5.e_2)this.target;
                MediaCodec codec = (MediaCodec)this.argument;

                // Under lock a and only while l is false, each run lowers k by one. With k=2 the
                // first run leaves 1 and does nothing more; the next reaches 0, calls b() and
                // starts the codec.
                synchronized (codecCallback.a) {
                    if (!codecCallback.l) {
                        long pendingCount = codecCallback.k - 1L;
                        codecCallback.k = pendingCount;
                        if (pendingCount <= 0L) {
                            if (pendingCount < 0L) {
                                // Running more often than k allows is reported through d rather
                                // than thrown.
                                codecCallback.d(new IllegalStateException());
                            } else {
                                codecCallback.b();
                                if (codec != null) {
                                    try {
                                        codec.start();
                                    } catch (IllegalStateException e2) {
                                        codecCallback.d(e2);
                                    } catch (Exception e3) {
                                        // Exceptions other than IllegalStateException are wrapped,
                                        // so d always receives an IllegalStateException.
                                        codecCallback.d(new IllegalStateException(e3));
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                break;

            case 6:
                AdsMediaSource.a_2 adsSource = (AdsMediaSource.a_2)this.target;
                com.google.android.exoplayer2.source.i_2.a_2 mediaSourceListInfo = (com.google.android.exoplayer2.source.i_2.a_2)this.argument;
                Objects.requireNonNull(adsSource);
                throw null;

            case 7:
                j6.n_2.a_2 eventHolder = (j6.n_2.a_2)this.target;
                p4.e_2 counters2 = (p4.e_2)this.argument;

                Objects.requireNonNull(eventHolder);
                synchronized (counters2) {
                }
                j6.n_2 eventListener = eventHolder.b;
                int sdkLevel2 = z_2.a;
                eventListener.J(counters2);
                break;

            default:
                sb.e_2 runner = (sb.e_2)this.target;
                sb.b_2 request = (sb.b_2)this.argument;

                mb.a_2 companion = sb.e_2.J;
                Objects.requireNonNull(runner);
                // Kind 8 passes both fields of the request to the runner.
                runner.e(request.a, request.b);
                break;
        }
    }

    public DeferredAction(HomeFragment target, NavDirections argument) {
        kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(TrimFragment target, NavDirections argument) {
        kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(com.google.android.exoplayer2.audio.b_2.a_2 target, p4.e_2 argument) {
        kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(com.google.android.exoplayer2.drm.c_2.a_2 target, com.google.android.exoplayer2.drm.c_2 argument) {
        kind = 4;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(com.google.android.exoplayer2.k_2 target, com.google.android.exoplayer2.m_2.d_2 argument) {
        kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(d5.e_2 target, MediaCodec argument) {
        kind = 5;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(j6.n_2.a_2 target, p4.e_2 argument) {
        kind = 7;
        this.target = target;
        this.argument = argument;
    }

    public DeferredAction(sb.e_2 target, sb.b_2 argument) {
        kind = 8;
        this.target = target;
        this.argument = argument;
    }
}
