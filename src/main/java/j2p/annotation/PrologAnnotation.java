package j2p.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 
 * An annotation which represents a Prolog parameter. 
 *
 */
@Retention(value=RetentionPolicy.RUNTIME)
public @interface PrologAnnotation {
  /**
   * Retained at runtime so the position can be read by reflection when mapping Prolog parameters.
   */
  int position();	
  boolean stringType() default false;
}
