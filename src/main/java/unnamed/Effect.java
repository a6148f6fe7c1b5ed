package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Animated effect sprite.
 * Animation frames cycle via pin reference; removed from its list when the animation completes.
 * Positioned relative to a slot or at its own world position.
 */
public final class Effect extends Constants {
    public short id;        // pin/animation ID
    public short offsetX3;  // horizontal offset from the slot origin
    public short offsetY3 = 0; // vertical offset from the slot origin
    public int targetId;    // slot ID used when mode2 is 0
    public byte mode2;      // 0 = slot-relative; also selects the list the effect is removed from
    private byte counter;
    private final static long initialType;
    static {
        long type = 0xd224c3454e3ac118L;
        long v2 = 0x663873434e3ac11eL;
        initialType = type ^ v2;
    }

    public Effect() {
        this.offsetX3 = 0;
        this.flags = (byte) (int) Effect.initialType;
        this.counter = 0;
    }

    public final void update(Object[] args) {
        short id = this.id;
        PinRef ol = GameStore.findPin(new Object[] { new Integer(id) });
        if (ol != null) {
            counter++;
            if (counter >= ol.frames.length)
                removeFromList(new Object[0]);
        } else {
            removeFromList(new Object[0]);
        }
    }

    public final void paint(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        if (main.GameCanvas.stateIndex <= 0 || main.GameCanvas.currentScreen != ItemListScreen
                .getInstance(new Object[0])) {
            short pinId = this.id;
            PinRef ol = GameStore.findPin(new Object[] { new Integer(pinId) });
            if (ol != null) {
                if (mode2 == 0) {
                    int targetId = this.targetId;
                    Slot aVar = Config3.findSlot(new Object[] { new Integer(targetId) });
                    if (aVar == null) {
                        removeFromList(new Object[0]);
                        return;
                    }
                    offsetY = aVar.offsetY + offsetX3;
                    offsetX = aVar.offsetX + offsetY3;
                }
                int offsetY = this.offsetY;
                int offsetX = this.offsetX;
                byte counter = this.counter;
                ol.draw(new Object[] { graphics, new Integer(offsetY), new Integer(offsetX),
                        new Integer(counter) });
            }
        }
    }

    private void removeFromList(Object[] args) {
        if (mode2 == 0) {
            Config3.effects.removeElement(this);
            return;
        }
        if (mode2 == 1) {
            Config3.sprites.removeElement(this);
            return;
        }
        if (mode2 == 2) {
            Config3.decals.removeElement(this);
            return;
        }
        if (mode2 == 3) {
            Config3.pending.removeElement(this);
        }
    }
}
