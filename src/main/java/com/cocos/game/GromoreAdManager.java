/*
 * Runs a rewarded-ad flow for a game host that calls in with JSON strings and polls for the
 * outcome. install records the Application and tracks the latest created, started or resumed
 * activity. Privacy consent gates everything; accepting it starts the ad SDK once, queuing
 * callbacks until start succeeds or fails. showRewardedAdPlatform admits one request at a time,
 * gives it an increasing id, arms a load timeout and posts the work to the main thread, where
 * RewardAdListener loads, shows and finishes the ad. Every outcome goes through completeReward,
 * which stores a single JSON result that pollRewardedAdResult hands out once; results carrying a
 * stale id are dropped.
 */
package com.cocos.game;

import H0.Q_2;
import H0.b_2;
import H0.o_2;
import H0.u_2;
import H0.v_2;

import J0.g_2;

import O0.c_2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public final class GromoreAdManager {
  private static final String TAG = "GromoreAdManager";

  private static final String APP_ID = "YOUR_APP_ID";
  private static final String REWARD_AD_UNIT_ID = "YOUR_REWARD_AD_UNIT_ID";
  /**
   * Armed when a request is accepted, then replaced by the longer playback timeout once showing
   * starts.
   */
  private static final long LOAD_TIMEOUT_MS = 30_000L;
  private static final long PLAYBACK_TIMEOUT_MS = 120_000L;
  /**
   * A close or skip after at least this long on screen counts as completed even without a
   * verification or video-complete callback.
   */
  private static final long MIN_COMPLETED_WATCH_MS = 28_000L;

  /**
   * Timeouts and request runnables are all posted here, so they run on the main thread.
   */
  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  private static final Object SDK_LOCK = new Object();
  private static final Object RESULT_LOCK = new Object();
  /**
   * True from acceptance in showRewardedAdPlatform until completeReward; this flag alone makes
   * requests exclusive.
   */
  private static final AtomicBoolean REWARD_IN_FLIGHT = new AtomicBoolean(false);
  private static final AtomicLong REWARD_REQUEST_SEQUENCE = new AtomicLong(0);

  private static Application application;
  static WeakReference<Activity> currentActivity = new WeakReference<>(null);
  /**
   * Guarded by SDK_LOCK; holds completions waiting for the asynchronous SDK start.
   */
  private static final List<Runnable> pendingReadyCallbacks = new ArrayList<>();
  static boolean sdkReady;
  private static boolean initCalled;
  private static boolean startCalled;
  private static boolean privacyAccepted;
  /**
   * Zero means no request is active, because ids from REWARD_REQUEST_SEQUENCE start at 1.
   */
  private static volatile long activeRewardRequestId;

  /**
   * Guarded by RESULT_LOCK; null means there is nothing to deliver to the poller.
   */
  private static String rewardResult;
  private static Runnable rewardTimeoutRunnable;

  private GromoreAdManager() {}

  /**
   * Called only from ensureSdkStarted under SDK_LOCK, and at most once per process because
   * initCalled guards it.
   */
  private static o_2 buildAdConfig() {
    return new o_2.b_2()
        .b(APP_ID)
        .c("创造明星模拟器")
        .e(false)
        .h(true)
        .a(true)
        .g(false)
        .f(new c_2.b_2().b(true).c(false).a())
        .d();
  }

  /**
   * Both paths return a JSON object string with status and message. A null message becomes "", so
   * buildResult("busy", null) gives {"status":"busy","message":""}.
   */
  private static String buildResult(String status, String message) {
    try {
      JSONObject result = new JSONObject();
      result.put("status", status);
      result.put("message", message == null ? "" : message);
      return result.toString();
    } catch (Exception ignored) {
      return "{\"status\":\"failed\",\"message\":\"native result error\"}";
    }
  }

  /**
   * The field is read and nulled before removal, so a given timeout is cancelled at most once, and
   * callers can arm a replacement right after.
   */
  private static void clearRewardTimeout() {
    Runnable timeout = rewardTimeoutRunnable;
    rewardTimeoutRunnable = null;
    if (timeout != null) {
      MAIN.removeCallbacks(timeout);
    }
  }

  /**
   * Order matters: the timeout is cancelled first so it cannot fire again, the result is stored,
   * and only then is the flag released for the next request. A stored result that nobody polls is
   * discarded when the next request is accepted.
   */
  static void completeReward(long requestId, String status, String message) {
    // Ignore results from requests that are no longer the active one.
    if (!isActiveRewardRequest(requestId)) {
      return;
    }
    clearRewardTimeout();
    synchronized (RESULT_LOCK) {
      rewardResult = buildResult(status, message);
    }
    activeRewardRequestId = 0;
    REWARD_IN_FLIGHT.set(false);
  }

  /**
   * Without consent or an Application the completion runs at once and the SDK is untouched, so the
   * completion must recheck readiness itself. When the SDK is already ready the completion runs
   * synchronously, inside SDK_LOCK, on the calling thread.
   */
  static void ensureSdkStarted(Runnable completion) {
    if (!privacyAccepted || application == null) {
      if (completion != null) {
        completion.run();
      }
      return;
    }
    synchronized (SDK_LOCK) {
      if (!initCalled) {
        v_2.d(application, buildAdConfig());
        initCalled = true;
      }
      if (sdkReady || v_2.f()) {
        sdkReady = true;
        if (completion != null) {
          completion.run();
        }
        return;
      }
      // Queue the callback until the SDK start finishes; only one start is issued.
      if (completion != null) {
        pendingReadyCallbacks.add(completion);
      }
      // A start is already under way; the queued completion runs when it ends.
      if (startCalled) {
        return;
      }
      startCalled = true;
    }
    // Issued outside SDK_LOCK; only the caller that set startCalled reaches this point.
    v_2.g(
        new v_2.a_2() {
          @Override
          public void success() {
            ArrayList<Runnable> pending;
            // Callbacks run from a copy, outside the lock, so a callback that queues another one
            // cannot change the list being iterated.
            synchronized (SDK_LOCK) {
              sdkReady = true;
              pending = new ArrayList<>(pendingReadyCallbacks);
              pendingReadyCallbacks.clear();
            }
            Log.i(TAG, "GroMore SDK started");
            for (Runnable callback : pending) {
              if (callback != null) {
                callback.run();
              }
            }
          }

          @Override
          public void a(int code, String message) {
            ArrayList<Runnable> pending;
            synchronized (SDK_LOCK) {
              sdkReady = false;
              startCalled = false;
              pending = new ArrayList<>(pendingReadyCallbacks);
              pendingReadyCallbacks.clear();
            }
            Log.w(TAG, "GroMore SDK start failed: " + code + " " + message);
            for (Runnable callback : pending) {
              if (callback != null) {
                callback.run();
              }
            }
          }
        });
  }

  /**
   * Expects a payload such as {"action":"accepted"}; surrounding whitespace is trimmed, and null
   * or malformed JSON leaves the action empty, which yields "failed".
   */
  public static String handlePrivacyConsentPlatform(String payload) {
    String action = "";
    try {
      JSONObject request = new JSONObject(payload == null ? "" : payload);
      action = request.optString("action", "").trim();
    } catch (Exception error) {
      Log.w(TAG, "invalid privacy consent request", error);
    }
    if ("accepted".equals(action)) {
      privacyAccepted = true;
      ensureSdkStarted(null);
      // "pending" because the SDK start finishes asynchronously.
      return buildResult("pending", "privacy consent accepted");
    }
    if ("rejected".equals(action)) {
      // Later reward requests return "unavailable"; an SDK that has already started is left
      // running.
      privacyAccepted = false;
      return buildResult("rejected", "privacy consent rejected");
    }
    return buildResult("failed", "unknown privacy consent action");
  }

  /**
   * Only the first non-null Application is kept; later calls are ignored. The SDK is not started
   * here.
   */
  public static void install(Application app) {
    if (app == null || application != null) {
      return;
    }
    application = app;
    app.registerActivityLifecycleCallbacks(
        new Application.ActivityLifecycleCallbacks() {
          @Override
          public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
          }

          @Override
          public void onActivityStarted(Activity activity) {
            currentActivity = new WeakReference<>(activity);
          }

          @Override
          public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
          }

          @Override
          public void onActivityPaused(Activity activity) {}

          @Override
          public void onActivityStopped(Activity activity) {}

          @Override
          public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

          @Override
          public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is the tracked one, so a newer activity is
            // not lost.
            if (currentActivity.get() == activity) {
              currentActivity = new WeakReference<>(null);
            }
          }
        });
    Log.i(TAG, "lifecycle installed; waiting for privacy consent");
  }

  /**
   * Returns at once; the real outcome arrives through pollRewardedAdResult. For example, a second
   * call while request 1 is in flight returns "busy" and changes no state.
   */
  public static String showRewardedAdPlatform(String request) {
    if (!privacyAccepted) {
      return buildResult("unavailable", "privacy consent has not been accepted");
    }
    if (!REWARD_IN_FLIGHT.compareAndSet(false, true)) {
      return buildResult("busy", "another rewarded ad is in progress");
    }
    final long requestId = REWARD_REQUEST_SEQUENCE.incrementAndGet();
    activeRewardRequestId = requestId;
    // Drops any unpolled result from the previous request, so polling now waits for this one.
    synchronized (RESULT_LOCK) {
      rewardResult = null;
    }
    rewardTimeoutRunnable =
        new Runnable() {
          @Override
          public void run() {
            if (isActiveRewardRequest(requestId)) {
              completeReward(requestId, "timeout", "rewarded ad load timeout");
            }
          }
        };
    MAIN.postDelayed(rewardTimeoutRunnable, LOAD_TIMEOUT_MS);
    // The request runs on the main thread after this method has already returned "pending".
    MAIN.post(new RewardRequestRunnable(requestId, request));
    return buildResult("pending", "rewarded ad request accepted");
  }

  /**
   * Ids start at 1 and completeReward resets activeRewardRequestId to 0, so a finished request
   * never matches, even while the next request is storing its id.
   */
  static boolean isActiveRewardRequest(long requestId) {
    return REWARD_IN_FLIGHT.get() && activeRewardRequestId == requestId;
  }

  /**
   * Reads placement, playerId, rewardAmount, rewardName and metadata from the request; missing
   * fields fall back to "reward", "guest" and the placement defaults, and absent metadata is sent
   * as "{}".
   */
  static void loadAndShowRewardedAd(Activity activity, String request, long requestId) {
    u_2 adNative = v_2.a().createAdNative(activity);
    if (adNative == null) {
      completeReward(requestId, "unavailable", "failed to create ad loader");
      return;
    }
    // The same listener receives the load callbacks and, once showAd runs, the interaction
    // callbacks.
    final RewardAdListener listener = new RewardAdListener(activity, requestId);
    JSONObject requestObject = parseRequest(request);
    String placement = requestObject.optString("placement", "reward");
    String userId = requestObject.optString("playerId", "guest");
    int rewardAmount = rewardAmount(requestObject, placement);
    String rewardName = rewardName(requestObject, placement);
    JSONObject metadata = requestObject.optJSONObject("metadata");
    String extra = metadata == null ? "{}" : metadata.toString();
    Log.i(
        TAG,
        "load rewarded ad, codeId=" + REWARD_AD_UNIT_ID + ", placement=" + placement);
    adNative.loadRewardVideoAd(
        new b_2.b_3()
            .g(REWARD_AD_UNIT_ID)
            .b(1)
            .t(true)
            .v(userId)
            .n(extra)
            .s(rewardName)
            .r(rewardAmount)
            .p(1)
            .o(
                new g_2.b_2()
                    .c(false)
                    .g(1f)
                    .f(placement)
                    .e(rewardName)
                    .d(rewardAmount)
                    .b("show_adn_load_error_detail", Boolean.TRUE)
                    .a())
            .a(),
        listener);
  }

  /**
   * Null or malformed input yields an empty object, so every optX lookup returns its default.
   */
  private static JSONObject parseRequest(String request) {
    try {
      return new JSONObject(request == null ? "" : request);
    } catch (Exception ignored) {
      return new JSONObject();
    }
  }

  /**
   * Only a positive explicit amount wins; zero, negative or missing values fall to the placement
   * default. {"placement":"creation_recover"} gives 10, while {"rewardAmount":5} gives 5.
   */
  private static int rewardAmount(JSONObject request, String placement) {
    int amount = request.optInt("rewardAmount", 0);
    if (amount > 0) {
      return amount;
    }
    if ("cash_reward".equals(placement)) {
      return 3_000_000;
    }
    if ("creation_recover".equals(placement)) {
      return 10;
    }
    return 1;
  }

  /**
   * A name that is blank after trimming falls back to the placement default.
   */
  private static String rewardName(JSONObject request, String placement) {
    String name = request.optString("rewardName", "").trim();
    if (!name.isEmpty()) {
      return name;
    }
    if ("cash_reward".equals(placement)) {
      return "资金";
    }
    if ("creation_recover".equals(placement)) {
      return "海选次数";
    }
    return "剧本加速";
  }

  /**
   * Cancels the pending load timeout, so the playback limit counts from the start of showing.
   */
  private static void schedulePlaybackTimeout(long requestId) {
    clearRewardTimeout();
    rewardTimeoutRunnable =
        new Runnable() {
          @Override
          public void run() {
            if (isActiveRewardRequest(requestId)) {
              completeReward(requestId, "timeout", "rewarded ad playback timeout");
            }
          }
        };
    MAIN.postDelayed(rewardTimeoutRunnable, PLAYBACK_TIMEOUT_MS);
  }

  /**
   * Each stored result is returned once. Afterwards, and before any request, this reports
   * "pending", so the caller must track whether it has a request outstanding.
   */
  public static String pollRewardedAdResult() {
    synchronized (RESULT_LOCK) {
      String result = rewardResult;
      if (result != null) {
        rewardResult = null;
        return result;
      }
    }
    return buildResult("pending", "rewarded ad is still in progress");
  }

  /**
   * One instance per request. The finished flag lets only the first terminal callback complete the
   * request, and rewardAd keeps the loaded ad for showing and destroying.
   */
  private static final class RewardAdListener implements u_2.g_2, Q_2.a_2 {
    private final WeakReference<Activity> activityRef;
    private final long requestId;
    private final AtomicBoolean finished = new AtomicBoolean(false);
    private boolean showStarted;
    private boolean rewardVerified;
    private boolean videoCompleted;
    private long showStartMillis;
    private Q_2 rewardAd;

    RewardAdListener(Activity activity, long requestId) {
      this.activityRef = new WeakReference<>(activity);
      this.requestId = requestId;
    }

    /**
     * Both f() and g(ad) try to show; showStarted turns the second attempt into a no-op.
     */
    @Override
    public void f() {
      showAd();
    }

    @Override
    public void g(Q_2 ad) {
      rewardAd = ad;
      showAd();
    }

    @Override
    public void e(Q_2 ad) {
      // Only stores the ad; showing waits for f() or g(ad).
      rewardAd = ad;
    }

    @Override
    public void onError(int code, String message) {
      Log.w(TAG, "reward load failed: " + code + " " + message);
      finish("unavailable", "rewarded ad load failed: " + code);
    }

    @Override
    public void a() {
      Log.i(TAG, "reward ad click");
    }

    @Override
    public void onAdClose() {
      boolean earned = isRewardEarned();
      finish(earned ? "completed" : "cancelled",
          earned ? "reward completed" : "rewarded ad closed before completion");
    }

    @Override
    public void d() {
      finish("failed", "rewarded ad video error");
    }

    @Override
    public void onSkippedVideo() {
      boolean earned = isRewardEarned();
      finish(earned ? "completed" : "cancelled",
          earned ? "reward completed" : "rewarded ad skipped");
    }

    @Override
    public void onAdShow() {
      showStartMillis = System.currentTimeMillis();
      Log.i(TAG, "reward ad show");
    }

    @Override
    public void onVideoComplete() {
      videoCompleted = true;
    }

    /**
     * rewardVerified only ever goes from false to true; a later false report does not undo an
     * earlier verification.
     */
    @Override
    public void b(boolean rewardVerify, int rewardType, Bundle extra) {
      rewardVerified = rewardVerified || rewardVerify;
    }

    @Override
    public void c(
        boolean rewardVerify, int rewardType, String rewardName, int rewardAmount,
        String transId) {
      rewardVerified = rewardVerified || rewardVerify;
    }

    private void showAd() {
      if (showStarted) {
        return;
      }
      Activity activity = activityRef.get();
      // Showing needs an active request, a live, non-finishing activity and an ad already stored by
      // g(ad) or e(ad). Otherwise the request ends as "unavailable".
      if (!isActiveRewardRequest(requestId)
          || activity == null || activity.isFinishing() || rewardAd == null) {
        finish("unavailable", "rewarded ad is not ready to show");
        return;
      }
      // Set before showing so that a repeated show attempt returns early instead of showing twice.
      showStarted = true;
      rewardAd.setRewardAdInteractionListener(this);
      schedulePlaybackTimeout(requestId);
      rewardAd.showRewardVideoAd(activity);
    }

    // The reward counts as earned once verified, fully played, or watched long enough.
    private boolean isRewardEarned() {
      // Example: shown at t=0 and closed at 30 000 ms gives 30 000 >= 28 000, so completed; closed
      // at 10 000 ms with no verification or completion gives cancelled. If onAdShow never fired,
      // the watched time is 0.
      long watchedMillis = showStartMillis > 0 ? System.currentTimeMillis() - showStartMillis : 0;
      return rewardVerified
          || videoCompleted
          || watchedMillis >= MIN_COMPLETED_WATCH_MS;
    }

    /**
     * Destroys the mediation manager when one exists. completeReward still drops the result if the
     * request has already ended, for example by timeout.
     */
    private void finish(String status, String message) {
      if (!finished.compareAndSet(false, true)) {
        return;
      }
      if (rewardAd != null && rewardAd.getMediationManager() != null) {
        rewardAd.getMediationManager().destroy();
      }
      completeReward(requestId, status, message);
    }
  }
}
