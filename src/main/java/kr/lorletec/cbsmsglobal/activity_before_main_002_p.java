/*
 * Shows the privacy policy layout and holds no state; onCloseClick finishes it, which returns to
 * the screen below it on the back stack.
 */
package kr.lorletec.cbsmsglobal;

import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

/**
 * Privacy policy page: read-only text with a close button.
 */
public class activity_before_main_002_p extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_main_002_p);
    }

    /**
     * Close button (android:onClick in the layout).
     */
    public void onCloseClick(View view) {
        finish();
    }
}
