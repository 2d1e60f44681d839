/*
 * Holds the backend API base path plus the file name and location used for downloading app
 * updates.
 */
package tech.garravel.yshop;

public class Constants {
  public static final String API_ROOT_PATH = "https://api.shop-backend.example/yun_shop_api";

  public static final String UPDATED_APK_NAME = "yun_shop_update.apk";
  public static final String UPDATE_VERSION_FILE = "https://api.shop-backend.example/release/yun_shop_update.json";
}
