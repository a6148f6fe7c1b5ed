package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import main.GameCanvas;

import org.junit.ClassRule;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The title/login screen (MenuScreen3) on a keypad phone, driven by key presses through GameCanvas's loop: the
 * registration form sent to the stand-in and its reply, the form's and the title list's own checks, reset of all
 * stored data from the left-soft-key menu, and the help text.
 */
public class LoginScreenTest {

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Rule
    public final TestRule emulator = EmulatorSupport.rule(MenuScreen3.class, TextInput.class, BaseScreen.class,
            GameStore.class, Config4.getInstance(new Object[0]), ItemListView.getInstance(new Object[0]),
            GameCanvas.gridSelector);

    private MenuScreen3 screen;

    @Before
    public void showTheTitleScreen() {
        standIn.attach();
        GameCanvas.hasPointer = false;
        GameCanvas.isTouchPlatform = false;
        GameCanvas.stateIndex = 0;
        GameCanvas.gridSelector.dirty = false;
        ItemListView.getInstance(new Object[0]).onShow(new Object[0]);
        // The logo's resource name is hidden, so the screen has no logo; a blank one lets its paint run to the end.
        BaseScreen.logo = Image.createImage(1, 1);
        MenuScreen3.instance = null;
        MenuScreen3.pendingLogin = false;
        screen = MenuScreen3.getInstance(new Object[0]);
        screen.onShow(new Object[0]);
        EmulatorSupport.frame();
    }

    private static void press(int keyCode) {
        EmulatorSupport.canvas().keyPressed(keyCode);
        EmulatorSupport.canvas().keyReleased(keyCode);
        EmulatorSupport.frame();
    }

    private static int down() {
        return EmulatorSupport.canvas().getKeyCode(Canvas.DOWN);
    }

    private static int up() {
        return EmulatorSupport.canvas().getKeyCode(Canvas.UP);
    }

    /** The title list's second row opens the name/password fields. */
    private void openFields() {
        press(down());
        press(-7);
        assertFalse(MenuScreen3.menuActive);
    }

    /** The fields, with confirmation and email added by code 0 of the screen's commands. */
    private void openRegistrationForm(String name, String password, String confirm, String email) {
        openFields();
        screen.handleAction(new Object[]{new Integer(0), new Integer(-1)});
        // The fields' maximum length is a hidden number, so keys typed into them add nothing; the text goes in
        // through the fields' own setter, as loadData restores a saved login.
        screen.nameField.setText(new Object[]{name});
        screen.passwordField.setText(new Object[]{password});
        screen.confirmField.setText(new Object[]{confirm});
        screen.emailField.setText(new Object[]{email});
        EmulatorSupport.frame();
    }

    @Test
    public void registrationAcceptedInTheTermsDialogReachesTheStandInAndItsReplyLogsIn() throws Exception {
        openRegistrationForm("newcomer", "secret", "secret", "me@example.org");

        press(-7);
        assertSame(GameCanvas.menuManager, GameCanvas.overlayScreen);
        press(getFire());
        assertSame(GameCanvas.menuManager, GameCanvas.overlayScreen);
        press(getFire());

        DataInputStream registration = standIn.received(-25, 0);
        assertEquals("newcomer", registration.readUTF());
        assertEquals("secret", registration.readUTF());
        assertEquals("me@example.org", registration.readUTF());
        assertEquals(0, registration.readByte());
        assertEquals(0, registration.available());
        standIn.received(-11, 0);
        assertTrue(Manager2.getInstance(new Object[0]).ready);
        assertTrue(MenuScreen3.hasSavedData);
    }

    @Test
    public void theFormRefusesAnEmptyNameAndUnequalPasswords() {
        EmulatorSupport.holdPackets();
        openRegistrationForm("", "secret", "secret", "");
        press(-7);
        assertSame(GameCanvas.menuManager, GameCanvas.overlayScreen);
        assertNull(GameCanvas.menuManager.rightItem);
        press(getFire());
        assertNull(GameCanvas.overlayScreen);

        screen.nameField.setText(new Object[]{"newcomer"});
        screen.confirmField.setText(new Object[]{"secreT"});
        press(-7);
        assertSame(GameCanvas.menuManager, GameCanvas.overlayScreen);
        assertNull(GameCanvas.menuManager.rightItem);
        assertNull(Manager2.getInstance(new Object[0]).sender.peek(new Object[0]));
    }

    @Test
    public void continuingWithAnEmptyNameStaysOnTheTitleAndAnEmptyPasswordAsksForIt() {
        EmulatorSupport.holdPackets();
        openFields();
        press(-7);
        assertTrue(MenuScreen3.menuActive);
        assertEquals(3, screen.menuLabels.length);

        press(-7);
        assertSame(screen, GameCanvas.currentScreen);
        assertTrue(screen.nameField.isActive(new Object[0]));

        screen.nameField.setText(new Object[]{"returning"});
        press(-7);
        assertSame(screen, GameCanvas.currentScreen);
        assertFalse(screen.nameField.isActive(new Object[0]));
        assertTrue(screen.passwordField.isActive(new Object[0]));
        assertNull(Manager2.getInstance(new Object[0]).sender.peek(new Object[0]));
    }

    @Test
    public void resetInTheSoftKeyMenuDeletesEveryRecordStore() throws Exception {
        RecordStore store = RecordStore.openRecordStore("kept", true);
        store.addRecord(new byte[]{1}, 0, 1);
        store.closeRecordStore();

        press(-6);
        assertSame(ItemListView.getInstance(new Object[0]), GameCanvas.loadingScreen);
        press(up());
        press(up());
        press(-6);

        assertNull(GameCanvas.loadingScreen);
        assertNull(RecordStore.listRecordStores());
        assertSame(GameCanvas.menuManager, GameCanvas.overlayScreen);
    }

    @Test
    public void helpOpensAMessageThatItsOkCloses() {
        screen.showItem(new Object[]{new Integer(50), new Integer(-1)});
        assertSame(GameCanvas.menuManager, GameCanvas.overlayScreen);
        EmulatorSupport.frame();
        press(getFire());
        assertNull(GameCanvas.overlayScreen);
        assertSame(screen, GameCanvas.currentScreen);
    }

    private static int getFire() {
        return EmulatorSupport.canvas().getKeyCode(Canvas.FIRE);
    }
}
