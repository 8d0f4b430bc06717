/*
 * Checks which reward the ad slot carries. A positive amount and a non-blank name from the request
 * win; otherwise the placement's defaults apply. Text that is not JSON still gets a slot, with
 * amount 1 and its own default name.
 */
package com.cocos.game;

import static com.cocos.game.GameHost.idle;
import static com.cocos.game.GromoreAdManager.showRewardedAdPlatform;
import static org.junit.Assert.assertEquals;

import H0.Q_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardSlotTest {
  @Test
  public void theRequestOrThePlacementNamesTheReward() {
    GameHost.start();
    assertSlot(5, "Gems",
        "{\"placement\":\"cash_reward\",\"rewardAmount\":5,\"rewardName\":\"Gems\"}");
    assertSlot(3_000_000, "资金",
        "{\"placement\":\"cash_reward\",\"rewardAmount\":0,\"rewardName\":\" \"}");
    assertSlot(10, "海选次数", "{\"placement\":\"creation_recover\",\"rewardAmount\":-1}");
    assertSlot(1, "剧本加速", "not json");
  }

  private static void assertSlot(int amount, String name, String request) {
    showRewardedAdPlatform(request);
    idle(0);
    assertEquals(amount, Q_2.onScreen.slot.rewardAmount);
    assertEquals(name, Q_2.onScreen.slot.rewardName);
    // Closing each ad ends its request, so the next assertSlot is not answered as busy.
    Q_2.onScreen.close();
    idle(0);
  }
}
