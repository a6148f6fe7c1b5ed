package unnamed;

/**
 * The menu that builds ScreenCommand (its builder is not in this copy).
 */
interface CommandOwner {
}
