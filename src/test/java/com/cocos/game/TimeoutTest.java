/*
 * Checks both timeouts. A load slower than 30 seconds ends as a load timeout. An ad that is shown
 * but never closed ends as a playback timeout after 120 seconds.
 */
package com.cocos.game;

import static com.cocos.game.GameHost.PENDING;
import static com.cocos.game.GameHost.idle;
import static com.cocos.game.GameHost.said;
import static com.cocos.game.GromoreAdManager.pollRewardedAdResult;
import static com.cocos.game.GromoreAdManager.showRewardedAdPlatform;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import H0.Q_2;
import H0.u_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeoutTest {
  @Test
  public void loadAndPlaybackTimeOut() throws Exception {
    GameHost.start();
    // 31 seconds is one past the 30-second load timeout, which fires at idle(30).
    u_2.loadDelayMillis = 31_000;
    showRewardedAdPlatform("{}");
    idle(30);
    assertEquals("timeout: rewarded ad load timeout", said(pollRewardedAdResult()));
    // A newer request is accepted; the first ad arrives late, is not shown, and leaves the newer
    // request's load timeout in place.
    showRewardedAdPlatform("{}");
    idle(1);
    assertNull(Q_2.onScreen);
    assertEquals(PENDING, said(pollRewardedAdResult()));
    // The second request began at 30 seconds, so its own load timeout falls at 60, before its
    // 31-second load would arrive at 61.
    idle(29);
    assertEquals("timeout: rewarded ad load timeout", said(pollRewardedAdResult()));

    u_2.loadDelayMillis = 0;
    showRewardedAdPlatform("{}");
    // With the shown ad never closed, 119 seconds stay pending and the 120th second ends the
    // request.
    idle(119);
    assertEquals(PENDING, said(pollRewardedAdResult()));
    idle(1);
    assertEquals("timeout: rewarded ad playback timeout", said(pollRewardedAdResult()));
  }
}
