/*
 * Immutable row object for the per-recipient detail list of one send; all values are stored as
 * display strings.
 */
package app.listeners;

/**
 * One messages_log_detail row: a single recipient, the insdt without its year, and the template
 * name as memo.
 */
public final class SendNumberItem {
    public final String phoneNumber;
    public final String sendDate;
    public final String memo;

    public SendNumberItem(String phoneNumber, String sendDate, String memo) {
        this.phoneNumber = phoneNumber;
        this.sendDate = sendDate;
        this.memo = memo;
    }
}
