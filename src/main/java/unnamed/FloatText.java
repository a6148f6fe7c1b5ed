/*
 * Animates a short-lived floating label: either a signed number with an optional icon or sprite,
 * or a plain string in a chosen font. advance counts down the start delay, shifts posY by
 * colorIndex each tick and removes the label from GameCanvas.effectQueue after 40 ticks. draw
 * renders the label only once the delay has run out.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class FloatText
{
  private int posX;
  private int posY;
  private String text = "";
  private int age;
  private Image icon;
  private boolean isText = false;
  private byte fontIndex = -1;
  private short spriteId = -1;
  private short altSpriteId = -1;
  private int delay;
  private byte colorIndex;
  public FloatText(int posX, int posY, int value, int r, Image icon, int delay, int spriteId, int altSpriteId)
  {
    this.delay = delay;
    this.colorIndex = (byte)r;
    this.posX = posX;
    this.posY = posY;

    // Positive values get a plus sign, negatives keep their minus and zero shows nothing: 5 gives
    // "+5", -3 gives "-3", 0 gives "".
    if (value > 0)
      text = "+";
    text += value;
    if (value == 0)
      text = "";

    this.icon = icon;
    isText = false;
    fontIndex = -1;
    this.spriteId = (short)spriteId;
    this.altSpriteId = (short)altSpriteId;
  }

  public FloatText(int posX, int posY, String text, int r, int fontIndex, int delay)
  {
    this.delay = delay;
    this.colorIndex = (byte)r;
    this.posX = posX;
    this.posY = posY;

    this.text = text;

    age = 0;
    isText = true;
    this.fontIndex = (byte)fontIndex;
    this.spriteId = -1;
    this.altSpriteId = -1;
  }

  public final void advance(Object[] nanko)
  {
    boolean processed = Input.consumeClick();
    if (delay > 0)
    {
      delay--;
      if (processed)
        return;
    }
    age++;
    if (age > 40)
    {
      icon = null;
      GameCanvas.effectQueue.removeElement(this);
    }
    // Unless the click flag returns early, each of the first two ticks nets minus colorIndex. With
    // colorIndex 1, posY drops by 1 per tick, then grows by 1 from tick 3.
    if (age < 3)
    {
      posY += -2 * colorIndex;
      if (processed)
        return;
    }
    posY += colorIndex;
  }
  public final void draw(Object[] nanko)
  {
    Graphics g = (Graphics)nanko[0];
    boolean doNothing = Input.consumeClick();

    if (GameCanvas.currentScreen == BattleScreen.instance)
      GameCanvas.resetClip(new Object[] { g });

    if (delay <= 0)
    {
      int sc = MenuView.scale;

      // These screens draw without scaling
      if ((GameCanvas.currentScreen == GameScreen2.instance && (GameScreen2.active || GameScreen2.finished)) || (GameCanvas.currentScreen == BattleScreen.instance))
      {
        sc = 1;
      }
      RecordSource fnt = GameCanvas.fontBold;

      if (isText)
      {
        // Font index 0 uses the bold font only while the click flag is set, and the medium font
        // otherwise; numeric labels keep bold.
        if (fontIndex == 0)
        {
          fnt = GameCanvas.fontBold;

          if (!doNothing)
            fnt = GameCanvas.fontMedium;
        }
        else

        {
          fnt = GameCanvas.fontMedium;
        }
      }
      fnt.open(new Object[] { g, text, new Integer(posX * sc), new Integer(posY * sc), new Integer(2) });

      // With no icon, spriteId takes precedence over altSpriteId, and either is drawn 5 units
      // above the text. An image icon is drawn only for numeric labels.
      if (icon == null)
      {
        if (spriteId != -1)
          SpriteData.drawSprite(new Object[] { g, new Integer(spriteId), new Integer(posX * sc), new Integer((posY - 5) * sc), new Integer(Graphics.BOTTOM | Graphics.HCENTER) });
        else

        if (altSpriteId != -1)
          GameStore.drawIcon(new Object[] { g, new Integer(altSpriteId), new Integer(posX * sc), new Integer((posY - 5) * sc), new Integer(Graphics.BOTTOM | Graphics.HCENTER) });
      }
      else

      if (!isText)
      {
        g.drawImage(icon, posX * sc, posY * sc, Graphics.BOTTOM | Graphics.HCENTER);
      }
    }
  }
}
