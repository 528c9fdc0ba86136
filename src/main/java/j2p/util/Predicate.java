/*
 * Describes one Prolog predicate: its name, its Parameter list and a call pattern, as built by
 * ParamVisitor. The arity and index methods split the parameters by Mode: IN and ING count only as
 * inputs, OUT and OUTG only as outputs, and the four combined modes count as both. The index
 * arrays hold positions in the full parameter list, which is the kind of index getReturnType
 * expects.
 */
package j2p.util;

import java.util.List;

/**
 * Prolog Predicate representation
 * 
 * 
 */
public class Predicate {
    private String          _name    = null;
    private List<Parameter> _params  = null;
    private String          _pattern = null;

    /*---------------------------------------------------------------------------*/

    public Predicate(final String name, final List<Parameter> params,
            final String pattern) {
        _name = name;
        // Stored by reference, so later changes to the caller's list show through every getter.
        _params = params;
        // An empty pattern is stored as null, and a null pattern would throw here.
        if (pattern.equals("")) {
            _pattern = null;
        } else {
            _pattern = pattern;
        }
    }

    /*---------------------------------------------------------------------------*/

    public String getName() {
        return _name;
    }

    /*---------------------------------------------------------------------------*/

    /**
     * 
     * @return returns the number of out parameter of the predicate
     */
    public int getOutputArity() {
        int result = 0;
        for (Parameter p : this.getParams()) {
            // E.g. modes IN, OUT, IN_OUT give 2: OUT and IN_OUT count, IN does not.
            if (!p.getMode().equals(Mode.IN) && !p.getMode().equals(Mode.ING)) {
                result++;
            }
        }
        return result;
    }

    /*---------------------------------------------------------------------------*/

    /**
     * 
     * @return returns the number of in parameter of the predicate
     */
    public int getInputArity() {
        int result = 0;
        for (Parameter p : this.getParams()) {
            // The same modes IN, OUT, IN_OUT give 2 here as well, since IN_OUT counts on both
            // sides.
            if (!p.getMode().equals(Mode.OUT) && !p.getMode().equals(Mode.OUTG)) {
                result++;
            }
        }
        return result;
    }

    /*---------------------------------------------------------------------------*/

    public String getReturnType(final int index) {
        // index is a position in the whole parameter list, such as a value from getOutputsIndex,
        // not a rank among outputs.
        return _params.get(index).getType();
    }

    /*---------------------------------------------------------------------------*/

    public List<Parameter> getParams() {
        return _params;
    }

    /*---------------------------------------------------------------------------*/

    public String getPattern() {
        return _pattern;
    }

    /*---------------------------------------------------------------------------*/

    @Override
    public String toString() {
        // A null name or pattern prints as the text null.
        return new StringBuilder(String.valueOf(this.getName())).append(" ")
                .append(this.getParams()).append("\n").append(this.getPattern())
                .toString();
    }

    /*---------------------------------------------------------------------------*/

    /**
     * 
     * @return get the indexes of all output parameters
     */
    public int[] getOutputsIndex() {
        // Sized by getOutputArity, so the mode test below must stay the same as that method's or
        // the array would overflow or keep trailing zeros; for IN, OUT, IN_OUT this yields {1, 2}.
        int[] result = new int[this.getOutputArity()];
        int r = 0;
        for (int i = 0; i < this.getParams().size(); i++) {
            if (!this.getParams().get(i).getMode().equals(Mode.IN)
                    && !this.getParams().get(i).getMode().equals(Mode.ING)) {
                result[r++] = i;
            }
        }
        return result;
    }

    /*---------------------------------------------------------------------------*/

    /**
     * 
     * @return get the indexes of all in parameters
     */
    public int[] getInputsIndex() {
        // Sized by getInputArity, whose test it repeats; for IN, OUT, IN_OUT this yields {0, 2}.
        int[] result = new int[this.getInputArity()];
        int r = 0;
        for (int i = 0; i < this.getParams().size(); i++) {
            if (!this.getParams().get(i).getMode().equals(Mode.OUT)
                    && !this.getParams().get(i).getMode().equals(Mode.OUTG)) {
                result[r++] = i;
            }
        }
        return result;
    }
}
