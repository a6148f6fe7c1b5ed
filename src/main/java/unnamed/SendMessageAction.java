/*
 * Task handler that opens a level through the current Session2, using the holder's page index, the
 * type code of its selected Settings3 item and the HUD text, and then closes the dialog.
 */
package unnamed;

import main.GameCanvas;

final class SendMessageAction implements TaskHandler
{
    private CardGridScreen holder;
    
    SendMessageAction(final CardGridScreen holder) {
        this.holder = holder;
    }
    
    public final void execute(final Object[] array) {
        // selectedIndex must be a valid index into items, or elementAt throws.
        final Settings3 settings3 = (Settings3)this.holder.items.elementAt((int)this.holder.selectedIndex);
        Session2.current(new Object[0]).openLevel(new Object[] { new Integer((int)this.holder.pageIndex), new Integer((int)settings3.typeCode), GameCanvas.hudScreen.getText(new Object[0]) });
        GameCanvas.closeDialog(new Object[0]);
    }
}
