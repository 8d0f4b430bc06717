/*
 * Runs once when the process starts: the base class setup comes first, then the single install
 * call.
 */
package com.cocos.game;

import android.app.Application;

/**
 * The app's start, named by the manifest: it hands the Application to GromoreAdManager before any
 * activity is created.
 */
public class GameApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    GromoreAdManager.install(this);
  }
}
