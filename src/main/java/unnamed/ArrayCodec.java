package unnamed;

import java.util.Vector;

/**
 * Splits saved records into fields and reads typed values from them, with the stored default when a field is absent.
 */
public final class ArrayCodec {

    public static String[] split(Object[] args) {
        String text = (String) args[0];
        char separator = (char) ((Integer) args[1]).intValue();
        if (text == null) {
            return new String[0];
        }
        Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) >= 0) {
            parts.addElement(text.substring(start, end));
            start = end + 1;
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    public static int getInt(Object[] args) {
        String[] parts = (String[]) args[0];
        int index = ((Integer) args[1]).intValue();
        int fallback = ((Integer) args[2]).intValue();
        if (parts == null || index < 0 || index >= parts.length || parts[index] == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static String getString(Object[] args) {
        String[] parts = (String[]) args[0];
        int index = ((Integer) args[1]).intValue();
        String fallback = (String) args[2];
        if (parts == null || index < 0 || index >= parts.length || parts[index] == null) {
            return fallback;
        }
        return parts[index];
    }

    public static boolean[] getFlags(Object[] args) {
        String[] parts = (String[]) args[0];
        int index = ((Integer) args[1]).intValue();
        int count = ((Integer) args[2]).intValue();
        boolean[] fallback = (boolean[]) args[3];
        if (parts == null || index < 0 || index >= parts.length || parts[index] == null) {
            return fallback;
        }
        String text = parts[index];
        boolean[] flags = new boolean[count];
        for (int i = 0; i < count; i++) {
            if (i < text.length()) {
                flags[i] = text.charAt(i) == '1';
            } else if (fallback != null && i < fallback.length) {
                flags[i] = fallback[i];
            }
        }
        return flags;
    }

    public static String joinFlags(Object[] args) {
        boolean[] flags = (boolean[]) args[0];
        StringBuffer buffer = new StringBuffer();
        if (flags != null) {
            for (int i = 0; i < flags.length; i++) {
                buffer.append(flags[i] ? '1' : '0');
            }
        }
        return buffer.toString();
    }

    public static boolean matches(Object[] args) {
        String text = (String) args[0];
        String pattern = (String) args[1];
        return text != null && pattern != null && text.equals(pattern);
    }

    public static boolean check(Object[] args) {
        String text = (String) args[0];
        return text != null && text.trim().length() > 0;
    }

    public static String toLongString(Object[] args) {
        long value = ((Long) args[0]).longValue();
        return Long.toString(value);
    }
}
