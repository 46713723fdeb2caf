/*
 * Runs a thread that hands waiting tasks to a listener, one token at a time, while capping how
 * many tasks are active. Producers call enqueue to add a task and addTokens to wake the loop. Each
 * token taken dispatches at most one task, and releaseSlots lowers the active count when a
 * download ends.
 */
package app.download.task;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 下载任务调度
 */
public class DownloadScheduler extends Thread {

    // 也就是通知器
    public LinkedBlockingQueue<Integer> tokens;
    // 队列
    public LinkedBlockingQueue<DownloadTask> waitingTasks;
    public TaskReadyListener listener;

    public boolean running = true;

    /**
     * run starts the count at 1 and dispatches while it is at most 3, so dispatches take it to 2,
     * 3 and 4. After that, tokens are taken and dropped until releaseSlots brings it back to 3.
     */
    public volatile int activeSlots = 0;

    public DownloadScheduler(TaskReadyListener listener) {
        super();
        this.listener = listener;
        this.tokens = new LinkedBlockingQueue<Integer>();
        this.waitingTasks = new LinkedBlockingQueue<DownloadTask>();
    }

    public void clearQueue() {
        this.waitingTasks.clear();
    }

    public boolean isQueued(DownloadTask task) {
        return this.waitingTasks.contains(task);
    }

    public void addTokens(int count) {
        try {
            while (count > 0) {
                this.tokens.put(1);
                count--;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void enqueue(DownloadTask task) {
        try {
            this.waitingTasks.put(task);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public synchronized void releaseSlots(int count) {
        this.activeSlots -= count;
        if (this.activeSlots < 0) {
            this.activeSlots = 0;
        }
    }

    public void shutdown() {
        this.running = false;
        this.interrupt();
    }

    @Override
    public void run() {
        super.run();
        try {
            running = true;
            activeSlots = 1;
            tokens.put(1);
            // 队列为空时等待，有元素时立即移除并返回此元素
            while (running) {
                // A token is consumed even when no slot is free; when a slot is free, the thread
                // then blocks on waitingTasks until a task arrives.
                if (tokens.take() > 0 && activeSlots <= 3) {
                    DownloadTask task = waitingTasks.take();
                    synchronized (this) {
                        activeSlots++;
                    }
                    if (listener != null) {
                        listener.onTaskReady(task);
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    public interface TaskReadyListener {
        void onTaskReady(DownloadTask task);
    }
}
