package app.log;

import java.util.concurrent.Executors;

public class LogScheduler {
    /**
     * Backed by a single-thread executor, so queued log work runs one task at a time, in
     * submission order.
     */
    public static final i.a.f_2 scheduler = i.a.p.a.a(
        Executors.newSingleThreadExecutor(new LogThreadFactory()), false);
}
