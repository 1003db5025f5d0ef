package com.dralafen.fabriccosting;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Host fix for Robolectric: its Environment resolves "/FabricCosting/" as an absolute path, the
 * machine's root, where Android joins it to the external storage folder as java.io.File does. This
 * joins it the Android way, inside Robolectric's own temporary storage folder.
 */
@Implements(Environment.class)
public class ShadowStorage extends ShadowEnvironment {

    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        return new File(ShadowEnvironment.getExternalStoragePublicDirectory(null), type);
    }
}
