/*
 * Queries the telephony carriers provider for the current APNs and turns the MMS-capable ones into
 * ApnInfo objects for the MMS senders. Rows are filtered by type and by MMS center. Proxy and port
 * get defaults, so callers never see null in either.
 */
package app.messaging;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import app.apn.ApnInfo;

import java.util.ArrayList;

/**
 * Reads the device's MMS access points from the telephony carriers table.
 */
public final class ApnReader {
    public final Context context;

    public ApnReader(Context context) {
        this.context = context;
    }

    /**
     * The current network's APNs that carry MMS and name an MMS center, in table order. A blank
     * port becomes "80". The list is empty when the table has no such row or cannot be read (many
     * devices keep it from ordinary apps); the senders then fail on get(0) in their own catch.
     */
    public final ArrayList<ApnInfo> readApnList() {
        ArrayList<ApnInfo> list = new ArrayList<>();
        // The "current" path limits the query to the APNs of the network in use rather than every
        // stored APN.
        Uri uri = Uri.withAppendedPath(Telephony.Carriers.CONTENT_URI, "current");
        String[] projection = {Telephony.Carriers.TYPE, Telephony.Carriers.MMSC,
                Telephony.Carriers.MMSPROXY, Telephony.Carriers.MMSPORT};
        // try-with-resources closes the cursor even when a row throws. A null cursor is skipped by
        // the loop condition.
        try (Cursor c = context.getContentResolver().query(uri, projection, null, null, null)) {
            while (c != null && c.moveToNext()) {
                String mmsc = c.getString(1);
                if (mmsc == null || mmsc.trim().isEmpty() || !carriesMms(c.getString(0))) {
                    continue;
                }
                ApnInfo apn = new ApnInfo();
                apn.mmscUrl = mmsc.trim();
                apn.proxy = c.getString(2) == null ? "" : c.getString(2).trim();
                String port = c.getString(3) == null ? "" : c.getString(3).trim();
                apn.port = port.isEmpty() ? "80" : port;
                list.add(apn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    // An empty type serves every kind of traffic; otherwise the comma list must name mms or "*".
    private static boolean carriesMms(String type) {
        if (type == null || type.trim().isEmpty()) {
            return true;
        }
        // E.g. "default,supl,mms" passes on its third entry, while "default,supl" is skipped.
        // Matching ignores case and surrounding spaces, so " MMS" also passes.
        for (String t : type.split(",")) {
            if (t.trim().equalsIgnoreCase("mms") || t.trim().equals("*")) {
                return true;
            }
        }
        return false;
    }
}
