/*
 * Plain result holder filled by MmsHttpClient.post; headers is final and starts empty, and as a
 * Hashtable it holds no null names or values.
 */
package app.mms;

import java.util.Hashtable;

/**
 * What the MMS center answered to a posted PDU: the HTTP status and the response headers (name to
 * value; repeated headers are joined with ", ").
 */
public final class MmsHttpResponse {
    public int statusCode;
    public final Hashtable<String, String> headers = new Hashtable<>();
}
