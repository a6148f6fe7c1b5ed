/*
 * Callback whose single method receives an untyped argument array.
 */
package unnamed;

public interface TaskHandler {
    void execute(Object[] params);
}
