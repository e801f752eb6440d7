/*
 * Two bitmap format preferences; DEFAULT aliases PREFER_ARGB_8888 rather than adding a third
 * constant.
 */
package app.imageloader;

public enum BitmapFormat {

  PREFER_ARGB_8888, PREFER_RGB_565;

  public static final BitmapFormat DEFAULT = PREFER_ARGB_8888;
}
