// Stand-in for the Play Billing library's kind-numbered helper class under the subscribe screen's name.
package graphics.shape;

public class PurchaseConfig extends e_2 {
    public PurchaseConfig(int kind) {
        super(kind);
    }
}
