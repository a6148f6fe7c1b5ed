package unnamed;

import main.GameCanvas;

/**
 * Confirm of ActionLauncher's prompt: runs the tool command whose number was typed.
 */
final class LauncherCallback implements TaskHandler {
    private final ActionLauncher launcher;

    LauncherCallback(ActionLauncher launcher) {
        this.launcher = launcher;
    }

    public final void execute(Object[] args) {
        String text = GameCanvas.hudScreen.getText(new Object[0]);
        int command;
        try {
            // Text that is not an integer after trimming, including null text, does nothing.
            command = Integer.parseInt(text.trim());
        } catch (Exception e) {
            return;
        }
        ActionRunner.launch(new Object[]{new Integer(command)});
    }
}
