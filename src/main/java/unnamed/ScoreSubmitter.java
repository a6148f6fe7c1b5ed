package unnamed;

final class ScoreSubmitter implements Listener2 {
    private final ItemEntry config;

    ScoreSubmitter(Navigator2 navigator, ItemEntry config) {
        this.config = config;
    }

    public final void execute(Object[] args) {
        Canvas3 canvas = Canvas3.getInstance(new Object[0]);
        short key = config.key;
        canvas.submitScore(new Object[]{new Integer(key)});
        main.gameCanvas.openHelp(new Object[0]);
    }
}
