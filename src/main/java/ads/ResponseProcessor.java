/*
 * Builds the future chains that obtain an ad server response and turn it into the typed result T,
 * tagging each stage with a task type through the task graph. resolveAdResponse chooses the
 * source. With neither an ad string nor a shared request on the held request, it calls fetchAd.
 * Otherwise it serves a cached or shared response, or fails with an error code. convertAd then
 * renders and converts that response. Flags read from FlagStore on each call switch most branches.
 */
package ads;

import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.internal.ads.*;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ResponseProcessor<T> {
    public final AdStringLoader adStringLoader;
    public final RequestHolder requestHolder;
    public final TaskGraph taskGraph;
    public final ResponseFactory responseFactory;
    public final ResponseConverter<T> responseConverter;
    public final ErrorHandler errorHandler;
    public final SignalLogger signalLogger;
    public final RequestInfoSource requestInfoSource;
    public final Executor backgroundExecutor;
    public final ResponseHandler responseHandler;
    public final TimeoutPolicy timeoutPolicy;

    /**
     * Not final: when set, fetchAd returns it at once instead of running the producer.
     */
    public AdServerResponse adResponse;

    public ResponseProcessor(
            AdStringLoader adStringLoader,
            RequestHolder requestHolder,
            TaskGraph taskGraph,
            ResponseFactory responseFactory,
            ResponseConverter<T> responseConverter, ErrorHandler errorHandler, AdServerResponse adResponse,
            SignalLogger signalLogger, RequestInfoSource requestInfoSource, Executor backgroundExecutor, ResponseHandler responseHandler,
            TimeoutPolicy timeoutPolicy) {

        this.adStringLoader = adStringLoader;
        this.requestHolder = requestHolder;
        this.taskGraph = taskGraph;
        this.responseFactory = responseFactory;
        this.responseConverter = responseConverter;
        this.errorHandler = errorHandler;
        this.adResponse = adResponse;
        this.signalLogger = signalLogger;
        this.requestInfoSource = requestInfoSource;
        this.backgroundExecutor = backgroundExecutor;
        this.responseHandler = responseHandler;
        this.timeoutPolicy = timeoutPolicy;
    }

    /**
     * Starts a RENDERER stage from the response future, renders through RenderFunction with this
     * processor, then converts with responseConverter.
     */
    public final ListenableFuture<T> convertAd(ListenableFuture<AdServerResponse> adRequest) {
        TaskStage stage = taskGraph
                .begin(TaskType.RENDERER, adRequest)
                .transform(new RenderFunction(this))
                .convert(responseConverter);
        // The render timeout applies unless the flag turns it off
        if (!FlagStore.INSTANCE.values.get(Flags.RENDER_TIMEOUT_DISABLED).booleanValue()) {
            // The seconds value is read on every call, so a flag change affects the next
            // conversion.
            stage = stage.withTimeout(FlagStore.INSTANCE.values.get(Flags.RENDER_TIMEOUT_SECONDS).intValue(), TimeUnit.SECONDS);
        }
        return stage.build();
    }

    /**
     * Each path returns a SERVER_TRANSACTION-tagged future; error cases come back as failed
     * futures rather than thrown exceptions.
     */
    public final ListenableFuture<AdServerResponse> resolveAdResponse() {
        AdRequestParams request = requestHolder.request;
        // With no ad string and no shared request, the response comes from fetchAd using request
        // info from requestInfoSource.
        if (request.adString == null && request.sharedRequest == null) {
            return fetchAd(requestInfoSource.fetch());
        }
        TaskGraph graph = taskGraph;
        TaskType taskType = TaskType.SERVER_TRANSACTION;
        AdStringLoader loader = adStringLoader;
        // The ad string is re-read through the loader's own request holder, not the local request
        // variable.
        String adString = ((RequestHolder) loader.requestHolder).request.adString;
        ListenableFuture<AdServerResponse> response;
        // The cache lookup runs only for a non-empty ad string with the cache flag on; otherwise
        // control falls through to the shared-request check.
        if (!TextUtils.isEmpty(adString) && FlagStore.INSTANCE.values.get(Flags.AD_STRING_CACHE_ENABLED).booleanValue()) {
            String requestId = AdStringLoader.extractRequestId(adString);
            // An ad string with no extractable request ID fails at once with code 15, after
            // optionally flagging a mismatch on the load listener.
            if (TextUtils.isEmpty(requestId)) {
                if (FlagStore.INSTANCE.values.get(Flags.REPORT_MISMATCH_ENABLED).booleanValue()) {
                    ((AdLoadListener) loader.listener).setRequestMismatch(true);
                }
                response = Futures.immediateFailedFuture(new zzehs(15, "Invalid ad string."));
                return TaskStages.fromFuture(response, taskType, graph).build();
            }
            String cachedResponse = null;
            AdResponseCache cache = ((AdComponent) loader.component).responseCache();
            // Get and remove happen under the cache's lock, so two callers synchronizing on it
            // cannot both take the same entry.
            synchronized (cache) {
                Pair entry = cache.entries.get(requestId);
                if (entry != null) {
                    cachedResponse = (String) entry.second;
                    cache.entries.remove(requestId);
                }
            }
            // A missing or empty cached entry does not fail here; control falls through to the
            // shared-request path.
            if (!TextUtils.isEmpty(cachedResponse)) {
                response = loader.load(adString, loader.parse(cachedResponse));
                return TaskStages.fromFuture(response, taskType, graph).build();
            }
        }
        SharedAdRequest shared = ((RequestHolder) loader.requestHolder).request.sharedRequest;
        if (shared != null) {
            // With ID verification off, the shared request and response are loaded without
            // comparing IDs.
            if (!FlagStore.INSTANCE.values.get(Flags.VERIFY_REQUEST_IDS).booleanValue()) {
                response = loader.load(shared.requestString, loader.parse(shared.responseString));
                return TaskStages.fromFuture(response, taskType, graph).build();
            }
            String requestId = AdStringLoader.extractRequestId(shared.requestString);
            String responseId = AdStringLoader.extractRequestId(shared.responseString);
            // Example: if both strings yield ID "a", the load proceeds; an empty response ID, or
            // "a" against "b", falls through to the code 14 failure.
            if (!TextUtils.isEmpty(responseId) && responseId.equals(requestId)) {
                AdResponseCache cache = ((AdComponent) loader.component).responseCache();
                synchronized (cache) {
                    // Dropping the cached entry under this ID keeps a later ad-string call from
                    // also serving it.
                    cache.entries.remove(requestId);
                }
                response = loader.load(shared.requestString, loader.parse(shared.responseString));
                return TaskStages.fromFuture(response, taskType, graph).build();
            }
        }
        // Reached when the cache gave nothing and the shared request is absent or its IDs did not
        // match.
        if (FlagStore.INSTANCE.values.get(Flags.REPORT_MISMATCH_ENABLED).booleanValue()) {
            ((AdLoadListener) loader.listener).setRequestMismatch(true);
        }
        response = Futures.immediateFailedFuture(new zzehs(14, "Mismatch request IDs."));
        return TaskStages.fromFuture(response, taskType, graph).build();
    }

    /**
     * Returns the preset response if one exists. Otherwise it may restart the activity monitor's
     * idle timer, then hands the producer's request info to responseHandler asynchronously.
     */
    public final ListenableFuture<AdServerResponse> fetchAd(ListenableFuture<AdRequestInfo> producer) {
        TaskType taskType = TaskType.SERVER_TRANSACTION;
        AdServerResponse cachedResponse = adResponse;
        if (cachedResponse != null) {
            return TaskStages.fromFuture(Futures.immediateFuture(cachedResponse), taskType, taskGraph).build();
        }
        AppActivityMonitor monitor = AdsRuntime.INSTANCE.activityMonitor;
        Objects.requireNonNull(monitor);
        // Removing before posting leaves a single pending timeout task and restarts its delay from
        // now.
        if (FlagStore.INSTANCE.values.get(Flags.IDLE_MONITOR_ENABLED).booleanValue()) {
            synchronized (monitor.lock) {
                monitor.reset();
                MainThread.HANDLER.removeCallbacks(monitor.timeoutTask);
                MainThread.HANDLER.postDelayed(monitor.timeoutTask,
                        FlagStore.INSTANCE.values.get(Flags.IDLE_MONITOR_DELAY_MS).longValue());
            }
        }
        TaskStage producerChain = taskGraph.begin(taskType, producer);
        // The async step runs on the executor of the stage's graph, which this cast requires to be
        // an ExecutorTaskGraph.
        return producerChain.transformAsync(new ResponseHandlerFunction(responseHandler),
                ((ExecutorTaskGraph) producerChain.graph).executor).build();
    }
}
