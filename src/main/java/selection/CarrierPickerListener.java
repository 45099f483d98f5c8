/*
 * Remembers the carrier the user picks in a spinner by writing the item's text into the activity's
 * selectedCarrier field; storing it is left to the activity.
 */
package selection;

import android.view.View;
import android.widget.AdapterView;

import kr.lorletec.cbsmsglobal.CountryCarrierActivity;

/**
 * Carrier spinner of CountryCarrierActivity (kind 2): keeps the picked carrier until the save
 * button stores it.
 */
public final class CarrierPickerListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final CountryCarrierActivity activity;

    public CarrierPickerListener(int kind, CountryCarrierActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item must be a String, and each pick overwrites the last one; Android also calls
        // this for the spinner's initial selection.
        this.activity.selectedCarrier = (String) parent.getItemAtPosition(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
