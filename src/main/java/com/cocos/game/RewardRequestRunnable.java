/*
 * Runs on the main thread as the first step of an accepted rewarded-ad request: stale requests are
 * dropped, a missing or finishing activity ends it as "unavailable", and otherwise it waits for
 * the SDK before loading.
 */
package com.cocos.game;

import android.app.Activity;

class RewardRequestRunnable implements Runnable {
  final long requestId;
  final String request;

  RewardRequestRunnable(long requestId, String request) {
    this.requestId = requestId;
    this.request = request;
  }

  @Override
  public void run() {
    if (!GromoreAdManager.isActiveRewardRequest(requestId)) {
      return;
    }
    Activity activity = GromoreAdManager.currentActivity.get();
    if (activity == null || activity.isFinishing()) {
      GromoreAdManager.completeReward(requestId, "unavailable", "no active activity");
      return;
    }
    GromoreAdManager.ensureSdkStarted(new SdkReadyLoadRunnable(this, activity));
  }
}
