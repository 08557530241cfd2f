/*
 * Fetches the assignment codes and descriptions for the signed-in user from the server and lists
 * them; tapping a row hands the chosen code and description to TambahPenugasanActivity. onCreate
 * starts the request at once. getpenugasan sends a Base64 JSON key over a certificate-pinned
 * OkHttp call with a bearer token. Its callback moves to the UI thread to fill
 * playerItemListcaripenugasan and attach an adapter. The item listener reads that same list by
 * position, so list order and adapter rows must match.
 */
package com.e.poshadir;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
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

public class CariPenugasanActivity extends AppCompatActivity {

    ListView listViewcaripenugasan;
    /**
     * Filled only by the response callback, and built into the adapter, so an index here equals a
     * ListView position.
     */
    private List<PlayerCariPenugasan> playerItemListcaripenugasan;
    /**
     * Shown before the request and dismissed on the UI thread by whichever callback runs.
     */
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cari_penugasan);
        listViewcaripenugasan =  findViewById(R.id.ListviewCaripenugasan);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        playerItemListcaripenugasan = new ArrayList<>();
        try {
            // Returns as soon as the call is queued; rows appear later, when the response arrives.
            getpenugasan();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        listViewcaripenugasan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlayerCariPenugasan playerItem = playerItemListcaripenugasan.get(position);
                AppController application = (AppController) getApplication();
                // The choice is passed through application-wide fields rather than Intent extras,
                // so the next screen must read it from AppController.
                application.Carikode = playerItem.getKode();
                application.Carideskripsi = playerItem.getDeskripsi();
                Intent intent = new Intent(CariPenugasanActivity.this,
                        TambahPenugasanActivity.class);
                startActivity(intent);
                // Finishing here keeps this search screen off the back stack once a choice is
                // made.
                finish();
            }
        });
    }

    public void getpenugasan() throws IOException {
        pDialog = new ProgressDialog(this);
        // Cancelable means back can close the dialog, but the request keeps running.
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        pDialog.show();
        AppController application = (AppController) getApplication();

        JSONObject obj = new JSONObject();
        try {
            obj.put("nip4", application.GlobalNippos);
            obj.put("jenis", application.GlobalNippos);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(CariPenugasanActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }

        String jsonText = String.valueOf(obj);
        // Base64.DEFAULT inserts line breaks and may produce '+', '/' and '=', so the result is
        // URL-encoded for the query string.
        byte[] encodeValue = Base64.encode(jsonText.getBytes(), Base64.DEFAULT);
        // Base64 output is plain ASCII, so decoding it with the default charset keeps the text
        // unchanged.
        String mkey = new String(encodeValue);
        // The path is appended with no separator, so link_aplikasi is expected to end with '/'.
        String URLNYA = getString(R.string.link_aplikasi) + "android/getjenispenugasan" + "?key=" + Uri.encode(mkey) ;


        // Connections to the three listed hosts succeed only if a certificate in the chain has one
        // of these SHA-256 public-key hashes; hosts not listed are not pinned.
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("attendance-a.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendance-a.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendance-a.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("attendance-b.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendance-b.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendance-b.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("attendance-dev.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("attendance-dev.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("attendance-dev.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        // A fresh client is built for each call, so no connection pool is shared between calls.
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38,  TimeUnit.SECONDS)
                .build();
        String TOKEN = "Bearer " + application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        // enqueue runs the call on an OkHttp worker thread; every view change is posted back with
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            // Any IOException lands here, including a pin mismatch or a refused connection, and
            // each is reported with the same connection time-out warning.
            @Override public void onFailure(Call call,  IOException e) {
                CariPenugasanActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", CariPenugasanActivity.this);
                    }
                }); call.cancel();
            }

            @Override public void onResponse(Call call,  Response response) throws IOException {
                // string() reads and closes the whole body on the worker thread; HTTP error
                // statuses also arrive here, not in onFailure.
                final String myResponse = response.body().string();

                CariPenugasanActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {

                        pDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(myResponse);
                            // A body that is not JSON, lacks a "result" array, or has an entry
                            // without "kode" or "deskripsi" throws, and the raw body is then shown
                            // as the warning.
                            JSONArray playerArray = obj.getJSONArray("result");

                            for (int i = 0; i < playerArray.length(); i++) {

                                JSONObject playerObject = playerArray.getJSONObject(i);

                                PlayerCariPenugasan playerItem = new PlayerCariPenugasan(playerObject.getString("kode"), playerObject.getString("deskripsi"));
                                // Rows are appended without clearing; the list starts empty in
                                // onCreate and this callback is the only place that fills it.
                                playerItemListcaripenugasan.add(playerItem);

                            }

                            ListviewCariPenugasan adapter = new ListviewCariPenugasan(playerItemListcaripenugasan, getApplicationContext());
                            listViewcaripenugasan.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Pesanapp pesan = new Pesanapp();
                            pesan.Mwarning("Perhatian:", myResponse, CariPenugasanActivity.this);
                        }


                    }
                });

            }
        });

    }
    @Override
    public boolean onSupportNavigateUp() {
        // The default back handling runs first, then TambahPenugasanActivity is started explicitly
        // and this screen is finished.
        onBackPressed();
        Intent intent = new Intent(this, TambahPenugasanActivity.class);
        startActivity(intent);
        finish();
        return true;
    }
    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour.
        super.onBackPressed();
    }
}
