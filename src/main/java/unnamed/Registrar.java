package unnamed;

/**
 * The menu that builds SendReportAction (its builder is not in this copy).
 */
interface Registrar {
}
