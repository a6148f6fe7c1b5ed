package unnamed;

import main.DebugToDeath;

/** Walks the player's avatar for the automation: announces a position to the world. */
public final class Broadcast {

    public static void moveTo(Object[] args) {
        int x = ((Integer) args[0]).intValue();
        int y = ((Integer) args[1]).intValue();
        DebugToDeath.state.posX = x;
        DebugToDeath.state.posY = y;
        PacketWriter4.getInstance(new Object[0]).writeObjectPlacement(new Object[]{new Integer(x), new Integer(y), new Integer(2), new Integer(0)});
    }

    public static void send(Object[] args) {
        if (Settings.targetX > 0 && Settings.targetY > 0) {
            moveTo(new Object[]{new Integer(Settings.targetX), new Integer(Settings.targetY)});
            return;
        }
        moveTo(new Object[]{new Integer(DebugToDeath.state.posX), new Integer(DebugToDeath.state.posY)});
    }
}
