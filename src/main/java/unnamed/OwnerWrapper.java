package unnamed;

/**
 * The menu that builds ExitAction2 and ToggleAction (its builder is not in this copy).
 */
interface OwnerWrapper {
}
