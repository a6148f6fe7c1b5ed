/*
 * Shows a vertical list of icon-and-label rows in a centered viewport that scrolls by drag, fling
 * or the up/down keys, with elastic overscroll. update turns input into a target offset and eases
 * position toward it in fixed point, keeping target, position, fraction and flingSpeed between
 * frames. paint clips to the viewport, shifts drawing up by position and draws only the rows.
 * Movement only advances when update is called each frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class ScrollList extends AbstractPanel
{
    /**
     * Parallel to labels; paint indexes labels by icon index, so labels must be at least as long.
     */
    private short[] icons;
    private String[] labels;
    private static final String title = decode("", 76);
    private int itemWidth;
    private int viewHeight;
    private int rowHeight;
    private int target;
    private int position;
    private int fraction;
    private int step;
    private int maxScroll;
    private int anchor = 0;
    private boolean dragging = false;
    private int flingSpeed;
    private int frameCount;
    private int touchFrame;
    private int touchY;

    // Strings are stored XOR-masked with the key and a repeating 7-value table
    private static String decode(String text, int key)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 123;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 64;
                    break;
                case 4:
                    mask = 79;
                    break;
                case 5:
                    mask = 74;
                    break;
                default:
                    mask = 21;
                    break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    public ScrollList(PacketHandler2 handler2, short[] icons, String[] labels)
    {
        super();
        this.icons = icons;
        this.labels = labels;
        downItem = new ActionItem(StringTable.defaultLabel, (TaskHandler)null);
        viewHeight = 150 * MenuView.scale;
        itemWidth = 200 * MenuView.scale;
        itemWidth = 0;
        // Widest label plus 40*scale for the icon and margins; with no labels the width stays 0.
        for (int i = 0; i < labels.length; i++)
        {
            int w = GameCanvas.fontSmall.count(new Object[]{labels[i]}) + 40 * MenuView.scale;
            if (w > itemWidth)
            {
                itemWidth = w;
            }
        }

        rowHeight = MenuView.holdKey + 5 * MenuView.scale;
        // Total row height minus the visible clip height, which is viewHeight less the 5*scale
        // margins above and below. With scale 1, holdKey 20 and 10 rows: 10*25 - 140 = 110.
        maxScroll = icons.length * rowHeight - (viewHeight - 10 * MenuView.scale);
        // Lists shorter than the viewport do not scroll.
        if (maxScroll < 0)
        {
            maxScroll = 0;
        }
    }

    public final void update(Object[] args)
    {
        // Private frame clock used to time the gap between the last pointer sample and release.
        frameCount++;

        // Handle pointer press
        if (GameCanvas.pointerPressedFlag)
        {
            int x = (GameCanvas.screenWidth - itemWidth) / 2;
            int y = (GameCanvas.screenHeight - viewHeight) / 2;
            if (GameCanvas.isPointerInRect(new Object[]{new Integer(x), new Integer(y), new Integer(itemWidth), new Integer(viewHeight)}) && !dragging)
            {
                // A drag starts only when the press falls inside the viewport and no drag is under
                // way. anchor records where it began, so the pointer offset is applied relative to
                // it.
                anchor = position;
                dragging = true;
                flingSpeed = 0;
            }
        }

        if (dragging)
        {
            int deltaY = GameCanvas.deltaY(new Object[0]);

            if (GameCanvas.pointerDown)
            {
                // Samples the pointer every third frame as the start point for fling velocity.
                if (GameCanvas.frameCounter % 3 == 0)
                {
                    touchY = GameCanvas.pointerY;
                    touchFrame = frameCount;
                }
                target = anchor + deltaY;
                flingSpeed = 0;
                // Past either end, only half the offset applies, which gives resistance. For
                // example, anchor 0 with deltaY -40 gives -20.
                if (target < 0 || target > maxScroll)
                {
                    target = anchor + deltaY / 2;
                }
                // While dragging, position jumps straight to target with no easing.
                position = target;
            }

            if (GameCanvas.pointerReleasedFlag)
            {
                dragging = false;
                int frameDelta = frameCount - touchFrame;
                int yDelta = touchY - GameCanvas.pointerY;
                // A fling needs more than 40 px since the last sample, within 10 frames, with
                // target strictly inside the range.
                if (ColorUtil.abs(new Object[]{new Integer(yDelta)}) > 40 && frameDelta < 10 && target > 0 && target < maxScroll)
                {
                    // Example: yDelta 60 over 5 frames gives a speed of 120.
                    flingSpeed = yDelta / frameDelta * 10;
                }
                touchFrame = -1;
                if (Math.abs(deltaY) < 10)
                {
                    target = anchor + deltaY;
                }
            }
        }

        // Keyboard navigation
        boolean moved = false;
        // Key presses move target by one holdKey and are clamped to 0..maxScroll only on frames
        // when a key moved it.
        if (GameCanvas.heldKeys[2])
        {
            target -= MenuView.holdKey;
            moved = true;
        }
        if (GameCanvas.heldKeys[8])
        {
            moved = true;
            target += MenuView.holdKey;
        }

        if (moved)
        {
            if (target < 0)
            {
                target = 0;
            }
            if (target > maxScroll)
            {
                target = maxScroll;
            }
        }

        // Fling deceleration
        if (flingSpeed != 0)
        {
            if (position < 0 || position > maxScroll)
            {
                // Outside the range, speed drops by a quarter and position moves by speed/20, so
                // overscroll slows much faster than normal scrolling.
                flingSpeed = flingSpeed - flingSpeed / 4;
                position = position + flingSpeed / 20;
                if (flingSpeed / 10 <= 1)
                {
                    flingSpeed = 0;
                }
            }

            if (position < 0)
            {
                // Overscroll is capped at half the view height. Reaching the cap stops the fling
                // and aims target at the edge so the list springs back.
                if (position < -viewHeight / 2)
                {
                    position = -viewHeight / 2;
                    target = 0;
                    flingSpeed = 0;
                }
            }
            else if (position > maxScroll)
            {
                if (position > maxScroll + viewHeight / 2)
                {
                    position = maxScroll + viewHeight / 2;
                    target = maxScroll;
                    flingSpeed = 0;
                }
            }
            else
            {
                // Inside the range, position moves by a tenth of the speed per frame.
                position = position + flingSpeed / 10;
            }

            // Keeps the easing step below from pulling against the fling.
            target = position;
            // Friction removes a tenth each frame: 120, 108, 98. Speed drops to 0 once speed/10
            // reaches 0.
            flingSpeed = flingSpeed - flingSpeed / 10;
            if (flingSpeed / 10 == 0)
            {
                flingSpeed = 0;
            }
        }
        // Once the fling has stopped, pull back into range
        if (flingSpeed == 0)
        {
            if (position < 0)
            {
                target = 0;
            }
            if (position > maxScroll)
            {
                target = maxScroll;
            }
        }

        // Smooth scroll interpolation
        if (position != target)
        {
            // Fixed point in sixteenths: four times the gap moves position a quarter of the way,
            // and the low 4 bits carry over. Target 100 from 0 moves 25, then 300>>4 = 18 with 12
            // kept. The arithmetic shift and &15 keep negative steps consistent.
            step = target - position << 2;
            fraction = fraction + step;
            position += fraction >> 4;
            fraction &= 15;
        }

        super.update(new Object[0]);
    }

    public final void paint(Object[] args)
    {
        Graphics g = (Graphics)args[0];
        // Draws the frame and title around the viewport, extended upward to make room for the
        // header.
        GameCanvas.resourceLoader.mark(new Object[]{
            g, new Integer((GameCanvas.screenWidth - itemWidth) / 2),
            new Integer((GameCanvas.canvasHeight - viewHeight) / 2 - (FontMetrics.colorIndex + 3 * MenuView.scale)),
            new Integer(viewHeight + FontMetrics.colorIndex + 3 * MenuView.scale),
            new Integer(itemWidth), new Integer(0), new Integer(0),
            new Integer(FontMetrics.getInstance(new Object[0]).rowHeight),
            new Integer(FontMetrics.getInstance(new Object[0]).itemWidth),
            new Integer(FontMetrics.colorIndex), new Integer(1), new Integer(1),
            FontMetrics.getInstance(new Object[0]).itemStamps, FontMetrics.getInstance(new Object[0]).itemValues, title
        });
        GameCanvas.resetClip(new Object[]{g});
        g.translate((GameCanvas.screenWidth - itemWidth) / 2, (GameCanvas.canvasHeight - viewHeight) / 2);
        // The clip matches the 5*scale margins that maxScroll subtracts, so the last row ends
        // flush at the bottom edge.
        g.setClip(0, 5 * MenuView.scale, itemWidth, viewHeight - 10 * MenuView.scale);
        // Shifts all rows up by the scroll offset. During overscroll, position can be negative or
        // above maxScroll.
        g.translate(0, -position);

        for (int i = 0; i < icons.length; i++)
        {
            int iconId = icons[i];
            GameStore.drawIcon(new Object[]{g, new Integer(15 * MenuView.scale), new Integer(15 * MenuView.scale + i * rowHeight), new Integer(iconId), new Integer(3)});
            // Raises the label by half a key row so it lines up with the icon drawn at the same
            // row y.
            int textY = 15 * MenuView.scale + i * rowHeight - MenuView.holdKey / 2;
            GameCanvas.fontSmall.open(new Object[]{g, labels[i], new Integer(35 * MenuView.scale), new Integer(textY), new Integer(0)});
        }

        // The superclass draws with the clip and scroll translation still applied.
        super.paint(new Object[]{g});
    }
}
