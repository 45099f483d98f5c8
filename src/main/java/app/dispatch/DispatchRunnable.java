/*
 * Bundles many small deferred actions behind one Runnable, with kind choosing the branch and
 * target holding the object acted on. Each branch casts target to the type it expects, so a
 * mismatched kind and target throws ClassCastException. Branches cover connection callbacks, a
 * self-reposting autoscroll frame, analytics backgrounding and startup, wake lock timeouts,
 * pending item animations, fragment and dialog housekeeping, billing disconnection, and finishing
 * activities. Any kind above 23 fails an RPC task with a timeout. The three typed constructors fix
 * kind to 3, 6 or 8 and store only one of their two arguments as target.
 */
package app.dispatch;

import checks.Preconditions;

import viewcompat.ViewStore;

import analytics.AnalyticsContext;
import analytics.DiagnosticsLogger;
import analytics.MainHost;
import analytics.UploadDispatcher;
import analytics.FirstOpenTracker;
import analytics.SettingsStore;
import analytics.ServiceHost;
import analytics.ConfigStore;
import analytics.AppInfo;
import analytics.BackgroundTask;
import analytics.SessionManager;
import analytics.EventStore;
import analytics.AnalyticsApp;
import analytics.ReceiverRegistry;
import analytics.EventDispatcher;
import analytics.EventTracker;
import analytics.FeatureFlags;
import analytics.MeasurementLoader;
import analytics.ServiceSettings;

import androidx.recyclerview.widget.AnimateRemoveListener;
import androidx.recyclerview.widget.AnimationStarter;
import androidx.recyclerview.widget.ChangeInfo;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.FastScroller;
import androidx.recyclerview.widget.MoveInfo;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import api.ClientBroker;
import autoscroll.EdgeScroller;
import autoscroll.ScrollController;
import billing.BillingEventTask;
import billing.BillingResult;
import billing.BillingResultFactory;
import billing.BillingResults;
import clients.ClientHolder;
import connection.ConnectionResult;
import dragging.StateMachine;
import runner.TaskRunner;
import tasks.CompletionSource;
import tasks.TaskCompletion;
import com.google.android.gms.tasks.TaskCompletionSource;
import wakelock.WakeLockEntry;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.DropDownListView;
import wrappers.ContextWrapperHelper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.AnimationEndListener;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.internal.measurement.FlagSet;
import com.google.android.gms.internal.measurement.FlagSetHolder;
import app.mms.MmsHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import kr.lorletec.cbsmsglobal.CallEndActivity;
import kr.lorletec.cbsmsglobal.CallStartActivity;
import kr.lorletec.cbsmsglobal.IntroActivity;
import kr.lorletec.cbsmsglobal.activity_before_main_001;

// Runs one of several deferred actions on its target; kind selects which.
public final class DispatchRunnable implements Runnable {
    /**
     * Branch selector for run(); 0 to 23 have explicit cases and every other value takes the RPC
     * timeout branch.
     */
    public final int kind;
    /**
     * The object acted on; its runtime type must match the cast made by the chosen kind.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind to 3 and keeps serviceListener as target; the adapter is not stored.
     */
    public DispatchRunnable(LogListAdapter adapter, ServiceListener serviceListener) {
        this.kind = 3;
        this.target = serviceListener;
    }

    /**
     * Fixes kind to 6, which drains the owner's event queue; the boolean is not stored.
     */
    public DispatchRunnable(UploadDispatcher uploadDispatcher, boolean flag) {
        this.kind = 6;
        this.target = uploadDispatcher;
    }

    /**
     * Fixes kind to 8, the full startup sequence; the wrapper helper is not stored.
     */
    public DispatchRunnable(EventDispatcher eventDispatcher, ContextWrapperHelper contextWrapperHelper) {
        this.kind = 8;
        this.target = eventDispatcher;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TaskHolder) this.target).handleConnected();
                return;
            case 1:
                ClientHolder clientHolder = (ClientHolder) this.target;
                // The disconnect reason is built from the broker's runtime class name, so a broker
                // of class X gets "X disconnecting because it was signed out."
                ClientBroker clientBroker = ((TaskHolder) clientHolder.client).broker;
                String name = clientBroker.getClass().getName();
                clientBroker.disconnect(name.concat(" disconnecting because it was signed out."));
                return;
            case 2:
                ConnectionHolder connectionHolder = (ConnectionHolder) this.target;
                // Kind 2 reports a failure to the listener with a fresh ConnectionResult built
                // from code 4.
                connectionHolder.listener.onConnectionFailed(new ConnectionResult(4));
                return;
            case 3:
                throw null;
            case 4:
                EdgeScroller edgeScroller = (EdgeScroller) this.target;
                // Kind 4 is one autoscroll frame and does nothing once animating has been cleared.
                if (edgeScroller.animating) {
                    // On the first frame after a start request, the controller clock is reset:
                    // startTime and deltaTime become now, stopTime -1 marks that no stop was
                    // requested, and stopValue is set to 0.5.
                    if (edgeScroller.needsReset) {
                        edgeScroller.needsReset = false;
                        ScrollController scrollController = edgeScroller.scroller;
                        scrollController.getClass();
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollController.startTime = currentAnimationTimeMillis;
                        scrollController.stopTime = -1L;
                        scrollController.deltaTime = currentAnimationTimeMillis;
                        scrollController.stopValue = 0.5f;
                    }
                    ScrollController scrollController2 = edgeScroller.scroller;
                    // Scrolling continues while no stop was requested, or the ramp-down after the
                    // stop is still running, and shouldAnimate() still agrees; otherwise animating
                    // is cleared and the frame loop ends.
                    if ((scrollController2.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scrollController2.stopTime + scrollController2.rampDownDuration) && edgeScroller.shouldAnimate()) {
                        View view = edgeScroller.targetView;
                        // A single ACTION_CANCEL (action 3) is sent to the target view once, so
                        // the view drops its own touch handling before the list starts moving.
                        if (edgeScroller.needsCancel) {
                            edgeScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // A deltaTime of 0 means the clock was never set by a start.
                        if (scrollController2.deltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = scrollController2.getValueAt(now);
                        // The step is elapsed time times the parabola 4v - 4v² of the ramp value,
                        // times targetVelocity. For example, v = 0.5 gives factor 1.0, so 16 ms at
                        // 2 px/ms scrolls 32 px; v of 0 or 1 gives no movement, and the int cast
                        // truncates fractions.
                        long elapsed = now - scrollController2.deltaTime;
                        // Storing now before scrolling makes the next frame measure only its own
                        // elapsed time.
                        scrollController2.deltaTime = now;
                        edgeScroller.listView.scrollListBy((int) (elapsed * (value * 4.0f + (-4.0f) * value * value) * scrollController2.targetVelocity));
                        WeakHashMap weakHashMap = ViewStore.viewMap;
                        // Reposting this same runnable on the next animation frame keeps the loop
                        // going until one of the checks above fails.
                        view.postOnAnimation(this);
                        return;
                    }
                    edgeScroller.animating = false;
                    return;
                }
                return;
            case 5:
                StateMachine stateMachine = (StateMachine) this.target;
                // Kind 5 returns the state machine to state 0.
                stateMachine.setState(0);
                return;
            case 6:
                UploadDispatcher uploadDispatcher = (UploadDispatcher) this.target;
                ((EventDispatcher) uploadDispatcher.owner).processQueue();
                return;
            case 7:
                BackgroundTask backgroundTask = (BackgroundTask) this.target;
                MmsHttpClient eventInterceptor = backgroundTask.host;
                ((EventStore) eventInterceptor.eventStore).ensureWorkerThread();
                EventStore eventStore = (EventStore) eventInterceptor.eventStore;
                DiagnosticsLogger diagnosticsLogger = ((AnalyticsApp) eventStore.app).logger;
                AnalyticsApp.requireLogger(diagnosticsLogger);
                diagnosticsLogger.debug.log("Application going to the background");
                AnalyticsApp analyticsApp = (AnalyticsApp) eventStore.app;
                SettingsStore settingsStore = analyticsApp.settings;
                AnalyticsApp.requireSettings(settingsStore);
                settingsStore.wasBackgrounded.setFlag(true);
                eventStore.ensureWorkerThread();
                eventStore.backgrounded = true;
                if (!analyticsApp.config.sessionsDisabled()) {
                    SessionManager sessionManager = eventStore.sessionManager;
                    // The pending timer is cancelled first, then the session is ended using the
                    // task's elapsed time.
                    sessionManager.pendingTimer.cancel();
                    sessionManager.endSession(false, false, backgroundTask.elapsed);
                }
                ((FlagSet) FlagSetHolder.INSTANCE.supplier.get()).getClass();
                // With the background timestamp flag on, the time is only logged verbosely and the
                // method returns. Otherwise logEvent is called with the timestamp, an empty
                // Bundle, "auto" and "_ab".
                boolean timestampLogging = analyticsApp.config.isEnabled(null, FeatureFlags.backgroundTimestampLogging);
                long timestampMillis = backgroundTask.timestampMillis;
                if (timestampLogging) {
                    DiagnosticsLogger diagnosticsLogger2 = analyticsApp.logger;
                    AnalyticsApp.requireLogger(diagnosticsLogger2);
                    diagnosticsLogger2.verbose.logValue(Long.valueOf(timestampMillis), "Application backgrounded at: timestamp_millis");
                    return;
                }
                AnalyticsContext analyticsContext = analyticsApp.eventLogger;
                AnalyticsApp.requireEventLogger(analyticsContext);
                analyticsContext.logEvent(timestampMillis, new Bundle(), "auto", "_ab");
                return;
            case 8:
                EventDispatcher eventDispatcher = (EventDispatcher) this.target;
                // Kind 8 builds the dispatcher's components in a fixed order after the scheduler
                // thread check: service host, loader, settings app info, config store, event
                // tracker, main host, receiver registry, then upload dispatcher. Each component is
                // initialized before it is stored on the dispatcher.
                eventDispatcher.scheduler().checkOnThread();
                eventDispatcher.serviceHost = new ServiceHost(eventDispatcher);
                MeasurementLoader measurementLoader = new MeasurementLoader(eventDispatcher);
                measurementLoader.initialize();
                eventDispatcher.loader = measurementLoader;
                ServiceSettings serviceSettings = eventDispatcher.settings();
                AppInfo appInfo = eventDispatcher.appInfo;
                // A null appInfo throws here, before the settings receive it.
                Preconditions.checkNotNull(appInfo);
                serviceSettings.appInfo = appInfo;
                ConfigStore configStore = new ConfigStore(eventDispatcher);
                configStore.initialize();
                eventDispatcher.configStore = configStore;
                EventTracker eventTracker = new EventTracker(eventDispatcher);
                eventTracker.initialize();
                eventDispatcher.eventTracker = eventTracker;
                MainHost mainHost = new MainHost(eventDispatcher, 1);
                mainHost.initialize();
                eventDispatcher.mainHost = mainHost;
                ReceiverRegistry receiverRegistry = new ReceiverRegistry(eventDispatcher);
                receiverRegistry.initialize();
                eventDispatcher.receiverRegistry = receiverRegistry;
                eventDispatcher.uploadDispatcher = new UploadDispatcher(eventDispatcher);
                // A count mismatch is only logged as an error; startup still continues and
                // initialized is set to true.
                if (eventDispatcher.componentsInitialized != eventDispatcher.componentsExpected) {
                    DiagnosticsLogger errorLogger = eventDispatcher.logger();
                    errorLogger.error.logValues("Not all upload components initialized", eventDispatcher.componentsInitialized, eventDispatcher.componentsExpected);
                }
                eventDispatcher.initialized = true;
                eventDispatcher.scheduler().checkOnThread();
                MeasurementLoader measurementLoader2 = eventDispatcher.loader;
                EventDispatcher.requireLoader(measurementLoader2);
                measurementLoader2.prepare();
                // A first-open time of 0 means none was recorded, so the current wall-clock time
                // is stored once and later runs keep that first value.
                if (eventDispatcher.configStore.firstOpenTime.getTime() == 0) {
                    FirstOpenTracker firstOpenTracker = eventDispatcher.configStore.firstOpenTime;
                    eventDispatcher.clock().getClass();
                    firstOpenTracker.setTime(System.currentTimeMillis());
                }
                // With all components in place, any queued work is processed.
                eventDispatcher.processQueue();
                return;
            case 9:
                WakeLockEntry wakeClass = (WakeLockEntry) this.target;
                // Kind 9 is a wake lock timeout. Under the lock, a lock that is still held is
                // logged and released through its tracked path; if it is still held after that,
                // count is forced to 1 so one release() frees it fully.
                synchronized (wakeClass.lock) {
                    if (wakeClass.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeClass.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeClass.releaseTracked();
                        if (wakeClass.isHeld()) {
                            wakeClass.count = 1;
                            wakeClass.release();
                        }
                    }
                }
                return;
            case 10:
                TaskCompletion taskCompletion = (TaskCompletion) this.target;
                // Kind 10 notifies the completion listener while holding the lock; a null listener
                // makes this a no-op.
                synchronized (taskCompletion.lock) {
                    CompletionSource completionSource = (CompletionSource) taskCompletion.listener;
                    if (completionSource != null) {
                        completionSource.notifyListener();
                    }
                }
                return;
            case 11:
                FastScroller hideController = (FastScroller) this.target;
                // Kind 11 starts a fade-out. State 1 cancels the running animation first, state 2
                // goes straight on, and any other state returns untouched. The fade runs from the
                // current animated value to 0 over 500 ms, and state becomes 3.
                int state = hideController.animationState;
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    hideController.animator.cancel();
                }
                hideController.animationState = 3;
                hideController.animator.setFloatValues((Float) hideController.animator.getAnimatedValue(), 0.0f);
                hideController.animator.setDuration(500L);
                hideController.animator.start();
                return;
            case 12:
                RecyclerView recyclerView = (RecyclerView) this.target;
                // Kind 12 runs the pending item animations; with no item animator it only clears
                // the posted flag below.
                ItemAnimator itemAnimator = recyclerView.itemAnimator;
                if (itemAnimator != null) {
                    DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) itemAnimator;
                    ArrayList arrayList = defaultItemAnimator.pendingRemovals;
                    boolean isEmpty = arrayList.isEmpty();
                    ArrayList arrayList2 = defaultItemAnimator.pendingChanges;
                    boolean isEmpty2 = arrayList2.isEmpty();
                    ArrayList arrayList3 = defaultItemAnimator.pendingMoves;
                    boolean isEmpty3 = arrayList3.isEmpty();
                    ArrayList arrayList4 = defaultItemAnimator.pendingAdditions;
                    boolean isEmpty4 = arrayList4.isEmpty();
                    // Work is done only when at least one pending list is non-empty. Removals
                    // start at once. Changes and moves wait removeDuration when there were
                    // removals. Additions wait for the removals plus the longer of the change and
                    // move phases.
                    if (!isEmpty || !isEmpty2 || !isEmpty4 || !isEmpty3) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ViewHolder viewHolderInfo = (ViewHolder) it.next();
                            View view2 = viewHolderInfo.itemView;
                            ViewPropertyAnimator animate = view2.animate();
                            defaultItemAnimator.removeAnimations.add(viewHolderInfo);
                            animate.setDuration(defaultItemAnimator.removeDuration).alpha(0.0f).setListener(new AnimateRemoveListener(defaultItemAnimator, viewHolderInfo, animate, view2)).start();
                        }
                        // Each pending list is copied into a new batch and then cleared, so
                        // entries added while these animations run are picked up by a later pass.
                        arrayList.clear();
                        if (!isEmpty2) {
                            ArrayList arrayList5 = new ArrayList();
                            arrayList5.addAll(arrayList2);
                            defaultItemAnimator.changesList.add(arrayList5);
                            arrayList2.clear();
                            AnimationStarter animationStarter = new AnimationStarter(defaultItemAnimator, arrayList5, 0);
                            if (!isEmpty) {
                                View view3 = ((ChangeInfo) arrayList5.get(0)).holder.itemView;
                                WeakHashMap weakHashMap2 = ViewStore.viewMap;
                                view3.postOnAnimationDelayed(animationStarter, defaultItemAnimator.removeDuration);
                            } else {
                                animationStarter.run();
                            }
                        }
                        if (!isEmpty3) {
                            ArrayList arrayList6 = new ArrayList();
                            arrayList6.addAll(arrayList3);
                            defaultItemAnimator.movesList.add(arrayList6);
                            arrayList3.clear();
                            AnimationStarter animationStarter2 = new AnimationStarter(defaultItemAnimator, arrayList6, 1);
                            if (!isEmpty) {
                                View view4 = ((MoveInfo) arrayList6.get(0)).holder.itemView;
                                WeakHashMap weakHashMap3 = ViewStore.viewMap;
                                view4.postOnAnimationDelayed(animationStarter2, defaultItemAnimator.removeDuration);
                            } else {
                                animationStarter2.run();
                            }
                        }
                        if (!isEmpty4) {
                            ArrayList arrayList7 = new ArrayList();
                            arrayList7.addAll(arrayList4);
                            defaultItemAnimator.additionsList.add(arrayList7);
                            arrayList4.clear();
                            AnimationStarter animationStarter3 = new AnimationStarter(defaultItemAnimator, arrayList7, 2);
                            if (!isEmpty || !isEmpty2 || !isEmpty3) {
                                // For example, with remove, change and move durations of 120, 250
                                // and 250 ms and all three kinds present, additions wait 120 + 250
                                // = 370 ms; with only changes pending besides additions, they wait
                                // 0 + 250 = 250 ms.
                                long removeDelay = !isEmpty ? defaultItemAnimator.removeDuration : 0L;
                                long changeDelay = !isEmpty2 ? defaultItemAnimator.changeDuration : 0L;
                                long max = removeDelay + Math.max(changeDelay, !isEmpty3 ? defaultItemAnimator.moveDuration : 0L);
                                View view5 = ((ViewHolder) arrayList7.get(0)).itemView;
                                WeakHashMap weakHashMap4 = ViewStore.viewMap;
                                view5.postOnAnimationDelayed(animationStarter3, max);
                            } else {
                                animationStarter3.run();
                            }
                        }
                    }
                }
                // Cleared on both paths, including when there is no item animator.
                recyclerView.postedAnimatorRunner = false;
                return;
            case 13:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.target;
                // Kind 13 asks the layout manager to check for gaps in its spans.
                staggeredGridLayoutManager.checkForGaps();
                return;
            case 14:
                AnimationEndListener endViewTransition = (AnimationEndListener) this.target;
                // Kind 14 ends the container's view transition before marking the special effect
                // complete.
                endViewTransition.container.endViewTransition(endViewTransition.viewToAnimate);
                endViewTransition.animationInfo.completeSpecialEffect();
                return;
            case 15:
                DialogFragment dialogFragment = (DialogFragment) this.target;
                // Kind 15 passes the dialog to the fragment's dismiss listener.
                dialogFragment.onDismissListener.onDismiss(dialogFragment.dialog);
                return;
            case 16:
                FragmentManager fragmentManager = (FragmentManager) this.target;
                // Kind 16 runs the fragment manager's pending actions, passing true.
                fragmentManager.execPendingActions(true);
                return;
            case 17:
                BillingEventTask billingEventTask = (BillingEventTask) this.target;
                // Kind 17 treats the billing service as disconnected. The state goes to 0 and the
                // service reference is dropped, a result built from codes 24 and 6 is logged, and
                // then serviceDisconnected is delivered to the task.
                billingEventTask.client.state = 0;
                billingEventTask.client.service = null;
                BillingResult billingResult = BillingResults.serviceDisconnected;
                billingEventTask.client.log(BillingResultFactory.create(24, 6, billingResult));
                billingEventTask.deliverResult(billingResult);
                return;
            case 18:
                DropDownListView listView = (DropDownListView) this.target;
                // Kind 18 drops the pending hover runnable and refreshes the drawable state.
                listView.hoverRunnable = null;
                listView.drawableStateChanged();
                return;
            case 19:
                // Kind 19 opens the toolbar's overflow menu; nothing happens without a menu view
                // or presenter.
                ActionMenuView actionMenuView = ((Toolbar) this.target).menuView;
                if (actionMenuView != null) {
                    ActionMenuPresenter menuPresenter = actionMenuView.presenter;
                    if (menuPresenter != null) {
                        menuPresenter.showOverflowMenu();
                    }
                }
                return;
            case 20:
                CallEndActivity callEndActivity = (CallEndActivity) this.target;
                // Kind 20 finishes the activity and also removes its task from recents.
                callEndActivity.finishAndRemoveTask();
                return;
            case 21:
                CallStartActivity callStartActivity = (CallStartActivity) this.target;
                callStartActivity.finish();
                return;
            case 22:
                IntroActivity introActivity = (IntroActivity) this.target;
                Context applicationContext = introActivity.getApplicationContext();
                // Kind 22 starts the next screen using the application context, then finishes the
                // intro so back navigation does not return to it.
                Intent intent = new Intent(applicationContext, activity_before_main_001.class);
                introActivity.startActivity(intent);
                introActivity.finish();
                return;
            case 23:
                ((TaskRunner) this.target).delegate.execute();
                return;
            default:
                // The task fails with an IOException "TIMEOUT". The warning is logged only when
                // this call set the result, not when the task had already completed.
                if (((TaskCompletionSource) this.target).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
        }
    }
}
