/*
 * Handles a pick in the country spinner. It stores the chosen country on the activity and rebuilds
 * the activity's carrier spinner from a fixed per-country carrier list. It restores the carrier
 * saved in the activity's preferences when that list contains it, then installs a carrier
 * listener. State passes through public fields of the activity (selectedCountry, carrierSpinner,
 * prefs) rather than through return values.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import kr.lorletec.cbsmsglobal.CountryCarrierActivity;
import selection.CarrierPickerListener;

public final class CarrierSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CountryCarrierActivity activity;
    public final String[] countries;

    public CarrierSpinnerListener(CountryCarrierActivity activity, String[] countries) {
        this.activity = activity;
        this.countries = countries;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes countries directly, so the array must hold the same entries in the same
        // order as the country spinner's adapter.
        String country = countries[position];
        activity.selectedCountry = country;
        // Carriers offered for the selected country; unknown countries get none
        String[] carriers = "USA".equals(country) ? new String[]{"AT&T", "Verizon", "T-Mobile"}
                : "Thailand".equals(country) ? new String[]{"ACT", "AIS", "dtac", "TOT", "True Move", "TrueMove H"}
                : "Vietnam".equals(country)
                ? new String[]{"Gmobile", "MobiFone", "Vietnamobile", "Viettel Mobile", "Viettel Telecom", "Vinaphone"}
                : "South Korea".equals(country) ? new String[]{"SKT", "LGT"}
                : "Japan".equals(country) ? new String[]{"SoftBank"}
                : "India".equals(country) ? new String[]{"Airtel", "Vodafone Idea", "Idea"} : new String[0];
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, carriers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.carrierSpinner.setAdapter(adapter);

        // An empty default means no carrier was saved, so the block is skipped. getPosition
        // returns -1 when the saved name isn't in this country's list, e.g. "SKT" saved while
        // "Japan" is now chosen, and the selection is then left alone.
        String savedCarrier = activity.prefs.getString("selected_carrier", "");
        if (!savedCarrier.isEmpty()) {
            int savedIndex = adapter.getPosition(savedCarrier);
            if (savedIndex >= 0) {
                activity.carrierSpinner.setSelection(savedIndex);
            }
        }

        // A fresh CarrierPickerListener is attached on every country pick, replacing the previous
        // one.
        activity.carrierSpinner.setOnItemSelectedListener(new CarrierPickerListener(2, activity));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
