// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.FFmpeg: each run starts the machine's
// own ffmpeg program with the same arguments in a background process; its progress output gives
// the statistics.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong executionIdCounter = new AtomicLong();
    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ffmpeg");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<Long, Process> processes = new ConcurrentHashMap<>();
    /** Whether cancel was asked for each run that has not ended. */
    private static final Map<Long, Boolean> cancelled = new ConcurrentHashMap<>();

    private FFmpeg() {
    }

    /**
     * Runs ffmpeg with the arguments on a background thread and returns the run's id at once;
     * the callback gets ffmpeg's exit code on the main looper (1 if ffmpeg could not start,
     * RETURN_CODE_CANCEL if the run was cancelled).
     */
    public static long executeAsync(String[] arguments, ExecuteCallback executeCallback) {
        long executionId = executionIdCounter.incrementAndGet();
        cancelled.put(executionId, false);
        executor.execute(() -> {
            int exitCode = run(executionId, arguments);
            // A cancelled run ends with RETURN_CODE_CANCEL, even if ffmpeg died of the signal.
            int returnCode = cancelled.remove(executionId) ? Config.RETURN_CODE_CANCEL : exitCode;
            new Handler(Looper.getMainLooper()).post(
                    () -> executeCallback.apply(executionId, returnCode));
        });
        return executionId;
    }

    /** Stops the run, which ends with RETURN_CODE_CANCEL. */
    public static void cancel(long executionId) {
        cancelled.replace(executionId, true);
        Process process = processes.get(executionId);
        if (process != null) {
            process.destroy();
        }
    }

    private static int run(long executionId, String[] arguments) {
        // The shell sets the ignored signals aside and then becomes ffmpeg, which keeps them so.
        StringBuilder script = new StringBuilder();
        synchronized (Config.ignoredSignals) {
            for (Signal signal : Config.ignoredSignals) {
                script.append("trap '' ").append(signal.name().substring(3)).append("; ");
            }
        }
        List<String> command = new ArrayList<>(Arrays.asList(
                "sh", "-c", script + "exec ffmpeg \"$@\"", "ffmpeg",
                "-progress", "pipe:1", "-stats_period", "0.05"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command)
                    .redirectInput(new File("/dev/null"))
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            processes.put(executionId, process);
            // A cancel asked before the process was known stops it now.
            if (cancelled.get(executionId)) {
                process.destroy();
            }
            try (BufferedReader progress =
                         new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                // Every 50 ms ffmpeg writes out_time_us, the time (in microseconds) of the last
                // frame written.
                for (String line; (line = progress.readLine()) != null; ) {
                    if (line.matches("out_time_us=-?\\d+")) {
                        Config.lastReceivedStatistics =
                                new Statistics((int) (Long.parseLong(line.substring(12)) / 1000));
                    }
                }
                return process.waitFor();
            } finally {
                processes.remove(executionId);
            }
        } catch (IOException e) {
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        }
    }
}
