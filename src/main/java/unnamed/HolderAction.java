/*
 * Task whose execution hands off to StateHandler.handle with an empty argument array.
 */
package unnamed;

class HolderAction implements TaskHandler {
  private final TaskScheduler owner;

  HolderAction(TaskScheduler owner) {
    this.owner = owner;
  }

  public void execute(Object[] args) {
    StateHandler.handle(new Object[0]);
  }
}
