// Stand-in for Cordova's config.xml preferences.
package org.apache.cordova;

import java.util.HashMap;

public class CordovaPreferences extends HashMap<String, String> {
  /**
   * This looks up the name exactly as given, while Cordova lowercases preference names.
   */
  public String getString(String name, String defaultValue) {
    return getOrDefault(name, defaultValue);
  }
}
