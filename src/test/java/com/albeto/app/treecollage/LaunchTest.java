/*
 * Starts the app the way a home screen would, by resolving the launcher intent through the package
 * manager and building whichever activity the manifest names. It then draws the first screen with
 * native graphics into a PNG, checks that MainActivity is shown with both of its buttons, and
 * checks the application's notification counter.
 */
package com.albeto.app.treecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.albeto.app.treecollage.Alarm.MyAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host does, from the launcher intent, and writes the first screen to
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void startsFromLauncher() throws Exception {
        // The cast requires the manifest's application class to be MyAlarm; any other class fails
        // here with a ClassCastException.
        MyAlarm app = (MyAlarm) RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // A manifest without a launcher activity gives null here and a NullPointerException on the
        // next line.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // Lets the work posted during startup finish, so the decor has been measured and laid out
        // before it is drawn.
        ShadowLooper.idleMainLooper();

        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the width or height is 0, so this also fails if the window
        // was never laid out.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws FileNotFoundException.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertTrue(activity instanceof MainActivity);
        assertTrue(activity.findViewById(R.id.btnCollage).isShown());
        assertTrue(activity.findViewById(R.id.btnAlbum).isShown());
        // The counter starts at 0 in a fresh application and rises by one per incrementCount call.
        assertEquals(0, app.getNotificationCount());
        app.incrementCount();
        assertEquals(1, app.getNotificationCount());
    }
}
