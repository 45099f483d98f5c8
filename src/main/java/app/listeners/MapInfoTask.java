/*
 * Geocodes one address string off the main thread and writes two direction URLs into the app's
 * shared preferences, where the senders read them back. The caller runs execute() with the address
 * as the only argument. The task keeps the application context, so it does not hold an activity
 * alive while it waits on the geocoder. Both keys are always rewritten together, either with fresh
 * links or with empty strings.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

/**
 * Turns the business-card address into the two direction links the senders append
 * (config_map_url: KakaoMap, config_navi_url: TMAP). The address is geocoded on a worker thread;
 * when that fails both keys are set to "", so no stale links go out.
 */
public final class MapInfoTask extends AsyncTask<String, Void, Void> {
    /** TMAP route links need the app key of an SK open API account. */
    public static final String TMAP_APP_KEY = "YOUR_TMAP_APP_KEY";

    public final Context context;

    public MapInfoTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected final Void doInBackground(String... params) {
        // params[0] must be present and non-null. A blank address goes on to the geocoder, and
        // either no match or a thrown exception leaves both links as "".
        String address = params[0].trim();
        String mapUrl = "";
        String naviUrl = "";
        try {
            List<Address> found = new Geocoder(context, Locale.KOREA).getFromLocationName(address, 1);
            if (found != null && !found.isEmpty()) {
                double lat = found.get(0).getLatitude();
                double lng = found.get(0).getLongitude();
                // URLEncoder writes spaces as "+", so they are replaced to keep the label
                // percent-encoded throughout; e.g. "Seoul City Hall" becomes
                // "Seoul%20City%20Hall".
                String label = URLEncoder.encode(address, "UTF-8").replace("+", "%20");
                mapUrl = "https://map.kakao.com/link/to/" + label + "," + lat + "," + lng;
                naviUrl = "https://apis.openapi.sk.com/tmap/app/routes?appKey=" + TMAP_APP_KEY
                        + "&name=" + label + "&lon=" + lng + "&lat=" + lat;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not geocoding worked, so a failed lookup clears links left over from an
        // earlier address.
        SharedPreferences.Editor editor = context.getSharedPreferences("kr.lorletec.cbsmsglobal.pref", Context.MODE_PRIVATE).edit();
        editor.putString("config_map_url", mapUrl);
        editor.putString("config_navi_url", naviUrl);
        editor.apply();
        return null;
    }
}
