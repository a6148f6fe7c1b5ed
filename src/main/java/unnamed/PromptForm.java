package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;

/**
 * The tool layer's LCDUI form for SettingsLoader's two values; its confirm applies them
 * (ScreenCommandListener2 then stores them with sendReport).
 */
public final class PromptForm extends ChoiceBuilder {
    private static Display display;
    private static Command confirmCommand;
    private static Command cancelCommand;
    private static TextField highField;
    private static TextField lowField;

    private PromptForm() {
    }

    public static void show(Object[] args) {
        // Reloaded first so the fields show the stored values.
        SettingsLoader.loadFromResource(new Object[0]);
        Form form = new Form(StringTable.promptText);
        // Numeric, at most 9 characters, so a parsed value fits in an int.
        highField = createTextField(new Object[]{null, String.valueOf(SettingsLoader.seedHigh), new Integer(9), new Integer(TextField.NUMERIC)});
        lowField = createTextField(new Object[]{null, String.valueOf(SettingsLoader.seedLow), new Integer(9), new Integer(TextField.NUMERIC)});
        form.append(highField);
        form.append(lowField);
        // A null label is replaced by an empty one, because the Command constructor throws
        // NullPointerException on null.
        confirmCommand = new Command(StringTable.okLabel == null ? "" : StringTable.okLabel, Command.OK, 1);
        cancelCommand = new Command(StringTable.cancelLabel == null ? "" : StringTable.cancelLabel, Command.BACK, 2);
        form.addCommand(confirmCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(new ScreenCommandListener2());
        getDisplay(new Object[0]).setCurrent(form);
    }

    /**
     * Needs show() to have run, since it reads the static fields. Each field is parsed on its own;
     * an empty or unparseable entry keeps that value as it was.
     */
    public static void applyChoice(Object[] args) {
        try {
            SettingsLoader.seedHigh = Integer.parseInt(highField.getString().trim());
        } catch (NumberFormatException e) {
        }
        try {
            SettingsLoader.seedLow = Integer.parseInt(lowField.getString().trim());
        } catch (NumberFormatException e) {
        }
    }

    public static Command getConfirmCommand(Object[] args) {
        return confirmCommand;
    }

    public static Command getCancelCommand(Object[] args) {
        return cancelCommand;
    }

    /**
     * Fetched once from the MIDlet instance and reused.
     */
    public static Display getDisplay(Object[] args) {
        if (display == null) {
            display = Display.getDisplay(DebugToDeath.instance);
        }
        return display;
    }
}
