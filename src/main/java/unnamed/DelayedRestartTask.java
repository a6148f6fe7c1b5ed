package unnamed;

import java.util.TimerTask;

/**
 * The {@code DelayedRestartTask} class extends {@link TimerTask} to restart
 * the login after a short pause. If its generation is still the current one,
 * it cancels the pending timer, disconnects, waits, fills the login form with
 * the saved name and password and submits it again. Failures are caught and
 * reported through {@link Dispatcher}.
 *
 * @see TimerTask
 * @see Runnable
 */
final class DelayedRestartTask extends TimerTask {
    private final int generation;
    private final String name;
    private final String label;
    private final boolean persistent;
    private static final long DELAY = 500L;

    /**
     * Constructs a new {@code DelayedRestartTask}.
     * 
     * @param gen the connection generation at scheduling time; compared before
     * reconnecting
     * @param name preserved username
     * @param label preserved password
     * @param persistent whether reconnection is requested
     */
    DelayedRestartTask(int gen, String name, String label, boolean persistent) {
        this.generation = gen;
        this.name = name;
        this.label = label;
        this.persistent = persistent;
    }

    /**
     * Entry point for the delayed reconnection logic.
     * Verifies the connection generation is unchanged, clears the pending
     * timer, disconnects, pauses, checks the generation again, restores the
     * login form with the cached credentials and re-enters the login flow
     * through {@link AppContext#submitRegistration(Object[])}. The work is
     * wrapped in a broad {@code catch} that reports failures.
     */
    @Override
    public void run() {
        try {
            // Stop here if a newer task has taken over; otherwise drop the
            // pending timer and state.
            synchronized (Dispatcher.getLock(new Object[0])) {
                if (generation != Dispatcher.getGeneration(new Object[0])) return;
                if (Dispatcher.getPendingTimer(new Object[0]) != null) {
                    Dispatcher.getPendingTimer(new Object[0]).cancel();
                }
                Dispatcher.setPendingTimer(new Object[]{null});
                Dispatcher.resetState(new Object[]{null});
            }
            ConnectionManager.getInstance(new Object[0]).disconnect(new Object[0]);

            // Short pause before the generation is checked again.
            try {
                Thread.sleep(DELAY);
            } catch (InterruptedException ignored) {}

            // If a newer restart has been scheduled meanwhile, the generation
            // will have changed and this task should not proceed.
            synchronized (Dispatcher.getLock(new Object[0])) {
                if (generation != Dispatcher.getGeneration(new Object[0])) return;
            }

            // Re-populate the login form with the saved credentials.
            if (name != null && name.trim().length() > 0) {
                MenuScreen3.getInstance(new Object[0]).createMenuItems(new Object[0]);
                MenuScreen3.getInstance(new Object[0]).nameField.setText(new Object[]{name.trim()});
                MenuScreen3.getInstance(new Object[0]).passwordField.setText(new Object[]{label != null ? label : ""});
            }

            MenuScreen3.menuActive = false;
            MenuScreen3.getInstance(new Object[0]).submitRegistration(new Object[0]);
            if (!persistent) return;
            if (name != null && name.length() > 0) {
                Dispatcher.clearGeneration(new Object[]{new Integer(generation)});
            }
        } catch (Throwable e) {
            // Reconnection was requested: show a notice with the saved credentials.
            if (persistent && CredentialStore.hasUserName(new Object[0])) {
                Dispatcher.showNotice(new Object[]{new Integer(5000), name, label});
            }
            // Reconnection was not requested: report an error.
            if (!persistent && AppState.state != 0) {
                Dispatcher.showError(new Object[]{new Integer(5000), new Boolean(false), name, label});
            }
        }
    }
}
