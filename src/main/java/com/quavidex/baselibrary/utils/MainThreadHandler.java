/*
 * Runs tasks on the main thread through one shared RunnableHandler bound to the main looper. Each
 * task is wrapped before posting, and removeCallbacks later finds that wrapper through the
 * original task so it can be dropped from the Handler queue.
 */
package com.quavidex.baselibrary.utils;

import android.os.Looper;

import lib.core.util.handler.RunnableHandler;

public class MainThreadHandler {

    public RunnableHandler mHandler;


    public MainThreadHandler() {
        mHandler = new RunnableHandler(Looper.getMainLooper());
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is built
     * lazily and only once.
     */
    public static class InstanceHolder {
        public static final MainThreadHandler INSTANCE = new MainThreadHandler();
    }

    public static final MainThreadHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void post(Runnable task) {
        mHandler.handler.post(mHandler.wrap(task));
    }

    public void post(Runnable task, long delay) {
        mHandler.handler.postDelayed(mHandler.wrap(task), delay);
    }

    public void removeCallbacks(Runnable task) {
        RunnableHandler.RunnableNode head = mHandler.runnables;
        RunnableHandler.WrappedRunnable wrapped = null;
        head.lock.lock();
        try {
            // Find the wrapper registered for this task and unlink it
            for (RunnableHandler.RunnableNode node = head.next; node != null; node = node.next) {
                // Matches by identity, so only the very Runnable object given to post is found,
                // and only its first registration is removed.
                if (node.runnable == task) {
                    wrapped = node.remove();
                    break;
                }
            }
        } finally {
            head.lock.unlock();
        }
        if (wrapped != null) {
            mHandler.handler.removeCallbacks(wrapped);
        }
    }
}
