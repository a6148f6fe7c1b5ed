package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import main.GameCanvas;

final class MenuCommandListener3
implements CommandListener {
    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u000e';
        int pos = -1;
        while (packed.length() > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            // each char is XORed with the key 7 and a position-dependent mask
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 13;
                        break;
                    case 1:
                        mask = 106;
                        break;
                    case 2:
                        mask = 23;
                        break;
                    case 3:
                        mask = 12;
                        break;
                    case 4:
                        mask = 91;
                        break;
                    case 5:
                        mask = 63;
                        break;
                    default:
                        mask = 39;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (7 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        strings = decoded;
    }

    MenuCommandListener3() {
    }

    @Override
    public void commandAction(Command command, Displayable displayable) {
        int flow = FlowState.value();
        if (command == SettingsForm3.getOkCommand(new Object[0])) {
            try {
                SettingsForm3.handleOk(new Object[0]);
            } catch (NumberFormatException e) {
                return;
            }
            SettingsStore3.save(new Object[0]);
            if (SettingsStore3.debugWeight == 0) {
                ModeZeroAction.apply(new Object[0]);
                if (flow != 0) {
                    return;
                }
            }
            if (SettingsStore3.debugWeight == 1) {
                ModeOneAction.apply(new Object[0]);
                if (flow != 0) {
                    return;
                }
            }
            if (SettingsStore3.debugWeight == 3) {
                String name = Settings.inputName;
                if (name.equalsIgnoreCase(strings[0])) {
                    GameCanvas.openFile(new Object[]{strings[1]});
                    SettingsForm3.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
                    return;
                }
                ModeThreeAction.apply(new Object[0]);
                if (flow != 0) {
                    return;
                }
            }
            SettingsForm3.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
            if (flow != 0) {
                return;
            }
        }
        if (command == SettingsForm3.getBackCommand(new Object[0])) {
            SettingsForm3.getDisplay(new Object[0]).setCurrent(GameCanvas.instance);
        }
    }
}
