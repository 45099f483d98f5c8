/*
 * Immutable holder for one row of the sent-message log. Its four fields are fixed at construction
 * and kept as strings ready for display.
 */
package app.listeners;

/**
 * One messages_log row: sendNo is the row's no, receivers the comma list, sendDate the insdt
 * without its year, and content the template name shown after " - ".
 */
public final class MessageSendItem {
    public final String sendNo;
    public final String receivers;
    public final String sendDate;
    public final String content;

    public MessageSendItem(String sendNo, String receivers, String sendDate, String content) {
        this.sendNo = sendNo;
        this.receivers = receivers;
        this.sendDate = sendDate;
        this.content = content;
    }
}
