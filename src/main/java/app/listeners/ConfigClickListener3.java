/*
 * Routes a click on a settings screen to an action chosen by a mode number fixed when the listener
 * is built, and never looks at the clicked view. The actions are opening the app's settings
 * through the activity, launching another screen, closing the activity, or asking the system for
 * the call-screening role. Several screens open only while the static AppSettings.subscribed flag
 * is true. Otherwise a short subscription-required toast appears instead. Many modes come in pairs
 * with identical behaviour.
 */
package app.listeners;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.CallbackListActivity;
import kr.lorletec.cbsmsglobal.ConfigActivity;
import kr.lorletec.cbsmsglobal.ConfigActivity1;
import kr.lorletec.cbsmsglobal.ConfigActivity2;
import kr.lorletec.cbsmsglobal.ConfigActivity3;
import kr.lorletec.cbsmsglobal.ConfigActivity4;
import kr.lorletec.cbsmsglobal.ConfigActivity5;
import kr.lorletec.cbsmsglobal.ConfigBackupActivity;
import kr.lorletec.cbsmsglobal.ConfigRecoveryActivity;
import kr.lorletec.cbsmsglobal.CountryCarrierActivity;
import kr.lorletec.cbsmsglobal.CustomerCenterActivity;
import kr.lorletec.cbsmsglobal.R;

public final class ConfigClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 have their own case. Any other value,
     * negatives included, takes the default branch, which behaves like mode 28: a
     * subscription-gated launch of ConfigActivity5.
     */
    public final int mode;
    /**
     * Serves as the Context for launching screens and as the target of openAppSettings, finish,
     * getSystemService and startActivityForResult.
     */
    public final ConfigActivity activity;

    public ConfigClickListener3(ConfigActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Click callbacks arrive on the UI thread. Because mode is final, a given listener always
     * takes the same branch, and the View argument is never read.
     */
    @Override
    public final void onClick(View v) {
        // Only a scratch reference. Every branch that uses it first assigns the activity to it, so
        // it is never used while still null.
        Context context = null;

        switch (this.mode) {
            // Modes 0, 1 and 22 all hand off to the activity's openAppSettings.
            case 0:
                this.activity.openAppSettings();
                break;
            case 1:
                this.activity.openAppSettings();
                break;
            case 2:
                // The application context only supplies the package for the Intent's component.
                // The launch itself goes through the activity, so the new screen joins the
                // activity's task without extra flags.
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), CustomerCenterActivity.class));
                break;
            case 3:
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), CustomerCenterActivity.class));
                break;
            // This gated pattern is shared by modes 4 to 9, 11, 12, 26 to 28 and the default. When
            // AppSettings.subscribed is true the screen opens, otherwise the toast is shown. For
            // example, mode 4 with the flag false shows subscription_required and does not start
            // ConfigBackupActivity.
            case 4:
                try {
                    if (AppSettings.subscribed) {
                        context = this.activity;
                        context.startActivity(new Intent(context.getApplicationContext(), ConfigBackupActivity.class));
                        break;
                    } else {
                        // The literal 0 is Toast.LENGTH_SHORT, the same duration the default
                        // branch names explicitly.
                        Toast.makeText(this.activity.getApplicationContext(), R.string.subscription_required, 0).show();
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
            // Same as mode 4. The break after the catch is what stops this case falling through
            // into mode 6 when the exception path is taken.
            case 5:
                try {
                    if (AppSettings.subscribed) {
                        context = this.activity;
                        context.startActivity(new Intent(context.getApplicationContext(), ConfigBackupActivity.class));
                        break;
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.subscription_required, 0).show();
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            // Modes 6 and 7 open ConfigRecoveryActivity under the same subscription gate as the
            // backup screen in modes 4 and 5.
            case 6:
                try {
                    if (AppSettings.subscribed) {
                        context = this.activity;
                        context.startActivity(new Intent(context.getApplicationContext(), ConfigRecoveryActivity.class));
                        break;
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.subscription_required, 0).show();
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            case 7:
                try {
                    if (AppSettings.subscribed) {
                        context = this.activity;
                        context.startActivity(new Intent(context.getApplicationContext(), ConfigRecoveryActivity.class));
                        break;
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.subscription_required, 0).show();
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            // Modes 8 and 9 open ConfigActivity4 only for subscribers, whereas mode 18 below opens
            // the same screen with no subscription check.
            case 8:
                try {
                    if (AppSettings.subscribed) {
                        context = this.activity;
                        context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity4.class));
                        break;
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.subscription_required, 0).show();
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            case 9:
                try {
                    if (AppSettings.subscribed) {
                        context = this.activity;
                        context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity4.class));
                        break;
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.subscription_required, 0).show();
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            // Closes the current screen, returning to whatever is beneath it in the back stack.
            case 10:
                this.activity.finish();
                break;
            // Modes 11 and 12 gate ConfigActivity2, whereas mode 16 opens it unconditionally.
            case 11:
                try {
                    if (AppSettings.subscribed) {
                        context = this.activity;
                        context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity2.class));
                        break;
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.subscription_required, 0).show();
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
            case 12:
                try {
                    if (AppSettings.subscribed) {
                        context = this.activity;
                        context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity2.class));
                        break;
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.subscription_required, 0).show();
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
            // Modes 13 to 19, 21 and 23 to 25 launch their screens without consulting the
            // subscription flag.
            case 13:
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), CountryCarrierActivity.class));
                break;
            case 14:
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), CountryCarrierActivity.class));
                break;
            case 15:
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity1.class));
                break;
            case 16:
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity2.class));
                break;
            case 17:
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity3.class));
                break;
            case 18:
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity4.class));
                break;
            case 19:
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), CallbackListActivity.class));
                break;
            case 20:
                // Asks the system to make this app the call-screening app. RoleManager needs API
                // level 29 or later, and the user's answer comes back to the activity's
                // onActivityResult with request code 1.
                RoleManager roleManager = (RoleManager) this.activity.getSystemService(Context.ROLE_SERVICE);
                Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
                this.activity.startActivityForResult(intent, 1);
                break;
            case 21:
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity1.class));
                break;
            case 22:
                this.activity.openAppSettings();
                break;
            case 23:
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity1.class));
                break;
            case 24:
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity3.class));
                break;
            case 25:
                context = this.activity;
                context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity3.class));
                break;
            // Modes 26 and 27 gate the callback list, while mode 19 opens it with no check.
            case 26:
                try {
                    if (AppSettings.subscribed) {
                        context = this.activity;
                        context.startActivity(new Intent(context.getApplicationContext(), CallbackListActivity.class));
                        break;
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.subscription_required, 0).show();
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            case 27:
                try {
                    if (AppSettings.subscribed) {
                        context = this.activity;
                        context.startActivity(new Intent(context.getApplicationContext(), CallbackListActivity.class));
                        break;
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.subscription_required, 0).show();
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            // Mode 28 and the default branch are identical, apart from the default spelling out
            // the toast duration.
            case 28:
                try {
                    if (AppSettings.subscribed) {
                        context = this.activity;
                        context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity5.class));
                        break;
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.subscription_required, 0).show();
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            // Reached for any mode outside 0 to 28. No break sits inside this try, so control
            // simply runs on to the final break.
            default:
                try {
                    if (AppSettings.subscribed) {
                        context = this.activity;
                        context.startActivity(new Intent(context.getApplicationContext(), ConfigActivity5.class));
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), R.string.subscription_required, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
        }


    }
}
