// Stand-in for the Play services tasks API's OnFailureListener.
package W0;

public interface OnFailureListener {
    void onFailure(Exception e);
}
