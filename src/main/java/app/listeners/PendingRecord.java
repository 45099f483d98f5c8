/*
 * Mutable holder pairing a text with a count and a timestamp, all set directly.
 */
package app.listeners;

public final class PendingRecord {
    public int count;
    public long timestamp;
    public String text;

    public PendingRecord() {
    }
}
