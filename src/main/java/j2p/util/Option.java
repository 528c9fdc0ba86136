package j2p.util;

/**
 * Java to Prolog option
 * 
 * 
 */
public enum Option {
    /**
     * create a Class per beans (simple)
     */
    CREATE_BEAN;
}
