package unnamed;

final class ResetTask implements TaskHandler {

    public void execute(Object[] params) {
        GameOverScreen.show(new Object[0]);
    }
}
