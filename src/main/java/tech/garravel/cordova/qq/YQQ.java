/*
 * Connects Cordova JavaScript calls to the Tencent QQ SDK for login and logout. execute stores the
 * caller's callback and dispatches the action. Login answers at once from a valid cached session.
 * Otherwise it starts SDK login and receives the activity result through onActivityResult, which
 * hands it to loginListener. That listener checks the response, saves the session on the shared
 * Tencent instance and resolves the stored callback, while BaseUiListener turns SDK errors and
 * cancellation into callback errors.
 */
package tech.garravel.cordova.qq;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YQQ extends CordovaPlugin {

  private static final String LOG_TAG = "YQQ";
  private static final String QQ_APP_ID = "qq_app_id";
  private static final String QQ_CANCEL_BY_USER = "用户退出操作";
  private static final String QQ_LOGIN_ERROR = "登录失败";

  private String appId;
  private CallbackContext callbackContext;
  /**
   * Static, so every plugin instance shares one client, and each pluginInitialize call replaces
   * it.
   */
  private static Tencent tencent;

  @Override
  protected void pluginInitialize() {
    super.pluginInitialize();

    // Falls back to an empty id when the preference is absent.
    appId = webView.getPreferences().getString(QQ_APP_ID, "");

    tencent = Tencent.createInstance(appId,
    cordova.getActivity().getApplicationContext());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (tencent != null) {
      tencent.releaseResource();
    }
  }

  @Override
  public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
    // Kept in a field because the listeners reply asynchronously; a later execute call replaces
    // it, so a pending login result then reaches the newer callback.
    this.callbackContext = callbackContext;
    if (action.equals("login")) {
      return login();
    } else if (action.equals("logout")) {
      return logout();
    }
    return super.execute(action, args, callbackContext);
  }

  IUiListener loginListener = new BaseUiListener() {
    @Override
    public void onComplete(Object response) {
      if (null == response) {
        callbackContext.error(QQ_LOGIN_ERROR);
      } else {
        JSONObject jsonRes = null;
        try {
          // A response that is not a JSONObject throws ClassCastException here, leaving jsonRes
          // null.
          jsonRes = (JSONObject) response;
        } catch (Exception ex) {
          Log.i(LOG_TAG, ex.getMessage());
        }

        if (null == jsonRes) {
          callbackContext.error(QQ_LOGIN_ERROR);
          return;
        }

        String token = null;
        String openId = null;
        String expiresIn = null;
        try {
          token = jsonRes.getString("access_token");
          openId = jsonRes.getString("openid");
          expiresIn = jsonRes.getString("expires_in");
        } catch (JSONException ex) {
          Log.i(LOG_TAG, ex.getMessage());
        }

        // getString throws on the first missing key, so later fields stay null and this check
        // rejects the response.
        if (TextUtils.isEmpty(token)
        || TextUtils.isEmpty(openId)
        || TextUtils.isEmpty(expiresIn)) {
          callbackContext.error(QQ_LOGIN_ERROR);
          return;
        }

        // Saving the session lets the next login return early through isSessionValid.
        tencent.setAccessToken(token, expiresIn);
        tencent.setOpenId(openId);

        JSONObject json = new JSONObject();
        try {
          json.put("token", token);
          json.put("openId", openId);
        } catch (JSONException ex) {
          Log.i(LOG_TAG, ex.getMessage());
        }

        // Empty only when a put above failed.
        if (json.length() < 1) {
          callbackContext.error(QQ_LOGIN_ERROR);
        } else {
          callbackContext.success(json);
        }
      }
    }
  };

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Tencent.onActivityResultData(requestCode,resultCode,data,loginListener);

    // Hand the login result data to the listener for this request/result pair
    if (requestCode == 10100 && resultCode == 11101) {
      Tencent.handleResultData(data, loginListener);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  private boolean login() {
    if (!tencent.isSupportSSOLogin(cordova.getActivity())) {
      callbackContext.error("未安装 QQ");
    } else if (tencent.isSessionValid()) {
      JSONObject json = new JSONObject();
      try {
        json.put("token", tencent.getAccessToken());
        json.put("openId", tencent.getOpenId());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      callbackContext.success(json);
    } else {
      // The SDK login call is posted to the activity's UI thread.
      cordova.getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          tencent.login(cordova.getActivity(), "get_user_info,get_simple_userinfo", loginListener);
        }
      });

      // Routes the login activity's result back to this plugin's onActivityResult.
      cordova.setActivityResultCallback(this);
    }
    // Always true, since the outcome goes through the callback rather than the return value.
    return true;
  }

  private boolean logout() {
    tencent.logout(cordova.getActivity());
    callbackContext.success();
    return true;
  }

  /**
   * Shares error and cancel handling; subclasses supply onComplete.
   */
  private abstract class BaseUiListener implements IUiListener {

    @Override
    public void onError(UiError uiError) {
      // For errorCode 5, message "m" and detail "d", this yields "[5]m: d".
      String info = String.format("[%1$d]%2$s: %3$s",
      uiError.errorCode,
      uiError.errorMessage,
      uiError.errorDetail);
      callbackContext.error(info);
    }

    @Override
    public void onCancel() {
      callbackContext.error(QQ_CANCEL_BY_USER);
    }

  }
}
