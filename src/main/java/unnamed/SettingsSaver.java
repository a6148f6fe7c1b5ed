package unnamed;

/**
 * 메인 화면의 두 상태 값을 바이트 쌍으로 기록한다.
 */
final class SettingsSaver implements TaskHandler {

    SettingsSaver(ItemListScreen screen) {
    }

    public final void execute(Object[] args) {
        PacketWriter4.getInstance(new Object[0]).writeBytePair(new Object[]{new Integer(MainScreen.menuState), new Integer(MainScreen.subState)});
    }

}
