/*
 * Serializable holder for an MMS address string and its type code, with a method that turns the
 * pair back into a typed address.
 */
package app.mms;

import util.BundleHelper;

import java.io.Serializable;

public final class Address implements Serializable {
    public byte addressType;
    public String address;

    public final String getTypedAddress() {
        // Codes 1 to 3 pass the address with a PLMN, IPv4 or IPv6 "/TYPE=" suffix to
        // BundleHelper.concat. Any other code, including 4 for e-mail, returns the bare address.
        switch (this.addressType) {
            case (byte) 1:
                return BundleHelper.concat(new StringBuilder(), this.address, "/TYPE=PLMN");
            case (byte) 2:
                return BundleHelper.concat(new StringBuilder(), this.address, "/TYPE=IPv4");
            case (byte) 3:
                return BundleHelper.concat(new StringBuilder(), this.address, "/TYPE=IPv6");
            default:
                return this.address;
        }
    }
}
