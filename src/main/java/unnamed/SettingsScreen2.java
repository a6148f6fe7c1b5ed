/*
 * Builds and shows a form for editing values held in SettingsStore. showForm loads the store, then
 * buildForm creates three text fields and two choice groups filled from the stored values. The
 * form gets a CommandHandler3 listener and is made current on the shared Display. Labels and
 * command names come from the static text table by index. applyChanges parses the widgets back
 * into SettingsStore, so a form must have been built first, because the widget fields are only set
 * in buildForm.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;

public class SettingsScreen2 extends ChoiceBuilder {
   /**
    * Obtained once in the static initializer from DebugToDeath.instance and reused by showForm and
    * getDisplay.
    */
   private static Display display;
   /**
    * Widgets from the most recent buildForm call. applyFields reads them, so they are null until a
    * form has been built.
    */
   private static TextField firstField;
   private static TextField secondField;
   private static TextField thirdField;
   private static Command primaryCommand;
   private static Command secondaryCommand;
   private static ChoiceGroup flagChoice;
   private static ChoiceGroup modeChoice;
   /**
    * Has 21 slots, and buildForm reads every index from 0 through 20.
    */
   private static final String[] strings;

   static {
      // Unpacks the string table: two packed blocks of length-prefixed parts, each XOR-decoded.
      String[] decoded = new String[21];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      // Only the first part's length comes from here. Each later length is read from the char that
      // follows the previous part.
      int partLength = '\t';
      // Starts at -1 because each pass increments it first, so the first part begins at 0 and
      // later passes step over the length char.
      int offset = -1;
      int key = 88;
      boolean secondBlock = false;

      while(packed.length() > 0) {
         ++offset;
         String part = packed.substring(offset, offset + partLength);
         char[] chars = part.toCharArray();
         int pos = 0;

         do {
            int mask;
            // The mask cycles with period 7 over the char position and is XORed with the block
            // key.
            switch(pos % 7) {
            case 0:
               mask = 85;
               break;
            case 1:
               mask = 27;
               break;
            case 2:
               mask = 11;
               break;
            case 3:
               mask = 54;
               break;
            case 4:
               mask = 100;
               break;
            case 5:
               mask = 26;
               break;
            default:
               mask = 3;
            }

            chars[pos] = (char)(chars[pos] ^ (key ^ mask));
            ++pos;
         } while(pos < chars.length);

         decoded[count++] = (new String(chars)).intern();
         if ((offset += partLength) < packedLength) {
            partLength = packed.charAt(offset);
            continue;
         }

         // When the first block runs out, the loop reloads with the second block's own starting
         // length and key. After the second block it stops.
         if (secondBlock) {
            break;
         }

         packed = "";
         packedLength = packed.length();
         partLength = '\u0011';
         offset = -1;
         key = 126;
         secondBlock = true;
      }

      strings = decoded;
      display = Display.getDisplay(DebugToDeath.instance);
   }

   public static void showForm(Object[] args) {
      // Must come before buildForm, which reads SettingsStore values to prefill the widgets.
      SettingsStore.loadFromStore(new Object[0]);
      Form form = buildForm(new Object[0]);
      form.setCommandListener(new CommandHandler3());
      display.setCurrent(form);
   }

   private static Form buildForm(Object[] args) {
      String[] text = strings;
      Form form = new Form(text[8]);
      String label = text[14];
      String value = String.valueOf(SettingsStore.slotOne);
      // Arguments in order are label, initial text, then two Integer values for createTextField.
      Object[] firstArgs = new Object[4];
      firstArgs[3] = new Integer(2);
      firstArgs[2] = new Integer(2);
      firstArgs[1] = value;
      firstArgs[0] = label;
      firstField = createTextField(firstArgs);
      label = text[9];
      value = String.valueOf(SettingsStore.slotTwo);
      Object[] secondArgs = new Object[4];
      secondArgs[3] = new Integer(2);
      secondArgs[2] = new Integer(5);
      secondArgs[1] = value;
      secondArgs[0] = label;
      secondField = createTextField(secondArgs);
      // Read before the mode lists are built. When it is 0 after a priority-0 build, the
      // priority-127 check is skipped.
      int state = ChoiceBuilder.getState();
      label = text[4];
      value = String.valueOf(SettingsStore.slotThree);
      Object[] thirdArgs = new Object[4];
      thirdArgs[3] = new Integer(2);
      thirdArgs[2] = new Integer(5);
      thirdArgs[1] = value;
      thirdArgs[0] = label;
      thirdField = createTextField(thirdArgs);
      String[] flagItems = new String[]{text[19]};
      label = text[10];
      boolean flagSet = SettingsStore.flagSet;
      int flagSelection;
      // The selection is index 0 when flagSet is true and -1 otherwise. It is passed as the fourth
      // argument of createChoiceGroup.
      if (flagSet) {
         flagSelection = 0;
      } else {
         flagSelection = -1;
      }

      thirdArgs = new Object[4];
      thirdArgs[3] = new Integer(flagSelection);
      thirdArgs[2] = new Integer(2);
      thirdArgs[1] = flagItems;
      thirdArgs[0] = label;
      flagChoice = createChoiceGroup(thirdArgs);
      // Priority 0 gives a three-item mode list and priority 127 an eight-item list. Both
      // preselect slotFour.
      modeSetup: {
         if (AppBootstrap.getPriority(new Object[0]) == 0) {
            String[] modeItems = new String[3];
            modeItems[0] = text[2];
            modeItems[1] = text[16];
            modeItems[2] = text[0];
            label = text[5];
            int modeIndex = SettingsStore.slotFour;
            thirdArgs = new Object[4];
            thirdArgs[3] = new Integer(modeIndex);
            thirdArgs[2] = new Integer(1);
            thirdArgs[1] = modeItems;
            thirdArgs[0] = label;
            modeChoice = createChoiceGroup(thirdArgs);
            if (state == 0) {
               break modeSetup;
            }
         }

         if (AppBootstrap.getPriority(new Object[0]) == 127) {
            String[] modeItems = new String[8];
            modeItems[0] = text[13];
            modeItems[1] = text[11];
            modeItems[2] = text[6];
            modeItems[3] = text[3];
            modeItems[4] = text[15];
            modeItems[5] = text[18];
            modeItems[6] = text[20];
            modeItems[7] = text[7];
            label = text[12];
            int modeIndex = SettingsStore.slotFour;
            Object[] modeArgs = new Object[4];
            modeArgs[3] = new Integer(modeIndex);
            modeArgs[2] = new Integer(1);
            modeArgs[1] = modeItems;
            modeArgs[0] = label;
            modeChoice = createChoiceGroup(modeArgs);
         }
      }

      // The flag choice is appended between the second and third text fields, not after them.
      form.append(firstField);
      form.append(secondField);
      form.append(flagChoice);
      form.append(thirdField);
      form.append(modeChoice);
      text = strings;
      // In MIDP, command type 4 is Command.OK and type 2 is Command.BACK. Their priorities are 1
      // and 2.
      primaryCommand = new Command(text[17], 4, 1);
      secondaryCommand = new Command(text[1], 2, 2);
      form.addCommand(primaryCommand);
      form.addCommand(secondaryCommand);
      return form;
   }

   private static void applyFields(Object[] args) {
      // Integer.parseInt throws NumberFormatException on empty or non-numeric text. That stops the
      // copy partway, and fields assigned before the failing one keep their new values.
      SettingsStore.slotOne = Integer.parseInt(firstField.getString());
      SettingsStore.slotTwo = Integer.parseInt(secondField.getString());
      SettingsStore.slotThree = Integer.parseInt(thirdField.getString());
      SettingsStore.flagSet = flagChoice.isSelected(0);
      // Stores the chosen list position, so its meaning depends on which mode list buildForm used.
      SettingsStore.slotFour = modeChoice.getSelectedIndex();
   }

   /**
    * Returns the command created by the last buildForm, or null before any form is built.
    */
   static Command getPrimaryCommand(Object[] args) {
      return primaryCommand;
   }

   static void applyChanges(Object[] args) {
      applyFields(new Object[0]);
   }

   static Display getDisplay(Object[] args) {
      return display;
   }

   static Command getSecondaryCommand(Object[] args) {
      return secondaryCommand;
   }
}
