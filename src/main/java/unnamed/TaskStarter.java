package unnamed;

/**
 * Task handler that passes its item with a count of 1 to
 * {@code PacketWriter.sendEquip}.
 */
final class TaskStarter implements TaskHandler {

    private final Building task;

    TaskStarter(GameScreen owner, Building task) {
        this.task = task;
    }

    public final void execute(Object[] args) {
        PacketWriter.getInstance(new Object[0]).sendEquip(new Object[] { new Position(this.task.offsetY, this.task.offsetX, this.task.levelIndex), new Integer(1) });
    }
}
