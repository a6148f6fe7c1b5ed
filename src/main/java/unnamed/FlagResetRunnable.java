package unnamed;

// Starts the scheduler and always clears the pending flag afterwards
final class FlagResetRunnable implements Runnable {
  private final boolean keepAlive;

  FlagResetRunnable(boolean keepAlive) {
    this.keepAlive = keepAlive;
  }

  public void run() {
    try {
      EventScheduler.startThread(new Object[]{new Boolean(keepAlive)});
    } finally {
      synchronized (ThrottleTimer.getLock(new Object[0])) {
        ThrottleTimer.setPending(new Object[]{new Boolean(false)});
      }
    }
  }
}
