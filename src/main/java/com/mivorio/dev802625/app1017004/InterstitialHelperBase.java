/*
 * Base for an interstitial ad helper that runs a caller's action at the point getState() names:
 * before the ad shows, right after it shows, on close or on failure. show() stores the action, and
 * the subclass calls onFailed or onDismissed, which run it if the timing matches and report
 * completion to AdManager. Static fields hold a shared local broadcast manager and an audio
 * receiver, which unregisterServiceReceiver detaches.
 */
package com.mivorio.dev802625.app1017004;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {

    static LocalBroadcastManager broadcastManager;
    static AudioServiceReceiver serviceReceiver;
    static boolean playbackPending;
    static AudioItem pendingItem;
    static Context appContext;
    boolean enabled = true;
    /**
     * Set by show and cleared once it runs, so each stored action runs at most once even if
     * several callbacks fire.
     */
    private Runnable pendingAction;

    abstract protected void load();

    protected void onReset() {
    }

    abstract protected boolean isEnabled();

    abstract protected boolean isReady();

    abstract protected boolean canShow();

    abstract protected int getState();

    abstract protected boolean showFor(Activity activity);

    /**
     * A failure runs the action for both ON_FAILURE and ON_CLOSE timings, so a close-timed action
     * still runs when the ad never closes normally.
     */
    protected final void onFailed() {
        if ((this.getState() == ActionTiming.ON_FAILURE)
                || (this.getState() == ActionTiming.ON_CLOSE)) {
            this.runPendingAction();
        }

        AdManager.onInterstitialDone();
    }

    protected final void onDismissed() {

        if (this.getState() == ActionTiming.ON_CLOSE) {
            this.runPendingAction();
        }

        AdManager.onInterstitialDone();
    }

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    /**
     * BEFORE_SHOW runs the action at once; if no ad is ready, or the timing is AFTER_SHOW, it also
     * runs here. Because runPendingAction clears the field, the action runs at most once per call.
     * The return value is isReady(), so false means the caller's action has already run.
     */
    public final boolean show(Runnable action) {
        this.pendingAction = action;

        if (getState() == ActionTiming.BEFORE_SHOW) {
            this.runPendingAction();
            AdManager.onInterstitialDone();
        }

        boolean result = this.isReady();

        if (!result || getState() == ActionTiming.AFTER_SHOW) {
            this.runPendingAction();
            AdManager.onInterstitialDone();
        }

        return result;
    }

    /**
     * Logs the IllegalArgumentException raised for a receiver that is not registered, and nulls
     * the field either way so repeated calls do nothing.
     */
    static void unregisterServiceReceiver() {
        if (InterstitialHelperBase.serviceReceiver != null) {
            try {
                broadcastManager.unregisterReceiver(InterstitialHelperBase.serviceReceiver);
            } catch (IllegalArgumentException iae) {
                Log.e("InterstitialHelperBase",
                        "IllegalArgumentException calling unRegisterReceiver: "
                                + iae.getMessage());
                iae.printStackTrace();
            }

            InterstitialHelperBase.serviceReceiver = null;
        }
    }


    /**
     * On a Paused state while playbackPending is set, stores the intent's parcelable extra as
     * pendingItem and clears the flag; all other states are ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && "".equals(intent
                    .getAction())) {
                AudioPlayback.State state =
                        AudioPlayback.State.valueOf(intent.getStringExtra(""));
                switch (state) {
                    case Preparing:
                    case Playing:
                    case Stopped:
                        break;

                    case Paused:

                        if (playbackPending) {
                            pendingItem = intent.getParcelableExtra("");
                            playbackPending = false;
                        }
                        break;
                }
            }
        }
    }
}
