/*
 * One receiver class serves four roles chosen by kind, with target holding the object each role
 * acts on. Kind 0 waits for a connectivity change and, once the holder reports connectivity,
 * starts a background sync and unregisters itself. Kind 1 forwards the broadcast to a callback.
 * Kind 2 records a call's phone number and direction on a listener. Any other kind opens
 * SendActivity from MainActivity with the received "hpno". registerConnectivityReceiver fits only
 * kind 0, since it casts target to MessagingHolder.
 */
package app.messaging;

import app.sync.MessagingHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import kr.lorletec.cbsmsglobal.MainActivity;
import kr.lorletec.cbsmsglobal.SendActivity;

import app.listeners.CallStateSmsListener;

public final class AppBroadcastReceiver extends BroadcastReceiver {
  /**
   * Fixed at construction and used only to pick the onReceive branch.
   */
  public final int kind;

  /**
   * Cast to a different type in each branch. Kind 0 sets it to null after starting the sync, so
   * later broadcasts fail the null check and do nothing.
   */
  public Object target;

  /**
   * The no-argument form gets kind 0, the connectivity role, with a null target.
   */
  public AppBroadcastReceiver() {kind = 0;}

  public AppBroadcastReceiver(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }


  public final void registerConnectivityReceiver() {
    if (Log.isLoggable("FirebaseMessaging", 3)) {
      Log.d("FirebaseMessaging", "Connectivity change received registered");
    }
    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    ((MessagingHolder) this.target).messaging.context
      .registerReceiver(this, intentFilter);
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    switch (this.kind) {
      case 0:
        MessagingHolder messagingHolder = (MessagingHolder) this.target;
        if (messagingHolder != null && messagingHolder.hasConnectivity()) {
          if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
          }
          MessagingHolder messagingHolder2 = (MessagingHolder) this.target;
          // A delay of 0 queues the sync to start without waiting.
          FirebaseMessaging.enqueueTaskWithDelaySeconds(messagingHolder2, 0L);
          ((MessagingHolder) this.target).messaging.context.unregisterReceiver(this);
          this.target = null;
        }
        break;
        case 1:
            ((androidx.fragment.app.BroadcastCallback) this.target).onBroadcast();
            break;
        case 2:
            String phoneNumber = intent.getStringExtra("phone_number");
            String direction = intent.getStringExtra("direction");
            CallStateSmsListener listener = (CallStateSmsListener) this.target;
            // lastDirection is overwritten on every broadcast, even when no phone number came with
            // it.
            listener.lastDirection = direction;
            if (phoneNumber != null) {
                // Direction "0" sets sendType to "susin" and "1" sets it to "balsin". Any other
                // value leaves sendType as it was.
                if ("0".equals(listener.lastDirection)) {
                    Log.d(listener.logTag, "수신된 전화번호: " + phoneNumber);
                    listener.sendType = "susin";
                } else if ("1".equals(listener.lastDirection)) {
                    Log.d(listener.logTag, "발신된 전화번호: " + phoneNumber);
                    listener.sendType = "balsin";
                }
                // A static field, so the number is kept across listener instances. It is only
                // replaced when the extra was present.
                CallStateSmsListener.lastPhoneNumber = phoneNumber;
            }
            break;
        default:
            Log.d("lorletec_debug", "broadcastReceiver");
            String hpno = intent.getStringExtra("hpno");
            Log.d("lorletec_debug", "hpno: " + hpno);
            MainActivity activity = (MainActivity) this.target;
            Intent intent2 = new Intent(activity, SendActivity.class);
            intent2.putExtra("hpno", hpno);
            activity.startActivity(intent2);
            break;

    }
  }
}
