package app.concurrent;

import android.os.Handler;

import app.files.FileListPresenter;

import java.util.Objects;

public class CallbackRunnable<R> implements Runnable {
    public final Handler handler;
    public final ResultCallable<R> callable;

    public CallbackRunnable(Handler handler, ResultCallable<R> callable) {
        this.handler = handler;
        this.callable = callable;
    }

    @Override
    public void run() {
        // The callable runs on the calling thread; only its result is posted to handler.
        try {
            R result = callable.call();
            handler.post(new ListUpdater<>(callable, result));
        } catch (Exception e) {
            Objects.requireNonNull((FileListPresenter.FileListCallable) callable);
        }
    }
}
