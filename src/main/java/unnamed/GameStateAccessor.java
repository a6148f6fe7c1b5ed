/*
 * Static pass-through to Settings fields. The getters return current values, and setFlag
 * overwrites Settings.flag. Every args array is ignored except setFlag's, whose first element must
 * be a Boolean.
 */
package unnamed;

public final class GameStateAccessor {

	private GameStateAccessor() {
	}

	public static int getBaseIndex(Object[] args) {
		return Settings.baseIndex;
	}

	public static int getTurnCounter(Object[] args) {
		return Settings.turnCounter;
	}

	public static int getVariantCount(Object[] args) {
		return Settings.variantCount;
	}

	public static int getLevelIndex(Object[] args) {
		return Settings.levelIndex;
	}

	public static boolean isFlagSet(Object[] args) {
		return Settings.flag;
	}

	public static void setFlag(Object[] args) {
		Settings.flag = ((Boolean) args[0]).booleanValue();
	}
}
