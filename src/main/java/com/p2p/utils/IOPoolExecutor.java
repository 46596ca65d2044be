/*
 * Holds one process-wide ThreadPoolExecutor sized from the CPU count, built lazily through a
 * holder class. getCoresNumbers counts cpuN entries under sysfs, falls back to
 * availableProcessors, then subtracts 3 with a floor of 1. From that result the pool takes twice
 * plus one as core threads, twice the core as its maximum, and 32 times the core as its queue.
 * Tasks rejected when both pool and queue are full are only logged.
 */
package com.p2p.utils;

import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * 基于队列和线程池
 */
public class IOPoolExecutor {
    public ThreadPoolExecutor mThreadPool;
    public static final String TAG = "IOPoolExecutor";

    public int KEEP_ALIVE_TIME = 8; //空闲线程存活的最长时间
    public int mCoreSize;           //核心线程池大小
    public int mQueueSize;
    public BlockingQueue<Runnable> mBlockQueue;

    private IOPoolExecutor() {
        // For example, 8 counted cores give 5, so core 11, max 22 and queue 352. Any count of 4 or
        // fewer gives 1, so core 3, max 6 and queue 96.
        mCoreSize = getCoresNumbers() * 2 + 1;
        mQueueSize = mCoreSize * 32;
        mBlockQueue = new ArrayBlockingQueue<>(mQueueSize);
        mThreadPool = new ThreadPoolExecutor(
                mCoreSize,   //核心线程池大小
                mCoreSize * 2, //最大线程池大小
                KEEP_ALIVE_TIME, // 空闲线程存活的最长时间
                TimeUnit.SECONDS, //时间单位
                mBlockQueue,
                new ThreadFactory() {
                    public AtomicInteger threadId = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "QuaviDex-Thread-Pool-" + threadId.getAndIncrement());
                    }
                },
                new RejectedExecutionHandler() {  //当线程池和队列已满，拒绝执行任务
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        Log.e(TAG, "rejectedExecution");
                        Log.e(TAG, "" + mBlockQueue.size());
                    }
                });
    }

    /**
     * 获取cpu核数
     */
    public static int getCoresNumbers() {
        int count = 0;
        try {
            // 返回“cpu+数字”命名的绝对路径名数组。
            File dir = new File("/sys/devices/system/cpu/");
            // Only names of cpu followed by digits match, so entries such as cpufreq or cpuidle
            // are not counted.
            File[] files = dir.listFiles(new CpuFilter());
            if (files != null) {
                count = files.length;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The count stays 0 when listing fails or returns null, and the runtime processor count is
        // used instead.
        if (count < 1) {
            count = Runtime.getRuntime().availableProcessors();
        }
        Log.i(TAG, "CPU cores: " + count);
        // Subtracts 3 and clamps the result to at least 1; for example, 6 gives 3 and 2 gives 1.
        return (count - 3 < 1 ) ? 1 : count - 3;
    }

    static class CpuFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            return Pattern.matches("cpu[0-9]+", path);
        }
    }

    public static IOPoolExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Future<?> submit(Runnable command) {
        return mThreadPool.submit(command);
    }


    public static class SingletonHolder {
        public static final IOPoolExecutor INSTANCE = new IOPoolExecutor();
    }

}
