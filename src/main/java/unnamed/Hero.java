/*
 * Scripts one hero pass. start loads the sprite and places it 300 units right of startPos, update
 * moves it left each frame while phase first slows it and then speeds it up, and draw paints it
 * with a small bob. During the pass the game is in mode -1 with clamped scrolling. When phase hits
 * zero, control returns to the game and a dialog may open, and leaving the scroll area ends the
 * pass.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

public final class Hero {
    private int posX; // текущая X в мировых единицах
    private int posY;
    private int phase;
    private int speed;
    private int timer; // аккумулятор для интервального движения

    private static byte direction;
    private static byte mode;
    public static Position startPos;
    public static boolean started;
    private static boolean finished;

    private Image sprite;

    private static final String label;
    private static final long seed;

    static {
        char[] buf = "".toCharArray();
        int i = 0;
        if (i < buf.length) do {
            char mask;
            switch (i % 7) {
                case 0: mask = (char)0x66; break;
                case 1: mask = (char)0x38; break;
                case 2: mask = (char)0x3F; break;
                case 3: mask = (char)0x6A; break;
                case 4: mask = (char)0x19; break;
                case 5: mask = (char)0x3A; break;
                default: mask = (char)0x45; break;
            }
            buf[i] = (char)(buf[i] ^ (0x4C ^ mask));
            i++;
        } while (i < buf.length);
        label = new String(buf).intern();
        seed = 0x895f1d418d01a6c2L ^ 0x9f475728d01a6caL;
        Hero.started = false;
        Hero.finished = false;
    }

    public final void start(Object[] args) {
        int value = ((Integer)args[0]).intValue();

        // Runs only once per pass: started must be false and the game must not already be in mode
        // -1, which start itself sets.
        if (!Hero.started && DebugToDeath.game.mode != -1) {
            ImageArchive.open(new Object[]{StringTable.archiveName});
            this.sprite = ImageArchive.getImage(new Object[]{Hero.label});
            ImageArchive.release(new Object[0]);

            Hero.mode = (byte) value;
            if (value == 1) {
                // In mode 1, scrollX and targetX both jump at once to startPos.x times scale,
                // minus centerX and 300.
                ScrollController.getInstance(new Object[0]).scrollX = ScrollController.getInstance(new Object[0]).targetX = Hero.startPos.x * MenuView.scale - GameCanvas.centerX - 300;
            }

            // The hero sits below the map: map height in world units, plus extra height divided by
            // scale when stateIndex is non-zero, plus 20 times scale.
            this.posY = Config3.mapHeight * Config3.tileSize + (((GameCanvas.stateIndex != 0) ? GameCanvas.extraHeight : 0) / MenuView.scale + 20 * MenuView.scale);
            this.posX = Hero.startPos.x + 300;
            this.speed = 15;
            this.phase = 15;
            this.timer = 0;

            Hero.direction = (byte)1;
            Hero.started = true;

            // Mode -1 and clampOnly stay set until update restores mode 0 and unclamps scrolling;
            // mode 1 also marks the game busy.
            DebugToDeath.game.setMode(new Object[]{new Integer(-1)});
            ScrollController.clampOnly = true;
            Hero.finished = false;

            if (Hero.mode == 1) {
                DebugToDeath.game.busy = true;
            }
        }
    }

    public final void update(Object[] args) {
        boolean v4 = !BaseScreen.flowFlag();

        // This holds only when mode and direction are both -1, that is after phase reaches zero in
        // a mode -1 pass, and finished limits it to once per pass.
        if ((Hero.direction == 1 && Hero.mode == 1 || Hero.direction == -1 && Hero.mode == -1) && Hero.mode == -1 && !Hero.finished) {
            DebugReporter.getInstance(new Object[0]).sendIntEvent(new Object[]{new Integer(8)});
            DebugToDeath.game.busy = true;
            Hero.finished = true;
        }

        this.posX -= this.phase;
        // Timer gains |speed - phase/2|. At first this is 15 - 7 = 8, so every third update passes
        // 20, resets the timer and moves phase one step: down from 15 while direction is 1, and up
        // after it flips.
        this.timer += ColorUtil.abs(new Object[]{new Integer(this.speed - this.phase / 2)});

        // Без флага v4 показывается только первый подходящий диалог.
        dialogs: {
            if (this.timer >= 20) {
                this.timer = 0;
                this.phase -= Hero.direction;

                // Zero phase flips direction and hands position, mode 0 and scrolling back to the
                // game.
                if (this.phase == 0) {
                    Hero.direction = (byte)(int)-1;
                    this.speed = (int)Hero.seed;

                    DebugToDeath.game.setPosition(new Object[]{new Integer(this.posX), new Integer(Hero.startPos.y)});
                    DebugToDeath.game.setMode(new Object[]{new Integer(0)});
                    ScrollController.clampOnly = false;
                    DebugToDeath.game.busy = false;

                    if (GameCanvas.pauseFlag && Manager2.getInstance(new Object[0]).isEnabled(new Object[0])) {
                        if (Config3.state == 9) {
                            GameCanvas.dialogScreen = new GameMenu();
                            ((GameMenu)GameCanvas.dialogScreen).showStage(new Object[0]);
                            // With v4 set, each later match replaces dialogScreen, so the last
                            // matching dialog is the one left.
                            if (!v4) {
                                break dialogs;
                            }
                        }
                        if (Hero.mode == 1 && Config3.state == 25) {
                            GameCanvas.dialogScreen = new GameMenu();
                            ((GameMenu)GameCanvas.dialogScreen).showBody(new Object[]{MainScreen.instance});
                            if (!v4) {
                                break dialogs;
                            }
                        }
                        if (Config3.state == 13 && GameMenu.stepIndex < 8) {
                            GameCanvas.dialogScreen = new GameMenu();
                            ((GameMenu)GameCanvas.dialogScreen).showStep(new Object[0]);
                            if (!v4) {
                                break dialogs;
                            }
                        }
                        if (Hero.mode == 1 && Config3.state == 23) {
                            GameCanvas.dialogScreen = new GameMenu();
                            ((GameMenu)GameCanvas.dialogScreen).showHint(new Object[0]);
                        }
                    }
                }
            }
        }


        // The pass ends once (posX + 58) times scale is left of scrollX; a mode -1 pass then opens
        // help.
        if ((this.posX + 58) * MenuView.scale < ScrollController.getInstance(new Object[0]).scrollX) {
            Hero.started = false;
            if (Hero.mode == -1) {
                GameCanvas.openHelp(new Object[0]);
            }
        }
    }

    public final void draw(Object[] args) {
        Graphics g = (Graphics)args[0];

        int offset = 0;
        if (this.phase > 1) {
            // While phase exceeds 1, the sprite bobs one unit down for three of every six frames.
            offset = (GameCanvas.frameCounter % 6 < 3) ? 1 : 0;
        }

        // Anchor 17 is HCENTER|TOP, and subtracting the image height puts the sprite's bottom edge
        // at posY + offset.
        g.drawImage(this.sprite, this.posX * MenuView.scale, (this.posY + offset) * MenuView.scale - this.sprite.getHeight(), 17);
    }
}
