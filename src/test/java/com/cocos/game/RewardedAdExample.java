/*
 * Runs one request end to end and prints each answer. Consent, request and close time come from
 * system properties. The loop then advances one second at a time and polls until the answer stops
 * being pending or 180 seconds pass.
 */
package com.cocos.game;

import H0.Q_2;
import android.app.Activity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's run, left out of the default tests: it plays the host (the app started from the
 * manifest, a plain Activity as the game's screen), the game's script side and the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdExample {
  @Test
  public void run() throws Exception {
    Robolectric.buildActivity(Activity.class).setup();
    System.out.println("consent: " + GromoreAdManager.handlePrivacyConsentPlatform(
        System.getProperty("consent", "{\"action\":\"accepted\"}")));
    String answer = GromoreAdManager.showRewardedAdPlatform(System.getProperty("request", "{}"));
    System.out.println("request: " + answer);
    // The default is Q_2's video length of 30 seconds, which is past the 28 seconds needed for a
    // completed reward.
    long closeAfter = Long.getLong("closeAfter", Q_2.VIDEO_MILLIS / 1000);
    long shownSeconds = 0;
    for (int second = 0;
        "pending".equals(new JSONObject(answer).getString("status")) && second < 180;
        second++) {
      GameHost.idle(1);
      // Seconds are counted only once an ad is on screen; because the first count is 1, a
      // closeAfter of 0 never matches and the ad is never closed.
      if (Q_2.onScreen != null && ++shownSeconds == closeAfter) {
        Q_2.onScreen.close();
      }
      answer = GromoreAdManager.pollRewardedAdResult();
      System.out.println("poll: " + answer);
    }
  }
}
