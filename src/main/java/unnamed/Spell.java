package unnamed;

/**
 * A speech bubble over a farm unit: the unit's timed bubble (Constants.target, a Popup), which the unit moves and
 * draws each frame and drops once its ticks are over.
 */
public final class Spell extends Popup {

    /**
     * Passes ticks, text and style to Popup and adds nothing of its own.
     */
    public Spell(int ticks, String text, byte style) {
        super(ticks, text, style);
    }
}
