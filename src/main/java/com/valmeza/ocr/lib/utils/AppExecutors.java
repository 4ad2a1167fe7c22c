/*
 * Eagerly created process-wide singleton that hands out one shared executor for network work.
 */
package com.valmeza.ocr.lib.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 网络请求线程池
 */
public class AppExecutors
{
    private static final AppExecutors instance = new AppExecutors();

    /**
     * Runs at most three tasks at once; extra tasks wait in the pool's unbounded queue.
     */
    private final Executor networkIO = Executors.newFixedThreadPool(3);

    public static AppExecutors getInstance()
    {
        return instance;
    }

    public Executor networkIO()
    {
        return networkIO;
    }
}
