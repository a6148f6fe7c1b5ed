package unnamed;

/**
 * DelayController's worker thread: runs the task handed to DelayController.start, then any task handed over while
 * it ran, until there is none left or the controller is stopped.
 */
final class WorkerThread extends Thread {
    WorkerThread() {
    }

    public void run() {
        while (true) {
            Runnable next;
            // The task is taken and cleared under lockClass, so a task handed over meanwhile is
            // neither lost nor run twice.
            synchronized (DelayController.lockClass) {
                if (DelayController.stopped || DelayController.task == null) {
                    // worker is cleared only while it is still this thread, so a newer worker's
                    // entry is left alone.
                    if (DelayController.worker == this) {
                        DelayController.worker = null;
                    }
                    return;
                }
                next = DelayController.task;
                DelayController.task = null;
            }
            try {
                // The task runs outside the lock so that hand-overs are not blocked. Any Throwable
                // is swallowed so that one failing task does not end the worker.
                next.run();
            } catch (Throwable e) {
            }
        }
    }
}
