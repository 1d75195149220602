package cn.zalbetix.base.common.utils.code;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 该类的功能为：线程池，在后台线程执行任务
 */
public class ThreadPoolUtils {

    public enum Type {
        /** One worker: tasks run one after another in submission order. */
        SingleThread
    }

    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

    private final ExecutorService exec;

    /**
     * @param type         the kind of pool
     * @param corePoolSize the worker count for types that have several; SingleThread has one
     */
    public ThreadPoolUtils(Type type, int corePoolSize) {
        final String prefix = "ThreadPoolUtils-" + POOL_NUMBER.getAndIncrement() + "-";
        ThreadFactory factory = new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Daemon: a pool its owner never shuts down does not keep the process alive.
                Thread thread = new Thread(r, prefix + count.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        };
        // SingleThread is the only type: one worker whatever corePoolSize says.
        exec = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
    }

    /**
     * Runs the task on a worker thread of this pool.
     */
    public void execute(Runnable command) {
        exec.execute(command);
    }
}
