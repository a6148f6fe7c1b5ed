/*
 * Maps names to integer ids case-insensitively in two static tables, and unpacks two message
 * labels at class load. putId and putAltId store under the lower-cased name. register also records
 * the entry in EntryStore and announces it through MainScreen. getId reads only idTable.
 */
package unnamed;

import java.util.Hashtable;

public class NameIdTable
{
  public static Hashtable idTable;
  public static Hashtable altIdTable;
  private static final String[] labels;
  static {
    {
      // Unpack the labels
      String[] temp = new String[2];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // Chunks are length-prefixed: the first is 10 characters long, and after each chunk the
      // character at the next offset gives the following length, which offset++ then skips.
      char chunkLength = '\n';
      int offset = -1;
      out:
      while (packed.length() > 0) {
        offset++;
        char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
        int charCount = chars.length;
        int index = 0;
        boolean decodeNext = charCount <= 1;
        while (true) {
          if (decodeNext) {
            int mask;
            switch (index % 7) {
            case 0:
              mask = 21;
              break;
            case 1:
              mask = 103;
              break;
            case 2:
              mask = 103;
              break;
            case 3:
              mask = 38;
              break;
            case 4:
              mask = 72;
              break;
            case 5:
              mask = 67;
              break;
            default:
              mask = 88;
              break;
            }
            // Each character is XORed with 63 XOR a mask chosen by its position modulo 7, so the
            // masks repeat every seven characters.
            chars[index] = (char)(chars[index] ^ (63 ^ mask));
            index++;
            decodeNext = false;
            continue;
          }
          if (charCount <= index) {
            String part = new String(chars).intern();
            temp[count++] = part;
            if ((offset += chunkLength) < packedLength)
            {
              chunkLength = packed.charAt(offset);
              continue out;
            }
            break out;
          }
          decodeNext = true;
        }
      }
      labels = temp;
      idTable = new Hashtable();
      altIdTable = new Hashtable();
    }
  }

  public static void putId(Object[] object)
  {
    String name = (String)object[0];
    int id = ((Integer)object[1]).intValue();
    if (name == null)
    {
      return;
    }
    // Null names are ignored; a repeated name, in any letter case, overwrites the earlier id.
    idTable.put(name.toLowerCase(), new Integer(id));
  }

  public static void register(Object[] object)
  {
    String name = (String)object[0];
    int id = ((Integer)object[1]).intValue();
    if (name == null)
    {
      return;
    }
    NameIdTable.putAltId(new Object[] { name, new Integer(id) });
    EntryStore.addEntry(new Object[] { name, new Integer(id) });
    // The message is labels[0], the name, labels[1] and the id, in that order.
    String msg = new StringBuffer().append(labels[0]).append(name).append(labels[1]).append(id).toString();
    MainScreen.onSpawnMessage(new Object[] { msg });
  }

  public static void putAltId(Object[] object)
  {
    String name = (String)object[0];
    int id = ((Integer)object[1]).intValue();
    if (name == null)
    {
      return;
    }
    altIdTable.put(name.toLowerCase(), new Integer(id));
  }

  public static int getId(Object[] object)
  {
    String name = (String)object[0];
    // -1 stands for a null name or a missing entry, so a stored id of -1 cannot be told apart from
    // a missing one.
    if (name == null)
    {
      return -1;
    }
    Integer v = (Integer)idTable.get(name.toLowerCase());
    if (v != null)
      return v.intValue();
    else
      return -1;
  }

}
