/*
 * Checks the consent gate through the manager's static calls, with no activity set up. Unreadable,
 * missing or unknown actions are refused. Ad requests stay unavailable until consent is accepted,
 * acceptance starts the SDK, and a later rejection shuts the gate again.
 */
package com.cocos.game;

import static com.cocos.game.GameHost.idle;
import static com.cocos.game.GameHost.said;
import static com.cocos.game.GromoreAdManager.handlePrivacyConsentPlatform;
import static com.cocos.game.GromoreAdManager.showRewardedAdPlatform;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import H0.v_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
  @Test
  public void consentGatesRequestsAndStartsTheSdk() throws Exception {
    String unknown = "failed: unknown privacy consent action";
    // A null, a broken JSON text and an unknown action all get the same failed answer.
    assertEquals(unknown, said(handlePrivacyConsentPlatform(null)));
    assertEquals(unknown, said(handlePrivacyConsentPlatform("{")));
    assertEquals(unknown, said(handlePrivacyConsentPlatform("{\"action\":\"later\"}")));
    String unavailable = "unavailable: privacy consent has not been accepted";
    assertEquals(unavailable, said(showRewardedAdPlatform("{}")));

    assertEquals("pending: privacy consent accepted",
        said(handlePrivacyConsentPlatform("{\"action\":\" accepted \"}")));
    // The SDK start answers through a main-looper post, so f() only turns true after this idle
    // runs it.
    idle(0);
    assertTrue(v_2.f());

    assertEquals("rejected: privacy consent rejected",
        said(handlePrivacyConsentPlatform("{\"action\":\"rejected\"}")));
    assertEquals(unavailable, said(showRewardedAdPlatform("{}")));
  }
}
