// Stand-in for the QQ sign-in SDK; no QQ server behind it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
  public static final String QQ_PACKAGE = "com.tencent.mobileqq";
  public static final String KEY_RESPONSE = "key_response";
  public static final int REQUEST_LOGIN = 11101;

  private final String appId;
  private Context context;
  private String token;
  private String openId;

  private Tencent(String appId, Context context) {
    this.appId = appId;
    this.context = context;
  }

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent(appId, context);
  }

  public boolean isSupportSSOLogin(Activity activity) {
    try {
      activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public void login(Activity activity, String scope, IUiListener listener) {
    activity.startActivityForResult(new Intent().setPackage(QQ_PACKAGE)
    .putExtra("app_id", appId).putExtra("scope", scope), REQUEST_LOGIN);
  }

  public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    if (requestCode == REQUEST_LOGIN) {
      handleResultData(data, listener);
    }
  }

  public static void handleResultData(Intent data, IUiListener listener) {
    String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
    if (response == null) {
      listener.onCancel();
      return;
    }
    try {
      listener.onComplete(new JSONObject(response));
    } catch (JSONException e) {
      listener.onComplete(response);
    }
  }

  /**
   * The expiry argument is ignored here, so isSessionValid only checks that a token and an open id
   * are set, while the real SDK also tracks when the token expires.
   */
  public void setAccessToken(String token, String expiresIn) {
    this.token = token;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public String getAccessToken() {
    return token;
  }

  public String getOpenId() {
    return openId;
  }

  public boolean isSessionValid() {
    return token != null && openId != null;
  }

  public void logout(Context context) {
    token = openId = null;
  }

  public void releaseResource() {
    context = null;
  }
}
