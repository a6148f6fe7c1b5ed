package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;

/**
 * Plays a recorded sequence of key codes into the game canvas, one key a step, on its own thread; its form
 * takes the sequence as digits.
 */
public final class KeyMacroPlayer implements Runnable {

    private static KeyMacroPlayer instance;
    private final Vector keys = new Vector();
    private TextField field;
    private Command startCommand;
    private Display display;
    private Thread thread;
    private volatile boolean playing;
    private long stepMillis = 200L;

    public static KeyMacroPlayer getInstance(Object[] args) {
        if (instance == null) {
            instance = new KeyMacroPlayer();
        }
        return instance;
    }

    /**
     * playing is cleared before the interrupt, so the player thread stops at its next check or
     * sleep; the queued keys are dropped too.
     */
    public void reset(Object[] args) {
        playing = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        keys.removeAllElements();
    }

    /**
     * Any playback in progress is stopped before the form replaces the screen.
     */
    public void open(Object[] args) {
        reset(new Object[0]);
        Form form = new Form(null);
        // At most 64 characters; only the digits are used later.
        field = new TextField(null, "", 64, TextField.NUMERIC);
        // A null label becomes empty, because a Command needs a non-null label.
        startCommand = new Command(StringTable.okLabel == null ? "" : StringTable.okLabel, Command.OK, 1);
        form.append(field);
        form.addCommand(startCommand);
        form.addCommand(new Command(StringTable.backLabel == null ? "" : StringTable.backLabel, Command.BACK, 2));
        form.setCommandListener(new ScreenCommandListener(this));
        getDisplay(new Object[]{this}).setCurrent(form);
    }

    static Command getStartCommand(Object[] args) {
        return ((KeyMacroPlayer) args[0]).startCommand;
    }

    static Display getDisplay(Object[] args) {
        KeyMacroPlayer owner = (KeyMacroPlayer) args[0];
        if (owner.display == null) {
            // The display is fetched once and then cached on this player.
            owner.display = Display.getDisplay(main.DebugToDeath.instance);
        }
        return owner.display;
    }

    static void submitForm(Object[] args) {
        KeyMacroPlayer owner = (KeyMacroPlayer) args[0];
        owner.reset(new Object[0]);
        String digits = owner.field == null ? null : owner.field.getString();
        if (digits == null) {
            return;
        }
        // Only '0' to '9' are kept, each stored as its char code: '5' plays as key code 53, which
        // is Canvas.KEY_NUM5.
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            if (c >= '0' && c <= '9') {
                owner.keys.addElement(new Integer(c));
            }
        }
        // No thread starts when no digit was typed.
        if (owner.keys.size() > 0) {
            owner.playing = true;
            owner.thread = new Thread(owner);
            owner.thread.start();
        }
    }

    /**
     * Only args[1], the display, is read.
     */
    static void restoreDisplay(Object[] args) {
        Display shown = (Display) args[1];
        shown.setCurrent(GameCanvas.instance);
    }

    /**
     * Waits at most 50 steps of 200 ms, 10 s in all, for the canvas to show, then plays anyway.
     * Each key is held for one step before release. An interrupt from reset ends the run at once.
     */
    public void run() {
        // the keys go to the game canvas once the display shows it again
        for (int i = 0; playing && !GameCanvas.instance.isShown() && i < 50; i++) {
            try {
                Thread.sleep(stepMillis);
            } catch (InterruptedException e) {
                return;
            }
        }
        for (int i = 0; playing && i < keys.size(); i++) {
            int code = ((Integer) keys.elementAt(i)).intValue();
            GameCanvas.instance.keyPressed(code);
            try {
                Thread.sleep(stepMillis);
            } catch (InterruptedException e) {
                return;
            }
            // Reached only when the sleep was not interrupted; after an interrupt the run returns
            // with this key still pressed.
            GameCanvas.instance.keyReleased(code);
        }
        playing = false;
    }
}
