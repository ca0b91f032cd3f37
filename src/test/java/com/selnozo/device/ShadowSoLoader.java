package com.selnozo.device;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part of Fresco's start: on a device SoLoader finds the app's native libraries in
 * ApplicationInfo.nativeLibraryDir, which Robolectric leaves null. Here there are none to load.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
    }
}
