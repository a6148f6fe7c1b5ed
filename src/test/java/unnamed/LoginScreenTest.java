package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

import org.junit.ClassRule;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The title/login screen (MenuScreen3) on a keypad phone, driven by key presses through GameCanvas's loop: the
 * registration form's and the title list's own checks.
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
    public void aLoginSavedWithRememberOffIsReadBackAtTheNextStart() throws Exception {
        openFields();
        press(down());
        press(down());
        press(getFire());
        assertEquals(Boolean.FALSE, StartSupport.field(MenuScreen3.class, screen, "loginMode"));
        MenuScreen3.saveCounter = 7;
        MenuScreen3.hasSavedData = true;
        screen.saveData(new Object[0]);

        MenuScreen3.saveCounter = 0;
        MenuScreen3.hasSavedData = false;
        MenuScreen3.instance = null;
        MenuScreen3.getInstance(new Object[0]).loadData(new Object[0]);
        assertEquals(7, MenuScreen3.saveCounter);
        assertTrue(MenuScreen3.hasSavedData);
    }

    @Test
    public void onATouchPlatformDeleteTakesOneCharacterAndTypesNone() {
        GameCanvas.isTouchPlatform = true;
        TextInput number = new TextInput();
        number.setMaxLength(new Object[]{new Integer(40)});
        number.setInputMode(new Object[]{new Integer(1)});
        number.setText(new Object[]{"12"});
        number.handleKey(new Object[]{new Integer(127)});
        assertEquals("1", number.getText(new Object[0]));
    }

    private static int getFire() {
        return EmulatorSupport.canvas().getKeyCode(Canvas.FIRE);
    }
}
