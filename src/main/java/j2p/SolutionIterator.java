/*
 * Walks the solutions of a stub's query one at a time on a tuProlog engine. The first solution is
 * solved in the constructor and later ones with solveNext on demand. Each solution is converted
 * through the stub's getSolution, or reported as a Boolean when the stub has no return type.
 */
package j2p;

import alice.tuprolog.MalformedGoalException;
import alice.tuprolog.NoMoreSolutionException;
import alice.tuprolog.Prolog;
import alice.tuprolog.SolveInfo;

import java.util.Iterator;

public class SolutionIterator<T> implements Iterator {
    private Prolog _engine = null;
    private SolveInfo _current = null;
    private PrologStub _stub = null;
    /**
     * True once _current has been handed out, so the next hasNext or next must first ask the
     * engine for another solution.
     */
    private boolean _consumed = true;
    private boolean _hasNext = false;
    
    public SolutionIterator(Prolog engine, PrologStub stub){
        _engine = engine;
	_stub = stub;
        try{
            _current = _engine.solve(stub.getQuery());
        }
        catch(MalformedGoalException e) {
            throw new IllegalArgumentException(e);
        }
        if(_current.isSuccess()){
	    _consumed = false;
	    _hasNext = true;
        }
	else{
	    _hasNext = false;
	}
        
    }
    
    public boolean hasNext(){
	if(_consumed){
	    getNext();
	}
        return _hasNext;
    }
    
    private void getNext(){
        try{
            _current = _engine.solveNext();
            if (_current.isSuccess()) {
		_hasNext = true;
		_consumed = false;
	    }
	    else {
		_hasNext = false;
	    }
        }
        catch(NoMoreSolutionException e){
            _hasNext = false;
        }
    }
    
    public T next() {
	if(_consumed){
	    getNext();
        }
	
	if (!_hasNext) {
	    if (_stub.getReturnType() == null) {
		return (T)new Boolean(false);
	    }
	    return null;
	}
	_consumed = true;
	T obj = null;
	if (_stub.getReturnType() == null) {
	    return (T)new Boolean(true);
	}
	try{
	    obj = _stub.<T>getSolution(_current);
	}
	catch(BeanException e){
	    // A conversion failure is printed, and next then returns null.
	    e.getOriginException().printStackTrace();
	}
        return obj;
    }
    
    public void remove(){ }

}
