/*
 * Runs submitted tasks on one shared cached thread pool, which creates threads on demand and
 * reuses idle ones.
 */
package com.privinex.banjubaowy.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

	public static void addThread(Thread run) {
		cachedThreadPool.execute(run);
	}

	public static ExecutorService getCachedThreadPool(){
		return cachedThreadPool;
	}
}
