package unnamed;

/**
 * The menu that builds ModeSwitchTask, RecordRegistrar, ResetAction6 and StringCommandAction (its builder is not in this copy).
 */
interface Owner {
}
