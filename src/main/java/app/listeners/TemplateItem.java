/*
 * Mutable holder filled field by field after construction, since the no-argument constructor sets
 * nothing and every field starts as null.
 */
package app.listeners;

/**
 * One row of the messages table as the template list shows it. messageNo is kept as a String
 * because it travels to the edit screen as the "no" extra.
 */
public final class TemplateItem {
    public String messageNo;
    public String name;
    public String title;
    public String insertTime;
    public String useFlag;

    public TemplateItem() {
    }
}
