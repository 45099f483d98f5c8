/*
 * Lets the user pick a country from a spinner, restoring the last saved country from a private
 * preferences file when the screen opens. Choosing a country is handled by CarrierSpinnerListener,
 * which receives the same countries array the adapter shows; saving is handed to
 * PermissionClickListener2 with code 0, and the back image to ScreenClickListener with code 7. The
 * views, preferences and current selections are public fields, and each listener receives this
 * activity.
 */
package kr.lorletec.cbsmsglobal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import app.listeners.ScreenClickListener;

import base.BaseActivity;

import app.listeners.PermissionClickListener2;
import app.listeners.CarrierSpinnerListener;

/**
 * 국가/통신사 선택 페이지
 */
public class CountryCarrierActivity extends BaseActivity {

    public Spinner countrySpinner;
    public Spinner carrierSpinner;
    public Button saveButton;
    public String selectedCountry = "";
    public String selectedCarrier = "";
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_carrier);

        ((ImageView) findViewById(R.id.imgBackCountryCarrier)).setOnClickListener(new ScreenClickListener(7, this));

        // Spinners
        countrySpinner = findViewById(R.id.countrySpinner);
        carrierSpinner = findViewById(R.id.carrierSpinner);
        saveButton = findViewById(R.id.saveButton);
        prefs = getSharedPreferences("kr.lorletec.cbsmsglobal.pref", MODE_PRIVATE);
        // Both selections default to an empty string when nothing has been saved yet.
        selectedCountry = prefs.getString("selected_country", "");
        selectedCarrier = prefs.getString("selected_carrier", "");
        Log.d("lorletec_debug", "open selectedCountry: " + selectedCountry + ", selectedCarrier: " + selectedCarrier);

        // Spinner items
        String[] countries = {"USA", "South Korea", "Japan", "Thailand", "Vietnam", "India"};
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countries);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);

        // 초기 값 설정
        String savedCountry = prefs.getString("selected_country", "");
        // Only a non-empty saved name moves the spinner; otherwise it stays on its first entry,
        // USA.
        if (!savedCountry.isEmpty()) {
            int position = countryAdapter.getPosition(savedCountry);
            countrySpinner.setSelection(position);
        }

        // The listener gets the very array the adapter was built from, so the positions it
        // receives line up with these names.
        countrySpinner.setOnItemSelectedListener(new CarrierSpinnerListener(this, countries));

        saveButton.setOnClickListener(new PermissionClickListener2(0, this));
    }
}
