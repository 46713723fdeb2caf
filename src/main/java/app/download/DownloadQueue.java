/*
 * Dispatches queued download items one at a time to a listener on its own thread, gated by permits
 * and an active count. run blocks for a permit, then blocks for a pending item, raises activeCount
 * and hands the item to ItemReadyListener. Callers add permits with addPermits and lower the count
 * with releaseActive. activeCount starts at 1, so dispatches lift it to 2, 3 and 4, and once it is
 * above 3 no new item is taken. shutdown clears running and interrupts the blocked take, which
 * ends the loop.
 */
package app.download;

import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 资源下载任务队列实现类
 */
public class DownloadQueue extends Thread {
    /**
     * 队列活动状态
     */
    public boolean running = true;
    /**
     * 队列执行线程计数器
     */
    public volatile int activeCount = 0;
    /**
     * 队列任务池回调
     */
    public ItemReadyListener task;
    /**
     * 队列许可池
     */
    public LinkedBlockingQueue<Integer> permits;
    /**
     * 队列任务池
     */
    public LinkedBlockingQueue<DownloadItem> pending;


    public DownloadQueue(ItemReadyListener listener) {
        task = listener;
        permits = new LinkedBlockingQueue<Integer>();
        pending = new LinkedBlockingQueue<DownloadItem>();
    }

    /**
     * 释放队列计数器
     */
    public synchronized void releaseActive(int count) {
        // Clamps at zero, so releasing more than was counted cannot make the count negative; e.g.
        // a count of 2 minus 5 gives 0.
        activeCount -= count;
        if (activeCount < 0) {
            activeCount = 0;
        }
    }

    public void addPermits(int count) {
        try {
            while (count > 0) {
                // The permit queue is unbounded, so put does not block here, and each permit lets
                // run attempt one dispatch.
                permits.put(1);
                count--;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void shutdown() {
        running = false;
        this.interrupt();
    }

    public void enqueue(DownloadItem downloadItem) {
        try {
            pending.put(downloadItem);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public boolean isPending(DownloadItem downloadItem) {
        return pending.contains(downloadItem);
    }

    public void clearPending() {
        pending.clear();
    }

    public void dequeue(DownloadItem downloadItem) {
        pending.remove(downloadItem);
    }

    @Override
    public void run() {
        super.run();
        try {
            running = true;
            activeCount = 1;
            permits.put(1);
            while (running) {
                if(permits.take() > 0){
                    // 计数超过3时不取新任务
                    if (activeCount > 3) {
                        continue;
                    } else {
                        DownloadItem downoadItem = pending.take ( );
                        synchronized (this) {
                            activeCount++;
                        }
                        if (task != null) {
                            task.onItemReady(downoadItem);
                        }
                    }
                }
            }
        } catch(InterruptedException e){
            e.printStackTrace();
        }
    }

    /**
     * 队列任务就绪接口
     */
    public interface ItemReadyListener {
        void onItemReady(DownloadItem downloadItem);
    }
}
