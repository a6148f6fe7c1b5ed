package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;

public class SettingsForm2 extends ChoiceBuilder {
    private static Display display;
    private static Command confirmCommand;
    private static Command cancelCommand;
    private static ChoiceGroup modeGroup;
    private static ChoiceGroup levelGroup;
    private static ChoiceGroup speedGroup;
    private static ChoiceGroup enableCheck;
    private static ChoiceGroup optionCheck;
    private static ChoiceGroup flagsGroup;
    private static TextField widthField;
    private static TextField heightField;
    private static TextField countField;
    private static TextField limitField;
    private static final String[] labels;

    public static void showSettings(Object[] args) {
        show(new Object[]{new Boolean(false)});
    }

    public static void showBasicSettings(Object[] args) {
        show(new Object[]{new Boolean(true)});
    }

    private static void show(Object[] args) {
        boolean basic = ((Boolean) args[0]).booleanValue();
        Settings2.loadFromResource(new Object[0]);
        Form form = buildForm(new Object[]{new Boolean(basic)});
        form.setCommandListener(new ConfirmCommandListener(basic));
        display.setCurrent(form);
    }

    private static Form buildForm(Object[] args) {
        boolean basic = ((Boolean) args[0]).booleanValue();
        String[] strings = labels;
        Form form = new Form(strings[11]);
        modeGroup = createChoiceGroup(new Object[]{strings[16], new String[]{strings[7], strings[25], strings[20]}, new Integer(1), new Integer(Settings2.pendingLevel)});
        levelGroup = createChoiceGroup(new Object[]{strings[0], new String[]{strings[6], strings[4], strings[23]}, new Integer(1), new Integer(Settings2.retryCount)});
        speedGroup = createChoiceGroup(new Object[]{strings[13], new String[]{strings[3], strings[24], strings[15]}, new Integer(1), new Integer(Settings2.flushCount)});
        widthField = createTextField(new Object[]{strings[26], String.valueOf(Settings2.maxLevel), new Integer(3), new Integer(2)});
        enableCheck = createChoiceGroup(new Object[]{strings[8], new String[]{strings[17]}, new Integer(2), new Integer(Settings2.enabled ? 0 : -1)});
        strings = labels;
        heightField = createTextField(new Object[]{strings[10], String.valueOf(Settings2.timeoutMs), new Integer(3), new Integer(2)});
        flagsGroup = createChoiceGroup(new Object[]{strings[21], new String[]{strings[5], strings[12], strings[9]}, new Integer(2), new Integer(-1)});
        applySelection(new Object[]{flagsGroup, Settings2.flags});
        limitField = createTextField(new Object[]{strings[1], String.valueOf(Settings2.limitCount), new Integer(3), new Integer(2)});
        form.append(modeGroup);
        form.append(levelGroup);
        form.append(speedGroup);
        form.append(enableCheck);
        form.append(widthField);
        form.append(heightField);
        if (!basic) {
            optionCheck = createChoiceGroup(new Object[]{strings[22], new String[]{strings[2]}, new Integer(2), new Integer(Settings2.dirty ? 0 : -1)});
            countField = createTextField(new Object[]{labels[18], String.valueOf(Settings2.lastIndex), new Integer(5), new Integer(2)});
            form.append(optionCheck);
            form.append(countField);
        }

        form.append(flagsGroup);
        form.append(limitField);
        strings = labels;
        confirmCommand = new Command(strings[19], 4, 1);
        cancelCommand = new Command(strings[14], 2, 2);
        form.addCommand(confirmCommand);
        form.addCommand(cancelCommand);
        return form;
    }

    private static void applySettings(Object[] args) {
        boolean basic = ((Boolean) args[0]).booleanValue();
        Settings2.pendingLevel = modeGroup.getSelectedIndex();
        Settings2.retryCount = levelGroup.getSelectedIndex();
        Settings2.flushCount = speedGroup.getSelectedIndex();
        Settings2.maxLevel = Integer.parseInt(widthField.getString());
        Settings2.enabled = enableCheck.isSelected(0);
        Settings2.timeoutMs = Integer.parseInt(heightField.getString());
        Settings2.flags = new boolean[flagsGroup.size()];
        flagsGroup.getSelectedFlags(Settings2.flags);
        Settings2.limitCount = Integer.parseInt(limitField.getString());
        if (!basic) {
            Settings2.lastIndex = Integer.parseInt(countField.getString());
            Settings2.dirty = optionCheck.isSelected(0);
        }

    }

    static Command getConfirmCommand(Object[] args) {
        return confirmCommand;
    }

    static void saveSettings(Object[] args) {
        boolean basic = ((Boolean) args[0]).booleanValue();
        applySettings(new Object[]{new Boolean(basic)});
    }

    static Display getDisplay(Object[] args) {
        return display;
    }

    static Command getCancelCommand(Object[] args) {
        return cancelCommand;
    }

    static {
        // Two packed blocks of labels, each decoded with its own key
        String[] decoded = new String[27];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\t';
        int pos = -1;
        int key = 94;
        boolean secondBlock = false;
        while (packed.length() > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int at = 0;
            // a part of at most one character is decoded without the bounds check
            boolean first = chars.length <= 1;
            while (first || at < chars.length) {
                first = false;
                int mask;
                switch (at % 7) {
                    case 0:
                        mask = 96;
                        break;
                    case 1:
                        mask = 61;
                        break;
                    case 2:
                        mask = 30;
                        break;
                    case 3:
                        mask = 49;
                        break;
                    case 4:
                        mask = 82;
                        break;
                    case 5:
                        mask = 31;
                        break;
                    default:
                        mask = 71;
                        break;
                }
                chars[at] = (char) (chars[at] ^ (key ^ mask));
                at++;
            }
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            packed = "";
            packedLength = "".length();
            partLength = '\u0006';
            pos = -1;
            key = 28;
            secondBlock = true;
        }
        labels = decoded;

        display = Display.getDisplay(DebugToDeath.instance);
    }
}
