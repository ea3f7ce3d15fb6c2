/*
 * Replacement for xUtils' BitmapDisplayConfig: the display settings handed to a bitmap callback.
 * The app sets none, so it carries nothing.
 */
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
