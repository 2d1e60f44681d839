// Stand-in for Cordova's plug-in base class.
package org.apache.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Unlike Cordova, where a separate internal setup method stores these fields and calls
 * pluginInitialize, this stub does both in initialize, which plug-ins cannot override.
 */
public class CordovaPlugin {
  public CordovaInterface cordova;
  public CordovaWebView webView;

  public final void initialize(CordovaInterface cordova, CordovaWebView webView) {
    this.cordova = cordova;
    this.webView = webView;
    pluginInitialize();
  }

  protected void pluginInitialize() {
  }

  public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
    return false;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
  }

  public void onDestroy() {
  }
}
