package unnamed;

/**
 * The menu that builds ReturnAction (its builder is not in this copy).
 */
interface MenuCommandHandler {
}
