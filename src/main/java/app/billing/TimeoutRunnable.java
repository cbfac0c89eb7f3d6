/*
 * When run, cancels the future with interruption if it has neither finished nor been cancelled. It
 * then logs a warning under the BillingClient tag and runs the fallback task if one was given.
 */
package app.billing;

import java.util.concurrent.Future;

public final class TimeoutRunnable implements Runnable {
    public final Future future;
    public final Runnable task;

    public TimeoutRunnable(Future future, Runnable task) {
        this.future = future;
        this.task = task;
    }

    @Override
    public final void run() {
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            com.google.android.gms.internal.play_billing.b0_2.i("BillingClient", "Async task is taking too long, cancel it!");
            if (task != null) {
                task.run();
            }
        }
    }
}
