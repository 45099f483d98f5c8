/*
 * Builds each row by branching on viewType. Every branch reuses the recycled row or inflates a new
 * one, casts the item at pos to its item type, fills in text and colour, and wires the row's
 * buttons to ActionClickListener2 or MultiActionClickListener with this adapter as target. Those
 * listeners reach back through getContext() and host, so host must be the activity type that
 * viewType implies, or the cast fails when a row is drawn. Listeners are set again on every call
 * for a non-null item, so a recycled row takes the current item's action.
 */
package app.listeners;

import android.app.Activity;
import android.graphics.Color;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import base.BaseActivity;
import util.BundleHelper;
import kr.lorletec.cbsmsglobal.CallLogActivity;
import kr.lorletec.cbsmsglobal.ListMessageActivity;
import kr.lorletec.cbsmsglobal.MessageSendLogActivity;
import kr.lorletec.cbsmsglobal.MessageSendLogDetailActivity;
import kr.lorletec.cbsmsglobal.R;
import kr.lorletec.cbsmsglobal.SendLogActivity;

/**
 * One adapter serves several lists. viewType fixes the host and item types together:
 * 0 CallLogActivity with PendingRecord (call log), 1 ListMessageActivity with TemplateItem
 * (templates), 2 MessageSendLogActivity with MessageSendItem (send log), 3
 * MessageSendLogDetailActivity with SendNumberItem (send log detail), and any other value
 * SendLogActivity with SendLogItem (callback history).
 */
public final class MultiTypeListAdapter extends ArrayAdapter {
    /**
     * Fixed at construction. It selects both the layout and the item cast in getView, so every
     * element of the list must be of the type that matches it.
     */
    public final int viewType;
    /**
     * Kept so getView and click handlers can cast it to the concrete screen. It is also passed to
     * the superclass as the context.
     */
    public final BaseActivity host;

    public MultiTypeListAdapter(BaseActivity host, ArrayList items, int viewType) {
        // The resource id 0 is never used by ArrayAdapter's own row building, because getView
        // always inflates its own layout.
        super(host, 0, items);
        this.viewType = viewType;
        this.host = host;
    }

    @Override
    public final View getView(int pos, View recycled, ViewGroup parent) {
        switch (this.viewType) {
            case 0:
                PendingRecord item;
                View itemView;

                // A recycled row is reused as-is. This works only because one adapter instance has
                // one viewType, so recycled rows always come from the same layout.
                if (recycled == null) {
                    itemView = ((CallLogActivity) this.host).getLayoutInflater().inflate(2131492996, parent, false);
                } else {
                    itemView = recycled;
                }

                item = (PendingRecord) getItem(pos);

                TextView tv = itemView.findViewById(R.id.list_line_01);
                Button b1 = itemView.findViewById(R.id.callback_button);

                // A null item leaves the row as it was inflated or recycled, with no text or
                // listener changes.
                if (item != null) {
                    String callText = item.text;
                    int gubun = item.count;

                    // Only incoming, outgoing and missed calls get a suffix and their own colour.
                    // Any other type shows the bare text in black.
                    if (gubun == CallLog.Calls.INCOMING_TYPE) {
                        callText = BundleHelper.concat(callText, " [수신]");
                    } else if (gubun == CallLog.Calls.OUTGOING_TYPE) {
                        callText = BundleHelper.concat(callText, " [발신]");
                    }else if (gubun == CallLog.Calls.MISSED_TYPE) {
                        callText = BundleHelper.concat(callText, " [부재중]");
                    }
                    // mills -> 날짜구하기
                    long milliSeconds = item.timestamp;
                    Date date_milli = new Date(milliSeconds);
                    // The pattern drops the year and uses the device's default time zone. The
                    // result goes on a second line, indented by six spaces.
                    SimpleDateFormat dateFormat_milli = new SimpleDateFormat("MM/dd HH:mm");

                    tv.setText(callText + "\n      " + dateFormat_milli.format(date_milli) + " ");

                    // The colour chain mirrors the suffix chain above: incoming black, outgoing
                    // blue, missed orange, anything else black.
                    if (gubun == CallLog.Calls.INCOMING_TYPE) {
                        tv.setTextColor(Color.parseColor("#000000"));
                    }else if (gubun == CallLog.Calls.OUTGOING_TYPE) {
                        tv.setTextColor(Color.parseColor("#0099ff"));
                    }else if (gubun == CallLog.Calls.MISSED_TYPE) {
                        tv.setTextColor(Color.parseColor("#ff6633"));
                    } else {
                        tv.setTextColor(Color.parseColor("#000000"));
                    }

                    // Mode 0 opens SendActivity with item.text as the number.
                    b1.setOnClickListener(new ActionClickListener2(this, 0, item));
                }

                return itemView;

            case 1:
                ListMessageActivity activity2 = (ListMessageActivity) this.host;
                TemplateItem item2;
                View view2;

                if (recycled == null) {
                    view2 = activity2.getLayoutInflater().inflate(R.layout.item_list_message, parent, false);
                } else {
                    view2 = recycled;
                }

                item2 = (TemplateItem) getItem(pos);

                TextView title = (TextView)view2.findViewById(R.id.item_list_title);
                TextView name  = (TextView)view2.findViewById(R.id.item_list_name);
                TextView date_info = (TextView)view2.findViewById(R.id.item_list_date_info);

                TextView seqNo     = (TextView)view2.findViewById(R.id.item_list_seq_no);

                ImageView img_edit = (ImageView)view2.findViewById(R.id.item_list_image_edit);
                ImageView img_del  = (ImageView)view2.findViewById(R.id.item_list_image_del);

                if (item2 != null) {
                    title.setText(item2.title);
                    name.setText(item2.name);
                    date_info.setText(item2.insertTime);
                    seqNo.setText(item2.messageNo);

                    // Edit receives the whole item, while delete (mode 6) receives only the
                    // messageNo key, because that case casts data to String.
                    img_edit.setOnClickListener(new ActionClickListener2(this, 5, item2));
                    img_del.setOnClickListener(new ActionClickListener2(this, 6, item2.messageNo));
                }

                return view2;

            case 2:
                Activity activity3 = (MessageSendLogActivity) this.host;
                MessageSendItem item3;
                View newView3;

                if (recycled == null) {
                    newView3 = activity3.getLayoutInflater().inflate(2131492997, parent, false);
                } else {
                    newView3 = recycled;
                }

                item3 = (MessageSendItem) getItem(pos);

                TextView tv_item = (TextView)newView3.findViewById(R.id.list_line_01);
                ImageView img_send = (ImageView)newView3.findViewById(R.id.send_button);

                if (item3 != null) {
                    // pos is zero-based, so one is added and the first row reads [1].
                    String logText = "[" + (pos + 1) + "] " + item3.sendDate + "  ";

                    String receivers = item3.receivers;
                    // receivers is a comma-separated list. For "A,B,C" the row shows A followed by
                    // the count 2. An empty string splits to one empty element, so nothing is
                    // shown.
                    String[] array = receivers.split(",");
                    int size = array.length;
                    String receiverInfo = "";

                    if (size == 1) {
                        receiverInfo = array[0];
                    } else {
                        receiverInfo = array[0] + " 외 " + ((size - 1)) + "명";
                    }

                    logText += receiverInfo;
                    logText += " - " + item3.content;

                    tv_item.setText(logText);

                    // Mode 8 opens MessageSendActivity with this item's sendNo.
                    img_send.setOnClickListener(new ActionClickListener2(this, 8, item3));
                }

                return newView3;

            case 3:
                Activity activity4 = (MessageSendLogDetailActivity) this.host;
                SendNumberItem item4;
                View view4;

                if (recycled == null) {
                    view4 = activity4.getLayoutInflater().inflate(2131492997, parent, false);
                } else {
                    view4 = recycled;
                }

                item4 = (SendNumberItem) getItem(pos);

                TextView tv_item2 = view4.findViewById(R.id.list_line_01);
                ImageView img_send2 = view4.findViewById(R.id.send_button);

                if (item4 != null) {
                    String detailText = "[" + (pos + 1) + "] " + item4.sendDate + "  ";
                    // hyphenate 11- or 10-digit numbers
                    String phoneNo = item4.phoneNumber.replaceAll("\\D", "");
                    if (phoneNo.length() == 11) {
                        phoneNo = phoneNo.replaceFirst("(\\d{3})(\\d{4})(\\d{4})", "$1-$2-$3");
                    } else if (phoneNo.length() == 10) {
                        phoneNo = phoneNo.replaceFirst("(\\d{3})(\\d{3})(\\d{4})", "$1-$2-$3");
                    }
                    detailText += phoneNo + " ";
                    detailText += item4.memo;

                    tv_item2.setText(detailText);

                    // Mode 10 opens SendActivity with the item's original phoneNumber, not the
                    // hyphenated display form.
                    img_send2.setOnClickListener(new ActionClickListener2(this, 10, item4));
                }

                return view4;

            default:
                Activity activity5 = (SendLogActivity) this.host;
                SendLogItem item5;
                View newView5;

                if (recycled == null) {
                    newView5 = activity5.getLayoutInflater().inflate(2131492997, parent, false);
                } else {
                    newView5 = recycled;
                }

                item5 = (SendLogItem) getItem(pos);

                TextView date = newView5.findViewById(R.id.list_line_01);
                ImageView img_call = newView5.findViewById(R.id.send_button);
                ImageView img_del2 = newView5.findViewById(R.id.image_button_1);

                if (item5 != null) {
                    String historyText = "[" + (pos + 1) + "] ";
                    historyText += item5.sendDate + "    " + item5.phoneNumber;

                    // Only the three codes susin, balsin and bujae add a memo string. Any other
                    // code shows the date and number alone.
                    if (item5.callType.equals("susin")) {
                        historyText += activity5.getString(R.string.sendlog_item_memo001);
                    } else if (item5.callType.equals("balsin")) {
                        historyText += activity5.getString(R.string.sendlog_item_memo002);
                    } else if (item5.callType.equals("bujae")) {
                        historyText += activity5.getString(R.string.sendlog_item_memo003);
                    }
                    date.setText(historyText);

                    // The same three codes pick the colour, and any unknown code falls back to
                    // black, as in viewType 0.
                    if (item5.callType.equals("susin")) {
                        date.setTextColor(Color.parseColor("#000000"));
                    }else if (item5.callType.equals("balsin")) {
                        date.setTextColor(Color.parseColor("#0099ff"));
                    }else if (item5.callType.equals("bujae")) {
                        date.setTextColor(Color.parseColor("#ff6633"));
                    } else {
                        date.setTextColor(Color.parseColor("#000000"));
                    }

                    // Mode 14 opens SendActivity with this entry's number.
                    img_call.setOnClickListener(new ActionClickListener2(this, 14, item5));
                    // Mode 3 receives both the phone number and the full send_dt of this entry.
                    img_del2.setOnClickListener(new MultiActionClickListener(this, item5.phoneNumber, item5.sendTime, 3));
                }

                return newView5;
        }
    }
}
