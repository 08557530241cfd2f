/*
 * Signs the user in with a fingerprint by reusing the NIPPOS and password kept in shared
 * preferences. onCreate checks hardware, then permission, then enrolled fingerprints, shows the
 * first problem it finds, and starts a FingerprintHandler only when all three pass. The handler
 * reports each attempt back through hasilSidikjari. A recognised finger with stored credentials
 * copies them, plus two "Y" flags, into the AppController and closes the screen. The handler is
 * stopped in onDestroy however the screen closes.
 */
package com.e.poshadir;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

//kelas login dengan sidik jari: jari yang dikenali memakai NIPPOS dan password yang diingat halaman login
public class konfirmbiometrik extends AppCompatActivity {

    TextView txtpesan, txtbatal;
    /**
     * Stays null unless scanning was started, which is why onDestroy checks it before stopping.
     */
    FingerprintHandler fingerprintHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konfirmbiometrik);

        txtpesan = (TextView) findViewById(R.id.txtpesan);
        txtbatal = (TextView) findViewById(R.id.txtbatal);
        txtbatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfirmbiometrik.this.finish();
            }
        });

        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        // A null manager covers devices without the fingerprint system service.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            txtpesan.setText("Perangkat tidak mendukung sidik jari");
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            txtpesan.setText("Izin sidik jari belum diberikan");
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            txtpesan.setText("Belum ada sidik jari terdaftar di perangkat ini");
        } else {
            txtpesan.setText("Tempelkan jari anda pada sensor sidik jari");
            fingerprintHandler = new FingerprintHandler(this);
            fingerprintHandler.startAuth(fingerprintManager, null);
        }
    }

    // dipanggil FingerprintHandler dengan hasil pemeriksaan jari
    public void hasilSidikjari(String pesan, boolean dikenali) {
        txtpesan.setText(pesan);
        // An unrecognised attempt only updates the message, and the screen stays open for another
        // try.
        if (!dikenali) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("LoginPrefs", MODE_PRIVATE);
        // Both reads default to "", so a missing entry counts as empty in the check below.
        String nippos = sharedPreferences.getString("nippos", "");
        String password = sharedPreferences.getString("passowrd", "");
        // If either value is missing, the screen stays open with instructions and nothing is
        // written to the AppController.
        if (TextUtils.isEmpty(nippos) || TextUtils.isEmpty(password)) {
            txtpesan.setText("Belum ada login yang diingat. Silahkan login dengan NIPPOS dan password sekali lagi dengan centang Ingat");
            return;
        }
        // LoginActivity melanjutkan login dengan data ini saat halamannya tampil lagi
        AppController appController = (AppController) getApplication();
        appController.GlobalNip = nippos;
        appController.GlobalPassword = password;
        appController.kdfinger = "Y";
        appController.biometrik = "Y";
        // Closing here returns to the screen below it, which then reads the values written above.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (fingerprintHandler != null) {
            // Stops listening to the sensor when the screen closes by any route.
            fingerprintHandler.stopAuth();
        }
        super.onDestroy();
    }
}
