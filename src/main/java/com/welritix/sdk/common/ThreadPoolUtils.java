/*
 * Builds one shared executor when the class loads, sized from the processor count: with 8 CPUs the
 * core size is min(7,4)=4 and the maximum is 17, while with 1 CPU the core size is max(2,0)=2 and
 * the maximum is 3. Tasks wait in a 128-slot queue, and extra threads start only once that queue
 * is full; with all threads busy and the queue full, the executor's default policy rejects new
 * tasks.
 */
package com.welritix.sdk.common;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通用线程池
 *
 */
public final class ThreadPoolUtils {
    /** 最多保留秒数 */
    public static final int KEEP_ALIVE_SECONDS = 30;
    /** cpu数量 */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /** 核心线程池数 */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /** 最大线程池数 */
    public static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /** 线程工厂 */
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // Numbers threads from 1 across the whole pool, so names stay unique when threads die and
        // are recreated.
        public final AtomicInteger mCount = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadPoolUtils #" + mCount.getAndIncrement());
        }
        
    };
    /** 任务队列 */
    public static final BlockingQueue<Runnable> S_POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(128);
    /** 单例线程池 */
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, S_POOL_WORK_QUEUE, THREAD_FACTORY);
    
    static {
        // Lets core threads exit after 30 idle seconds too, so an idle pool can shrink to zero
        // threads.
        THREAD_POOL_EXECUTOR.allowCoreThreadTimeOut(true);
    }
}
