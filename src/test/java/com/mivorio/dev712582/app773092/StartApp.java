/*
 * Runs as a single Robolectric test that launches Activity000, prints every shown text in its
 * window's view tree, and renders the window into a PNG. Native graphics mode makes Canvas drawing
 * put real pixels into the bitmap.
 */
package com.mivorio.dev712582.app773092;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: Robolectric starts the launcher activity; this prints the texts the
 * screen shows and writes a PNG of the window to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        View window = Robolectric.setupActivity(Activity000.class).getWindow().getDecorView();
        printTexts(window);
        // createBitmap throws if the width or height is zero, so this relies on setupActivity
        // having laid out the decor view.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(picture));
        // The target directory must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: target/home.png");
    }

    private static void printTexts(View view) {
        // Texts print in depth-first tree order. A TextView that isn't shown, whether it is hidden
        // itself or under a hidden ancestor, prints nothing, but hidden groups are still walked.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
