package unnamed;

import java.io.UnsupportedEncodingException;

import main.DebugToDeath;

public class MainLoop
  implements Runnable
{
  private boolean stopped = false;
  
  private static final String[] strings;
  
  private static final long[] keys;
  
  private static final Long[] keyCache;
  
  static
  {
    try
    {
      // Decodes the XOR-encoded string table, stored in two sections; each entry is preceded by its length.
      String[] decoded = new String[4];
      int count = 0;
      String encoded = "";
      int encodedLength = "".length();
      char entryLength = '\u0015';
      int offset = -1;
      int salt = 49;
      boolean secondSection = false;
      for (; encoded.length() > 0;)
      {
        offset++;
        char[] chars = encoded.substring(offset, offset + entryLength).toCharArray();
        int pos = 0;
        do
        {
          int key;
          switch (pos % 7)
          {
          case 0: 
            key = 89; break;
          case 1: 
            key = 3; break;
          case 2: 
            key = 74; break;
          case 3: 
            key = 48; break;
          case 4: 
            key = 54; break;
          case 5: 
            key = 80; break;
          default: 
            key = 29;
          }
          chars[pos] = ((char)(chars[pos] ^ (salt ^ key)));
          pos++;
        } while (pos < chars.length);
        decoded[count++] = new String(chars).intern();
        if ((offset += entryLength) < encodedLength)
        {
          entryLength = encoded.charAt(offset);
          continue;
        }
        if (secondSection) {
          break;
        }
        secondSection = true;
        encoded = "";
        encodedLength = "".length();
        entryLength = '\u000b';
        offset = -1;
        salt = 62;
      }
      strings = decoded;
      
      // Decodes the key table: big-endian 8-byte blocks XOR-ed with a mask, stored in two chunks.
      long mask = 395012001280615273L;
      long[] values = new long[4];
      int index = 0;
      String packed = "";
      int packedLength = "".length();
      int position = 0;
      boolean secondChunk = false;
      for (; packed.length() > 0;)
      {
        byte[] bytes = packed.substring(position, position + 8).getBytes("");
        position += 8;
        long value = (bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48
                | (bytes[2] & 0xFFL) << 40 | (bytes[3] & 0xFFL) << 32
                | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
                | (bytes[6] & 0xFFL) << 8 | bytes[7] & 0xFFL;
        values[index++] = value ^ mask;
        if (position < packedLength) {
          continue;
        }
        if (secondChunk) {
          break;
        }
        secondChunk = true;
        packed = "";
        packedLength = "".length();
        position = 0;
      }
      keys = values;
      keyCache = new Long[4];
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      throw new RuntimeException(localUnsupportedEncodingException.toString());
    }
  }
  
  public void run()
  {
    MenuView[] arrayOfMenuView = BoardFactory.getMenuViews();
    while (!isStopped(new Object[0]))
    {
      tick(new Object[0]);
      if (arrayOfMenuView == null) {
        break;
      }
    }
  }
  
  private void tick(Object[] paramArrayOfObject)
  {
    if (SessionTimer.getRemainingMillis(new Object[0]) <= 0L)
    {
      exit(new Object[0]);
      return;
    }
    Broadcast.moveTo(new Object[] { new Integer(686), new Integer(52) });
    if ((!SessionTimer.isAllowedA(new Object[0])) && (!SessionTimer.isAllowedB(new Object[0])))
    {
      String str = strings[2];
      MainScreen.onSpawnMessage(new Object[] { str });
      SessionTimer.clearDeadline(new Object[0]);
      if (!sleepFor(new Object[] { new Long(decodeKey(23217, 4248840658169427512L)) })) {
        return;
      }
      Config.apply(new Object[] { new Integer(-1), new Integer(-1) });
      stop(new Object[0]);
      return;
    }
    if (SessionTimer.isAllowedA(new Object[0]))
    {
      if (isStopped(new Object[0])) {
        return;
      }
      if (SessionTimer.getRemainingMillis(new Object[0]) <= 0L)
      {
        exit(new Object[0]);
        return;
      }
      PacketWriter4.getInstance(new Object[0]).writeIntByteShort(new Object[] { new Integer(NameIdTable.getId(new Object[] { strings[3] })), new Integer(0), new Integer(7) });
      
      SessionTimer.lastPhase += 1;
      if (SessionTimer.lastPhase % 30 == 0) {
        PacketWriter4.getInstance(new Object[0]).writeObjectPlacement(new Object[] { new Integer(DebugToDeath.state.x), new Integer(DebugToDeath.state.y), new Integer(2), new Integer(0) });
      }
      if (!waitUpTo(new Object[] { new Long(SessionTimer.limitMillis) }))
      {
        if ((!isStopped(new Object[0])) && (SessionTimer.isDeadlineExpired(new Object[0]))) {
          exit(new Object[0]);
        }
        return;
      }
    }
    if (SessionTimer.isAllowedB(new Object[0]))
    {
      if (isStopped(new Object[0])) {
        return;
      }
      if (SessionTimer.getRemainingMillis(new Object[0]) <= 0L)
      {
        exit(new Object[0]);
        return;
      }
      PacketWriter4.getInstance(new Object[0]).writeIntByteShort(new Object[] { new Integer(NameIdTable.getId(new Object[] { strings[1] })), new Integer(0), new Integer(8) });
      
      SessionTimer.lastPhase += 1;
      if (SessionTimer.lastPhase % 30 == 0) {
        PacketWriter4.getInstance(new Object[0]).writeObjectPlacement(new Object[] { new Integer(DebugToDeath.state.x), new Integer(DebugToDeath.state.y), new Integer(2), new Integer(0) });
      }
      if (!waitUpTo(new Object[] { new Long(SessionTimer.limitMillis) }))
      {
        if ((!isStopped(new Object[0])) && (SessionTimer.isDeadlineExpired(new Object[0]))) {
          exit(new Object[0]);
        }
        return;
      }
    }
    if (isStopped(new Object[0])) {
      return;
    }
    if (SessionTimer.getRemainingMillis(new Object[0]) <= 0L)
    {
      exit(new Object[0]);
      return;
    }
    if ((SessionTimer.enabled) && (SaveState.flags[2]))
    {
      SessionTimer.setDeadline(new Object[0]);
      SessionTimer.enabled = false;
    }
    else if ((SessionTimer.locked) && (SaveState.flags[3]))
    {
      SessionTimer.setDeadline(new Object[0]);
      SessionTimer.locked = false;
    }
  }
  
  private void exit(Object[] paramArrayOfObject)
  {
    String str = strings[0];
    MainScreen.onSpawnMessage(new Object[] { str });
    SessionTimer.clearDeadline(new Object[0]);
    if (SaveState.flags[5]) {
      ActionRunner.launch(new Object[] { new Integer(2) });
    }
    if (SaveState.flags[4]) {
      ActionRunner.launch(new Object[] { new Integer(1) });
    }
    if (!sleepFor(new Object[] { new Long(decodeKey(28717, 2857603287882980517L)) })) {
      return;
    }
    Config.apply(new Object[] { new Integer(-1), new Integer(-1) });
    stop(new Object[0]);
  }
  
  private boolean waitUpTo(Object[] paramArrayOfObject)
  {
    long l1 = ((Long)paramArrayOfObject[0]).longValue();
    long l2 = SessionTimer.getRemainingMillis(new Object[0]);
    if (l2 <= 0L) {
      return false;
    }
    long l3 = Math.min(l1, l2);
    return sleepFor(new Object[] { new Long(l3) });
  }
  
  public void stop(Object[] paramArrayOfObject)
  {
    stopped = true;
  }
  
  public boolean isStopped(Object[] paramArrayOfObject)
  {
    return stopped;
  }
  
  private boolean sleepFor(Object[] paramArrayOfObject)
  {
    long l1 = ((Long)paramArrayOfObject[0]).longValue();
    MenuView[] arrayOfMenuView = BoardFactory.getMenuViews();
    if (l1 <= 0L)
    {
      return !stopped;
    }
    long l2 = System.currentTimeMillis() + l1;
    while (System.currentTimeMillis() < l2)
    {
      if (stopped) {
        return false;
      }
      long l3 = l2 - System.currentTimeMillis();
      try
      {
        long l4 = (l3 > decodeKey(14115, 5761735305308347305L)) ? decodeKey(4062, 6966101760257139541L) : l3 > 0L ? l3 : 1L;
        
        Thread.sleep(l4);
      }
      catch (Exception localException) {}
      if (arrayOfMenuView == null) {
        break;
      }
    }
    return !stopped;
  }
  
  private static long decodeKey(int paramInt, long paramLong)
  {
    int i = (paramInt ^ (int)paramLong ^ 0x2C8B) & 0x7FFF;
    if (keyCache[i] == null) {
      keyCache[i] = new Long(keys[i] ^ paramLong);
    }
    return keyCache[i].longValue();
  }
}
