package com.e.poshadir;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * The message dialog the screens write by hand (LoginActivity.pesanshow and its copies), with the
 * title and message passed in: icon ic_notif, title, message and an "Ok" button that closes it.
 * Warning, success and error differ only in the colour of the icon.
 */
public class Pesanapp {

    /**
     * ARGB values with alpha 0xFF, so each icon colour is fully opaque.
     */
    private static final int WARNA_WARNING = 0xFFFF8F00;
    private static final int WARNA_POSITIVE = 0xFF2E7D32;
    private static final int WARNA_ERROR = 0xFFC62828;

    public void Mwarning(String judul, String pesan, Activity activity) {
        tampilkan(judul, pesan, activity, WARNA_WARNING);
    }

    public void Mpositive(String judul, String pesan, Activity activity) {
        tampilkan(judul, pesan, activity, WARNA_POSITIVE);
    }

    public void Merror(String judul, String pesan, Activity activity) {
        tampilkan(judul, pesan, activity, WARNA_ERROR);
    }

    private void tampilkan(String judul, String pesan, Activity activity, int warna) {
        // A closing Activity can no longer show a window.
        if (activity.isFinishing()) {
            return;
        }
        // mutate() gives this dialog its own copy, so the tint does not reach other ic_notif users.
        Drawable ikon = ContextCompat.getDrawable(activity, R.drawable.ic_notif).mutate();
        // setTint needs API 21; minSdk 23 covers it.
        ikon.setTint(warna);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(pesan);
        alertDialogBuilder.setIcon(ikon);
        alertDialogBuilder.setTitle(judul);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The button only closes the dialog; the screen gets no callback when it closes.
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
