/*
 * Displays device and OS build details from android.os.Build in a fixed set of TextViews, each
 * value prefixed with a space. All values are read once in onCreate. The back image, toolbar up
 * and hardware back key all call lanjut, which opens LaporanMainActivity and finishes this screen.
 */
package com.e.poshadir;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class InformationActivity extends AppCompatActivity {
    /**
     * One TextView per displayed property, all bound in onCreate before any of them is written.
     */
    private TextView txtserial,txtmodel,txtid,txtmanufaktur,txtbrand,txttype,txtuser,txtbase,txtincremental,txtsdk,txtboard,txtfinger,txtversiandroid;
    ImageView btnback;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_information);

        btnback=(ImageView)findViewById(R.id.btnback);
        txtserial=(TextView) findViewById(R.id.txtserial);
        txtmodel=(TextView) findViewById(R.id.txtmodel);
        txtid=(TextView) findViewById(R.id.txtid);
        txtmanufaktur=(TextView) findViewById(R.id.txtmanufaktur);
        txtbrand=(TextView) findViewById(R.id.txtbrand);
        txttype=(TextView) findViewById(R.id.txttype);
        txtuser=(TextView) findViewById(R.id.txtuser);
        txtbase=(TextView) findViewById(R.id.txtbase);
        txtincremental=(TextView) findViewById(R.id.txtincremental);
        txtsdk=(TextView) findViewById(R.id.txtversisdk);
        txtboard=(TextView) findViewById(R.id.txtboard);
        txtfinger=(TextView) findViewById(R.id.txtfinger);
        txtversiandroid=(TextView) findViewById(R.id.txtversiandroid);

        {
            // The surrounding braces only limit the scope of these local strings.
            String serial = android.os.Build.SERIAL;

            txtserial.setText(" "+serial);

            String model=android.os.Build.MODEL;
            txtmodel.setText(" "+model);

            String id=android.os.Build.ID;
            txtid.setText(" "+id);

            String manufaktur= android.os.Build.MANUFACTURER;
            txtmanufaktur.setText(" "+manufaktur);

            String brand= android.os.Build.BRAND;
            txtbrand.setText(" "+brand);

            String typetab= android.os.Build.TYPE;
            txttype.setText(" "+typetab);

            String user= android.os.Build.USER;
            txtuser.setText(" "+user);

            // txtbase shows the constant 1, not a Build field.
            String base= String.valueOf(1);
            txtbase.setText(" "+base);

            String incremental= android.os.Build.VERSION.INCREMENTAL;
            txtincremental.setText(" "+incremental);

            // VERSION.SDK is the API level as a string, for example 30, unlike the release name
            // that VERSION.RELEASE puts in txtversiandroid.
            String sdk= android.os.Build.VERSION.SDK;
            txtsdk.setText(" "+sdk);

            String board= android.os.Build.BOARD;
            txtboard.setText(" "+board);

            String finger= android.os.Build.FINGERPRINT;
            txtfinger.setText(" "+finger);

            String versiandroid= android.os.Build.VERSION.RELEASE;
            txtversiandroid.setText(" "+versiandroid);

        }

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanjut();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        lanjut();
        return true;
    }

    @Override
    public void onBackPressed() {
        lanjut();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here sends it through lanjut instead of the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by all three back routes; finishing removes this screen, so it is not kept underneath
     * LaporanMainActivity.
     */
    public  void lanjut(){
        Intent intent = new Intent(this, LaporanMainActivity.class);
        startActivity(intent);
        finish();
    }
}
