/*
 * Draws a map marker for one object kind. The constructor tries to load a picture for the kind
 * from an image archive, and paint draws either that picture or the store's icon for the kind at
 * the object's scaled position. Kind 846 also shows MainScreen.subState above the marker. Kind
 * 1029 also shows GameScreen.cooldown as hours, minutes and seconds beside a sprite. For a zero
 * cooldown it uses a constant text prepared once in the static block.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class StatusIcon extends MapObject {
   private Image icon;
   private static final String zeroTimeText;

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      // a text of at most one character is decoded before its length is checked
      boolean checkLength = length != 1;
      while(true) {
         if(!checkLength) {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 20;
               break;
            case 1:
               mask = 57;
               break;
            case 2:
               mask = 23;
               break;
            case 3:
               mask = 2;
               break;
            case 4:
               mask = 97;
               break;
            case 5:
               mask = 127;
               break;
            default:
               mask = 20;
            }

            chars[index] = (char)(chars[index] ^ (25 ^ mask));
            ++index;
            checkLength = true;
            continue;
         }

         if(length <= index) {
            zeroTimeText = (new String(chars)).intern();
            break;
         }

         checkLength = false;
      }
   }

   /**
    * The archive is opened only for this lookup and released right after it, so the image named by
    * the kind's decimal number must be fetched between those two calls. When icon is null, paint
    * falls back to the store icon.
    */
   public StatusIcon(int kind, int x, int y, int unused) {
      super(kind, x, y, 0);
      String archive = StringTable.archiveName;
      ImageArchive.open(new Object[]{archive});
      String name = (new StringBuffer()).append("").append(kind).toString();
      this.icon = ImageArchive.getImage(new Object[]{name});
      if(this.icon != null) {
         this.icon.getWidth();
      }

      ImageArchive.release(new Object[0]);
   }

   public final void update(Object[] args) {
   }

   /**
    * offsetY is the horizontal and offsetX the vertical world position, and both are multiplied by
    * Scale.screenScale to get screen pixels. Anchor 33 is HCENTER | BOTTOM, so the marker stands
    * centred on its point.
    */
   public final void paint(Object[] args) {
      Graphics graphics = (Graphics)args[0];
      boolean fireHeld = BaseScreen.isFireHeld();
      if(this.icon == null) {
         // Without a picture, size is taken from the store entity's width before the icon is
         // drawn.
         short kindId = (short)this.kind;
         this.size = GameStore.getEntity(new Object[]{new Integer(kindId)}).width;
         int iconKind = this.kind;
         int drawX = this.offsetY * Scale.screenScale;
         int drawY = this.offsetX * Scale.screenScale;
         Object[] iconArgs = new Object[5];
         iconArgs[4] = new Integer(33);
         iconArgs[3] = new Integer(drawY);
         iconArgs[2] = new Integer(drawX);
         iconArgs[1] = new Integer(iconKind);
         iconArgs[0] = graphics;
         GameStore.drawIcon(iconArgs);
         if(!fireHeld) {
            graphics.drawImage(this.icon, this.offsetY * Scale.screenScale, this.offsetX * Scale.screenScale, 33);
         }
      } else {
         graphics.drawImage(this.icon, this.offsetY * Scale.screenScale, this.offsetX * Scale.screenScale, 33);
      }

      if(this.kind == 846) {
         RecordSource font = GameCanvas.fontTiny;
         String text = String.valueOf(MainScreen.subState);
         int textX = this.offsetY * Scale.screenScale;
         // The counter text sits 30 logical pixels above the marker's base point.
         int textY = this.offsetX * Scale.screenScale - 30 * Scale.screenScale;
         Object[] textArgs = new Object[5];
         textArgs[4] = new Integer(2);
         textArgs[3] = new Integer(textY);
         textArgs[2] = new Integer(textX);
         textArgs[1] = text;
         textArgs[0] = graphics;
         font.open(textArgs);
         if(fireHeld) {
            return;
         }
      }

      if(this.kind == 1029 && GameScreen.extraSlots != 0) {
         short activeId = GameScreen.extraSlots;
         // The sprite for the label comes from the row count of the group found for the active
         // extra slot, looked up again as item info.
         short groupId = SpriteData.findGroup(new Object[]{new Integer(activeId)}).rowCount;
         Sprite info = GameScreen.findItemInfo(new Object[]{new Integer(groupId)});
         String prefix = "";
         int hours;
         // Worked example: cooldown 3725 gives hours 1, minutes (3725 - 3600) / 60 = 2 and seconds
         // 5. Minutes are written whenever hours are, even when minutes is 0.
         if((hours = GameScreen.cooldown / 3600) > 0) {
            prefix = (new StringBuffer()).append(hours).append("").toString();
         }

         int minutes;
         if((minutes = (GameScreen.cooldown - hours * 3600) / 60) > 0 || hours > 0) {
            prefix = (new StringBuffer()).append(prefix).append(minutes).append("").toString();
         }

         int seconds = GameScreen.cooldown - hours * 3600 - minutes * 60;
         String text = (new StringBuffer()).append(prefix).append(seconds).toString();
         // A zero cooldown shows the prepared constant text instead of a number.
         if(GameScreen.cooldown == 0) {
            text = zeroTimeText;
         }

         // spareA and spareB keep the label's top-left corner in logical units, divided by
         // screenScale, for other code to read. x is centred on the text width, and y is the
         // entity height plus 10 above the base.
         GameScreen.spareA = this.offsetY - GameCanvas.fontHeader.count(new Object[]{text}) / 2 / Scale.screenScale;
         int labelBase = this.offsetX;
         short labelKind = (short)this.kind;
         GameScreen.spareB = labelBase - GameStore.getEntity(new Object[]{new Integer(labelKind)}).height / Scale.screenScale - 10;
         short frameId = info.frameId;
         // This is the same placement in screen pixels: the sprite is drawn where the centred text
         // starts and the text is moved 10 scaled pixels right of it. The text y is also raised by
         // half of MenuView.itemCode and lowered by 2.
         int spriteX = this.offsetY * Scale.screenScale - GameCanvas.fontHeader.count(new Object[]{text}) / 2;
         int spriteBase = this.offsetX * Scale.screenScale;
         short spriteKind = (short)this.kind;
         int spriteY = spriteBase - GameStore.getEntity(new Object[]{new Integer(spriteKind)}).height - 10 * Scale.screenScale;
         Object[] spriteArgs = new Object[5];
         spriteArgs[4] = new Integer(3);
         spriteArgs[3] = new Integer(spriteY);
         spriteArgs[2] = new Integer(spriteX);
         spriteArgs[1] = new Integer(frameId);
         spriteArgs[0] = graphics;
         SpriteData.drawSprite(spriteArgs);
         RecordSource font = GameCanvas.fontHeader;
         int textX = this.offsetY * Scale.screenScale - GameCanvas.fontHeader.count(new Object[]{text}) / 2 + 10 * Scale.screenScale;
         int textBase = this.offsetX * Scale.screenScale;
         short textKind = (short)this.kind;
         int textY = textBase - GameStore.getEntity(new Object[]{new Integer(textKind)}).height - 10 * Scale.screenScale - MenuView.itemCode / 2 + 2;
         Object[] textArgs = new Object[5];
         textArgs[4] = new Integer(0);
         textArgs[3] = new Integer(textY);
         textArgs[2] = new Integer(textX);
         textArgs[1] = text;
         textArgs[0] = graphics;
         font.open(textArgs);
      }
   }
}
