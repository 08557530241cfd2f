/*
 * Main menu screen of an attendance app. It shows the signed-in employee's name, ID and office
 * from AppController, a profile photo that is either cached or fetched from the server, and
 * buttons that lead to leave, report, assignment, check-in and check-out screens. Check-in and
 * check-out first ask the server for the current state through cekmasuk and cekpulang, and only
 * then open the capture screens. Each server call builds a small JSON object, Base64-encodes it
 * into a key query parameter, sends it with the stored bearer token through an OkHttp client
 * pinned to three hosts, and handles the reply on the UI thread. State is shared through
 * AppController fields and the LoginPrefs preferences, and a ten-minute timer keeps polling for
 * location until a longitude is known.
 */
package com.e.poshadir;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterMenuActivity extends AppCompatActivity {
    LinearLayout btnpenugasan, btnmonstaff, LinValidasicuti, Linlaporanharian, LinCutia, Linstatuspengajuancuti;
    String MomenString, Hasilnotif, HasilpreMasuk, HasilLoginMasuk, HasilprePulang, Hasilprofile;
    String[] ArraySplit;
    TextView btnabsenmasuk,txtkantor,txtnotif, btnabsenpulang,txtsesi, btnlogout, btnpengajuantidakhadir, btnapprovepenugasan, btnapprovetidakhadir, btnsetmanajer, btnwahana;
    TextView txtnama, txtnippos,txtjam, txtkordinat,txtaktivitas;
    RelativeLayout btnabsenmasuk2,btnabsenpulang2;
    Button btnkeluar;
    ImageView imgprofile;
    Intent intent;
    Geocoder geocoder;
    /**
     * Replaced later in onCreate by a second instance, and disconnectGps is called on that one.
     * The bottom navigation handlers call disconnectGps on this second instance as well.
     */
    LocationFetcher locationFetcher;
    /**
     * Filled by panggilmaps with at most one address for the last known location.
     */
    List<Address> addresses;
    private long Timeback;
    String Respondpremasuk = "";
    String Respondprepulang = "";
    HashMap<String, String> hashMaploginMasuk = new HashMap<String, String>();
    /**
     * Created anew by each cekmasuk or cekpulang call. showDialog and hideDialog dereference it,
     * so they must not run before one of those calls.
     */
    ProgressDialog pDialog;
    int sesi=900;
    HashMap<String, String> hashMapnotif = new HashMap<String, String>();
    HashMap<String, String> hashMappreMasuk = new HashMap<String, String>();
    HashMap<String, String> hashMapprePulang = new HashMap<String, String>();
    HashMap<String, String> hashMapprofile = new HashMap<String, String>();
    String    messages = "";
    Integer hit =1;
    /**
     * Holds the "messages" value of the latest check-in pre-check reply. The constructor starts it
     * empty, and the reply callback overwrites it before testing it.
     */
    String messagespremasuk;
    Integer hitpremasuk =1;
    /**
     * Holds the "messages" value of the latest check-out pre-check reply, which the routing after
     * its try block reads.
     */
    String messagesprepulang;
    Integer hitprepulang =1;
    /**
     * Last "messages" value from the profile reply. The parse-failure warning in getfotoapi shows
     * it, so it can be empty, or left over from an earlier call, when parsing failed before it was
     * assigned.
     */
    String messagegambar="";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Integer Errordash;

    /**
     * Starts both pre-check reply fields as empty strings rather than null, so they hold text
     * before any reply arrives.
     */
    public MasterMenuActivity() {
        messagespremasuk = "";
        messagesprepulang = "";
    }

    /**
     * Runs the session checks, restores the identity from preferences, starts the location timer,
     * binds views and listeners, applies role and permission visibility, then loads the profile
     * photo. The finish() calls here only schedule closing, so the code after them still runs to
     * the end of the method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_menu);
        AppController application = ((AppController) getApplication());
        geocoder = new Geocoder(this, Locale.getDefault());
        locationFetcher = new LocationFetcher(MasterMenuActivity.this);
        // Turns GPS on through the helper. A new helper instance created later in this method is
        // then told to disconnect.
        locationFetcher.connectGps();
        AppController appshare = ((AppController) getApplication());

        sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);

        // JIKA LOGIN KE MENU AKUN HARUS DI LOGOFF
        if (application.SESSION_LOGIN.equalsIgnoreCase("LOGIN")) {
            // Flipping the flag to LOGOFF means the service starts once per LOGIN value. Later
            // creations of this screen skip the start unless the flag is set to LOGIN again.
            application.SESSION_LOGIN="LOGOFF";
            Intent serviceIntent = new Intent(MasterMenuActivity.this, AndroidService.class);
            startService(serviceIntent);
        }

            // When the menu session is marked HABIS, the background service is stopped and the
            // screen closes. Because finish() does not return early, the rest of the setup still
            // runs once.
            if (application.SESSION_MENU.equalsIgnoreCase("HABIS")) {
                Intent serviceIntent = new Intent(MasterMenuActivity.this, AndroidService.class);
                stopService(serviceIntent);
                finish();
            }

        // The photo link is reloaded from preferences on every creation and defaults to an empty
        // string when none was saved.
        appshare.Linkpoto  = sharedPreferences.getString("linkfoto", "");
        // Only an empty in-memory ID is replaced with the saved one, so a value already set in
        // AppController wins over preferences.
        if (appshare.GlobalNippos.equalsIgnoreCase(""))
        {
            appshare.GlobalNippos = sharedPreferences.getString("nippos", "");
        }

        // A 600000 ms total with a 500 ms interval gives up to 1200 ticks over ten minutes. Each
        // tick refreshes the address and session-time labels. onFinish is empty, so after ten
        // minutes the labels stop updating.
        CountDownTimer countDownTimer = new CountDownTimer(600000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtkordinat.setText(application.GpsAlamat);
                txtsesi.setText(String.valueOf(application.HASIL_WAKTU));
                // While the stored longitude still prints as "0.0", each tick requests the last
                // known location. Once panggilmaps stores a non-zero longitude, these calls stop.
                // At one call per tick, this can mean up to two location requests a second.
                if (String.valueOf(application.Longitude).equalsIgnoreCase("0.0"))
                {
                    panggilmaps();
                }

            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();

        txtkordinat = (TextView) findViewById(R.id.txtkordinat);
        txtsesi = (TextView) findViewById(R.id.txtsesi);
        btnabsenmasuk2 = (RelativeLayout) findViewById(R.id.btnabsenmasuk2);
        btnabsenpulang2 = (RelativeLayout) findViewById(R.id.btnabsenpulang2);
        Linstatuspengajuancuti = (LinearLayout) findViewById(R.id.Linstatuspengajuancuti);
        txtnotif = (TextView) findViewById(R.id.txtnotif);
        btnmonstaff = (LinearLayout) findViewById(R.id.btnmonstaff);
        btnabsenmasuk = (Button) findViewById(R.id.btnabsenmasuk);
        btnpenugasan = (LinearLayout) findViewById(R.id.btnpenugasana);
        imgprofile = (ImageView) findViewById(R.id.imgprofile);
        btnabsenpulang = (Button) findViewById(R.id.btnabsenpulang);
        btnpengajuantidakhadir = (TextView) findViewById(R.id.btnpengajuan);
        btnapprovepenugasan = (TextView) findViewById(R.id.btnapprovepenugasan);
        btnapprovetidakhadir = (TextView) findViewById(R.id.btnapprovetidakhadir);
        btnsetmanajer = (TextView) findViewById(R.id.btnsetmanajer);
        btnwahana = (TextView) findViewById(R.id.btnlinkwahana);
        imgprofile = (ImageView) findViewById(R.id.imgprofile);
        txtnama = (TextView) findViewById(R.id.txtnama);
        txtkantor = (TextView) findViewById(R.id.txtkantor);
        txtnippos = (TextView) findViewById(R.id.txtnippos);
        LinValidasicuti = (LinearLayout) findViewById(R.id.LinValidasicuti);

        Linlaporanharian = (LinearLayout) findViewById(R.id.btnlaporanharian);
        LinCutia = (LinearLayout) findViewById(R.id.LinCutia);

        // Shows the count cached by the last notif() reply, which may come from an earlier visit
        // to this screen.
        txtnotif.setText(application.cacheNotif);
        try {
            // The cached text is parsed as a number: "3" shows the snackbar and "0" does not.
            // Empty or non-numeric text throws, the exception is swallowed, and no snackbar
            // appears.
            int ab = Integer.parseInt(application.cacheNotif);
            if (ab > 0) {
                // setDuration(4000) replaces the LENGTH_LONG value, so the bar stays four seconds.
                // Its action opens the validation list and closes this screen.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Masih ada Cuti yang belum divalidasi", Snackbar.LENGTH_LONG).setDuration(4000).setTextColor(0xFFFFF4FC)
                        .setAction("Aksi", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MasterMenuActivity.this, ListTidakHadirActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                snackbar.show();
            }
        } catch (Exception e) {

        }

        // Position "1" sees staff monitoring, assignment and leave validation, and 10000 ms later
        // the pending-notification count is requested. Any other value hides all three.
        if (application.posisi.equalsIgnoreCase("1"))
        {
            btnmonstaff.setVisibility(View.VISIBLE);
            btnpenugasan.setVisibility(View.VISIBLE);
            LinValidasicuti.setVisibility(View.VISIBLE);
            // The Handler is created on the main thread, so the delayed notif() call starts there,
            // while OkHttp queues the actual network work.
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    try {
                        notif();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }, 10000);

        } else {
            btnpenugasan.setVisibility(View.GONE);
            LinValidasicuti.setVisibility(View.GONE);
            btnmonstaff.setVisibility(View.GONE);

        }

        locationFetcher = new LocationFetcher(MasterMenuActivity.this);
        locationFetcher.disconnectGps();

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navmenu);

        // An empty ID, even after the preferences fallback above, means there is no usable
        // session, so the user is sent to login. The rest of onCreate still runs.
        if (application.GlobalNippos.equals("")) {
            Toast.makeText(this, "Session Berakhir Silahkan Login Ulang [401] ", Toast.LENGTH_LONG).show();
            finish();
            intent = new Intent(MasterMenuActivity.this, LoginActivity.class);
            startActivity(intent);

        }

        // The menu item is selected before the listener is attached, so this selection does not
        // trigger navigation.
        bottomNavigationView.setSelectedItemId(R.id.menuutama);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Only dashboard and laporan navigate; any other item, including this screen's
                // own, does nothing. Returning false keeps the menu highlight on the current item.
                switch (item.getItemId()) {
                    case R.id.dashboard:
                        locationFetcher.disconnectGps();
                        final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                        mp.start();
                        intent = new Intent(MasterMenuActivity.this, DasboardActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.laporan:
                        locationFetcher.disconnectGps();
                        final MediaPlayer mpa = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                        mpa.start();
                        intent = new Intent(MasterMenuActivity.this, LaporanMainActivity.class);
                        startActivity(intent);
                        break;

                }
                return false;
            }
        });
        txtnama.setText(application.GlobalNama);
        txtnippos.setText(application.GlobalNippos);
        // Joins StaticNamaKantor and StaticNopen with one space.
        txtkantor.setText(application.StaticNamaKantor +" "+ application.StaticNopen );
        btnwahana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                mp.start();
                Intent intent = new Intent(MasterMenuActivity.this, MenutambahanActivity.class);
                startActivity(intent);
            }
        });

        btnsetmanajer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                mp.start();
                Intent intent = new Intent(MasterMenuActivity.this, SetAtasanMainActivity.class);
                startActivity(intent);
            }
        });

        Linstatuspengajuancuti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                mp.start();
                Intent intent = new Intent(MasterMenuActivity.this, StatuspengajuancutiMainActivity.class);
                startActivity(intent);
            }
        });

        Linlaporanharian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                mp.start();
                Intent intent = new Intent(MasterMenuActivity.this, LaporanMainActivity.class);
                startActivity(intent);
            }
        });

        btnpenugasan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                mp.start();
                // The seven Cari search fields are cleared before the assignment form opens, so
                // the form does not start from an earlier search.
                application.CariNama="";
                application.Carikodelingkup="";
                application.Carikode="";
                application.Carideskripsi="";
                application.Carinopen="";
                application.Caritujuanpenugasan="";
                application.CariNippos="";
                Intent intent = new Intent(MasterMenuActivity.this, TambahPenugasanActivity.class);
                startActivity(intent);
            }
        });
        btnpengajuantidakhadir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                mp.start();

                // Without a supervisor, the message text is staged in AppController and two
                // screens are started in order: first the supervisor screen, then the message
                // screen. The message appears on top with the supervisor screen beneath it.
                if (TextUtils.isEmpty(application.Globalatasan))
                {
                    application.Globaljudul = "Perhatian";
                    application.GlobalPesan = "Silahkan Set atasan terlebih dahulu";
                    Intent intenta = new Intent(MasterMenuActivity.this, SetAtasanMainActivity.class);
                    startActivity(intenta);
                    Intent intent = new Intent(MasterMenuActivity.this, PesanActivity.class);
                    startActivity(intent);


                } else {
                    // With a supervisor set, the leave form opens and this screen is finished.
                    Intent intent = new Intent(MasterMenuActivity.this, FormcutiActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
        btnabsenmasuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                mp.start();

                // Same supervisor gate as the leave button; only when a supervisor is set does the
                // check-in pre-check run.
                if (TextUtils.isEmpty(application.Globalatasan))
                {
                    application.Globaljudul = "Perhatian";
                    application.GlobalPesan = "Silahkan Set atasan terlebih dahulu";
                    Intent intenta = new Intent(MasterMenuActivity.this, SetAtasanMainActivity.class);
                    startActivity(intenta);
                    Intent intent = new Intent(MasterMenuActivity.this, PesanActivity.class);
                    startActivity(intent);

                } else {
                    try {
                        cekmasuk();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }

            }
        });
        btnabsenpulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                mp.start();

                // Same supervisor gate; only when a supervisor is set does the check-out pre-check
                // run.
                if (TextUtils.isEmpty(application.Globalatasan))
                {
                    application.Globaljudul = "Perhatian";
                    application.GlobalPesan = "Silahkan Set atasan terlebih dahulu";
                    Intent intenta = new Intent(MasterMenuActivity.this, SetAtasanMainActivity.class);
                    startActivity(intenta);
                    Intent intent = new Intent(MasterMenuActivity.this, PesanActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        cekpulang();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });

        imgprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                mp.start();
                Intent intent = new Intent(MasterMenuActivity.this, ProfileActivity.class);
                startActivity(intent);

            }
        });

        btnapprovepenugasan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                mp.start();
                // Opens ListTidakHadirActivity, the same screen the snackbar action leads to, but
                // keeps this screen open.
                Intent intent = new Intent(MasterMenuActivity.this, ListTidakHadirActivity.class);
                startActivity(intent);
            }
        });

        btnapprovetidakhadir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
                mp.start();

                // Opens the staff-monitoring screen and closes this one.
                Intent intent = new Intent(MasterMenuActivity.this, MonitorStaffMainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        if (application.Manajer.equalsIgnoreCase("0"))
        {

        }
        // When BolehAbsen is "Tidak" (any case), both buttons and the two RelativeLayouts
        // btnabsenmasuk2 and btnabsenpulang2 are hidden.
        if (application.BolehAbsen.equalsIgnoreCase("Tidak"))
        {
            btnabsenpulang.setVisibility(View.GONE);
            btnabsenmasuk.setVisibility(View.GONE);
            btnabsenmasuk2.setVisibility(View.GONE);
            btnabsenpulang2.setVisibility(View.GONE);
        }

        sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);
        // The editor must exist before getfotoapi runs, because its reply callback stores the
        // photo through this field.
        editor = sharedPreferences.edit();

         String getgambar = sharedPreferences.getString("gambar", "");


        // An empty cached photo triggers a server fetch. The fetched image is only saved, so it
        // appears on a later creation of this screen, when getfoto decodes it.
        if(TextUtils.isEmpty(getgambar))
        {
            try {
                getfotoapi();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } else {
            getfoto();
        }

    }
    /**
     * Requests the profile, whose reply carries the photo as Base64 text that is then cached in
     * LoginPrefs. The request key holds the ID twice, a fixed xpos value and the device identifier
     * from GlobalImei.
     */
    public void getfotoapi() throws IOException {

        AppController application = ((AppController) getApplication());

        JSONObject obj = new JSONObject();
        try {
            obj.put("identitas", application.GlobalNippos);
            obj.put("nip4", application.GlobalNippos);
            obj.put("xpos", "cG9zaGFkaXI=enk2d3RQcjE2aA==");
            obj.put("mimei", application.GlobalImei);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(MasterMenuActivity.this,  String.valueOf(e), Toast.LENGTH_SHORT).show();
        }

        // The JSON text is Base64-encoded twice before URI-encoding. The DEFAULT flag adds a
        // trailing newline, which the second pass encodes as part of its input; Uri.encode then
        // turns the final newline into %0A.
        String a = String.valueOf(obj);
        byte[] encodeValuea = Base64.encode(a.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValuea);
        String b = String.valueOf(mkey);
        byte[] encodeValueb = Base64.encode(b.getBytes(), Base64.DEFAULT);
        String mkeyfinal = new String(encodeValueb);


        String URLNYA = getString(R.string.link_aplikasi) + "android/profile?key=" + Uri.encode(mkeyfinal);

        OkHttpClient client = null;

        // Nine pins: the same three SHA-256 key hashes for each of three host names. A connection
        // to one of those hosts succeeds only if its certificate chain includes a listed key;
        // other hosts are not checked by the pinner.
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("attendance2.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendance2.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendance2.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("attendance.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendance.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendance.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("attendancedev.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendancedev.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendancedev.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .build();
        // Connect and write wait up to 30 s, and reads up to 38 s; exceeding any of these reports
        // through onFailure.
        client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();


        // The locally stored token is sent as a bearer Authorization header. An empty token still
        // sends "Bearer " followed by nothing.
        String TOKEN = "Bearer " + application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        // enqueue runs the call on OkHttp's thread pool. Both callbacks run off the main thread,
        // so all dialog and view work is posted with runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                MasterMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Pesanapp pesan = new Pesanapp();
                        // The warning includes the exception text, unlike the other calls in this
                        // class, which show only the timeout label.
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :" + String.valueOf(e), MasterMenuActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read completely on the background thread, and string() also closes
                // it. Replies with any HTTP status are read and parsed the same way.
                final String myResponse = response.body().string();
                MasterMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String dataapi;
                        try {
                            // Expected shape: a result object with messages and data, where data
                            // is itself a JSON string holding another result object with token and
                            // foto. A missing key throws and is handled by the catch below.
                            JSONObject objimage = new JSONObject(myResponse);
                            JSONObject dataArray = objimage.getJSONObject("result");
                            messagegambar = dataArray.getString("messages");
                            dataapi = dataArray.getString("data");

                            // Only a "Sukses" reply (any case) is cached. commit writes
                            // synchronously, storing the ID and the photo as the raw Base64 text
                            // that getfoto later decodes.
                            if (messagegambar.equalsIgnoreCase("Sukses")) {
                                JSONObject objdb = new JSONObject(dataapi);
                                JSONObject dataimage = objdb.getJSONObject("result");

                                String mytoken = dataimage.getString("token");

                                String fotomentah = dataimage.getString("foto");
                                byte[] imageBytes = Base64.decode(fotomentah, Base64.DEFAULT);

                                editor.putString("nippos", application.GlobalNippos);
                                editor.putString("gambar", fotomentah);
                                editor.commit();
                            }
                        } catch(Exception e)
                        {
                            // Any parse or key failure lands here and shows messagegambar. It is
                            // empty if the failure came before messagegambar was assigned in this
                            // reply.
                            Pesanapp pesan = new Pesanapp();
                            pesan.Mwarning("Perhatian:", messagegambar, MasterMenuActivity.this);
                        }

                    }
                });
            }
        });

    }
    /**
     * Check-in pre-check: asks the server about this ID and routes on the reply's messages value.
     * The user can dismiss the progress dialog, but the request keeps running.
     */
    public void cekmasuk() throws IOException {


        pDialog = new ProgressDialog(MasterMenuActivity.this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("Proses Presensi Masuk");
        pDialog.show();

        AppController application = ((AppController) getApplication());

        JSONObject obj = new JSONObject();
        try {
            obj.put("nip4", application.GlobalNippos);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same double Base64 encoding as getfotoapi. For example, {"nip4":"123"} first becomes
        // eyJuaXA0IjoiMTIzIn0= plus a newline, and that text is then encoded a second time.
        String a = String.valueOf(obj);
        byte[] encodeValuea = Base64.encode(a.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValuea);
        String b = String.valueOf(mkey);
        byte[] encodeValueb = Base64.encode(b.getBytes(), Base64.DEFAULT);
        String mkeyfinal = new String(encodeValueb);

        String URLNYA = getString(R.string.link_aplikasi) + "android/cekpremasuk?key=" + Uri.encode(mkeyfinal);

        OkHttpClient client = null;

        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("attendance2.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendance2.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendance2.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("attendance.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendance.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendance.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("attendancedev.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendancedev.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendancedev.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .build();

        client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();

        String TOKEN = "Bearer " + application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                MasterMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :" , MasterMenuActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse = response.body().string();
                MasterMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The dialog is closed before parsing, so the hideDialog call below finds
                        // it already hidden and does nothing.
                        pDialog.dismiss();
                        try {
                            JSONObject objdata = new JSONObject(myResponse);
                            JSONObject dataArray = objdata.getJSONObject("result");
                            messagespremasuk = dataArray.getString("messages");
                            String data = dataArray.getString("data");
                            hideDialog();

                            // Routing: empty text or the literal text "null" shows the timeout
                            // warning, "sudah" reports that check-in was already done, and any
                            // other value opens the check-in screen. Comparisons ignore case, so
                            // "SUDAH" also matches.
                            if (TextUtils.isEmpty(messagespremasuk)) {
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", "Time Out Koneksi :", MasterMenuActivity.this);
                            } else if (messagespremasuk.equalsIgnoreCase("sudah")) {
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mpositive("Sukses:", "Anda sudah melakukan presensi masuk", MasterMenuActivity.this);
                            } else if (messagespremasuk.equalsIgnoreCase("null")) {
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", "Time Out Koneksi :", MasterMenuActivity.this);
                            }  else {
                                Intent intent = new Intent(MasterMenuActivity.this, CekinActivity.class);
                                startActivity(intent);
                            }
                        } catch (Exception e)
                        {
                            // Malformed JSON, or a missing result, messages or data key, shows the
                            // raw reply text as the warning.
                            Pesanapp pesan = new Pesanapp();
                            pesan.Mwarning("Perhatian:", myResponse, MasterMenuActivity.this);
                        }
                    }
                });
            }
        });
    }
    /**
     * Decodes the cached Base64 photo into the profile image. Text that is not valid Base64 makes
     * decode throw IllegalArgumentException. Bytes that are not an image make decodeByteArray
     * return null, which clears the image.
     */
    private void getfoto() {

        sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        String mgambar = sharedPreferences.getString("gambar", "");
        byte[] bytes = Base64.decode(mgambar, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imgprofile.setImageBitmap(bitmap);

    }
    /**
     * Check-out pre-check: follows the same request pattern as cekmasuk against cekprepulang, but
     * the routing is done after the try block, so a parse failure also reaches it.
     */
    public void cekpulang() throws IOException {

        pDialog = new ProgressDialog(MasterMenuActivity.this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        pDialog.show();

        AppController application = ((AppController) getApplication());


        JSONObject obj = new JSONObject();
        try {
            obj.put("nip4", application.GlobalNippos);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(MasterMenuActivity.this,  String.valueOf(e), Toast.LENGTH_SHORT).show();
        }

        String a = String.valueOf(obj);
        byte[] encodeValuea = Base64.encode(a.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValuea);
        String b = String.valueOf(mkey);
        byte[] encodeValueb = Base64.encode(b.getBytes(), Base64.DEFAULT);
        String mkeyfinal = new String(encodeValueb);

        String URLNYA = getString(R.string.link_aplikasi) + "android/cekprepulang?key=" + Uri.encode(mkeyfinal);

        OkHttpClient client = null;

        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("attendance2.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendance2.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendance2.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("attendance.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendance.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendance.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("attendancedev.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendancedev.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendancedev.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .build();

        client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();

        String TOKEN = "Bearer " + application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                MasterMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();

                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :" ,  MasterMenuActivity.this);

                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse = response.body().string();
                MasterMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        // If parsing fails, messagesprepulang is emptied, so the error dialog is
                        // followed by the timeout warning below.
                        try {
                            JSONObject objdata = new JSONObject(myResponse);
                            JSONObject dataArray = objdata.getJSONObject("result");
                            messagesprepulang = dataArray.getString("messages");
                            String data = dataArray.getString("data");
                        } catch(Exception e)
                        {
                            messagesprepulang = "";
                            pDialog.dismiss();
                            Pesanapp pesan = new Pesanapp();
                            pesan.Merror("Error:",  myResponse, MasterMenuActivity.this);
                        }


                        // Routing: empty text shows the timeout warning, "belummasuk" (any case)
                        // warns that no check-in exists yet, and anything else opens the check-out
                        // screen. Unlike cekmasuk, the text "null" opens the check-out screen
                        // here.
                        if (TextUtils.isEmpty(messagesprepulang)) {
                            pDialog.dismiss();
                            Pesanapp pesan = new Pesanapp();
                            pesan.Mwarning("Perhatian:", "Time Out Koneksi :" , MasterMenuActivity.this);

                        } else if (messagesprepulang.equalsIgnoreCase("belummasuk")) {
                            pDialog.dismiss();
                            Pesanapp pesan = new Pesanapp();
                            pesan.Mwarning("Perhatian:", "Anda belum melakukan presensi masuk",  MasterMenuActivity.this);
                        }  else {
                            response.body().close();
                            Intent intent = new Intent(MasterMenuActivity.this, CekoutActivity.class);
                            startActivity(intent);
                        }

                    }
                });
            }
        });
    }
    /**
     * Fetches the pending count for supervisors. The key here is encoded only once, unlike in the
     * other requests, and carries XPOSSIMSDM as keyapi.
     */
    public void  notif() throws IOException {

        AppController application = ((AppController) getApplication());

        JSONObject obj = new JSONObject();
        try {
            obj.put("identitas", application.GlobalNippos);
            obj.put("nip4", application.GlobalNippos);
            obj.put("keyapi", application.XPOSSIMSDM);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(MasterMenuActivity.this,  String.valueOf(e), Toast.LENGTH_SHORT).show();
        }

        String testValue = String.valueOf(obj);
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        String URLNYA = getString(R.string.link_aplikasi) + "android/notif?key=" + Uri.encode(mkey);

        OkHttpClient client = null;

        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("attendance2.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendance2.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendance2.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("attendance.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendance.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendance.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("attendancedev.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendancedev.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendancedev.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .build();
        client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();

        String TOKEN = "Bearer " + application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                MasterMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A failure leaves cacheNotif and the label unchanged.
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :" ,  MasterMenuActivity.this);

                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse = response.body().string();

                MasterMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw reply body, not a parsed field, becomes the cached count.
                        // onCreate later parses it as an integer, so a JSON reply there shows no
                        // snackbar.
                        application.cacheNotif = myResponse;
                        txtnotif.setText(myResponse);
                    }
                });
            }
        });

    }
    /**
     * Shows pDialog only if it is not already visible. pDialog must have been created by cekmasuk
     * or cekpulang first.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only a visible dialog, so calling it after dismiss() has no effect.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Up navigation opens the dashboard; returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        lanjut();
        return true;
    }

    /**
     * Left empty, so the default behaviour of finishing the screen does not run; the back key is
     * handled in onKeyDown instead.
     */
    @Override
    public void onBackPressed() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Handle the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           // Back opens the dashboard. super still receives the key, and with onBackPressed empty
           // this screen is not finished.
           lanjut();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Plays the click and opens the dashboard without calling finish().
     */
    public void lanjut()  {

        final MediaPlayer mp = MediaPlayer.create(MasterMenuActivity.this, R.raw.click);
        mp.start();
        Intent intent = new Intent(MasterMenuActivity.this, DasboardActivity.class);
        startActivity(intent);

    }
    /**
     * Reads the fused provider's last known location into AppController and reverse-geocodes it. A
     * disabled GPS provider only shows a toast. If neither fine nor coarse permission is granted,
     * the method returns silently. A null last location leaves the stored coordinates as they
     * were, so the timer keeps retrying.
     */
    private void panggilmaps() {

        AppController application = ((AppController) getApplication());
        FusedLocationProviderClient mFusedLocation = LocationServices.getFusedLocationProviderClient(this);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, "GPS LOST", Toast.LENGTH_LONG).show();
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocation.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    Log.d("My Current location", "Lat : " + location.getLatitude() + " Long : " + location.getLongitude());
                    try {
                        // The coordinates are stored before the geocoder call, so they are kept
                        // even when the geocoder throws IOException.
                        application.Latitude = location.getLatitude();
                            application.Longitude = location.getLongitude();
                        // Asks for at most one address. This runs inside the success listener,
                        // which is bound to the activity and runs on the main thread.
                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } }}});
    }
    /**
     * Picasso transformation that crops a square from the source and draws it as a circle.
     */
    public class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // Worked example: a 300×400 source gives size 300, x = 0 and y = 100 / 12 = 8 after
            // integer division, so the crop sits near the top. A 600×300 source gives x = 300 / 3
            // = 100 and y = 0, so the crop sits left of centre.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 3;
            int y = (source.getHeight() - size) / 12;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop covers the whole image, for
            // example a square source with x = y = 0. The source is recycled only when a distinct
            // copy was made.
            if (squaredBitmap != source) {
                source.recycle();
            }

            // The output is an empty square bitmap of the same side, using the source's pixel
            // configuration.
            Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap,
                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // The radius is half the side, so for size 300 the circle is centred at (150, 150)
            // with radius 150 and touches all four edges. Anti-aliasing smooths the curved edge.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The intermediate square is recycled once its pixels have been drawn into the result.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Cache key for this transformation; it is the same fixed text for every image and
            // size.
            return "circle";
        }

    }
}
