package unnamed;

import main.DebugToDeath;

public final class SettingsStore {

    public static void sendSettings(Object[] args) {
        String data = "" + Settings.musicVolume + ";" + Settings.vibration;
        String storeName = RecordStore2.encode(new Object[]{DebugToDeath.config.endpoint});
        RecordStore2.write(new Object[]{storeName, new Integer(13), data});
    }

    public static void loadSettingsFromBytes(Object[] args) {
        byte[][] rawData = (byte[][]) args[0];
        String decoded = RecordStore2.decodeRecords(new Object[]{rawData, new Integer(13)});
        if (decoded == null) return;
        String[] tokens = ArrayCodec.split(new Object[]{decoded, new Integer(59)});
        int idx = 0;
        Settings.musicVolume = ArrayCodec.readOr(new Object[]{tokens, new Integer(idx++), new Integer(Settings.musicVolume)});
        Settings.vibration = ArrayCodec.readOr(new Object[]{tokens, new Integer(idx++), new Integer(Settings.vibration)});
    }

    public static void loadSettingsFromFile(Object[] args) {
        String storeName = RecordStore2.encode(new Object[]{DebugToDeath.config.endpoint});
        String decoded = RecordStore2.decode(new Object[]{storeName, new Integer(13)});
        if (decoded == null) return;
        String[] tokens = ArrayCodec.split(new Object[]{decoded, new Integer(59)});
        int idx = 0;
        Settings.musicVolume = ArrayCodec.readOr(new Object[]{tokens, new Integer(idx++), new Integer(Settings.musicVolume)});
        Settings.vibration = ArrayCodec.readOr(new Object[]{tokens, new Integer(idx++), new Integer(Settings.vibration)});
    }
}
