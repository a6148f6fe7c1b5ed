/*
 * Sends an integer report of 0 through DebugReporter and then calls openHelp; the Registrar
 * argument is ignored.
 */
package unnamed;

final class SendReportAction implements TaskHandler {

    public final void execute(Object[] args) {
        DebugReporter.getInstance(new Object[0]).sendIntReport(new Object[]{new Integer(0)});
        main.GameCanvas.openHelp(new Object[0]);
    }

    SendReportAction(Registrar registrar) {
    }
}
