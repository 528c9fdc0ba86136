/** The bean of the Prolog term circle(R). */
public class Circle extends Shape {
	/**
	 * Property R maps to getR and setR by name.
	 */
	private Integer r;

	public Integer getR() { return r; }
	public void setR(Integer r) { this.r = r; }

	@Override
	public String toString() { return "Circle with R = " + r; }
}
