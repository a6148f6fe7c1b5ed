package unnamed;

/**
 * 빠른 접근을 위한 상태 접근자
 */
public final class StateAccess {
    /**
     * 외부로부터의 개체 생성 금지
     */
    private StateAccess() {
    }
    
    /**
     * 현재 스코어 반환
     * @return 스코어
     */
    public static long getScore(Object[] args) {
        return Settings.score;
    }
    
    /**
     * 사운드에 대한 상태 반환
     * @return 사운드 켜짐 여부
     */
    public static boolean isSoundEnabled(Object[] args) {
        return Settings.soundOn;
    }
}
