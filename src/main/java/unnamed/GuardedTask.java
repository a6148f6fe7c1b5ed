package unnamed;

/**
 * Edit soft key of a text field: deletes the character before the cursor while the field is being edited, else
 * starts editing it.
 */
final class GuardedTask implements TaskHandler {
    private final TextInput input;

    GuardedTask(TextInput input) {
        this.input = input;
    }

    /**
     * One soft key does both jobs: it opens the field on the first press and deletes characters
     * once editing.
     */
    public final void execute(Object[] args) {
        if (TextInput.isOpen(new Object[]{input})) {
            input.backspace(new Object[0]);
        } else {
            input.setFocus(new Object[]{new Boolean(true)});
        }
    }
}
