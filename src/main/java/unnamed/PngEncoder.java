package unnamed;

final class PngEncoder {

    private final int width;

    private final int height;

    private final int[] pixels;

    private static final long[] crcTable;

    private static final String[] strings;

    private static final long maxBlockSize;

    private static final long[] keys;

    private static final Long[] cache;

    static {
        try {
            // decode the chunk type table
            String[] decoded = new String[3];
            int count = 0;
            String encoded = "";
            int encodedLength = "".length();
            int chunkLength = '\u0004';
            int pos = -1;
            while (encoded.length() > 0) {
                pos++;
                char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
                int n = 0;
                do {
                    int mask;
                    switch (n % 7) {
                        case 0:
                            mask = 104;
                            break;
                        case 1:
                            mask = 95;
                            break;
                        case 2:
                            mask = 102;
                            break;
                        case 3:
                            mask = 32;
                            break;
                        case 4:
                            mask = 44;
                            break;
                        case 5:
                            mask = 90;
                            break;
                        default:
                            mask = 11;
                            break;
                    }
                    chars[n] = (char) (chars[n] ^ (63 ^ mask));
                    n++;
                } while (n < chars.length);
                decoded[count++] = new String(chars).intern();
                pos += chunkLength;
                if (pos >= encodedLength) {
                    break;
                }
                chunkLength = encoded.charAt(pos);
            }
            strings = decoded;

            maxBlockSize = 0xd12c60a2b34da322L ^ 0x32eb12d4b34d5cddL;

            // decode the constant table, read from two parts
            long keySeed = 7983787628566195412L;
            long[] decodedKeys = new long[7];
            int keyCount = 0;
            String encodedKeys = "";
            int keysLength = "".length();
            int keyPos = 0;
            boolean lastPart = false;
            while (encodedKeys.length() > 0) {
                int start = keyPos;
                keyPos += 8;
                byte[] bytes = encodedKeys.substring(start, keyPos).getBytes("");
                decodedKeys[keyCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ keySeed;
                if (keyPos >= keysLength) {
                    if (lastPart) {
                        break;
                    }
                    lastPart = true;
                    encodedKeys = "";
                    keysLength = "".length();
                    keyPos = 0;
                }
            }
            keys = decodedKeys;
            cache = new Long[7];

            crcTable = new long[256];

            for (int n = 0; n < 256; ++n) {
                long c = (long) n;

                int k;
                for (k = 0; k < 8; ++k) {
                    if ((c & 1L) != 0L) {
                        c = decryptLong(12181, 2219217819472298351L) ^ c >>> 1;
                    } else {
                        c >>>= 1;
                    }
                }

                crcTable[n] = c;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    PngEncoder(int width, int height, int[] pixels) {

        this.width = width;
        this.height = height;
        this.pixels = pixels;

    }

    byte[] encode(Object[] _obf_args) {
        byte[] imageData = this.filterPixels(new Object[0]);
        byte[] header = this.buildHeader(new Object[0]);
        byte[] result = new byte[8 + (8 + header.length + 3) - 1 + 8 + imageData.length + 1 - 1 + 3 + 8 - 1 + 8];
        int pos = 0;
        byte[] signature = {(byte) 137, 80, 78, 71, 13, 10, 26, 10};
        pos = appendBytes(new Object[]{result, new Integer(pos), signature});
        String chunkType = strings[1];
        pos = this.writeChunk(new Object[]{result, new Integer(pos), chunkType, header});
        chunkType = strings[2];
        pos = this.writeChunk(new Object[]{result, new Integer(pos), chunkType, imageData});
        chunkType = strings[0];
        byte[] empty = new byte[0];
        this.writeChunk(new Object[]{result, new Integer(pos), chunkType, empty});
        return result;
    }

    private byte[] buildHeader(Object[] _obf_args) {
        byte[] header = new byte[13];
        int value = this.width;
        byte[] buf = header;
        Integer offset = new Integer(0);
        putInt(new Object[]{buf, offset, new Integer(value)});
        value = this.height;
        buf = header;
        offset = new Integer(4);
        putInt(new Object[]{buf, offset, new Integer(value)});
        header[8] = 8;
        header[9] = 2;
        return header;
    }

    private byte[] filterPixels(Object[] _obf_args) {
        String token = Settings.getToken();
        int stride = 1 + this.width * 3;
        byte[] raw = new byte[this.height * stride];
        int y = 0;

        while (y < this.height) {
            int offset = y * stride;
            raw[offset] = 0;
            int x;

            for (x = 0; x < this.width; ++x) {
                int pixel = this.pixels[y * this.width + x];
                raw[offset + 1 + x * 3] = (byte) (pixel >> 16 & 255);
                raw[offset + 1 + x * 3 + 1] = (byte) (pixel >> 8 & 255);
                raw[offset + 1 + x * 3 + 2] = (byte) (pixel & 255);
                if (token != null) {
                    break;
                }
            }

            ++y;
            if (token != null) {
                break;
            }
        }

        return this.wrapZlib(new Object[]{raw});
    }

    private byte[] wrapZlib(Object[] _obf_args) {
        byte[] data = (byte[]) _obf_args[0];
        String token = Settings.getToken();
        int maxBlock = (int) maxBlockSize;

        int numBlocks = (data.length + maxBlock - 1) / maxBlock;
        if (numBlocks == 0) {
            numBlocks = 1;
        }

        int blockInfoSize = 0;
        int b = 0;

        while (b < numBlocks) {
            int blockLen = Math.min(maxBlock, data.length - b * maxBlock);
            blockInfoSize += 5 + blockLen;
            ++b;
            if (token != null) {
                break;
            }
        }

        // zlib header
        byte[] out = new byte[2 + blockInfoSize + 4];
        int pos = 0;
        out[pos++] = 120;
        out[pos++] = 1;

        for (b = 0; b < numBlocks; ++b) {
            int off = b * maxBlock;
            int len = Math.min(maxBlock, data.length - off);
            boolean last = b == numBlocks - 1;
            out[pos++] = (byte) (last ? 1 : 0);
            out[pos++] = (byte) (len & 255);
            out[pos++] = (byte) (len >> 8 & 255);
            out[pos++] = (byte) (~len & 255);
            out[pos++] = (byte) (~len >> 8 & 255);
            System.arraycopy(data, off, out, pos, len);
            pos += len;
            if (token != null) {
                break;
            }
        }

        long checksum = this.adler32(new Object[]{data});
        out[pos++] = (byte) ((int) (checksum >> 24 & decryptLong(24624, 2265778858351414987L)));
        out[pos++] = (byte) ((int) (checksum >> 16 & decryptLong(25232, 7195100507879656556L)));
        out[pos++] = (byte) ((int) (checksum >> 8 & decryptLong(25232, 7195100507879656556L)));
        out[pos++] = (byte) ((int) (checksum & decryptLong(25232, 7195100507879656556L)));
        return out;
    }

    private long adler32(Object[] _obfArgs) {
        byte[] data = (byte[]) _obfArgs[0];
        long s1 = 1L;
        long s2 = 0L;

        int n;
        for (n = 0; n < data.length; ++n) {
            s1 = (s1 + (long) (data[n] & 255)) % decryptLong(31992, 5069596685829132806L);
            s2 = (s2 + s1) % decryptLong(17261, 6260248737604595093L);
        }

        return s2 << 16 | s1;
    }

    private int writeChunk(Object[] _obf_args) {
        byte[] out = (byte[]) _obf_args[0];
        int offset = (Integer) _obf_args[1];
        String type = (String) _obf_args[2];
        byte[] payload = (byte[]) _obf_args[3];
        int payloadLen = payload.length;
        byte[] buf = out;
        Integer lengthValue = new Integer(payloadLen);
        Integer position = new Integer(offset);
        putInt(new Object[]{buf, position, lengthValue});
        offset += 4;
        byte[] nameBytes = type.getBytes();
        System.arraycopy(nameBytes, 0, out, offset, 4);
        offset += 4;

        System.arraycopy(payload, 0, out, offset, payload.length);

        offset += payload.length;
        // the CRC covers the chunk type and the payload
        byte[] crcBuf = new byte[4 + payload.length];

        System.arraycopy(nameBytes, 0, crcBuf, 0, 4);

        System.arraycopy(payload, 0, crcBuf, 4, payload.length);

        long crcInput = this.crc32(new Object[]{crcBuf});
        buf = out;
        Integer crcValue = new Integer((int) crcInput);
        position = new Integer(offset);
        putInt(new Object[]{buf, position, crcValue});
        offset += 4;
        return offset;
    }

    private long crc32(Object[] _obf_args) {
        byte[] data = (byte[]) _obf_args[0];
        long crc = decryptLong(16796, 2680718210812309347L);

        for (int n = 0; n < data.length; ++n) {
            crc = crcTable[(int) ((crc ^ data[n] & 255) & decryptLong(25232, 7195100507879656556L))] ^ crc >>> 8;
        }

        return crc ^ decryptLong(1122, 7693343596679670427L);
    }

    private static void putInt(Object[] _obf_args) {
        byte[] buf = (byte[]) _obf_args[0];
        int idx = (Integer) _obf_args[1];
        int value = (Integer) _obf_args[2];
        buf[idx] = (byte) (value >> 24 & 255);
        buf[idx + 1] = (byte) (value >> 16 & 255);
        buf[idx + 2] = (byte) (value >> 8 & 255);
        buf[idx + 3] = (byte) (value & 255);
    }

    private static int appendBytes(Object[] _obf_args) {
        byte[] dst = (byte[]) _obf_args[0];
        int pos = (Integer) _obf_args[1];
        byte[] src = (byte[]) _obf_args[2];
        System.arraycopy(src, 0, dst, pos, src.length);
        return pos + src.length;
    }

    private static long decryptLong(int index, long key) {
          int idx = index ^ (int)key ^ 0x2efa;
            idx &= 0x7fff;
          if (cache[idx] == null) {
                  cache[idx] = new Long(keys[idx] ^ key);
                }
              return cache[idx];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
