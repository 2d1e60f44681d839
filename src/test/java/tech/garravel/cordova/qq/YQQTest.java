/*
 * Asserts the plugin's results for fixed QQ replies, reusing YQQExample's host and helpers and
 * replacing its printing login with checks.
 */
package tech.garravel.cordova.qq;

import static org.junit.Assert.*;

import com.tencent.tauth.UiError;

import org.junit.Test;

public class YQQTest extends YQQExample {
  @Override
  @Test
  public void login() throws Exception {
    installQQ();
    execute("login");
    // The reply's access_token and openid come back renamed, and expires_in does not appear.
    assertEquals("1101", answer(ANSWER).getStringExtra("app_id"));
    assertEquals("{\"token\":\"T1\",\"openId\":\"O1\"}", callback.message);
  }

  @Test
  public void logout() throws Exception {
    installQQ();
    execute("login");
    answer(ANSWER);
    execute("login");
    assertTrue(callback.ok);
    execute("logout");
    assertTrue(callback.ok);
    // After logout this login starts QQ again, and with no reply the callback stays unsuccessful.
    execute("login");
    assertFalse(callback.ok);
  }

  String fails(String response) throws Exception {
    execute("login");
    answer(response);
    return callback.message;
  }

  @Test
  public void loginFails() throws Exception {
    installQQ();
    // A null reply takes the stub's onCancel path.
    assertEquals("用户退出操作", fails(null));
    // A reply without expires_in fails. "[]" is not a JSON object, so the stub passes it to
    // onComplete as a plain string, which also fails.
    assertEquals("登录失败", fails("{\"access_token\":\"T1\",\"openid\":\"O1\"}"));
    assertEquals("登录失败", fails("[]"));
    yqq.loginListener.onError(new UiError(-6, "bad", "app id"));
    assertEquals("[-6]bad: app id", callback.message);
  }

  @Test
  public void qqMissingAndUnknownAction() throws Exception {
    assertTrue(execute("login"));
    assertEquals("未安装 QQ", callback.message);
    assertFalse(execute("share"));
  }
}
