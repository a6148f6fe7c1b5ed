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
        while (true) {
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
        if (command == InputForm.okCommand(new Object[0])) {
            InputForm.dismiss(new Object[0]);
            InputState.read(new Object[0]);
            if (InputState.mode == 0) {
                ModeZeroAction.apply(new Object[0]);
                if (flow != 0) {
                    return;
                }
            }
            if (InputState.mode == 1) {
                ModeOneAction.apply(new Object[0]);
                if (flow != 0) {
                    return;
                }
            }
            if (InputState.mode == 3) {
                String name = Settings.inputName;
                if (name.equalsIgnoreCase(strings[0])) {
                    GameCanvas.showMessage(new Object[]{strings[1]});
                    InputForm.display(new Object[0]).setCurrent(GameCanvas.mainScreen);
                    return;
                }
                ModeThreeAction.apply(new Object[0]);
                if (flow != 0) {
                    return;
                }
            }
            InputForm.display(new Object[0]).setCurrent(GameCanvas.mainScreen);
            if (flow != 0) {
                return;
            }
        }
        if (command == InputForm.cancelCommand(new Object[0])) {
            InputForm.display(new Object[0]).setCurrent(GameCanvas.mainScreen);
        }
    }
}
