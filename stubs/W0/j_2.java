// Stand-in for the Play services tasks API's executors holder (a = main thread).
package W0;

public final class j_2 {
    public static final o_2 a = new o_2();
}
