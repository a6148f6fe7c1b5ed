package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;
import main.GameCanvas;

public final class GemBoard extends GameScreen2 {
    public static GemBoard sharedInstance;
    private Unit[][] cells = new Unit[8][8];
    private int boardLeft;
    private int boardTop;
    private int cellSize;
    private int selectedIndex;
    private int comboStep = -1;
    private int playerRow;
    private int enemyRow;
    private byte turnCounter = -1;
    private Vector effects = new Vector();
    private boolean swapping = false;
    private boolean animating = false;
    private ActionItem playState;
    private ActionItem leaveAction;
    private TileSheet spriteSet;
    private byte cellDrawSize;
    private int cursorIndex = 0;
    public int winnerId = -1;
    private boolean gameOver = false;
    public boolean playerTurn = false;
    private boolean startPending = false;
    private int resetCount = 0;
    private static final int seedInt;
    private boolean retryOffered = false;
    // The moves hasMove looks for: two gems of the cell's kind that one swap puts in a line with it (columns, rows).
    private int[][] hintOffsetsA = {{1, 2}, {1, 2}, {1, 3}, {1, -1}, {1, -1}, {1, -2}, {2, 1}, {2, 1},
            {0, -1}, {0, 1}, {0, 0}, {0, -1}, {0, 1}, {0, 0}, {0, -1}, {0, 1}};
    private int[][] hintOffsetsB = {{0, -1}, {0, 1}, {0, 0}, {0, -1}, {0, 1}, {0, 0}, {0, -1}, {0, 1},
            {1, 2}, {1, 2}, {1, 3}, {1, -1}, {1, -1}, {1, -2}, {2, 1}, {2, 1}};
    private int[][] knightDeltasA = new int[][] { { -1, -2 }, new int[2], { 1, 2 }, new int[2], { -1, 1 }, new int[2] };
    private int[][] knightDeltasB = new int[][] { new int[2], { -1, -2 }, new int[2], { 1, 2 }, new int[2], { -1, 1 } };
    private boolean keyScrolled = false;
    private int barWidth;
    private Vector hints = new Vector();
    private boolean pendingGameOver = false;
	private boolean fromMenu = false;
    private long hintDeadline = 0;
    private int idleCounter = 0;
    private static final String texts[];
    private static final long longValues[];
    private static final Integer integerCache[];
    private static final long longKeys[];
    private static final Long longCache[];

    public static GemBoard getInstance(Object a0[]) {
        if (sharedInstance == null) {
            sharedInstance = new GemBoard();
        }
        return sharedInstance;
    }

    public GemBoard() {
        playState = new ActionItem(Strings.selectText, 20);
        leaveAction = new ActionItem(Strings.leaveText, 21);
        String archive = Strings.archivePath;
        ImageArchive.open(new Object[] { archive });
        spriteSet = TileSheet.create(new Object[] { texts[0], new Integer(11 * MenuView.scale), new Integer(11
                * MenuView.scale) });
        ImageArchive.release(new Object[0]);
    }

    public void setCursorArgs(Object a0[]) {
        int i = ((Integer) a0[0]).intValue();
        int j = ((Integer) a0[1]).intValue();
        selectedIndex = i;
        cursorIndex = j;
        swapCells(new Object[0]);
    }

    public final void showItem(Object a0[]) {
        int i = ((Integer) a0[0]).intValue();
        int j = ((Integer) a0[1]).intValue();
        switch (i) {
        case 20: // '\024'
            if (!swapping) {
                if (selectedIndex == -1 && downItem == playState && selected == DebugToDeath.localPlayer.id
                        && !animating) {
                    selectedIndex = cursorIndex;
                } else {
                    selectedIndex = -1;
                }
            }
            break;

        case 21: // '\025'
            leaveLevel(new Object[0]);
            break;

        default:
            break;
        }
        super.showItem(new Object[] { new Integer(i), new Integer(j) });
    }

    private void leaveLevel(Object a0[]) {
        try {
            Session2 session = Session2.getInstance(new Object[0]);
            if (!gameOver && selected == DebugToDeath.localPlayer.id) {
                retryOffered = true;
                try {
                    session.beginRoom(new Object[] { new Integer(49) });
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
                session.flushPacket(new Object[0]);
                selected = -1;
                downItem = GameScreen2.idleState;
                rightItem = null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void layoutMetrics(Object a0[]) {
        super.layoutMetrics(new Object[0]);
        if (GameCanvas.screenHeight > 250) {
            cellSize = 24 * MenuView.scale;
            cellDrawSize = (byte) (24 * MenuView.scale);
        } else {
            cellSize = 19;
            cellDrawSize = (byte) 19;
        }
        barWidth = 40 * MenuView.scale;
        if (turnCounter == -1 || !GameScreen2.active) {
            boardLeft = (GameCanvas.screenWidth - (cellSize << 3)) / 2;
        }
        boardTop = cellSize / 2 + 2;
        if (GameCanvas.screenWidth < 160) {
            boardTop = 0;
        }
    }

    public final void startLevel(Object a0[]) {
        int i = ((Integer) a0[0]).intValue();
        int j = ((Integer) a0[1]).intValue();
        byte abyte0[][] = (byte[][]) a0[2];
        Input.reset(new Object[0]);
        super.resetFlags(new Object[0]);
        gameOver = false;
        selected = i;
        GameScreen2.retries = j;
        downItem = null;
        rightItem = null;
        winnerId = -1;
        GameScreen2.elapsed = System.currentTimeMillis() + GameScreen2.retries * 1000;
        resetCount = 0;
        layoutMetrics(new Object[0]);
        layoutSlots(new Object[0]);
        GameScreen2.active = true;
        selectedIndex = -1;
        hintDeadline = 0;
        idleCounter = 0;
        loadBoard(new Object[] { abyte0 });
        if (DebugToDeath.localPlayer.id == selected) {
            startPending = true;
        }
        GameCanvas.closeDialog(new Object[0]);
    }

    private void scheduleHint(Object a0[]) {
        if (gameOver || !ErrorReporter.autoPlay || selected != DebugToDeath.localPlayer.id || swapping
                || selectedIndex != -1) {
            return;
        }
        if (animating) {
            armHintTimer(new Object[0]);
            return;
        }
        Unit aunit[][] = cells;
        if (BoardSolver.solve(new Object[] { aunit })) {
            idleCounter = 0;
            return;
        }
        if (idleCounter++ < 3) {
            armHintTimer(new Object[0]);
        } else {
            idleCounter = 0;
            leaveLevel(new Object[0]);
        }
        return;
    }

    private void armHintTimer(Object a0[]) {
        if (hintDeadline == 0) {
            hintDeadline = System.currentTimeMillis() + 1000;
        }
    }

    public final void layoutSlots(Object a0[]) {
        Slot slot = null;
        ScrollController effectplayer = ScrollController
                .getInstance(new Object[0]);
        effectplayer.reset(new Object[] { new Integer(0), new Integer(0) });
        int i = boardLeft;
        int j = cellSize << 3;
        if (GameCanvas.screenHeight < 250) {
            j = GameCanvas.screenWidth - 50;
            i = 25;
        }
        for (int k = 0; k < GameScreen2.slotCount; k++) {
            slot = (Slot) GameScreen2.slots
                    .elementAt(k);
            if (slot.id == -1) {
                continue;
            }
            if (slot.id != DebugToDeath.localPlayer.id) {
                Config3.prepareOpponent(new Object[] { slot });
            }
            slot.homeY = slot.posY = (GameCanvas.screenHeight - GameCanvas.extraHeight)
                    - MenuView.lineHeight / 2;
            if (slot.posY < cellSize << 3) {
                if ((i = boardLeft - barWidth
                        - 15 * MenuView.scale) < 0) {
                    i = 0;
                }
            }
            if (GameCanvas.screenWidth < 160) {
                slot.homeY = slot.posY = GameCanvas.screenHeight - 10;
            }
            if (GameCanvas.stateIndex == 0 && GameCanvas.screenWidth > 200) {
                slot.homeY = slot.posY -= 10;
            }
            if (slot.id == DebugToDeath.localPlayer.id) {
                slot.posX = slot.targetX = playerRow = 15 * MenuView.scale
                        + barWidth + i;
                slot.facing = slot.defaultFacing = 0;
            } else {
                slot.posX = slot.targetX = enemyRow = (i + j)
                        - 15 * MenuView.scale - barWidth;
                slot.facing = slot.defaultFacing = Constants.DEFAULT_FLAG_B;
            }
            slot.frame = 0;
            slot.setFrame(new Object[] { new Integer(0) });
            byte byte0 = slot.animation;
            slot.applyAnimation(new Object[] { new Integer(byte0) });
        }
    }

    private void loadBoard(Object a0[]) {
        byte abyte0[][] = (byte[][]) a0[0];
        animating = true;
        for (int j = 7; j >= 0; j--) {
            int l = 20;
            for (int i1 = 7; i1 >= 0; i1--) {
                cells[j][i1] = new Unit(i1 * cellSize, j * cellSize,
                        abyte0[j][i1]);
                cells[j][i1].offset = cells[j][i1].offsetX;
                cells[j][i1].column = -(l--);
                cells[j][i1].visible = true;
                cells[j][i1].offsetX = -(i1 * cellSize + 24);
            }
        }
    }

    public final void onHide(Object a0[]) {
        boolean flag = Input.isPaused();
        super.onHide(new Object[0]);
        if (hintDeadline != 0 && System.currentTimeMillis() >= hintDeadline) {
            hintDeadline = 0;
            scheduleHint(new Object[0]);
        }
        if (!GameScreen2.active && !GameScreen2.finished) {
            updateButtons(new Object[0]);
            if (!flag) {
                return;
            }
        }
        GameScreen2.startTime = System.currentTimeMillis();
        if (GameScreen2.elapsed != 0 && GameScreen2.startTime > GameScreen2.elapsed) {
            GameScreen2.elapsed = 0;
            if (selected == DebugToDeath.localPlayer.id && downItem == playState
                    && !animating && !swapping) {
                leaveLevel(new Object[0]);
            }
        }
        int i = 0;
        int j = 0;
        for (int l = 63; l >= 0; l--) {
            if (cells[l / 8][l % 8] != null
                    && cells[l / 8][l % 8].motion == 1) {
                byte byte0 = -1;
                Unit unit = cells[l / 8][l % 8];
                if (unit.offsetY != unit.posX || unit.offsetX != unit.posY) {
                    if (Math.abs((unit.posX - unit.offsetY) / 2) <= 1
                            && Math.abs((unit.posY - unit.offsetX) / 2) <= 1) {
                        unit.offsetY = unit.posX;
                        unit.offsetX = unit.posY;
                        byte0 = 0;
                    } else {
                        if (unit.offsetY != unit.posX) {
                            unit.offsetY += (unit.posX - unit.offsetY) / 2;
                        }
                        if (unit.offsetX != unit.posY) {
                            unit.offsetX += (unit.posY - unit.offsetX) / 2;
                        }
                        if (ColorUtil.distance(new Object[] { new Integer(unit.offsetY),
                                new Integer(unit.offsetX), new Integer(unit.posX),
                                new Integer(unit.posY) }) <= unit.range / 5) {
                            byte0 = 2;
                        } else {
                            byte0 = 1;
                        }
                    }
                }
                if (byte0 == -1) {
                    cells[l / 8][l % 8].motion = 0;
                    j = 1;
                } else {
                    i = 1;
                }
            }
        }

        if (j != 0 && swapping) {
            if (!isAdjacentMatch(new Object[] { new Integer(cursorIndex) })
                    && !isAdjacentMatch(new Object[] { new Integer(selectedIndex) })) {
                int i1 = cursorIndex;
                cursorIndex = selectedIndex;
                selectedIndex = i1;
                swapCells(new Object[0]);
                downItem = playState;
                rightItem = leaveAction;
            } else if (selected == DebugToDeath.localPlayer.id) {
                Session2 session = Session2.getInstance(new Object[0]);
                session.sendSwap(new Object[] { new Integer(selectedIndex),
                        new Integer(cursorIndex) });
            }
            swapping = false;
            selectedIndex = -1;
        }
        if (i == 0) {
            int j1 = 0;
            for (int l2 = 63; l2 >= 0; l2--) {
                if (cells[l2 / 8][l2 % 8] == null
                        || !cells[l2 / 8][l2 % 8].visible) {
                    continue;
                }
                Unit aunit1[] = cells[l2 / 8];
                aunit1[l2 % 8].offsetY += cells[l2 / 8][l2 % 8].velocityX;
                if (cells[l2 / 8][l2 % 8].velocityX > 1
                        || cells[l2 / 8][l2 % 8].velocityX < -1) {
                    int k3 = cells[l2 / 8][l2 % 8].velocityX;
                    cells[l2 / 8][l2 % 8].velocityX -= k3 / ColorUtil.abs(new Object[]{new Integer(k3)});
                }
                cells[l2 / 8][l2 % 8].offsetX += cells[l2 / 8][l2 % 8].column;
                cells[l2 / 8][l2 % 8].column += 2;
                if (cells[l2 / 8][l2 % 8].offsetX < cells[l2 / 8][l2 % 8].offset) {
                    j1 = 1;
                    continue;
                }
                cells[l2 / 8][l2 % 8].offsetX = cells[l2 / 8][l2 % 8].offset;
                cells[l2 / 8][l2 % 8].visible = false;
            }

            if (j1 == 0 && animating) {
                animating = false;
                if (selected == DebugToDeath.localPlayer.id) {
                    if (startPending) {
                        if (hasMove(new Object[0])) {
                            downItem = playState;
                            rightItem = leaveAction;
                            if (ErrorReporter.autoPlay) {
                                scheduleHint(new Object[0]);
                            }
                        } else {
                            Session2.getInstance(new Object[0]).reportNoMoves(new Object[0]);
                        }
                    } else if (fromMenu) {
                        markMatches(new Object[0]);
                    }
                    startPending = false;
                }
            }
        }
        if (comboStep != -1) {
            if (comboStep % 10 == 0) {
                for (int k1 = 4 - comboStep / 10; k1 < 4 + comboStep / 10; k1++) {
                    for (int i3 = 4 - comboStep / 10; i3 < 4 + comboStep / 10; i3++) {
                        spawnBurst(new Object[] {
                                new Integer(cells[k1][i3].offsetY + 12),
                                new Integer(cells[k1][i3].offsetX + 12),
                                new Integer(cells[k1][i3].type) });
                        cells[k1][i3].type = -1;
                    }
                }
            }

            comboStep += 2;
            if (comboStep >= 50) {
                dropColumns(new Object[0]);
                comboStep = -1;
            }
        }
        for (int l1 = 0; l1 < effects.size(); l1++) {
            Unit unit1 = (Unit) effects.elementAt(l1);
            if (unit1.height > 0) {
                unit1.height++;
                if (unit1.height == 3) {
                    effects.removeElement(unit1);
                    continue;
                }
            }
            if (!unit1.visible) {
                int j2 = unit1.posX - unit1.offsetY;
                int l3 = -(unit1.posY - unit1.offsetX);
                int i5 = ColorUtil.atan2(new Object[] { new Integer(j2), new Integer(l3) });
                int j4 = i5 - unit1.column;
                if (ColorUtil.abs(new Object[] { new Integer(j4)}) > 10) {
                    unit1.column -= unit1.turnRate * unit1.motion;
                    unit1.column = ColorUtil.normalizeAngle(new Object[] { new Integer(unit1.column) });
                } else {
                    unit1.column = i5;
                    unit1.speed += 2;
                }
                if (unit1.offset >= 4) {
                    unit1.offset = 0;
                }
                unit1.offset++;
                int k4 = unit1.speed * ColorUtil.cos(new Object[]{new Integer(unit1.column)}) >> 10;
                int l4 = -(unit1.speed * ColorUtil.sin(new Object[]{new Integer(unit1.column)})) >> 10;
                if (ColorUtil.distance(new Object[] { new Integer(unit1.offsetY), new Integer(unit1.offsetX), new Integer(unit1.posX), new Integer(unit1.posY)}) >= unit1.speed) {
                    unit1.offsetY += k4;
                    unit1.offsetX += l4;
                } else {
                    effects.removeElement(unit1);
                }
                continue;
            }
            unit1.offsetY += unit1.velocityX;
            if (unit1.velocityX > 1
                    || unit1.velocityX < -1) {
                unit1.velocityX -= unit1.velocityX / ColorUtil.abs(new Object[]{new Integer(unit1.velocityX)});
            }
            unit1.offsetX += unit1.column;
            unit1.column++;
            if (unit1.motion == 1 && unit1.offset < 19) {
                unit1.offset++;
            }
            if (unit1.offsetX + boardTop > GameCanvas.canvasHeight) {
                effects.removeElement(unit1);
            }
        }
        for (int i2 = 0; i2 < 2; i2++) {
            Slot slot = (Slot) GameScreen2.slots.elementAt(i2);
            if (slot.actionState == -1
                    && ColorUtil.abs(new Object[] { new Integer(slot.targetX - slot.posX) }) < 10) {
                if (turnCounter == -2) {
                    turnCounter = -1;
                    slot.actionState = 0;
                    if (slot.id == winnerId) {
                        slot.setPose(new Object[] { new Integer(10) });
                        slot.setAnimation(new Object[] { new Integer(10) });
                    } else {
                        slot.animation = 0;
                        if (winnerId != -1) {
                            slot.setAnimation(new Object[] { new Integer(9) });
                        }
                    }
                    playerTurn = false;
                    if (slot.id == DebugToDeath.localPlayer.id) {
                        slot.facing = 0;
                    }
                }
                if (slot.actionState == -1) {
                    if (slot.glowing && GameCanvas.frameCounter % 6 == 3) {
                        spawnSparks(new Object[] {
                                new Integer(slot.posX),
                                new Integer(slot.posY - slot.height),
                                new Integer(0) });
                    }
                    if (turnCounter != -1) {
                        if (turnCounter >= 0) {
                            turnCounter--;
                            if (turnCounter == -1) {
                                turnCounter = -2;
                                if (slot.id == DebugToDeath.localPlayer.id) {
                                    slot.targetX = playerRow;
                                } else {
                                    slot.targetX = enemyRow;
                                }
                            }
                        }
                    } else {
                        for (int j3 = 0; j3 < 2; j3++) {
                            Slot slot1 = (Slot) GameScreen2.slots
                                    .elementAt(j3);
                            if (slot1.id != slot.id) {
                                slot1.setAnimation(new Object[] { new Integer(20) });
                                slot1.animation = (byte) decodeInt(24918, 2715109573361444820L);
                                slot1.engaged = true;
                                slot.engaged = true;
                            }
                        }

                        turnCounter = 0;
                        if (playerTurn) {
                            turnCounter = 0;
                        }
                    }
                }
            }
            if (slot.pendingHp > 0) {
                int k5 = slot.maxHp / 100 + 1;
                if (slot.pendingHp - k5 < 0) {
                    k5 = slot.pendingHp;
                }
                slot.pendingHp -= k5;
                slot.hp += k5;
            } else if (slot.pendingHp < 0) {
                int k5 = slot.maxHp / 100 + 1;
                if ((slot.pendingHp + k5) > 0) {
                    k5 = -slot.pendingHp;
                }
                slot.hp -= k5;
                slot.pendingHp += k5;
            }
            if (slot.pendingMana > 0) {
                int i6 = slot.maxMana / 100 + 1;
                if (slot.pendingMana - i6 < 0) {
                    i6 = slot.pendingMana;
                }
                slot.pendingMana -= i6;
                slot.mana += i6;
            } else if (slot.pendingMana < 0) {
                int i6 = slot.maxMana / 100 + 1;
                if ((slot.pendingMana + i6) > 0) {
                    i6 = -slot.pendingMana;
                }
                slot.mana -= i6;
                slot.pendingMana += i6;
            }
        }

        for (int k2 = 0; k2 < hints.size(); k2++) {
            Unit unit2 = (Unit) hints.elementAt(k2);
            if (--unit2.height <= 0) {
                hints.removeElement(unit2);
            }
        }
    }

    private boolean hasMove(Object a0[])
    {
        for (int i = 0; i < 8; i++)
            for (int j = 0; j < 8; j++)
                for (int k = 0; k < hintOffsetsA.length; k++)
                    if (i + hintOffsetsB[k][0] >= 0 && i + hintOffsetsB[k][0] < 8 && i + hintOffsetsB[k][1] >= 0 && i + hintOffsetsB[k][1] < 8 && j + hintOffsetsA[k][0] >= 0 && j + hintOffsetsA[k][0] < 8 && j + hintOffsetsA[k][1] >= 0 && j + hintOffsetsA[k][1] < 8 && cells[i][j].type == cells[i + hintOffsetsB[k][0]][j + hintOffsetsA[k][0]].type && cells[i][j].type == cells[i + hintOffsetsB[k][1]][j + hintOffsetsA[k][1]].type)
                        return true;

        return false;
    }

    private void spawnBurst(Object a0[])
    {
        int i = ((Integer)a0[0]).intValue();
        int j = ((Integer)a0[1]).intValue();
        int k = ((Integer)a0[2]).intValue();
        if(k == -1)
            return;
        Slot slot = GameScreen2.findSlot(new Object[] {
            new Integer(selected)
        });
        if(slot == null)
            return;
        int l = 0;
        int i1 = 0;
        switch(k)
        {
        case 0: // '\0'
            spawnSparks(new Object[] {
                new Integer(i + boardLeft), new Integer(j + boardTop), new Integer(0)
            });
            return;

        case 1: // '\001'
            l = slot.posX;
            i1 = slot.posY - slot.height / 2;
            if(slot.shieldCount > 0)
            {
                if(slot.id == DebugToDeath.localPlayer.id)
                    l = (playerRow - 20) - 7;
                else
                    l = enemyRow + 7 + 20;
                i1 = slot.posY - 22;
            }
            break;

        case 2: // '\002'
            if(slot.id == DebugToDeath.localPlayer.id)
                l = (playerRow - 20 - barWidth) + (slot.hp * barWidth) / slot.maxHp;
            else
                l = (enemyRow + (barWidth - (slot.hp * barWidth) / slot.maxHp) + 20) - (slot.hp * barWidth) / slot.maxHp;
            i1 = (slot.posY - 2) - 10 * MenuView.scale;
            break;

        case 3: // '\003'
            if(slot.id == DebugToDeath.localPlayer.id)
                l = (playerRow - 20 - barWidth) + (slot.mana * barWidth) / slot.maxMana;
            else
                l = (enemyRow + (barWidth - (slot.mana * barWidth) / slot.maxMana) + 20) - (slot.hp * barWidth) / slot.maxHp;
            i1 = slot.posY - 5 * MenuView.scale;
            break;

        case 4: // '\004'
            spawnSparks(new Object[] {
                new Integer(i + boardLeft), new Integer(j + boardTop), new Integer(4)
            });
            return;

        case 5: // '\005'
            return;
        }
        Unit unit = new Unit(i + boardLeft, j + boardTop);
        unit.height = 1;
        effects.addElement(unit);
        for(int j1 = 0; j1 < (k != 1 ? 3 : 1); j1++)
        {
            unit = new Unit(i + boardLeft, j + boardTop);
            unit.range = (short)k;
            unit.offset = ColorUtil.randomInt(new Object[] {
                new Integer(3)
            });
            unit.velocityX = ColorUtil.atan2(new Object[] {
                new Integer(l - i), new Integer(-(i1 - j))
            });
            unit.motion = (byte)ColorUtil.randomChoice(new Object[] {
                new Integer(-1), new Integer(1)
            });
            unit.column = ColorUtil.normalizeAngle(new Object[] {
                new Integer(unit.velocityX + unit.motion * 90)
            });
            int k1 = (ColorUtil.cos(new Object[]{new Integer(unit.column)}) * 10) >> 10;
            int l1 = (-(ColorUtil.sin(new Object[]{new Integer(unit.column)}) * 10)) >> 10;
            unit.posX = (short)l;
            unit.posY = (short)i1;
            unit.offsetY += k1;
            unit.offsetX += l1;
            unit.offset = 0;
            unit.speed = (byte)(ColorUtil.randomInt(new Object[]{new Integer(4)}) + 4);
            unit.turnRate = (short)(10 + ColorUtil.randomInt(new Object[]{new Integer(5)}));
            effects.addElement(unit);
        }

    }

    private void spawnSparks(Object a0[])
    {
        int i = ((Integer)a0[0]).intValue();
        int j = ((Integer)a0[1]).intValue();
        int k = ((Integer)a0[2]).intValue();
        if(k == -1)
            return;
        Unit unit = new Unit(i, j);
        unit.height = 1;
        effects.addElement(unit);
        for(int l = 0; l < 3; l++)
        {
            int i1 = ColorUtil.randomChoice(new Object[] {
                new Integer(-1), new Integer(1)
            });
            unit = new Unit(i, j);
            unit.visible = true;
            unit.offset = ColorUtil.randomInt(new Object[] {
                new Integer(3)
            });
            unit.velocityX = i1 * (ColorUtil.randomInt(new Object[] {
                new Integer(100)
            }) / 10);
            unit.column = -ColorUtil.randomInt(new Object[] {
                new Integer(100)
            }) / 10;
            unit.speed = (byte)k;
            unit.motion = 1;
            unit.height = 0;
            effects.addElement(unit);
        }

    }

    private boolean isAdjacentMatch(Object a0[])
    {
        int i = ((Integer)a0[0]).intValue();
        if(selectedIndex == -1 || animating)
            return false;
        for(int j = 0; j < knightDeltasA.length; j++)
            if(i / 8 + knightDeltasB[j][0] >= 0 && i / 8 + knightDeltasB[j][0] < 8 && i / 8 + knightDeltasB[j][1] >= 0 && i / 8 + knightDeltasB[j][1] < 8 && i % 8 + knightDeltasA[j][0] >= 0 && i % 8 + knightDeltasA[j][0] < 8 && i % 8 + knightDeltasA[j][1] >= 0 && i % 8 + knightDeltasA[j][1] < 8 && cells[i / 8][i % 8].type == cells[i / 8 + knightDeltasB[j][0]][i % 8 + knightDeltasA[j][0]].type && cells[i / 8][i % 8].type == cells[i / 8 + knightDeltasB[j][1]][i % 8 + knightDeltasA[j][1]].type)
                return true;

        return false;
    }

    public final void update(Object a0[])
    {
        super.update(new Object[0]);
        if(GameCanvas.pointerPressedFlag)
        {
            int i = boardLeft;
            int j = boardTop;
            int k = cellSize << 3;
            int l = cellSize << 3;
            if(GameCanvas.isPointerInRect(new Object[] {
                new Integer(i), new Integer(j), new Integer(k), new Integer(l)
            }) && selectedIndex == -1)
            {
                GameCanvas.pointerPressedFlag = false;
                keyScrolled = true;
                int i1 = (GameCanvas.pointerX - boardLeft) / cellSize;
                int j1 = (GameCanvas.pointerY - boardTop) / cellSize;
                cursorIndex = (j1 << 3) + i1;
            }
        }
        if(!swapping && !animating && downItem == playState && downItem != GameScreen2.idleState && keyScrolled)
        {
            if(GameCanvas.pointerDown)
            {
                int k1 = GameCanvas.deltaX(new Object[0]);
                int l1 = GameCanvas.deltaY(new Object[0]);
                if(k1 < -cellSize / 2)
                {
                    if(cursorIndex % 8 < 7)
                    {
                        selectedIndex = cursorIndex++;
                        keyScrolled = false;
                        swapCells(new Object[0]);
                    }
                } else
                if(k1 > cellSize / 2)
                {
                    if(cursorIndex % 8 > 0)
                    {
                        selectedIndex = cursorIndex--;
                        keyScrolled = false;
                        swapCells(new Object[0]);
                    }
                } else
                if(l1 < -cellSize / 2)
                {
                    if(cursorIndex / 8 < 7)
                    {
                        selectedIndex = cursorIndex;
                        cursorIndex += 8;
                        keyScrolled = false;
                        swapCells(new Object[0]);
                    }
                } else
                if(l1 > cellSize / 2 && cursorIndex >= 8)
                {
                    selectedIndex = cursorIndex;
                    cursorIndex -= 8;
                    keyScrolled = false;
                    swapCells(new Object[0]);
                }
            }
            if(GameCanvas.pointerReleasedFlag)
            {
                GameCanvas.pointerReleasedFlag = false;
                keyScrolled = false;
            }
        }
        if(!GameScreen2.active)
            return;
        if(downItem == GameScreen2.idleState)
            return;
        if(GameCanvas.consumeKey(new Object[] {
            new Integer(2)
        }))
        {
            if(!swapping && !animating)
            {
                if(cursorIndex >= 8)
                    cursorIndex -= 8;
                swapCells(new Object[0]);
            }
        } else
        if(GameCanvas.consumeKey(new Object[] {
            new Integer(4)
        }))
        {
            if(!swapping && !animating)
            {
                if(cursorIndex % 8 > 0)
                    cursorIndex--;
                swapCells(new Object[0]);
            }
        } else
        if(GameCanvas.consumeKey(new Object[] {
            new Integer(6)
        }))
        {
            if(!swapping && !animating)
            {
                if(cursorIndex % 8 < 7)
                    cursorIndex++;
                swapCells(new Object[0]);
            }
        } else
        if(GameCanvas.consumeKey(new Object[] {
            new Integer(8)
        }))
            if(!swapping && !animating)
            {
                if(cursorIndex / 8 < 7)
                    cursorIndex += 8;
                swapCells(new Object[0]);
            }
    }

    private void swapCells(Object a0[])
    {
        if(selectedIndex == -1 || animating)
            return;
        downItem = GameScreen2.idleState;
        rightItem = null;
        swapping = true;
        keyScrolled = false;
        Unit unit = cells[cursorIndex / 8][cursorIndex % 8];
        Unit unit1 = cells[selectedIndex / 8][selectedIndex % 8];
        int i = unit.offsetY;
        int j = unit.offsetX;
        short word0 = unit.type;
        unit.offsetY = unit1.offsetY;
        unit.offsetX = unit1.offsetX;
        unit.type = unit1.type;
        unit1.offsetY = i;
        unit1.offsetX = j;
        unit1.type = word0;
        unit1.motion = 1;
        unit.motion = 1;
    }

    private void markMatches(Object a0[])
    {
        boolean flag = false;
        for(int i = 0; i < 64; i++)
        {
            if(cells[i / 8][i % 8].type == -2)
                continue;
            int k = 0;
            for(int j = i + 1; j % 8 < 8 && j < 64 && j / 8 == i / 8 && cells[i / 8][i % 8].type == cells[j / 8][j % 8].type; j++)
                k++;

            if(k > 1)
            {
                for(int l = i; l < i + k + 1; l++)
                {
                    cells[l / 8][l % 8].marked = true;
                    flag = true;
                }

            }
            int i1 = 0;
            for(int k1 = i + 8; k1 < 64 && k1 % 8 == i % 8 && cells[i / 8][i % 8].type == cells[k1 / 8][k1 % 8].type; k1 += 8)
                i1++;

            if(i1 > 1)
            {
                for(int l1 = i; l1 < i + (i1 + 1 << 3); l1 += 8)
                {
                    cells[l1 / 8][l1 % 8].marked = true;
                    flag = true;
                }

            }
        }

        if(flag)
        {
            resetCount = 0;
            Session2 session = Session2.getInstance(new Object[0]);
            session.sendMatches(new Object[] {
                cells
            });
        } else
        if(pendingGameOver)
        {
            pendingGameOver = false;
            leaveLevel(new Object[0]);
        }
    }

    private void dropColumns(Object a0[])
    {
        int i = 0;
        for(int j = 0; j < 8; j++)
        {
            for(int k = 7; k >= 0; k--)
            {
                if(cells[((k << 3) + j) / 8][((k << 3) + j) % 8].type != -1)
                    continue;
                int i1 = (k << 3) + j;
                i = 4;
                animating = true;
                for(int i2 = i1; i2 / 8 > 0; i2 -= 8)
                {
                    cells[i2 / 8][i2 % 8].type = cells[(i2 - 8) / 8][(i2 - 8) % 8].type;
                    cells[i2 / 8][i2 % 8].offset = i2 / 8 * cellSize;
                    if(!cells[i2 / 8][i2 % 8].visible)
                    {
                        cells[i2 / 8][i2 % 8].column = -(i++);
                        cells[i2 / 8][i2 % 8].visible = true;
                    }
                    cells[i2 / 8][i2 % 8].offsetX = cells[(i2 - 8) / 8][(i2 - 8) % 8].offsetX;
                }

                cells[0][i1 % 8].type = (short)decodeInt(556, 6017124936091845800L);
                cells[0][i1 % 8].offset = 0;
                if(!cells[0][i1 % 8].visible)
                {
                    cells[0][i1 % 8].column = -(i++);
                    cells[0][i1 % 8].visible = true;
                    cells[0][i1 % 8].offsetX = 0;
                }
                cells[0][i1 % 8].offsetX -= 24;
                // check the same cell again, it now holds the gem that fell into it
                k++;
            }

        }

    }

    public final void paint(Object a0[])
    {
        Graphics g = (Graphics)a0[0];
        paintUnits(new Object[] {
            g
        });
        super.paint(new Object[] {
            g
        });
    }

    public final void paintUnits(Object a0[])
    {
        Graphics g = (Graphics)a0[0];
        super.paintUnits(new Object[] {
            g
        });
        if(!GameScreen2.active)
        {
            drawBoardBackground(new Object[] {
                g
            });
        } else
        {
            // The board's background goes under its gems (drawn after them, it hid them).
            if(GameCanvas.screenWidth > 160)
                drawBoardBackground(new Object[] {
                    g
                });
            GameCanvas.resetClip(new Object[] {
                g
            });
            g.translate(boardLeft, boardTop);
            if(GameStore.getEntity(new Object[] {
                new Integer(876)
            }).index != -1)
            {
                for(int i = 0; i < hints.size(); i++)
                {
                    Unit unit = (Unit)hints.elementAt(i);
                    int hintX = i * 17 - cellSize / 2 + 8;
                    if(unit.offset != DebugToDeath.localPlayer.id)
                        hintX = (cellSize << 3) - i * 17 + cellSize / 2 - 8;
                    g.drawRegion(GameStore.getEntity(new Object[] {
                        new Integer(876)
                    }).image, 0, unit.type << 4, 16, 16, 0, hintX, (cellSize << 3) + cellSize, 3);
                    GameCanvas.fontHeader.open(new Object[] {
                        g, String.valueOf(unit.speed), new Integer(hintX), new Integer((cellSize << 3) + cellSize - MenuView.lineHeight / 2), new Integer(2)
                    });
                }

            }
            g.setClip(-cellSize / 2, -cellSize / 2, (cellSize << 3) + cellSize, (cellSize << 3) + cellSize);
            if(cursorIndex >= 0 && cells[cursorIndex / 8][cursorIndex % 8] != null && (selected != DebugToDeath.localPlayer.id || GameCanvas.frameCounter % 10 != 5))
            {
                int j = 0;
                if(GameCanvas.screenHeight > 250)
                    j = 878;
                else
                    j = 879;
                ImageFrame imageframe1;
                if((imageframe1 = GameStore.getEntity(new Object[] {
                    new Integer((short)j)
                })).index != -1)
                {
                    byte byte1 = (byte)((selectedIndex != -1 && GameCanvas.frameCounter % 6 < 3) ? 1 : 0);
                    g.drawRegion(imageframe1.image, 0, byte1 * cellSize, cellSize, cellSize, 0, cells[cursorIndex / 8][cursorIndex % 8].offsetY, cells[cursorIndex / 8][cursorIndex % 8].offsetX, 0);
                }
            }
            int k = 0;
            if(GameCanvas.screenHeight > 250)
                k = 875;
            else
                k = 876;
            ImageFrame imageframe2;
            if((imageframe2 = GameStore.getEntity(new Object[] {
                new Integer((short)k)
            })).index != -1)
                for(int l = 0; l < 8; l++)
                {
                    for(int k1 = 0; k1 < 8; k1++)
                        if(cells[l][k1] != null && cells[l][k1].type >= 0)
                            g.drawRegion(imageframe2.image, 0, cells[l][k1].type * cellDrawSize, cellDrawSize, cellDrawSize, 0, cells[l][k1].offsetY, cells[l][k1].offsetX, 0);

                }

            GameCanvas.resetClip(new Object[] {
                g
            });
            drawFighters(new Object[] {
                g
            });
            GameCanvas.resetClip(new Object[] {
                g
            });
            String s = "";
            if(GameScreen2.elapsed != 0)
            {
                long l1 = (GameScreen2.startTime - GameScreen2.elapsed) / 1000L;
                s += -l1;
            }
            GameCanvas.fontBold.open(new Object[] {
                g, s, new Integer(boardLeft + (cellSize << 3) / 2), new Integer(boardTop + (cellSize << 3) + GameCanvas.fontBold.size(new Object[0]) + 2), new Integer(2)
            });
            drawEffects(new Object[] {
                g
            });
        }
    }

    public final void drawBoardBackground(Object a0[])
    {
        Graphics g = (Graphics)a0[0];
        g.setClip(boardLeft - cellSize / 2, boardTop - cellSize / 2, (cellSize << 3) + cellSize + 1, (cellSize << 3) + cellSize + 1);
        for(int i = 0; i < 10; i++)
        {
            for(int j = 0; j < 10; j++)
            {
                if(j % 2 == i % 2)
                    g.setColor(decodeInt(351, 3543155239467435978L));
                else
                    g.setColor(decodeInt(27191, 2614169263096605857L));

                g.fillRect(boardLeft - cellSize + i * cellSize, (boardTop + j * cellSize) - cellSize, cellSize, cellSize);
            }
        }

        g.setColor(0);
        g.drawRect(boardLeft - cellSize / 2, boardTop - cellSize / 2, (cellSize << 3) + cellSize, (cellSize << 3) + cellSize);
        g.drawRect(boardLeft - cellSize / 2 + 1, boardTop - cellSize / 2 + 1, ((cellSize << 3) + cellSize) - 2, ((cellSize << 3) + cellSize) - 2);
    }

    private void drawFighters(Object a0[])
    {
        Graphics g = (Graphics)a0[0];
        int hpOffset = 0;
        int manaOffset = 0;
        for(int j1 = 0; j1 < 2; j1++)
        {
            Slot slot = (Slot)GameScreen2.slots.elementAt(j1);
            if(turnCounter != -1 && slot.actionState == -1 && slot.animation == 0)
            {
                int k1 = 0;
                k1 = playerTurn ? 882 : 881;
                ImageFrame imageframe;
                if((imageframe = GameStore.getEntity(new Object[] {
                    new Integer((short)k1)
                })).index != -1)
                    g.drawRegion(imageframe.image, 0, GameCanvas.frameCounter % 6 < 3 ? 0 : 48 * MenuView.scale, 48 * MenuView.scale, 48 * MenuView.scale, 0, slot.posX, slot.posY - slot.height / 2, 3);
            }
            int left;
            int pendingManaOffset;
            int pendingHpOffset;
            int textDx;
            int anchor;
            int iconDx;
            int countDx;
            if(slot.id == DebugToDeath.localPlayer.id)
            {
                left = playerRow - (10 + 10 * MenuView.scale + barWidth);
                hpOffset = 0;
                pendingManaOffset = 0;
                pendingHpOffset = 0;
                manaOffset = 0;
                textDx = -2;
                anchor = 1;
                iconDx = barWidth - 7;
                countDx = barWidth - 16 * MenuView.scale;
                if(GameCanvas.screenWidth > 160)
                    GameCanvas.fontHeader.open(new Object[] {
                        g, (slot.getName(new Object[0]) + " ") + Strings.text133OrDefault(new Object[0]), new Integer(left + barWidth), new Integer(slot.posY), new Integer(1)
                    });
            } else
            {
                left = enemyRow + 10 + 10 * MenuView.scale;
                hpOffset += barWidth - (slot.hp * barWidth) / slot.maxHp;
                manaOffset += barWidth - (slot.mana * barWidth) / slot.maxMana;
                pendingHpOffset = barWidth - ((slot.hp + slot.pendingHp) * barWidth) / slot.maxHp;
                pendingManaOffset = barWidth - ((slot.mana + slot.pendingMana) * barWidth) / slot.maxMana;
                textDx = barWidth + 2;
                iconDx = 8;
                anchor = 0;
                countDx = 16 * MenuView.scale;
                if(GameCanvas.screenWidth > 160)
                    GameCanvas.fontHeader.open(new Object[] {
                        g, (slot.getName(new Object[0]) + " ") + Strings.text133OrDefault(new Object[0]), new Integer(left), new Integer(slot.posY), new Integer(0)
                    });
            }
            GameCanvas.fontHeader.open(new Object[] {
                g, String.valueOf(slot.hp), new Integer(left + textDx), new Integer((slot.posY - (MenuView.lineHeight << 1)) + 3 * MenuView.scale - MenuView.lineHeight / 2), new Integer(anchor)
            });
            GameCanvas.fontHeader.open(new Object[] {
                g, String.valueOf(slot.mana), new Integer(left + textDx), new Integer((slot.posY - MenuView.lineHeight) + 3 * MenuView.scale - MenuView.lineHeight / 2), new Integer(anchor)
            });
            if(slot.shieldCount > 0 && slot.shieldBlink <= 0 || slot.shieldBlink > 0 && GameCanvas.frameCounter % 6 < 3)
            {
                int l1 = slot.posY - MenuView.lineHeight * 3;
                GameStore.drawIcon(new Object[] {
                    g, new Integer(880), new Integer(left + iconDx), new Integer(l1), new Integer(3)
                });
                GameCanvas.fontHeader.open(new Object[] {
                    g, String.valueOf(slot.shieldCount), new Integer(left + countDx), new Integer(slot.posY - MenuView.lineHeight * 3 - MenuView.lineHeight / 2), new Integer(anchor)
                });
                if(slot.shieldBlink > 0)
                    slot.shieldBlink--;
            }
            if(slot.pendingHp != 0 && GameCanvas.frameCounter % 6 >= 3)
                g.setColor(decodeInt(10930, 6103517966969596987L));
            else
                g.setColor(0);
            g.fillRect(left, slot.posY - (MenuView.lineHeight << 1), barWidth, 6 * MenuView.scale);
            g.fillRect(left, slot.posY - MenuView.lineHeight, barWidth, 6 * MenuView.scale);
            if(slot.pendingHp > 0)
            {
                g.setColor(decodeInt(6360, 6580860905967148632L));
                g.fillRect(left + pendingHpOffset, slot.posY - 4 - 10 * MenuView.scale, ((slot.hp + slot.pendingHp) * barWidth) / slot.maxHp, 6 * MenuView.scale);
            }
            if(slot.pendingHp != 0 && GameCanvas.frameCounter % 6 >= 3)
                g.setColor(decodeInt(21639, 4736205153396789769L));
            else
                g.setColor(decodeInt(12721, 1701753459762198331L));
            g.fillRect(left + hpOffset, slot.posY - (MenuView.lineHeight << 1), (slot.hp * barWidth) / slot.maxHp, 6 * MenuView.scale);
            g.setColor(decodeInt(10804, 1054366450111704229L));
            g.drawRect(left, slot.posY - (MenuView.lineHeight << 1), barWidth, 6 * MenuView.scale);
            g.drawRect(left, slot.posY - MenuView.lineHeight, barWidth, 6 * MenuView.scale);
            if(slot.pendingMana > 0)
            {
                g.setColor(decodeInt(31052, 3874269208214945755L));
                g.fillRect(left + pendingManaOffset, (slot.posY - MenuView.lineHeight) + 1, ((slot.mana + slot.pendingMana) * barWidth) / slot.maxMana, 6 * MenuView.scale - 1);
            }
            if(slot.pendingMana == 0 && !slot.glowing || GameCanvas.frameCounter % 6 < 3)
                g.setColor(decodeInt(19539, 1528860620075502303L));
            else
                g.setColor(decodeInt(5495, 2966564987944883196L));
            g.fillRect(left + manaOffset, (slot.posY - MenuView.lineHeight) + 1, (slot.mana * barWidth) / slot.maxMana, 6 * MenuView.scale - 1);
        }

    }

    private void drawEffects(Object a0[])
    {
        Graphics g = (Graphics)a0[0];
        for(int i = 0; i < effects.size(); i++)
        {
            Unit unit = (Unit)effects.elementAt(i);
            if(unit.height > 0)
            {
                GameStore.drawIcon(new Object[] {
                    g, new Integer(877), new Integer(unit.offsetY), new Integer(unit.offsetX), new Integer(3)
                });
                continue;
            }
            if(unit.visible)
                spriteSet.drawFrame(new Object[] {
                    new Integer(unit.offset / 5), new Integer(unit.offsetY), new Integer(unit.offsetX), new Integer(0), new Integer(3), g
                });
            else
            if(unit.speed >= 0) {
                spriteSet.drawFrame(new Object[] {
                    new Integer(unit.offset / 2 + 1), new Integer(unit.offsetY), new Integer(unit.offsetX), new Integer(0), new Integer(3), g
                });
            }
        }
    }

    public final void applyBoardUpdate(Object a0[])
    {
        byte abyte0[] = (byte[])a0[0];
        Position aposition[] = (Position[])a0[1];
        int i = ((Integer)a0[2]).intValue();
        Vector vector = (Vector)a0[3];
        for(int j = 0; j < abyte0.length; j++)
        {
            if(!isCellIndex(abyte0[j]))
                continue;
            cells[abyte0[j] / 8][abyte0[j] % 8].marked = true;
            if(GameCanvas.canvasHeight > 300)
            {
                boolean flag = false;
                for(int j1 = 0; j1 < hints.size(); j1++)
                {
                    Unit unit = (Unit)hints.elementAt(j1);
                    if(unit.type != cells[abyte0[j] / 8][abyte0[j] % 8].type)
                        continue;
                    unit.height += 20;
                    flag = true;
                    unit.speed++;
                    break;
                }

                if(!flag)
                {
                    Unit unit1 = new Unit();
                    unit1.type = cells[abyte0[j] / 8][abyte0[j] % 8].type;
                    unit1.height = decodeInt(13182, 3909110971394258422L);
                    unit1.speed = 1;
                    unit1.offset = selected;
                    hints.addElement(unit1);
                }
            }
        }

        if(selected == DebugToDeath.localPlayer.id)
        {
            resetCount = 0;
            retryOffered = false;
        }
        for(int k = 0; k < 8; k++)
        {
            for(int i1 = 0; i1 < 8; i1++)
                if(cells[k][i1].marked)
                {
                    cells[k][i1].marked = false;
                    spawnBurst(new Object[] {
                        new Integer(cells[k][i1].offsetY + 12), new Integer(cells[k][i1].offsetX + 12), new Integer(cells[k][i1].type)
                    });
                    cells[k][i1].type = -1;
                }

        }

        dropColumns(new Object[0]);
        for(int l = 0; l < aposition.length; l++)
        {
            int k1 = aposition[l].z;
            if(!isCellIndex(k1))
                continue;
            cells[k1 / 8][k1 % 8].type = aposition[l].animFrame;
        }

        if(i > 1)
            GameCanvas.addTextEffect(new Object[] {
                texts[1] + i, new Integer(GameCanvas.centerX), new Integer(GameCanvas.centerY), new Integer(-1), new Integer(1), new Integer(20)
            });
        if(vector.size() > 0)
        {
            for(int i1 = 0; i1 < vector.size(); i1++)
            {
                String s = (String)vector.elementAt(i1);
                GameCanvas.addTextEffect(new Object[] {
                    s, new Integer(GameCanvas.centerX), new Integer(GameCanvas.centerY + 40), new Integer(-1), new Integer(1), new Integer(i1 * 30)
                });
            }

        }
        for(int i2 = 0; i2 < 2; i2++)
        {
            Slot slot = (Slot)GameScreen2.slots.elementAt(i2);
            slot.setAnimation(new Object[] {
                new Integer(4)
            });
            if(slot.id != selected && slot.attackPower > 0)
            {
                Slot slot1 = GameScreen2.findSlot(new Object[] {
                    new Integer(selected)
                });
                if(slot1.actionState != -1)
                    slot1.moveTo(new Object[] {
                        new Integer(slot.posX), new Integer(slot.posY)
                    });
                slot1.actionState = -1;
                if(slot.shieldCount > 0)
                    slot.shieldBlink = (byte)decodeInt(21513, 2852428619045081734L);
            }
        }

        GameCanvas.closeDialog(new Object[0]);
    }

    public final void onSwipeStart(Object a0[])
    {
        int i = ((Integer)a0[0]).intValue();
        int j = ((Integer)a0[1]).intValue();
        int k = ((Integer)a0[2]).intValue();
        if(gameOver)
            return;
        Slot slot = GameScreen2.findSlot(new Object[] {
            new Integer(i)
        });
        if(slot != null && slot.animation == 4)
            slot.animation = 0;
        if(i == DebugToDeath.localPlayer.id)
        {
            pendingGameOver = true;
            markMatches(new Object[0]);
            fromMenu = true;
        } else
        {
            downItem = GameScreen2.idleState;
            rightItem = null;
            if(isCellIndex(j) && isCellIndex(k))
            {
                selectedIndex = j;
                cursorIndex = k;
                swapCells(new Object[0]);
            }
            if(i == -1)
            {
                swapping = false;
                selectedIndex = -1;
            }
        }
    }

    public final void onTouchEnd(Object a0[])
    {
        int i = ((Integer)a0[0]).intValue();
        if(gameOver)
            return;
        selectedIndex = -1;
        GameScreen2.elapsed = System.currentTimeMillis() + GameScreen2.retries * 1000;
        selected = i;
        fromMenu = false;
        if(i == DebugToDeath.localPlayer.id)
        {
            if(retryOffered)
            {
                retryOffered = false;
                resetCount++;
                if(resetCount >= 2)
                {
                    resetCount = 0;
                    GameScreen2.instance.onScrollChanged(new Object[] {
                        new Integer(0)
                    });
                    return;
                }
            }
            if(hasMove(new Object[0]))
            {
                rightItem = leaveAction;
                downItem = playState;
                if(ErrorReporter.autoPlay)
                    scheduleHint(new Object[0]);
            } else
            {
                Session2.getInstance(new Object[0]).reportNoMoves(new Object[0]);
            }
        } else
        {
            if(retryOffered)
            {
                retryOffered = false;
                resetCount++;
                if(resetCount >= 2)
                {
                    resetCount = 0;
                    GameScreen2.instance.onScrollChanged(new Object[] {
                        new Integer(0)
                    });
                    return;
                }
            }
            pendingGameOver = false;
            downItem = null;
            rightItem = null;
        }
    }

    public final void restoreBoard(Object a0[])
    {
        int i = ((Integer)a0[0]).intValue();
        byte abyte0[][] = (byte[][])a0[1];
        selected = i;
        if(i == DebugToDeath.localPlayer.id) {
            startPending = true;
        }
        loadBoard(new Object[] {
            abyte0
        });
        if(i == DebugToDeath.localPlayer.id)
        {
            if(ErrorReporter.autoPlay)
                armHintTimer(new Object[0]);
        }
    }

    public final void relayout(Object a0[])
    {
        super.relayout(new Object[0]);
        GameScreen2.active = false;
        gameOver = false;
        TextPanel.getInstance(new Object[0]).hide(new Object[0]);
        winnerId = -1;
        for(int i = 0; i < GameScreen2.slots.size(); i++)
        {
            Slot slot = (Slot)GameScreen2.slots.elementAt(i);
            slot.resetState(new Object[0]);
            slot.setAnimation(new Object[] {
                new Integer(4)
            });
        }

    }

    public final void showResultPopup(Object a0[])
    {
        Vector vector = (Vector)a0[0];
        TextPanel textpanel = TextPanel.getInstance(new Object[0]);
        textpanel.title = "";
        textpanel.cursor = GameCanvas.fontSmall.count(new Object[] {
            textpanel.title
        }) + 20 * MenuView.scale;
        if(textpanel.cursor < 50 + 20 * MenuView.scale)
            textpanel.cursor = 50 + 20 * MenuView.scale;
        textpanel.lines = vector;
        textpanel.panelWidth = (MenuView.padding << 1) + textpanel.lines.size() * MenuView.rowHeight + 10 + FontMetrics.colorIndex;
        textpanel.gap = 0;
        for(int i = 0; i < textpanel.lines.size(); i++)
        {
            String s = (String)textpanel.lines.elementAt(i);
            if(GameCanvas.fontSmall.count(new Object[] {
                s
            }) + 20 > textpanel.gap)
                textpanel.gap = GameCanvas.fontSmall.count(new Object[] {
                    s
                }) + 20;
        }

        if(textpanel.gap < 176)
            textpanel.gap = 176;
        if(GameCanvas.screenWidth >= 240 && textpanel.gap < 240 * MenuView.scale)
            textpanel.gap = 240 * MenuView.scale;
        textpanel.startX = (GameCanvas.screenWidth - textpanel.gap) / 2;
        textpanel.offsetY = (GameCanvas.canvasHeight - GameCanvas.extraHeight - textpanel.panelWidth) - 10;
        TextPanel.getInstance(new Object[0]).leftItem = new ActionItem(Strings.continueText, -1, this);
        downItem = GameScreen2.resultAction;
        rightItem = null;
        selected = -1;
        GameScreen2.clearHighlights(new Object[0]);
        sharedPanel = null;
        gameOver = true;
        resetCount = 0;
        retryOffered = false;
        if(ErrorReporter.autoPlay) {
            GameScreen2.instance.showItem(new Object[] {
                new Integer(3), new Integer(-1)
            });
            Session2.getInstance(new Object[0]).setBusy(new Object[] {
                new Boolean(true)
            });
            TokenTask tokentask = new TokenTask(this);
            DelayController.start(new Object[] {
                tokentask
            });
        }
    }

    public final void loadBoardRows(Object a0[])
    {
        byte abyte0[][] = (byte[][])a0[0];
        if(abyte0 == null || abyte0.length < 8)
            return;
        for(int i = 7; i >= 0; i--)
        {
            if(abyte0[i] == null || abyte0[i].length < 8 || cells[i] == null)
                return;
            for(int j = 7; j >= 0; j--)
            {
                if(cells[i][j] == null)
                    return;
                cells[i][j].type = abyte0[i][j];
            }

        }

        if(ErrorReporter.autoPlay && selected == DebugToDeath.localPlayer.id)
            armHintTimer(new Object[0]);
    }

    // Decodes the string table and the constant tables read by decodeInt and decodeLong.
    static {
        try {
            String[] decoded = new String[2];
            int count = 0;
            String data = "";
            int dataLength = "".length();
            char segmentLength = '\u0002';
            int pos = -1;
            while (data.length() > 0) {
                pos++;
                char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                    case 0:
                        mask = 1;
                        break;

                    case 1:
                        mask = 95;
                        break;

                    case 2:
                        mask = 65;
                        break;

                    case 3:
                        mask = 104;
                        break;

                    case 4:
                        mask = 89;
                        break;

                    case 5:
                        mask = 39;
                        break;

                    default:
                        mask = 38;
                        break;
                    }
                    chars[index] = (char) (chars[index] ^ (109 ^ mask));
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                pos += segmentLength;
                if (pos >= dataLength)
                    break;
                segmentLength = data.charAt(pos);
            }
            texts = decoded;

            long key = 6651078106090041395L;
            long[] values = new long[21];
            int valueCount = 0;
            String blob = "";
            int blobLength = "".length();
            int offset = 0;
            if (blob.length() > 0) do {
                byte[] bytes = blob.substring(offset, offset + 8).getBytes("");
                offset += 8;
                values[valueCount++] = readLong(bytes) ^ key;
            } while (offset < blobLength);
            blob = "";
            blobLength = "".length();
            offset = 0;
            if (blob.length() > 0) do {
                byte[] bytes = blob.substring(offset, offset + 8).getBytes("");
                offset += 8;
                values[valueCount++] = readLong(bytes) ^ key;
            } while (offset < blobLength);
            longValues = values;
            integerCache = new Integer[21];
            seedInt = decodeInt(7289, 812624323819330292L);

            key = 3488603209790762864L;
            long[] keys = new long[2];
            int keyCount = 0;
            blob = "";
            blobLength = "".length();
            offset = 0;
            if (blob.length() > 0) do {
                byte[] bytes = blob.substring(offset, offset + 8).getBytes("");
                offset += 8;
                keys[keyCount++] = readLong(bytes) ^ key;
            } while (offset < blobLength);
            longKeys = keys;
            longCache = new Long[2];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean isCellIndex(int index) {
        return index >= 0 && index < 64;
    }

    private static long readLong(byte[] bytes) {
        return (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
    }

    private static int decodeInt(int i, long l) {
        int index = i ^ (int) (l & 0x7fffL) ^ 0x4685;
        if (integerCache[index] == null)
            integerCache[index] = new Integer((int) (longValues[index] ^ l));
        return integerCache[index];
    }

    private static long decodeLong(int i, long l) {
        int j = (i ^ (int) l ^ 0x46d0) & 0x7fff;
        if (longCache[j] == null)
            longCache[j] = new Long(longKeys[j] ^ l);
        return longCache[j];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
