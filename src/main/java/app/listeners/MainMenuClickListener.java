/*
 * Routes each main-menu tap to a screen by mode. Every intent is built from the application
 * context and started from the activity. Most modes only pick a destination. Modes 3 to 5 add the
 * period extra, 6 changes the layout instead of navigating, and 15 and 16 check the shared
 * subscription flag first.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import kr.lorletec.cbsmsglobal.CallLogActivity;
import kr.lorletec.cbsmsglobal.CallbackListActivity;
import kr.lorletec.cbsmsglobal.ConfigActivity;
import kr.lorletec.cbsmsglobal.CustomerCenterActivity;
import kr.lorletec.cbsmsglobal.FaqActivity;
import kr.lorletec.cbsmsglobal.GuideActivity;
import kr.lorletec.cbsmsglobal.ListMessageActivity;
import kr.lorletec.cbsmsglobal.MainActivity;
import kr.lorletec.cbsmsglobal.MessageSendActivity;
import kr.lorletec.cbsmsglobal.NoticeActivity;
import kr.lorletec.cbsmsglobal.SendLogActivity;
import kr.lorletec.cbsmsglobal.SubscribeActivity;
import kr.lorletec.cbsmsglobal.activity_before_main_002_s;

/**
 * Main screen menu. An icon and its label share one action:
 * 0/2 settings, 1 customer centre, 3/4/5 the today/month/total counters (send log), 6 skip (hides
 * the subscribe panel), 7/21 subscription, 8/9 notices, 10/17 message sending, 11/12 call log,
 * 13/14 callback list, 15/16 message templates (subscribers only), 18 notices (bell),
 * 19 guide, 20 FAQ, 22 terms of service.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainMenuClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        Context context = activity.getApplicationContext();
        switch (this.mode) {
            case 0, 2 -> activity.startActivity(new Intent(context, ConfigActivity.class));
            case 1 -> activity.startActivity(new Intent(context, CustomerCenterActivity.class));
            case 3, 4, 5 -> {
                // 발송 이력: 오늘 / 이번 달 / 전체. SendLogActivity는 gubun이 꼭 있어야 한다.
                Intent intent = new Intent(context, SendLogActivity.class);
                // Mode 3 sends "today", 4 sends "month", and 5 sends an empty string for the full
                // history. For example, tapping the month counter opens SendLogActivity with gubun
                // "month".
                intent.putExtra("gubun", this.mode == 3 ? "today" : this.mode == 4 ? "month" : "");
                activity.startActivity(intent);
            }
            // Hides the clicked view's parent, so the skip button must sit directly inside the
            // panel it dismisses.
            case 6 -> ((View) v.getParent()).setVisibility(View.GONE);
            case 7, 21 -> activity.startActivity(new Intent(context, SubscribeActivity.class));
            case 8, 9, 18 -> activity.startActivity(new Intent(context, NoticeActivity.class));
            case 10, 17 -> activity.startActivity(new Intent(context, MessageSendActivity.class));
            case 11, 12 -> activity.startActivity(new Intent(context, CallLogActivity.class));
            case 13, 14 -> activity.startActivity(new Intent(context, CallbackListActivity.class));
            case 15, 16 -> {
                // 메시지 관리는 설정 화면에서처럼 구독자만 연다.
                if (CallbackUtils.subscribed) {
                    activity.startActivity(new Intent(context, ListMessageActivity.class));
                } else {
                    Toast.makeText(context, 2131755310, Toast.LENGTH_SHORT).show();
                }
            }
            case 19 -> activity.startActivity(new Intent(context, GuideActivity.class));
            case 20 -> activity.startActivity(new Intent(context, FaqActivity.class));
            // default covers 22 and any mode not listed above, so an unknown mode opens the terms
            // screen rather than doing nothing.
            default -> activity.startActivity(new Intent(context, activity_before_main_002_s.class));
        }
    }
}
