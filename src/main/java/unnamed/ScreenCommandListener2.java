/*
 * Handles the prompt form's commands. Confirm applies the chosen value, sends a settings report
 * and returns to the game canvas; cancel only returns to the canvas.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class ScreenCommandListener2 implements CommandListener {
    public void commandAction(Command command, Displayable displayable) {
        int state = ChoiceBuilder.getState();
        if (command == PromptForm.getConfirmCommand(new Object[0])) {
            PromptForm.applyChoice(new Object[0]);
            SettingsLoader.sendReport(new Object[0]);
            PromptForm.getDisplay(new Object[0]).setCurrent(main.GameCanvas.instance);
            // With ChoiceBuilder state 0 the handler stops after confirm; otherwise it also runs
            // the cancel comparison.
            if (state == 0) return;
        }
        if (command == PromptForm.getCancelCommand(new Object[0])) {
            PromptForm.getDisplay(new Object[0]).setCurrent(main.GameCanvas.instance);
        }
    }
}
