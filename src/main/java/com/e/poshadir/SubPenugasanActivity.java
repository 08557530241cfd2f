/*
 * Menu for the assignment features: each of three rows opens a different assignment screen and
 * closes this one. On create it blanks the search fields held on AppController, so the next
 * screens start with no leftover values. Up navigation returns to MasterMenuActivity.
 */
package com.e.poshadir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class SubPenugasanActivity extends AppCompatActivity {

    LinearLayout LNTambah,LnLap,LnView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_penugasan);
        LNTambah =(LinearLayout)findViewById(R.id.Lincreatepenugasan);
        LnLap =(LinearLayout)findViewById(R.id.Linlaporanpenugasanstaff);
        LnView =(LinearLayout)findViewById(R.id.Lininfopenugasan);
        // Throws if the theme gives this activity no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        final AppController application = ((AppController) this.getApplication());
        // These AppController fields are shared with other screens; blanking them here clears any
        // earlier search before a sub-screen opens.
        application.CariNama="";application.CariNippos="";application.Carikodelingkup="";application.Cariketeranganlingkup="";application.Carideskripsi="";
        application.Carikode="";application.Carinopen="";application.Caritujuanpenugasan="";


        LNTambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubPenugasanActivity.this, TambahPenugasanActivity.class);
                startActivity(intent);
                // Finishing takes this menu off the back stack, so back from the opened screen
                // does not return here.
                finish();
            }
        });
        LnLap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubPenugasanActivity.this, InfoStaffPenugasanActivity.class);
                startActivity(intent);
                finish();
            }
        });
        LnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubPenugasanActivity.this, InfoPenugasanActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes this activity; the menu is then started explicitly, and only the
        // name and id search fields are cleared on this path.
        onBackPressed();
        Intent intent = new Intent(SubPenugasanActivity.this, MasterMenuActivity.class);
        startActivity(intent);
        final AppController application = ((AppController) this.getApplication());
        application.CariNama="";application.CariNippos="";
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
