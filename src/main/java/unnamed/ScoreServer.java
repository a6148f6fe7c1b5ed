package unnamed;

import java.util.Vector;

/** The score session: its id and the upload of the saved records over the second channel. */
public final class ScoreServer {

    /**
     * -1 means no session.
     */
    public static int sessionId = -1;

    public static void submitScores(Object[] args) {
        Vector records = (Vector) args[0];
        // On these early returns sessionId keeps its value.
        if (records == null || AppBootstrap.handler == null) {
            return;
        }
        try {
            // A failing send stops the loop, and the later records are not sent.
            for (int i = 0; i < records.size(); ++i) {
                SaveRecord record = (SaveRecord) records.elementAt(i);
                AppBootstrap.handler.sendEntryValue(new Object[]{record.name, new Integer(record.height)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset even when a send failed.
        sessionId = -1;
    }
}
