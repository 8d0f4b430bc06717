/*
 * Drives each failure path to its polled outcome. A load error becomes an unavailable answer that
 * carries the code, and a video error becomes failed. An activity finished while its load is still
 * pending leaves nothing to show on.
 */
package com.cocos.game;

import static com.cocos.game.GameHost.idle;
import static com.cocos.game.GameHost.said;
import static com.cocos.game.GromoreAdManager.pollRewardedAdResult;
import static com.cocos.game.GromoreAdManager.showRewardedAdPlatform;
import static org.junit.Assert.assertEquals;

import H0.Q_2;
import H0.u_2;
import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FailureTest {
  @Test
  public void failuresEndTheRequest() throws Exception {
    ActivityController<Activity> screen = GameHost.start();
    u_2.loadErrorCode = 40001;
    showRewardedAdPlatform("{}");
    idle(0);
    assertEquals("unavailable: rewarded ad load failed: 40001", said(pollRewardedAdResult()));

    // The code is a static field, so it must be cleared or every later load in this test fails
    // too.
    u_2.loadErrorCode = 0;
    showRewardedAdPlatform("{}");
    idle(0);
    Q_2.onScreen.failVideo();
    idle(0);
    assertEquals("failed: rewarded ad video error", said(pollRewardedAdResult()));

    u_2.loadDelayMillis = 1000;
    showRewardedAdPlatform("{}");
    idle(0);
    screen.get().finish();
    // The delayed load answers at one second, after finish() has run.
    idle(1);
    assertEquals("unavailable: rewarded ad is not ready to show", said(pollRewardedAdResult()));
  }
}
