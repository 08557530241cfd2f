/*
 * Shows the signed-in user's attendance records, fetched from the server. onCreate copies the
 * login values from the "LoginPrefs" preferences into the shared AppController. getuser then
 * builds a Base64 JSON key from the nippos and sends an authenticated GET through a
 * certificate-pinned OkHttp client. On the UI thread it parses the "result" array into
 * PlayerItemUSER rows shown through ListViewAdapterUser. Back key, system back and the up arrow
 * all go through lanjut to LaporanMainActivity, the detail button opens RiwayatHarianActivity, and
 * a countdown timer closes the screen.
 */
package com.e.poshadir;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaporanActivity extends AppCompatActivity {

    ListView listViewUSER;
    /**
     * Only the response callback fills this list, and it appends to it without clearing first;
     * getuser runs once per onCreate here.
     */
    private List<PlayerItemUSER> playerItemListUSER;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String JSON_URL = "";
    ProgressDialog pDialog;
    Intent intent;
    Button btnlaphar;
    ImageView btnback;
    String Hasiljumlahkerja;
    HashMap<String,String> hashMapjumlahkerja = new HashMap();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporan);

        listViewUSER = (ListView) findViewById(R.id.listViewUser);
        btnlaphar = findViewById(R.id.btndetil);
        btnback = findViewById(R.id.btnback);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);

        playerItemListUSER = new ArrayList();

        sharedPreferences  = getSharedPreferences("LoginPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();


        AppController appshare = (AppController) getApplication();
        sharedPreferences  = getSharedPreferences("LoginPrefs", MODE_PRIVATE);
        // getuser reads GlobalNippos from the application object, so this copy must happen before
        // getuser runs; a missing key gives an empty string.
        appshare.Linkpoto = sharedPreferences.getString("linkfoto", "");
        appshare.GlobalNippos = sharedPreferences.getString("nippos", "");

        // Close the screen after 15 minutes
        CountDownTimer timer = new CountDownTimer(900000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            // Finishing here does not go through lanjut, so no LaporanMainActivity is started when
            // the 900000 ms countdown ends; onTick does nothing on its 1000 ms ticks.
            public void onFinish() {
                finish();
            }
        };
        timer.start();

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanjut();
            }
        });

        btnlaphar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen finishes after opening the daily history, so back from there does
                // not return here.
                Intent intent = new Intent(LaporanActivity.this, RiwayatHarianActivity.class);
                startActivity(intent);
                finish();
            }
        });

        try {


       // Only exceptions thrown while building and queuing the request land in this catch, where
       // they are ignored; network and parsing errors arrive later in the callback.
       getuser();


        } catch (Exception e) {


        }

    }

    /**
     * Builds {"nippos": value} and Base64-encodes its bytes, then URL-encodes the result and sends
     * it as the key parameter. enqueue returns at once, so this method finishes before any data
     * arrives, and the list fills only inside the callback.
     */
    public void getuser() throws IOException {

        pDialog = new ProgressDialog(this);

        // The user can cancel the dialog, but the request keeps running and the callback still
        // fills the list.
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        pDialog.show();


        AppController application = (AppController) getApplication();
        JSONObject obj = new JSONObject();
        try {
            obj.put("nippos", application.GlobalNippos);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this,String.valueOf(e),Toast.LENGTH_SHORT).show();
        }
        String jsonString = String.valueOf(obj);
        // Base64.DEFAULT adds a trailing newline to the output; the key is URL-encoded for the
        // query string below.
        byte[] encodeValue = Base64.encode(jsonString.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);

        // The path is joined to the link_aplikasi resource with no separator, so that base string
        // must end with a slash.
        String URLNYA = getString(R.string.link_aplikasi)+"android/presensiharian?key="+Uri.encode(mkey);


        // All three host names accept the same three SHA-256 pins. If none of them is in the
        // server's certificate chain, OkHttp fails the call with an IOException, which arrives in
        // onFailure.
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("att2.corp.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("att2.corp.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("att2.corp.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("att.corp.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("att.corp.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("att.corp.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("attdev.corp.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attdev.corp.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attdev.corp.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        // A connect, write or read timeout (30, 30 and 38 seconds) also ends in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS).
                build();
        // TOKENLOKAL comes from AppController and is sent as a Bearer Authorization header.
        String TOKEN = "Bearer "+application.TOKENLOKAL;
        Request request = new Request.Builder().url(URLNYA).header("Authorization", TOKEN).build();

        // Both callbacks run on an OkHttp background thread, so each one posts its dialog and view
        // work to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every IOException lands here, including pin mismatches and unreachable
                        // hosts, and each one gets the same connection timeout message.
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:","Time Out Koneksi :",LaporanActivity.this);
                    }
                });
                call.cancel();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread because string() blocks. Replies with
                // HTTP error statuses also arrive here and go on to JSON parsing.
                final String myResponse = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            // A body that is not a JSON object, such as an HTML error page, throws
                            // here and goes to the catch, which shows its raw text.
                            JSONObject obj = new JSONObject(myResponse);
                            // A response without a "result" array, or an item missing any of the
                            // seven fields, throws JSONException. The catch then closes the dialog
                            // and shows the reply.
                            JSONArray playerArray = obj.getJSONArray("result");


                            //now looping through all the elements of the json array
                            for (int i = 0; i < playerArray.length(); i++) {
                                //getting the json object of the particular index inside the array
                                JSONObject playerObject = playerArray.getJSONObject(i);

                                //creating a player object and giving them the values from json object
                                PlayerItemUSER playerItem = new PlayerItemUSER(
                                        playerObject.getString("jadwal"),
                                        playerObject.getString("tanggal"),
                                        playerObject.getString("jenis"),
                                        playerObject.getString("latitude"),
                                        playerObject.getString("longitude"),
                                        playerObject.getString("photo"),
                                        playerObject.getString("keterangan")
                                );

                                //adding the player to player list
                                playerItemListUSER.add(playerItem);
                            }

                            // An empty "result" array adds no rows, so the list shows empty with
                            // no message.
                            pDialog.dismiss();
                            //creating custom adapter object
                            ListViewAdapterUser adapter = new ListViewAdapterUser(playerItemListUSER, getApplicationContext());
                            //adding the adapter to listview
                            listViewUSER.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            Pesanapp pesan = new Pesanapp();
                            pesan.Mwarning("Perhatian:", myResponse, LaporanActivity.this);

                        }
                    }
                });

            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow leaves the same way as back, and returning true marks it as
        // handled.
        lanjut();
        return true;
    }

    @Override
    public void onBackPressed() {

        lanjut();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key does not go on to super, so onBackPressed does not run and call lanjut a
        // second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            lanjut();
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts LaporanMainActivity with a plain intent, then finishes this screen so it leaves the
     * back stack.
     */
    public void lanjut() {

        Intent intent = new Intent(this, LaporanMainActivity.class);
        startActivity(intent);
        finish();

    }



}
