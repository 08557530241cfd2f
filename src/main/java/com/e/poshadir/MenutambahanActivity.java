/*
 * Shows a menu of six image buttons, each opening a web page inside the app. Each click plays a
 * short click sound and stores the page address in the Linkwebview field of the shared
 * AppController. It then starts WebviewActivity with an intent that carries no extras, so the
 * chosen address is left in that shared field rather than in the intent. Each click overwrites the
 * field, so it holds the address of the last button pressed.
 */
package com.e.poshadir;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class MenutambahanActivity extends AppCompatActivity {
    /**
     * All six buttons are looked up in onCreate before any listener is attached to them.
     */
    ImageView imgsppd, imgitms,imginfinites, imgwahana,imgmail,imgedupos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menutambahan);
        // Called right after the activity starts, so the slide animations apply to the transition
        // that opened this menu.
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);

        imgsppd = (ImageView) findViewById(R.id.imgsppd);
        imgitms = (ImageView) findViewById(R.id.imgitms);
        imginfinites = (ImageView) findViewById(R.id.imginfinites);
        imgmail = (ImageView) findViewById(R.id.imgmail);
        imgwahana = (ImageView) findViewById(R.id.imgwahana);
        imgedupos = (ImageView) findViewById(R.id.imgedupos);
        // Declared final so the anonymous click listeners below can capture it.
        final AppController application = (AppController) getApplication();

        //add event click
        imgsppd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a new MediaPlayer that plays the raw click sound while the
                // next screen starts.
                final MediaPlayer mp = MediaPlayer.create(MenutambahanActivity.this,R.raw.click);
                mp.start();
                String AlamatMaps="https://sppd.company.example/login";
                // The address is set before startActivity so it is already in the shared field
                // when WebviewActivity opens.
                application.Linkwebview =AlamatMaps;
                Intent intent = new Intent(MenutambahanActivity.this,WebviewActivity.class);
                startActivity(intent);
            }
        });
        imgitms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer mp = MediaPlayer.create(MenutambahanActivity.this,R.raw.click);
                mp.start();
                String AlamatMaps="https://itms.company.example/login";
                application.Linkwebview =AlamatMaps;
                Intent intent = new Intent(MenutambahanActivity.this,WebviewActivity.class);
                startActivity(intent);
            }
        });
        imginfinites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer mp = MediaPlayer.create(MenutambahanActivity.this,R.raw.click);
                mp.start();
                String AlamatMaps="https://infinites.company.example/login";
                application.Linkwebview =AlamatMaps;
                Intent intent = new Intent(MenutambahanActivity.this,WebviewActivity.class);
                startActivity(intent);
            }
        });
        imgwahana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer mp = MediaPlayer.create(MenutambahanActivity.this,R.raw.click);
                mp.start();
                // This address and the mail one carry no path, so they open the site root rather
                // than a login page.
                String AlamatMaps="https://wahana.company.example";
                application.Linkwebview =AlamatMaps;
                Intent intent = new Intent(MenutambahanActivity.this,WebviewActivity.class);
                startActivity(intent);
            }
        });
        imgmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer mp = MediaPlayer.create(MenutambahanActivity.this,R.raw.click);
                mp.start();
                String AlamatMaps="https://mail.company.example";
                application.Linkwebview =AlamatMaps;
                Intent intent = new Intent(MenutambahanActivity.this,WebviewActivity.class);
                startActivity(intent);
            }
        });
        // Follows the same steps as the other five listeners; only the stored address differs.
        imgedupos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaPlayer mp = MediaPlayer.create(MenutambahanActivity.this,R.raw.click);
                mp.start();
                String AlamatMaps="https://edupos.company.example/login/index.php";
                application.Linkwebview =AlamatMaps;
                Intent intent = new Intent(MenutambahanActivity.this,WebviewActivity.class);
                startActivity(intent);
            }
        });
    }


}
