/*
 * Exposes the custom JPush message permission name as a string constant.
 */
package tech.garravel.yshop;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE =
    "tech.garravel.yshop.permission.JPUSH_MESSAGE";
  }
}
