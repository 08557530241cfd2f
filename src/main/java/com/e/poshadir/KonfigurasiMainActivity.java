/*
 * Settings screen with a biometric switch and two buttons that open SyaratMainActivity after
 * storing the page address in application.Syaratlink. Toggling the switch calls updatebiometrik.
 * That method packs nippos, imei, password and an ON/OFF state into JSON, Base64-encodes it into a
 * query parameter, and sends an authorised GET through a certificate-pinned OkHttp client. The
 * reply is parsed on the UI thread and reported through Pesanapp, and PesanActivity is also
 * started on success. Every back route goes to DasboardActivity and finishes this screen.
 */
package com.e.poshadir;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class KonfigurasiMainActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    LinearLayout btnsyarat, btntentangaplikasi;
    Switch sw1;
    /**
     * Biometrix holds the "ON" or "OFF" text set by the switch listener; updatebiometrik reads it
     * as the status value.
     */
    String Biometrix, Hasilbio;
    ImageView btnback;
    /**
     * Replaced on each updatebiometrik call; the callbacks dismiss whichever dialog the field
     * holds when they run.
     */
    ProgressDialog pDialog;
    HashMap<String, String> hashMapbio = new HashMap<String, String>();

    String STT = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konfigurasi_main);
        btnsyarat = findViewById(R.id.btnsyarat);
        btntentangaplikasi = findViewById(R.id.btntentangaplikasi);
        sw1 = findViewById(R.id.switch1);
        btnback = findViewById(R.id.btnback);

        // Set before the listener is attached, so this initial check sends no request.
        sw1.setChecked(true);
        final AppController application = (AppController) getApplication();

        this.sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();

        sw1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Biometrix is assigned before updatebiometrik runs because that method reads it
                // when building the JSON.
                if (isChecked) {
                    Biometrix = "ON";
                    try {
                        updatebiometrik();
                    } catch (IOException e) {
                        // The listener interface cannot throw checked exceptions, so the declared
                        // IOException is rethrown unchecked.
                        throw new RuntimeException(e);
                    }
                    // Unchecking the switch here fires this listener again with isChecked false.
                    // That sets Biometrix to "OFF" and calls updatebiometrik a second time.
                    sw1.setChecked(false);
                }else {
                    Biometrix = "OFF";
                    try {
                        updatebiometrik();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanjut();
            }
        });

        btnsyarat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AppController application = (AppController) getApplication();
                Intent intent = new Intent(KonfigurasiMainActivity.this, SyaratMainActivity.class);
                // The page is handed over through the shared application.Syaratlink field rather
                // than an Intent extra. This button and the next differ only in the value they
                // store.
                application.Syaratlink = "https://app.example/portal/privacy/privacy.htm";
                startActivity(intent);
                finish();
            }
        });

        btntentangaplikasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController application = (AppController) getApplication();
                application.Syaratlink = "https://app.example/portal/privacy/tentangaplikasi.htm";
                Intent intent = new Intent(KonfigurasiMainActivity.this, SyaratMainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Shows application.Globaljudul in an alert whose OK button only closes it.
     */
    public void pesanbiasa() {
        AppController application = (AppController) getApplication();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(application.Globaljudul);
        alertDialogBuilder.setIcon(R.drawable.ic_notif);
        alertDialogBuilder.setTitle("Perhatian");

        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) { }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    public void updatebiometrik() throws IOException {
        // The dialog is cancelable, so the user can dismiss it while the request is still running;
        // the callbacks call dismiss on it again later.
        pDialog = new ProgressDialog(KonfigurasiMainActivity.this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        pDialog.show();

        final AppController application = (AppController) getApplication();
        String mnippos = application.GlobalNippos;
        String mimei = application.GlobalImei;
        String mstatus = Biometrix;
        // The password from application.pass travels inside the encoded key parameter, not in a
        // header.
        String mpassword = application.pass;

        JSONObject obj = new JSONObject();
        try {
            obj.put("nippos", mnippos);
            obj.put("imei", mimei);
            obj.put("status", mstatus);
            obj.put("password", mpassword);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(KonfigurasiMainActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }

        String testValue = String.valueOf(obj);
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline. A 100-byte JSON
        // string, for example, becomes 136 characters as 76, newline, 60, newline. Uri.encode then
        // escapes those newlines and any '+', '/' or '=' so the whole value stays one query
        // parameter.
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        String URLNYA = getString(R.string.link_aplikasi) + "android/hapusbiometrix?key=" + Uri.encode(mkey);

        // Connections to the three listed hosts succeed only if the server chain contains a key
        // matching one of that host's three pins. A mismatch fails the call and ends in onFailure.
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("app.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("appdev.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();

        // Connect and write each wait up to 30 s and read up to 38 s; exceeding any of these ends
        // in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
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

        // enqueue runs the call on OkHttp's background threads, so both callbacks switch to the UI
        // thread before touching the dialog or showing messages.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        // Every IOException, not only a timeout, produces this same warning text.
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", KonfigurasiMainActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread, because string() performs I/O
                // and the body can be consumed only once.
                final String myResponse = response.body().string();
                KonfigurasiMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            JSONObject authresult = new JSONObject(myResponse);
                            // Expects an object whose "result" object holds "messages" and "data".
                            // A missing key or a non-JSON body throws JSONException, and the catch
                            // shows the raw response text instead.
                            JSONObject dataArray = authresult.getJSONObject("result");
                            String messages = dataArray.getString("messages");
                            // The value is discarded; this line only makes a reply without "data"
                            // fall into the catch branch.
                            dataArray.getString("data");
                            // The comparison ignores case, so "SUKSES" also counts; any other
                            // message is shown as a warning.
                            if (messages.equalsIgnoreCase("Sukses")) {
                                // GlobalPesan is set before PesanActivity starts, and the positive
                                // message is also shown against this activity.
                                application.GlobalPesan = "Non Aktif Biometrix Sukses";
                                Intent intent = new Intent(KonfigurasiMainActivity.this, PesanActivity.class);
                                startActivity(intent);

                                Pesanapp pesan = new Pesanapp();
                                pesan.Mpositive("Sukses:", "Non Aktif Biometrix Sukses :", KonfigurasiMainActivity.this);
                            }else{
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", messages, KonfigurasiMainActivity.this);
                            }
                        }  catch (JSONException e) {
                            Pesanapp pesan = new Pesanapp();
                            pesan.Mwarning("Perhatian:", myResponse, KonfigurasiMainActivity.this);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        lanjut();
        return true;
    }

    /**
     * The back action, the hardware back key and the up button all go through lanjut.
     */
    @Override
    public void onBackPressed() {
        lanjut();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            lanjut();
            // Returning true consumes the back key here, so the superclass's default back handling
            // does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens DasboardActivity and finishes this screen, so going back from the dashboard does not
     * return here.
     */
    public void lanjut() {
        Intent intent = new Intent(this, DasboardActivity.class);
        startActivity(intent);
        finish();
    }
}
