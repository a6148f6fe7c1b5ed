package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class SettingsCanvas extends BaseScreen {
  public static SettingsCanvas instance;
  public static boolean dirty = false;

  private int itemIndex = 0;

  private int itemCount = 5;

  private boolean[] itemVisible = new boolean[this.itemCount];

  public int[] itemValues = new int[this.itemCount];

  private static final String[] labels;

  private static final long[] storedKeys;
  private static final Integer[] cachedValues;
  // 音量换算的除数.
  private static final long keyMask;
  public int level = 0;
  private int scrollOffset;
  private int rowHeight;
  public static boolean soundEnabled = false;
  private BaseScreen parentCanvas;

  public static SettingsCanvas getInstance(Object[] args) { if (instance == null) {
      instance = new SettingsCanvas();
    }
    return instance;
  }

  public final void onShow(Object[] args)
  {
    initLayout(new Object[0]);
    this.parentCanvas = GameCanvas.currentScreen;
    super.onShow(new Object[0]);
    load(new Object[0]);
  }

  public final void showItem(Object[] args) {
    int i = ((Integer)args[0]).intValue();
    ((Integer)args[1]).intValue();
    switch (i) {
    case 0:
      // 保存设定并回到之前的画面.
      save(new Object[] { new Integer(this.level) });
      this.parentCanvas.onShow(new Object[0]);
    }
  }

  public final void initLayout(Object[] args)
  {
    leftItem = new ActionItem(StringTable.cmdBack, 0);

    this.rowHeight = BaseScreen.rowSpacing;
    this.scrollOffset = GameCanvas.screenHeight;

    int j = 0;
    j += FontMetrics.colorIndex + (MenuView.padding << 1);

    if (this.itemVisible == null) return;

    for (int m = 0; m < this.itemVisible.length; m++) {
      if (this.itemVisible[m]) j += this.rowHeight;
    }

    int k = 176;
    if (GameCanvas.screenWidth < 176) k = GameCanvas.screenWidth;

    FontMetrics.getInstance(new Object[0]).configure(new Object[] { StringTable.titleSettings, new Integer(k * MenuView.scale), new Integer(j), new Integer(1) });

    if (GameCanvas.currentScreen != this)
    {
      for (int n = 0; n < 3; n++) {
        this.itemVisible[n] = true;
      }

      if (GameCanvas.isTouchPlatform) {
        this.itemVisible[3] = true;
      }

      this.itemValues = new int[this.itemCount];
    }
  }

  public final void save(Object[] args)
  {
    int i = ((Integer)args[0]).intValue();
    this.level = i;

    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(buffer);
    try
    {
      out.writeByte(this.level);
      for (int j = 0; j < this.itemCount; j++) {
        out.writeByte(this.itemValues[j]);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    try
    {
      ColorUtil.saveRecord(new Object[] { labels[0], buffer.toByteArray() });
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    applyStorage(new Object[0]);
    SoundPlayer.instance.setVolume(new Object[] { new Integer((int)(Settings.volume / keyMask)) });
  }

  public final void load(Object[] args)
  {
    initLayout(new Object[0]);
    DataInputStream in = GameStore.openInputStream(new Object[] { labels[1] });
    dirty = false;

    if (in != null) {
      try {
        this.level = in.readByte();

        this.itemValues = new int[this.itemCount];
        for (int i = 0; i < this.itemCount; i++) {
          this.itemValues[i] = in.readByte();
          if (this.itemValues[i] > 1) this.itemValues[i] = 0;
        }
        in.close();
      } catch (Exception e) {
        GameStore.deleteStore(new Object[] { labels[1] });
      }
      applyStorage(new Object[0]);
      SoundPlayer.instance.setVolume(new Object[] { new Integer((int)(this.level / keyMask)) });
    }
  }

  private void applyStorage(Object[] args)
  {
    if (GameCanvas.isTouchPlatform) {
      soundEnabled = this.itemValues[3] == 1;
    }
    GameCanvas.resetScreen(new Object[0]);
  }

  public final void update(Object[] args)
  {
    boolean flag = BaseScreen.updateFlag();

    super.update(new Object[0]);

    keys: {
      if (GameCanvas.consumeKey(new Object[] { new Integer(2) })) {
        moveCursor(new Object[] { new Integer(-1) });
        if (!flag) {
          break keys;
        }
      }
      if (GameCanvas.consumeKey(new Object[] { new Integer(8) })) {
        moveCursor(new Object[] { new Integer(1) });
        if (!flag) {
          break keys;
        }
      }
      if (GameCanvas.consumeKey(new Object[] { new Integer(4) })) {
        adjustValue(new Object[] { new Integer(-1) });
        if (!flag) {
          break keys;
        }
      }
      if (GameCanvas.consumeKey(new Object[] { new Integer(6) })) {
        adjustValue(new Object[] { new Integer(1) });
      }
    }

    if (GameCanvas.pointerPressedFlag) {
      if (GameCanvas.isPointerInRect(new Object[] { new Integer(FontMetrics.getInstance(new Object[0]).originX), new Integer(FontMetrics.getInstance(new Object[0]).originY), new Integer(FontMetrics.getInstance(new Object[0]).boxWidth), new Integer(FontMetrics.getInstance(new Object[0]).boxHeight) }))
      {
        GameCanvas.pointerPressedFlag = false;

        if (GameCanvas.isPointerInRect(new Object[] { new Integer(FontMetrics.getInstance(new Object[0]).originX), new Integer(FontMetrics.getInstance(new Object[0]).originY), new Integer(FontMetrics.getInstance(new Object[0]).boxWidth), new Integer(FontMetrics.getInstance(new Object[0]).boxHeight) }))
        {
          int j = GameCanvas.pointerY - (FontMetrics.getInstance(new Object[0]).originY + FontMetrics.colorIndex + MenuView.padding);

          // 把前面隐藏的项目也算进索引.
          int k = j / this.rowHeight;
          for (int m = k; m >= 0; m--) {
            if (!this.itemVisible[m])
              k++;
            if (flag)
              break;
          }
          toggle: {
            if (k == this.itemIndex) {
              if (this.itemValues[this.itemIndex] == 1) {
                adjustValue(new Object[] { new Integer(-1) });
                if (!flag) {
                  break toggle;
                }
              }
              adjustValue(new Object[] { new Integer(1) });
            }
          }
          k = k >= this.itemCount ? this.itemCount - 1 : k;
          this.itemIndex = k;
        }
      }
    }
  }

  private void moveCursor(Object[] args)
  {
    int i = ((Integer)args[0]).intValue();
    do {
      this.itemIndex += i;
      if (this.itemIndex < 0)
        this.itemIndex = (this.itemCount - 1);
      if (this.itemIndex >= this.itemCount)
        this.itemIndex = 0;
      i /= ColorUtil.abs(new Object[] { new Integer(i) });
    }

    while (!this.itemVisible[this.itemIndex]);
  }

  private void adjustValue(Object[] args)
  {
    int i = ((Integer)args[0]).intValue();
    if (this.itemIndex == 2) {
      this.level += 5 * i;

      if (this.level < 5) {
        this.level = 5;
      }
      if (this.level > 70) {
        this.level = 70;
      } else {
        Settings.volume = this.level;
        Events.notifyChange(new Object[0]);
      }
    } else if (this.itemValues[this.itemIndex] == 0) {
      this.itemValues[this.itemIndex] = 1;
    } else {
      this.itemValues[this.itemIndex] = 0;
    }
  }

  public final void onHide(Object[] args)
  {
    this.parentCanvas.onHide(new Object[0]);

    // 每帧把滑入偏移减半.
    if (this.scrollOffset != 0) {
      this.scrollOffset += (-this.scrollOffset >> 1);
      if (this.scrollOffset < 0)
        this.scrollOffset = 0;
    }
  }

  public final void paint(Object[] args)
  {
    Graphics g = (Graphics)args[0];
    this.parentCanvas.paint(new Object[] { g });
    paintItems(new Object[] { g });
    super.paint(new Object[] { g });
  }

  public final void paintItems(Object[] args)
  {
    Graphics g = (Graphics)args[0];
    boolean flag = BaseScreen.paintFlag();

    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.translate(0, this.scrollOffset);
    FontMetrics.getInstance(new Object[0]).draw(new Object[] { g });

    g.translate(
      GameCanvas.centerX - 65, 
      FontMetrics.getInstance(new Object[0]).originY + FontMetrics.colorIndex + MenuView.padding);
    if (this.frameCounter >= 4) {
      this.frameCounter = 0;
    }
    int m = -MenuView.pressedKey / 2 + this.rowHeight / 2;
    int i = 0;
    int n = 0;
    while (n < this.itemCount) {
      if (this.itemVisible[n]) {
        title: {
          if (n == 2) {
            GameCanvas.fontSmall.open(new Object[] { g, labels[2], new Integer(-50 * (MenuView.scale - 1)), new Integer(i + m), new Integer(0) });
            if (flag) {
              break title;
            }
          }
          GameCanvas.fontSmall.open(new Object[] { g, StringTable.optionTexts[n][2], new Integer(-50 * (MenuView.scale - 1)), new Integer(i + m), new Integer(0) });
        }
        GameCanvas.fontSmall.open(new Object[] { g, StringTable.optionTexts[n][this.itemValues[n]], new Integer(52 + 50 * MenuView.scale), new Integer(i + m - 1), new Integer(2) });

        int i2 = GameCanvas.fontSmall.count(new Object[] { StringTable.optionTexts[n][this.itemValues[n]] }) + 10 + 15 * (GameCanvas.stateIndex + 1) + FontMetrics.skinRef.frameWidth;

        if (i2 < 25 * MenuView.scale)
        {
          i2 = 25 * MenuView.scale;
        }
        int i3 = n == this.itemIndex ? 1 : 0;
        int i4 = i + m + MenuView.pressedKey / 2 - FontMetrics.skinRef.frameHeight / 2;
        FontMetrics.skinRef.drawTile(new Object[] { new Integer(i3), new Integer(52 + 50 * MenuView.scale - i2 / 2), new Integer(i4), new Integer(0), g });
        FontMetrics.skinRef.drawTile(new Object[] { new Integer(i3), new Integer(52 + 50 * MenuView.scale + i2 / 2 - FontMetrics.skinRef.frameWidth), new Integer(i4), new Integer(2), g });

        i += this.rowHeight;
      }
      n++;
      if (!flag) {
        break;
      }
    }

    GameCanvas.fontSmall.open(new Object[] { g, String.valueOf(Settings.volume), new Integer(52 + 50 * MenuView.scale), new Integer(2 * this.rowHeight + m), new Integer(2) });

    this.frameCounter += 1;
  }
  private int frameCounter = 0;

  static
  {
    try {
      // 解码字符串表: 每段的第一个字符是下一段的长度.
      String[] strings = new String[3];
      int count = 0;
      String packed = "";
      int packedLength = ""
              .length();
      char chunkLength = '\u000e';
      int pos = -1;
      while (packed.length() > 0) {
        pos++;
        char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
          case 0:
            mask = 16;
            break;
          case 1:
            mask = 123;
            break;
          case 2:
            mask = 69;
            break;
          case 3:
            mask = 93;
            break;
          case 4:
            mask = 108;
            break;
          case 5:
            mask = 34;
            break;
          default:
            mask = 30;
            break;
          }
          chars[index] = (char) (chars[index] ^ (49 ^ mask));
          index++;
        } while (index < chars.length);
        strings[count++] = new String(chars).intern();
        if ((pos += chunkLength) < packedLength) {
          chunkLength = packed.charAt(pos);
          continue;
        }
        break;
      }
      labels = strings;

      // 解码常数表: 每8字节组成一个long.
      long seed = 5069674038086950592L;
      long[] keys = new long[3];
      int keyCount = 0;
      String packedKeys = "";
      int packedKeysLength = ""
              .length();
      int offset = 0;
      if (packedKeys.length() > 0) do {
        int start = offset;
        offset += 8;
        byte[] bytes = packedKeys.substring(start, offset).getBytes("");
        keys[keyCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ seed;
      } while (offset < packedKeysLength);
      storedKeys = keys;
      cachedValues = new Integer[3];
      keyMask = 5L;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static int decodeConstant(int paramInt, long paramLong)
  {
    int i = paramInt ^ (int)(paramLong & 0x7FFF) ^ 0x4EB;
    if (cachedValues[i] == null) {
      cachedValues[i] = new Integer(
        (int)(storedKeys[i] ^ paramLong));
    }
    return cachedValues[i].intValue();
  }

  // 不声明地抛出任意异常.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
