/*
 * Shows the customer center screen, a set of contact icons and labels that each forward taps to
 * CustomerCenterClickListener with its own integer code, and offers sendFeedbackEmail to open an
 * email app with a prefilled device report. Window animations are switched off both when the
 * screen opens and when it finishes. A screen-view event goes to Firebase Analytics on each
 * resume.
 */
package kr.lorletec.cbsmsglobal;

import util.BundleHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.listeners.CustomerCenterClickListener;

/**
 * 고객센터 페이지
 */
public class CustomerCenterActivity extends BaseActivity {

    /**
     * Created in onCreate; onResume uses it, and the lifecycle runs onCreate first, so it is set
     * by then.
     */
    public FirebaseAnalytics analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_center);
        // Passing 0 for both animations makes the screen appear without a transition; finish does
        // the same on the way out.
        overridePendingTransition(0, 0);
        analytics = FirebaseAnalytics.getInstance(this);

        ImageView imgKakaotalk      = findViewById(R.id.imgKakaotalk);
        ImageView imgViber          = findViewById(R.id.imgViber);
        ImageView imgEmail          = findViewById(R.id.imgEmail);
        ImageView imgTelegram       = findViewById(R.id.imgTelegram);
        ImageView imgWhatsApp       = findViewById(R.id.imgWhatsApp);
        ImageView imgLine           = findViewById(R.id.imgLine);
        ImageView imgBack           = findViewById(R.id.imgBackCustomerCenter);
        TextView txtKakaotalk      = findViewById(R.id.txtKakaotalk);
        TextView txtViber          = findViewById(R.id.txtViber);
        TextView txtEmail          = findViewById(R.id.txtEmail);
        TextView txtTelegram       = findViewById(R.id.txtTelegram);

        // Codes 0 to 10 are each used once, and the listener tells the views apart only by this
        // number, so the codes do not follow view order (txtTelegram gets 0, imgLine gets 1).
        imgBack.setOnClickListener(new CustomerCenterClickListener(this, 2));
        imgKakaotalk.setOnClickListener(new CustomerCenterClickListener(this, 3));
        imgViber.setOnClickListener(new CustomerCenterClickListener(this, 4));
        txtKakaotalk.setOnClickListener(new CustomerCenterClickListener(this, 5));
        imgEmail.setOnClickListener(new CustomerCenterClickListener(this, 6));
        txtViber.setOnClickListener(new CustomerCenterClickListener(this, 7));
        imgTelegram.setOnClickListener(new CustomerCenterClickListener(this, 8));
        txtEmail.setOnClickListener(new CustomerCenterClickListener(this, 9));
        imgWhatsApp.setOnClickListener(new CustomerCenterClickListener(this, 10));
        txtTelegram.setOnClickListener(new CustomerCenterClickListener(this, 0));
        imgLine.setOnClickListener(new CustomerCenterClickListener(this, 1));
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish so the exit transition is suppressed as well.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Built and passed to analytics.logEvent on every resume, not once in onCreate, so it runs
        // again each time the screen returns to the front.
        Bundle bundle = BundleHelper.bundleOf(FirebaseAnalytics.Param.SCREEN_NAME, "CustomerCenter", FirebaseAnalytics.Param.SCREEN_CLASS, "CustomerCenterActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Builds an ACTION_SEND intent with the given subject and recipients, whose body lists the app
     * version, maker and model, and SDK level with release name, ending at "Detail: " for the user
     * to continue.
     */
    public final void sendFeedbackEmail(Context context, final String subject, final String[] emails) {
        String phoneManufacturer = Build.MANUFACTURER;
        String phoneModel = Build.MODEL;
        // Stays null if the package lookup fails, and String.format then prints the word null for
        // that %s.
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Intent i = new Intent(Intent.ACTION_SEND);
        // NEW_TASK is required when startActivity is called on a context that is not an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_EMAIL, emails);

        // For example, on SDK level 33 with release 13 the third line reads "Android(SDK):
        // 33(13)".
        i.putExtra(Intent.EXTRA_TEXT, String.format("Smart Callback version: %s\nPhone model: %s\nAndroid(SDK): %d(%s)\nDetail: ", versionName, phoneManufacturer + " " + phoneModel, Build.VERSION.SDK_INT, Build.VERSION.RELEASE));

        // The message/rfc822 type makes the system offer apps that handle email messages.
        i.setType("message/rfc822");
        // startActivity throws when no app can handle the intent; the exception is only printed,
        // so the tap then does nothing visible.
        try {
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
