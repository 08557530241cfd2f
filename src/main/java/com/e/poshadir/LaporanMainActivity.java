/*
 * Report menu screen that sends the user to the personal, staff, income, device info, attendance
 * and leave screens. onCreate refreshes the login values in AppController and closes the screen
 * once SESSION_MENU reads "HABIS". The staff tile shows only when posisi is "1". Each tile plays a
 * click sound and opens its screen without finishing this one. The dashboard and main menu items
 * in the bottom bar open their screens and finish this one. The back key and the up arrow both run
 * lanjut, and onBackPressed is left empty.
 */
package com.e.poshadir;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class LaporanMainActivity extends AppCompatActivity {

    LinearLayout btnpenugasanpribadi,btndatapenghasilan,btnpenugasanstaff,btninfohp,btnlaporanpresensi,btnlaporancuti;
    ImageView btnback;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Intent intent;
    private long Timeback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporan_main);
        btnpenugasanpribadi = (LinearLayout) findViewById(R.id.btnpenugasanpribadi);
        btnback = (ImageView) findViewById(R.id.btnback);
        btnpenugasanstaff = (LinearLayout) findViewById(R.id.btnpenugasanstaff);
        btnlaporanpresensi = (LinearLayout) findViewById(R.id.btnlaporanpresensi);
        btnlaporancuti = (LinearLayout) findViewById(R.id.btnlaporancuti);
        btndatapenghasilan = (LinearLayout) findViewById(R.id.btndatapenghasilan);
        btninfohp = (LinearLayout) findViewById(R.id.btninfohp);

        AppController appshare = (AppController) getApplication();
        sharedPreferences  = getSharedPreferences("LoginPrefs", MODE_PRIVATE);
        appshare.Linkpoto = sharedPreferences.getString("linkfoto", "");
        appshare.GlobalNippos = sharedPreferences.getString("nippos", "");
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
        AppController application = (AppController) getApplication();
        // The match ignores case, so "habis" also closes the screen. finish() does not return from
        // onCreate, so the rest of the setup still runs before the activity is destroyed.
        if(application.SESSION_MENU.equalsIgnoreCase("HABIS")){
            finish();
        }
        // The staff assignment menu is only shown for position "1"
        if(application.posisi.equalsIgnoreCase("1")){
            btnpenugasanstaff.setVisibility(View.VISIBLE);
        }else{
            // GONE takes the tile out of the layout, so the tiles that remain close the gap it
            // leaves.
            btnpenugasanstaff.setVisibility(View.GONE);
        }

        BottomNavigationView bottomNavigationView = findViewById(R.id.navmenu);
        // This item is selected before the listener is attached, so marking it does not start any
        // navigation.
        bottomNavigationView.setSelectedItemId(R.id.laporan);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Only the dashboard and main menu items are handled; picking the report item,
                // which is this screen, does nothing. Returning false tells the bar not to mark
                // the tapped item as selected.
                switch (item.getItemId()){
                    case R.id.dashboard:
                        // A new MediaPlayer is created on each tap and starts before the next
                        // screen opens.
                        MediaPlayer mp1 = MediaPlayer.create(LaporanMainActivity.this, R.raw.click);
                        mp1.start();
                        intent = new Intent(LaporanMainActivity.this, DasboardActivity.class);
                        startActivity(intent);
                        finish();

                        break;

                    case R.id.menuutama:
                        MediaPlayer mpa = MediaPlayer.create(LaporanMainActivity.this, R.raw.click);
                        mpa.start();
                        intent = new Intent(LaporanMainActivity.this, MasterMenuActivity.class);
                        startActivity(intent);
                        finish();

                        break;

                }
                return false;
            }
        });

        // Tile screens are opened without finish(), so back from them returns to this menu.
        btninfohp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(LaporanMainActivity.this, R.raw.click);
                mp.start();
                Intent intent = new Intent(LaporanMainActivity.this, InformationActivity.class);
                startActivity(intent);
            }
        });

        btnpenugasanpribadi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(LaporanMainActivity.this, R.raw.click);
                mp.start();
                Intent intent = new Intent(LaporanMainActivity.this,InfoPenugasanActivity.class);
                startActivity(intent);
            }
        });

        btndatapenghasilan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(LaporanMainActivity.this, R.raw.click);
                mp.start();
                Intent intent = new Intent(LaporanMainActivity.this,PenghasilanpribadiActivity.class);
                startActivity(intent);
            }
        });

        btnpenugasanstaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(LaporanMainActivity.this, R.raw.click);
                mp.start();
                Intent intent = new Intent(LaporanMainActivity.this,InfoStaffPenugasanActivity.class);
                startActivity(intent);
            }
        });

        btnlaporanpresensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(LaporanMainActivity.this, R.raw.click);
                mp.start();
                // Back from LaporanActivity starts a new LaporanMainActivity and finishes that
                // report screen.
                Intent intent = new Intent(LaporanMainActivity.this,LaporanActivity.class);
                startActivity(intent);
            }
        });

        btnlaporancuti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mp = MediaPlayer.create(LaporanMainActivity.this, R.raw.click);
                mp.start();
                Intent intent = new Intent(LaporanMainActivity.this,ViewCutiActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        lanjut();
        return true;
    }

    /**
     * Left empty so system back does nothing here; the back key is handled in onKeyDown.
     */
    @Override
    public void onBackPressed() {


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Because onBackPressed does nothing, calling super here does not navigate a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            lanjut();
        }
        // The back key is not consumed here, so the event still goes on to super.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Plays the click sound and opens MasterMenuActivity without finishing, so this menu stays on
     * the back stack below it.
     */
    public void lanjut() {
        MediaPlayer mp = MediaPlayer.create(LaporanMainActivity.this, R.raw.click);
        mp.start();
        Intent intent = new Intent(this, MasterMenuActivity.class);
        startActivity(intent);

    }
}
