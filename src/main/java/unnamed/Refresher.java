/*
 * Task that opens the GameScreen bonus menu and ignores its argument.
 */
package unnamed;

final class Refresher implements TaskHandler {

    public void execute(Object[] i) {

        GameScreen.getInstance(new Object[0]).showBonusMenu(new Object[0]);

    }
}
