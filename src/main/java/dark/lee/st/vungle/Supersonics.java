/*
 * Wraps the Supersonic rewarded-video mediation agent behind static calls for native game code,
 * and reports outcomes back through nativeSonicReward. The constructor stores the newest instance
 * in me. onStart fetches the advertising ID off the main thread, then finished starts rewarded
 * video on the UI thread with that ID as user id and registers this object as listener. playAd
 * shows a video and counts the call, the reward callback marks the watch finished and counts a
 * success, and the close callback posts a message whose handler passes 10 or 0 to the native side.
 */
package dark.lee.st.vungle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.io.IOException;

@SuppressLint("HandlerLeak")
public class Supersonics implements RewardedVideoListener {

    /**
     * Newest constructed instance; each static entry point works through it and does nothing, or
     * returns false, while it is null.
     */
    static Supersonics me;
    private static Activity app;
    /**
     * Static, so once an advertising ID is stored, later onStart calls skip the lookup and the
     * initialisation for the rest of the process.
     */
    static String userId = null;
    static String appKey;
    /**
     * Compared in isVideoAvailabled: numberCallShow grows with each shown video,
     * numberShowVideoSuccess with each positive reward.
     */
    protected int numberShowVideoSuccess;
    protected int numberCallShow;
    private Supersonic mMediationAgent;
	/**
	 * Cleared when a video is shown and set by a positive reward, so the close callback can tell a
	 * rewarded watch from one without reward.
	 */
	private boolean isWatchFinished;
    public final int MSG_SONIC_ONREWARD =1;
    Handler handler;
	public static void showInterstitial(){
	}
    public Supersonics(Activity application, String id) {
		mMediationAgent = SupersonicFactory.getInstance();
		numberShowVideoSuccess = 0;
		numberCallShow = 0;
		app = application;
		me = this;
        appKey = id;
        // A no-argument Handler binds to the looper of the constructing thread, so the native
        // reward call runs on the activity's thread when this object is built from
        // initSuperSonics.
        handler =  new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SONIC_ONREWARD:
                        if(me != null){
                                // arg1 carries the reward code: 10 after a rewarded watch, 0
                                // otherwise.
                                nativeSonicReward(msg.arg1);
                        }
                        break;
                }
            }

        };
	}

    /**
     * Zeroes both counters; without this, a shown video that ends with no positive reward leaves
     * numberCallShow ahead and keeps isVideoAvailabled false.
     */
    public static void resetPlugin() {
        if (me!= null) {
            me.numberCallShow = 0;
            me.numberShowVideoSuccess = 0;
        }
    }

    public static void playAd() {
        if (me != null) {
            boolean available = me.mMediationAgent.isRewardedVideoAvailable();
            if(available){
                me.mMediationAgent.showRewardedVideo();
					// Reset per show so a reward from an earlier video cannot mark this one as
					// finished.
					me.isWatchFinished = false;
                me.numberCallShow += 1;
            }else{
                // With no video ready the native side gets 0 at once, called directly on this
                // thread instead of through the handler.
                nativeSonicReward(0);
            }
        }
    }

    public static boolean isVideoAvailabled() {
        if (me != null) {
            boolean available = me.mMediationAgent.isRewardedVideoAvailable();
            System.out.println("suppersonic --- isAdPlayable1  "+available);
            // Worked case: after playAd, 1 call and 0 successes give a difference of 1, so the
            // result is false until onRewardedVideoAdRewarded raises successes to 1 and the
            // difference to 0.
            available &= ((me.numberCallShow - me.numberShowVideoSuccess) <= 0);
            System.out.println("suppersonic --- isAdPlayable2  "+available);
            return available;
        }
        return false;
    }

    public static void showOfferwall(){
    }

    /**
     * Reached from the worker thread started in onStart; returns without doing anything when no
     * advertising info came back.
     */
    private void finished(final AdvertisingIdClient.Info adInfo){
        if(me == null || adInfo == null)
            return;
        // Initialisation and listener registration are posted to the UI thread because this method
        // runs on the worker thread.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                userId = adInfo.getId();
                Supersonics.this.mMediationAgent.initRewardedVideo(app, appKey, userId);
                Supersonics.this.mMediationAgent.setRewardedVideoListener(me);
            }
        });


    }

	public void onStart() {
        if(me != null && userId == null){
            // getAdvertisingIdInfo blocks and throws IllegalStateException on the main thread, so
            // the lookup runs on its own thread.
            Thread thr = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each failure below only prints a stack trace; userId stays null, so the next
                    // onStart repeats the lookup.
                    try {
                        Context ctx = app.getApplicationContext();
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient
                                .getAdvertisingIdInfo(ctx);

                        finished(adInfo);

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    }
                }
            });
            thr.start();
        }
	}

    public void onResume(){
        if(me != null && mMediationAgent != null){
            mMediationAgent.onResume(app);
        }
    }
    public void onPause(){
        if(me != null && mMediationAgent != null){
            mMediationAgent.onPause(app);
        }
    }
    public void onDestroy(){
        if(me != null && mMediationAgent != null){
            mMediationAgent.release(app);
        }
    }


    //rewardvideo listener
    @Override
    public void onRewardedVideoAdClosed() {
        if(me != null){
        // Both int arguments carry 10 for a rewarded watch and 0 otherwise; the handler reads only
        // arg1.
        Message msg = handler.obtainMessage(MSG_SONIC_ONREWARD, isWatchFinished ? 10 : 0, isWatchFinished ? 10 : 0, null);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }


	@Override
	public void onRewardedVideoAdRewarded(Placement p) {
			System.out.println("suppersonic --- onRewardedVideoAdRewarded  " + p.getRewardAmount());
			// Only a positive amount counts, so numberShowVideoSuccess tracks shows that paid out.
			if (p.getRewardAmount() > 0) {
				isWatchFinished = true;
				numberShowVideoSuccess += 1;
			}
		}

    @Override
    public void onRewardedVideoInitFail(SupersonicError e) {
        System.out.println("suppersonic --- onRewardedVideoInitFail  ");
    }


    @Override
    public void onRewardedVideoInitSuccess() {
        System.out.println("suppersonic --- onRewardedVideoInitSuccess  ");
    }

    @Override
    public void onVideoAvailabilityChanged(boolean available) {


    }

    @Override
    public void onVideoEnd() {
        System.out.println("suppersonic --- onVideoEnd  ");

    }


    @Override
    public void onVideoStart() {
        System.out.println("suppersonic --- onVideoStart  ");

    }
	/**
	 * Implemented in native code; receives 10 or 0 from the close path and 0 from playAd when no
	 * video is ready.
	 */
	public static native void nativeSonicReward(int s);
    public static native void nativeSonicRewardOfferwall(int s);
}
