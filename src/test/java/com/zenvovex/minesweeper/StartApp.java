/*
 * Builds MainActivity with setup() and visible() so that its window is attached and laid out at
 * the configured 360x640dp xhdpi size, then reads the counter, the timer and the board size
 * straight from its views and fields. NATIVE graphics mode makes drawing the decor view produce
 * real pixels in the bitmap.
 */
package com.zenvovex.minesweeper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a user would (the launcher activity, through the manifest's application
 * class), prints what the game screen shows and writes a picture of the window to
 * target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // visible() attaches the window, so the decor gets a real size; createBitmap throws if the
        // width or height is 0.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        System.out.println("Mines counter: " + ((TextView) game.findViewById(R.id.digi_counter)).getText());
        System.out.println("Timer: " + ((TextView) game.findViewById(R.id.timer)).getText());
        System.out.println("Board: " + game.rows + " rows x " + game.columns + " columns");
        View decor = game.getWindow().getDecorView();
        // At xhdpi (2x) the 360x640dp screen gives a decor of 720x1280 pixels, and the bitmap
        // matches it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
