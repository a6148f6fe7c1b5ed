package unnamed;

import main.GameCanvas;

/**
 * Checks a backpack choice before planting: an empty seed stack is refused with the screen's empty message.
 */
final class ActionGuard {
    static boolean isBlocked(Object[] args) {
        int choice = ((Integer) args[0]).intValue();
        if (choice < 0 || choice >= GameScreen.backpack.size()) {
            return true;
        }
        Item item = (Item) GameScreen.backpack.elementAt(choice);
        if (item.value <= 0) {
            GameCanvas.openFile(new Object[]{new StringBuffer().append(StringTable.textEmpty).append(item.label).toString()});
            return true;
        }
        return false;
    }
}
