package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public class Building extends Constants {
    public int growthStage;
    public int frameHeight;
    public int frameIndex;
    public int left;
    public int right;
    public int spriteIndex;
    public int heading;
    public int arrowAnimFrame;
    public int speedY;
    public int angle; // angle towards target2
    public int maxDistance; // maximum allowed distance
    public int animFrame;
    public int pauseTicks;
    public boolean highlighted;
    public int elapsedSeconds;
    public int progressPercent; // Progress percent (0 - 100)
    public boolean active;
    public boolean[] arrowPressed; // left, right
    public byte levelIndex; // levelIndex
    public byte labelOffset;
    public byte animColumn; // cached column for current frame
    public Position target2; // Target destination (x, y)
    public int counter;
    private static final String[] TIME_LABEL_STRINGS;
    public boolean isSuspended; // Skips updates until more than 10 seconds after lastSeconds
    public int lastSeconds;

    public Building() {
        counter = 0;
        isSuspended = false;
        highlighted = false;
        arrowPressed = new boolean[2];
        animFrame = 0;
        lastSeconds = 0;
        flags = (byte) lookupConstant(25510, 5112009395283765461L);
    }

    public void onHide(Object[] arguments) {
    }

     public Building(int x, int y, int level, byte id) {
        counter = 0;
        isSuspended = false;
        highlighted = false;
        arrowPressed = new boolean[2];
        animFrame = 0;
        lastSeconds = 0;
        this.label = SpriteData.findInfo(new Object[] {new Integer(id)}).name;
        this.flags = (byte) lookupConstant(8330, 2938940964179307512L);
        this.setStart(new Object[] {x, y});
        this.mode = 0;
        this.state2 = 0;
        this.height = level;
        this.animFrame = 0;
        this.startDeltaY = (byte) lookupConstant(3130, 7576295910317639503L);
        this.deltaY = startDeltaY;
        this.stepSize = 1;
        this.levelIndex = id;
        this.scrollX = ColorUtil.randomInt(new Object[] {new Integer(12)});
    }

    public void paint(Object[] arguments) {
        Graphics g = (Graphics) arguments[0];
        
        // Culling
        if ((offsetY) * Scale.screenScale + 30 >= ScrollController.getInstance(new Object[] {}).scrollX
                && (offsetY) * Scale.screenScale - 30 <= ScrollController.getInstance(new Object[] {}).scrollX + GameCanvas.screenWidth
                && GameCanvas.currentScreen != ItemListScreen.getInstance(new Object[] {})) {
        ItemDef def = SpriteData.findInfo(new Object[] {new Integer(levelIndex)});
        int spriteId = def.spriteIds[animFrame];
        ImageFrame ef = GameStore.getEntity(new Object[] {spriteId});
        if (ef.index != -1) {
            if (state == 0) {
                state = (short) (ef.height / def.columns);
            }
            if (flags != 7) {
                animColumn = def.table[state2][scrollX];
            }

            g.drawRegion(ef.image, 0, (int) animColumn * state, ef.width, state, mode, (offsetY) * Scale.screenScale, (offsetX) * Scale.screenScale + labelOffset - (def.anchorMode == 4 ? (state / 3 << 1) : 0), def.anchorMode != 4 ? 33 : 17);
            super.paint(new Object[] {g});
            
            // Draw timer
            int bh = state;
            drawTimeLabel(new Object[] {g, new Integer((offsetY) * Scale.screenScale), new Integer((offsetX) * Scale.screenScale), new Integer(bh)});

            drawSelectionUI(new Object[] {g, new Integer(bh + 2), new Integer((offsetY) * Scale.screenScale), new Integer((offsetX) * Scale.screenScale), Config3.owner});
        }
        }
    }

    public final void drawHint(Object[] arguments) {
        Graphics g = (Graphics) arguments[0];
        int drawX = ((Integer) arguments[1]).intValue() ;
        int drawY = ((Integer) arguments[2]).intValue();
        boolean flipped = ((Boolean) arguments[3]).booleanValue();
        ItemDef def = SpriteData.findInfo(new Object[] {new Integer(levelIndex)});
        int spriteId = def.spriteIds[animFrame];
        ImageFrame ef = GameStore.getEntity(new Object[] {spriteId});
        if (ef.index != -1) {
            if (state == 0) {
                state = (short) (ef.height / def.columns);
            }
            if (flags != 7) {
                animColumn = def.table[(int) state2][scrollX];
            }

            g.drawRegion(ef.image, 0, (int) animColumn * state, ef.width, state, mode, drawX, drawY + labelOffset,
                    def.anchorMode != 4 ? 33 : 17);
            int bh = state + 2;
            drawSelectionUI(new Object[] {g, new Integer(bh), new Integer(drawX), new Integer(drawY), this});
        }
    }

    private void drawTimeLabel(Object[] arguments) {
        Graphics g = (Graphics) arguments[0];
        int x = ((Integer) arguments[1]).intValue();
        int y = ((Integer) arguments[2]).intValue();
        int h = ((Integer) arguments[3]).intValue();
        boolean flash = BaseScreen.isFlashing();
        int remaining = SpriteData.findInfo(new Object[] {new Integer(levelIndex)}).hours * 60 - elapsedSeconds;
        String text = "";

        if (elapsedSeconds > SpriteData.findInfo(new Object[] {new Integer(levelIndex)}).hours * 60) {
            int totalRemaining = ItemLookup.findDurationDays(new Object[] {SpriteData.itemDefs, new Integer(levelIndex)}) * 24 * 60 - elapsedSeconds;
            if (totalRemaining < 0) {
                totalRemaining = 0;
            }
            int days = totalRemaining / 60 / 24;
            int hours = totalRemaining / 60 % 24;
            text = days + TIME_LABEL_STRINGS[1] + hours + "";
            GameCanvas.fontMedium.open(new Object[] {g, text, new Integer(x), new Integer(y - (13 + labelOffset) * Scale.screenScale - h), new Integer(2)});
            if (flash) {
                return;
            }
        }

        text = remaining / 60 + "" + remaining % 60;

        GameCanvas.fontHeader.open(new Object[] {g, text, new Integer(x), new Integer(y - (13 + labelOffset) * Scale.screenScale - h), new Integer(2)});

    }

    private void drawSelectionUI(Object[] arguments) {
        Graphics g = (Graphics) arguments[0];
        int h = ((Integer) arguments[1]).intValue();
        int x = ((Integer) arguments[2]).intValue();
        int y = ((Integer) arguments[3]).intValue();
        Scale obj = (Scale) arguments[4];
        
        boolean flash = BaseScreen.isFlashing();

        if (obj == this) {
            ItemDef def = SpriteData.findInfo(new Object[] {new Integer(levelIndex)});
            int remaining = def.hours * 60 - elapsedSeconds;
            int w = animFrame * 5;

            timeBar: {
                if (elapsedSeconds > SpriteData.findInfo(new Object[] {new Integer(levelIndex)}).hours * 60) {
                    int totalRemaining = ItemLookup.findDurationDays(new Object[] {SpriteData.itemDefs, new Integer(levelIndex)}) * 24 * 60 - elapsedSeconds;
                    if (totalRemaining < 0) {
                        totalRemaining = 0;
                    }
                    int days = totalRemaining / 60 / 24;
                    int hours = totalRemaining / 60 % 24;
                    String text = days + TIME_LABEL_STRINGS[0] + hours + TIME_LABEL_STRINGS[2];
                    FontMetrics.fillRectColor(new Object[] {new Integer(x - (22 + w) * Scale.screenScale / 2), new Integer(y - (18 + labelOffset) * Scale.screenScale - h), new Integer((22 + w) * Scale.screenScale), new Integer(4 * Scale.screenScale), new Integer(1), g});

                    FontMetrics.fillRectColor(new Object[] {new Integer(x - (20 + w) * Scale.screenScale / 2), new Integer(y - (17 + labelOffset) * Scale.screenScale - h), new Integer(progressPercent * (20 + w) / 100 * Scale.screenScale), new Integer(2 * Scale.screenScale), new Integer(lookupConstant(26002, 2750676470076845794L)), g});
                    GameCanvas.fontHeader.open(new Object[] {g, text, new Integer(x), new Integer(y - (13 + labelOffset) * Scale.screenScale - h), new Integer(2)});
                    if (flash) {
                        break timeBar;
                    }
                }

                FontMetrics.fillRectColor(new Object[] {new Integer(x - (22 + w) * Scale.screenScale / 2), new Integer(y - (18 + labelOffset) * Scale.screenScale - h), new Integer((22 + w) * Scale.screenScale), new Integer(4 * Scale.screenScale), new Integer(1), g});

                FontMetrics.fillRectColor(new Object[] {new Integer(x - (20 + w) * Scale.screenScale / 2), new Integer(y - (17 + labelOffset) * Scale.screenScale - h), new Integer(progressPercent * (20 + w) / 100 * Scale.screenScale), new Integer(2 * Scale.screenScale), new Integer(lookupConstant(4218, 2418061632575527691L)), g});
                GameCanvas.fontHeader.open(new Object[] {g, (remaining / 60) + "" + (remaining - (remaining / 60) * 60), new Integer(x), new Integer(y - (13 + labelOffset) * Scale.screenScale - h), new Integer(2)});
            }

            if (flags == 7) {
                h = 10;
            }
            if (arrowPressed[0]) {
                GameScreen.cancelButton.drawFrame(new Object[] {new Integer(0), new Integer(x - 10 * Scale.screenScale), new Integer(y - (22 + labelOffset) * Scale.screenScale - h), new Integer(0), new Integer(3), g});
            }
            if (arrowPressed[1]) {
                GameScreen.cancelButton.drawFrame(new Object[] {new Integer(1), new Integer(x + 10 * Scale.screenScale), new Integer(y - (22 + labelOffset) * Scale.screenScale - h), new Integer(0), new Integer(3), g});
            }
        }
    }

    public void update(Object[] arguments) {
        boolean isActive = BaseScreen.isPressed();

        if (isSuspended) {
            int elapsed = GameCanvas.currentSeconds(new Object[] {});
            if (elapsed - lastSeconds > 10) {
                isSuspended = false;
                if (!isActive) {
                    return;
                }
            } else {
                return;
            }
        }
        
        scrollX++;
        if (scrollX >= 12) {
            scrollX = 0;
        }

        onIdle(new Object[] {});
        if (state2 != 1) {
            // Random walk
            if (scrollX == 0) {
                int progress2 = 5 + (levelIndex - 50) * 5;
                state2 = (byte) ColorUtil.randomInt(new Object[] {new Integer(progress2)});
                if (state2 != 2) {
                    state2 = 0;
                }
                if (state2 == 2 || isActive) {
                    mode = (byte) ColorUtil.randomChoice(new Object[] {new Integer(0), new Integer(DEFAULT_FLAG_B)});
                }
            }
            // Step (Movement AI)
            if (pauseTicks > 0) {
                pauseTicks--;
                return;
            }
            onStep(new Object[] {});

            if (target2.x > offsetY) {
                mode = 0;
                if (isActive) {
                    mode = DEFAULT_FLAG_B;
                }
            } else {
                mode = DEFAULT_FLAG_B;
            }
            updateTarget(new Object[] {});

            state2 = 1;
            if (isActive) {
                move(new Object[] {});
            }
        } else {
            move(new Object[] {});
        }
        super.update(new Object[] {});
    }

    public void onStep(Object[] arguments) {
    }

    public void onIdle(Object[] arguments) {
    }

    public void move(Object[] arguments) {
        int x = stepSize * (speedY * ColorUtil.cos(new Object[] {new Integer(ColorUtil.normalizeAngle(new Object[] {new Integer(angle)}))}) >> 10);
        int y = -stepSize * speedY * ColorUtil.sin(new Object[] {new Integer(ColorUtil.normalizeAngle(new Object[] {new Integer(angle)}))})
                >> 10;
        if (tryMove(new Object[] {new Integer(x), new Integer(y)})) {
            if (tryTurn(new Object[] {new Integer(x), new Integer(y)})) {
                // Update scene coordinates
                offsetY += deltaX;
                offsetX += deltaY;

            }
        
        // Reset
        resetMovement(new Object[] {});
        } else {
            offsetY = startX + x;
            offsetX = startY + y;
            int newDistance = ColorUtil.distance(new Object[] {new Integer(startX), new Integer(startY), new Integer(offsetY), new Integer(offsetX)});
            speedY++;

            if (newDistance > maxDistance) {
                resetMovement(new Object[] {});
            }
        }
    }

    public void updateTarget(Object[] arguments) {
        maxDistance = ColorUtil.distance(new Object[] {new Integer(offsetY), new Integer(offsetX), new Integer(target2.x), new Integer(target2.y)});
        angle = ColorUtil.atan2(new Object[] {new Integer(target2.x - offsetY), new Integer(-(target2.y - offsetX))});
    }

    public void initBounds(Object[] arguments) {
        target2 = new Position(ColorUtil.randomInt(new Object[] {new Integer(Config3.mapWidth * 6)}) << 2, ColorUtil.randomInt(new Object[] {new Integer(Config3.mapHeight * 6)}) << 2);
    }

    public void resetMovement(Object[] arguments) {
        state2 = 0;
        startX = offsetY;
        startY = offsetX;
        deltaX = 0;
        deltaY = 0;
        speedY = 0;
    }

   private static int lookupConstant(int key, long seed) {
        // Index into the cached constant table
        int i1 = key ^ (int) (seed & 0x7FFF) ^ 0x4B71;

        if (constantCache[i1] == null) {
            constantCache[i1] = new Integer((int) (longKeys[i1] ^ seed));
        }
        return constantCache[i1];
    }

    private static final long[] longKeys;
    private static final Integer[] constantCache;

    static {
        try {
            // Decode the label strings
            String[] keyParts = new String[3];
            int count = 0;
            String encoded = "";
            int encodedLength = "".length();
            char chunkLength = '\u0006';
            int pos = -1;
            while (encoded.length() > 0) {
                pos++;
                char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
                int j = 0;
                do {
                    int rot;
                    switch (j % 7) {
                        case 0:  rot = 21; break;
                        case 1:  rot = 85; break;
                        case 2:  rot = 23; break;
                        case 3:  rot = 55; break;
                        case 4:  rot = 56; break;
                        case 5:  rot = 51; break;
                        default: rot = 30; break;
                    }

                    chars[j] = (char) (chars[j] ^ (20 ^ rot));
                    j++;
                } while (j < chars.length);
                keyParts[count++] = new String(chars).intern();
                if ((pos += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(pos);
                } else {
                    break;
                }
            }
            TIME_LABEL_STRINGS = keyParts;

            // Decode the constant table from two data blocks of 8-byte values
            long mask = 8104912427488866841L;
            long[] keysLong = new long[5];
            int index = 0;
            String data = "";
            int dataLength = "".length();
            int offset = 0;
            boolean lastBlock = false;
            while (data.length() > 0) {
                int start = offset;
                offset += 8;
                byte[] bytes = data.substring(start, offset).getBytes("");
                int slot = index;
                index++;

                // Pack bytes into a long (big-endian)
                long packed = 0;
                for (int b = 0; b < 8; b++) {
                     packed = (packed << 8) |
                              (bytes[b] & 0xFFL);
                }
                keysLong[slot] = packed ^ mask;

                if (offset >= dataLength) {
                    if (lastBlock) {
                        break;
                    }
                    data = "";
                    dataLength = "".length();
                    offset = 0;
                    lastBlock = true;
                }
            }
            longKeys = keysLong;
            constantCache = new Integer[5];

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
