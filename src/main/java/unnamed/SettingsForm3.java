package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;

public class SettingsForm3 extends ChoiceBuilder {
    private static Display display;

    private static Command okCommand;
    private static Command backCommand;

    private static ChoiceGroup featureGroup;
    private static ChoiceGroup permissionGroup;
    private static ChoiceGroup modeGroup;
    private static ChoiceGroup levelGroup;
    private static ChoiceGroup sortGroup;

    private static TextField tokenField;
    private static TextField pathField;
    private static TextField minField;
    private static TextField maxField;
    private static TextField nameField;
    private static TextField limitField;
    private static TextField portField;

    private static boolean editMode;

    private static final String[] strings;

    public static void showBasic(Object[] objects) {
        SettingsForm3.show(new Object[]{new Boolean(false)});
    }

    public static void showAdvanced(Object[] objects) {
        SettingsForm3.show(new Object[]{new Boolean(true)});
    }

    private static void show(Object[] objects) {
        editMode = ((Boolean)objects[0]).booleanValue();
        SettingsStore3.reloadState(new Object[0]);
        Form form = SettingsForm3.buildForm(new Object[0]);
        form.setCommandListener(new MenuCommandListener3());
        display.setCurrent(form);
    }

    private static Form buildForm(Object[] objects) {
        Form form = new Form(strings[17]);
        String[] featureItems = new String[]{strings[30], strings[34], strings[25], strings[16], strings[12], strings[4], strings[24]};
        SettingsForm3.featureGroup = SettingsForm3.createChoiceGroup(new Object[]{strings[5], featureItems, new Integer(2), new Integer(-1)});
        SettingsForm3.applySelection(new Object[]{featureGroup, SettingsStore3.delaySetting});
        SettingsForm3.permissionGroup = SettingsForm3.createChoiceGroup(new Object[]{strings[20], editMode ? new String[]{strings[9], strings[21]} : new String[]{strings[32], strings[14], strings[22]}, new Integer(2), new Integer(-1)});
        SettingsForm3.applySelection(new Object[]{permissionGroup, SettingsStore3.soundSetting});
        SettingsForm3.sortGroup = SettingsForm3.createChoiceGroup(new Object[]{strings[31], new String[]{strings[15], strings[26]}, new Integer(1), new Integer(SettingsStore3.delayLevel)});
        SettingsForm3.tokenField = SettingsForm3.createTextField(new Object[]{strings[19], String.valueOf(SettingsStore3.gameTitle), new Integer(200), new Integer(0)});
        SettingsForm3.pathField = SettingsForm3.createTextField(new Object[]{strings[13], SettingsStore3.storePath, new Integer(200), new Integer(0)});
        SettingsForm3.nameField = SettingsForm3.createTextField(new Object[]{strings[3], SettingsStore3.version, new Integer(200), new Integer(0)});
        SettingsForm3.minField = SettingsForm3.createTextField(new Object[]{strings[1], String.valueOf(SettingsStore3.debugCode), new Integer(5), new Integer(2)});
        SettingsForm3.maxField = SettingsForm3.createTextField(new Object[]{strings[27], String.valueOf(SettingsStore3.streamSegment), new Integer(5), new Integer(2)});
        SettingsForm3.modeGroup = SettingsForm3.createChoiceGroup(new Object[]{strings[7], new String[]{strings[6], strings[10], strings[0], strings[11]}, new Integer(1), new Integer(SettingsStore3.debugWeight)});
        SettingsForm3.levelGroup = SettingsForm3.createChoiceGroup(new Object[]{strings[28], new String[]{strings[23], strings[18]}, new Integer(1), new Integer(SettingsStore3.badDebugCode)});
        SettingsForm3.limitField = SettingsForm3.createTextField(new Object[]{strings[33], String.valueOf(SettingsStore3.streamIndex), new Integer(5), new Integer(2)});
        SettingsForm3.portField = SettingsForm3.createTextField(new Object[]{strings[2], String.valueOf(SettingsStore3.segmentCount), new Integer(3), new Integer(2)});
        form.append(SettingsForm3.featureGroup);
        form.append(SettingsForm3.permissionGroup);
        form.append(SettingsForm3.sortGroup);
        if(!editMode) {
            form.append(SettingsForm3.tokenField);
        }

        form.append(SettingsForm3.nameField);
        form.append(SettingsForm3.pathField);

        if(!editMode) {
            form.append(SettingsForm3.minField);
            form.append(SettingsForm3.maxField);
        }

        form.append(SettingsForm3.modeGroup);
        form.append(SettingsForm3.levelGroup);
        if(editMode) {
            form.append(SettingsForm3.portField);
        }

        form.append(SettingsForm3.limitField);
        SettingsForm3.okCommand = new Command(strings[29], 4, 1);
        SettingsForm3.backCommand = new Command(strings[8], 2, 2);
        form.addCommand(SettingsForm3.okCommand);
        form.addCommand(SettingsForm3.backCommand);
        return form;
    }

    private static void readForm(Object[] objects) {
        int flag = ChoiceBuilder.probeState();
        SettingsStore3.delaySetting = new boolean[featureGroup.size()];
        SettingsForm3.featureGroup.getSelectedFlags(SettingsStore3.delaySetting);
        boolean[] selectedFlags = new boolean[permissionGroup.size()];
        SettingsForm3.permissionGroup.getSelectedFlags(selectedFlags);
        boolean keepThirdFlag = SettingsStore3.soundSetting.length > 2 && SettingsStore3.soundSetting[2];
        SettingsStore3.soundSetting = new boolean[3];
        int index;
        for(index = 0; index < selectedFlags.length && index < 3; ++index) {
            SettingsStore3.soundSetting[index] = selectedFlags[index];
            if(flag == 0) {
                break;
            }
        }

        if(editMode) {
            SettingsStore3.soundSetting[2] = keepThirdFlag;
        }

        if(!editMode) {
            SettingsStore3.gameTitle = SettingsForm3.tokenField.getString();
        }

        SettingsStore3.version = SettingsForm3.nameField.getString();
        SettingsStore3.storePath = SettingsForm3.pathField.getString();
        if(!editMode) {
            SettingsStore3.debugCode = Integer.parseInt(SettingsForm3.minField.getString());
            SettingsStore3.streamSegment = Integer.parseInt(SettingsForm3.maxField.getString());
        }

        SettingsStore3.debugWeight = SettingsForm3.modeGroup.getSelectedIndex();
        SettingsStore3.badDebugCode = SettingsForm3.levelGroup.getSelectedIndex();
        SettingsStore3.delayLevel = SettingsForm3.sortGroup.getSelectedIndex();
        if(editMode) {
            SettingsStore3.segmentCount = Integer.parseInt(SettingsForm3.portField.getString());
        }

        SettingsStore3.streamIndex = Integer.parseInt(SettingsForm3.limitField.getString());
    }

    static Command getOkCommand(Object[] objects) {
        return SettingsForm3.okCommand;
    }

    static void handleOk(Object[] objects) {
        SettingsForm3.readForm(new Object[0]);
    }

    static Display getDisplay(Object[] objects) {
        return SettingsForm3.display;
    }

    static Command getBackCommand(Object[] objects) {
        return SettingsForm3.backCommand;
    }

    static {
        // Decodes the string table: two encoded blocks of length-prefixed chunks, XOR-ed with a per-block key
        String[] decoded = new String[35];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u000f';
        int pos = -1;
        int key = 69;
        boolean secondBlock = false;
        while(data.length() > 0) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch(index % 7) {
                    case 0:
                        mask = 92;
                        break;
                    case 1:
                        mask = 78;
                        break;
                    case 2:
                        mask = 40;
                        break;
                    case 3:
                        mask = 15;
                        break;
                    case 4:
                        mask = 15;
                        break;
                    case 5:
                        mask = 30;
                        break;
                    default:
                        mask = 59;
                        break;
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            } while(index < chars.length);

            decoded[count++] = new String(chars).intern();
            if((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }

            if(secondBlock) {
                break;
            }

            data = "";
            dataLength = data.length();
            chunkLength = '#';
            pos = -1;
            key = 33;
            secondBlock = true;
        }

        strings = decoded;
        SettingsForm3.display = Display.getDisplay(DebugToDeath.instance);
    }
}
