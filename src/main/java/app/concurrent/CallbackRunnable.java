package app.concurrent;

import android.os.Handler;

public class CallbackRunnable<R> implements Runnable {
    public final Handler handler;
    public final ResultCallable<R> callable;

    public CallbackRunnable(Handler handler, ResultCallable<R> callable) {
        this.handler = handler;
        this.callable = callable;
    }

    @Override
    public void run() {
        // The callable runs on the calling thread; only its result is posted to handler. A
        // listing that throws posts no result, which ListUpdater shows as an empty folder.
        try {
            R result = callable.call();
            handler.post(new ListUpdater<>(callable, result));
        } catch (Exception e) {
            handler.post(new ListUpdater<>(callable, null));
        }
    }
}
