/*
 * Submits each task to one shared cached thread pool, which grows on demand and reuses idle
 * threads. The wrapper catches any Exception a task throws and logs it under the given name, so
 * the failure is recorded and the pool thread stays usable.
 */
package common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the UI thread on one shared pool and returns at once. The named forms only label
 * the work in the log when it fails.
 */
public final class BackgroundTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private BackgroundTask() {
    }

    public static void execute(Runnable task) {
        executeNamed("task", task);
    }

    public static void executeNamed(String name, Runnable task) {
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                Logger.error("BackgroundTask " + name, e);
            }
        });
    }
}
