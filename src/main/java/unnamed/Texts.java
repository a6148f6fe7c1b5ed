package unnamed;

/** Screen labels and messages; they are hidden, so every entry stays null. */
public final class Texts {
    /** Blank, not null: the server screen gives its soft keys only once this label is there. */
    public static String selectLabel = "";
    /**
     * Every label from here down stays null. Code that builds a Command from one must substitute a
     * string first, because LCDUI rejects null labels. Forms and other items need the same care
     * wherever they do not accept null. Only selectLabel above is non-null.
     */
    public static String groupLabel;
    public static String resetLabel;
    public static String screenTitle;
    public static String archiveName;
    public static String backLabel;
    public static String boardFirstLabel;
    public static String boardSecondLabel;
    public static String commandsLabel;
    public static String deselectLabel;
    public static String failureText;
    public static String helpLabel;
    public static String infoLabel;
    public static String leftActionLabel;
    public static String listTitle;
    public static String loadLabel;
    public static String loadingMessage;
    public static String missingItem;
    public static String moreLabel;
    public static String moveLabel;
    public static String noTitle;
    public static String notFoundMessage;
    public static String optionOneLabel;
    public static String optionTwoLabel;
    public static String optionsLabel;
    public static String optionsTitle;
    public static String pageLabel;
    public static String requestLabel;
    public static String rightActionLabel;
    public static String secondSoftLabel;
    public static String slotsLabel;
    public static String subMenuLabel;
    public static String submitMessage;
    public static String targetLabel;
    public static String targetsLabel;
    public static String titlePrefix;
    public static String unitMenuLabel;
}
