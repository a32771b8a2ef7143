/*
 * Builds the shared network objects once per module instance: two single events, a default Moshi
 * and an OkHttp client. Every response through the client's network interceptor first posts
 * downloadingIsStarted. Its body is then wrapped in ProgressResponseBody, whose listener turns
 * bytes read into a percentage posted on downloadProgress.
 */
package app.module;

import com.squareup.moshi.Moshi;

import app.download.ProgressResponseBody;
import app.download.SingleLiveEvent;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Network singletons: the download events, Moshi and the OkHttp client whose network interceptor
 * reports download progress.
 */
public final class NetworkModule {
    public final SingleLiveEvent<Boolean> downloadingIsStarted = new SingleLiveEvent<>();

    public final SingleLiveEvent<Integer> downloadProgress = new SingleLiveEvent<>();

    public final Moshi moshi = new Moshi.Builder().build();

    public final OkHttpClient client = new OkHttpClient.Builder()
            .addNetworkInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                // Posted for every response, before any byte of its body has been read.
                downloadingIsStarted.postValue(true);
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), (bytesRead, contentLength, done) -> {
                            // OkHttp reports an unknown length as -1, so such bodies, like empty
                            // ones, post no progress.
                            if (contentLength > 0) {
                                // Multiplying by 100 before dividing keeps the percentage whole:
                                // 512 bytes of 2048 gives 51200 / 2048 = 25.
                                downloadProgress.postValue((int) (100 * bytesRead / contentLength));
                            }
                        }))
                        .build();
            })
            .build();

    /**
     * The server's base URL; the system property cspeed.baseUrl overrides it.
     */
    public static String baseUrl() {
        // The built-in default is returned only when the property is not set.
        return System.getProperty("cspeed.baseUrl", "http://203.0.113.10/");
    }
}
