package unnamed;

/** The program's texts and resource names; they are hidden, so every entry stays null. */
public final class StringTable {
    public static String[] labels;
    public static String confirmLabel;
    public static String priceSuffix;
    public static String archiveName;
    public static String cancelLabel;
    public static String[] titles;
    public static String[] levelNames = new String[5];
    public static String menuLabel;
    public static String selectLabel;
    public static String[] statLabels;
    public static String MSG_INVALID;
    public static String TITLE_MAIN;
    public static String confirmText;
    public static String costLabel;
    public static String defaultLabel;
    public static String[] detailLabels;
    public static String labelFifth;
    public static String nameLabel;
    public static String[] registerErrors = new String[4];
    public static String textSelect;
    public static String MSG_NO_SELECTION;
    public static String TOOL_PLACE;
    public static String imageArchiveName;
    public static String labelSecond;
    public static String labelSelect;
    public static String[][] optionTexts = new String[5][3];
    public static String settingsLabel;
    public static String textBusy;
    public static String textCollect;
    public static String textTabPackages;
    public static String LABEL_ADD;
    public static String TITLE_LEVEL;
    public static String TOOL_CANCEL;
    public static String backLabel;
    public static String[] buttonLabels;
    public static String closeLabel;
    public static String exitPrompt;
    public static String firstStatSuffix;
    public static String inputPrompt;
    public static String[] itemNames;
    public static String kindTenLabel;
    public static String kindTwentyLabel;
    public static String labelItem;
    public static String labelList;
    public static String labelMenu;
    public static String labelMessage;
    public static String line2Suffix;
    public static String okLabel;
    public static String passwordLabel;
    public static String prefix;
    public static String priceLabel;
    public static String rememberOffLabel;
    public static String resetLabel;
    public static String statusLabel;
    public static String subMenuTitle;
    public static String textClear;
    public static String textExit;
    public static String textNext;
    public static String textSell;
    public static String textStop;
    public static String textTabStorage;
    public static String textTend;
    public static String thirdStatSuffix;
    public static String totalPriceLabel;
    public static String ARCHIVE_NAME;
    public static String LABEL_CLEAR;
    public static String LABEL_CLOSE;
    public static String LABEL_CONFIRM_NO;
    public static String LABEL_CONFIRM_YES;
    public static String LABEL_DELETE;
    public static String LABEL_DROP;
    public static String LABEL_EDIT;
    public static String LABEL_EXIT;
    public static String LABEL_ITEM;
    public static String LABEL_MOVE;
    public static String LABEL_OK;
    public static String LABEL_REMOVE;
    public static String LABEL_RESET;
    public static String LABEL_SAVE;
    public static String[][] MENU_ROWS;
    public static String MSG_BLOCKED;
    public static String MSG_CHANGE;
    public static String MSG_DONE;
    public static String MSG_OCCUPIED;
    public static String TITLE_ITEMS;
    public static String TITLE_WARNING;
    public static String TITLE_ZONE;
    public static String TOOL_SELECT;
    public static String acceptLabel;
    public static String actionLabel;
    public static String altLabel;
    public static String amountLabel;
    public static String amountPrefix;
    public static String balanceLabel;
    public static String cmdBack;
    public static String cmdClear;
    public static String cmdConfirm;
    public static String collectLabel;
    public static String confirmMessage;
    public static String confirmTitle;
    public static String cooldownDoneText;
    public static String costPrefix;
    public static String countPrefix;
    public static String declineLabel;
    public static String defaultPath;
    public static String deleteDataPrompt;
    public static String editTitle;
    public static String exitLabel;
    public static String extraLabel;
    public static String firstLabel;
    public static String flagsLabel;
    public static String[][] formLabels;
    public static String handMessage;
    public static String headerTitle;
    public static String helpText;
    public static String helpTitle;
    public static String hitsLabel;
    public static String homeTitle;
    public static String itemLabel;
    public static String kindFiftyLabel;
    public static String kindFortyLabel;
    public static String labelActive;
    public static String labelAlt;
    public static String labelAmount;
    public static String labelBattle;
    public static String labelChoices;
    public static String labelFirst;
    public static String labelFive;
    public static String labelFour;
    public static String labelIdle;
    public static String labelInfo;
    public static String labelOne;
    public static String labelPause;
    public static String labelResume;
    public static String labelRun;
    public static String labelSeventh;
    public static String labelSixth;
    public static String labelTarget;
    public static String labelThree;
    public static String[] labelTriple;
    public static String labelTwo;
    public static String labelUse;
    public static String leftLabel;
    public static String levelLabel;
    public static String line1Suffix;
    public static String listPrefix;
    public static String[] longNames;
    public static String messageDialog;
    public static String messageNotReady;
    public static String messageSaved;
    public static String[] names;
    public static String newTabLabel;
    public static String noTargetMessage;
    public static String noteLabel;
    public static String offlineMessage;
    public static String pricePrefix;
    public static String promptAmount;
    public static String promptText;
    public static String quitPrompt;
    public static String readyLabel;
    public static String registerLabel;
    public static String remainingLabel;
    public static String rememberOnLabel;
    public static String resetMessage;
    public static String retryPrompt;
    public static String rightLabel;
    public static String scoreLabel;
    public static String secondLabel;
    public static String settingsTitle;
    public static String[] shortNames;
    public static String startLabel;
    public static String statSuffix;
    public static int subMenuMarker;
    public static String suffix;
    public static String suffixDone;
    public static String tabMain;
    public static String tabSecond;
    public static String termsLabel;
    public static String termsTitle;
    public static String textAllDone;
    public static String textAnimalProduct;
    public static String textBonus;
    public static String textBored;
    public static String textBuy;
    public static String textCare;
    public static String textCoinsSuffix;
    public static String textConfirm;
    public static String textConfirmClear;
    public static String textConfirmLeave;
    public static String textDirty;
    public static String textEarned;
    public static String textEmpty;
    public static String textFeed;
    public static String textHarvestFirst;
    public static String textHarvestMode;
    public static String textHelp;
    public static String textHungry;
    public static String textInfo;
    public static String textInput;
    public static String textMenu;
    public static String textNoArrows;
    public static String textNoFertilizer;
    public static String textNoSeeds;
    public static String textNoTool;
    public static String textNotReady;
    public static String textNotYourFarm;
    public static String textOtherProduct;
    public static String textPlant;
    public static String textReady;
    public static String textRestart;
    public static String textReward;
    public static String textSellPrompt;
    public static String textSick;
    public static String textSpecialProduct;
    public static String textTabBackpack;
    public static String textTabItems;
    public static String textTabSeeds;
    public static String textTabSpecial;
    public static String textTendAll;
    public static String textVoteNo;
    public static String textVoteYes;
    public static String textWait;
    public static String tileLabel;
    public static String timeLabel;
    public static String timeUpText;
    public static String titleSettings;
    public static String titleText;
    public static String unitLabel;
    public static String updateLabel;
    public static String valueLabel;
    public static String versionLabel;
    public static String versionPlaceholder;
    public static String waitLabel;
    public static String wheelArchive;
    public static String xpLabel;

    public static String lookupName(Object[] args) {
        return Strings.textForState(args);
    }

    public static String getImagePath(Object[] args) {
        return Strings.textForState(args);
    }

    public static String getTitle(Object[] args) {
        return Strings.text368OrDefault(args);
    }

    public static String getSubtitle(Object[] args) {
        return Strings.text133OrDefault(args);
    }

    public static String[] defaultList(Object[] args) {
        return Strings.textList237(args);
    }

    public static String[][] configPairs(Object[] args) {
        return Strings.textTable17(args);
    }

    public static String[][] headerPairs(Object[] args) {
        return Strings.textTable312(args);
    }

    public static String[][] optionPairs(Object[] args) {
        return Strings.textTable415(args);
    }

    public static String[][] listPairs(Object[] args) {
        return Strings.textTable431(args);
    }

    public static String[][] questionPairs(Object[] args) {
        return Strings.textTable325(args);
    }

    public static String[][] sectionPairs(Object[] args) {
        return Strings.textTable22(args);
    }

    public static String[][] keyPairs(Object[] args) {
        return Strings.textTable200(args);
    }

    public static String[][] summaryPairs(Object[] args) {
        return Strings.textTable460(args);
    }
}
