/*
 * Sorts card bytes and classifies a group of cards by rank, where each rank covers four
 * consecutive byte values (value / 4). classifyPattern expects the bytes sorted ascending, as
 * sortBytes leaves them, because its run checks compare each rank with the next.
 */
package unnamed;

public final class ByteUtils {

	public static void sortBytes(Object[] args) {
		byte[] values = (byte[]) args[0];
		// Exchange sort in place, ascending by signed byte value, and arrays of length 0 or 1 are
		// left unchanged.
		for (int i = 0; i < values.length - 1; i++) {
			for (int j = i + 1; j < values.length; j++) {
				if (values[i] > values[j]) {
					byte swap = values[i];
					values[i] = values[j];
					values[j] = swap;
				}
			}
		}
	}

	// Values divided by 4 are compared as ranks
	public static byte classifyPattern(Object[] args) {
		byte[] cards = (byte[]) args[0];
		boolean flag = Screen.isActive();
		if (cards.length == 1) {
			return 0;
		}

		if (cards.length == 2 && (cards[0] / 4 == cards[1] / 4)) {
			return 2;
		}

		if (cards.length == 3 && (cards[0] / 4 == cards[1] / 4) && (cards[1] / 4 == cards[2] / 4)) {
			return 3;
		}

		int result;
		// When Screen.isActive() is true, this matches three pairs of consecutive ranks:
		// 20,21,24,25,28,29 has ranks 5,5,6,6,7,7 and returns 4. The eight-card block below does
		// the same for four pairs.
		threePairs: {
			if (cards.length != 6) {
				result = 0;
				if (flag) {
					break threePairs;
				}
			}
			int index = 1;
			while (true) {
				if (index >= cards.length) {
					result = 1;
					if (flag) {
						break;
					}
				}
				// Odd indexes close a pair of equal ranks, and even indexes must step up exactly
				// one rank from the previous pair.
				if (index % 2 == 1 && cards[index - 1] / 4 != cards[index] / 4) {
					result = 0;
					if (flag) {
						break;
					}
				}
				if (index % 2 == 0 && cards[index - 1] / 4 != cards[index] / 4 - 1) {
					result = 0;
					if (flag) {
						break;
					}
				}
				index++;
			}
		}

		if (result != 0) {
			return 4;
		}

		fourPairs: {
			if (cards.length != 8) {
				result = 0;
				if (flag) {
					break fourPairs;
				}
			}
			int index = 1;
			do {
				if (index >= cards.length) {
					result = 1;
					if (flag) {
						break;
					}
				}
				if (index % 2 == 1 && cards[index - 1] / 4 != cards[index] / 4) {
					result = 0;
					if (flag) {
						break;
					}
				}
				if (index % 2 == 0 && cards[index - 1] / 4 != cards[index] / 4 - 1) {
					result = 0;
					if (flag) {
						break;
					}
				}
				index++;
			} while (flag);
		}

		if (result != 0) {
			return 5;
		}

		if (cards.length == 4 && (cards[0] / 4 == cards[1] / 4) && (cards[1] / 4 == cards[2] / 4)
				&& (cards[2] / 4 == cards[3] / 4)) {
			return 6;
		}

		boolean straight;
		if (cards.length < 3) {
			straight = false;
			if (flag) {
				return (byte) (straight ? 1 : -1);
			}
		}

		int position = 1;
		while (position < cards.length) {
			if (cards[position - 1] / 4 != cards[position] / 4 - 1) {
				return -1;
			}
			position++;
			if (!flag) {
				break;
			}
		}

		// A run of three or more consecutive ranks counts only if it does not end on rank 12. For
		// example 12,16,20 (ranks 3,4,5) returns 1, while a run ending at byte 48 to 51 returns
		// -1.
		straight = cards[cards.length - 1] / 4 != 12;
		return (byte) (straight ? 1 : -1);
	}

}
