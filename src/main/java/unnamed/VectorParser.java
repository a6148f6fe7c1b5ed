package unnamed;

import java.util.Vector;

public final class VectorParser {

	private final Vector entries = new Vector();
	private static final String[] strings;

	public int addEntry(Object[] a) {
		String value;
		String raw = (String) a[0];
		if (raw == null) {
			value = "";
		} else {
			value = raw;
		}
		this.entries.addElement(value);
		return this.entries.size();
	}

	public String getEntryText(Object[] a) {
		int index = ((Integer) a[0]).intValue() - 1;
		if (index < 0 || index >= this.entries.size()) {
			return "";
		} else {
			String entry = (String) this.entries.elementAt(index);
			Vector items = parseItems(new Object[] {
				entry
			});
			return formatItems(new Object[] {
				items
			});
		}
	}

	public Vector getEntryItems(Object[] a) {
		int index = ((Integer) a[0]).intValue() - 1;
		if (index < 0 || index >= this.entries.size()) {
			return new Vector();
		} else {
			String entry = (String) this.entries.elementAt(index);
			return parseItems(new Object[] {
				entry
			});
		}
	}

	private static Vector parseItems(Object[] a) {
		String text = (String) a[0];
		int[] flags = Buffers.getFlags();
		Vector items = new Vector();
		if (text == null) {
			return items;
		}
		String trimmed = text.trim();
		if (trimmed.length() == 0) {
			return items;
		}
		int start;
		int markerIndex = trimmed.indexOf(strings[2]);
		if (markerIndex >= 0) {
			start = markerIndex + strings[1].length();
			if (flags != null) {
				start = 0;
			}
		} else {
			start = 0;
		}
		int end = trimmed.indexOf(strings[0], start);
		if (end < 0) {
			end = trimmed.indexOf("", start);
		}
		if (end < 0) {
			end = trimmed.length();
		}
		String body = trimmed.substring(start, end).trim();
		int position = 0;
		// Items are separated by '+' and start with a numeric code
		while (position < body.length()) {
			int separator = body.indexOf(43, position);
			String part;
			if (separator < 0) {
				part = body.substring(position);
				position = body.length();
				if (flags != null) {
					part = body.substring(position, separator);
					position = separator + 1;
				}
			} else {
				part = body.substring(position, separator);
				position = separator + 1;
			}
			String item = part.trim();
			if (item.length() == 0) {
				continue;
			}
			int digitCount = 0;
			while (digitCount < item.length()) {
				char ch = item.charAt(digitCount);
				if (!isDigit(new Object[] {
					new Integer(ch)
				})) {
					break;
				}
				++digitCount;
				if (flags != null) {
					break;
				}
			}
			if (digitCount != 0) {
				int code = parseLeadingInt(new Object[] {
					item.substring(0, digitCount)
				});
				String label = item.substring(digitCount).trim();
				if (label.length() > 0) {
					items.addElement(new NamedValue(code, label));
				}
				if (flags != null) {
					return items;
				}
			}
		}
		return items;
	}

	private static String formatItems(Object[] a) {
		Vector items = (Vector) a[0];
		StringBuffer buffer = new StringBuffer();
		int index = 0;
		while (index < items.size()) {
			NamedValue item = (NamedValue) items.elementAt(index);
			buffer.append(item.code).append(" ").append(item.label);
			if (index < items.size() - 1) {
				buffer.append('\n');
			}
			++index;
		}
		return buffer.toString();
	}

	private static boolean isDigit(Object[] a) {
		int value = ((Integer) a[0]).intValue();
		return value >= 48 && value <= 57;
	}

	private static int parseLeadingInt(Object[] a) {
		String text = (String) a[0];
		int result = 0;
		int index = 0;
		while (index < text.length() && isDigit(new Object[] {
			new Integer(text.charAt(index))
		})) {
			char ch = text.charAt(index);
			result = result * 10 + (ch - 48);
			++index;
		}
		return result;
	}

	// Decodes the packed string table
	static {
		String[] decoded = new String[3];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0005';
		int offset = -1;
		while (packed.length() > 0) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 93;
						break;
					case 1:
						mask = 80;
						break;
					case 2:
						mask = 88;
						break;
					case 3:
						mask = 123;
						break;
					case 4:
						mask = 20;
						break;
					case 5:
						mask = 52;
						break;
					default:
						mask = 34;
						break;
				}
				chars[index] = (char) (chars[index] ^ (43 ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(offset);
		}
		strings = decoded;
	}
}
