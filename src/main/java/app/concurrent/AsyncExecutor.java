/*
 * Holds a Handler bound to the main looper and a fixed thread pool with one thread per available
 * processor, so work can run in the background and post results back to the main thread.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {
    public final Handler mainHandler;
    public final ExecutorService executor;

    public AsyncExecutor() {
        ExecutorService service = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        mainHandler = new Handler(Looper.getMainLooper());
        executor = service;
    }

}
