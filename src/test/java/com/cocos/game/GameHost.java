/*
 * start must set up the activity before it accepts consent, and returns its controller so tests
 * can finish or destroy it. idle advances the main looper's clock so posted callbacks and timeouts
 * run. said turns a JSON answer into one string that can be compared.
 */
package com.cocos.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.time.Duration;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: the game's screen with consent accepted, looper time, answers read. */
final class GameHost {
  static final String PENDING = "pending: rewarded ad is still in progress";

  private GameHost() {}

  static ActivityController<Activity> start() {
    ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
    GromoreAdManager.handlePrivacyConsentPlatform("{\"action\":\"accepted\"}");
    return screen;
  }

  static void idle(long seconds) {
    // Runs every main-looper task that falls due within the period; zero runs only the tasks
    // already due.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  /** "status: message" of a JSON answer. */
  static String said(String answer) throws JSONException {
    // getString throws JSONException when status or message is missing, so a malformed answer
    // fails the test instead of being compared.
    JSONObject json = new JSONObject(answer);
    return json.getString("status") + ": " + json.getString("message");
  }
}
