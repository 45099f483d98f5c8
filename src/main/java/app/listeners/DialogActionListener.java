/*
 * Handles dialog buttons for MessageSendActivity and ConfigActivity2, picking the behaviour from
 * an action code given at construction. Action 0 reads the send settings from shared preferences,
 * takes the number of the checked contact row, loads that message row from the database into
 * activity fields and queues a SendActivityHolder on the activity's workerPool. Action 1 deletes
 * the checked rows of the recipient list and refreshes it. Any other action stores the chosen
 * dialog item position in ConfigActivity2.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.lorletec.cbsmsglobal.ConfigActivity2;
import kr.lorletec.cbsmsglobal.MessageSendActivity;
import kr.lorletec.cbsmsglobal.R;
import tasks.SendActivityHolder;

public final class DialogActionListener implements DialogInterface.OnClickListener
{
    public final int action;
    /**
     * Its runtime type depends on action: a MessageSendActivity for 0 and 1, an
     * ActionClickListener2 whose own target is a ConfigActivity2 otherwise; a mismatch throws
     * ClassCastException at the cast.
     */
    public final Object target;

    public DialogActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Object target = this.target;

        String soNumber;
        String twoNumberUse;
        MessageSendActivity activity;

        switch (action)
        {
            case 0:

                activity = (MessageSendActivity) target;

                SharedPreferences prefs = activity.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE);
                twoNumberUse = prefs.getString("config_twonumber_use", "off");
                soNumber = "";
                String tongsinsa = prefs.getString("tongsinsa", "");

                // The create button is made unclickable here so a second send cannot start while
                // this one runs; SendCompleteRunnable makes it clickable again when the send
                // completes.
                RelativeLayout createButton = (RelativeLayout) activity.findViewById(R.id.btn_create);
                createButton.setClickable(false);

                // The loop runs from the last row down to row 0 and overwrites soNumber at every
                // checked row, so the lowest checked position wins: with rows 1 and 3 checked,
                // soNumber ends as contactNumbers[1]. With no row checked soNumber stays "".
                SparseBooleanArray checkedItems = activity.contactListView.getCheckedItemPositions();
                int contactPos = activity.contactAdapter.getCount() - 1;

                while (contactPos >= 0)
                {
                    try
                    {
                        if (checkedItems.get(contactPos))
                        {
                            // On any exception the loop stops, keeping whatever soNumber had been
                            // found so far.
                            soNumber = (String) activity.contactNumbers.get(contactPos);
                        }
                        contactPos--;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        break;
                    }
                }

                SQLiteDatabase db = new CbsSmsDatabaseHelper(activity).getWritableDatabase();

                // The `no` column is matched against soNumber through a bound parameter; if
                // several rows match, the fields hold the values of the last row read.
                Cursor c = db.rawQuery("select name, title, content, image1, image2, image3 from messages where `no` = ?", new String[]{soNumber});

                if (c != null)
                {
                    try
                    {
                        // Copies the six selected columns by position into six activity fields
                        // that the queued send task reads.
                        while (c.moveToNext())
                        {
                            activity.bodyText = c.getString(0);
                            activity.bodyCharset = c.getString(1);
                            activity.pendingNumber = c.getString(2);
                            activity.pendingSubject = c.getString(3);
                            activity.secondImage = c.getString(4);
                            activity.pendingName = c.getString(5);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        c.close();
                    }
                }

                // The task is queued after the message fields are filled, so it sees them; its
                // remaining arguments are the two preference values plus 14 and false.
                SendActivityHolder sendTaskHolder = new SendActivityHolder(activity, twoNumberUse, tongsinsa, 14, false);
                activity.workerPool.execute(sendTaskHolder);

                // The cursor and database are closed after the task is only queued, not after it
                // finishes.
                if (!c.isClosed())
                {
                    c.close();
                }
                if (db.isOpen())
                {
                    db.close();
                }
                return;

            case 1:

                activity = (MessageSendActivity) target;

                CheckBox ckb = (CheckBox) activity.findViewById(R.id.ckb_all);

                SparseBooleanArray checkedPosition = activity.selectedListView.getCheckedItemPositions();
                int count = activity.selectedAdapter.getCount();

                // Rows are removed from the highest checked position downward so each removal
                // leaves the lower positions still to be visited unshifted. With rows 1 and 3 of
                // five checked, row 3 goes first and row 1 second; an upward pass would remove old
                // row 4 instead of 3.
                int pos = count - 1;

                while (pos >= 0)
                {
                    boolean bool = checkedPosition.get(pos);
                    try
                    {
                        if (bool)
                        {
                            try
                            {
                                activity.displayItems.remove(pos);
                                // displayItems and phoneNumbers are removed at the same index to
                                // keep them aligned.
                                activity.phoneNumbers.remove(pos);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        pos--;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        break;
                    }
                }

                // Clearing the choices afterwards keeps stale checked positions from pointing at
                // rows that moved up.
                activity.selectedListView.clearChoices();
                activity.selectedAdapter.notifyDataSetChanged();
                // Unchecks the select-all box, since no rows remain checked.
                ckb.setChecked(false);
                TextView textView = (TextView) activity.findViewById(R.id.tv_count);
                textView.setText("총 " + activity.selectedAdapter.getCount() + "명");
                return;

            // which is the chosen item's position in the dialog; currentIndex is stored one
            // higher, so position 0 becomes 1.
            default:

                ((ConfigActivity2) ((ActionClickListener2) target).target).currentIndex = which + 1;
                return;
        }
    }

}
