// Stand-in for Cordova's web view.
package org.apache.cordova;

public interface CordovaWebView {
  CordovaPreferences getPreferences();
}
