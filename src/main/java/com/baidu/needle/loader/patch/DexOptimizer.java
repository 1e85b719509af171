/*
 * Runs DexFile.loadDex for each entry of a map from dex path to output directory, on a pool of two
 * threads, and reports whether every load succeeded. optimizeAll starts a shared success counter
 * at zero. Each worker raises the counter only on success, and always counts down a latch sized to
 * the map, so the caller's await returns once every worker has finished, pass or fail. The result
 * is true only when the counter equals the map size.
 */
package com.baidu.needle.loader.patch;

import com.baidu.needle.loader.util.Logger;

import dalvik.system.DexFile;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class DexOptimizer {

    public static boolean optimizeAll(Map<String, String> dexOptMap) {
        AtomicInteger count = new AtomicInteger(0);
        return runOptimization(dexOptMap, count);
    }

    private static boolean runOptimization(Map<String, String> dexOptMap, AtomicInteger success) {
        // An empty map gives a latch of zero, so await returns at once and 0 == 0 yields true.
        CountDownLatch lauch = new CountDownLatch(dexOptMap.size());
        ExecutorService threadPool = Executors.newFixedThreadPool(2);
        final long startTick = System.nanoTime();

        for (String dexFile : dexOptMap.keySet()) {
            DexOptWorker worker = new DexOptWorker(dexFile, dexOptMap.get(dexFile), success, lauch);
            threadPool.submit(worker);
        }

        try {
            lauch.await();
            final long endTick = System.nanoTime();
            // Converts nanoseconds to milliseconds, e.g. 2,500,000,000 ns becomes 2500 ms; the
            // span includes time spent queued behind the two threads.
            final long timeCost = (endTick - startTick) / 1000000;

            if (success.get() == dexOptMap.size()) {
                Logger.debug("All dexes are optimized successfully, cost: " + timeCost + " ms.");
                return true;
            } else {
                Logger.error("Dexes optimizing failed, some dexes are not optimized.");
                return false;
            }

        } catch (InterruptedException e) {
            Logger.logError("Needle", "Dex optimizing was interrupted.", e);
            return false;
        }finally {
            // Runs on every exit path: the pool takes no new tasks, and tasks already submitted
            // still finish.
            threadPool.shutdown();
        }
    }

    private static class DexOptWorker implements Runnable {

        private final String dexFile;
        private final String optimizedDir;
        private final AtomicInteger successCount;
        private final CountDownLatch doneLatch;

        DexOptWorker(String dexFile, String optimizedDir, AtomicInteger success, CountDownLatch lauch) {
            this.dexFile = dexFile;
            this.optimizedDir = optimizedDir;
            this.successCount = success;
            this.doneLatch = lauch;
        }

        @Override
        public void run() {
            try {
                DexFile.loadDex(this.dexFile, this.optimizedDir, 0);
                this.successCount.incrementAndGet();
            } catch (Throwable ex) {
                // Catching Throwable and not only Exception means Errors from the load are also
                // reported and counted as a failed dex.
                StatReporter.reportEvent("needle_downloader_dexopt_exception");
                StatReporter.reportException(ex);
            } finally {
                // Runs in finally so the latch reaches zero even when a load fails; without it,
                // runOptimization would wait forever.
                this.doneLatch.countDown();
            }
        }
    }

}
