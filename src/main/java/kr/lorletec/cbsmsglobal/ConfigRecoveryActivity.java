/*
 * Shows the configuration recovery screen: it logs a screen-view event to Firebase Analytics on
 * creation and hands the back image and the recovery button to RecoveryDialogClickListener, which
 * decides what each tap does.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.listeners.RecoveryDialogClickListener;

public class ConfigRecoveryActivity extends BaseActivity {
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_recovery);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = BundleHelper.bundleOf(FirebaseAnalytics.Param.SCREEN_NAME, "ConfigRecoveryScreen", FirebaseAnalytics.Param.SCREEN_CLASS, "ConfigRecoveryActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        ImageView imgBack = findViewById(R.id.imgBackConfigRecovery);
        Button btnRecovery = findViewById(R.id.btnRecovery);

        // Both views share one listener class and only the integer code (0 for back, 1 for
        // recovery) separates them, so the codes must match what RecoveryDialogClickListener
        // expects.
        imgBack.setOnClickListener( new RecoveryDialogClickListener( this, 0 ) );
        btnRecovery.setOnClickListener( new RecoveryDialogClickListener( this, 1 ) );

    }

}
