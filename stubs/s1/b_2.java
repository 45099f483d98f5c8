// Stand-in for Play in-app update's component holder (a = the shared component).
package s1;

public final class b_2 {
    public static d_2 a;
}
