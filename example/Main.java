/*
 * Calls each kind of method that the generated family class offers, in order, and prints the
 * result. Single-answer calls return an output container whose ret0 holds the value, and the All
 * variants return a SolutionIterator. The calls cover a yes/no predicate, lists, a Point bean, a
 * PointVar whose X Prolog fills in, and the compound Shape.
 */
import j2p.SolutionIterator;
import j2p.Variable;

import java.util.Arrays;

/**
 * Calls the class that J2P generates from family.pl and family.ipl, and prints each answer.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		family f = new family();
		System.out.println("parent of tom: " + f.parent("tom").ret0);
		SolutionIterator<family.parentOutput> children = f.parentAll("tom");
		while (children.hasNext()) {
			System.out.println("child of tom: " + children.next().ret0);
		}
		System.out.println("likes(mary, wine): " + f.likes("mary", "wine"));
		System.out.println("likes(mary, beer): " + f.likes("mary", "beer"));
		System.out.println("append [1, 2] and [3]: " + f.append(Arrays.asList(1, 2), Arrays.asList(3)).ret0);
		Point p = new Point();
		p.setX(1);
		p.setY(2);
		System.out.println("move point (1, 2) by 5: " + f.move(p, 5).ret0);
		// where returns the same PointVar it was given, with X now bound by Prolog and Y still 4.
		System.out.println("where home: " + f.where("home", pointVar()).ret0);
		// With null for the place name, each solution gives its own point; RuntimeTest expects X
		// to be 3 and then 9.
		SolutionIterator<family.whereOutput> places = f.whereAll(null, pointVar());
		while (places.hasNext()) {
			System.out.println("place: " + places.next().ret0);
		}
		System.out.println("shape small: " + f.shape("small").ret0);
		System.out.println("shape big: " + f.shape("big").ret0);
		// ann has no parent, so the call returns null instead of a container, and this prints
		// null.
		System.out.println("parent of ann: " + f.parent("ann"));
	}

	/** A point with Y = 4 and X a Prolog variable. */
	private static PointVar pointVar() {
		PointVar p = new PointVar();
		p.setY(4);
		p.setX(new Variable());
		return p;
	}
}
