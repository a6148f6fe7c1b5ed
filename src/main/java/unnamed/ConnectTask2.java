/*
 * Runs one of two login steps on a worker thread, holding the lock from EventHandler2.getLock.
 * With action 1 and usable credentials it clears pending dispatches, resets battle state if
 * another screen is showing, closes any dialog, fills MenuScreen3's name and password fields and
 * submits them. With action 2 it clears dispatches, selects option 0 on ErrorReporter, resets
 * battle state when the manager is busy or the menu is not showing, and then opens Gate with the
 * static label.
 */
package unnamed;

import main.GameCanvas;

/**
 * Background task run while holding the handler's lock. Action 1 fills the menu's name
 * and password fields and submits them; action 2 runs the follow-up step.
 */
class ConnectTask2 implements Runnable {
    /**
     * 1 selects the submit step and 2 the follow-up step; any other value makes run do nothing
     * inside the lock.
     */
    private final int action;
    private final EventHandler2 owner;
    private final String nickname;
    private final String password;

    ConnectTask2(final EventHandler2 owner,
                 final int action,
                 final String nickname,
                 final String password) {
        this.owner = owner;
        this.action = action;
        this.nickname = nickname;
        this.password = password;
    }

    /**
     * Runs the step chosen by {@code action} while holding the handler's lock; any
     * exception is ignored.
     */
    public void run() {
        final int[] keyTable = AppBootstrap.getKeyTable();
        synchronized (EventHandler2.getLock(new Object[0])) {
            try {
                if (this.action == 1) {
                    // The nickname must be non-blank after trimming, but the password only needs
                    // to be non-empty, so a password of spaces is sent as is.
                    if (this.nickname != null && this.nickname.trim().length() != 0 && this.password != null && this.password.length() != 0) {
                        Dispatcher.dispatchPending(new Object[0]);
                        if (!Manager2.getInstance(new Object[0]).isBusy(new Object[0])) {
                            // Battle state is reset only when coming from another screen; if
                            // MenuScreen3 is already current, its state is kept.
                            if (GameCanvas.currentScreen != MenuScreen3.instance) {
                                MainScreen.resetBattleState(new Object[0]);
                            }
                            GameCanvas.closeDialog(new Object[0]);
                            MenuScreen3.getInstance(new Object[0]).loadResources(new Object[0]);
                            MenuScreen3.getInstance(new Object[0]).nameField.setText(new Object[]{this.nickname.trim()});
                            MenuScreen3.getInstance(new Object[0]).passwordField.setText(new Object[]{this.password});
                            MenuScreen3.getInstance(new Object[0]).submitRegistration(new Object[0]);
                            // A non-null key table ends the run here; otherwise control drops to
                            // the action 2 check, which cannot match when action is 1.
                            if (keyTable != null) {
                                return;
                            }
                        }
                    }
                }
                if (this.action == 2) {
                    Dispatcher.dispatchPending(new Object[0]);
                    ErrorReporter.selectOption(new Object[]{new Integer(0)});
                    // Gate.open is skipped only when this reset happens and the key table is
                    // non-null; in every other case the gate opens with the label.
                    if (Manager2.getInstance(new Object[0]).isBusy(new Object[0]) || GameCanvas.currentScreen != MenuScreen3.instance) {
                        MainScreen.resetBattleState(new Object[0]);
                        if (keyTable != null) {
                            return;
                        }
                    }
                    Gate.open(new Object[]{ConnectTask2.label});
                }
            }
            catch (Exception ex) {}
        }
    }

    private static final String label;

    static {
        final char[] chars = "".toCharArray();
        final int len = chars.length;
        int i = 0;
        if (i < len) do {
            final char c = chars[i];
            final int v;
            switch (i % 7) {
                case 0: {
                    v = 75;
                    break;
                }
                case 1: {
                    v = 43;
                    break;
                }
                case 2: {
                    v = 16;
                    break;
                }
                case 3: {
                    v = 112;
                    break;
                }
                case 4: {
                    v = 36;
                    break;
                }
                case 5: {
                    v = 126;
                    break;
                }
                default: {
                    v = 116;
                    break;
                }
            }
            // Each char is XORed with 49 ^ v, where v cycles through seven constants by position,
            // so the label is built once when the class loads.
            chars[i] = (char) (c ^ (49 ^ v));
            ++i;
        } while (i < len);
        label = new String(chars).intern();
    }
}
