/*
 * Plays sound clips from in-memory byte arrays through one MIDP media Player, held by a shared
 * instance created at class load. addBuffer stores each clip under its numeric id as a string and
 * loads it. load releases the previous player before creating a new one, and starts it only when
 * the stored volume is positive. setVolume starts or stops the current player and scales the level
 * by 20. play either runs an AudioTask directly, opens a menu of actions wrapping it, or both,
 * depending on state and input.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import main.GameCanvas;

public final class SoundPlayer
{
  private int volume;
  private Player player;
  public static SoundPlayer instance;
  private Vector buffers;
  private Vector names;
  /**
   * A state of 0 makes play do nothing; 1 runs the audio task at once before the menu; any other
   * value goes straight to the menu.
   */
  int state = -1;
  
  private static final String[] strings;
  
  static
  {
    // Decodes the XOR-encoded string table; each entry is preceded by its length.
    String[] decoded = new String[3];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    char entryLength = '\n';
    int offset = -1;
    for (; encoded.length() > 0;)
    {
      offset++;
      char[] chars = encoded.substring(offset, offset + entryLength).toCharArray();
      int pos = 0;
      do
      {
        int key;
        switch (pos % 7)
        {
        case 0: 
          key = 58; break;
        case 1: 
          key = 107; break;
        case 2: 
          key = 122; break;
        case 3: 
          key = 100; break;
        case 4: 
          key = 55; break;
        case 5: 
          key = 98; break;
        default: 
          key = 54;
        }
        chars[pos] = ((char)(chars[pos] ^ (15 ^ key)));
        pos++;
      } while (pos < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += entryLength) >= encodedLength) {
        break;
      }
      entryLength = encoded.charAt(offset);
    }
    strings = decoded;
    instance = new SoundPlayer();
  }
  
  public final void play(Object[] paramArrayOfObject)
  {
    String str = (String)paramArrayOfObject[0];
    int i = ((Integer)paramArrayOfObject[1]).intValue();
    // When this is false, play returns right after running the task directly, so no menu is shown.
    boolean bool = Input.isEnabled();
    if (state != 0)
    {
      AudioTask localAudioTask = new AudioTask(this, (byte)i);
      if (state == 1)
      {
        localAudioTask.execute(new Object[0]);
        if (!bool) {
          return;
        }
      }
      Vector localVector = new Vector();
      if (MainScreen.battleRunning)
      {
        SettingsCanvas localMenuCache = SettingsCanvas.getInstance(new Object[0]);
        // During a battle the settings level is saved in tens, e.g. a level of 57 is saved as 5,
        // before the task runs.
        int j = SettingsCanvas.getInstance(new Object[0]).level / 10;
        localMenuCache.save(new Object[] { new Integer(j) });
        localAudioTask.execute(new Object[0]);
        if (!bool) {
          return;
        }
      }
      // Only three of the four entries receive the audio task; the ErrorHandler entry gets just
      // this player.
      localVector.addElement(new ActionItem(StringTable.labels[1], new DelayedAction(this, localAudioTask)));
      localVector.addElement(new ActionItem(StringTable.labels[2], new ActionRelay(this, localAudioTask)));
      localVector.addElement(new ActionItem(StringTable.menuLabel, new ErrorHandler(this)));
      localVector.addElement(new ActionItem(StringTable.labels[0], new ChainedAction(this, localAudioTask)));
      GameCanvas.openMenu(new Object[] { str, localVector });
    }
  }
  
  public final int indexOfName(Object[] paramArrayOfObject)
  {
    String str = (String)paramArrayOfObject[0];
    // A lookup on a fresh player returns -1 instead of failing on a null vector.
    if (names == null) {
      names = new Vector();
    }
    for (int i = 0; i < names.size(); i++) {
      if (((String)names.elementAt(i)).equals(str)) {
        return i;
      }
    }
    return -1;
  }
  
  public final void addBuffer(Object[] paramArrayOfObject)
  {
    byte[] arrayOfByte = (byte[])paramArrayOfObject[0];
    int i = ((Integer)paramArrayOfObject[1]).intValue();
    // Both vectors are created together so that a clip's index in names matches its index in
    // buffers.
    if (buffers == null)
    {
      buffers = new Vector();
      names = new Vector();
    }
    try
    {
      // The id is stored as decimal text, e.g. 12 becomes "12", which is the form indexOfName
      // expects.
      names.addElement("" + i);
      buffers.addElement(arrayOfByte);
      instance.load(new Object[] { arrayOfByte });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public final void release(Object[] paramArrayOfObject)
  {
    if (player == null) {
      return;
    }
    try
    {
      // 400 is Player.STARTED, so only a running player is stopped; close runs either way, and the
      // field still refers to the closed player.
      if (player.getState() == 400) {
        player.stop();
      }
    }
    catch (MediaException localMediaException)
    {
      localMediaException.printStackTrace();
    }
    player.close();
  }
  
  public final void load(Object[] paramArrayOfObject)
  {
    byte[] arrayOfByte = (byte[])paramArrayOfObject[0];
    release(new Object[0]);
    try
    {
      ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte);
      player = Manager.createPlayer(localByteArrayInputStream, strings[0]);
      
      // A loop count of 1 plays the clip once.
      player.setLoopCount(1);
      localByteArrayInputStream.close();
      // With a volume of zero or less the player is created but never started.
      if (volume <= 0) {
        return;
      }
      player.start();
      VolumeControl localVolumeControl = (VolumeControl)player.getControl(strings[2]);
      // The stored volume is multiplied by 20 for the 0–100 VolumeControl scale, e.g. volume 3
      // gives level 60.
      localVolumeControl.setLevel(volume * 20);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public final void setVolume(Object[] paramArrayOfObject)
  {
    int i = ((Integer)paramArrayOfObject[0]).intValue();
    boolean bool = Input.isActive();
    try
    {
      // 0 is Player.CLOSED; a closed or missing player is skipped, but the new volume is still
      // stored below.
      if ((player != null) && (player.getState() != 0))
      {
        if (i > 0)
        {
          player.start();
          VolumeControl localVolumeControl = (VolumeControl)player.getControl(strings[1]);
          localVolumeControl.setLevel(i * 20);
        }
        // With a positive volume but inactive input the player is started and then stopped
        // straight away.
        if ((i <= 0) || (!bool)) {
          player.stop();
        }
      }
    }
    catch (MediaException localMediaException)
    {
      localMediaException.printStackTrace();
    }
    // Stored even if a media call failed, so the next load uses this level.
    volume = i;
  }
  
  static Vector getBuffers(Object[] paramArrayOfObject)
  {
    // Returns another player's buffers, which stay null until its first addBuffer.
    return ((SoundPlayer)paramArrayOfObject[0]).buffers;
  }
}
