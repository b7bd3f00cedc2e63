package dark.lee.st.vungle;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.vungle.publisher.VunglePub;

import l.t.t.rivercrossingiq.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private final Supersonic sonic = SupersonicFactory.getInstance();

	/**
	 * The agent, the static userId and the shadows' lists outlive each test, so they are reset
	 * here; userId must be null again because Device.launch waits until the new launch sets it.
	 */
	@Before
	public void reset() {
		Supersonics.userId = null;
		sonic.rewardAmount = 1;
		ShadowSupersonics.rewards.clear();
		ShadowVungle.told.clear();
	}

	@Test
	public void lifecycleReachesBothNetworks() throws Exception {
		ActivityController<AppActivity> game = Device.launch(new Intent());
		assertSame(game.get(), sonic.resumed);
		assertFalse(VunglePub.getInstance().paused);
		game.pause();
		assertNull(sonic.resumed);
		assertTrue(VunglePub.getInstance().paused);
		game.stop().destroy();
		assertFalse(sonic.isRewardedVideoAvailable());
	}

	@Test
	public void supersonicVideoRewardsTheGame() throws Exception {
		Activity game = Device.launch(new Intent()).get();
		assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(game).getId(), Supersonics.userId);
		assertTrue(Supersonics.isVideoAvailabled());
		Supersonics.playAd();
		// Nothing reaches the game before idle; afterwards a placement reward of 1 arrives as 10.
		assertEquals(emptyList(), ShadowSupersonics.rewards);
		Device.idle();
		assertEquals(asList(10), ShadowSupersonics.rewards);
		assertTrue(Supersonics.isVideoAvailabled());
	}

	@Test
	public void supersonicReportsZeroWithoutVideoOrRewardAndGatesUntilReset() throws Exception {
		Device.launch(new Intent());
		sonic.rewardAmount = 0;
		// The second play comes while the first video is still pending and the agent has none, so
		// 0 is told at once; the first video's reward of 0 follows on idle.
		Supersonics.playAd();
		Supersonics.playAd();
		assertEquals(asList(0), ShadowSupersonics.rewards);
		Device.idle();
		assertEquals(asList(0, 0), ShadowSupersonics.rewards);
		assertTrue(sonic.isRewardedVideoAvailable());
		// The agent has a new video, yet the bridge reports none until resetPlugin.
		assertFalse(Supersonics.isVideoAvailabled());
		Supersonics.resetPlugin();
		assertTrue(Supersonics.isVideoAvailabled());
	}

	@Test
	public void vungleVideoTellsTheGameBehindAFixedDialog() throws Exception {
		Device.launch(new Intent());
		assertEquals(asList("nativeVungleCachedAdAvailable"), ShadowVungle.told);
		assertTrue(Vungle.isVideoAvailabled());
		// Availability drops at once, and a dialog that neither back nor an outside touch closes
		// stays up until the ad's events run on idle, which also re-caches an ad.
		Vungle.playAd("");
		assertFalse(Vungle.isVideoAvailabled());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
		Device.idle();
		assertEquals(asList("nativeVungleCachedAdAvailable", "nativeVungleStart",
				"nativeVungleFinished", "nativeVungleCachedAdAvailable"), ShadowVungle.told);
		assertFalse(dialog.isShowing());
		assertTrue(Vungle.isVideoAvailabled());
	}

	@Test
	public void vunglePlayWithNoAdCachedTellsUnavailable() {
		new Vungle(Robolectric.setupActivity(Activity.class), "");
		Vungle.playAd("");
		Device.idle();
		assertEquals(asList("nativeVungleAdUnavailable"), ShadowVungle.told);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
