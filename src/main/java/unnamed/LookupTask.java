/*
 * Runs a lookup. It sets shared flags, reports the camera id and waits on Flags3.sleepLock, then
 * continues only if Flags3.running was set again during that wait. A code from MenuHelpers and the
 * list of available ids pick a tab id. With a tab, it reports the tab and navigates to a randomly
 * picked pair. With no tab, it sets config option 13, sends one packet for the code, and then
 * applies a resolved option value. Wait values come from lookupKey, which decodes them through a
 * table built once when the class loads.
 */
package unnamed;

import main.DebugToDeath;

final class LookupTask implements Runnable {

    /**
     * Built once at class load from two literals by parseKeyLiteral. keyCache has one slot per
     * table word and is filled lazily by lookupKey.
     */
    private static final long[] keyWords = parseKeyLiteral("", "");
    private static final Long[] keyCache = new Long[keyWords.length];

    public void run() {
        MenuView[] views = BoardFactory.getViews();
        MenuHelpers.enabled = true;
        Navigator.getInstance(new Object[0]).setPriority(new Object[]{new Integer(2), new Integer(-1)});
        // The code is computed before the flags change below. It drives both the tab choice and
        // the packet choice later in run.
        final int code = MenuHelpers.selectCodeC(new Object[]{new Integer(Settings2.retryCount)});
        Flags3.running = false;
        FontRenderer.locked = true;
        DebugReporter.getInstance(new Object[0]).sendQueuedInt(new Object[]{new Integer(DebugToDeath.camera.id)});
        // Flags3.running was just cleared. Work continues only if something else sets it true
        // while this wait lasts.
        Flags3.waitTimeout(new Object[]{Flags3.sleepLock, new Integer(5000)});

        if (!Flags3.running) {
            DebugReporter.getInstance(new Object[0]).sendQueuedInt(new Object[]{new Integer(DebugToDeath.camera.id)});
            return;
        }
        // Stays -1 when no tab is chosen. Code 442 takes the first available of 446, 445 and 442,
        // in that order. Code 445 takes 446, else 445. Code 446 takes only 446. Any other code
        // leaves -1. For example, code 445 with only 442 available ends with -1.
        int selectedTabId = -1;

        // the null checks on views never change the result at runtime
        resolve:
        {
            checkAll:
            {
                switch (code) {
                    case 442:
                        break checkAll;
                    case 445:
                        break;
                    case 446:
                        if (MenuHelpers.containsId(new Object[]{DebugToDeath.availableIds, new Integer(446)})) {
                            selectedTabId = 446;
                            if (views == null) {
                                break;
                            }
                        }
                        break resolve;
                    default:
                        break resolve;
                }
                if (MenuHelpers.containsId(new Object[]{DebugToDeath.availableIds, new Integer(446)})) {
                    selectedTabId = 446;
                    if (views != null) {
                        break resolve;
                    }
                }
                if (!MenuHelpers.containsId(new Object[]{DebugToDeath.availableIds, new Integer(445)})) {
                    break resolve;
                }
                selectedTabId = 445;
                if (views != null) {
                    break resolve;
                }
            }
            if (MenuHelpers.containsId(new Object[]{DebugToDeath.availableIds, new Integer(446)})) {
                selectedTabId = 446;
                if (views != null) {
                    break resolve;
                }
            }
            if (MenuHelpers.containsId(new Object[]{DebugToDeath.availableIds, new Integer(445)})) {
                selectedTabId = 445;
                if (views != null) {
                    break resolve;
                }
            }
            if (MenuHelpers.containsId(new Object[]{DebugToDeath.availableIds, new Integer(442)})) {
                selectedTabId = 442;
            }
        }

        if (selectedTabId != -1) {
            MenuHelpers.enabled = false;
            // The tab id is narrowed to short before it is sent with the value 1.
            DebugReporter.getInstance(new Object[0]).resetStreamAndSend(new Object[]{new Integer((short) selectedTabId), new Integer(1)});

            DelayController.waitUntilStopped(new Object[]{new Long(lookupKey(12434, 266267664948715644L))});

            // If Config.shouldUse holds for FontRenderer.optionId, the value is the board name's
            // code, or selectCodeA when there is no board name. Otherwise it is always
            // selectCodeA.
            int configScale;
            scaleResolved:
            {
                if (Config.shouldUse(new Object[]{new Integer(FontRenderer.optionId)})) {
                    int resolved;
                    if (BoardFactory.boardName != null) {
                        resolved = BoardFactory.codeOf(new Object[]{BoardFactory.boardName});
                    } else {
                        resolved = MenuHelpers.selectCodeA(new Object[]{new Integer(Settings2.codeIndex)});
                    }
                    configScale = resolved;
                    if (views != null) {
                        break scaleResolved;
                    }
                }
                configScale = MenuHelpers.selectCodeA(new Object[]{new Integer(Settings2.codeIndex)});
            }
            pick:
            {
                // Value 14 navigates with pickRandomArray(0), 15 with pickRandomArray(1) and 16
                // with pickRandomArray(2). Any other value returns without navigating. navigate
                // uses elements 0 and 1, so each picked array needs at least two entries.
                switch (configScale) {
                    case 14: {
                        int[] mal = MenuHelpers.pickRandomArray(new Object[]{new Integer(0)});
                        Navigator.getInstance(new Object[0]).navigate(new Object[]{new Integer(mal[0]), new Integer(mal[1])});
                        if (views == null) {
                            break;
                        }
                        return;
                    }
                    case 15:
                        break;
                    case 16:
                        break pick;
                    default:
                        return;
                }
                int[] mal = MenuHelpers.pickRandomArray(new Object[]{new Integer(1)});
                Navigator.getInstance(new Object[0]).navigate(new Object[]{new Integer(mal[0]), new Integer(mal[1])});
                if (views != null) {
                    return;
                }
            }
            int[] mal = MenuHelpers.pickRandomArray(new Object[]{new Integer(2)});
            Navigator.getInstance(new Object[0]).navigate(new Object[]{new Integer(mal[0]), new Integer(mal[1])});
            return;
        }

        // The no-tab path: wait, set option 13 to -1, wait again, then send one packet chosen by
        // the code.
        DelayController.waitUntilStopped(new Object[]{new Long(lookupKey(10228, 2785019372565657368L))});
        Config.setOption(new Object[]{new Integer(13), new Integer(-1)});
        DelayController.waitUntilStopped(new Object[]{new Long(lookupKey(230, 8972138835994857483L))});
        send:
        {
            sendLast:
            {
                // Code 442 writes (442, 1), 445 writes (445, 2) and 446 writes (446, 2). Any other
                // code writes nothing.
                switch (code) {
                    case 442:
                        PacketWriter3.getInstance(new Object[0]).writeShortAndByte(new Object[]{new Integer(442), new Integer(1)});
                        if (views == null) {
                            break;
                        }
                        break send;
                    case 445:
                        break;
                    case 446:
                        break sendLast;
                    default:
                        break send;
                }
                PacketWriter3.getInstance(new Object[0]).writeShortAndByte(new Object[]{new Integer(445), new Integer(2)});
                if (views != null) {
                    break send;
                }
            }
            PacketWriter3.getInstance(new Object[0]).writeShortAndByte(new Object[]{new Integer(446), new Integer(2)});
        }
        DelayController.waitUntilStopped(new Object[]{new Long(lookupKey(31532, 8270702824754916291L))});

        // Resolved the same way as on the tab path. It then replaces the -1 written to option 13
        // earlier.
        int configScale;
        scaleResolved:
        {
            if (Config.shouldUse(new Object[]{new Integer(FontRenderer.optionId)})) {
                int resolved;
                if (BoardFactory.boardName != null) {
                    resolved = BoardFactory.codeOf(new Object[]{BoardFactory.boardName});
                } else {
                    resolved = MenuHelpers.selectCodeA(new Object[]{new Integer(Settings2.codeIndex)});
                }
                configScale = resolved;
                if (views != null) {
                    break scaleResolved;
                }
            }
            configScale = MenuHelpers.selectCodeA(new Object[]{new Integer(Settings2.codeIndex)});
        }

        MenuHelpers.enabled = false;
        Config.setOption(new Object[]{new Integer(configScale), new Integer(-1)});

    }

    // returns the decoded key for the given id, caching it on first use
    private static long lookupKey(int id, long key) {
        // The slot is id XOR the low 32 bits of key XOR 20717, masked to 0..32767. For example, id
        // 1 with key 2 gives 3 ^ 20717 = 20718.
        int idx = (id ^ (int) key ^ 20717) & 32767;
        // The cache is keyed only by slot, so the first key used for a slot fixes the value every
        // later call for that slot returns.
        if (keyCache[idx] == null) {
            keyCache[idx] = new Long(keyWords[idx] ^ key);
        }
        return keyCache[idx];
    }

    // decodes both strings, 8 bytes per key word, into the key table
    private static long[] parseKeyLiteral(final String first, final String second) {
        // Each 8-character chunk is read big-endian into a long and XORed with this mask.
        final long mask = 3392944412415380479L;
        final long[] result = new long[4];
        int idx = 0;
        int pos = 0;

        String src = first;
        int length = src.length();
        boolean lastPart = false;
        try {
            // A zero-length first string returns the table before any chunk is read.
            if (src.length() == 0) return result; while (true) {
                final byte[] chunk = src.substring(pos, pos + 8).getBytes("");
                pos += 8;
                final long word = ((chunk[0] & 0xFFL) << 56) | ((chunk[1] & 0xFFL) << 48)
                        | ((chunk[2] & 0xFFL) << 40) | ((chunk[3] & 0xFFL) << 32)
                        | ((chunk[4] & 0xFFL) << 24) | ((chunk[5] & 0xFFL) << 16)
                        | ((chunk[6] & 0xFFL) << 8) | (chunk[7] & 0xFFL);

                result[idx++] = word ^ mask;

                // When the first string is used up, reading moves on to the second. When the
                // second is used up, the table is returned. Each length must be a multiple of 8,
                // and there can be at most four chunks in total, or substring or the array store
                // throws.
                if (pos < length) {
                    continue;
                }
                if (lastPart) {
                    return result;
                }
                src = second;
                length = src.length();
                pos = 0;
                lastPart = true;
            }
        } catch (Throwable thrown) {
            // Any failure, including a checked encoding exception, is rethrown unchanged without
            // being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable itself is thrown. The
     * RuntimeException return type lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
