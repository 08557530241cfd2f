package com.e.poshadir;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), left out of the test run: starts the API stand-in, launches the app
 * on its host, Robolectric, as on a new install, prints the texts of the screen that shows and saves a
 * picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MulaiAplikasi {

    /**
     * Native graphics mode lets the saved picture show the drawn screen.
     */
    @Test
    public void mulai() throws Exception {
        // The server is started before the activity is built, so the first screen's requests reach
        // it.
        Layar.mulaiServer(Layar.DATA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity layar = Layar.lanjut(main);

        // A relative path, so the picture lands under the directory the run starts in.
        File png = new File("target/layar.png");
        Layar.simpanPng(layar, png);
        System.out.println("== " + layar.getClass().getSimpleName() + " (" + layar.getTitle() + ")");
        for (String teks : Layar.teks(layar.getWindow().getDecorView())) {
            System.out.println(teks);
        }
        System.out.println("== gambar layar: " + png.getAbsolutePath());
        Layar.berhentiServer();
    }
}
