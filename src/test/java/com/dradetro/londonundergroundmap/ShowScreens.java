/*
 * Starts the London and NYC launcher screens in turn, loads each through Screens.show and saves
 * the picture as a PNG. The test asserts nothing; it fails only if loading or writing throws.
 */
package com.dradetro.londonundergroundmap;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/** Starts each launcher activity and writes a picture of its window to target/ (the README's start). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreens {

    @Test
    public void startBothMaps() throws IOException {
        // The London launcher is the MainActivity of this package; the NYC one is named in full.
        save(MainActivity.class, "target/london-map.png");
        save(com.drabevio.apps.nycsubway.MainActivity.class, "target/nyc-subway-map.png");
    }

    private static void save(Class<? extends Activity> launcher, String file) throws IOException {
        Bitmap picture = Screens.show(Robolectric.buildActivity(launcher).setup().get());
        // The stream is closed even if compression fails; the target folder must already exist, as
        // FileOutputStream creates no folders.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
