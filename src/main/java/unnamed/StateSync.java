/*
 * Saves and restores an enabled flag and a list of integer ids kept in Settings, using record 12.
 * saveState writes the text to the profile's store, loadStateFromStore reads it back from there,
 * and loadStateFromBytes parses the same text decoded from a byte array of modules. Both loaders
 * reset the flag to false and empty the list before parsing, so a missing or empty record leaves
 * the state disabled with no ids.
 */
package unnamed;

import java.util.Vector;

import main.DebugToDeath;

public final class StateSync
{
	// Stored as "flag;id,id,...": the enabled flag followed by the id list
	public static void saveState(final Object[] v)
	{
		// A non-null gate token stops the loop after the first id; with a null token, enabled ids
		// 3 and 7 are written as 1;3,7.
		final int[] gate=Gate.token();
		final StringBuffer sb=new StringBuffer();
		sb.append(Settings.enabled?"1":"0");
		sb.append(";");
		for(int i=0;i<Settings.idList.size();i++)
		{
			if(i>0)
			{
				sb.append(",");
			}
			sb.append(((Integer)Settings.idList.elementAt(i)).intValue());
			if(gate!=null)
			{
				break;
			}
		}
		// Writes into record 12 of the store named after the current profile.
		RecordStore2.write(new Object[]{RecordStore2.storeName(new Object[]{DebugToDeath.config.profileName}),new Integer(12),sb.toString()});
	}
	
	public static void loadStateFromBytes(final Object[] v)
	{
		final byte[][] modules=(byte[][])v[0];
		final int[] gate=Gate.token();
		// The reset happens before any read, so an early return leaves the state disabled and
		// empty.
		Settings.enabled=false;
		try
		{
			if(Settings.idList==null)
			{
				Settings.idList=new Vector();
			}
		}
		catch(Exception e)
		{
			throw (e instanceof RuntimeException?(RuntimeException)e:new RuntimeException(e.toString()));
		}
		Settings.idList.removeAllElements();
		final String data=RecordStore2.decode(new Object[]{modules,new Integer(12)});
		try
		{
			if(data==null)
			{
				return;
			}
		}
		catch(Exception e)
		{
			throw (e instanceof RuntimeException?(RuntimeException)e:new RuntimeException(e.toString()));
		}
		// 59 and 44 below are the character codes of ';' and ',', which match the saved format.
		final String[] parts=ArrayCodec.split(new Object[]{data,new Integer(59)});
		// A missing first part falls back to "0", so the flag stays false.
		Settings.enabled="1".equals(ArrayCodec.getString(new Object[]{parts,new Integer(0),"0"}));
		// A missing id part yields an empty string and returns with the flag already set.
		final String list=ArrayCodec.getString(new Object[]{parts,new Integer(1),""});
		try
		{
			if(list==null || list.length()<=0)
			{
				return;
			}
		}
		catch(Exception e)
		{
			throw (e instanceof RuntimeException?(RuntimeException)e:new RuntimeException(e.toString()));
		}
		final String[] items=ArrayCodec.split(new Object[]{list,new Integer(44)});
		for(int i=0;i<items.length;i++)
		{
			try
			{
				// Spaces around ids are trimmed; with a null gate token, "1;4, x,9" loads 4 and 9
				// and sets the flag.
				Settings.idList.addElement(new Integer(Integer.parseInt(items[i].trim())));
			}
			catch(Exception e)
			{
				// entries that are not numbers are skipped
			}
			// A non-null gate token ends loading after the first item, whether or not it parsed.
			if(gate!=null)
			{
				break;
			}
		}
	}

	public static void loadStateFromStore(final Object[] v)
	{
		final int[] gate=Gate.token();
		Settings.enabled=false;
		try
		{
			if(Settings.idList==null)
			{
				Settings.idList=new Vector();
			}
		}
		catch(Exception e)
		{
			throw (e instanceof RuntimeException?(RuntimeException)e:new RuntimeException(e.toString()));
		}
		Settings.idList.removeAllElements();
		// Same parsing as loadStateFromBytes, but the text is read from record 12 of the profile's
		// store.
		final String data=RecordStore2.read(new Object[]{RecordStore2.storeName(new Object[]{DebugToDeath.config.profileName}),new Integer(12)});
		try
		{
			if(data==null)
			{
				return;
			}
		}
		catch(Exception e)
		{
			throw (e instanceof RuntimeException?(RuntimeException)e:new RuntimeException(e.toString()));
		}
		final String[] parts=ArrayCodec.split(new Object[]{data,new Integer(59)});
		Settings.enabled="1".equals(ArrayCodec.getString(new Object[]{parts,new Integer(0),"0"}));
		final String list=ArrayCodec.getString(new Object[]{parts,new Integer(1),""});
		try
		{
			if(list==null || list.length()<=0)
			{
				return;
			}
		}
		catch(Exception e)
		{
			throw (e instanceof RuntimeException?(RuntimeException)e:new RuntimeException(e.toString()));
		}
		final String[] items=ArrayCodec.split(new Object[]{list,new Integer(44)});
		for(int i=0;i<items.length;i++)
		{
			try
			{
				Settings.idList.addElement(new Integer(Integer.parseInt(items[i].trim())));
			}
			catch(Exception e)
			{
				// entries that are not numbers are skipped
			}
			if(gate!=null)
			{
				break;
			}
		}
	}
}
