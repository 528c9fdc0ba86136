package j2p.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 
 * An annotation which represents a Prolog term. 
 *
 */
@Retention(value=RetentionPolicy.RUNTIME)
public @interface PrologTerm {
 /**
  * Retained at runtime; arity is the number of arguments of the represented term.
  */
 public int arity();	
}
