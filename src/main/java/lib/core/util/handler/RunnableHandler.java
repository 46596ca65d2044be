package lib.core.util.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A Handler that posts each task inside a WrappedRunnable and keeps the pair in a linked list
 * (head: runnables), so a pending task can be found and cancelled by its original Runnable. A
 * wrapper unlinks itself when it runs.
 */
public class RunnableHandler {

    public final Handler handler;
    public final Lock lock = new ReentrantLock();
    public final RunnableNode runnables = new RunnableNode(lock, null);

    public RunnableHandler(Looper looper) {
        handler = new Handler(looper);
    }

    /**
     * Links task into the list and returns the wrapper to post.
     */
    public WrappedRunnable wrap(Runnable task) {
        if (task == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        RunnableNode node = new RunnableNode(lock, task);
        runnables.insertAfter(node);
        return node.wrapper;
    }

    /**
     * One list entry: the posted task and its wrapper. All nodes share the head's lock.
     */
    public static class RunnableNode {
        public final Lock lock;
        public final Runnable runnable;
        public final WrappedRunnable wrapper;
        public RunnableNode next;
        public RunnableNode prev;

        public RunnableNode(Lock lock, Runnable runnable) {
            this.lock = lock;
            this.runnable = runnable;
            this.wrapper = new WrappedRunnable(runnable, this);
        }

        /**
         * Unlinks this node and returns its wrapper. The caller holds the lock or this is the
         * wrapper running.
         */
        public WrappedRunnable remove() {
            if (prev != null) {
                prev.next = next;
            }
            if (next != null) {
                next.prev = prev;
            }
            prev = null;
            next = null;
            return wrapper;
        }

        public void insertAfter(RunnableNode node) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = next;
                next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * What the handler runs: unlinks its node, then runs the task.
     */
    public static class WrappedRunnable implements Runnable {
        public final Runnable delegate;
        public final RunnableNode node;

        public WrappedRunnable(Runnable delegate, RunnableNode node) {
            this.delegate = delegate;
            this.node = node;
        }

        @Override
        public void run() {
            node.lock.lock();
            try {
                node.remove();
            } finally {
                node.lock.unlock();
            }
            delegate.run();
        }
    }
}
