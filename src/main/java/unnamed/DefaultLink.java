/*
 * Final subclass of Drawable2 that declares no members of its own.
 */
package unnamed;

public final class DefaultLink extends Drawable2 {
}
