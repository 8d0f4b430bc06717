/*
 * Shows that requests run on the newest live activity the manager tracks. A showing that runs its
 * full length completes. Destroying an older activity keeps the newer one in use, and with no
 * activity left a request ends as unavailable.
 */
package com.cocos.game;

import static com.cocos.game.GameHost.idle;
import static com.cocos.game.GameHost.said;
import static com.cocos.game.GromoreAdManager.pollRewardedAdResult;
import static com.cocos.game.GromoreAdManager.showRewardedAdPlatform;
import static org.junit.Assert.assertEquals;

import H0.Q_2;
import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {
  @Test
  public void requestsRunOnTheTrackedActivity() throws Exception {
    ActivityController<Activity> first = GameHost.start();
    showRewardedAdPlatform("{}");
    // 30 seconds lets Q_2's video-end callbacks fire before the close, so the close comes well
    // past 28 seconds.
    idle(30);
    Q_2.onScreen.close();
    idle(0);
    assertEquals("completed: reward completed", said(pollRewardedAdResult()));

    // Destroying the older activity leaves the newer one tracked.
    ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
    first.pause().stop().destroy();
    showRewardedAdPlatform("{}");
    idle(0);
    Q_2.onScreen.skip();
    idle(0);
    assertEquals("cancelled: rewarded ad skipped", said(pollRewardedAdResult()));

    second.pause().stop().destroy();
    showRewardedAdPlatform("{}");
    idle(0);
    // The missing activity is reported through the poll once the looper has run, not by the show
    // call.
    assertEquals("unavailable: no active activity", said(pollRewardedAdResult()));
  }
}
