/*
 * Fills a read-only profile screen from the login values held in AppController fields and from a
 * photo cached in the LoginPrefs preferences. Nothing is fetched here, so the screen shows
 * whatever those fields held when it was created. The login must fill them first. A button opens
 * UbahPasswordActivity.
 */
package com.e.poshadir;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

//kelas profil pegawai yang sedang login, dari data login di AppController
public class ProfileActivity extends AppCompatActivity {

    ImageView imgprofile;
    TextView txtnama, txtnippos, txtbagian, txtjabatan, txtemail, txtnohp, txtshift, txtkantor, txtatasan;
    Button btnubahpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        imgprofile = (ImageView) findViewById(R.id.imgprofile);
        txtnama = (TextView) findViewById(R.id.txtnama);
        txtnippos = (TextView) findViewById(R.id.txtnippos);
        txtbagian = (TextView) findViewById(R.id.txtbagian);
        txtjabatan = (TextView) findViewById(R.id.txtjabatan);
        txtemail = (TextView) findViewById(R.id.txtemail);
        txtnohp = (TextView) findViewById(R.id.txtnohp);
        txtshift = (TextView) findViewById(R.id.txtshift);
        txtkantor = (TextView) findViewById(R.id.txtkantor);
        txtatasan = (TextView) findViewById(R.id.txtatasan);
        btnubahpassword = (Button) findViewById(R.id.btnubahpassword);

        // The cast holds because AppController is the app's Application class. A field that is
        // still null shows as empty text.
        AppController application = (AppController) getApplication();
        txtnama.setText(application.GlobalNama);
        txtnippos.setText(application.GlobalNippos);
        txtbagian.setText(application.GlobalNamaBagian);
        txtjabatan.setText(application.GlobalNamaJabatan);
        txtemail.setText(application.GlobalEmail);
        txtnohp.setText(application.GlobalNomorPanggil);
        // Shift code A, name Pagi, 07:30 and 16:30 give "A Pagi (07:30 - 16:30)".
        txtshift.setText(application.GlobalKodeShifting + " " + application.GlobalNamaShif + " ("
                + application.GlobalJamMasuk + " - " + application.GlobalJamPulang + ")");
        // Office name first, then the office number after a space.
        txtkantor.setText(application.StaticNamaKantor + " " + application.StaticNopen);
        txtatasan.setText(application.Globalatasan);

        // foto profil yang disimpan getfotoapi di MasterMenuActivity
        SharedPreferences sharedPreferences = getSharedPreferences("LoginPrefs", MODE_PRIVATE);
        // The picture is stored as Base64 text, so it must be decoded back to bytes before
        // BitmapFactory can read it.
        byte[] bytes = Base64.decode(sharedPreferences.getString("gambar", ""), Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image. The view then shows no
        // picture.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imgprofile.setImageBitmap(bitmap);

        btnubahpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile stays on the back stack, so Back from the password screen returns
                // here.
                Intent intent = new Intent(ProfileActivity.this, UbahPasswordActivity.class);
                startActivity(intent);
            }
        });
    }
}
