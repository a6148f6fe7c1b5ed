package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

/** Makes MIDP's RecordStore work in a plain JVM test: MicroEmulator's bridge answers with an in-memory store manager. */
final class MemoryRecordStores {

    private MemoryRecordStores() {
    }

    static void install() {
        final MemoryRecordStoreManager manager = new MemoryRecordStoreManager();
        MicroEmulator emulator = (MicroEmulator) Proxy.newProxyInstance(MemoryRecordStores.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getRecordStoreManager")) {
                            return manager;
                        }
                        if (method.getReturnType() == int.class) {
                            return Integer.valueOf(0);
                        }
                        if (method.getReturnType() == boolean.class) {
                            return Boolean.FALSE;
                        }
                        return null;
                    }
                });
        manager.init(emulator);
        MIDletBridge.setMicroEmulator(emulator);
    }
}
