/*
 * Immutable row object of the callback history list. It keeps two forms of the send time: a short
 * one for display and the full one for matching the row when it is deleted.
 */
package app.listeners;

/**
 * One callback_log row. sendDate is send_dt without its year, callType the gubun
 * ("susin", "balsin", "bujae" or ""), and sendTime the full send_dt, which with the number finds the row.
 */
public final class SendLogItem {
    public final String phoneNumber;
    public final String sendDate;
    public final String callType;
    public final String sendTime;

    public SendLogItem(String phoneNumber, String sendDate, String callType, String sendTime) {
        this.phoneNumber = phoneNumber;
        this.sendDate = sendDate;
        this.callType = callType;
        this.sendTime = sendTime;
    }
}
