// Stand-in for Play in-app update's InstallException (its install error code in the message).
package u1;

public class a_2 extends Exception {
    public a_2(int errorCode) {
        super("Install Error(" + errorCode + ")");
    }
}
