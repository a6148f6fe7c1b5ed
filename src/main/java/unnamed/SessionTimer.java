/*
 * Runs a session on at most one of three background ticker threads, kept in static state together
 * with a wall-clock deadline, counters and two block flags. Start methods first call stopAll,
 * which signals each ticker to stop and waits a bounded time for its thread, and only then launch
 * a new thread. updateState turns whichever ticker is running into a state code, dispatchState
 * consumes that code to relaunch the matching ticker, and isActive reads it to check the session's
 * time limit or deadline. Time factors and timeouts come from key tables decoded in the static
 * initializer and read through two lazily filled caches.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class SessionTimer
{
	/**
	 * Within this class, cycleCount and tickCount are zeroed by applyFlags, blockA, blockB and
	 * resetAll, while pendingCount and deferredCount change only through incrementPending,
	 * incrementDeferred, resetCounters and resetAll.
	 */
	public static int cycleCount;
	public static int tickCount;
	public static int pendingCount;
	public static int deferredCount;
	static int lastPhase;
	public static boolean enabled;
	public static boolean locked;
	/**
	 * Set by the start methods and setDeadline; isActive in state 1 and formatElapsed measure
	 * elapsed time from it.
	 */
	static long startTimeMillis;
	static long limitMillis;
	/**
	 * Zero means no deadline. hasDeadline and isDeadlineExpired test for a positive value, and
	 * volatile makes writes visible to other threads.
	 */
	private static volatile long deadlineMillis;
	/**
	 * These hold the inverse of "allowed": true means blocked, which is why isAllowedA and
	 * isAllowedB negate them.
	 */
	private static volatile boolean allowA;
	private static volatile boolean allowB;
	/**
	 * Zero means no mode. isActive and dispatchState treat 1, 2 and 3 as the three modes, and
	 * updateState writes 1 for the first ticker and decoded codes for the others.
	 */
	private static int state;
	private static final int BASE_FLAG = 1;
	private static final int codeA;
	private static final int codeB;
	/**
	 * Each ticker is paired with the thread that runs it, and the stop methods clear both fields
	 * of a pair.
	 */
	private static TickRunner firstTicker;
	private static MainLoop secondTicker;
	private static WorkerTask2 thirdTicker;
	private static Thread firstThread;
	private static Thread secondThread;
	private static Thread thirdThread;
	private static final long[] longKeys;
	private static final Integer[] intCache;
	private static final long[] longKeyTable;
	private static final Long[] longCache;
	static 
	{
		try
		{
		// Each 8-character chunk of the text becomes bytes, is packed big-endian into one long and
		// is XORed with seed to give the next table entry.
		long[] decodedA = new long[4];
		long seed = 7602830470804622762L;

		int indexA = 0;
		String textA = "";
		int lengthA = textA.length();
		boolean secondTextA = false;
		int posA = 0; while(textA.length() > 0)
		{

			int startA = posA;
			posA += 8;
			byte[] chunkA = textA.substring(startA,posA).getBytes("");

			long wordA = ((long)(chunkA[0] & 0xFF) << 56) |
					((long)(chunkA[1] & 0xFF) << 48) |
					((long)(chunkA[2] & 0xFF) << 40) |
					((long)(chunkA[3] & 0xFF) << 32) |
					((long)(chunkA[4] & 0xFF) << 24) |
					((long)(chunkA[5] & 0xFF) << 16) |
					((long)(chunkA[6] & 0xFF) << 8)  |
					((long)(chunkA[7] & 0xFF));

			decodedA[indexA++] = wordA ^ seed;
			// Reaching the end of the first text switches to the second exactly once, and the end
			// of the second ends the loop.
			if (posA >= lengthA)
			{
				if (secondTextA) break;
				// the encoded table continues in a second text
				textA = "";
				lengthA = textA.length();
				posA = 0;
				secondTextA = true;
			}
		}
		longKeys = decodedA;
		// Each cache must exist before its first lookup: intCache before the codeA and codeB
		// calls, and longCache before the limitMillis call. Moving these lines later would throw
		// inside the initializer.
		intCache = new Integer[4];
		codeA = cachedIntKey(8454,881630452137764995L);
		codeB = cachedIntKey(1361,699564654620609750L);
		long seedB = 746894304425132861L;
		long[] decodedB = new long[7];

		int indexB = 0;
		String textB = "";
		int lengthB = textB.length();
		boolean secondTextB = false;
		int posB = 0; while(textB.length() > 0)
		{

			int startB = posB;
			posB += 8;
			byte[] chunkB = textB.substring(startB,posB).getBytes("");

			long wordB = ((long)(chunkB[0] & 0xFF) << 56) |
					((long)(chunkB[1] & 0xFF) << 48) |
					((long)(chunkB[2] & 0xFF) << 40) |
					((long)(chunkB[3] & 0xFF) << 32) |
					((long)(chunkB[4] & 0xFF) << 24) |
					((long)(chunkB[5] & 0xFF) << 16) |
					((long)(chunkB[6] & 0xFF) << 8)  |
					((long)(chunkB[7] & 0xFF));

			decodedB[indexB++] = wordB ^ seedB;
			if (posB >= lengthB)
			{
				if (secondTextB) break;
				// the encoded table continues in a second text
				textB = "";
				lengthB = textB.length();
				posB = 0;
				secondTextB = true;
			}
		}
		longKeyTable = decodedB;
		longCache = new Long[7];
		cycleCount = 0;
		tickCount = 0;
		pendingCount = 0;
		deferredCount = 0;
		lastPhase = 0;
		enabled = false;
		locked = false;
		startTimeMillis = 0L;
		limitMillis = cachedLongKey(44,6722598805812958783L);
		deadlineMillis = 0L;
		}
		catch(UnsupportedEncodingException ex)
		{
			// Rethrowing as ExceptionInInitializerError makes the class fail to load instead of
			// running with empty tables.
			throw new ExceptionInInitializerError(ex);
		}
	}
	/**
	 * applyFlags(true,false) leaves A allowed and B blocked and zeroes cycleCount and tickCount
	 * before the first ticker starts.
	 */
	public static void startTicker( Object[] _p){
		SessionTimer.stopAll(new Object[]{});
		SessionTimer.applyFlags(new Object[]{new Boolean(true),new Boolean(false)});
		SessionTimer.startTimeMillis=System.currentTimeMillis();
		SessionTimer.firstTicker=new TickRunner();
		SessionTimer.firstThread=new Thread(SessionTimer.firstTicker);
		SessionTimer.firstThread.start();
	}
	/**
	 * Unlike startTicker, this keeps the flags and startTimeMillis, so a limit measured from the
	 * original start carries on.
	 */
	public static void restartTicker( Object[] _p){
		SessionTimer.stopAll(new Object[]{});
		SessionTimer.firstTicker=new TickRunner();
		SessionTimer.firstThread=new Thread(SessionTimer.firstTicker);
		SessionTimer.firstThread.start();
	}
	/**
	 * joinThread can return while the thread is still alive. Clearing the reference anyway makes
	 * isTickerRunning report false afterwards.
	 */
	public static void stopTicker( Object[] _p){
		if(SessionTimer.firstTicker!=null){
			SessionTimer.firstTicker.stop(new Object[]{});
			SessionTimer.firstTicker=null;
		}
		if(SessionTimer.firstThread!=null){
			SessionTimer.joinThread(new Object[]{SessionTimer.firstThread,new Long(SessionTimer.cachedLongKey(24825,1335329891705501423L))});
			SessionTimer.firstThread=null;
		}
	}
	public static boolean isTickerRunning( Object[] _p){
		return ((SessionTimer.firstThread!=null)&&(SessionTimer.firstThread.isAlive()));
	}
	/**
	 * A score of zero or less gives deadlineMillis equal to now, so hasDeadline is true and
	 * isDeadlineExpired is true at once.
	 */
	public static void startTimedSession( Object[] _p){
		SessionTimer.stopAll(new Object[]{});
		SessionTimer.applyFlags(new Object[]{new Boolean(true),new Boolean(true)});
		SessionTimer.clearDeadline(new Object[]{});
		long _ms=System.currentTimeMillis();
		SessionTimer.deadlineMillis=_ms+Math.max(0L,SaveState.score)*SessionTimer.cachedLongKey(18812,4458256969733742443L);
		SessionTimer.startTimeMillis=_ms;
		SessionTimer.secondTicker=new MainLoop();
		SessionTimer.secondThread=new Thread(SessionTimer.secondTicker);
		SessionTimer.secondThread.start();
	}
	public static boolean hasDeadline( Object[] _p){
		return (SessionTimer.deadlineMillis>0L);
	}
	/**
	 * The deadline and flags are left as they were, so the relaunched ticker works toward the same
	 * deadline.
	 */
	public static void restartSecondTicker( Object[] _p){
		SessionTimer.stopAll(new Object[]{});
		SessionTimer.secondTicker=new MainLoop();
		SessionTimer.secondThread=new Thread(SessionTimer.secondTicker);
		SessionTimer.secondThread.start();
	}
	/**
	 * Clamped at zero, so a cleared deadline (0) also yields 0 rather than a negative value.
	 */
	public static long getRemainingMillis( Object[] _p){
		long _r=SessionTimer.deadlineMillis-System.currentTimeMillis();
		return (_r>0L?_r:0L);
	}
	/**
	 * Both conditions are needed so that a cleared deadline is not reported as expired.
	 */
	public static boolean isDeadlineExpired( Object[] _p){
		return ((SessionTimer.deadlineMillis>0L)&&(SessionTimer.getRemainingMillis(new Object[]{})<=0L));
	}
	/**
	 * The first part is the remaining time divided by one decoded factor, and the second is the
	 * remainder divided by another. With no deadline, both parts are 0.
	 */
	public static String formatRemaining( Object[] _p){
		long _ms=SessionTimer.getRemainingMillis(new Object[]{});
		return new StringBuffer().append(_ms/SessionTimer.cachedLongKey(30979,8104742906271805203L)).append("").append((_ms%SessionTimer.cachedLongKey(30979,8104742906271805203L))/SessionTimer.cachedLongKey(24825,1335329891705501423L)).append("").toString();
	}
	public static void clearDeadline( Object[] _p){
		SessionTimer.deadlineMillis=0L;
	}
	/**
	 * Only resets the deadline and start time. Tickers are neither stopped nor started, and the
	 * factor differs from the one startTimedSession uses.
	 */
	public static void setDeadline( Object[] _p){
		long _ms=System.currentTimeMillis();
		SessionTimer.deadlineMillis=_ms+Math.max(0L,SaveState.score)*SessionTimer.cachedLongKey(30979,8104742906271805203L);
		SessionTimer.startTimeMillis=_ms;
	}
	public static void stopSecondTicker( Object[] _p){
		if(SessionTimer.secondTicker!=null){
			SessionTimer.secondTicker.stop(new Object[]{});
			SessionTimer.secondTicker=null;
		}
		if(SessionTimer.secondThread!=null){
			SessionTimer.joinThread(new Object[]{SessionTimer.secondThread,new Long(SessionTimer.cachedLongKey(24825,1335329891705501423L))});
			SessionTimer.secondThread=null;
		}
	}
	public static boolean isSecondTickerRunning( Object[] _p){
		return ((SessionTimer.secondThread!=null)&&(SessionTimer.secondThread.isAlive()));
	}
	public static void startDefault( Object[] _p){
		SessionTimer.startFlagged(new Object[]{new Boolean(true),new Boolean(true)});
	}
	/**
	 * _p must hold two Booleans at indexes 0 and 1, otherwise the casts or array access throw.
	 */
	public static void startFlagged( Object[] _p){
		boolean _f1=((Boolean)(((Object[])(_p))[0])).booleanValue();
		boolean _f2=((Boolean)(((Object[])(_p))[1])).booleanValue();
		SessionTimer.stopAll(new Object[]{});
		SessionTimer.applyFlags(new Object[]{new Boolean(_f1),new Boolean(_f2)});
		SessionTimer.startTimeMillis=System.currentTimeMillis();
		SessionTimer.thirdTicker=new WorkerTask2();
		SessionTimer.thirdThread=new Thread(SessionTimer.thirdTicker);
		SessionTimer.thirdThread.start();
	}
	public static void stopThirdTicker( Object[] _p){
		if(SessionTimer.thirdTicker!=null){
			SessionTimer.thirdTicker.stop(new Object[]{});
			SessionTimer.thirdTicker=null;
		}
		if(SessionTimer.thirdThread!=null){
			SessionTimer.joinThread(new Object[]{SessionTimer.thirdThread,new Long(SessionTimer.cachedLongKey(1914,4144977079832727918L))});
			SessionTimer.thirdThread=null;
		}
	}
	public static boolean isThirdTickerRunning( Object[] _p){
		return ((SessionTimer.thirdThread!=null)&&(SessionTimer.thirdThread.isAlive()));
	}
	/**
	 * Waits for _t by polling isAlive in sleeps instead of joining, and gives up once _maxMs has
	 * passed. A null thread returns at once.
	 */
	private static void joinThread( Object[] _p){
		Thread _t=(Thread)(((Object[])(_p))[0]);
		long _maxMs=((Long)(((Object[])(_p))[1])).longValue();
		MenuView[] _trap=BoardFactory.getViews();
		if(_t==null)return;
		long _deadline=System.currentTimeMillis()+_maxMs;
		while(_t.isAlive()){
			long _remaining=_deadline-System.currentTimeMillis();
			if(_remaining<=0L)break;
			try{
				// The sleep is a fixed decoded slice while the remaining wait exceeds a decoded
				// threshold, and otherwise exactly the rest, so the total wait stays near _maxMs.
				long _waitFor=(_remaining>SessionTimer.cachedLongKey(32228,8470073153106717686L)?SessionTimer.cachedLongKey(29765,7574547301240382036L):_remaining);
				Thread.sleep(_waitFor);
			}catch(InterruptedException _e){
				// Restores the interrupt flag for the caller and stops waiting.
				Thread.currentThread().interrupt();
				return;
			}
			if(_trap==null)break;
		}
	}
	/**
	 * A true argument means allowed. For example, (true,false) sets allowA false and allowB true,
	 * so isAllowedA returns true and isAllowedB returns false.
	 */
	public static void applyFlags( Object[] _p){
		boolean _flag1=((Boolean)(((Object[])(_p))[0])).booleanValue();
		boolean _flag2=((Boolean)(((Object[])(_p))[1])).booleanValue();
		SessionTimer.allowA=(!_flag1);
		SessionTimer.allowB=(!_flag2);
		SessionTimer.cycleCount=0;
		SessionTimer.tickCount=0;
	}
	public static void resetCounters( Object[] _p){
		SessionTimer.pendingCount=0;
		SessionTimer.deferredCount=0;
	}
	/**
	 * Leaves the tickers running and the block flags unchanged.
	 */
	public static void resetAll( Object[] _p){
		SessionTimer.resetCounters(new Object[]{});
		SessionTimer.cycleCount=0;
		SessionTimer.tickCount=0;
		SessionTimer.lastPhase=0;
		SessionTimer.state=0;
		SessionTimer.clearDeadline(new Object[]{});
		SessionTimer.startTimeMillis=0L;
	}
	public static void incrementPending( Object[] _p){
		SessionTimer.pendingCount++;
	}
	public static void incrementDeferred( Object[] _p){
		SessionTimer.deferredCount++;
	}
	/**
	 * Blocks A by setting allowA, so isAllowedA returns false until applyFlags runs again.
	 */
	public static void blockA( Object[] _p){
		SessionTimer.allowA=true;
		SessionTimer.cycleCount=0;
	}
	public static void blockB( Object[] _p){
		SessionTimer.allowB=true;
		SessionTimer.tickCount=0;
	}
	public static boolean isAllowedA( Object[] _p){
		return (!SessionTimer.allowA);
	}
	public static boolean isAllowedB( Object[] _p){
		return (!SessionTimer.allowB);
	}
	/**
	 * State 2 follows the deadline, and state 1 follows elapsed time against Settings2.limitCount.
	 * If limitCount is zero or less, the product is 0 and state 1 is never active.
	 */
	public static boolean isActive( Object[] _p){
		if(SessionTimer.state==2){
			return (SessionTimer.getRemainingMillis(new Object[]{})>0L);
		}
		else if(SessionTimer.state==1){
			return ((System.currentTimeMillis()-SessionTimer.startTimeMillis)<Math.max(0L,Settings2.limitCount)*SessionTimer.cachedLongKey(30979,8104742906271805203L));
		}
		else if(SessionTimer.state==3){
			return true;
		}
		else return false;
	}
	public static void clearState( Object[] _p){
		SessionTimer.state=0;
	}
	/**
	 * Checks the tickers in order first, second, third and records a code for a running one. When
	 * none runs, state becomes 0.
	 */
	public static boolean updateState( Object[] _p){
		MenuView[] _trap=BoardFactory.getViews();
		if(SessionTimer.isTickerRunning(new Object[]{})){
			SessionTimer.state=1;
			if(_trap!=null)return SessionTimer.state!=0;
		}
		if(SessionTimer.isSecondTickerRunning(new Object[]{})){
			SessionTimer.state=SessionTimer.cachedIntKey(16843,3659436209929373775L);
			if(_trap!=null)return SessionTimer.state!=0;
		}
		if(SessionTimer.isThirdTickerRunning(new Object[]{})){
			SessionTimer.state=SessionTimer.cachedIntKey(16102,6510301280112064352L);
			if(_trap==null)SessionTimer.state=0;
		}
		else SessionTimer.state=0;
		return SessionTimer.state!=0;
	}
	/**
	 * State is read and cleared first, so each recorded state triggers one relaunch. An unknown
	 * code or 0 returns false.
	 */
	public static boolean dispatchState( Object[] _p){
		int _s=SessionTimer.state;
		SessionTimer.state=0;
		if(_s==1){
			SessionTimer.restartTicker(new Object[]{});
			return true;
		}
		if(_s==2){
			SessionTimer.restartSecondTicker(new Object[]{});
			return true;
		}
		// Unlike startFlagged, this neither applies flags nor resets startTimeMillis.
		if(_s==3){
			SessionTimer.stopAll(new Object[]{});
			SessionTimer.thirdTicker=new WorkerTask2();
			SessionTimer.thirdThread=new Thread(SessionTimer.thirdTicker);
			SessionTimer.thirdThread.start();
			return true;
		}
		return false;
	}
	/**
	 * Runs the three stops one after another, each waiting up to its own timeout.
	 */
	public static void stopAll( Object[] _p){
		SessionTimer.stopTicker(new Object[]{});
		SessionTimer.stopSecondTicker(new Object[]{});
		SessionTimer.stopThirdTicker(new Object[]{});
	}
	public static boolean isAnyRunning( Object[] _p){
		return ((SessionTimer.isTickerRunning(new Object[]{}))||(SessionTimer.isSecondTickerRunning(new Object[]{}))||(SessionTimer.isThirdTickerRunning(new Object[]{})));
	}
	/**
	 * _p[0] must be a Long. The remaining time is that value times a decoded factor minus the time
	 * elapsed since startTimeMillis, clamped at 0, then split like formatRemaining.
	 */
	public static String formatElapsed( Object[] _p){
		long _limitMin=((Long)(((Object[])(_p))[0])).longValue();
		long _rem=(_limitMin*SessionTimer.cachedLongKey(30979,8104742906271805203L)-(System.currentTimeMillis()-SessionTimer.startTimeMillis));
		if(_rem<0)_rem=0;
		long _min=_rem/SessionTimer.cachedLongKey(30979,8104742906271805203L);
		long _sec=(_rem%SessionTimer.cachedLongKey(30979,8104742906271805203L))/SessionTimer.cachedLongKey(24825,1335329891705501423L);
		return new StringBuffer().append(_min).append("").append(_sec).append("").toString();
	}
	// decodes an int constant from the key table and caches it
	private static int cachedIntKey(int id,long key)
	{
		// The computed slot must fall within intCache's four entries. The first lookup fills the
		// slot, and later lookups reuse it.
		int slot = (id ^ (int)(key & 0x7FFF) ^ 2439);
		if(SessionTimer.intCache[slot] == null)
		{
			SessionTimer.intCache[slot] = new Integer((int)(SessionTimer.longKeys[slot] ^ key));
		}
		return SessionTimer.intCache[slot].intValue();
	}
	// decodes a long constant from the key table and caches it
	private static long cachedLongKey(int id,long key)
	{
		// The mask is applied after the XOR, and the slot must be below longCache's seven entries.
		int slot = (id ^ (int)(key) ^ 22034) & 0x7FFF;
		if(SessionTimer.longCache[slot] == null)
		{
			SessionTimer.longCache[slot] = new Long(SessionTimer.longKeyTable[slot] ^ key);
		}
		return SessionTimer.longCache[slot].longValue();
	}
}
