package b.c.b.b.e0;

/**
 * Stand-in for a shrunk Material library class (the shrunk name exists in no served library) whose nested listener
 * type {@code c_2} HomeConsentCallback implements; the code calls none of its members.
 */
public class e {

    public interface c_2 {
    }
}
