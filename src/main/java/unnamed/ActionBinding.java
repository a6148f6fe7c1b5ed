package unnamed;

/**
 * A request's outcome that Logger reports: the result code and the address it concerned.
 */
final class ActionBinding {
    private final int resultCode;
    private final String address;

    ActionBinding(int resultCode, String address) {
        this.resultCode = resultCode;
        this.address = address;
    }

    static int getResultCode(Object[] args) {
        return ((ActionBinding) args[0]).resultCode;
    }

    static String getAddress(Object[] args) {
        return ((ActionBinding) args[0]).address;
    }
}
