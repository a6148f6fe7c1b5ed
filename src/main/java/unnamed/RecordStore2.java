package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Numbered record modules of the tool layer: each profile has one MIDP record store, and module n is record n of it.
 */
public final class RecordStore2 {

    /**
     * A hex hash gives at most 8 characters, well inside MIDP's store-name limit; null names share
     * the store of the empty name.
     */
    public static String storeName(Object[] args) {
        String name = (String) args[0];
        if (name == null) {
            name = "";
        }
        return Integer.toHexString(name.hashCode());
    }

    public static void write(Object[] args) {
        String store = (String) args[0];
        int id = ((Integer) args[1]).intValue();
        String data = (String) args[2];
        RecordStore rs = null;
        try {
            byte[] bytes = encode(data);
            rs = RecordStore.openRecordStore(store, true);
            // Record ids start at 1 and grow in order, so empty records are added until id exists.
            // An id below 1 makes setRecord throw; that is printed and nothing is written.
            while (rs.getNextRecordID() <= id) {
                rs.addRecord(new byte[0], 0, 0);
            }
            rs.setRecord(id, bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(rs);
        }
    }

    public static String read(Object[] args) {
        String store = (String) args[0];
        int id = ((Integer) args[1]).intValue();
        RecordStore rs = null;
        try {
            // A missing store is not created; the exception it throws returns null, as does a
            // deleted record.
            rs = RecordStore.openRecordStore(store, false);
            if (id < 1 || id >= rs.getNextRecordID()) {
                return null;
            }
            return decodeBytes(rs.getRecord(id));
        } catch (Exception e) {
            return null;
        } finally {
            close(rs);
        }
    }

    /**
     * Unlike read, id here is a 0-based array index.
     */
    public static String decode(Object[] args) {
        byte[][] records = (byte[][]) args[0];
        int id = ((Integer) args[1]).intValue();
        if (records == null || id < 0 || id >= records.length) {
            return null;
        }
        try {
            return decodeBytes(records[id]);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] encode(String data) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        // Null is stored as an empty string, so it reads back as "" rather than null.
        out.writeUTF(data == null ? "" : data);
        out.close();
        return buffer.toByteArray();
    }

    private static String decodeBytes(byte[] bytes) throws java.io.IOException {
        // The zero-length padding records from write() read back as null.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        String data = in.readUTF();
        in.close();
        return data;
    }

    /**
     * Close failures are ignored so that they never replace the result or the exception of the
     * caller.
     */
    private static void close(RecordStore rs) {
        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }
}
