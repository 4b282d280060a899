package app.crashreport;

import java.util.Objects;

import k6.o_2;
import k6.p;
import k6.q_2;
import k6.w_2;

public final class CrashlyticsHandle {

    public final w_2 controller;

    public CrashlyticsHandle(w_2 controller) {
        this.controller = controller;
    }

    /**
     * Looks the handle up in the components of the default b6.d_2 app; a missing component throws
     * NullPointerException with this message.
     */
    public static CrashlyticsHandle getInstance() {
        b6.d_2 app = b6.d_2.b();
        app.a();
        CrashlyticsHandle handle = (CrashlyticsHandle) app.d.a(CrashlyticsHandle.class);
        Objects.requireNonNull(handle, "FirebaseCrashlytics component is not present.");
        return handle;
    }


    public final void log(String message) {
        w_2 mController = controller;
        Objects.requireNonNull(mController);

        // The log time is relative to mController.d: with d at 1000 and a clock of 5000, the entry
        // gets 4000.
        long currentTimeMillis = System.currentTimeMillis() - mController.d;

        o_2 coreController = mController.g;

        // post a task carrying the message to the background worker
        p task = new p(coreController, currentTimeMillis, message);
        coreController.e.b(task);
    }

    public final void recordException(Throwable throwable) {
        o_2 coreController = this.controller.g;
        // Taken here so the task records the thread that called recordException, not the worker's
        // thread.
        Thread currentThread = Thread.currentThread();

        Objects.requireNonNull(coreController);
        // Unlike log, this keeps the absolute wall-clock time.
        long currentTimeMillis = System.currentTimeMillis();

        // task holding the exception together with the current thread and time
        final q_2 crashTask = new q_2(coreController, currentTimeMillis, throwable, currentThread);

        // wrap the task and post it to the background worker
        k6.f_2 worker = coreController.e;

        Objects.requireNonNull(worker);

        k6.g_2 tryTask = new k6.g_2(crashTask);

        worker.b(tryTask);
    }

}
