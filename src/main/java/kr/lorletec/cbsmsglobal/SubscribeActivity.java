/*
 * Subscription screen: it creates a Play billing client with a purchase-update listener, starts
 * its service connection, and shows either the subscribed or the not-subscribed text according to
 * AppSettings.subscribed. onDestroy ends the client step by step. It unregisters both of the
 * client's receivers, detaches the connection's listener under the connection lock, unbinds the
 * service if one was bound, and stops the executor. It then sets the client state in a finally
 * block, so any failure is logged and the state is still set. onResume logs a screen-view with the
 * analytics instance created in onCreate.
 */
package kr.lorletec.cbsmsglobal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.o_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import billing.BillingEvents;
import billing.BillingServiceConnection;
import billing.PlayBillingClient;

import base.BaseActivity;

import java.util.concurrent.ExecutorService;

import graphics.shape.PurchaseConfig;

import receiver.BillingReceiver;

import support.ReceiverHolder;

import util.BundleHelper;

import app.listeners.SubscribeClickListener;
import app.listeners.SubscribeBillingListener;
import app.listeners.AppSettings;

public class SubscribeActivity extends BaseActivity {
    public PlayBillingClient billingClient;
    public FirebaseAnalytics analytics;
    public final String tag = "lorletec_debug";
    public boolean subsQueried = false;

    /**
     * 구매 업데이트를 받는 리스너
     */
    public final SubscribeBillingListener purchaseListener = new SubscribeBillingListener(this);

    /**
     * 결제 연결 상태를 받는 리스너
     */
    public final SubscribeBillingListener subscribeListener = new SubscribeBillingListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        // 구글 로깅 설정
        analytics = FirebaseAnalytics.getInstance(this);
        // 결제 클라이언트를 생성한다.
        SubscribeBillingListener listener = purchaseListener;
        PurchaseConfig config = new PurchaseConfig(6);
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        PlayBillingClient client;
        if (listener != null) {
            // Purchase updates go to purchaseListener, and connect below gets a separate
            // SubscribeBillingListener instance for connection events.
            client = new PlayBillingClient(config, this, listener);
        } else {
            client = new PlayBillingClient(config, this);
        }
        // Kept in a field so onDestroy can end this client's connection.
        this.billingClient = client;

        // 결제 서비스 연결을 시작한다.
        client.connect(new SubscribeBillingListener(this));

        //사용자화면 구성 요소
        //구독 중 상태 텍스트 처리
        TextView subscribed = (TextView)findViewById(R.id.subscribe_after);
        //구독 미설정 상태 텍스트 처리
        TextView unsubscribed = (TextView)findViewById(R.id.subscribe_before);
        Button subscribeButton = (Button)findViewById(R.id.btn_subscribe_process);

        ImageView closePage = (ImageView)findViewById(R.id.btn_subscribe_close);
        closePage.setOnClickListener(new SubscribeClickListener(this,0));
        //최초로 보여줄 페이지 설정 처리
        subscribed.setOnClickListener(new SubscribeClickListener(this,1));
        subscribeButton.setOnClickListener(new SubscribeClickListener(this,2));

        // Read once at creation, so a change to AppSettings.subscribed while this screen is open
        // does not switch the texts.
        if(AppSettings.subscribed) {
            //구독 중일 때 처리
            subscribed.setVisibility(View.GONE);
            unsubscribed.setVisibility(View.VISIBLE);
        } else {
            //구독 이전 처리
            subscribed.setVisibility(View.VISIBLE);
            unsubscribed.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayBillingClient client = billingClient;
        // billingClient is null only if onCreate stopped before assigning it.
        if (client != null) {
            // 결제 서비스 연결을 종료한다.
            client.logEvent(BillingEvents.create(12));
            try {
                if (client.receivers != null) {
                    // Both receivers are unregistered with the context held in ReceiverHolder,
                    // first and then second.
                    ReceiverHolder receivers = client.receivers;
                    BillingReceiver firstReceiver = (BillingReceiver) receivers.first;
                    Context context = (Context) receivers.context;
                    firstReceiver.unregister(context);
                    ((BillingReceiver) receivers.second).unregister(context);
                }
                if (client.connection != null) {
                    BillingServiceConnection connection = client.connection;
                    Object lock = connection.lock;
                    // The listener is cleared and disconnected is set while holding
                    // connection.lock, so code that synchronizes on the same lock sees both
                    // changes together.
                    synchronized (lock) {
                        connection.listener = null;
                        connection.disconnected = true;
                    }
                }
                // Unbinds only when a connection exists and a service was obtained, and nulls
                // connection afterwards so a repeated teardown skips this block.
                if (client.connection != null && client.service != null) {
                    o_2.d("BillingClient", "Unbinding from service.");
                    client.context.unbindService(client.connection);
                    client.connection = null;
                }
                client.service = null;
                ExecutorService executor = client.executor;
                if (executor != null) {
                    // shutdownNow interrupts running tasks and drops queued ones; nulling the
                    // field keeps a later teardown from reaching the executor again.
                    executor.shutdownNow();
                    client.executor = null;
                }
            } catch (Exception e) {
                o_2.f("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                // Inside finally, so the client's state is set even when unregistering or
                // unbinding throws.
                client.state = 3;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 로그 수집
        Bundle bundle = BundleHelper.bundleOf(FirebaseAnalytics.Param.SCREEN_NAME,"Subscribe",FirebaseAnalytics.Param.SCREEN_CLASS,"subscribeActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
