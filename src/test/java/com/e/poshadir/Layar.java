package com.e.poshadir;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Helpers for driving the app's screens under Robolectric as a user would. */
final class Layar {
    private Layar() {
    }

    /** Runs the main looper (and OkHttp's replies posted to it) until the condition holds. */
    static void tunggu(Callable<Boolean> syarat) throws Exception {
        long batas = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (syarat.call()) {
                return;
            }
            if (System.currentTimeMillis() > batas) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the screen that the given one opened last, as Android would. */
    static Activity lanjut(Activity dari) {
        Intent intent = shadowOf(dari).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(dari.getClass().getSimpleName() + " opened no screen");
        }
        return buka(intent);
    }

    @SuppressWarnings("unchecked")
    static Activity buka(Intent intent) {
        try {
            Class<? extends Activity> kelas =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(kelas, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews (buttons and fields included) under a view. */
    static List<String> teks(View view) {
        List<String> hasil = new ArrayList<>();
        kumpul(view, hasil);
        return hasil;
    }

    private static void kumpul(View view, List<String> hasil) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            hasil.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup grup = (ViewGroup) view;
            for (int i = 0; i < grup.getChildCount(); i++) {
                kumpul(grup.getChildAt(i), hasil);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    static void simpanPng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
