/*
 * Shared RxJava Scheduler that runs queued work one task at a time on a single-thread executor
 * built with LogThreadFactory.
 */
package app.log;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

public class LogScheduler {
    public static final Scheduler scheduler = Schedulers.from(
        Executors.newSingleThreadExecutor(new LogThreadFactory()), false);
}
