// Stand-in for Play in-app update's InstallException (a = install error code).
package u1;

public class a_2 extends Exception {
    public final int a;

    public a_2(int errorCode) {
        super("Install Error(" + errorCode + ")");
        this.a = errorCode;
    }
}
