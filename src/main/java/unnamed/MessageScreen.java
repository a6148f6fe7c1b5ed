/*
 * Shows a modal overlay box that holds wrapped message text, an optional image and a text input
 * panel, with a back action and an OK action. A caller starts it through showMessage (OK carries
 * an integer code) or showItem2 (OK carries a TaskHandler). Both run setup, which sizes the box,
 * wraps the text, builds a fresh panel and installs this screen as GameCanvas.overlayScreen.
 * setImage must come after setup, because setup clears the image and resets the height. Key
 * presses go only to the panel, and update and paint draw or gather the soft keys before deferring
 * to BaseListScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameCanvas;

public  final class MessageScreen
extends BaseListScreen
{
    /**
     * Message text already wrapped to the box width minus 20, one entry per drawn row.
     */
    private String[] lines;
    private TextInput panel = new TextInput();
    private TaskHandler item;
    private Image image;
    /**
     * Box width and height; height5 grows by the image height when setImage is called.
     */
    private int width;
    private int height5;

    {
        panel.autoHide = false;
    }

    /**
     * Code 120 is the back action set up in setup, and it only removes the overlay; every other
     * code, with its value, is forwarded to the current screen.
     */
    public final void showItem(Object[] args) {
        int code = ((Integer) args[0]).intValue();
        int value = ((Integer) args[1]).intValue();

        switch (code) {
            case 120:
                GameCanvas.overlayScreen = null;
                break;

            default:
                GameCanvas.currentScreen.showItem(new Object[]{new Integer(code), new Integer(value)});
        }
    }

    public final void setImage(Object[] args)
    {
        Image newImage = (Image) args[0];
        image = newImage;
        // The box grows by the full image height so the image fits above the panel.
        height5 += newImage.getHeight();
        layout(new Object[0]);
    }

    public final String getText(Object[] args)
    {
        return panel.getText(new Object[0]);
    }

    public final void layout(Object[] args)
    {
        panel.viewX = GameCanvas.centerX-panel.maxWidth/2;
        // The screen height terms cancel, so viewY equals sceneSlots[0].y - 13 - baseY, which
        // places the panel inside the bottom edge of the box.
        panel.viewY = GameCanvas.screenHeight - (GameCanvas.screenHeight-GameCanvas.sceneSlots[0].y) - 5 - panel.baseY - 8 ;
    }

    public final void showMessage(Object[] args)
    {
        String text = (String) args[0];
        int code = ((Integer) args[1]).intValue();
        int value = ((Integer) args[2]).intValue();

        setup(new Object[]{text, new Integer(value)});
        downItem = new ActionItem(Strings.okLabel ,code);

        GameCanvas.overlayScreen = this;

            panel.setFocus(new Object[]{new Boolean(true)});
    }

    private void setup(Object[] args)
    {
        String text = (String) args[0];
        int code = ((Integer) args[1]).intValue();
        image = null;
        // Width starts at screen width minus 40, shrinks to the text width plus 20 if that is
        // smaller, and is never below half the screen. For example, on a 240 screen with 60-pixel
        // text, 200 becomes 80 and then 120.
        width=GameCanvas.screenWidth-20-20;
        height5=70 * MenuView.scale;
        if (GameCanvas.fontSmall.count(new Object[]{text})+20 < width)width=GameCanvas.fontSmall.count( new Object[]{text})+20;
        if (width < GameCanvas.screenWidth/2){ width=GameCanvas.screenWidth/2;}
        lines = GameCanvas.fontSmall.names( new Object[]{text, new Integer(width-20)});
        // A new panel replaces the old one on each setup, so autoHide and maxWidth have to be set
        // again.
        panel=new TextInput();
            panel.autoHide = false;
            panel.maxWidth=width-10;
        layout(new Object[0]);
        panel.setText( new Object[]{""});
        panel.setInputMode(new Object[]{new Integer(code)});


        leftItem =new ActionItem(Strings.backLabel, 120);

        GameCanvas.overlayScreen = this;
    }

    public final void showItem2(Object[] args)
    {
        String text = (String) args[0];
        TaskHandler listener = (TaskHandler) args[1];
        int code = ((Integer) args[2]).intValue();
        setup(new Object[]{text, new Integer(code)});
        item = listener;
        downItem = new ActionItem(Strings.okLabel,item );
        GameCanvas.overlayScreen = this;
    }

    public final void paint(Object[] args)
    {
        Graphics graphics = (Graphics) args[0];
        boolean inputState = Input.paintState();
        int i;


        GameCanvas.resetClip( new Object[]{graphics});
        // This works out to sceneSlots[0].y - 5 - height5, so the box ends 5 pixels above the
        // first scene slot.
        i = (GameCanvas.screenHeight - height5) - (GameCanvas.screenHeight - GameCanvas.sceneSlots [0].y +5 );
        GameCanvas.resourceLoader.draw(new Object[]{graphics, new Integer(GameCanvas.centerX - width / 2), new Integer(i), new Integer(width), new Integer(height5), new Integer(0)});
                    // Centers the block of lines in the part of the box above the panel by
                    // starting half the line count, plus half a line, above that region's
                    // midpoint.
                    i += (height5 - panel.baseY - 8) / 2 - (lines.length >> 1) * MenuView.lineHeight - MenuView.lineHeight / 2;
                        if (image != null) {
                            graphics.drawImage(image, GameCanvas.centerX, panel.viewY - image.getHeight() / 2 - 5* MenuView.scale, Graphics.HCENTER | Graphics.VCENTER);
                            // The image is drawn just above the panel, and the text moves up by
                            // half the image height to make room.
                            i -= (image.getHeight() / 2);
                        }
                    for (int k=0; k < lines.length; k++)
                    {
                        GameCanvas.fontSmall.open(new Object[]{graphics, lines[k], new Integer(GameCanvas.centerX), new Integer(i), new Integer(2)});
                            i += MenuView.lineHeight;
                        if (!inputState) {
                            break;
                        }
                    }
                    panel.paint( new Object[]{graphics});


        if (LevelSelectScreen.ready)
        {
            GameCanvas.resetClip( new Object[]{graphics});
            GameCanvas.resourceLoader.clear( new Object[]{graphics});
            GameCanvas.resourceLoader.kick(new Object[]{graphics, leftItem, downItem, rightItem});
            if (inputState) {
                return;
            }
        }
        super.paint(new Object[]{graphics});
    }



    public final void onKey(Object[] args)
    {
        int i = ((Integer) args[0]).intValue();
        panel.handleKey(new Object[]{new Integer(i)});
    }

    public final void update(Object[] args)
    {
        boolean inputState = Input.updateState();
        panel.update(new Object[0]);
            // While the panel is active, its editor action takes the right soft key.
            if(panel.isActive(new Object[0]))
            rightItem=panel.getEditor(new Object[0]);
        if (LevelSelectScreen.ready && GameCanvas.stateIndex != 0)
        {
            GameCanvas.resourceLoader.gather(new Object[]{leftItem, downItem, rightItem});
            if (!inputState) {
                return;
            }
        }
        super.update(new Object[0]);
    }
}
