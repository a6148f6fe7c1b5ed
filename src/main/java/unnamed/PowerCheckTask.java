/*
 * Task handler that samples BaseScreen.checkState and opens help; when Config3.state is 108 it
 * writes a spawn packet and stops if the check held, otherwise it opens help again and reports
 * event 9.
 */
package unnamed;

import main.GameCanvas;

final class PowerCheckTask implements TaskHandler {

    PowerCheckTask(Config3 config) {
    }

    public final void execute(Object[] args) {
    	boolean checked;
    	// The check is read before help opens, so anything openHelp changes cannot affect the
    	// early return.
    	checked = BaseScreen.checkState();
    	GameCanvas.openHelp(new Object[0]);
    	if(Config3.state == 108)
    	{
       		PacketWriter4.getInstance(new Object[0]).writeSpawn(new Object[]{new Integer(9), new Integer(-1)});
    	   	if(checked)
    	   		return;
    	}
    	GameCanvas.openHelp(new Object[0]);
   		
   		DebugReporter.getInstance(new Object[0]).sendIntEvent(new Object[]{new Integer(9)});
    }

}
