package com.e.poshadir;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

//kelas pembuka aplikasi: izin dulu bila belum lengkap, lalu login; dengan EXIT menutup aplikasi
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dibuka lagi dari konfirmasi keluar (PesankonfirmasiActivity) dengan EXIT: tutup semua halaman
        if (getIntent().getBooleanExtra("EXIT", false)) {
            // finishAffinity() closes every screen in the task. The return keeps the code from
            // then opening login or the permission screens.
            finishAffinity();
            return;
        }
        Intent intent;
        if (izinLengkap()) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, PermissionActivity.class);
        }
        startActivity(intent);
        // This screen is finished, so Back from login or the permission screen leaves the app
        // instead of landing here.
        finish();
    }

    // izin yang diminta halaman Izinlokasi, Izin dan Izinimei sebelum login
    private boolean izinLengkap() {
        // All three permissions must be granted; a single missing one sends the user through the
        // whole permission flow.
        String[] izin = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE};
        for (String s : izin) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
