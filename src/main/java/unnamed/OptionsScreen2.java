package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.DebugToDeath;

/**
 * The tool layer's LCDUI form over SaveData's values; its OK applies them (CommandDispatcher2 then saves
 * and, with a slot chosen, opens the SettingsScreen viewer).
 */
public final class OptionsScreen2 extends ChoiceBuilder {
    private static Display display;
    private static Command okCommand;
    private static Command cancelCommand;
    private static TextField nameField;
    private static TextField tagField;
    private static TextField levelField;
    private static TextField livesField;
    private static TextField coinsField;
    private static TextField keysField;
    private static TextField xpField;
    private static TextField volumeField;
    private static TextField difficultyField;
    private static TextField slotField;
    private static ChoiceGroup flagGroup;

    private OptionsScreen2() {
    }

    /**
     * An unlabelled numeric field of at most 6 characters, prefilled with the value.
     */
    private static TextField number(int value) {
        return createTextField(new Object[]{null, String.valueOf(value), new Integer(6), new Integer(TextField.NUMERIC)});
    }

    /**
     * Returns the fallback when the text is empty or does not parse, so a bad entry keeps the old
     * value.
     */
    private static int read(TextField field, int fallback) {
        try {
            return Integer.parseInt(field.getString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static void showOptionsWithExtra(Object[] args) {
        // Reloads the stored values first, so the form shows what is saved rather than unsaved
        // edits.
        SaveData.restoreState(new Object[0]);
        Form form = new Form(StringTable.settingsTitle);
        nameField = createTextField(new Object[]{null, SaveData.playerName, new Integer(64), new Integer(TextField.ANY)});
        tagField = createTextField(new Object[]{null, SaveData.playerTag, new Integer(64), new Integer(TextField.ANY)});
        levelField = number(SaveData.level);
        livesField = number(SaveData.lives);
        coinsField = number(SaveData.coins);
        keysField = number(SaveData.keys);
        xpField = number(SaveData.xp);
        volumeField = number(SaveData.volume);
        difficultyField = number(SaveData.difficulty);
        slotField = number(SaveData.slot);
        // Six entries with empty labels. Their order must match the flags applied below and the
        // indices that applySettings reads back.
        flagGroup = createChoiceGroup(new Object[]{null, new String[]{"", "", "", "", "", ""}, new Integer(ChoiceGroup.MULTIPLE), new Integer(-1)});
        applySelection(new Object[]{flagGroup, new boolean[]{SaveData.musicOn, SaveData.soundOn, SaveData.vibrate,
                SaveData.hintsOn, SaveData.tutorialDone, SaveData.firstRun}});
        form.append(nameField);
        form.append(tagField);
        form.append(levelField);
        form.append(livesField);
        form.append(coinsField);
        form.append(keysField);
        form.append(xpField);
        form.append(volumeField);
        form.append(difficultyField);
        form.append(flagGroup);
        // The slot field goes after the flags, not after the other numeric fields.
        form.append(slotField);
        // Null labels become empty strings, because a Command rejects a null label.
        okCommand = new Command(StringTable.okLabel == null ? "" : StringTable.okLabel, Command.OK, 1);
        cancelCommand = new Command(StringTable.cancelLabel == null ? "" : StringTable.cancelLabel, Command.BACK, 2);
        form.addCommand(okCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(new CommandDispatcher2());
        getDisplay(new Object[0]).setCurrent(form);
    }

    /**
     * Only valid after showOptionsWithExtra has run, since the fields are null before that.
     */
    public static void applySettings(Object[] args) {
        SaveData.playerName = nameField.getString();
        SaveData.playerTag = tagField.getString();
        SaveData.level = read(levelField, SaveData.level);
        SaveData.lives = read(livesField, SaveData.lives);
        SaveData.coins = read(coinsField, SaveData.coins);
        SaveData.keys = read(keysField, SaveData.keys);
        SaveData.xp = read(xpField, SaveData.xp);
        SaveData.volume = read(volumeField, SaveData.volume);
        SaveData.difficulty = read(difficultyField, SaveData.difficulty);
        SaveData.slot = read(slotField, SaveData.slot);
        // Indices 0 to 5 follow the order of the six entries built in showOptionsWithExtra.
        boolean[] flags = new boolean[flagGroup.size()];
        flagGroup.getSelectedFlags(flags);
        SaveData.musicOn = flags[0];
        SaveData.soundOn = flags[1];
        SaveData.vibrate = flags[2];
        SaveData.hintsOn = flags[3];
        SaveData.tutorialDone = flags[4];
        SaveData.firstRun = flags[5];
    }

    /**
     * Null until the form has been shown once.
     */
    public static Command getOkCommand(Object[] args) {
        return okCommand;
    }

    public static Command getCancelCommand(Object[] args) {
        return cancelCommand;
    }

    /**
     * Caches the MIDlet's Display on first use; args are ignored.
     */
    public static Display getDisplay(Object[] args) {
        if (display == null) {
            display = Display.getDisplay(DebugToDeath.instance);
        }
        return display;
    }
}
