/*
 * Callback type that receives an event's arguments as an untyped object array.
 */
package unnamed;

public interface Listener {
    void onEvent(Object[] args);
}
