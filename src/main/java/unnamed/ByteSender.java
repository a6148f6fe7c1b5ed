/*
 * Task handler that, unless the debug state equals 2, reads the byte at its fixed index in
 * MainScreen's decode table and sends it as the selected unit.
 */
package unnamed;

import main.DebugToDeath;

final class ByteSender implements TaskHandler {

    public final void execute(Object aobj[]) {
        if (DebugToDeath.state.state != 2) {
            // The index is fixed at construction and must lie within decodeKey's bounds, or this
            // lookup throws.
            byte byte0 = MainScreen.decodeKey[index];
            MainScreen.sendSelectUnit(new Object[] {
                new Integer(byte0)
            });
        }
    }

    ByteSender(MainScreen mainScreen, int i) {
        screen = mainScreen;
        index = i;
    }

    private MainScreen screen;
    private final int index;
}
