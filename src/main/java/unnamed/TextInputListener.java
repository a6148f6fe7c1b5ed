/*
 * Handles the address entry screen: OK resets to page 0, loads the trimmed address, stops and
 * releases audio, reloads the page list, opens the file named by the static label when no lines
 * were loaded, and shows the list again. Back only returns to the page list, discarding the entry.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import main.GameCanvas;

final class TextInputListener implements CommandListener {
   private static final String label;

   public void commandAction(Command command, Displayable displayable) {
      int state = ChoiceBuilder.getState();
      if(command == PageListScreens.getOkCommand(new Object[0])) {
         PageListScreens.setPage(new Object[]{new Integer(0)});
         // Trimming drops leading and trailing spaces typed into the field before loading.
         String address = PageListScreens.getAddressField(new Object[0]).getString().trim();
         PageListScreens.loadUrl(new Object[]{address});
         // Audio is stopped before it is released, and both finish before the list is reloaded.
         Audio.stopAll(new Object[0]);
         Audio.release(new Object[0]);
         PageListScreens.reloadList(new Object[0]);
         // Opening the label's file is the fallback when loading produced no lines.
         if(PageListScreens.getLineCount(new Object[0]) == 0) {
            GameCanvas.openFile(new Object[]{label});
         }

         PageListScreens.getDisplay(new Object[0]).setCurrent(PageListScreens.getPageList(new Object[0]));
         if(state == 0) {
            return;
         }
      }

      if(command == PageListScreens.getBackCommand(new Object[0])) {
         PageListScreens.getDisplay(new Object[0]).setCurrent(PageListScreens.getPageList(new Object[0]));
      }

   }

   // Decodes the obfuscated constant.
   static {
      // Each character is XORed with 86 combined with one of seven masks picked by its position
      // modulo 7, so the pattern repeats every seven characters; the result is interned into
      // label.
      char[] chars = "".toCharArray();
      int index = 0;

      if (index < chars.length) do {
         int mask;
         switch(index % 7) {
         case 0:
            mask = 75;
            break;
         case 1:
            mask = 62;
            break;
         case 2:
            mask = 123;
            break;
         case 3:
            mask = 85;
            break;
         case 4:
            mask = 123;
            break;
         case 5:
            mask = 40;
            break;
         default:
            mask = 66;
         }

         chars[index] = (char)(chars[index] ^ (86 ^ mask));
         ++index;
      } while(index < chars.length);

      label = new String(chars).intern();
   }
}
