/*
 * Shares one lazily created cached thread pool through getInstance; execute hands each task to
 * that pool and returns at once.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker pool for the media scans.
 */
public class CommonExecutor {

    private static volatile CommonExecutor mCommonExecutor;

    /**
     * A cached pool starts a new thread whenever no idle one is free, and it has no upper limit on
     * the number of threads.
     */
    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();

    private CommonExecutor() {
    }

    public static CommonExecutor getInstance() {
        if (mCommonExecutor == null) {
            synchronized (CommonExecutor.class) {
                if (mCommonExecutor == null) {
                    mCommonExecutor = new CommonExecutor();
                }
            }
        }
        return mCommonExecutor;
    }

    public void execute(Runnable runnable) {
        mExecutorService.execute(runnable);
    }
}
