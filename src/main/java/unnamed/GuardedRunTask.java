package unnamed;

/**
 * 중복 실행을 막고 Broadcast.send를 실행하는 Runnable
 */
final class GuardedRunTask implements Runnable {

    public void run() {
        // 이미 실행 중이면 종료
        if (Settings.busy) {
            return;
        }

        Settings.busy = true;

        // 실행이 끝나면 항상 플래그 해제
        try {
            Broadcast.send(new Object[0]);
        } finally {
            Settings.busy = false;
        }
    }

}
