/*
 * Follows one request through its life. It is accepted as pending, and a second request is refused
 * as busy while it runs. Its single outcome appears only after the ad closes, and polling then
 * consumes it.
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
public class RewardedAdTest {
  @Test
  public void aRequestEndsInOneOutcome() throws Exception {
    GameHost.start();
    assertEquals("pending: rewarded ad request accepted", said(showRewardedAdPlatform("{}")));
    assertEquals("busy: another rewarded ad is in progress", said(showRewardedAdPlatform("{}")));
    idle(30);
    // Q_2's video end at 30 seconds does not by itself finish the request; only the close does.
    assertEquals(PENDING, said(pollRewardedAdResult()));
    Q_2.onScreen.close();
    idle(0);
    assertEquals("completed: reward completed", said(pollRewardedAdResult()));
    assertEquals(PENDING, said(pollRewardedAdResult()));

    // An outcome that was never polled is discarded when the next request is accepted.
    showRewardedAdPlatform("{}");
    idle(0);
    Q_2.onScreen.skip();
    idle(0);
    showRewardedAdPlatform("{}");
    assertEquals(PENDING, said(pollRewardedAdResult()));
  }
}
