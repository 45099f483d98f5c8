/*
 * Routes clicks on configuration screens by the action code set at construction. Codes 0 and 1
 * open ListMessageActivity for subscribers and otherwise show a short toast. Code 2 and any other
 * code open ConfigActivity7.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.ConfigActivity;
import kr.lorletec.cbsmsglobal.ConfigActivity7;
import kr.lorletec.cbsmsglobal.ListMessageActivity;

public final class ConfigClickListener2 implements View.OnClickListener {
   public final int action;
   public final ConfigActivity activity;

   public ConfigClickListener2(ConfigActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ConfigActivity configActivity = this.activity;
      switch(this.action) {
      case 0:
         try {
             // The flag is read at click time, so a change to it applies on the next click without
             // rebuilding the listener.
             if(CallbackUtils.subscribed) {
                Context appContext = configActivity.getApplicationContext();
                // The intent is built from the application context but started from the activity,
                // so it starts in the activity's task.
                Intent intent = new Intent(appContext, ListMessageActivity.class);
                configActivity.startActivity(intent);
             } else {
                Context appContext = configActivity.getApplicationContext();
                // 0 is the value of Toast.LENGTH_SHORT.
                Toast.makeText(appContext, 2131755310, 0).show();
             }
         } catch (Exception e) {
            // A failure to start the screen is only logged, and the click then shows nothing.
            e.printStackTrace();
         }

         // Returning here keeps control from falling through into case 1, whose behavior is the
         // same.
         return;
      case 1:
         try {
         	if(CallbackUtils.subscribed) {
                Context appContext = configActivity.getApplicationContext();
                Intent intent = new Intent(appContext, ListMessageActivity.class);
                configActivity.startActivity(intent);
             } else {
                Context appContext = configActivity.getApplicationContext();
                Toast.makeText(appContext, 2131755310, 0).show();
             }
         } catch (Exception e) {
            e.printStackTrace();
         }

         return;
      case 2:
         try {
            Context appContext = configActivity.getApplicationContext();
            Intent intent = new Intent(appContext, ConfigActivity7.class);
            configActivity.startActivity(intent);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return;
      // An unknown code falls back to the same screen as case 2.
      default:
         try {
            Context appContext = configActivity.getApplicationContext();
            Intent intent = new Intent(appContext, ConfigActivity7.class);
            configActivity.startActivity(intent);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }
}
