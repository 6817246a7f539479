/*
 * A Callable type that CallbackRunnable runs and ListUpdater later receives.
 */
package app.concurrent;

import java.util.concurrent.Callable;

public interface ResultCallable<R> extends Callable<R> {

}
