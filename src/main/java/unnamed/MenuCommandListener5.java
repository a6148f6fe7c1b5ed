/*
 * Handles the submit screen: OK applies the entered input, uploads scores, then returns to the
 * game canvas, while Cancel returns to the canvas without applying or uploading anything.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import main.GameCanvas;

final class MenuCommandListener5 implements CommandListener {
   public void commandAction(Command command, Displayable displayable) {
      int state = ChoiceBuilder.getState();
      if(command == SubmitScreen.getOkCommand(new Object[0])) {
         SubmitScreen.applyInput(new Object[0]);
         // Input is applied before the upload so the upload can use it.
         ScoreSync.uploadScores(new Object[0]);
         SubmitScreen.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
         if(state == 0) {
            return;
         }
      }

      if(command == SubmitScreen.getCancelCommand(new Object[0])) {
         SubmitScreen.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
      }

   }
}
