/*
 * Shows the intro layout, then 2000 ms later runs DispatchRunnable with code 22 through a Handler
 * on the current thread's looper.
 */
package kr.lorletec.cbsmsglobal;

import app.dispatch.DispatchRunnable;

import android.os.Bundle;
import android.os.Handler;

import base.BaseActivity;

public class IntroActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        beforeCreate();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro);
        new Handler().postDelayed(new DispatchRunnable(22, this), 2000);

    }
}
