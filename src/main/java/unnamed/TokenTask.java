package unnamed;

/**
 * Background step of the match-3 table's auto-play after a game ends: frees the session and reports ready for the
 * next game.
 */
final class TokenTask implements Runnable {
    private final GemBoard board;

    TokenTask(GemBoard board) {
        this.board = board;
    }

    public final void run() {
        // The session is freed first, whether or not auto-play goes on.
        Session2.getInstance(new Object[0]).setBusy(new Object[]{new Boolean(false)});
        // Auto-play goes on only when it is enabled and the board that queued this task is still
        // the current GameScreen2 instance. A task from a replaced board does nothing more.
        if (ErrorReporter.autoPlay && GameScreen2.instance == board) {
            GameScreen2.instance.showItem(new Object[]{new Integer(2), new Integer(-1)});
        }
    }
}
