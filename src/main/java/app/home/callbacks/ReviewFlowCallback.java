package app.home.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.brarelin.cspeed.ui.home.HomeFragment;
import com.google.android.exoplayer2.f0_2;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The kind set by the constructor drives invoke() only. b() assumes the HomeFragment constructor
 * and e() the h4.h_2 constructor.
 */
public final class ReviewFlowCallback implements s9.a_2, j4.a_2.a_3, i6.l_2.a_2 {

    public final java.lang.Object receiver;

    public final java.lang.Object payload;

    public final int kind;

    @Override
    public void b(s9.i_2 task) {

        HomeFragment host = (HomeFragment)this.receiver;
        m9.d_2 manager = (m9.d_2)this.payload;

        String[] permissionNames2 = HomeFragment.permissions;
        // Successful task: without an activity nothing happens. Otherwise the flow is either an
        // already completed task or the wrapper activity whose result receiver completes it.
        // Either way HomeResultCallback then marks feedback as requested.
        if (task.f()) {
            Object reviewInfo = task.e();
            ReviewInfo reviewInfo1 = (ReviewInfo)reviewInfo;
            Activity activity = host.I();
            if (activity != null) {

                s9.i_2 flow;
                if (reviewInfo1.b()) flow = i.f_2.t(null);
                else {

                    Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                    intent.putExtra("confirmation_intent", reviewInfo1.a());
                    intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                    s9.g_2 completionSource = new s9.g_2<>();
                    intent.putExtra("result_receiver", new m9.c_2(manager.b, completionSource));
                    activity.startActivity(intent);
                    flow = completionSource.a;
                }
                flow.a(new HomeResultCallback(host, 3));
                return;
            }
        } else {

            ie.a_2.a_3 logger = ie.a_2.a;
            Exception exception = task.d();
            logger.b(String.valueOf((Object)(exception == null ? null : exception.getStackTrace())));
        }
    }

    @Override
    public java.lang.Object e() {

     h4.h_2 uploader = (h4.h_2)this.receiver;
     Map counts = (Map)this.payload;
     Objects.requireNonNull(uploader);

     // Each value must be an Integer; a null value throws on unboxing. Each count is reported
     // under its key with INVALID_PAYLOD.
     for (Map.Entry next : (Set<Map.Entry>)counts.entrySet()) {

     uploader.i
             .a(((Integer)next.getValue()).intValue(),
                     f4.c_2.a_2.INVALID_PAYLOD, (java.lang.String)next.getKey());
     }
     return null;
    }

    @Override
    public void invoke(java.lang.Object obj) {

        // The payloads are not passed on; each kind only calls one or two methods on the listener
        // obj.
        switch (kind) {

            case 2:
                n4.p_2.a_2 eventInfo = (n4.p_2.a_2)this.receiver;
                Exception it = (Exception)this.payload;

                n4.p_2 player = (n4.p_2)obj;
                player.W();
                break;

            case 3:
                n4.p_2.a_2 eventInfo2 = (n4.p_2.a_2)this.receiver;
                f0_2 it2 = (f0_2)this.payload;

                player = (n4.p_2)obj;
                player.i();
                break;

            case 4:
                n4.p_2.a_2 eventInfo3 = (n4.p_2.a_2)this.receiver;
                java.lang.String cameraError = (java.lang.String)this.payload;

                n4.p_2 player2 = (n4.p_2)obj;
                player2.X();
                break;

            // Covers kind 5 and any other value; m() is called before g().
            default:
                n4.p_2.a_2 eventInfo4 = (n4.p_2.a_2)this.receiver;
                p4.e_2 audioAttributes = (p4.e_2)this.payload;

                n4.p_2 player3 = (n4.p_2)obj;
                player3.m();
                player3.g();
        }
    }

    public ReviewFlowCallback(HomeFragment receiver, m9.d_2 payload) {

        this.kind = 0;
        this.receiver = receiver;
        this.payload = payload;
    }

    public ReviewFlowCallback(h4.h_2 receiver, Map payload) {

        this.kind = 1;
        this.receiver = receiver;
        this.payload = payload;
    }

    public ReviewFlowCallback(n4.p_2.a_2 receiver, f0_2 payload) {

        this.kind = 3;
        this.receiver = receiver;
        this.payload = payload;
    }

    public ReviewFlowCallback(n4.p_2.a_2 receiver, Exception payload) {

        this.kind = 2;
        this.receiver = receiver;
        this.payload = payload;
    }

    public ReviewFlowCallback(n4.p_2.a_2 receiver, java.lang.String payload) {

        this.kind = 4;
        this.receiver = receiver;
        this.payload = payload;
    }

    public ReviewFlowCallback(n4.p_2.a_2 receiver, p4.e_2 payload) {

        this.kind = 5;
        this.receiver = receiver;
        this.payload = payload;
    }
}
