/*
 * Drives the YQQ plugin under Robolectric, with this class passed to initialize as both Cordova
 * host and web view. Each execute runs one action against a fresh callback. answer plays a QQ
 * reply back through the plugin that registered for activity results, and print reports the latest
 * outcome.
 */
package tech.garravel.cordova.qq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.Tencent;

import org.apache.cordova.*;
import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class YQQExample implements CordovaInterface, CordovaWebView {
  static final String ANSWER = "{\"access_token\":\"T1\",\"openid\":\"O1\",\"expires_in\":\"90\"}";

  CordovaPreferences preferences = new CordovaPreferences();
  CordovaPlugin resultCallback;
  Activity activity;
  YQQ yqq = new YQQ();
  CallbackContext callback;

  public Activity getActivity() {
    return activity;
  }

  public void setActivityResultCallback(CordovaPlugin plugin) {
    resultCallback = plugin;
  }

  public CordovaPreferences getPreferences() {
    return preferences;
  }

  @Before
  public void start() {
    activity = Robolectric.setupActivity(Activity.class);
    preferences.put("qq_app_id", "1101");
    yqq.initialize(this, this);
  }

  boolean execute(String action) throws Exception {
    // A new callback per call, so callback only ever holds the latest action's result.
    callback = new CallbackContext();
    return yqq.execute(action, new JSONArray(), callback);
  }

  void installQQ() {
    // Makes the package lookup in Tencent.isSupportSSOLogin succeed.
    shadowOf(activity.getPackageManager()).addPackage(Tencent.QQ_PACKAGE);
  }

  Intent answer(String response) {
    // Needs a started activity for result and a plugin registered through
    // setActivityResultCallback, or these lines throw.
    var started = shadowOf(activity).getNextStartedActivityForResult();
    resultCallback.onActivityResult(started.requestCode, Activity.RESULT_OK,
    new Intent().putExtra(Tencent.KEY_RESPONSE, response));
    return started.intent;
  }

  void print() {
    System.out.println((callback.ok ? "success " : "error ") + callback.message);
  }

  @Test
  public void login() throws Exception {
    execute("login");
    print();
    installQQ();
    execute("login");
    answer(ANSWER);
    print();
    execute("login");
    print();
    execute("logout");
    print();
  }
}
