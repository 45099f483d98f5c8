// Stand-in for the Kotlin runtime's Intrinsics; only the member this app calls.
package kotlin.jvm.internal;

public class Intrinsics {
    /** Null-safe equality: two nulls are equal. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
