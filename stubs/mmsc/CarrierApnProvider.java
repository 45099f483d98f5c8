// Stand-in for the device's telephony carriers table (content://telephony/carriers), where the MMS APN lives.
package mmsc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds APN rows (type, mmsc, mmsproxy, mmsport) and answers queries on any carriers path with the
 * columns asked for. A run registers it under the authority "telephony" and adds the MMS APN that
 * points at the MMSC stand-in.
 */
public final class CarrierApnProvider extends ContentProvider {
    private static final String[] COLUMNS = {"type", "mmsc", "mmsproxy", "mmsport"};
    private final List<String[]> rows = new ArrayList<>();

    public synchronized void addApn(String type, String mmsc, String mmsProxy, String mmsPort) {
        rows.add(new String[]{type, mmsc, mmsProxy, mmsPort});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Returns every row whatever the URI, selection, arguments and sort order, unlike the device's
     * carriers table, which filters rows by the selection.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                for (int j = 0; j < COLUMNS.length; j++) {
                    if (COLUMNS[j].equals(columns[i])) {
                        values[i] = row[j];
                    }
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
