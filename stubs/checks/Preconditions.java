// Stand-in for the Play services Preconditions; only the member the dead branch of DispatchRunnable calls.
package checks;

public class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
