/*
 * Shows the confirmation text from AppController.GlobalPesan and acts on the user's choice. The OK
 * text picks the next screen from the value of GlobalKonfirmasi, the cancel text just closes, and
 * the bell icon stops AndroidService before closing. Both values must be set on the application
 * object before this screen opens.
 */
package com.e.poshadir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PesankonfirmasiActivity extends AppCompatActivity {

    // deklarasi elemen
    TextView txtpesan,txtmengerti,txtbatal;
    ImageView imglonceng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesankonfirmasi);

        // inisialisasi elemen
        txtpesan = (TextView)findViewById(R.id.txtpesan);
        txtmengerti = (TextView)findViewById(R.id.txtOK);
        imglonceng= (ImageView)findViewById(R.id.imglonceng);
        txtbatal = (TextView)findViewById(R.id.txtbatal) ;
        AppController application = (AppController) getApplication();
        txtpesan.setText(application.GlobalPesan);
        //klik Mengerti di lanjutkan sesuai jenis konfirmasi
        txtmengerti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GlobalKonfirmasi is read at tap time and matched ignoring case. A value that
                // matches none of the three cases leaves the screen open.
                if(application.GlobalKonfirmasi.equalsIgnoreCase("cuti")){

                    // A "cuti" confirmation leads to MasterMenuActivity, and this screen closes.
                    Intent intent = new Intent(PesankonfirmasiActivity.this,MasterMenuActivity.class);
                    startActivity(intent);
                    PesankonfirmasiActivity.this.finish();
                }

                if(application.GlobalKonfirmasi.equalsIgnoreCase("imei")){//pesan pilih pemulihan

                    Intent intent = new Intent(PesankonfirmasiActivity.this,PemulihanActivity.class);
                    startActivity(intent);
                    PesankonfirmasiActivity.this.finish();
                }
                if(application.GlobalKonfirmasi.equalsIgnoreCase("out")){//pesan keluar aplikasi

                    // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                    // MainActivity in the task, and the EXIT extra is for MainActivity to read.
                    // This branch does not call finish itself.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("EXIT", true);
                    startActivity(intent);

                }
            }
        });
        txtbatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel only closes the screen and starts nothing.
                PesankonfirmasiActivity.this.finish();
            }
        });
        imglonceng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stopService has no effect when the service is not running. The screen closes
                // either way.
                Intent intent = new Intent(PesankonfirmasiActivity.this.getApplication(), AndroidService.class);
                PesankonfirmasiActivity.this.stopService(intent);
                PesankonfirmasiActivity.this.finish();
            }
        });

    }

}
