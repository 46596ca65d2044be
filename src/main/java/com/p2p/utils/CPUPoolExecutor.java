/*
 * Holds one process-wide ThreadPoolExecutor, built lazily through a holder class, for submitting
 * Runnables. It keeps 4 core threads and adds threads up to 8 only once the 32-slot queue is full.
 * Idle threads above the core count exit after 8 seconds. A task arriving while 8 threads are busy
 * and 32 are queued is only logged, not run.
 */
package com.p2p.utils;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基于队列和线程池
 */
public class CPUPoolExecutor {
    public ThreadPoolExecutor mThreadPool;
    public static final String TAG = "CPUPoolExecutor";
    public final long                                KEEP_ALIVE_TIME = 8L; //空闲线程存活的最长时间
    public final BlockingQueue<Runnable>                  mBlockQueue;

    private CPUPoolExecutor() {
        mBlockQueue = new ArrayBlockingQueue<>(32);
        mThreadPool = new ThreadPoolExecutor(
                4,   //核心线程池大小
                8, //最大线程池大小
                KEEP_ALIVE_TIME, // 空闲线程存活的最长时间
                TimeUnit.SECONDS, //时间单位
                mBlockQueue,
                new ThreadFactory() {
                    public AtomicInteger threadId = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        // Thread numbers start at 1 per pool; IOPoolExecutor uses the same prefix,
                        // so names can repeat across the two pools.
                        return new Thread(r, "QuaviDex-Thread-Pool-" + threadId.getAndIncrement());
                    }
                },
                new RejectedExecutionHandler() {  //当线程池和队列已满，拒绝执行任务
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        Log.e("CPUPoolExecutor", "rejectedExecution");
                        // Logs the queue length at rejection time, which is normally the full 32.
                        Log.e(TAG, "" + mBlockQueue.size());
                    }
                });
    }

    public static CPUPoolExecutor getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public Future<?> submit(Runnable command){
        return mThreadPool.submit(command);
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the pool is built once,
     * lazily, and without explicit locking.
     */
    public static class SingletonHolder{
        public static final CPUPoolExecutor INSTANCE = new CPUPoolExecutor();
    }
}
