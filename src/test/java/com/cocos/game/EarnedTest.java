/*
 * Traces how the end of a showing ad decides its outcome. Closing before 28 seconds cancels, and
 * skipping at 28 seconds or later still completes. Each outcome is handed out by one poll only.
 */
package com.cocos.game;

import static com.cocos.game.GameHost.PENDING;
import static com.cocos.game.GameHost.idle;
import static com.cocos.game.GameHost.said;
import static com.cocos.game.GromoreAdManager.pollRewardedAdResult;
import static com.cocos.game.GromoreAdManager.showRewardedAdPlatform;
import static org.junit.Assert.assertEquals;

import H0.Q_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EarnedTest {
  @Test
  public void theRewardNeedsTheVideoOr28SecondsOfShowing() throws Exception {
    GameHost.start();
    showRewardedAdPlatform("{}");
    // 27 seconds is one short of the threshold, and Q_2's video end, due at 30 seconds, has not
    // fired yet.
    idle(27);
    Q_2.onScreen.close();
    idle(0);
    assertEquals("cancelled: rewarded ad closed before completion", said(pollRewardedAdResult()));

    showRewardedAdPlatform("{}");
    idle(28);
    Q_2.onScreen.skip();
    idle(0);
    assertEquals("completed: reward completed", said(pollRewardedAdResult()));

    // The first terminal callback decides: a later close, after the video's end, changes nothing.
    showRewardedAdPlatform("{}");
    idle(0);
    Q_2.onScreen.skip();
    idle(30);
    Q_2.onScreen.close();
    idle(0);
    assertEquals("cancelled: rewarded ad skipped", said(pollRewardedAdResult()));
    // Once polled, the outcome is gone, and the next poll reports the request as still in
    // progress.
    assertEquals(PENDING, said(pollRewardedAdResult()));
  }
}
