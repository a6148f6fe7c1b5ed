package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;

/** ArrayCodec and RecordStore2 as SaveData writes a saved game and reads it back field by field. */
public class ArrayCodecTest {

    @Before
    public void setUp() {
        MemoryRecordStores.install();
    }

    private static String saveDataRecord() {
        return new StringBuffer().append(12).append(';').append(3).append(';').append(450).append(';').append(2)
                .append(';').append(900).append(';').append("hero").append(';').append("tag").append(';').append(1)
                .append(';').append("x").append(';').append('1').append(';').append(80).append(';').append('0')
                .append(';').append('1').append(';').append(2).append(';').append('1').toString();
    }

    @Test
    public void savedFieldsReadBackInOrderWithDefaultsForMissingOnes() {
        String store = RecordStore2.storeName(new Object[] {"player one"});
        RecordStore2.write(new Object[] {store, new Integer(8), saveDataRecord()});

        String data = RecordStore2.read(new Object[] {store, new Integer(8)});
        String[] fields = ArrayCodec.split(new Object[] {data, new Integer(59)});
        int index = 0;
        assertEquals(12, ArrayCodec.getInt(new Object[] {fields, new Integer(index++), new Integer(1)}));
        assertEquals(3, ArrayCodec.getInt(new Object[] {fields, new Integer(index++), new Integer(0)}));
        assertEquals(450, ArrayCodec.getInt(new Object[] {fields, new Integer(index++), new Integer(0)}));
        assertEquals(2, ArrayCodec.getInt(new Object[] {fields, new Integer(index++), new Integer(0)}));
        assertEquals(900, ArrayCodec.getInt(new Object[] {fields, new Integer(index++), new Integer(0)}));
        assertEquals("hero", ArrayCodec.getString(new Object[] {fields, new Integer(index++), "none"}));
        assertEquals("tag", ArrayCodec.getString(new Object[] {fields, new Integer(index++), "none"}));
        assertEquals(1, ArrayCodec.getInt(new Object[] {fields, new Integer(index++), new Integer(0)}));
        index++;
        assertEquals("1", ArrayCodec.getString(new Object[] {fields, new Integer(index++), "0"}));
        assertEquals(80, ArrayCodec.getInt(new Object[] {fields, new Integer(index++), new Integer(0)}));
        assertEquals(15, fields.length);
        assertEquals(77, ArrayCodec.getInt(new Object[] {fields, new Integer(15), new Integer(77)}));
        assertEquals("kept", ArrayCodec.getString(new Object[] {fields, new Integer(20), "kept"}));
        assertEquals(5, ArrayCodec.getInt(new Object[] {fields, new Integer(5), new Integer(5)}));
    }

    @Test
    public void emptyFieldsAreKeptAndFlagsRoundTrip() {
        String[] parts = ArrayCodec.split(new Object[] {"a;;b;", new Integer(';')});
        assertArrayEquals(new String[] {"a", "", "b", ""}, parts);

        boolean[] flags = {true, false, true, true, false, false, true};
        String joined = ArrayCodec.joinFlags(new Object[] {flags});
        String[] record = ArrayCodec.split(new Object[] {"4;" + joined + ";x", new Integer(';')});
        boolean[] read = ArrayCodec.getFlags(new Object[] {record, new Integer(1), new Integer(7), new boolean[7]});
        assertEquals(7, read.length);
        for (int i = 0; i < flags.length; i++) {
            assertEquals(flags[i], read[i]);
        }
        boolean[] fallback = {true, true};
        assertSame(fallback, ArrayCodec.getFlags(new Object[] {record, new Integer(9), new Integer(2), fallback}));
    }

    @Test
    public void modulesOfOneStoreStayApartAndRecordsDecodeAlike() {
        String store = RecordStore2.storeName(new Object[] {"profile"});
        RecordStore2.write(new Object[] {store, new Integer(12), "1;4,5,6"});
        RecordStore2.write(new Object[] {store, new Integer(3), "first"});
        RecordStore2.write(new Object[] {store, new Integer(12), "0;7"});

        assertEquals("first", RecordStore2.read(new Object[] {store, new Integer(3)}));
        assertEquals("0;7", RecordStore2.read(new Object[] {store, new Integer(12)}));
        assertNull(RecordStore2.read(new Object[] {store, new Integer(4)}));
        assertNull(RecordStore2.read(new Object[] {store, new Integer(40)}));
        assertNull(RecordStore2.read(new Object[] {RecordStore2.storeName(new Object[] {"nobody"}), new Integer(3)}));

        byte[][] records = new byte[13][];
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try {
            new java.io.DataOutputStream(bytes).writeUTF("0;7");
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        records[12] = bytes.toByteArray();
        assertEquals("0;7", RecordStore2.decode(new Object[] {records, new Integer(12)}));
        assertNull(RecordStore2.decode(new Object[] {records, new Integer(3)}));
    }
}
