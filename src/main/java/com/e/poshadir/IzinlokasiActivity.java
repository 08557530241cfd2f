/*
 * Starts the location, camera and phone-state permission screens in that order. Its button
 * requests fine and coarse location, storage write and notification permissions with code 200
 * while fine location is missing. Once fine location is granted, a tap opens IzinActivity and
 * finishes this screen. Back navigation opens PermissionActivity and leaves this screen on the
 * stack.
 */
package com.e.poshadir;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class IzinlokasiActivity extends AppCompatActivity {
    LinearLayout btnlanjut;
    private static final int PERMISSION_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_izinlokasi);

        btnlanjut = findViewById(R.id.btnallow);
        btnlanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ACCESS_FINE_LOCATION gates the forward step; the other three requested
                // permissions may still be denied when the user moves on.
                if (ActivityCompat.checkSelfPermission(IzinlokasiActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    checkPermission();
                    requestPermission();
                } else {
                    Intent intent = new Intent(IzinlokasiActivity.this, IzinActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * A granted check is 0 and a denied one is -1, so the four-way sum is 0 only when all four are
     * granted. For example, fine granted but notifications denied gives 0+0+0+(-1) = -1 and false.
     * result1 appears in both terms of the condition.
     */
    private boolean checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result4 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS);

        return result1 == PackageManager.PERMISSION_GRANTED && result1 + result2 + result3 + result4 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * All four permissions are asked in one system dialog, using the same request code 200 as the
     * other permission screens.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        lanjut();
        return true;
    }

    /**
     * Kept empty so back does not finish the screen; onKeyDown sends the user to
     * PermissionActivity instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            lanjut();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void lanjut() {
        Intent intent = new Intent(this, PermissionActivity.class);
        startActivity(intent);
    }
}
