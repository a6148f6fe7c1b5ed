package unnamed;

import java.io.UnsupportedEncodingException;
import javax.microedition.lcdui.Graphics;

// On-screen touch keypad: a compact key grid plus an expandable 12-key pad
public final class MenuScreen8 {
    private int originX, originY, width, height, cellWidth, cellHeight;
    private int startX, startY, focusCellHeight, focusCellWidth, columns, rows, focusColumns, focusRows;
    private String[] labels, focusLabels, upperLabels, alternateLabels;
    private String[] activeLabels;
    private byte[] keyCodes;
    private int selectedIndex = -1;
    public boolean focused = false;
    private boolean pressing = false;
    private long pressTime;
    private String[] iconNames; private byte[] iconIds;
    private static final String[] text;
    private static final long[] intTable;
    private static final Integer[] intCache;
    private static final long[] longTable;
    private static final Long[] longCache;

    static {
        try {
            String[] decoded = new String[30];
            int count = decodeStrings("", '\u0004', 41, decoded, 0);
            decodeStrings("", '\u0005', 119, decoded, count);
            text = decoded;
            intTable = decodeLongs("", "", 4167273043806420616L, 15);
            intCache = new Integer[15];
            longTable = decodeLongs("", "", 6550820402472216062L, 4);
            longCache = new Long[4];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Splits a blob of length-prefixed pieces and unmasks each piece into out, starting at index
    private static int decodeStrings(String blob, int firstLength, int mask, String[] out, int index) {
        int length = firstLength;
        int pos = -1;
        if (blob.length() == 0) return index; while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + length).toCharArray();
            int k = 0;
            do {
                int salt;
                switch (k % 7) {
                    case 0: salt = 60; break;
                    case 1: salt = 59; break;
                    case 2: salt = 26; break;
                    case 3: salt = 61; break;
                    case 4: salt = 26; break;
                    case 5: salt = 48; break;
                    default: salt = 27; break;
                }
                chars[k] = (char) (chars[k] ^ (mask ^ salt));
                k++;
            } while (k < chars.length);
            out[index++] = new String(chars).intern();
            if ((pos += length) >= blob.length()) {
                return index;
            }
            length = blob.charAt(pos);
        }
    }

    // Reads both blobs as big-endian 8-byte values, each xored with mask
    private static long[] decodeLongs(String first, String second, long mask, int count) throws UnsupportedEncodingException {
        long[] values = new long[count];
        int index = 0;
        String[] blobs = { first, second };
        for (int n = 0; n < blobs.length; n++) {
            String blob = blobs[n];
            int pos = 0;
            if (blob.length() > 0) do {
                byte[] bytes = blob.substring(pos, pos + 8).getBytes("");
                pos += 8;
                long value = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                values[index++] = value ^ mask;
            } while (pos < blob.length());
        }
        return values;
    }

    public MenuScreen8() {
        iconNames = new String[]{ text[29], text[24], text[2], text[23] };
        iconIds = new byte[]{};
        if (main.GameCanvas.screenHeight >= main.GameCanvas.screenWidth) {
            main.GameCanvas.tiltFlag = false;
            height = (main.GameCanvas.screenHeight / 6) << 1;
            main.GameCanvas.screenHeight -= (int)height;
            originX = 0; originY = main.GameCanvas.screenHeight + 4;
            height -= 4;
            width = main.GameCanvas.screenWidth;
            cellWidth = width / 4; cellHeight = height / 2;
            startX = originX; startY = originY;
            focusCellHeight = height / 3; focusCellWidth = width / 4;
            columns = intConst(17028, 2993386695287160679L); rows = intConst(19513, 1583620686600253916L);
            focusColumns = intConst(12284, 7320336284587119128L); focusRows = intConst(20609, 9011296342355586406L);
            labels = new String[]{ "", text[27], text[4], "", text[17], text[6], text[9], text[7] };
            focusLabels = new String[]{ text[12], text[21], text[25], Strings.backLabel, text[14], text[8], text[16], Strings.closeLabel, text[11], text[1], text[22], "" };
            upperLabels = new String[12]; for (int i = 0; i < 12; i++) upperLabels[i] = focusLabels[i].toUpperCase();
            upperLabels[3] = focusLabels[3];
            alternateLabels = new String[]{ "", "", "", Strings.backLabel, "", "", "", Strings.closeLabel, "", "", "", "" };
            keyCodes = new byte[]{};
        } else {
            main.GameCanvas.tiltFlag = true;
            width = (main.GameCanvas.screenWidth / 6) << 1;
            main.GameCanvas.screenWidth -= (int)(width + 1);
            originY = 1;
            height = main.GameCanvas.instance.getHeight();
            originX = main.GameCanvas.screenWidth + 4;
            width -= 4;
            cellWidth = width / 2; cellHeight = height / 4;
            startX = originX; startY = originY;
            focusCellHeight = height / 4; focusCellWidth = width / 3;
            columns = intConst(29513, 3716402505298251435L); rows = intConst(12284, 7320336284587119128L);
            focusColumns = intConst(11733, 2745398535558090815L); focusRows = intConst(12284, 7320336284587119128L);
            labels = new String[]{ "", text[10], text[4], text[27], text[17], text[9], "", text[6] };
            focusLabels = new String[]{ text[5], text[19], text[3], text[15], text[0], text[18], text[20], text[26], text[28], Strings.closeLabel, "", Strings.backLabel };
            upperLabels = new String[12];
            for (int i = 0; i < 11; i++) upperLabels[i] = focusLabels[i].toUpperCase();
            upperLabels[11] = focusLabels[11];
            alternateLabels = new String[]{ "", "", "", "", "", "", "", "", "", Strings.closeLabel, "", Strings.backLabel };
            keyCodes = new byte[]{};
        }
        pressTime = longConst(23704, 6561700549884664492L);
        updateActiveLabels();
    }

    private static void handleBack() {
        if (main.GameCanvas.stateIndex > 0) {
            TextInput.instance.cancel(new Object[0]);
        } else if (OptionsCanvas.active) {
            OptionsCanvas.getInstance(new Object[0]).leftItem.execute(new Object[0]);
        } else {
            if (main.GameCanvas.currentScreen.leftItem != null) {
                if (main.GameCanvas.currentScreen.leftItem.name.equals(Strings.backLabel))
                    main.GameCanvas.currentScreen.leftItem.listener.execute(new Object[0]);
            }
        }
    }

    public final void update(Object[] args) {
        if (!focused) {
            if (pressing && main.GameCanvas.pointerReleasedFlag) {
                pressing = false;
                if (System.currentTimeMillis() / longConst(5760, 7268930312357712053L) - pressTime > longConst(29111, 4393931427669145472L)) {
                    TextInput.cycleCase(new Object[0]);
                    updateActiveLabels();
                } else { selectedIndex = -1; focused = true; }
            }
            if (main.GameCanvas.isPointerInRect(new Object[]{ new Integer(originX), new Integer(originY), new Integer(width), new Integer(height) })) {
                if (main.GameCanvas.pointerDown) {
                    int col = (main.GameCanvas.pointerX - originX) / cellWidth;
                    int row = (main.GameCanvas.pointerY - originY) / cellHeight;
                    selectedIndex = row * columns + col;
                    if (selectedIndex == 2) { pressTime = System.currentTimeMillis() / longConst(3004, 3942608776446741898L); pressing = true; }
                    else if (selectedIndex < keyCodes.length) {
                        main.GameCanvas.instance.keyPressed(keyCodes[selectedIndex]);
                    }
                    main.GameCanvas.pointerDown = false;
                }
                if (main.GameCanvas.pointerReleasedFlag && selectedIndex != -1) {
                    if (selectedIndex != 2 && selectedIndex < keyCodes.length)
                        main.GameCanvas.instance.keyReleased(keyCodes[selectedIndex]);
                    selectedIndex = -1; main.GameCanvas.pointerReleasedFlag = false;
                }
            }
        } else {
            if (main.GameCanvas.isPointerInRect(new Object[]{ new Integer(startX), new Integer(startY), new Integer(width), new Integer(height) })) {
                if (main.GameCanvas.pointerDown) {
                    int col = (main.GameCanvas.pointerX - startX) / focusCellWidth;
                    int row = (main.GameCanvas.pointerY - startY) / focusCellHeight;
                    selectedIndex = row * focusColumns + col;
                    if (main.GameCanvas.tiltFlag && selectedIndex < 9) {
                        main.GameCanvas.instance.keyPressed(selectedIndex + 49);
                    } else if (main.GameCanvas.tiltFlag || selectedIndex % 4 == 3) {
                        switch (selectedIndex) {
                            case 3:
                                handleBack(); break;
                            case 11:
                                if (main.GameCanvas.tiltFlag) handleBack();
                                else main.GameCanvas.instance.keyPressed(48);
                                break;
                            case 10:
                                main.GameCanvas.instance.keyPressed(48); break;
                            case 7: case 9:
                                focused = false; break;
                            default: break;
                        }
                    } else {
                        main.GameCanvas.instance.keyPressed(selectedIndex + 49 - selectedIndex / 4);
                    }
                    main.GameCanvas.pointerDown = false;
                }
                if (main.GameCanvas.pointerReleasedFlag && selectedIndex != -1) {
                    selectedIndex = -1; main.GameCanvas.pointerReleasedFlag = false;
                }
            }
        }
    }

    private void updateActiveLabels() {
        switch (TextInput.caseState) {
            case 0: case 1: activeLabels = focusLabels; break;
            case 2: activeLabels = upperLabels; break;
            case 3: activeLabels = alternateLabels; break;
        }
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // when set, each loop stops after its first item
        boolean stop = ControlFlag.isSet();
        g.setClip(originX - 4, originY - 4, width + 4, (int)height + 4);
        if (focused) {
            g.setClip(originX, originY, width, (int)height);
            FontMetrics.fillRectColor(new Object[]{ new Integer(startX), new Integer(startY), new Integer(width), new Integer(height), new Integer(intConst(30197, 4124149986176469020L)), g });
            g.setColor(1);
            g.drawRect(startX, startY, width - 1, (int)height - 1);
            for (int i = 1; i < focusColumns; i++) {
                g.fillRect(startX + i * focusCellWidth, startY, 1, (int)height);
                if (stop) break;
            }
            for (int i = 1; i < focusRows; i++) {
                g.fillRect(startX, startY + i * focusCellHeight, width, 1);
                if (stop) break;
            }
            for (int i = 0; i < upperLabels.length; i++) {
                int rx = startX + (i % focusColumns) * focusCellWidth;
                int ry = startY + (i / focusColumns) * focusCellHeight;
                g.setClip(rx, ry - 5, focusCellWidth, focusCellHeight + 5);
                if (selectedIndex == i) {
                    g.setColor(intConst(15327, 7313891679622153791L));
                    g.fillRect(startX + (i % focusColumns) * focusCellWidth + 1, ry + 1, focusCellWidth - 2, focusCellHeight - 2);
                }
                main.GameCanvas.fontSmall.open(new Object[]{ g, activeLabels[i], new Integer(startX + (i % focusColumns) * focusCellWidth + (focusCellWidth / 2)), new Integer(ry - 5 + (focusCellHeight / 2)), new Integer(2) });
                if (stop) break;
            }
        }

        if (!focused || stop) {
            // Draw grid
            g.setClip(originX - 4, originY - 4, width + 4, (int)height + 4);
            FontMetrics.fillRectColor(new Object[]{ new Integer(originX), new Integer(originY), new Integer(width), new Integer(height), new Integer(intConst(18426, 4682661853193583127L)), g });
            g.setColor(0);
            g.drawRect(originX, originY, width - 1, (int)height - 1);
            for (int i = 1; i < columns + 1; i++) {
                g.fillRect(originX + i * cellWidth, originY, 1, (int)height);
                if (stop) break;
            }
            for (int i = 1; i < rows; i++) {
                g.fillRect(originX, originY + i * cellHeight, width, 1);
                if (stop) break;
            }

            for (int i = 0; i < labels.length; i++) {
                if (selectedIndex == i) {
                    g.setColor(intConst(4701, 602519198063259573L));
                    g.fillRect(originX + (i % columns) * cellWidth + 1, originY + (i / columns) * cellHeight + 1, cellWidth - 2, cellHeight - 2);
                }
                int rx = originX + (i % columns) * cellWidth + (cellWidth / 2);
                int ry = originY + (i / columns) * cellHeight + (cellHeight / 2);
                if (labels[i].equals(text[13])) {
                    main.GameCanvas.fontSmall.open(new Object[]{ g, TextInput.hints[TextInput.caseState], new Integer(rx), new Integer(ry - 5), new Integer(2) });
                }
                if (!labels[i].equals(text[13]) || stop) {
                    for (int j = 0; j < 4; j++) {
                        if (labels[i].equals(iconNames[j]))
                            FontMetrics.skinRef.drawFrame(new Object[]{ new Integer(0), new Integer(rx), new Integer(ry), new Integer(iconIds[j]), new Integer(3), g });
                        if (stop) break;
                    }
                }
                if (stop) break;
            }
        }

        g.setClip(originX - 4, originY - 4, width + 4, (int)height + 4);
        g.setColor(intConst(7140, 7074356809305417226L));
        if (main.GameCanvas.tiltFlag) {
            g.drawRect(originX - 4, originY, 4, (int)height);
            g.setColor(intConst(17381, 2083439248542875146L));
            g.fillRect(originX - 4 + 1, originY + 1, 3, (int)height - 2);
            g.setColor(intConst(4951, 638998815591100086L));
            g.fillRect(originX - 4 + 3, originY + 1, 1, (int)height - 1);
        }
        if (!main.GameCanvas.tiltFlag || stop) {
            g.drawRect(originX, originY - 4, width, 4);
            g.setColor(intConst(12576, 1926660789847477452L));
            g.fillRect(originX + 1, originY - 4 + 1, width - 2, 3);
            g.setColor(intConst(5288, 6682682323534244174L));
            g.fillRect(originX + 1, originY - 4 + 3, width - 1, 1);
        }
    }

    private static int intConst(int id, long salt) {
        int index = id ^ (int) (salt & 0x7fffL) ^ 0x7de4;
        if (intCache[index] == null) {
            intCache[index] = new Integer((int) (intTable[index] ^ salt));
        }
        return intCache[index].intValue();
    }

    private static long longConst(int id, long salt) {
        int index = (id ^ (int) salt ^ 0x635) & 0x7fff;
        if (longCache[index] == null) {
            longCache[index] = new Long(longTable[index] ^ salt);
        }
        return longCache[index].longValue();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
