/*
 * Starts the local shop server, points the app's API host at the URL it returns and launches the
 * package's launcher activity under Robolectric. After waiting for queued work, it prints the
 * visible text and renders the window to a PNG, stopping the server even if a step fails.
 */
package com.ralroro.shop.dev;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralroro.shop.API_KEY.APIUtil;
import com.ralroro.shop.ShopTestCase;
import com.ralroro.shop.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The host's part of the start: the shop API replacement on 127.0.0.1, the launcher activity from
 * the manifest under Robolectric, the texts on screen printed and a picture of it saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppSession {

    @Test
    public void start() throws Exception {
        ShopServer server = new ShopServer();
        // The static host is set before the activity is built, so requests made during setup go to
        // this server.
        APIUtil.HOST_URL = server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // This is null when the package has no launcher activity, and the next line would then
            // fail.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Lets posted work finish so the printed text and picture show loaded results.
            ShopTestCase.settle();
            System.out.println("Shop API replacement at " + APIUtil.HOST_URL);
            System.out.println("On screen: " + ShopTestCase.shownText(activity));
            View decor = activity.getWindow().getDecorView();
            // The qualifiers give a 411x731 dp xhdpi screen, about 822x1462 pixels; a zero size
            // would make this throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/main.png");
            // The path is relative to the working directory, and its folder is created so opening
            // the file does not fail.
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
