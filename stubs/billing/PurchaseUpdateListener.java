// Stand-in for the Play Billing library's kind-numbered helper class under the main screen's name.
package billing;

import graphics.shape.e_2;

public class PurchaseUpdateListener extends e_2 {
    public PurchaseUpdateListener(int kind) {
        super(kind);
    }
}
