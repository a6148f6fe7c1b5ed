/*
 * Mutable rectangle plus an order value; the constructor keeps only position and size.
 */
package unnamed;

public final class Bounds2 {

	public int y;
	public int width;
	public int height;
	public int x;
	public int order;

	public Bounds2(ConfigLoader loader, int x, int y, int w, int h, boolean bit) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
	}
}
