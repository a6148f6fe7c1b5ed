package unnamed;

/**
 * Через delayMs мс сбрасывает состояние владельца и оповещает слушателя,
 * если поколение сессии, захваченное при постановке задачи, не изменилось
 * и владелец всё ещё закрывается; иначе ничего не делает.
 */
class DelayedFlush implements Runnable {
    private final int generation;
    private final MessageConnection owner;
    private static final long delayMs;

    static {
        delayMs = 20000L;
    }

    DelayedFlush(MessageConnection owner, int generation) {
        this.owner = owner;
        this.generation = generation;
    }

    public void run() {
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException ignored) {
        }

        Listener2 notify;
        synchronized (this.owner) {
            if (generation != MessageConnection.getSessionId(new Object[]{this.owner}) || !this.owner.closing) {
                return;
            }

            MessageConnection.nextSessionId(new Object[]{this.owner});
            notify = this.owner.listener;
            MessageConnection.resetState(new Object[]{this.owner});
        }

        if (notify != null) {
            notify.dispatch(new Object[0]);
        }
    }
}
