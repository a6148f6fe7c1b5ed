/*
 * Animates an Actor variant that moves between random cells of a 24-unit grid based at
 * GameScreen.entryPos, drawing a growing ring near itself. update advances the ring phase in pos.z
 * and an occasional pulse that shifts animColumn and labelOffset; paint draws the ring. The
 * movement overrides pick random targets, jitter the destination in setTarget, and let tryMove
 * turn a step into deltaX and deltaY unless the next spot is blocked.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Ripple extends Actor
{
    public static int penColumns;
  private Position pos;
  private byte pulse = 0;
  public static int slots;
  private static final String[] textParts;
  static {
    try {
      // Unpack the text parts
      String[] parts = new String[2];
      int textPartCount = 0;
      String _string = "";
      int packedLength = "".length();
      // Uses the same length-prefixed chunks as NameIdTable, with a first chunk of 23 characters
      // and a key of 66 XORed with the position mask.
      char chunkLength = '\u0017';
      int offset = -1;
      out:
      while (_string.length() > 0) {
        offset++;
        char[] _rc = _string.substring(offset, offset + chunkLength).toCharArray();
        int charCount = _rc.length;
        int index = 0;
        boolean decodeNext = charCount <= 1;
        while (true) {
          if (decodeNext) {
            int mask;
            switch (index % 7) {
            case 0:
              mask = 106;
              break;
            case 1:
              mask = 18;
              break;
            case 2:
              mask = 14;
              break;
            case 3:
              mask = 127;
              break;
            case 4:
              mask = 101;
              break;
            case 5:
              mask = 62;
              break;
            default:
              mask = 110;
              break;
            }
            _rc[index] = (char)(_rc[index] ^ (66 ^ mask));
            index++;
            decodeNext = false;
            continue;
          }
          if (charCount <= index) {
            String _s1 = new String(_rc).intern();
            parts[textPartCount++] = _s1;
            if ((offset += chunkLength) < packedLength) {
              chunkLength = _string.charAt(offset);
              continue out;
            }
            break out;
          }
          decodeNext = true;
        }
      }
      textParts = parts;
      long _k = (long)4254849796599460730L;
      long[] keys = new long[3];
      int dataKeyCount = 0;
      String _s2 = "";
      int _l = _s2.length();
      int _p = 0;
      if (_s2.length() > 0) do {
        int next = _p += 8;
        byte[] bytes = _s2.substring(_p - 8, next).getBytes("");
        keys[dataKeyCount++] =
          (
           (long)(bytes[0] & 0xFF) << 56 ^
           (long)(bytes[1] & 0xFF) << 48 ^
           (long)(bytes[2] & 0xFF) << 40 ^
           (long)(bytes[3] & 0xFF) << 32 ^
           (long)(bytes[4] & 0xFF) << 24 ^
           (long)(bytes[5] & 0xFF) << 16 ^
           (long)(bytes[6] & 0xFF) << 8 ^
           (long)(bytes[7] & 0xFF))
          ^ _k;
      }
      while (_p < _l);
      dataKeys = keys;
      cache2 = new Integer[3];
      // slots is derived only after dataKeys and cache2 are set, because decodeValue2 reads both.
      slots = decodeValue2(29315, 5054207049611121498L);
    }
    catch(Throwable t) { throw rethrow(t); }
  }
  public Ripple(int side, byte group, byte type)
  {
    super(0, 0, side, group);
    this.team = 0;

    // group is forced to 1 whatever the argument. That selects queue 1 and skips the group check
    // in Actor.onStep.
    this.group = 1;
    flags = (byte)decodeValue2(6541, 6115724729360971861L);
    // An x of -10 marks the ring as unplaced so the first update positions it; z starts at a
    // random phase.
    this.pos = new Position(-10, 0, ColorUtil.randomInt(new Object[] { new Integer(8) }));
  }
  public final void update(Object[] nanko)
  {
    boolean processed = Input.consumeClick();
    // The ring is re-anchored at phase 6: +3 in x when animFrame is 2 and mode is 0, otherwise -3,
    // and +2 in y.
    if ((pos.z == 6) ||
       (pos.x == -10))
    {
      pos.x = offsetY + (animFrame == 2 && mode == 0 ? 3 : -3);
      pos.y = offsetX + 2;
    }
    pos.z++;
    // The phase wraps past 17 times (3 - animFrame): after 51 with animFrame 0, after 17 with
    // animFrame 2. A running pulse holds it at 0.
    if (pos.z > 17 * (3 - animFrame) || pulse > 0)
    {
      pos.z = 0;
    }
    this.animColumn = SpriteData.findInfo(new Object[] { new Integer(levelIndex) }).table[state][scrollX];
    if (ColorUtil.randomInt(new Object[] { new Integer(100) }) == 2 && pulse <= 0 && state == 0)
    {
      pulse = (byte)decodeValue2(7649, 4913497235283016763L);
    }
    if (pulse > 0)
    {
      // Example: pulse 7 gives animColumn 4 - 7/3 = 2 and pulse drops to 6. labelOffset then
      // becomes 4 - 6 % 4 = 2, plus 5 is 7, negated to -7; without the click flag it is reset to
      // 0.
      animColumn = (byte)(2 - (pulse / 3) + 2);
      pulse--;
      labelOffset = pulse;
      if (labelOffset >= 4)
      {
        labelOffset = (byte)(4 - (pulse % 4));
      }
      labelOffset += 5;
      labelOffset = (byte) - labelOffset;
      if (!processed)
      {
        labelOffset = 0;
      }
    }
    else
    {
      labelOffset = 0;
    }
    super.update(new Object[] {  });
  }
  public final void paint(Object[] object)
  {
    Graphics g = (Graphics)object[0];
    super.paint(new Object[] { g });
    // The ring is drawn only for phases 0 to 15, scaled by Scale.screenScale. Phase 8 gives a box
    // at pos.x - 4, pos.y - 2, 8 wide and 4 high.
    if (pos.z < 16)
    {
      g.setColor(Worm.colors[Config3.colorIndex]);
      g.drawRoundRect(
        (pos.x - pos.z / 2) * Scale.screenScale, (pos.y - (pos.z / 4)) * Scale.screenScale, pos.z * Scale.screenScale, (pos.z / 2) * Scale.screenScale, (pos.z) * Scale.screenScale, (pos.z) * Scale.screenScale);
    }
  }
  public final void onHide(Object[] nanko)
  {
    this.target2 = new Position();
    // Set to a random cell's target
    startX = offsetY = target2.x = GameScreen.entryPos.x + ColorUtil.randomInt(new Object[] { new Integer(GameScreen.viewOffsetY - 1) }) * 24;
    startY = offsetX = target2.y = GameScreen.entryPos.y + 12 + ColorUtil.randomInt(new Object[] { new Integer(2) }) * 24;
    StringBuffer sb = new StringBuffer(textParts[0]);
    Object[] temp_obj=null;
    temp_obj=textParts;
    sb.append(this.offsetY);
    sb.append(temp_obj[1]);
    sb.append(this.offsetX);
    String finalSummary = sb.toString();
  }
  public final void initBounds(Object[] nanko)
  {
    // Works like onHide, but shifted 30 in x and drawn from one column fewer, and only the target
    // changes.
    target2 = new Position((GameScreen.entryPos.x + 30) + (ColorUtil.randomInt(new Object[] { new Integer(GameScreen.viewOffsetY - 2) }) * 24), GameScreen.entryPos.y + 12 + (ColorUtil.randomInt(new Object[] { new Integer(2) }) * 24));
  }
  public final Unit findCandidate(Object[] nanko)
  {
    Vector candidates = GameScreen.queues[group];
    int candidateIndex = GameScreen.queues[group].size();
    Unit candidate = (Unit)candidates.elementAt(ColorUtil.randomInt(new Object[] { new Integer(candidateIndex) }));
    // The unit is returned only if its spot is free and its cost is 0; otherwise null makes
    // Actor.onStep fall back to initBounds.
    if (!Config3.isBlocked(new Object[] { new Integer(candidate.offsetY), new Integer(candidate.offsetX) }))
    {
      if (candidate.cost == 0)
      {
        return candidate;
      }
    }
    return null;
  }
  public final void setTarget(Object[] object)
  {
    Position to = (Position)object[0];
    // Adds jitter around the point: with to.x 100 and a draw of 5, x becomes 95.
    target2 = new Position(to.x - 10 + ColorUtil.randomInt(new Object[] { new Integer(20) }),
                           to.y - 10 + ColorUtil.randomInt(new Object[] { new Integer(20) }));
  }
  /**
   * Returns true when the entity stops with its deltas zeroed and false when a step was set. Only
   * states 0 and 1 can move, and moving sets state 1.
   */
  public final boolean tryMove(Object[] object)
  {
    int dx = ((Integer)object[0]).intValue();
    int dy = ((Integer)object[1]).intValue();
    boolean held = Input.isHeldAction();
    if (state == -1)
    {
      this.deltaX = 0;
      this.deltaY = 0;
      return true;
    }
    if (state != 0 && state != 1)
    {
      this.deltaX = 0;
      this.deltaY = 0;
      return true;
    }
    state = 1;

    if (Config3.isBlocked(new Object[] { new Integer(startX + dx), new Integer(startY + dy) })
    == false)
    {
      // Allow horizontal movement
      if (dx != 0)
      {
        // A zero dx or dy leaves that delta unchanged; a held action flips only positive steps.
        if (dx > 0)
        {
          this.deltaX = stepSize;

          // Reverse the direction while the flag is set
          if (held)
          {
            this.deltaX = -stepSize;
          }
        }

        else
        {
          this.deltaX = -stepSize;
        }
      }

      // Allow vertical movement
      if (dy != 0)
      {
        if (dy > 0)
        {
          this.deltaY = stepSize;

          // Reverse the direction while the flag is set
          if (held)
          {
            this.deltaY = -stepSize;
            return false;
          }
        }

        else
        {
          this.deltaY = -stepSize;
        }
      }
      return false;
    }
    this.deltaX = 0;
    this.deltaY = 0;
    return true;
  }

  private static int decodeValue2(int value1, long value2)
  {
    int index = (int)(value2 & 32767);
    index = index ^ value1 ^ 0x61D8;
    // Uses the same scheme as Actor's decodeValue, with 0x61D8 and three-entry arrays.
    if (Ripple.cache2[index] == null)
      Ripple.cache2[index] = new Integer((int)(value2 ^ Ripple.dataKeys[index]));
    return Ripple.cache2[index].intValue();
  }
  private static final long[] dataKeys;
  private static final Integer[] cache2;


  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
  {
    throw (T)t;
  }
}
