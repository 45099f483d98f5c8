/*
 * Plain holder of one access point's settings. Every field starts as an empty string rather than
 * null, so readers can test it as blank.
 */
package app.apn;

/**
 * One MMS access point: the MMS center URL, the proxy host (blank for a direct connection) and the
 * proxy port, kept as text because the senders parse it with Integer.valueOf.
 */
public final class ApnInfo {
    public String mmscUrl = "";
    public String proxy = "";
    public String port = "";
}
