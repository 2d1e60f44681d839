// Stand-in for Cordova's host interface.
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
  Activity getActivity();

  void setActivityResultCallback(CordovaPlugin plugin);
}
