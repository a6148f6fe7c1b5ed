/*
 * Task that hands its stored GameScreen and ProgressTimer to GameScreen.confirmClear; the execute
 * argument is ignored.
 */
package unnamed;

public final class Invoker implements TaskHandler {
    private final ProgressTimer argument;
    private GameScreen task;

    Invoker(GameScreen task, ProgressTimer argument) {
        this.task = task;
        this.argument = argument;
    }

    public final void execute(Object[] inner) {
        GameScreen.confirmClear(new Object[]{task, argument});
    }

}
