/*
 * Puts the Settings fields back to their defaults: counts and offsets to 0, indices and ids to -1,
 * flags to false except enabled, and pendingData to null. The args array is ignored.
 */
package unnamed;

public final class StateReset {
    private StateReset() {
    }

    public static void reset(Object[] args) {
        Settings.pendingCount = 0;
        Settings.selectedIndex = -1;
        Settings.targetIndex = -1;
        Settings.sourceIndex = -1;
        Settings.focusIndex = -1;
        Settings.scrollOffset = 0;
        Settings.pageIndex = 0;
        Settings.stepCount = 0;
        Settings.lastItemId = -1;
        Settings.lastActionId = -1;
        Settings.pendingId = -1;
        Settings.markedId = -1;
        Settings.hoverIndex = -1;
        Settings.dragIndex = -1;
        Settings.busy = false;
        Settings.dirty = false;
        Settings.waiting = false;
        // enabled is the only flag restored to true.
        Settings.enabled = true;
        Settings.confirmed = false;
        Settings.locked = false;
        Settings.visible = false;
        Settings.pendingData = null;
        Settings.changed = false;
        Settings.resultCode = -1;
    }
}
