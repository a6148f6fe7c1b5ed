package unnamed;

final class NoOpListener implements Listener2 {
    NoOpListener(Startup startup) {}

    public final void execute(Object[] args) {}
}
