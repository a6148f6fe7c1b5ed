/*
 * Moves a game entity that chases units from its group's queue in GameScreen.queues, and otherwise
 * heads for a same-side Actor or a target set by initBounds. onStep picks the destination and
 * passes it to setTarget. resetMovement removes any queued unit within 2 on both axes and then
 * sets the pause before the next move. onIdle keeps the highlighted flag in step with whether the
 * queue holds units. Several branches depend on the flag returned by Input.consumeClick.
 */
package unnamed;

import java.util.Vector;

public class Actor extends Building
{
    public int groupLeaderId;
  public int team = 0;
  public byte group;
  /**
   * The x and y arguments are not used: the superclass always gets 0, 0, while side and group are
   * passed through.
   */
  public Actor(int x, int y, int side, byte group)
  {
   super(0, 0, side, group);
  }
  public void update(Object[] nanko)
  {
    super.update(new Object[] {  });
  }
  public final void updateTarget(Object[] nanko)
  {
    super.updateTarget(new Object[] {  });

    // maxDistance is lowered only for an entity that is not highlighted, whose height equals team
    // and whose maxDistance is above 150.
    if (highlighted == false)
      if (height == team)
        if (maxDistance > 150)
          maxDistance = decodeValue(6468, 2975375732124515607L);
  }
  public void onHide(Object[] nanko)
  {
  }

  /**
   * The queue must not be empty; onStep checks its size before calling.
   */
  public Unit findCandidate(Object[] nanko)
  {
    Vector candidates = GameScreen.queues[group];
    int candidateIndex = GameScreen.queues[group].size();
    Unit actingCandidate = (Unit)candidates.elementAt(ColorUtil.randomInt(new Object[] { new Integer(candidateIndex) }));
    return actingCandidate;
  }

  public final void onStep(Object[] nanko)
  {
    boolean processed = Input.consumeClick();

    if (highlighted == false)
      if (team == height)
      {
        initBounds(new Object[] {  });

        if (processed)
          return;
      }
    Position to = new Position();

    if (highlighted)
      if (GameScreen.queues[group].size() > 0)
      {
        Unit enemy = findCandidate(new Object[] {  });

        if (enemy != null)
        {
          // Coordinates are stored crosswise: a unit's offsetY becomes x and its offsetX becomes
          // y, the same order used by the isBlocked call below.
          to.x = enemy.offsetY;
          to.y = enemy.offsetX;
          stepSize = decodeValue(8998, 1295288045653313396L);
          target2 = to;

          if (!processed)
            initBounds(new Object[] {  });
        }
        else
        {
          // A null from findCandidate, as Ripple's override can return, falls back to a bounds
          // target.
          initBounds(new Object[] {  });
        }

        if (processed)
          return;
      }
    Constants ent = null;
    int count = Config3.entities.size();
    int i = 0;

    // With the click flag set, the scan walks Config3.entities until the first Actor whose height
    // equals team. Without the flag, only index 0 is examined. Either way the loop ends at one of
    // the two breaks below.
    while (true)
    {
      // Look for another actor on the same side
      scan:
      {
        if (i < count)
        {
          if ((ent = (Constants)Config3.entities.elementAt(i)) instanceof Actor)
            if (ent.height == team)
            {
              to = new Position(ent.offsetY, ent.offsetX);

              if (processed)
                break scan;
            }
          i++;
          if (processed)
            continue;
        }
      }
      // Entities outside group 1 whose own spot is free get a bounds target; with the click flag
      // set, this replaces the setTarget call.
      if (group != 1)
        if (Config3.isBlocked(new Object[] { new Integer(offsetY), new Integer(offsetX) })
        == false)
        {
          initBounds(new Object[] {  });

          if (processed)
            break;
        }
      setTarget(new Object[] { to });  // Set movement target
      break;
    }
  }

  public void setTarget(Object[] nanko)
  {
    Position to = (Position)nanko[0];
  }

  public final void resetMovement(Object[] nanko)
  {
    int aliveCount = GameScreen.queues[group].size();

    if (active)
      if (highlighted)
        if (aliveCount > 0)
        {
          Unit enemy = null;

          for (int i = 0; i < aliveCount; i++)
          {
            enemy = (Unit)GameScreen.queues[group].elementAt(i);

            // Verify on the x axis
            if (ColorUtil.abs(new Object[] { new Integer(enemy.offsetY - offsetY) }) <= 2)
              // Verify on the y axis
              if (ColorUtil.abs(new Object[] { new Integer(enemy.offsetX - offsetX) }) <= 2)
              {
                // Remove enemy from the queue
                GameScreen.queues[group].removeElement(enemy);
                // The unit is dropped from both the queue and the global entity list, and only the
                // first unit in range is consumed per call.
                Config3.entities.removeElement(enemy);

                active = false;
                highlighted = false;

                stepSize = 1;
                GameScreen.getInstance(new Object[] {  });
                GameScreen.useCarriedItem(new Object[] { new Integer(enemy.kind), new Integer(height) });
                break;
              }
          }
        }
    super.resetMovement(new Object[] {  });

    // Same-side entities (team equal to height) wait 100; others wait less by group times a random
    // draw, so group 1 with a draw of 30 gives 70.
    int offset = 100 - (team != height ? group * ColorUtil.randomInt(new Object[] { new Integer(70) }) : 0);
    pauseTicks = offset;
  }

  // Checks if there are units in the queue and updates the state
  public final void onIdle(Object[] nanko)
  {
    // An empty queue always clears highlighted; a non-empty one sets it only for an active entity.
    if (GameScreen.queues[group].size() == 0)
      highlighted = false;
    else
      if (active)
        if (!highlighted)
          highlighted = true;
  }

  /**
   * The low 15 bits of value2, XORed with value1 and 0x6452, pick a slot that must lie within the
   * two-entry arrays. The result is value2 XORed with that slot's key, cut to int, computed once
   * and then read from cache.
   */
  private static int decodeValue(int value1, long value2)
  {
    int index = (int)(value2 & 32767);
    index = index ^ value1 ^ 0x6452;
    if (Actor.cache[index] == null)
      Actor.cache[index] = new Integer((int)(value2 ^ Actor.dataKeys[index]));
    return Actor.cache[index].intValue();
  }

  private static final long[] dataKeys;
  private static final Integer[] cache;
  static {
    try {
      // Each eight-character chunk becomes one key, with its bytes packed most significant first
      // and XORed with _k.
      long _k = (long)1547162025073392782L;
      long[] keys = new long[2];
      int dataKeyCount = 0;
      String _s = "";
      int _l = _s.length();
      int _p = 0;
      if (_s.length() > 0) do {
        int next = _p += 8;
        byte[] bytes = _s.substring(_p - 8, next).getBytes("");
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
      cache = new Integer[2];
    }
    catch(Throwable t) { throw rethrow(t); }
  }

  /**
   * Lets any Throwable, checked or not, leave the static initializer through the unchecked cast;
   * the return type allows writing throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
  {
    throw (T)t;
  }
 }
