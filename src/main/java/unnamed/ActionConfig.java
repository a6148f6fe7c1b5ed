package unnamed;

/**
 * The kind of farm action that ActionRunner2 runs (type 4 selects the level first).
 */
final class ActionConfig {
    int type;

    ActionConfig(int type) {
        this.type = type;
    }
}
