/** The bean of the Prolog term square(S). */
public class Square extends Shape {
	/**
	 * Property S maps to getS and setS by name.
	 */
	private Integer s;

	public Integer getS() { return s; }
	public void setS(Integer s) { this.s = s; }

	@Override
	public String toString() { return "Square with S = " + s; }
}
