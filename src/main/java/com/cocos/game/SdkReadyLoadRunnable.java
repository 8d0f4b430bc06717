/*
 * Runs once ensureSdkStarted ends, whether start succeeded, failed or was skipped for lack of
 * consent, so it rechecks that the request is still active and the SDK ready before loading and
 * showing.
 */
package com.cocos.game;

import H0.v_2;

import android.app.Activity;

class SdkReadyLoadRunnable implements Runnable {
  final RewardRequestRunnable owner;
  final Activity activity;

  SdkReadyLoadRunnable(RewardRequestRunnable owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void run() {
    if (!GromoreAdManager.isActiveRewardRequest(owner.requestId)) {
      return;
    }
    if (!GromoreAdManager.sdkReady && !v_2.f()) {
      GromoreAdManager.completeReward(
          owner.requestId, "unavailable", "GroMore SDK is not ready");
      return;
    }
    GromoreAdManager.loadAndShowRewardedAd(activity, owner.request, owner.requestId);
  }
}
