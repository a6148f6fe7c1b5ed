/*
 * Keeps a static table of int keys paired with int values. load replaces the whole table from a
 * stream, and lookup scans it linearly. Both methods are synchronized on the class, so a lookup
 * sees either the old pair of arrays or the new one, never a mix.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class IntPairTable {
  private static int[] keys = new int[0];

  private static int[] values = new int[0];

  private IntPairTable() {
  }

  public static synchronized void load(Object[] args) throws IOException {
    DataInputStream in = (DataInputStream) args[0];
    int[] token = Buffers.allocate();
    int count = in.readInt();
    // A count below 0 or above 1024 leaves the current table untouched.
    if (count < 0 || count > 1024) {
      return;
    }
    int[] newKeys = new int[count];
    int[] newValues = new int[count];
    int i = 0;
    while (i < count) {
      newKeys[i] = in.readInt();
      newValues[i] = in.readInt();
      i++;
      if (token != null) break;
    }
    // The arrays are swapped in only after reading ends, so an IOException partway through leaves
    // the previous table in place.
    keys = newKeys;
    values = newValues;
  }

  public static synchronized int lookup(Object[] args) {
    int key = ((Integer) args[0]).intValue();
    int[] token = Buffers.allocate();
    int i = 0;
    while (i < keys.length) {
      if (keys[i] == key) {
        return values[i];
      }
      i++;
      if (token != null) break;
    }
    // A missing key yields 0, so a stored value of 0 cannot be told apart from an absent key.
    return 0;
  }
}
