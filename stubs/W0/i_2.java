// Stand-in for the Play services tasks API's TaskCompletionSource.
package W0;

public class i_2 {
    public final p_2 a = new p_2();
}
