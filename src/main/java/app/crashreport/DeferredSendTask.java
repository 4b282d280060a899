/*
 * Callable that queues a send of one report on the report controller's executor when shouldSend is
 * set. It returns null at once without waiting for the send.
 */
package app.crashreport;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import k6.l0_2;
import k6.m0_2;
import k6.u;
import k6.w_2;

import q4.j_2;

public final class DeferredSendTask implements Callable {
    @Override
    public final Object call() {
        if (shouldSend) {
            w_2 reportController = this.reportController;
            r6.d_2 report = this.report;
            Executor executor = reportController.l;
            u task = new u(reportController, report);
            ExecutorService executorService = m0_2.a;
            j_2 taskCompletionSource = new j_2();
            // The task runs later on executor l, paired with a fresh j_2; when shouldSend is false
            // nothing is queued.
            executor.execute(new l0_2(task, taskCompletionSource));
        }
        return null;
    }

    public final boolean shouldSend;
    public final w_2 reportController;
    public final r6.d_2 report;

    public DeferredSendTask(boolean shouldSend, w_2 reportController, r6.d_2 report) {
        this.shouldSend = shouldSend;
        this.reportController = reportController;
        this.report = report;
    }
}
