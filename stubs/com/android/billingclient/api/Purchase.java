// Stand-in for the Play Billing library's Purchase: the purchase's JSON as the store sends it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    /** The parsed purchase JSON (purchaseToken, productId, purchaseState, acknowledged, ...). */
    public final JSONObject c;

    /**
     * The signature is dropped, while the library's Purchase keeps it for getSignature().
     */
    public Purchase(String json, String signature) throws JSONException {
        this.c = new JSONObject(json);
    }
}
