/*
 * Declares seven callbacks, each taking an untyped argument array, covering dispatch, state
 * updates and connection events.
 */
package unnamed;

public interface Listener2 {
    void handle(Object[] args);
    void dispatch(Object[] args);
    void notifyState(Object[] args);
    void update(Object[] args);
    void connectionOpened(Object[] args);
    void connectionFailed(Object[] args);
    void onConnectionLost(Object[] args);
}
