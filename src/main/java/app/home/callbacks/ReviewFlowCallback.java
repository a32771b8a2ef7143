/*
 * Bundles a receiver, a payload and a kind for three callback roles. As a task listener it turns a
 * review-info request into a launched review flow. As a critical section it records dropped-event
 * counts in the uploader's health metrics store. As a listener-set event it forwards one analytics
 * event, chosen by kind, to each listener it is invoked with.
 */
package app.home.callbacks;

import android.app.Activity;
import android.util.Log;

import com.brarelin.cspeed.ui.home.HomeFragment;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import timber.log.Timber;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The kind set by the constructor drives invoke() only. onComplete() assumes the HomeFragment
 * constructor and execute() the Uploader constructor.
 */
public final class ReviewFlowCallback implements OnCompleteListener<ReviewInfo>, SynchronizationGuard.CriticalSection, ListenerSet.Event {

    public final Object receiver;

    public final Object payload;

    public final int kind;

    @Override
    public void onComplete(Task<ReviewInfo> task) {

        HomeFragment host = (HomeFragment)this.receiver;
        ReviewManager manager = (ReviewManager)this.payload;

        // Successful task: without an activity nothing happens. Otherwise the review flow is
        // launched, and on its completion HomeResultCallback marks feedback as requested.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Activity activity = host.getActivity();
            if (activity != null) {

                Task flow = manager.launchReviewFlow(activity, reviewInfo);
                // HomeResultCallback's onComplete does not read its kind, so 3 only fills the
                // constructor argument.
                flow.addOnCompleteListener(new HomeResultCallback(host, 3));
                return;
            }
        } else {

            Exception exception = task.getException();
            // With no exception, the text "null" is logged.
            Timber.e(String.valueOf(exception == null ? null : Log.getStackTraceString(exception)));
        }
    }

    @Override
    public Object execute() {

     Uploader uploader = (Uploader)this.receiver;
     Map counts = (Map)this.payload;
     Objects.requireNonNull(uploader);

     // Each entry maps a log source name to a count, and every count is recorded with the same
     // INVALID_PAYLOD reason. An empty map records nothing.
     for (Map.Entry next : (Set<Map.Entry>)counts.entrySet()) {

     uploader.clientHealthMetricsStore
             .recordLogEventDropped(((Integer)next.getValue()).intValue(),
                     LogEventDropped.Reason.INVALID_PAYLOD, (String)next.getKey());
     }
     // The critical section has no value to hand back to its guard.
     return null;
    }

    @Override
    public void invoke(Object listener) {

        // The payloads are not passed on; each kind only calls one or two methods on the listener
        switch (kind) {

            case 2:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)this.receiver;
                Exception audioSinkError = (Exception)this.payload;

                AnalyticsListener analyticsListener = (AnalyticsListener)listener;
                analyticsListener.onAudioSinkError(eventTime, audioSinkError);
                break;

            case 3:
                AnalyticsListener.EventTime eventTime2 = (AnalyticsListener.EventTime)this.receiver;
                PlaybackParameters playbackParameters = (PlaybackParameters)this.payload;

                analyticsListener = (AnalyticsListener)listener;
                analyticsListener.onPlaybackParametersChanged(eventTime2, playbackParameters);
                break;

            case 4:
                AnalyticsListener.EventTime eventTime3 = (AnalyticsListener.EventTime)this.receiver;
                String decoderName = (String)this.payload;

                AnalyticsListener analyticsListener2 = (AnalyticsListener)listener;
                analyticsListener2.onAudioDecoderReleased(eventTime3, decoderName);
                break;

            // Covers kind 5 and any other value; onAudioDisabled is called before onDecoderDisabled.
            default:
                AnalyticsListener.EventTime eventTime4 = (AnalyticsListener.EventTime)this.receiver;
                DecoderCounters counters = (DecoderCounters)this.payload;

                AnalyticsListener analyticsListener3 = (AnalyticsListener)listener;
                analyticsListener3.onAudioDisabled(eventTime4, counters);
                // The audio track type tells the generic decoder callback which renderer was
                // disabled.
                analyticsListener3.onDecoderDisabled(eventTime4, C.TRACK_TYPE_AUDIO, counters);
        }
    }

    /**
     * Kind follows the constructor's parameter types: 0 review, 1 uploader, 2 sink error, 3
     * playback parameters, 4 decoder name, 5 decoder counters.
     */
    public ReviewFlowCallback(HomeFragment receiver, ReviewManager payload) {

        this.kind = 0;
        this.receiver = receiver;
        this.payload = payload;
    }

    public ReviewFlowCallback(Uploader receiver, Map payload) {

        this.kind = 1;
        this.receiver = receiver;
        this.payload = payload;
    }

    public ReviewFlowCallback(AnalyticsListener.EventTime receiver, PlaybackParameters payload) {

        this.kind = 3;
        this.receiver = receiver;
        this.payload = payload;
    }

    public ReviewFlowCallback(AnalyticsListener.EventTime receiver, Exception payload) {

        this.kind = 2;
        this.receiver = receiver;
        this.payload = payload;
    }

    public ReviewFlowCallback(AnalyticsListener.EventTime receiver, String payload) {

        this.kind = 4;
        this.receiver = receiver;
        this.payload = payload;
    }

    public ReviewFlowCallback(AnalyticsListener.EventTime receiver, DecoderCounters payload) {

        this.kind = 5;
        this.receiver = receiver;
        this.payload = payload;
    }
}
