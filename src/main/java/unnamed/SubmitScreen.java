package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;

/**
 * The tool layer's LCDUI form for the two ScoreSync values; its OK applies them (MenuCommandListener5
 * then uploads them).
 */
public final class SubmitScreen extends ChoiceBuilder {
    private static Display display;
    private static Command okCommand;
    private static Command cancelCommand;
    private static TextField firstField;
    private static TextField secondField;

    private SubmitScreen() {
    }

    public static void show(Object[] args) {
        // The fields are filled from ScoreSync.rankFirst and rankSecond as they stand once
        // downloadScores has returned, so that call has to come first.
        ScoreSync.downloadScores(new Object[0]);
        Form form = new Form(StringTable.scoreLabel);
        // A numeric field of at most 9 characters never holds more than 999999999, so parseInt in
        // applyInput cannot overflow an int.
        firstField = createTextField(new Object[]{null, String.valueOf(ScoreSync.rankFirst), new Integer(9), new Integer(TextField.NUMERIC)});
        secondField = createTextField(new Object[]{null, String.valueOf(ScoreSync.rankSecond), new Integer(9), new Integer(TextField.NUMERIC)});
        form.append(firstField);
        form.append(secondField);
        // LCDUI's Command rejects a null label, so a missing label becomes an empty one.
        okCommand = new Command(StringTable.okLabel == null ? "" : StringTable.okLabel, Command.OK, 1);
        cancelCommand = new Command(StringTable.cancelLabel == null ? "" : StringTable.cancelLabel, Command.BACK, 2);
        form.addCommand(okCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(new MenuCommandListener5());
        getDisplay(new Object[0]).setCurrent(form);
    }

    public static void applyInput(Object[] args) {
        try {
            // An empty or non-numeric entry leaves the stored value as it was. Each field is
            // parsed on its own, so a bad first field does not block the second.
            ScoreSync.rankFirst = Integer.parseInt(firstField.getString().trim());
        } catch (NumberFormatException e) {
        }
        try {
            ScoreSync.rankSecond = Integer.parseInt(secondField.getString().trim());
        } catch (NumberFormatException e) {
        }
    }

    public static Command getOkCommand(Object[] args) {
        return okCommand;
    }

    public static Command getCancelCommand(Object[] args) {
        return cancelCommand;
    }

    /**
     * Created on first use from the MIDlet instance and then reused.
     */
    public static Display getDisplay(Object[] args) {
        if (display == null) {
            display = Display.getDisplay(DebugToDeath.instance);
        }
        return display;
    }
}
