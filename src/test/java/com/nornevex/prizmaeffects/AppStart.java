/*
 * Boots the launcher activity once, after starting BackendServer over the stubs/backend folder. It
 * then prints the visible text views to standard output and draws the decor view into a PNG. It
 * asserts nothing, so it passes whenever startup, drawing and the file write do not throw.
 */
package com.nornevex.prizmaeffects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornevex.prizmaeffects.Adler.Adleson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * Starts the app from its launcher activity, with the backend stand-in running, prints the texts of
 * the first screen and writes it to target/first-screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer.start("stubs/backend");
        Adleson activity = Robolectric.buildActivity(Adleson.class).setup().get();
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // NATIVE graphics mode draws real pixels. The size comes from the layout pass run by
        // setup(), and a zero width or height would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The target folder must already exist, or FileOutputStream throws; try-with-resources
        // closes the file even when compress fails.
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/first-screen.png");
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped along with its whole subtree, so hidden
        // panels print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons, CheckBoxes and EditTexts are TextView subclasses, so they print too, each under
        // its own class name.
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText()
                    + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
