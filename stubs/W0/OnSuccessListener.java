// Stand-in for the Play services tasks API's OnSuccessListener.
package W0;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
