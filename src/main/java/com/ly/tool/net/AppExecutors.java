/*
 * One shared cached thread pool for network work: runNetworkIO queues each runnable, reusing idle
 * threads and creating new ones as needed.
 */
package com.ly.tool.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static final ExecutorService NETWORK_IO = Executors.newCachedThreadPool();

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
