package unnamed;

import java.util.Vector;

final class TaskScheduler implements TaskHandler {
   private static final String[] strings;

   static {
      String[] decoded = new String[5];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char partLength = '\u0007';
      int position = -1;

      decode:
      while(true) {
         int xorKey = 79;
         position++;
         String part = data.substring(position, Math.min(position + partLength, data.length()));
         int stage = -1;

         while(true) {
            char[] chars = part.toCharArray();
            // each character is XORed with the stage key and a rotating seven-value key
            int index = 0;
            if (index < chars.length) do {
               int rotating;
               switch(index % 7) {
               case 0:
                  rotating = 25;
                  break;
               case 1:
                  rotating = 39;
                  break;
               case 2:
                  rotating = 47;
                  break;
               case 3:
                  rotating = 92;
                  break;
               case 4:
                  rotating = 50;
                  break;
               case 5:
                  rotating = 116;
                  break;
               default:
                  rotating = 31;
                  break;
               }

               chars[index] = (char)(chars[index] ^ (xorKey ^ rotating));
               index++;
            } while(index < chars.length);

            String value = new String(chars).intern();
            switch(stage) {
            case 0:
               decoded[count++] = value;
               if ((position += partLength) < dataLength) {
                  partLength = data.charAt(position);
                  break;
               }

               strings = decoded;
               break decode;
            default:
               decoded[count++] = value;
               if ((position += partLength) < dataLength) {
                  partLength = data.charAt(position);
                  continue decode;
               }

               data = "";
               dataLength = "".length();
               partLength = '\u0007';
               position = -1;
               break;
            }

            xorKey = 70;
            position++;
            part = data.substring(position, Math.min(position + partLength, data.length()));
            stage = 0;
         }
      }
   }

   public void execute(Object[] args) {
      Vector items = new Vector();

      ItemListScreen screen = ItemListScreen.getInstance(new Object[0]);
      String label = strings[3];
      HolderAction holderAction = new HolderAction(this);
      items.addElement(screen.createButtonItem(new Object[]{label, holderAction, new Integer(0)}));

      ItemListScreen syncScreen = ItemListScreen.getInstance(new Object[0]);
      String syncLabel = new StringBuffer().append(Settings.displayCode == 200 ? strings[1] : strings[4]).append(strings[0]).toString();
      SyncAction syncAction = new SyncAction(this);
      items.addElement(syncScreen.createButtonItem(new Object[]{syncLabel, syncAction, new Integer(0)}));

      ItemListScreen menuScreen = ItemListScreen.getInstance(new Object[0]);
      String menuLabel = strings[2];
      MenuBuilder2 menuAction = new MenuBuilder2(this);
      items.addElement(menuScreen.createButtonItem(new Object[]{menuLabel, menuAction, new Integer(0)}));

      ItemListView view = ItemListView.getInstance(new Object[0]);
      view.showItemsAligned(new Object[]{items, new Integer(0)});
   }
}
