package com.brarovio.chalisa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on Robolectric (not one of the tests): the manifest's launcher, its splash, then
 * the main screen, whose title and drawer entries it prints and whose picture it saves to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = TestApp.launch();
        // The launch leaves the language dialog open; dismissing it keeps the dialog out of the
        // saved picture.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        Menu menu = MainActivity.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Drawer: " + menu.getItem(i).getTitle());
        }
        View screen = activity.getWindow().getDecorView();
        // setup has laid the decor view out, so it has the screen's size; a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }
}
