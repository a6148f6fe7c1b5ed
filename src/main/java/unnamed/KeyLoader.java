/*
 * Runnable that waits on the delay controller, sends alert 20, and in mode 102 waits again and
 * stores the first rank into config slot 58. Its delays come from decode: a two-entry table of
 * longs built at class load, where each lookup picks a slot from its two arguments, XORs the
 * stored entry with the key and caches the boxed result.
 */
package unnamed;

final class KeyLoader implements Runnable
{
	private static final long[] encodedValues;
	private static final Long[] cachedValues;
	
	static
	{
		try
		{
			final long key=6876710739170509269L;
			final long[] values=new long[2];
			int index=0;
			final String data="";
			final int length="".length();
			int offset=0;
			// Each 8-byte block becomes one long, XORed with the key
			while(data.length() > 0)
			{
				final int start=offset;
				offset+=8;
				final byte[] d=data.substring(start,offset).getBytes("");
				values[index++]=((d[0]&0xffL)<<56 | (d[1]&0xffL)<<48 | (d[2]&0xffL)<<40 | (d[3]&0xffL)<<32 | (d[4]&0xffL)<<24 | (d[5]&0xffL)<<16 | (d[6]&0xffL)<<8 | d[7]&0xffL)^key;
				if(offset>=length)
				{
					break;
				}
			}
			encodedValues=values;
			cachedValues=new Long[2];
		}
		catch(Throwable t)
		{
			throw rethrow(t);
		}
	}
	
	public void run()
	{
		final long delay=decode(24716,2613679466096903616L);
		// The wait must finish before alert 20 is sent, because both calls run in sequence on this
		// thread.
		DelayController.waitUntilStopped(new Object[]{new Long(delay)});DebugReporter.getInstance(new Object[0]).sendIntAlert(new Object[]{new Integer(20)});
		if(Settings.mode==102)
		{
			final long delay2=decode(23655,3721085813965814058L);
			DelayController.waitUntilStopped(new Object[]{new Long(delay2)});
			final int x=ScoreSync.rankFirst;
			Config.setValue(new Object[]{new Integer(58),new Integer(x)});
		}
	}
	
	private static long decode(final int n,final long key)
	{
		// The slot is n XOR the low 32 bits of key XOR a fixed constant, masked to 15 bits; it has
		// to land inside the two-entry table.
		final int slot=((n^(int)key)^9549)&32767;
		// Each slot is worked out once and later calls return the cached value.
		if(KeyLoader.cachedValues[slot]==null)
		{
			KeyLoader.cachedValues[slot]=new Long(KeyLoader.encodedValues[slot]^key);
		}
		return KeyLoader.cachedValues[slot].longValue();
	}

	/**
	 * Throws the throwable unchecked; the return type lets the static block write throw rethrow(t)
	 * so its final fields count as assigned.
	 */
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
	{
		throw (T)thrown;
	}
}
