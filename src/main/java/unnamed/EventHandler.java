/*
 * Lifecycle callbacks taking untyped argument arrays: a use check, init, dispose, tick and event.
 */
package unnamed;

public interface EventHandler {

    boolean canUse(Object[] args);

    void init(Object[] args);

    void dispose(Object[] args);

    void onTick(Object[] args);

    void onEvent(Object[] args);
}
