/*
 * Gives every created thread the name "LogScheduler" and Thread.MIN_PRIORITY, for LogScheduler's
 * single-thread executor.
 */
package app.log;

import java.util.concurrent.ThreadFactory;

public final class LogThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        Thread t = new Thread(runnable, "LogScheduler");
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }

}
