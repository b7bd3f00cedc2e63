/*
 * Bridges the Vungle publisher SDK to native game code through static calls and native callbacks.
 * The constructor starts the shared VunglePub with the app ID, registers vungleListener and builds
 * a non-cancelable progress dialog. playAd starts an ad, counts the call and shows the dialog; the
 * listener turns SDK events into handler messages, and handleMessage calls the matching native
 * method and hides the dialog. isVideoAvailabled weighs the show and end counters against the
 * SDK's playable flag.
 */
package dark.lee.st.vungle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class Vungle {
    
    static VunglePub vunglePub = VunglePub.getInstance();
    /**
     * Newest constructed instance; the static methods read and update its counters.
     */
    static Vungle me;
    private static Activity app;
    private static String appID;
    /**
     * One dialog for all calls: shown by playAd and hidden by every handled message.
     */
    private static ProgressDialog pDialog;
    public native static void nativeVungleAdUnavailable(String s);
    public native static void nativeVungleCachedAdAvailable(String s);
    public native static void nativeVungleFinished(String s);
    public native static void nativeVungleStart(String s);
    public final int MSG_VUNGLE_ONSTART =1;
    public final int MSG_VUNGLE_ONFINISH =2;
    public final int MSG_VUNGLE_ONCACHED =3;
    public final int MSG_VUNGLE_ONUNAVAILABLE =4;
    Handler handler;
    /**
     * Compared in isVideoAvailabled; numberCallShow grows per playAd and numberShowVideoSuccess
     * per ended ad.
     */
    protected int numberShowVideoSuccess;
    protected int numberCallShow;
    @SuppressLint("HandlerLeak")
	public Vungle(Activity application, String id) {
        me = this;
        numberCallShow = 0;
        numberShowVideoSuccess = 0;
        app = application;
        appID = id;
        // Bound to the constructing thread's looper, so the native callbacks run there rather than
        // on the thread that delivers SDK events.
        handler =  new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_VUNGLE_ONSTART:
                        // Each case forwards an empty string to its native method, then hides the
                        // dialog on the UI thread.
                        nativeVungleStart("");
                        app.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.hide();
                            }
                        });
                        break;
                    case MSG_VUNGLE_ONFINISH:
                        nativeVungleFinished("");
                        app.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.hide();
                            }
                        });
                        break;
                    case MSG_VUNGLE_ONCACHED:
                        nativeVungleCachedAdAvailable("");
                        System.out.println("vungle --- load ok");
                        app.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.hide();
                            }
                        });
                        break;
                    case MSG_VUNGLE_ONUNAVAILABLE:
                        nativeVungleAdUnavailable("");
                        System.out.println("vungle --- load fail.");
                        app.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.hide();
                            }
                        });
                        break;
                }
            }

        };
        vunglePub.init(application, appID);
        // vungleListener is set by a field initialiser, which Java runs before the constructor
        // body, so it already holds the listener here.
        vunglePub.setEventListeners(vungleListener);
        pDialog = new ProgressDialog(application);
        pDialog.setTitle("Loading Ads.");
        pDialog.setMessage("Please wait...");
        // The user cannot close the dialog by tapping outside or pressing back; it goes away when
        // a handled message hides it or onDestroy dismisses it.
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
    }

    /**
     * Zeroes both counters so isVideoAvailabled starts from an even count.
     */
    public static void resetPlugin() {
        if (me!= null) {
            me.numberCallShow = 0;
            me.numberShowVideoSuccess = 0;
        }
    }

    public static void playAd(String tag) {
        vunglePub.playAd();
        // Counted before any SDK callback, so isVideoAvailabled returns false until onAdEnd
        // matches this call.
        me.numberCallShow += 1;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pDialog.show();
            }
        });

    }

    public static boolean isVideoAvailabled() 
    {
        boolean available = vunglePub.isAdPlayable();
        System.out.println("vungle --- isAdPlayable1  "+available);
        // Worked case: two playAd calls with one onAdEnd give 2 - 1 = 1, so false; once the second
        // ad ends the difference is 0 and the SDK flag decides.
        available &= ((me.numberCallShow - me.numberShowVideoSuccess) <= 0);
        System.out.println("vungle --- isAdPlayable2  "+available);
        return available;
    }

    private final EventListener vungleListener = new EventListener()
    {
        @Override
        public void onAdEnd(boolean wasCallToActionClicked)
        {   
            // Counted on every end, whether or not the call to action was clicked.
            me.numberShowVideoSuccess += 1;
            handler.sendEmptyMessage(MSG_VUNGLE_ONFINISH);
        }

        @Override
        public void onAdStart()
        {
            handler.sendEmptyMessage(MSG_VUNGLE_ONSTART);
        }

        @Override
        public void onAdUnavailable(String msg)
        {
            handler.sendEmptyMessage(MSG_VUNGLE_ONUNAVAILABLE);
        }

        @Override
        public void onAdPlayableChanged(boolean ready)
        {
            // Only a change to ready tells the native side that an ad is cached.
            if (ready) {
                handler.sendEmptyMessage(MSG_VUNGLE_ONCACHED);
            }
        }

        @Override
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis)
        {
        }
    };
    
    /**
     * Only dismisses the dialog; VunglePub gets no call here.
     */
    public void onDestroy()
    {
        pDialog.dismiss();
    }

    /**
     * Pause and resume are forwarded to VunglePub as the activity lifecycle changes.
     */
    public void onPause()
    {   
        vunglePub.onPause();
    }

    public void onResume()
    {   
        vunglePub.onResume();
    }

    public void onStart()
    {
    }

    public void onStop()
    {
    }
}
