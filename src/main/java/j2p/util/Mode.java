/*
 * Directions a predicate parameter or bean property can carry, set by the visitors from mode text.
 */
package j2p.util;

public enum Mode {IN, OUT, IN_OUT, ING, OUTG, ING_OUT, IN_OUTG, ING_OUTG};
