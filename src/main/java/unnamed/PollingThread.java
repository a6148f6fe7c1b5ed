package unnamed;

import main.GameCanvas;

public class PollingThread
implements Runnable {
    public static TextInput[] workers;
    private static Thread thread;
    private static volatile boolean running;
    private static int iterations;
    public static MainScreen session;
    private static final String[] fileName;
    private static final long sleepMillis;

    @Override
    public void run() {
        MenuView[] menuViewArray = BoardFactory.getViews();
        try {
            int i = 0;
            while (i < iterations && running) {
                DebugReporter object = DebugReporter.getInstance(new Object[0]);
                short s = (short) Settings.requestCode;
                Object[] objectArray2 = new Object[2];
                objectArray2[1] = new Integer(1);
                objectArray2[0] = new Integer(s);
                object.resetStreamAndSend(objectArray2);
                try {
                    Thread.sleep(sleepMillis);
                }
                catch (Exception exception) {
                    if (menuViewArray != null) break;
                }
                i++;
                if (menuViewArray == null) break;
            }
            MainScreen mainScreen = MainScreen.getInstance(new Object[0]);
            mainScreen.showMenu(new Object[0]);
            String string = fileName[3] + iterations;
            GameCanvas.openFile(new Object[]{string});
        }
        catch (Throwable throwable) {
            // any failure just ends the polling
        }
        synchronized (PollingThread.class) {
            if (thread == Thread.currentThread()) {
                running = false;
            }
        }
    }

    public static synchronized void start(Object[] objectArray) {
        int n = (Integer)objectArray[0];
        if (running) {
            return;
        }
        iterations = n;
        running = true;
        Runnable runnable = new PollingThread();
        thread = new Thread(runnable, "");
        thread.start();
    }

    public static void launch(Object[] objectArray) {
        int n = 0;
        workers = new TextInput[1];
        MenuView[] menuViewArray = BoardFactory.getViews();
        while (n < 1) {
            PollingThread.workers[n] = new TextInput();
            TextInput textInput = PollingThread.workers[n];
            Object[] objectArray2 = new Object[]{new Integer(40)};
            textInput.setMaxLength(objectArray2);
            PollingThread.workers[n].setInputMode(new Object[]{new Integer(3)});
            PollingThread.workers[n].setFocus(new Object[]{new Boolean(false)});
            ++n;
            if (menuViewArray == null) break;
        }
        ActionItem action = new ActionItem(fileName[2], new IntParseAction(session, workers));
        MenuScreen4 menuScreen = MenuScreen4.getInstance(new Object[0]);
        TextInput[] inputs = workers;
        String title = fileName[4];
        String[][] labels = new String[][]{new String[]{fileName[1], fileName[0]}};
        menuScreen.setup(new Object[]{inputs, title, labels, action});
        GameCanvas.popupScreen = MenuScreen4.getInstance(new Object[0]);
    }

    public static void stop(Object[] objectArray) {
        running = false;
        try {
            if (thread != null) {
                thread.interrupt();
            }
        }
        catch (Exception exception) {
            // interrupting is best effort
        }
    }

    static {
        // decode the string table: length-prefixed parts, each xor-masked
        String[] stringArray = new String[6];
        int n = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u0005';
        int pos = -1;
        int key = 59;
        boolean lastPart = false;
        while (packed.length() > 0) {
            pos++;
            char[] cArray = packed.substring(pos, pos + partLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0: {
                        mask = 92;
                        break;
                    }
                    case 1: {
                        mask = 23;
                        break;
                    }
                    case 2: {
                        mask = 87;
                        break;
                    }
                    case 3: {
                        mask = 14;
                        break;
                    }
                    case 4: {
                        mask = 92;
                        break;
                    }
                    case 5: {
                        mask = 3;
                        break;
                    }
                    default: {
                        mask = 54;
                    }
                }
                cArray[j] = (char) (cArray[j] ^ (key ^ mask));
                j++;
            } while (j < cArray.length);
            stringArray[n++] = new String(cArray).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            partLength = '\u000b';
            pos = -1;
            key = 70;
            lastPart = true;
        }
        fileName = stringArray;
        sleepMillis = 500L;
        running = false;
        iterations = 0;
    }
}
