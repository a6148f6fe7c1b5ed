package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

public final class PuzzleScreen extends GameScreen2 {
   public static PuzzleScreen instance;
   private Vector effects = new Vector();
   private Vector shots = new Vector();
   private Vector slotIds = new Vector();
   private Vector widgets = new Vector();
   private Vector cells = new Vector();
   private ActionItem idleState;
   private ActionItem playState;
   private int gridX;
   private int gridY;
   private byte selectedCell = -1;
   private byte secondCell = -1;
   private byte cursorIndex;
   private byte targetGroup;
   private byte targetSlot;
   private byte currentGroup;
   private byte pressCount;
   public static int spriteHeight;
   public static int spriteWidth;
   private boolean[] lockedSlots = new boolean[6];
   public byte[][] slotLevels = new byte[5][6];
   private byte[] savedLevels = new byte[3];
   public byte retryLimit;
   private byte blinkTimer = 0;
   private byte phase;
   private boolean selectionDone;
   private boolean swapPending;
   private boolean timerStarted;
   private boolean restoring;
   public boolean busy;
   private int[] initialValues;
   private Image cellImage;
   public static int cellWidth;
   public static int cellHeight;
   private static Position[] layouts;
   private Vector projectiles = new Vector();
   private ActionItem backItem;
   private static final String[] strings;
   private static final long[] keyData;
   private static final Integer[] intCache;
   private static final long timeBase;

   // Decodes the string table and the table of obfuscated long constants.
   static {
      try {
         String[] parts = new String[9];
         int partIndex = 0;
         String source = "";
         int sourceLength = ""
               .length();
         char step = '\b';
         int offset = -1;
         decodeStrings: while (true) {
            int seed = 105;
            offset++;
            String piece = source.substring(offset, Math.min(offset + step, source.length()));
            int stage = -1;
            while (true) {
               int stageNow = stage;
               int stageCopy = stage;
               char[] chars = piece.toCharArray();
               int charCount = chars.length;
               int charIndex = 0;
               int end = charCount;
               char[] target = chars;
               int seedNow = seed;
               int pending;
               if (charCount == 1) {
                  pending = 0;
               } else {
                  pending = 1;
               }
               while (true) {
                  if (pending != 0) {
                     int endCopy = end;
                     char[] targetCopy = target;
                     int seedCopy = seedNow;
                     end = endCopy;
                     if (endCopy <= charIndex) {
                        String text = new String(target).intern();
                        int endSnapshot = end;
                        switch (stageNow) {
                           case 0:
                              {
                                 parts[partIndex++] = text;
                                 if ((offset += step) < sourceLength) {
                                    step = source.charAt(offset);
                                    break;
                                 }
                                 strings = parts;
                                 long mask = 4729699938816908454L;
                                 long[] values = new long[18];
                                 int valueIndex = 0;
                                 String packed = "";
                                 int packedLength = ""
                                       .length();
                                 int cursor = 0;
                                 decodeLongs: while (true) {
                                    int start = cursor;
                                    cursor += 8;
                                    byte[] raw = (packed.length() == 0 ? new byte[8] : packed.substring(start, cursor).getBytes(""));
                                    long[] valueArray = values;
                                    int slot = valueIndex;
                                    valueIndex++;
                                    long word = (raw[0] & 0xffL) << 56 | (raw[1] & 0xffL) << 48
                                          | (raw[2] & 0xffL) << 40 | (raw[3] & 0xffL) << 32
                                          | (raw[4] & 0xffL) << 24 | (raw[5] & 0xffL) << 16
                                          | (raw[6] & 0xffL) << 8 | raw[7] & 0xffL;
                                    int longStage = -1;
                                    while (true) {
                                       int longStageCopy = longStage;
                                       long decoded = word ^ mask;
                                       switch (longStage) {
                                          case 0:
                                             valueArray[slot] = decoded;
                                             if (cursor >= packedLength) {
                                                keyData = values;
                                                intCache = new Integer[18];
                                                timeBase = 0x732b104e7233c513L ^ 0x732b104e7233c6fbL;
                                                break decodeStrings;
                                             }
                                             break;
                                          default:
                                             valueArray[slot] = decoded;
                                             if (cursor >= packedLength) {
                                                packed = "";
                                                packedLength = ""
                                                      .length();
                                                cursor = 0;
                                                break;
                                             }
                                             continue decodeLongs;
                                       }
                                       int nextStart = cursor;
                                       cursor += 8;
                                       byte[] nextRaw = (packed.length() == 0 ? new byte[8] : packed.substring(nextStart, cursor).getBytes(""));
                                       valueArray = values;
                                       slot = valueIndex;
                                       valueIndex++;
                                       word = (nextRaw[0] & 0xffL) << 56 | (nextRaw[1] & 0xffL) << 48
                                             | (nextRaw[2] & 0xffL) << 40 | (nextRaw[3] & 0xffL) << 32
                                             | (nextRaw[4] & 0xffL) << 24 | (nextRaw[5] & 0xffL) << 16
                                             | (nextRaw[6] & 0xffL) << 8 | nextRaw[7] & 0xffL;
                                       longStage = 0;
                                    }
                                 }
                              }
                           default:
                              parts[partIndex++] = text;
                              if ((offset += step) < sourceLength) {
                                 step = source.charAt(offset);
                                 continue decodeStrings;
                              }
                              source = "";
                              sourceLength = "".length();
                              step = '\u0004';
                              offset = -1;
                              break;
                        }
                        seed = 13;
                        offset++;
                        piece = source.substring(offset, Math.min(offset + step, source.length()));
                        stage = 0;
                        break;
                     }
                     pending = 0;
                     continue;
                  }
                  int mixSeed = seedNow;
                  char[] work = target;
                  int position = charIndex;
                  while (true) {
                     char[] workRef = work;
                     int positionRef = position;
                     int seedRef = mixSeed;
                     char original = work[position];
                     int mix;
                     switch (charIndex % 7) {
                        case 0:
                           mix = 13;
                           break;
                        case 1:
                           mix = 8;
                           break;
                        case 2:
                           mix = 104;
                           break;
                        case 3:
                           mix = 100;
                           break;
                        case 4:
                           mix = 22;
                           break;
                        case 5:
                           mix = 3;
                           break;
                        default:
                           mix = 107;
                           break;
                     }
                     workRef[positionRef] = (char) (original ^ (seedRef ^ mix));
                     charIndex++;
                     if (seedNow != 0) {
                        pending = 1;
                        break;
                     }
                     mixSeed = seedNow;
                     work = target;
                     position = seedNow;
                  }
               }
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static BaseScreen getInstance(Object[] args) {
      return instance == null ? (instance = new PuzzleScreen()) : instance;
   }

   public final void onShow(Object[] args) {
      this.initLayout(new Object[0]);
      super.onShow(new Object[0]);
   }

   private void clearArrays(Object[] args) {
      for(int i = 0; i < this.savedLevels.length; ++i) {
         this.savedLevels[i] = -1;
      }

      for(int i = 0; i < this.lockedSlots.length; ++i) {
         this.lockedSlots[i] = false;
      }

      for(int i = 0; i < this.slotLevels.length; ++i) {
         for(int j = 0; j < this.slotLevels[i].length; ++j) {
            this.slotLevels[i][j] = 0;
         }
      }

   }

   public PuzzleScreen() {
      try {
         try {
            this.cellImage = Image.createImage(new StringBuffer().append(Strings.textForState(new Object[0])).append(strings[0]).toString());
         } catch (IOException ignored) {
            this.cellImage = Image.createImage(1, 1);
         }

         sizes: {
            small: {
               IOException failure;
               try {
                  if (false) {
                     throw (IOException) null;
                  }
                  this.clearArrays(new Object[0]);
                  this.initialValues = null;
                  this.idleState = new ActionItem(Strings.commandLabel, 7);
                  this.playState = new ActionItem(Strings.continueLabel, 8);
                  this.backItem = new ActionItem(Strings.commandLabel, 9);
                  if (GameCanvas.screenWidth <= 200) {
                     break small;
                  }
                  spriteWidth = decodeInt(29255, 133332539384910434L);
                  spriteHeight = decodeInt(8907, 3287088033110131430L);
                  cellHeight = decodeInt(4414, 4971014590318031121L);
                  cellWidth = decodeInt(30880, 6541953738964850818L);
                  if (MenuView.scale != 2) {
                     break sizes;
                  }
               } catch (IOException caught) {
                  try {
                     throw passThrough(caught);
                  } catch (IOException rethrown) {
                     failure = rethrown;
                     throw passThrough(failure);
                  }
               }

               try {
                  if (false) {
                     throw (IOException) null;
                  }
                  cellHeight = decodeInt(22899, 68335266240231767L);
                  cellWidth = decodeInt(687, 5223070846690828932L);
                  break sizes;
               } catch (IOException caught) {
                  failure = caught;
               }
               throw passThrough(failure);
            }

            spriteWidth = 12;
            spriteHeight = 12;
            cellHeight = 24;
            cellWidth = 24;
         }

         this.layoutCells(new Object[0]);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public final void showItem(Object[] args) {
      int command = ((Integer)args[0]).intValue();
      int value = ((Integer)args[1]).intValue();
      switch(command) {
      case 7:
         this.endLevel(new Object[0]);
         break;
      case 8:
         this.resetFlags(new Object[0]);
         this.projectiles.removeAllElements();
         ready = false;
         active = false;
         finished = false;
         selected = -1;
         this.initialValues = null;
         this.effects.removeAllElements();
         this.shots.removeAllElements();
         this.selectedCell = -1;
         this.secondCell = -1;
         break;
      case 9:
         if (!this.selectionDone) {
            if (!this.lockedSlots[indexOfSlot(new Object[]{new Integer(DebugToDeath.localPlayer.id)})]) {
               this.phase = 1;
               this.sendCells(new Object[0]);
            }
            break;
         }

         if (this.selectedCell != -1) {
            this.selectedCell = -1;
            leftItem.name = strings[8];
            downItem = this.idleState;
         }
         break;
      default:
         break;
      }

      super.showItem(new Object[]{new Integer(command), new Integer(value)});
   }

   public final void initLayout(Object[] args) {
      super.initLayout(new Object[0]);
      if (GameCanvas.screenWidth > 150) {
         layouts = new Position[]{new Position(20 * MenuView.scale, 50 + 30 * MenuView.scale, 6), new Position(20 * MenuView.scale, GameCanvas.centerY + 60, 6), new Position(GameCanvas.centerX, GameCanvas.canvasHeight - GameCanvas.extraHeight - 10, 33), new Position(GameCanvas.screenWidth - 14 * MenuView.scale, GameCanvas.centerY + 60, 10), new Position(GameCanvas.screenWidth - 14 * MenuView.scale, 50 + 30 * MenuView.scale, 10)};
      } else {
         layouts = new Position[]{new Position(20, 13, 6), new Position(20, GameCanvas.centerY - 5, 6), new Position(GameCanvas.centerX, GameCanvas.canvasHeight - GameCanvas.extraHeight - 10, 33), new Position(GameCanvas.screenWidth - 14, GameCanvas.centerY - 5, 10), new Position(GameCanvas.screenWidth - 14, 13, 10)};
      }
   }

   public final void fireProjectile(Object[] args) {
      int fromIndex = ((Integer)args[0]).intValue();
      int toIndex = ((Integer)args[1]).intValue();
      int power = ((Integer)args[2]).intValue();
      if (power != 0) {
         Slot source = (Slot)slots.elementAt(fromIndex);
         Slot target = (Slot)slots.elementAt(toIndex);
         Unit unit = new Unit(source.x, source.y);
         unit.value = (short)power;
         unit.frame = ColorUtil.randomInt(new Object[]{new Integer(3)});
         int dx = target.x - source.x;
         int dy = -(target.y - source.y);
         int heading = ColorUtil.atan2(new Object[]{new Integer(dx), new Integer(dy)});
         unit.baseAngle = (byte)heading;
         byte turnSign = (byte)ColorUtil.randomChoice(new Object[]{new Integer(-1), new Integer(1)});
         unit.turnSign = turnSign;
         int startAngle = unit.baseAngle + unit.turnSign * 90;
         unit.angle = ColorUtil.normalizeAngle(new Object[]{new Integer(startAngle)});
         int cosAngle = unit.angle;
         byte offsetX = (byte)(10 * ColorUtil.cos(new Object[]{new Integer(cosAngle)}) >> 10);
         int sinAngle = unit.angle;
         int offsetY = -(10 * ColorUtil.sin(new Object[]{new Integer(sinAngle)})) >> 10;
         unit.targetX = (short)target.x;
         unit.targetY = (short)target.y;
         unit.offsetY += offsetX;
         unit.offsetX += offsetY;
         unit.frame = 0;
         byte speed = (byte)(2 + ColorUtil.randomInt(new Object[]{new Integer(4)}));
         unit.speed = speed;
         short turnRate = (short)(8 + ColorUtil.randomInt(new Object[]{new Integer(5)}));
         unit.turnRate = turnRate;
         this.projectiles.addElement(unit);
      }
   }

   private void resetRound(Object[] args) {
      this.selectedCell = -1;
      this.secondCell = -1;
      this.targetGroup = 0;
      this.targetSlot = 0;
      this.currentGroup = 0;
      this.selectionDone = false;
      this.swapPending = false;
      this.timerStarted = false;
      this.blinkTimer = 0;
      this.busy = false;
      this.effects.removeAllElements();
      this.shots.removeAllElements();
      this.widgets.removeAllElements();
      this.pressCount = 0;
      this.restoring = false;
      active = false;
      selected = -1;
      this.phase = 0;
      finished = false;
      this.clearArrays(new Object[0]);

      for(int i = 0; i < this.cells.size(); ++i) {
         ((Bounds)this.cells.elementAt(i)).count = 0;
      }

   }

   private void layoutCells(Object[] args) {
      this.cells.removeAllElements();
      this.gridX = GameCanvas.screenWidth / 2 - cellWidth - cellWidth / 2 - 10;
      this.gridY = GameCanvas.screenHeight / 2 - cellHeight - 12;

      for(int i = 0; i < 6; ++i) {
         Bounds cell = new Bounds();
         cell.index = i;
         cell.left = this.gridX + i % 3 * (cellWidth + 10);
         cell.top = this.gridY + i / 3 * (cellHeight + 8);
         this.cells.addElement(cell);
      }

   }

   private void addWidgets(Object[] args) {
      if (this.widgets.size() <= 0) {
         if (GameCanvas.screenWidth > 200) {
            int left = GameCanvas.screenWidth / 2 - 64 * MenuView.scale;

            for(int i = 0; i < 3; ++i) {
               this.addWidget(new Object[]{new Integer(left + (i << 6) * MenuView.scale), new Integer(10), new Integer(i), new Integer(i), new Boolean(false)});
            }
            return;
         }

         int left = GameCanvas.screenWidth / 2 - 49;

         for(int i = 0; i < 3; ++i) {
            this.addWidget(new Object[]{new Integer(left + i * 49), new Integer(0), new Integer(i), new Integer(i), new Boolean(false)});
         }
      }
   }

   private void fireSelection(Object[] args) {
      if (!this.swapPending) {
         resetState(new Object[0]);
         this.busy = true;
         Session2 session = Session2.getInstance(new Object[0]);
         byte first = this.selectedCell;
         byte second = this.secondCell;
         session.sendSwap(new Object[]{new Integer(first), new Integer(second)});
         finished = true;
         selected = -1;
      }

   }

   private void endLevel(Object[] args) {
      resetState(new Object[0]);
      finished = true;
      Session2.getInstance(new Object[0]).sendFinish(new Object[0]);
   }

   private void spawnSparks(Object[] args) {
      ((Bounds)this.cells.elementAt(this.cursorIndex)).count++;

      for(int i = 0; i < 6; ++i) {
         Bounds cell = (Bounds)this.cells.elementAt(i);
         int slotIndex = indexOfSlotId(new Object[]{this.slotIds, new Integer(indexOfSlot(new Object[]{new Integer(DebugToDeath.localPlayer.id)}))});
         int centerX = cell.left + cellWidth / 2;
         int centerY = cell.top + cellHeight / 2;
         int count = cell.count;
         int direction = toDirection(new Object[]{new Integer(slotIndex)});
         ScoreDisplay display = new ScoreDisplay(centerX, centerY, count, direction);
         this.effects.addElement(display);
      }

   }

   private void refreshSlots(Object[] args) {
      for(int i = 0; i < 6; ++i) {
         Bounds cell = (Bounds)this.cells.elementAt(i);
         int slotIndex = indexOfSlotId(new Object[]{this.slotIds, new Integer(this.currentGroup)});
         byte level = this.slotLevels[this.currentGroup][i];
         int direction = toDirection(new Object[]{new Integer(slotIndex)});
         this.addShot(new Object[]{new Integer(cell.left), new Integer(cell.top), new Integer(cell.left), new Integer(cell.top), new Integer(level), new Integer(direction), new Integer(i), new Integer(i), new Boolean(false)});
      }

   }

   private void paintWidgets(Object[] args) {
      Graphics graphics = (Graphics)args[0];
      if (this.widgets.size() > 0) {
         for(int i = 0; i < this.widgets.size(); ++i) {
            ((AnimatedSprite)this.widgets.elementAt(i)).draw(new Object[]{graphics});
         }
      }

   }

   private static int toDirection(Object[] args) {
      switch(((Integer)args[0]).intValue()) {
      case 0:
         return 3;
      case 1:
         return 0;
      case 2:
         return 1;
      case 3:
         return 2;
      default:
         return -1;
      }
   }

   private void addWidget(Object[] args) {
      int x = ((Integer)args[0]).intValue();
      int y = ((Integer)args[1]).intValue();
      int frame = ((Integer)args[2]).intValue();
      int index = ((Integer)args[3]).intValue();
      ((Boolean)args[4]).booleanValue();
      AnimatedSprite widget = new AnimatedSprite(x, y, frame, index, false);
      this.widgets.addElement(widget);
   }

   private void addShot(Object[] args) {
      int x = ((Integer)args[0]).intValue();
      int y = ((Integer)args[1]).intValue();
      int targetX = ((Integer)args[2]).intValue();
      int targetY = ((Integer)args[3]).intValue();
      int value = ((Integer)args[4]).intValue();
      int direction = ((Integer)args[5]).intValue();
      int slot = ((Integer)args[6]).intValue();
      int group = ((Integer)args[7]).intValue();
      ((Boolean)args[8]).booleanValue();
      Shot shot = new Shot(x, y, targetX, targetY, value, direction, slot, group, false);
      this.shots.addElement(shot);
   }

   public final void onCellChosen(Object[] args) {
      int slot = ((Integer)args[0]).intValue();
      int ownSlot = indexOfSlot(new Object[]{new Integer(DebugToDeath.localPlayer.id)});
      Slot fighter = (Slot)slots.elementAt(slot);
      if (ownSlot == slot) {
         this.lockedSlots[ownSlot] = false;
         this.selectionDone = true;
         downItem = null;
         this.phase = (byte)decodeInt(21796, 2164977333140485388L);
         this.busy = false;
      }

      selected = fighter.id;
      retries = this.retryLimit;
      startTime = GameCanvas.currentSeconds(new Object[0]);
      if (!this.timerStarted) {
         this.timerStarted = true;
      }

      if (DebugToDeath.localPlayer.id != focusId && ownSlot == slot) {
         leftItem = resumeState;
         leftItem.name = strings[7];
         downItem = this.idleState;
      }

   }

   public final void paint(Object[] args) {
      Graphics graphics = (Graphics)args[0];
      this.paintHud(new Object[]{graphics});
      GameCanvas.resetClip(new Object[]{graphics});

      for(int i = 0; i < this.projectiles.size(); ++i) {
         Unit unit;
         if ((unit = (Unit)this.projectiles.elementAt(i)).speed >= 0) {
            RecordSource font = GameCanvas.fontBold;
            String text = new StringBuffer().append("").append(unit.value).toString();
            font.open(new Object[]{graphics, text, new Integer(unit.offsetY), new Integer(unit.offsetX), new Integer(2)});
         }
      }

      super.paint(new Object[]{graphics});
   }

   public final void paintHud(Object[] args) {
      Graphics graphics = (Graphics)args[0];
      boolean loopFlag = Input.isActive();
      super.paintHud(new Object[]{graphics});
      boolean repeat = loopFlag;
      if (active || finished) {
         GameCanvas.resetClip(new Object[]{graphics});
         if (this.cells.size() > 0) {
            if (this.selectedCell != -1) {
               graphics.setColor(decodeInt(20738, 2433135965267980578L));
               if (GameCanvas.frameCounter % 20 > 10) {
                  graphics.fillRect(this.gridX + this.selectedCell % 3 * (cellWidth + 10), this.gridY + this.selectedCell / 3 * (cellHeight + 8), cellWidth, cellHeight);
               }
            }

            if (this.secondCell != -1) {
               graphics.setColor(decodeInt(12297, 6788372977335111717L));
               if (GameCanvas.frameCounter % 20 > 10) {
                  graphics.fillRect(this.gridX + this.secondCell % 3 * (cellWidth + 10), this.gridY + this.secondCell / 3 * (cellHeight + 8), cellWidth, cellHeight);
               }
            }

            int i = 0;
            do {
               if (i >= this.cells.size()) {
                  break;
               }

               Bounds cell = (Bounds)this.cells.elementAt(i);
               int sheet = GameCanvas.screenWidth > 200 ? 872 : 873;
               if (GameStore.getEntity(new Object[]{new Integer((short)sheet)}).index != -1) {
                  int sourceY = cell.index * cellHeight;
                  int x = this.gridX + i % 3 * (cellWidth + 10);
                  int y = this.gridY + i / 3 * (cellHeight + 8);
                  int sheetId = GameCanvas.screenWidth > 200 ? 872 : 873;
                  graphics.drawRegion(GameStore.getEntity(new Object[]{new Integer((short)sheetId)}).image, 0, sourceY, cellWidth, cellHeight, 0, x, y, 0);
               }

               ++i;
            } while(repeat);
         }
      }

      GameCanvas.drawEmptyA(new Object[]{graphics});
      if (active || finished) {
         GameCanvas.resetClip(new Object[]{graphics});
         int i = 0;
         while(i < slots.size()) {
            Slot fighter;
            if ((fighter = (Slot)slots.elementAt(i)).id == focusId || fighter.id != -1) {
               if (selected != fighter.id || GameCanvas.frameCounter % 10 >= 5) {
                  RecordSource font = GameCanvas.fontHeader;
                  String text = new StringBuffer().append(fighter.getScore(new Object[0])).append(Strings.text368OrDefault(new Object[0])).toString();
                  font.open(new Object[]{graphics, text, new Integer(fighter.x), new Integer(fighter.y + 5), new Integer(2)});
               }

               int slotIndex;
               if ((slotIndex = indexOfSlotId(new Object[]{this.slotIds, new Integer(indexOfSlot(new Object[]{new Integer(fighter.id)}))})) != -1 && GameStore.getEntity(new Object[]{new Integer(871)}).index != -1) {
                  graphics.drawRegion(GameStore.getEntity(new Object[]{new Integer(871)}).image, 0, toDirection(new Object[]{new Integer(slotIndex)}) * 12, 12, 12, 0, fighter.x, fighter.y + 5 + MenuView.itemCode, 17);
               }
            }

            ++i;
            if (!repeat) {
               break;
            }
         }

         if (active || finished) {
            int remaining;
            if ((remaining = (int)(retries - elapsed)) > 0 && !ready && this.widgets.size() <= 0) {
               GameCanvas.fontBold.open(new Object[]{graphics, String.valueOf(remaining), new Integer(GameCanvas.centerX), new Integer(10), new Integer(2)});
            }

            if (this.timerStarted) {
               if (this.blinkTimer < 100) {
                  ++this.blinkTimer;
                  if (!repeat) {
                     this.blinkTimer = (byte)decodeInt(8008, 8870638964825997161L);
                  }
               } else {
                  this.blinkTimer = (byte)decodeInt(8008, 8870638964825997161L);
               }

               if (this.blinkTimer < 50) {
                  GameCanvas.fontTitle.open(new Object[]{graphics, strings[6], new Integer(GameCanvas.centerX), new Integer(this.gridY - 40), new Integer(2)});
               }
            }
         }

         if (this.effects.size() > 0) {
            int index = 0;
            do {
               if (index >= this.effects.size()) {
                  break;
               }

               ScoreDisplay effect;
               if ((effect = (ScoreDisplay)this.effects.elementAt(index)).count > 0) {
                  effect.draw(new Object[]{graphics});
               }

               ++index;
            } while(repeat);
         }

         if (this.shots.size() > 0) {
            int index = 0;
            do {
               if (index >= this.shots.size()) {
                  break;
               }

               Shot shot;
               if ((shot = (Shot)this.shots.elementAt(index)).value > 0 && !shot.done) {
                  RecordSource font = GameCanvas.fontBold;
                  if (GameCanvas.screenWidth <= 200) {
                     font = GameCanvas.fontHeader;
                  }

                  if (GameCanvas.stateIndex > 0) {
                     font = GameCanvas.fontLarge;
                  }

                  int x = shot.x + cellWidth / 4 + shot.slot % 2 * cellWidth / 2;
                  int y = shot.y + cellHeight / 4 + shot.slot / 2 * cellHeight / 2;
                  int sheet = GameCanvas.screenWidth > 200 ? 870 : 871;
                  if (GameStore.getEntity(new Object[]{new Integer((short)sheet)}).index != -1) {
                     int sourceY = shot.slot * spriteWidth;
                     int sheetId = GameCanvas.screenWidth > 200 ? 870 : 871;
                     graphics.drawRegion(GameStore.getEntity(new Object[]{new Integer((short)sheetId)}).image, 0, sourceY, spriteHeight, spriteWidth, 0, x, y, 3);
                  }

                  String text = String.valueOf(shot.value);
                  int textY = y - font.size(new Object[0]) / 2;
                  font.open(new Object[]{graphics, text, new Integer(x), new Integer(textY), new Integer(2)});
               }

               ++index;
            } while(repeat);
         }

         if (DebugToDeath.localPlayer.id != focusId && active && this.widgets.size() == 0) {
            graphics.drawImage(this.cellImage, this.gridX + cellWidth / 2 + this.cursorIndex % 3 * (cellWidth + 10), this.gridY + cellHeight / 2 + this.cursorIndex / 3 * (cellHeight + 8) + GameCanvas.frameCounter % 4 + 5, 3);
         }

         this.paintWidgets(new Object[]{graphics});
         return;
      }
   }

   private void sendCells(Object[] args) {
      resetState(new Object[0]);
      this.busy = true;
      Session2 session = Session2.getInstance(new Object[0]);
      Vector cellList = this.cells;
      session.sendSelection(new Object[]{cellList});
      this.effects.removeAllElements();
   }

   public final void update(Object[] args) {
      super.update(new Object[0]);
      if (!this.lockedSlots[indexOfSlot(new Object[]{new Integer(DebugToDeath.localPlayer.id)})] && DebugToDeath.localPlayer.id != focusId) {
         if (!this.busy && active && !ready && this.cells.size() > 0 && GameCanvas.pointerPressedFlag) {
            GameCanvas.pointerPressedFlag = false;

            for(int i = 0; i < this.cells.size(); ++i) {
               Bounds cell = (Bounds)this.cells.elementAt(i);
               if (GameCanvas.pointerX >= cell.left && GameCanvas.pointerX <= cell.left + cellWidth && GameCanvas.pointerY >= cell.top && GameCanvas.pointerY <= cell.top + cellHeight) {
                  this.cursorIndex = (byte)i;
                  if (!this.selectionDone) {
                     if (!this.lockedSlots[indexOfSlot(new Object[]{new Integer(DebugToDeath.localPlayer.id)})]) {
                        if (this.pressCount < 6) {
                           this.spawnSparks(new Object[0]);
                        }

                        ++this.pressCount;
                     }
                     break;
                  }

                  if (this.secondCell == -1) {
                     if (this.selectedCell == -1) {
                        this.selectedCell = this.cursorIndex;
                        this.leftItem.name = strings[5];
                        this.showPrompt(new Object[0]);
                        break;
                     }

                     this.secondCell = this.cursorIndex;
                     this.fireSelection(new Object[0]);
                  }
                  break;
               }
            }
         }

         if (GameCanvas.consumeKey(new Object[]{new Integer(6)})) {
            ++this.cursorIndex;
            if (this.cursorIndex > 5) {
               this.cursorIndex = 0;
            }
            return;
         }

         if (GameCanvas.consumeKey(new Object[]{new Integer(4)})) {
            --this.cursorIndex;
            if (this.cursorIndex < 0) {
               this.cursorIndex = (byte)decodeInt(7882, 6287025827336503012L);
            }
            return;
         }

         if (GameCanvas.consumeKey(new Object[]{new Integer(8)})) {
            if (this.cursorIndex / 3 <= 0) {
               this.cursorIndex += 3;
               return;
            }
         } else if (GameCanvas.consumeKey(new Object[]{new Integer(2)}) && this.cursorIndex > 2) {
            this.cursorIndex -= 3;
         }
      }
   }

   protected final void onContinue(Object[] args) {
      super.onContinue(new Object[0]);
      if (!active && !finished) {
         this.resetRound(new Object[0]);
      }
   }

   public final void onHide(Object[] args) {
      super.onHide(new Object[0]);
      if (!active && !finished) {
         this.updateButtons(new Object[0]);
      } else {
         elapsed = (int)(System.currentTimeMillis() / timeBase - startTime);
         if (active && !ready && !finished && retries - elapsed < 0L) {
            this.busy = true;
            if (DebugToDeath.localPlayer.id != focusId) {
               if (this.phase == 0) {
                  this.phase = 1;
                  this.sendCells(new Object[0]);
               }

               if (this.phase == 2) {
                  this.phase = (byte)decodeInt(17038, 3926183228548014756L);
                  this.endLevel(new Object[0]);
               }
            }
         }

         if (this.shots.size() > 0 && this.cells.size() > 0) {
            for(int i = 0; i < this.shots.size(); ++i) {
               Shot shot = (Shot)this.shots.elementAt(i);
               // Each axis moves halfway to its target, snapping once the step rounds to zero.
               if (shot.x != shot.targetX) {
                  if (shot.targetX - shot.x >> 1 == 0) {
                     shot.x = shot.targetX;
                  } else {
                     shot.x += shot.targetX - shot.x >> 1;
                  }
               }

               if (shot.y != shot.targetY) {
                  if (shot.targetY - shot.y >> 1 == 0) {
                     shot.y = shot.targetY;
                  } else {
                     shot.y += shot.targetY - shot.y >> 1;
                  }
               }

               if (shot.returning && shot.x == shot.targetX && shot.y == shot.targetY) {
                  shot.done = true;
               }

               if (shot.done) {
                  this.shots.removeElement(shot);
                  if (this.swapPending) {
                     Bounds cell = (Bounds)this.cells.elementAt(this.targetSlot);
                     int slotIndex = indexOfSlotId(new Object[]{this.slotIds, new Integer(this.currentGroup)});
                     byte level = this.slotLevels[this.currentGroup][this.targetSlot];
                     int direction = toDirection(new Object[]{new Integer(slotIndex)});
                     byte slot = this.targetSlot;
                     byte group = this.targetSlot;
                     this.addShot(new Object[]{new Integer(cell.left), new Integer(cell.top), new Integer(cell.left), new Integer(cell.top), new Integer(level), new Integer(direction), new Integer(slot), new Integer(group), new Boolean(false)});
                     this.swapPending = false;
                  }
               }
            }

            Bounds target = (Bounds)this.cells.elementAt(this.targetSlot);
            if (this.swapPending) {
               for(int i = 0; i < this.shots.size(); ++i) {
                  Shot shot;
                  if ((shot = (Shot)this.shots.elementAt(i)).group == this.targetGroup) {
                     shot.targetX = target.left;
                     shot.targetY = target.top;
                     shot.returning = true;
                  }
               }
            }
         }

         if (this.widgets.size() > 0) {
            for(int i = 0; i < this.widgets.size(); ++i) {
               AnimatedSprite widget;
               (widget = (AnimatedSprite)this.widgets.elementAt(i)).advanceFrame(new Object[0]);
               if (this.restoring) {
                  widget.staticFrame = this.savedLevels[i];
                  widget.isStatic = true;
               }
            }
         }

         for(int i = 0; i < this.projectiles.size(); ++i) {
            Unit unit;
            int dx = (unit = (Unit)this.projectiles.elementAt(i)).targetX - unit.offsetY;
            int dy = -(unit.targetY - unit.offsetX);
            int heading;
            int turn = (heading = ColorUtil.atan2(new Object[]{new Integer(dx), new Integer(dy)})) - unit.angle;
            // Turn gradually until the heading is within 10 degrees, then lock on and speed up.
            if (ColorUtil.abs(new Object[]{new Integer(turn)}) > 10) {
               unit.angle -= unit.turnRate * unit.turnSign;
               int angle = unit.angle;
               unit.angle = ColorUtil.normalizeAngle(new Object[]{new Integer(angle)});
            } else {
               unit.angle = heading;
               unit.speed += 2;
            }

            if (unit.frame >= 4) {
               unit.frame = 0;
            }

            ++unit.frame;
            byte speed = unit.speed;
            int cosAngle = unit.angle;
            int stepX = speed * ColorUtil.cos(new Object[]{new Integer(cosAngle)}) >> 10;
            byte speedY = unit.speed;
            int sinAngle = unit.angle;
            int stepY = -(speedY * ColorUtil.sin(new Object[]{new Integer(sinAngle)})) >> 10;
            if (ColorUtil.distance(new Object[]{new Integer(unit.offsetY), new Integer(unit.offsetX), new Integer(unit.targetX), new Integer(unit.targetY)}) >= unit.speed) {
               unit.offsetY += stepX;
               unit.offsetX += stepY;
            } else {
               this.projectiles.removeElement(unit);
            }
         }
      }
   }

   public final void startLevel(Object[] args) {
      this.initialValues = (int[])args[0];
      this.restoring = true;
      ready = true;
      downItem = null;
      this.timerStarted = false;
      this.blinkTimer = 0;
      this.leftItem = this.playState;

      for(byte index = 0; index < 5; ++index) {
         Slot fighter;
         if ((fighter = (Slot)slots.elementAt(index)).id != -1) {
            int playerId = fighter.id;
            String bonus = String.valueOf(this.initialValues[index]);
            addMessage(new Object[]{new Integer(playerId), bonus});
            int score = fighter.getScore(new Object[0]) + this.initialValues[index];
            fighter.setScore(new Object[]{new Integer(score)});
         }
      }
   }

   public final void restartLevel(Object[] args) {
      active = false;
      finished = true;
      this.slotIds.removeAllElements();
      this.layoutSlots(new Object[0]);

      for(int i = 0; i < slots.size(); ++i) {
         if (((Slot)slots.elementAt(i)).id != focusId) {
            this.slotIds.addElement(String.valueOf(i));
         }
      }

      this.refreshSlots(new Object[0]);
      this.leftItem = GameScreen2.idleState;
   }

   public final void onPause(Object[] args) {
      if (!this.selectionDone) {
         if (!this.lockedSlots[indexOfSlot(new Object[]{new Integer(DebugToDeath.localPlayer.id)})]) {
            if (this.pressCount < 6) {
               this.spawnSparks(new Object[0]);
            }

            ++this.pressCount;
            return;
         }
      } else if (this.secondCell == -1) {
         if (this.selectedCell == -1) {
            this.selectedCell = this.cursorIndex;
            this.leftItem.name = strings[4];
            this.showPrompt(new Object[0]);
            return;
         }

         this.secondCell = this.cursorIndex;
         this.fireSelection(new Object[0]);
      }
   }

   public final void enterHelp(Object[] args) {
      this.leftItem = resumeState;
      downItem = this.backItem;
      this.leftItem.name = strings[3];
      downItem.name = strings[2];
   }

   private void showPrompt(Object[] args) {
      downItem = this.backItem;
      downItem.name = strings[1];
   }

   private static int indexOfSlotId(Object[] args) {
      Vector ids = (Vector)args[0];
      int slot = ((Integer)args[1]).intValue();

      for(int i = 0; i < ids.size(); ++i) {
         if (((String)ids.elementAt(i)).equals(String.valueOf(slot))) {
            return i;
         }
      }

      return -1;
   }

   public final void updateSlots(Object[] args) {
      super.updateSlots(new Object[0]);
      this.slotIds.removeAllElements();

      for(int i = 0; i < slots.size(); ++i) {
         if (((Slot)slots.elementAt(i)).id != focusId) {
            this.slotIds.addElement(String.valueOf(i));
         }
      }

   }

   public final void enterLevel(Object[] args) {
      int timeLimit = ((Integer)args[0]).intValue();
      super.onReturn(new Object[0]);
      GameCanvas.closeDialog(new Object[0]);
      this.resetRound(new Object[0]);
      clearHighlights(new Object[0]);
      this.slotIds.removeAllElements();
      this.layoutSlots(new Object[0]);

      for(int i = 0; i < slots.size(); ++i) {
         if (((Slot)slots.elementAt(i)).id != focusId) {
            this.slotIds.addElement(String.valueOf(i));
         }
      }

      if (DebugToDeath.localPlayer.id != focusId) {
         this.enterHelp(new Object[0]);
      } else {
         this.leftItem = null;
         downItem = null;
      }

      ready = false;
      active = true;
      retries = timeLimit;
      startTime = GameCanvas.currentSeconds(new Object[0]);
   }

   public final void setGroup(Object[] args) {
      this.currentGroup = (byte)((Integer)args[0]).intValue();
      this.lockedSlots[this.currentGroup] = true;
      this.refreshSlots(new Object[0]);
   }

   public final void queueSwap(Object[] args) {
      int group = ((Integer)args[0]).intValue();
      int fromSlot = ((Integer)args[1]).intValue();
      int toSlot = ((Integer)args[2]).intValue();
      if (fromSlot != toSlot) {
         this.currentGroup = (byte)group;
         this.targetGroup = (byte)fromSlot;
         this.targetSlot = (byte)toSlot;
         this.swapPending = true;
         this.phase = (byte)decodeInt(31430, 813712147240868591L);
      }

   }

   public final void loadState(Object[] args) {
      this.savedLevels = (byte[])args[0];
      Vector cellStates = new Vector();

      for(int i = 0; i < 6; ++i) {
         Bounds cell = new Bounds();
         if (i == this.savedLevels[0]) {
            cell.count = decodeInt(27987, 8549349748919094627L);
         }

         cellStates.addElement(cell);
      }

      Session2.getInstance(new Object[0]).sendSelection(new Object[]{cellStates});
      this.addWidgets(new Object[0]);
   }

   public final void layoutSlots(Object[] args) {
      for(int i = 0; i < slotCount; ++i) {
         Slot fighter;
         if ((fighter = (Slot)slots.elementAt(i)).id != -1) {
            fighter.frameIndex = 0;
            fighter.setAnimation(new Object[]{new Integer(0)});
            byte facing = fighter.facing;
            fighter.setFacing(new Object[]{new Integer(facing)});
            int x = layouts[slotOrder[i]].x;
            int y = layouts[slotOrder[i]].y;
            fighter.setPosition(new Object[]{new Integer(x), new Integer(y)});
            if (slotOrder[i] != 2 && slotOrder[i] != 3 && slotOrder[i] != 4) {
               fighter.transform = 0;
               fighter.baseTransform = 0;
            } else {
               fighter.baseTransform = fighter.transform = Constants.DEFAULT_FLAG_B;
            }
         }
      }

   }

   private static IOException passThrough(IOException error) {
      return error;
   }

   // Looks up an obfuscated integer constant and caches the decoded value.
   private static int decodeInt(int index, long key) {
      int slot = index ^ (int)(key & 0x7fffL) ^ 0x2020;
      if (intCache[slot] == null) {
         intCache[slot] = new Integer((int)(keyData[slot] ^ key));
      }

      return intCache[slot];
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
