/*
 * Shows the activity_laporan_penugasan layout, with no data loading, listeners or navigation of
 * its own.
 */
package com.e.poshadir;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LaporanPenugasanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporan_penugasan);
    }
}
