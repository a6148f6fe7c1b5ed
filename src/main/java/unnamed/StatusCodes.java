package unnamed;

/**
 * Integer codes decoded when the class is loaded, and predicates that
 * classify a code passed as the first element of an argument array.
 */
public final class StatusCodes {
    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_BASE;
    public static final int CODE_PRIMARY;
    public static final int CODE_SIXTEEN;
    public static final int CODE_D;
    public static final int CODE_Y;
    public static final int CODE_G;
    public static final int CODE_N;
    public static final int CODE_L;
    public static final int CODE_U;
    public static final int CODE_P;
    public static final int CODE_W;
    public static final int CODE_S;
    public static final int CODE_O;
    public static final int CODE_SECONDARY;
    public static final int CODE_Q;
    public static final int CODE_DIGIT;
    public static final int CODE_PRIME;
    public static final int CODE_M;
    public static final int CODE_X;
    public static final int CODE_V;
    public static final int CODE_N2;
    public static final int CODE_M2;
    public static final int CODE_F;
    public static final int CODE_T;
    public static final int CODE_C;

    private StatusCodes() {}

    static {
        try {
            long k = 3347581451985388869L;
            long[] sv = new long[25];
            int si = 0;
            String enc = "";
            int encLen = enc.length();
            int off = 0;
            boolean lastPart = false;
            // Each value is 8 bytes of the table, big-endian, XORed with k.
            // The table is split into two strings.
            while (enc.length() > 0) {
                byte[] c = enc.substring(off, off + 8).getBytes("");
                off += 8;
                long cv = ((long)(c[0] & 0xFF) << 56)
                       | ((long)(c[1] & 0xFF) << 48)
                       | ((long)(c[2] & 0xFF) << 40)
                       | ((long)(c[3] & 0xFF) << 32)
                       | ((long)(c[4] & 0xFF) << 24)
                       | ((long)(c[5] & 0xFF) << 16)
                       | ((long)(c[6] & 0xFF) << 8)
                       | ((long)(c[7] & 0xFF));
                sv[si++] = cv ^ k;
                if (off >= encLen) {
                    if (lastPart) break;
                    enc = "";
                    encLen = enc.length();
                    off = 0;
                    lastPart = true;
                }
            }
            CODE_PRIME = (int) sv[1];
            CODE_L = (int) sv[18];
            CODE_F = (int) sv[21];
            CODE_SIXTEEN = (int) sv[19];
            CODE_C = (int) sv[7];
            CODE_U = (int) sv[12];
            CODE_PRIMARY = (int) sv[2];
            CODE_Y = (int) sv[16];
            CODE_O = (int) sv[22];
            CODE_Q = (int) sv[0];
            CODE_N2 = (int) sv[3];
            CODE_V = (int) sv[5];
            CODE_N = (int) sv[10];
            CODE_M = (int) sv[4];
            CODE_SECONDARY = (int) sv[23];
            CODE_BASE = (int) sv[8];
            CODE_D = (int) sv[15];
            CODE_DIGIT = (int) sv[14];
            CODE_M2 = (int) sv[20];
            CODE_W = (int) sv[6];
            CODE_S = (int) sv[17];
            CODE_T = (int) sv[11];
            CODE_X = (int) sv[24];
            CODE_P = (int) sv[13];
            CODE_G = (int) sv[9];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks whether the code lies in 10..11 or 13..17.
     * 
     * @param args the first element is the code to classify
     * @return {@code true} when the value falls in either range
     */
    public static boolean isExtendedRange(Object[] args) { int code = (int)args[0];
        return (code >= 10 && code <= 11) || (code >= 13 && code <= 17);
    }

    /**
     * Checks whether the code is 1, 2, 3 or 177.
     * 
     * @param args the first element is the code to classify
     * @return {@code true} for one of the four values
     */
    public static boolean isPrimaryCode(Object[] args) { int code = (int)args[0];
        return code == 1 || code == 2 || code == 3 || code == 177;
    }

    /**
     * Checks whether the code is 1 or 4.
     * 
     * @param args the first element is the code to classify
     * @return {@code true} for one of the two values
     */
    public static boolean isSimpleCode(Object[] args) { int code = (int)args[0];
        return code == 1 || code == 4;
    }

    /**
     * Checks whether the code is 2 or 5.
     * 
     * @param args the first element is the code to classify
     * @return {@code true} for one of the two values
     */
    public static boolean isSecondaryCode(Object[] args) { int code = (int)args[0];
        return code == 2 || code == 5;
    }

    /**
     * Checks whether the code is 16.
     * 
     * @param args the first element is the code to classify
     * @return {@code true} for code sixteen, {@code false} otherwise
     */
    public static boolean isCode16(Object[] args) { return (int)args[0] ==16; }

    /**
     * Checks whether the code is 200.
     * 
     * @param args the first element is the code to classify
     * @return {@code true} for code two hundred, {@code false} otherwise
     */
    public static boolean isCode200(Object[] args) { return (int)args[0] ==200; }

    /** Rethrows any throwable without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
