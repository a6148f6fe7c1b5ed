package unnamed;

/** The text fields of the form popup that the startup task opens. */
public final class MainController {

    /**
     * Null until set; holds one TextInput per field of the form.
     */
    public static TextInput[] workers;
}
