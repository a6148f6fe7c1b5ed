package unnamed;

public final class DefaultLink extends ItemInfo {
}
