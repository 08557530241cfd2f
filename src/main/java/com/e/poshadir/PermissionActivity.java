/*
 * Shows the permission explanation layout. A tap on btnallow moves on to the next permission
 * screen and closes this one.
 */
package com.e.poshadir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

//kelas halaman pertama izin: menjelaskan izin yang dibutuhkan, lalu ke IzinlokasiActivity
public class PermissionActivity extends AppCompatActivity {
    LinearLayout btnlanjut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        btnlanjut = findViewById(R.id.btnallow);
        btnlanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionActivity.this, IzinlokasiActivity.class);
                startActivity(intent);
                // Finishing takes this screen off the back stack. MainActivity opens it again on a
                // later start while any permission is still missing.
                finish();
            }
        });
    }
}
