/*
 * Shows the message stored in AppController.GlobalPesan on a simple screen. Both the OK text and
 * the bell icon only finish the screen, so the message must be set on the application object
 * before this activity starts.
 */
package com.e.poshadir;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

//kelass ini untuk menampilkan Pesan global aplikasi
public class PesanActivity extends AppCompatActivity  {

    // deklarasi elemen
    TextView txtpesan,txtmengerti;
    ImageView imglonceng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesan);

        // inisialisasi elemen
        txtpesan = (TextView)findViewById(R.id.txtpesan);
        txtmengerti = (TextView)findViewById(R.id.txtOK);
        imglonceng= (ImageView)findViewById(R.id.imglonceng);
        AppController application = (AppController) getApplication();
        // The text is read once at creation, so later changes to GlobalPesan do not appear on an
        // open screen.
        txtpesan.setText(application.GlobalPesan);
        //klik Mengerti menutup halaman
        txtmengerti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PesanActivity.this.finish();
            }
        });
        imglonceng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PesanActivity.this.finish();
            }
        });
    }

}
