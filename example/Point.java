/** A point on the plane, the bean of the Prolog term point(X, Y). */
public class Point {
	/**
	 * Properties X and Y map to point(X, Y) through these getters and setters.
	 */
	private Integer x;
	private Integer y;

	public Integer getX() { return x; }
	public void setX(Integer x) { this.x = x; }
	public Integer getY() { return y; }
	public void setY(Integer y) { this.y = y; }

	@Override
	public String toString() { return "point (" + x + ", " + y + ")"; }
}
