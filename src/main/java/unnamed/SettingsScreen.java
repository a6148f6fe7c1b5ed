/*
 * Builds an LCDUI settings form from the static values in ModeFlags, in a view or an edit variant,
 * and writes the user's input back into ModeFlags. showScreen first prepares ModeFlags for the
 * chosen mode, then buildForm creates every widget, stores each one in a static field, and shows
 * the form with CommandHandler5 as its listener. saveSettings reads those same static widgets, so
 * it must run only after buildForm, with editMode unchanged. The package-level accessors expose
 * the commands, the display and editMode, and commitSettings triggers the save.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;

public class SettingsScreen extends ChoiceBuilder {

   /**
    * Maps each position in the feature choice group to an index in ModeFlags.features;
    * loadFeatureFlags and saveSettings both go through it, so the two directions stay consistent.
    */
   private static final int[] indexMap;
   /**
    * Both commands are recreated on every buildForm call, so getOkCommand and getCancelCommand
    * return the ones attached to the most recently built form.
    */
   private static Command okCommand;
   private static Command cancelCommand;
   /**
    * Set once in the static initializer from the MIDlet held in DebugToDeath.instance.
    */
   private static Display display;
   /**
    * Written only by showScreen; buildForm and saveSettings read it to decide whether the order
    * group exists.
    */
   private static boolean editMode;
   private static ChoiceGroup modeGroup;
   private static ChoiceGroup orderGroup;
   private static ChoiceGroup levelGroup;
   private static ChoiceGroup featureGroup;
   private static ChoiceGroup optionGroup;
   private static ChoiceGroup flagGroup;
   private static TextField nameField;
   private static TextField countField;
   private static TextField pathField;
   private static TextField hostField;
   private static TextField addressField;
   private static TextField titleField;
   private static TextField timeoutField;
   private static TextField retryField;
   private static TextField limitField;
   private static TextField intervalField;
   private static TextField sizeField;
   private static TextField widthField;
   private static TextField delayField;
   private static TextField maxField;
   private static TextField minField;
   private static TextField portField;
   /**
    * Filled by the static initializer; buildForm takes every label, title and choice text from it
    * by index.
    */
   private static final String[] strings;
   /**
    * Assigned in the static initializer; buildForm writes it into ModeFlags.order whenever the
    * order group is left out.
    */
   private static final long name;


   public static void openViewer(Object[] args) {
      showScreen(new Object[]{new Boolean(false)});
   }

   public static void openEditor(Object[] args) {
      showScreen(new Object[]{new Boolean(true)});
   }

   /**
    * ModeFlags must be initialised for the mode before buildForm runs, because buildForm copies
    * the current ModeFlags values into the widgets.
    */
   private static void showScreen(Object[] args) {
      editMode = ((Boolean)args[0]).booleanValue();
      if(editMode) {
         ModeFlags.initForEditing(new Object[0]);
      } else {
         ModeFlags.initForViewing(new Object[0]);
      }

      Form form = buildForm(new Object[0]);
      form.setCommandListener(new CommandHandler5());
      display.setCurrent(form);
   }

   private static Form buildForm(Object[] args) {
      int probe = probeState();
      // Edit mode and view mode use different form titles.
      Form form = new Form(editMode?strings[21]:strings[17]);
      String[] modeChoices = new String[2];
      modeChoices[0] = strings[8];
      modeChoices[1] = strings[14];
      modeGroup = createChoiceGroup(new Object[]{strings[7], modeChoices, new Integer(1), new Integer(ModeFlags.mode)});
      String[] choices;
      if(!editMode) {
         choices = new String[2];
         choices[0] = strings[39];
         choices[1] = strings[23];
         // Only indices 0 and 1 exist, so a stored order above 1 is shown as index 0; for example,
         // order 2 preselects the first choice.
         orderGroup = createChoiceGroup(new Object[]{strings[0], choices, new Integer(1), new Integer(ModeFlags.order > 1?0:ModeFlags.order)});
         // When probeState returns 0, the order group is discarded and order takes the fixed value
         // instead.
         if(probe == 0) {
            orderGroup = null;
            ModeFlags.order = (int)name;
         }
      } else {
         // Edit mode never shows an order group, so order is forced to the fixed value here;
         // saveSettings later stores 2 for edit mode.
         orderGroup = null;
         ModeFlags.order = (int)name;
      }

      nameField = createTextField(new Object[]{strings[26], ModeFlags.name, new Integer(300), new Integer(0)});
      countField = createTextField(new Object[]{strings[46], String.valueOf(ModeFlags.count), new Integer(5), new Integer(2)});
      pathField = createTextField(new Object[]{strings[31], ModeFlags.path, new Integer(300), new Integer(0)});
      hostField = createTextField(new Object[]{strings[4], ModeFlags.host, new Integer(300), new Integer(0)});
      addressField = createTextField(new Object[]{strings[1], ModeFlags.address, new Integer(300), new Integer(0)});
      choices = new String[3];
      choices[0] = strings[13];
      choices[1] = strings[42];
      choices[2] = strings[33];
      levelGroup = createChoiceGroup(new Object[]{strings[22], choices, new Integer(1), new Integer(ModeFlags.level)});
      titleField = createTextField(new Object[]{strings[18], ModeFlags.title, new Integer(300), new Integer(0)});
      timeoutField = createTextField(new Object[]{strings[12], String.valueOf(ModeFlags.timeout), new Integer(5), new Integer(2)});
      retryField = createTextField(new Object[]{strings[16], String.valueOf(ModeFlags.retries), new Integer(5), new Integer(2)});
      String[] featureChoices = new String[]{strings[40], strings[20], strings[47], strings[43], strings[28], strings[27], strings[6], strings[34], strings[15], strings[41]};
      // The feature choices have no initial single selection; their checked states come from
      // loadFeatureFlags, which reorders ModeFlags.features through indexMap.
      featureGroup = createChoiceGroup(new Object[]{strings[38], featureChoices, new Integer(2), new Integer(-1)});
      applySelection(new Object[]{featureGroup, loadFeatureFlags(new Object[0])});
      String[] optionChoices = new String[]{strings[35]};
      optionGroup = createChoiceGroup(new Object[]{strings[32], optionChoices, new Integer(2), new Integer(-1)});
      applySelection(new Object[]{optionGroup, ModeFlags.options});
      limitField = createTextField(new Object[]{strings[36], String.valueOf(ModeFlags.limit), new Integer(5), new Integer(2)});
      intervalField = createTextField(new Object[]{strings[37], String.valueOf(ModeFlags.interval), new Integer(5), new Integer(2)});
      sizeField = createTextField(new Object[]{strings[10], String.valueOf(ModeFlags.size), new Integer(5), new Integer(2)});
      widthField = createTextField(new Object[]{strings[11], String.valueOf(ModeFlags.width), new Integer(5), new Integer(2)});
      String[] flagChoices = new String[]{strings[5], strings[25], strings[19], strings[3]};
      flagGroup = createChoiceGroup(new Object[]{strings[24], flagChoices, new Integer(2), new Integer(-1)});
      applySelection(new Object[]{flagGroup, ModeFlags.flags});
      delayField = createTextField(new Object[]{strings[29], String.valueOf(ModeFlags.delay), new Integer(2), new Integer(2)});
      maxField = createTextField(new Object[]{strings[44], String.valueOf(ModeFlags.max), new Integer(2), new Integer(2)});
      minField = createTextField(new Object[]{strings[9], String.valueOf(ModeFlags.min), new Integer(2), new Integer(2)});
      portField = createTextField(new Object[]{strings[45], String.valueOf(ModeFlags.port), new Integer(3), new Integer(2)});
      form.append(modeGroup);
      // The order group is appended only in view mode, which matches saveSettings reading it only
      // when editMode is false.
      if(!editMode) {
         form.append(orderGroup);
      }

      form.append(nameField);
      form.append(countField);
      form.append(pathField);
      form.append(hostField);
      form.append(addressField);
      form.append(levelGroup);
      form.append(titleField);
      form.append(timeoutField);
      form.append(retryField);
      form.append(featureGroup);
      form.append(optionGroup);
      form.append(limitField);
      form.append(intervalField);
      form.append(sizeField);
      form.append(widthField);
      form.append(flagGroup);
      form.append(delayField);
      form.append(maxField);
      form.append(minField);
      form.append(portField);
      // In MIDP, type 4 is Command.OK and type 2 is Command.BACK; the last argument is the
      // priority.
      okCommand = new Command(strings[30], 4, 1);
      cancelCommand = new Command(strings[2], 2, 2);
      form.addCommand(okCommand);
      form.addCommand(cancelCommand);
      return form;
   }

   /**
    * Fields are written in form order. Integer.parseInt throws NumberFormatException on empty or
    * non-numeric text, so a bad entry stops the save part-way, and every value stored before it
    * stays changed.
    */
   private static void saveSettings(Object[] args) {
      int probe = getState();
      ModeFlags.mode = modeGroup.getSelectedIndex();
      // Edit mode has no order group, so 2 is stored directly; view mode takes the selected index.
      ModeFlags.order = editMode?2:orderGroup.getSelectedIndex();
      ModeFlags.name = nameField.getString();
      ModeFlags.count = Integer.parseInt(countField.getString());
      ModeFlags.path = pathField.getString();
      ModeFlags.host = hostField.getString();
      ModeFlags.address = addressField.getString();
      ModeFlags.level = levelGroup.getSelectedIndex();
      ModeFlags.title = titleField.getString();
      ModeFlags.timeout = Integer.parseInt(timeoutField.getString());
      ModeFlags.retries = Integer.parseInt(retryField.getString());
      boolean[] selected = new boolean[featureGroup.size()];
      featureGroup.getSelectedFlags(selected);
      // A fresh ten-slot array replaces the old one, so any slot not named in indexMap ends up
      // false.
      ModeFlags.features = new boolean[10];

      // When getState returns nonzero, only the first mapped position is copied.
      for(int i = 0; i < indexMap.length; ++i) {
         ModeFlags.features[indexMap[i]] = selected[i];
         if(probe != 0) {
            break;
         }
      }

      // Each array is sized to its group's item count before getSelectedFlags fills it, as
      // ChoiceGroup requires.
      ModeFlags.options = new boolean[optionGroup.size()];
      optionGroup.getSelectedFlags(ModeFlags.options);
      ModeFlags.limit = Integer.parseInt(limitField.getString());
      ModeFlags.interval = Integer.parseInt(intervalField.getString());
      ModeFlags.size = Integer.parseInt(sizeField.getString());
      ModeFlags.width = Integer.parseInt(widthField.getString());
      ModeFlags.flags = new boolean[flagGroup.size()];
      flagGroup.getSelectedFlags(ModeFlags.flags);
      ModeFlags.delay = Integer.parseInt(delayField.getString());
      ModeFlags.max = Integer.parseInt(maxField.getString());
      ModeFlags.min = Integer.parseInt(minField.getString());
      ModeFlags.port = Integer.parseInt(portField.getString());
   }

   /**
    * Reverses the saveSettings mapping: result[i] takes ModeFlags.features[indexMap[i]]. A null
    * features array, or an index past its end, leaves that entry false.
    */
   private static boolean[] loadFeatureFlags(Object[] args) {
      int probe = probeState();
      boolean[] result = new boolean[indexMap.length];
      if(ModeFlags.features == null) {
         return result;
      } else {
         for(int i = 0; i < indexMap.length; ++i) {
            int index = indexMap[i];
            if(index < ModeFlags.features.length) {
               result[i] = ModeFlags.features[index];
            }

            // When probeState returns 0, the loop stops after the first position.
            if(probe == 0) {
               break;
            }
         }

         return result;
      }
   }


   static Command getOkCommand(Object[] args) {
      return okCommand;
   }

   /**
    * Entry point for saving; it only delegates, so it has the same precondition that buildForm has
    * already run.
    */
   static void commitSettings(Object[] args) {
      saveSettings(new Object[0]);
   }

   static boolean getEditMode(Object[] args) {
      return editMode;
   }

   static Display getDisplay(Object[] args) {
      return display;
   }

   static Command getCancelCommand(Object[] args) {
      return cancelCommand;
   }

   // Decodes the string table, then sets up the remaining static state.
   static {
      // There are 48 slots, one for each string index used by buildForm, filled in decoding order.
      String[] decoded = new String[48];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // The first chunk's length is fixed at 16; every later chunk takes its length from the
      // single character just before it in the packed text.
      char chunkLength = '\u0010';
      int offset = -1;

      outer:
      while(true) {
         // The first packed segment is decoded with key 25; the second one uses 75.
         int key = 25;
         ++offset;
         String chunk = packed.substring(offset, Math.min(offset + chunkLength, packed.length()));
         int segment = -1;

         while(true) {
            char[] chars = chunk.toCharArray();
            int pos = 0;

            if (pos < chars.length) do {
               int mask;
               // The mask repeats every seven characters; for example, position 8 gives 8 % 7 = 1,
               // so mask 113 is used.
               switch(pos % 7) {
                  case 0:
                     mask = 57;
                     break;
                  case 1:
                     mask = 113;
                     break;
                  case 2:
                     mask = 21;
                     break;
                  case 3:
                     mask = 25;
                     break;
                  case 4:
                     mask = 13;
                     break;
                  case 5:
                     mask = 21;
                     break;
                  default:
                     mask = 36;
               }

               // Each character is XORed with the key combined with its position's mask, which
               // restores one chunk into one table entry.
               chars[pos] = (char)(chars[pos] ^ (key ^ mask));
               ++pos;
            } while(pos < chars.length);

            String value = new String(chars).intern();
            // A segment value of -1 marks the first packed text and 0 marks the second; only the
            // end of the second one finishes the initialization.
            switch(segment) {
               case 0:
                  decoded[count++] = value;
                  if((offset += chunkLength) < packedLength) {
                     chunkLength = packed.charAt(offset);
                     break;
                  }

                  // The remaining static fields are assigned only after every string is decoded,
                  // and the loop then exits.
                  strings = decoded;
                  name = 0xc3d5c9e06bdbdf4eL ^ 0x7b74bb2d6bdbdf4cL;
                  indexMap = new int[]{};
                  display = Display.getDisplay(DebugToDeath.instance);
                  break outer;
               default:
                  decoded[count++] = value;
                  if((offset += chunkLength) < packedLength) {
                     chunkLength = packed.charAt(offset);
                     continue outer;
                  }

                  // When the first packed text runs out, decoding moves to the second one with a
                  // first chunk length of 32; offset resets to -1 so that the next increment
                  // starts at 0.
                  packed = "";
                  packedLength = "".length();
                  chunkLength = ' ';
                  offset = -1;
                  break;
            }

            // This is reached only after the first segment ends; it switches the key and decodes
            // the first chunk of the second segment.
            key = 75;
            ++offset;
            chunk = packed.substring(offset, Math.min(offset + chunkLength, packed.length()));
            segment = 0;
         }
      }
   }
}
