package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;

public final class DefaultScreen extends BaseScreen {

    public static DefaultScreen getInstance(Object aobj[]) {
        if (instance == null) {
            return instance = new DefaultScreen();
        } else {
            return instance;
        }
    }

    public final void onShow(Object aobj[]) {
        super.onShow(new Object[0]);
        layoutView(new Object[0]);
        scanIndex = 0;
        if (leftItem == null) {
            loadImages(new Object[0]);
        }
        clampScroll(new Object[0]);
    }

    public DefaultScreen() {
        String s = Texts.archiveName;
        ImageArchive.open(new Object[] {
            s
        });
        String s1 = strings[1];
        cursorImage = ImageArchive.getImage(new Object[] {
            s1
        });
        ImageArchive.release(new Object[0]);
        loadImages(new Object[0]);
        ColorUtil.loadSecrets(new Object[0]);
    }

    public final void showItem(Object aobj[]) {
        int i = ((Integer)aobj[0]).intValue();
        int j = ((Integer)aobj[1]).intValue();
        switch (i) {
        case 0:
            if (expanded && selection > 0) {
                String s1 = Texts.submitMessage;
                main.GameCanvas.openScreen(new Object[] {
                    s1
                });
                MenuScreen3.getInstance(new Object[0]).lastUpdateTime = System.currentTimeMillis();
                MenuScreen3.getInstance(new Object[0]).submitRegistration(new Object[0]);
                return;
            }
            if (!expanded) {
                expanded = true;
                layoutView(new Object[0]);
                int k = DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][cursor].length - 1;
                selection = 1 + ColorUtil.randomInt(new Object[] {
                    new Integer(k)
                });
                clampScroll(new Object[0]);
                return;
            } else {
                expanded = false;
                return;
            }

        case 1:
            loadLevels(new Object[0]);
            return;
        case 2:
            expanded = false;
            cursor = 0;
            selection = 0;
            MenuScreen3.getInstance(new Object[0]).createMenuItems(new Object[0]);
            break;
        }
    }

    public final void loadImages(Object aobj[]) {
        if (Texts.selectLabel != null) {
            if (main.GameCanvas.stateIndex == 0) {
                leftItem = new ActionItem(Texts.selectLabel, 0);
            }
            if (DebugToDeath.loadState == 0) {
                downItem = new ActionItem(Texts.loadLabel, 1);
            }
            rightItem = new ActionItem(Texts.resetLabel, 2);
        }
    }

    private void loadLevels(Object aobj[]) {
        while (true) {
            String s = Texts.loadingMessage;
            main.GameCanvas.openScreen(new Object[] {
                s
            });
            if (scanIndex >= DebugToDeath.sourceNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]].length) {
                String s2 = Texts.notFoundMessage;
                main.GameCanvas.openFile(new Object[] {
                    s2
                });
                scanIndex = 0;
                return;
            }
            String s1 = DebugToDeath.sourceNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][scanIndex];
            String s3;
            if ((s3 = DebugToDeath.fetchUrl(new Object[] {
                s1
            })) != null) {
                String as2[] = main.GameCanvas.fontSmall.entries(new Object[] {
                    s3,
                    ""
                });
                DebugToDeath.entryNumbers[SettingsCanvas.getInstance(new Object[0]).itemValues[4]] = new int[as2.length - 1][];
                DebugToDeath.entryKeys[SettingsCanvas.getInstance(new Object[0]).itemValues[4]] = new String[as2.length - 1][];
                DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]] = new String[as2.length - 1][];
                for (int l = 1; l < as2.length; l++) {
                    String as3[] = main.GameCanvas.fontSmall.entries(new Object[] {
                        as2[l],
                        "\n"
                    });
                    DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][l - 1] = new String[as3.length - 1];
                    DebugToDeath.entryKeys[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][l - 1] = new String[as3.length - 2];
                    DebugToDeath.entryNumbers[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][l - 1] = new int[as3.length - 2];
                    DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][l - 1][0] = as3[0];
                    for (int i1 = 1; i1 < as3.length - 1; i1++) {
                        String as4[] = main.GameCanvas.fontSmall.entries(new Object[] {
                            as3[i1],
                            ""
                        });
                        DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][l - 1][i1] = as4[0];
                        DebugToDeath.entryKeys[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][l - 1][i1 - 1] = as4[1];
                        as4[2] = as4[2].substring(0, as4[2].length() - 1);
                        DebugToDeath.entryNumbers[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][l - 1][i1 - 1] = Integer.parseInt(as4[2]);
                    }

                }

                GameStore.saveRoomData(new Object[0]);
                main.GameCanvas.closeDialog(new Object[0]);
                layoutView(new Object[0]);
                return;
            }
            scanIndex++;
        }
    }

    public final void layoutView(Object aobj[]) {
        if (main.GameCanvas.stateIndex > 0) {
            hideSelection = true;
        }
        int i = 176;
        if (176 > main.GameCanvas.screenWidth) {
            i = main.GameCanvas.screenWidth;
        }
        FontMetrics scrollList = FontMetrics.getInstance(new Object[0]);
        String s = Texts.listTitle;
        int k = i * MenuView.scale;
        int j = BaseScreen.rowHeight * 6;
        scrollList.configure(new Object[] {
            s, new Integer(k), new Integer(j), new Integer(1)
        });
        viewX = FontMetrics.getInstance(new Object[0]).originX + 4;
        viewY = FontMetrics.getInstance(new Object[0]).originY + FontMetrics.colorIndex + MenuView.itemCount;
        viewHeight = FontMetrics.getInstance(new Object[0]).boxHeight - (FontMetrics.colorIndex + (MenuView.itemCount << 1));
        scrollC = DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]].length * BaseScreen.rowHeight + (expanded ? DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][cursor].length * BaseScreen.rowHeight : 0) - viewHeight;
        scrollPos = 0;
        scrollTarget = 0;
        if (scrollC < 0) {
            scrollC = 0;
        }
    }

    public final void onHide(Object aobj[]) {
        if (flingVelocity != 0) {
            if (scrollTarget < 0 || scrollTarget > scrollC) {
                flingVelocity -= flingVelocity / 4;
                scrollTarget += flingVelocity / 20;
                if (flingVelocity / 10 <= 1) {
                    flingVelocity = 0;
                }
            }
            if (scrollTarget < 0) {
                if (scrollTarget < -viewHeight / 2) {
                    scrollTarget = -viewHeight / 2;
                    scrollPos = 0;
                    flingVelocity = 0;
                }
            } else if (scrollTarget > scrollC) {
                if (scrollTarget < scrollC + viewHeight / 2) {
                    scrollTarget = scrollC + viewHeight / 2;
                    scrollPos = scrollC;
                    flingVelocity = 0;
                }
            } else {
                scrollTarget += flingVelocity / 10;
            }
            scrollPos = scrollTarget;
            flingVelocity -= flingVelocity / 10;
            if (flingVelocity / 10 == 0) {
                flingVelocity = 0;
            }
        } else if (scrollTarget < 0) {
            scrollPos = 0;
        } else if (scrollTarget > scrollC) {
            scrollPos = scrollC;
        }
        if (scrollTarget != scrollPos) {
            scrollDelta = scrollPos - scrollTarget << 2;
            scrollVelocity += scrollDelta;
            scrollTarget += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }
        main.GameCanvas.layoutManager.update(new Object[0]);
    }

    private void setCursor(Object aobj[]) {
        cursor = ((Integer)aobj[0]).intValue();
        if (cursor >= DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]].length) {
            cursor = 0;
        }
        if (cursor < 0) {
            cursor = DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]].length - 1;
        }
    }

    public final void setSelection(Object aobj[]) {
        int i = ((Integer)aobj[0]).intValue();
        boolean flag = ((Boolean)aobj[1]).booleanValue();
        selection = i;
        if (selection >= DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][cursor].length || selection <= 0) {
            selection = 0;
            if (flag) {
                expanded = false;
                layoutView(new Object[0]);
            }
        }
    }

    public final void update(Object aobj[]) {
        boolean flag = BaseScreen.isChained();
        frameCounter++;
        boolean flag1 = flag;
        boolean flag2 = false;
        keys: {
            if (main.GameCanvas.consumeKey(new Object[] {
                new Integer(8)
            })) {
                flag2 = true;
                if (!expanded) {
                    int i = cursor + 1;
                    setCursor(new Object[] {
                        new Integer(i)
                    });
                    if (!flag1) {
                        break keys;
                    }
                }
                int i = selection + 1;
                setSelection(new Object[] {
                    new Integer(i), new Boolean(true)
                });
                if (!flag1) {
                    break keys;
                }
            }
            if (main.GameCanvas.consumeKey(new Object[] {
                new Integer(2)
            })) {
                flag2 = true;
                if (!expanded) {
                    int j = cursor - 1;
                    setCursor(new Object[] {
                        new Integer(j)
                    });
                    if (!flag1) {
                        break keys;
                    }
                }
                int k = selection - 1;
                setSelection(new Object[] {
                    new Integer(k), new Boolean(true)
                });
            }
        }
        if (main.GameCanvas.pointerPressedFlag && main.GameCanvas.pointInRect(new Object[] {
            new Integer(viewX), new Integer(viewY), new Integer(FontMetrics.getInstance(new Object[0]).boxWidth), new Integer(viewHeight)
        })) {
            main.GameCanvas.pointerPressedFlag = false;
            dragStart = scrollTarget;
            dragTrack = true;
            startTime = System.currentTimeMillis() / decodeLong(12260, 611054842738218106L);
        }
        drag: {
            if (dragTrack) {
                long l = System.currentTimeMillis() / decodeLong(18850, 3936427290882568766L) - startTime;
                int i1 = main.GameCanvas.deltaY(new Object[0]);
                if (main.GameCanvas.pointerDown) {
                    if (main.GameCanvas.frameCounter % 3 == 0) {
                        lastSampleY = main.GameCanvas.pointerY;
                        lastSampleFrame = frameCounter;
                    }
                    flingVelocity = 0;
                    int j1 = (scrollPos + main.GameCanvas.pointerY - viewY) / BaseScreen.rowHeight;
                    row: {
                        if (expanded) {
                            selection = j1 - cursor;
                            if (!flag1) {
                                break row;
                            }
                        }
                        if (j1 >= 0 && j1 < DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]].length) {
                            cursor = j1;
                        }
                    }
                    hold: {
                        if (ColorUtil.abs(new Object[] {
                            new Integer(i1)
                        }) >= 20 * MenuView.scale) {
                            hideSelection = true;
                            if (!flag1) {
                                break hold;
                            }
                        }
                        if (l > decodeLong(18850, 3936427290882568766L) && l < decodeLong(21485, 2858518470955493488L)) {
                            hideSelection = false;
                        }
                    }
                    if ((scrollPos = dragStart + i1) < 0 || scrollPos > scrollC) {
                        scrollPos = dragStart + i1 / 2;
                    }
                    scrollTarget = scrollPos;
                }
                if (main.GameCanvas.pointerReleasedFlag && main.GameCanvas.pointInRect(new Object[] {
                    new Integer(viewX), new Integer(viewY), new Integer(FontMetrics.getInstance(new Object[0]).boxWidth), new Integer(viewHeight)
                })) {
                    int k1 = (int)(frameCounter - lastSampleFrame);
                    int l1;
                    if (ColorUtil.abs(new Object[] {
                        new Integer(l1 = lastSampleY - main.GameCanvas.pointerY)
                    }) > 40 && k1 < 10 && scrollPos > 0 && scrollPos < scrollC) {
                        flingVelocity = l1 / k1 * 10;
                    }
                    lastSampleFrame = decodeLong(13566, 1203602681721524065L);
                    if (Math.abs(i1) < 20 * MenuView.scale) {
                        if (l <= decodeLong(18850, 3936427290882568766L)) {
                            hideSelection = false;
                        }
                        if (!hideSelection) {
                            int i2 = (scrollPos + main.GameCanvas.pointerY - viewY) / BaseScreen.rowHeight;
                            if (expanded) {
                                if (i2 - cursor > 0 && i2 - cursor < DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][cursor].length) {
                                    selection = i2 - cursor;
                                    showItem(new Object[] {
                                        new Integer(0), new Integer(-1)
                                    });
                                    if (!flag1) {
                                        break drag;
                                    }
                                }
                                if (i2 - cursor <= 0) {
                                    expanded = false;
                                    selection = 0;
                                    cursor = i2;
                                    flag2 = true;
                                }
                                if (i2 < DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][cursor].length + cursor || i2 >= DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][cursor].length - 1 + DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]].length) {
                                    break drag;
                                }
                                expanded = false;
                                selection = 0;
                                cursor = (i2 - DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][cursor].length) + 1;
                                flag2 = true;
                                if (!flag1) {
                                    break drag;
                                }
                            }
                            if (i2 >= 0 && i2 < DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]].length) {
                                cursor = i2;
                                showItem(new Object[] {
                                    new Integer(0), new Integer(-1)
                                });
                            }
                        }
                    }
                }
            }
        }
        if (main.GameCanvas.pointerReleasedFlag) {
            dragTrack = false;
        }
        if (flag2) {
            clampScroll(new Object[0]);
        }
        super.update(new Object[0]);
    }

    private void clampScroll(Object aobj[]) {
        scrollPos = (cursor + (expanded ? selection : 0)) * BaseScreen.rowHeight - viewHeight / 2 + BaseScreen.rowHeight / 2;
        if (scrollPos < 0) {
            scrollPos = 0;
        }
        if (scrollPos > scrollC) {
            scrollPos = scrollC;
        }
    }

    public final void paint(Object aobj[]) {
        Graphics g = (Graphics)aobj[0];
        main.GameCanvas.layoutManager.paintBackground(new Object[] {
            g
        });
        main.GameCanvas.layoutManager.paintObjects(new Object[] {
            g
        });
        main.GameCanvas.resetClip(new Object[] {
            g
        });
        FontMetrics.getInstance(new Object[0]).draw(new Object[] {
            g
        });
        if (DebugToDeath.state != null && !DebugToDeath.state.title.equals("")) {
            String s = Texts.titlePrefix + strings[0] + DebugToDeath.state.title;
            int k = FontMetrics.getInstance(new Object[0]).originX + FontMetrics.getInstance(new Object[0]).boxWidth / 2;
            int k1 = FontMetrics.getInstance(new Object[0]).originY - MenuView.holdKey;
            main.GameCanvas.fontMedium.open(new Object[] {
                g, s, new Integer(k), new Integer(k1), new Integer(2)
            });
        }
        g.translate(viewX, viewY);
        g.setClip(0, 0, FontMetrics.getInstance(new Object[0]).boxWidth - 9, FontMetrics.getInstance(new Object[0]).boxHeight - (FontMetrics.colorIndex + (MenuView.itemCount << 1)));
        g.translate(0, -scrollTarget);
        if (!hideSelection) {
            main.GameCanvas.resourceLoader.yieldTurn(new Object[] {
                g, new Integer(2 * MenuView.scale), new Integer(cursor * BaseScreen.rowHeight + (expanded ? selection * BaseScreen.rowHeight : 0)), new Integer((FontMetrics.getInstance(new Object[0]).boxWidth - 8) - 4 * MenuView.scale), new Integer(BaseScreen.rowHeight)
            });
        }
        int l = (BaseScreen.rowHeight - MenuView.pressedKey) / 2;
        for (int i1 = 0; i1 < DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]].length; i1++) {
            main.GameCanvas.fontSmall.open(new Object[] {
                g, DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][i1][0], new Integer(24 * MenuView.scale), new Integer(l), new Integer(0)
            });
            FontMetrics.fontRef.drawFrame(new Object[] {
                new Integer(0), new Integer(14 * MenuView.scale), new Integer(l + MenuView.pressedKey / 2), new Integer(5), new Integer(3), g
            });
            l += BaseScreen.rowHeight;
            if (expanded && cursor == i1) {
                for (int j1 = 1; j1 < DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][i1].length; j1++) {
                    main.GameCanvas.fontSmall.open(new Object[] {
                        g, DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][i1][j1], new Integer(36 * MenuView.scale), new Integer(l), new Integer(0)
                    });
                    g.drawImage(cursorImage, 24 * MenuView.scale, l + MenuView.pressedKey / 2, 3);
                    l += BaseScreen.rowHeight;
                }

            }
        }

        super.paint(new Object[] {
            g
        });
        main.GameCanvas.drawEmptyA(new Object[] {
            g
        });
    }

    public static DefaultScreen instance;
    public int cursor;
    private int selection;
    private Image cursorImage;
    private boolean expanded = false;
    private static int scrollPos;
    private static int scrollTarget;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int scrollC;
    private static int viewHeight;
    private static int viewX;
    private static int viewY;
    private int scanIndex = 0;
    private long startTime;
    private int flingVelocity;
    private boolean dragTrack;
    private int dragStart;
    private long frameCounter;
    private long lastSampleFrame;
    private int lastSampleY;
    private static final String strings[];

    // Decodes the length-prefixed, XOR-masked string table.
    static {
        try {
            String as[] = new String[2];
            int j = 0;
            String s = "";
            int length = "".length();
            char chunk = '\u0002';
            int pos = -1;
            while (s.length() > 0) {
                char ac[] = s.substring(++pos, pos + chunk).toCharArray();
                int i = 0;
                do {
                    int mask;
                    switch (i % 7) {
                    case 0:
                        mask = 82;
                        break;
                    case 1:
                        mask = 27;
                        break;
                    case 2:
                        mask = 17;
                        break;
                    case 3:
                        mask = 93;
                        break;
                    case 4:
                        mask = 53;
                        break;
                    case 5:
                        mask = 125;
                        break;
                    default:
                        mask = 89;
                        break;
                    }
                    ac[i] = (char) (ac[i] ^ (71 ^ mask));
                    i++;
                } while (i < ac.length);
                as[j++] = (new String(ac)).intern();
                if ((pos += chunk) >= length) {
                    break;
                }
                chunk = s.charAt(pos);
            }
            strings = as;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Returns the cached key-table entry selected by id, unmasked with mask.
    private static long decodeLong(int id, long mask) {
        int i = (id ^ (int) mask ^ 0x3b9c) & 0x7fff;
        if (keyCache[i] == null) {
            keyCache[i] = new Long(keyTable[i] ^ mask);
        }
        return keyCache[i].longValue();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final long keyTable[];
    private static final Long keyCache[];

    // Reads the key table as big-endian 8-byte blocks from two encoded parts.
    static {
        try {
            long j1 = 305144360231187607L;
            long table[] = new long[4];
            int n = 0;
            String parts[] = { "", "" };
            for (int p = 0; p < parts.length; p++) {
                int pos = 0;
                if (parts[p].length() > 0) do {
                    byte abyte1[] = parts[p].substring(pos, pos + 8).getBytes("");
                    pos += 8;
                    long value = (abyte1[0] & 0xffL) << 56 | (abyte1[1] & 0xffL) << 48 | (abyte1[2] & 0xffL) << 40
                            | (abyte1[3] & 0xffL) << 32 | (abyte1[4] & 0xffL) << 24 | (abyte1[5] & 0xffL) << 16
                            | (abyte1[6] & 0xffL) << 8 | abyte1[7] & 0xffL;
                    table[n++] = value ^ j1;
                } while (pos < parts[p].length());
            }
            keyTable = table;
            keyCache = new Long[4];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
