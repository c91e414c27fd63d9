/*
 * Method with an empty body, so initializing Flipper does nothing here.
 */
package be.melletia.mobile;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {}
}
