package unnamed;

/**
 * The menu that builds StatusUpdater (its builder is not in this copy).
 */
interface ActionMg {
}
