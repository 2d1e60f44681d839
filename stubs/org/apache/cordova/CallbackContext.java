// Stand-in for Cordova's CallbackContext: keeps the answer.
package org.apache.cordova;

import org.json.JSONObject;

public class CallbackContext {
  public boolean ok;
  public String message;

  public void success(JSONObject message) {
    success();
    this.message = message.toString();
  }

  public void success() {
    ok = true;
  }

  /**
   * This only stores the message, while Cordova sends the error to JavaScript.
   */
  public void error(String message) {
    this.message = message;
  }
}
