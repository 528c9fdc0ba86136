/** A shape: the Prolog terms circle(R) and square(S). */
public abstract class Shape {
}
