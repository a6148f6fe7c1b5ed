package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** The rules the savers rest on: ArrayCodec keeps empty fields and flags, RecordStore2 keeps each module apart. */
public class ArrayCodecTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule();

    @Test
    public void emptyFieldsAreKeptAndFlagsRoundTrip() {
        String[] parts = ArrayCodec.split(new Object[] {"a;;b;", new Integer(';')});
        // Empty fields in the middle and a trailing separator both give empty parts, so the result
        // has four entries.
        assertArrayEquals(new String[] {"a", "", "b", ""}, parts);

        boolean[] flags = {true, false, true, true, false, false, true};
        String joined = ArrayCodec.joinFlags(new Object[] {flags});
        // The joined flags make up a single field, read back at index 1 with a count of 7.
        String[] record = ArrayCodec.split(new Object[] {"4;" + joined + ";x", new Integer(';')});
        boolean[] read = ArrayCodec.getFlags(new Object[] {record, new Integer(1), new Integer(7), new boolean[7]});
        assertArrayEquals(flags, read);
        boolean[] fallback = {true, true};
        // An index past the record's three fields returns the very fallback array that was passed
        // in.
        assertSame(fallback, ArrayCodec.getFlags(new Object[] {record, new Integer(9), new Integer(2), fallback}));
    }

    @Test
    public void modulesOfOneStoreStayApart() {
        String store = RecordStore2.storeName(new Object[] {"profile"});
        RecordStore2.write(new Object[] {store, new Integer(12), "1;4,5,6"});
        RecordStore2.write(new Object[] {store, new Integer(3), "first"});
        // Writing module 12 again replaces its record and leaves module 3 untouched.
        RecordStore2.write(new Object[] {store, new Integer(12), "0;7"});

        assertEquals("first", RecordStore2.read(new Object[] {store, new Integer(3)}));
        assertEquals("0;7", RecordStore2.read(new Object[] {store, new Integer(12)}));
        // Module numbers that were never written read null, and so does the same module in another
        // store.
        assertNull(RecordStore2.read(new Object[] {store, new Integer(4)}));
        assertNull(RecordStore2.read(new Object[] {store, new Integer(40)}));
        assertNull(RecordStore2.read(new Object[] {RecordStore2.storeName(new Object[] {"nobody"}), new Integer(3)}));
    }
}
