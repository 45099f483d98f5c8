// Stand-in for the Play services tasks API's OnCompleteListener.
package W0;

public interface d_2 {
    void g(p_2 task);
}
