package main;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AppBootstrap;
import unnamed.Config4;
import unnamed.ColorUtil;
import unnamed.ConfigBlock;
import unnamed.GameScreen3;
import unnamed.GameStore;
import unnamed.Manager2;
import unnamed.MenuView;
import unnamed.Slot;

public class DebugToDeath extends MIDlet
{
    private static Display display;
    private static GameCanvas canvas;
    public static DebugToDeath instance;
    
    private static final String[] stringTable;
    private static final Integer[] intCache;
    private static final long[] keyMasks;
    public static int keyCode, counter;
    public static byte buildMode;
    public static Slot state;
    public static Slot player = new Slot(), localPlayer = player, current = player, currentSlot = player;
    public static String title,sourceUrl, configText;
    public static String[][][] menuLabels,urlTable;
    public static int[][][] sizeTable;
    public static final String[][] keyPairs;
    public static ConfigBlock manager;
    public static Vector pending;
    public static Slot playerSlot = player, game = player, enemySlot = new Slot(), camera = new Slot(), viewport = new Slot();
    public static ClientConfig config = new ClientConfig();
    public static String[][][] entryNames = new String[2][][], entryKeys = new String[2][][];
    public static int[][][] entryNumbers = new int[2][][];
    public static String[][] sourceNames = new String[][]{new String[0], new String[0]};
    public static int tokenSeed, mode, clientId, language, platform, level, loadState;
    public static String tokenHead, tokenTail, message, buildVersion, recordKey, lastTextPrefix = "", levelPrefix = "", titleKey, report = "", savedText = "";
    public static byte savedOption;
    public static int[] availableIds = new int[0];
    public static Vector entities = new Vector();
    public static Slot defaultTarget;
    public static String serverHost;
    public static int serverPort;
    public String storeName, saveName, name, profileName;
    public int[] counters = new int[4];
    public String[] details = new String[4];
    public int statusValue;

    /** The client's settings that the server and the record stores give. */
    public static final class ClientConfig
    {
        public String version = "", endpoint, storeKey, profileName, updateInfo = "";
        public String[] infoLines = new String[3];
        public int[] values = new int[4];
        public int displayMode, frameCount, selectedId;
        public int firstSetting, secondSetting;
        public boolean loading;
    }
    
    static
    {
        try
        {
            // The string table is packed into two blocks of length-prefixed segments, each block with its own key
            String[] strings = new String[22];
            int count = 0;
            String packed = "";
            int packedLength = packed.length();
            int segmentLength = 14;
            int pos = -1;
            int key = 127;
            boolean lastBlock = false;
            while (packed.length() > 0)
            {
                pos++;
                strings[count++] = decode(packed.substring(pos, pos + segmentLength), key);
                if ((pos += segmentLength) < packedLength)
                {
                    segmentLength = packed.charAt(pos);
                    continue;
                }
                if (lastBlock)
                {
                    break;
                }
                lastBlock = true;
                packed = "";
                packedLength = packed.length();
                segmentLength = 37;
                pos = -1;
                key = 74;
            }
            stringTable = strings;

            long salt = 7089103510882583765L;
            long[] masks = new long[2];
            int index = 0;
            String packedMasks = "";
            int packedMasksLength = packedMasks.length();
            int offset = 0;
            if (packedMasks.length() > 0) do
            {
                int start = offset;
                offset += 8;
                byte[] data = packedMasks.substring(start, offset).getBytes("");
                masks[index++] =
                    (((long)data[0] & 0xffL) << 56
                    | ((long)data[1] & 0xffL) << 48
                    | ((long)data[2] & 0xffL) << 40
                    | ((long)data[3] & 0xffL) << 32
                    | ((long)data[4] & 0xffL) << 24
                    | ((long)data[5] & 0xffL) << 16
                    | ((long)data[6] & 0xffL) << 8
                    | ((long)data[7] & 0xffL)) ^ salt;
            }
            while (offset < packedMasksLength);
            keyMasks = masks;
            intCache = new Integer[2];

            menuLabels=new String[][][]
            {
                {
                    {
                        stringTable[7],
                        stringTable[19],
                        stringTable[18],
                    }
                }
            };
            
            urlTable=new String[][][]
            {
                {
                    {
                        stringTable[0],
                        stringTable[14],
                    }
                }
            };
            
            sizeTable=new int[][][]
            {
                {
                    {
                        0x4aB8,
                        0x4aB8,
                    }
                }
            };

            // The built-in server list (one group of two servers) is the server screen's list for the first language.
            entryNames[0] = menuLabels[0];
            entryKeys[0] = urlTable[0];
            entryNumbers[0] = sizeTable[0];

            keyPairs=new String[][]
            {
                {
                    stringTable[20],
                    stringTable[13],
                },
                {
                    stringTable[16],
                    stringTable[10],
                }
            };
            keyCode = lookupKey(17038, 5348642507299028661L);
            buildMode = -1;
        }
        catch (Throwable t)
        {
            throw rethrow(t);
        }
    }
	
    public DebugToDeath()
    {
        super();
        
        String[] temp = GameCanvas.getTitles();
        
    	instance=this;
        serverHost = getAppProperty("Server-Host");
        String port = getAppProperty("Server-Port");
        serverPort = port == null ? 0 : Integer.parseInt(port.trim());
    	
        StringBuffer sb = new StringBuffer();
    	try
    	{
        InputStream is = this.getClass().getResourceAsStream(stringTable[3]);
    		int c;
            while((c = is.read()) != -1)
            {
                sb.append((char)c);
                if (temp == null)
                {
                    MenuView.setEnabled( MenuView.isDisabled());
                    break;
                }
            }
    		buildMode = Byte.parseByte(sb.toString());
    	}
    	catch (Exception e){e.printStackTrace();}
    	
        if (buildMode == -1)
        {
            GameStore.loadSettings(new Object[0]);
        }
        
        String key=stringTable[2];
        sb = new StringBuffer();
    	try
    	{
        InputStream is = ColorUtil.getResourceStream(new Object[]{key}); 
    		int c;
            while ((c = is.read()) != -1)
            {
                sb.append((char)c);
                if (temp == null)
                {
                    break;
                }
            }
    		configText = sb.toString();
    	}
    	catch (Exception e){}
        
        
        canvas = new GameCanvas();
        canvas.startThread(new Object[0]);
        
    	state=new Slot();
    	manager=new ConfigBlock();
    	
        GameScreen3.getInstance(new Object[0]).onShow(new Object[0]);
    	canvas.sizeChanged(0,0);
        canvas.resize(new Object[0]);
        
        
        Display.getDisplay(this).setCurrent(canvas);
        
        Config4 config = Config4.getInstance(new Object[0]);
        Manager2 configManager = Manager2.getInstance(new Object[0]);
        config.setManager(new Object[]{configManager});
        
		String cookie = ColorUtil.loadText(new Object[]{stringTable[17]});
        
		if(cookie==null || !cookie.equals(stringTable[4]))
		GameStore.deleteAllStores(new Object[0]);
        
        DeathWatcher m = new DeathWatcher(this);
        m.start();
        
    }
    
    public void destroyApp(boolean unconditional) 
    {
    	AppBootstrap.engine.disconnect(new Object[0]);
    	instance.notifyDestroyed();
    }
    public static void quit(Object[] args)
    {
    	instance.destroyApp(true);
    }
    protected void pauseApp() {}
    protected void startApp(){display=Display.getDisplay(this);display.setCurrent(canvas);}
    public static void logMessage(Object[] args)
    {
    	String title = (String) args[0];
    	String body = (String) args[1];
    }
    public static String fetchUrl(Object[] args)
    {
        String urlStr = (String) args[0];
        
        String[] temp = GameCanvas.getTitles();
        
        HttpConnection httpConnection = null;
        InputStream inputStream = null;
        String response = null;

        try
        {
            httpConnection = (HttpConnection)Connector.open(urlStr);
            httpConnection.setRequestMethod(stringTable[21]);
            httpConnection.setRequestProperty(stringTable[9], stringTable[1]);
            httpConnection.setRequestProperty(stringTable[5], stringTable[8]);

            int statusCode = httpConnection.getResponseCode();
            if (statusCode == HttpConnection.HTTP_OK)
            {
                inputStream = httpConnection.openInputStream();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                int bytesRead = 0;

                while ((bytesRead = inputStream.read(buffer)) != -1)
                {
                    if (bytesRead > 0)
                    {
                        baos.write(buffer, 0, bytesRead);
                        if (temp == null)
                        {
                            break;
                        }
                    }
                }

                inputStream.close();
                httpConnection.close();
                response = new String(baos.toByteArray(), stringTable[15]);
                
                if(response.length()>0 && response.charAt(0)==lookupKey(16605, 2346608888934497511L))
                return response.substring(1);
                return response;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            response = null;
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
            response = null;
        }

        return response;
    }
    
    public static void showName(Object[] args)
    {
        GameCanvas.openConfirm(new Object[]{args[0]});
    }

    public static void showTitleHint(Object[] args)
    {
        String subtitle = (String) args[0];
        String hint = (String) args[1];
        GameCanvas.openFile(new Object[]{subtitle == null ? hint : hint == null ? subtitle : subtitle + '\n' + hint});
    }

    public static void openLink(Object[] args)
    {
        String urlStr = (String) args[0];
        String nativePlatform = System.getProperty(stringTable[6]);
        
        if (nativePlatform != null)
        {
            if (nativePlatform.equalsIgnoreCase(stringTable[11]))
            {
                try
                {
                    Runtime.getRuntime().exec(stringTable[12]+urlStr);
                }
                catch (IOException ioe)
                {
                }
                return;
            }
        }
        
        try {
            instance.platformRequest(urlStr);
        }
        catch (ConnectionNotFoundException cnfe) {
        }
        instance.notifyDestroyed(); 
	}
    
    private static int lookupKey(int extraData, long dividend)
    {
        int index = extraData ^ ((int)(dividend & 0x7fffL)) ^ 0x3c3a;
        if (intCache[index] == null)
        intCache[index] = new Integer((int)(keyMasks[index] ^ dividend));
        return intCache[index].intValue();
    }

    private static String decode(String segment, int key)
    {
        char[] chars = segment.toCharArray();
        int i = 0;
        do
        {
            int holder;
            switch (i%7)
            {
                case 0:holder=0x43;break;
                case 1:holder=0x18;break;
                case 2:holder=0x29;break;
                case 3:holder=0x36;break;
                case 4:holder=0x5a;break;
                case 5:holder=0x52;break;
                default:holder=0x58;break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ holder));
            i++;
        }
        while (i < chars.length);
        return new String(chars).intern();
    }

    // Rethrows any throwable unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
