/*
 * Streams a file as an OkHttp request body and reports upload progress to a Callback on the main
 * thread. writeTo copies the file into the sink in 2048-byte reads, posting a ProgressPost for
 * each read and one more after the loop; that last post carries the full count and so triggers
 * onDone.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import timber.log.Timber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class FileRequestBody extends RequestBody {
    /**
     * Runs on the main thread. Percent is 100 * bytesRead / total in long arithmetic: 512 of 2048
     * gives 25. An empty file (total 0) reports 0 and is then done.
     */
    public final class ProgressPost implements Runnable {
        public final long bytesRead;
        public final long total;

        public ProgressPost(long bytesRead, long total) {
            this.bytesRead = bytesRead;
            this.total = total;
        }

        @Override
        public void run() {
            Timber.d(this.bytesRead + " vs " + this.total);
            listener.onPercent(((int)(100L * this.bytesRead / Math.max(this.total, 1L))));
            if(((double)this.total) - ((double)this.bytesRead) == 0.0) {
                listener.onDone();
            }
        }
    }

    public interface Callback {
        void onDone();

        void onPercent(int percent);
    }

    public final String mediaType;
    public final File file;
    public final Callback listener;

    public FileRequestBody(File file, String mediaType, Callback listener) {
        this.mediaType = mediaType;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return this.file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(this.mediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Length is read once here, and the done check compares against this value.
        long length = this.file.length();
        byte[] buffer = new byte[0x800];
        try(FileInputStream input = new FileInputStream(this.file)) {
            // Posting to the main looper moves listener calls off whichever thread writes the
            // body.
            Handler handler = new Handler(Looper.getMainLooper());
            long written = 0L;
            int read;
            while((read = input.read(buffer)) != -1) {
                // Posted before written grows, so reports lag one read: a 5000-byte file reports
                // 0, 40 and 81 in the loop and 100, with onDone, after it.
                handler.post(new ProgressPost(written, length));
                written += ((long)read);
                sink.write(buffer, 0, read);
            }

            handler.post(new ProgressPost(written, length));
        }
    }
}
