/*
 * Searches for staff under the signed-in superior by NIP or name, lists the matches, and hands the
 * chosen one to TambahPenugasanActivity. A first search runs 500 ms after creation with an empty
 * keyword. Another runs when the user taps the right-hand icon of the text field; an empty field
 * opens PesanActivity with a prompt instead. getstaf clears the shared list and sends a Base64
 * JSON key over a pinned OkHttp call. Its callback rebuilds the list on the UI thread. keyword,
 * playerItemListcaristaf and pDialog are shared by the listeners, getstaf and its callbacks.
 */
package com.e.poshadir;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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

public class CariStafActivity extends AppCompatActivity {

    ListView listViewcaristaf;
    /**
     * Cleared and refilled by each search; an index here equals a ListView position, which the
     * item listener relies on.
     */
    private List<PlayerCariStaf> playerItemListcaristaf;
    /**
     * keyword starts empty, so the automatic first search sends an empty "nipstaf".
     */
    EditText txtkaryawan; String keyword = "";
    /**
     * Held in a field so that a new search can dismiss the previous search's dialog.
     */
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cari_staf);
        listViewcaristaf =  findViewById(R.id.ListviewCariStaf);
        txtkaryawan = findViewById(R.id.txtkaryawan);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        playerItemListcaristaf = new ArrayList<>();

        txtkaryawan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger release counts; returning false below lets the EditText still
                // handle the touch, for cursor and keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable, read without a
                    // null check, so the layout must give txtkaryawan one; with getRight() 1000
                    // and an 80 px icon, a release at x ≥ 920 starts a search.
                    if (event.getRawX() >= (txtkaryawan.getRight() - txtkaryawan.getCompoundDrawables()[2].getBounds().width())) {
                        //ini untuk mencari karyawan



                        keyword = txtkaryawan.getText().toString();

                        // keyword is already updated to "" here, so the next automatic or repeated
                        // search would also send an empty value.
                        if (TextUtils.isEmpty(txtkaryawan.getText().toString())) {
                            AppController application;
                            application = (AppController) getApplication();
                            application.GlobalPesan ="Silahkan masukan Nippos /  Nama staff anda";
                            Intent intent = new Intent(CariStafActivity.this,
                                    PesanActivity.class); startActivity(intent);
                        } else {
                            try {
                                getstaf();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
                return false;
            }
        });

        listViewcaristaf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlayerCariStaf playerItem = playerItemListcaristaf.get(position);
                AppController application;application = (AppController) getApplication();
                // Passed on through AppController fields, which TambahPenugasanActivity must read.
                application.CariNippos = playerItem.getNippos();
                application.CariNama = playerItem.getNama();
                Intent intent = new Intent(CariStafActivity.this,
                        TambahPenugasanActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Handler() binds to the looper of the thread running onCreate, the main thread, so
        // getstaf and its dialog run on the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    getstaf();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }}
        }, 500);
    }

    public void getstaf() throws IOException {
        // Dismissing before the reference is replaced keeps an older dialog from staying on screen
        // with no field left to close it.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        pDialog.show();
        AppController application = (AppController) getApplication();

        // The clear happens before the request so old rows are not merged with new ones; the list
        // shows no rows until the response sets a new adapter.
        playerItemListcaristaf.clear();
        // The old adapter wraps this same, now empty, list, so it is detached until the reply
        // supplies a new one.
        listViewcaristaf.setAdapter(null);
        JSONObject obj = new JSONObject();
        try {
            // nipstaf carries the typed NIP or name; nipatasan is the signed-in user's NIP.
            obj.put("nipstaf", keyword);
            obj.put("nipatasan", application.GlobalNippos);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(CariStafActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }

        String jsonText = String.valueOf(obj);
        // The Base64 text, which can contain line breaks, '+', '/' and '=', is URL-encoded for the
        // query string.
        byte[] encodeValue = Base64.encode(jsonText.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        // Base64.DEFAULT text can hold line breaks, '+', '/' and '=', hence Uri.encode;
        // link_aplikasi is expected to end with '/'.
        String URLNYA = getString(R.string.link_aplikasi) + "android/getstaf" + "?key=" + Uri.encode(mkey) ;


        // Only these three hosts are pinned; a certificate chain without one of the listed SHA-256
        // public-key hashes makes the call fail into onFailure.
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
        // A new client per search means two quick searches run as independent calls, with replies
        // in any order.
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

        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call,  IOException e) {
                CariStafActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // pDialog is read when this runs, so with two searches in flight the
                        // failing one dismisses whichever dialog is current.
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", CariStafActivity.this);
                    }
                }); call.cancel();
            }

            @Override public void onResponse(Call call,  Response response) throws IOException {
                // The whole body is read off the UI thread; non-2xx replies arrive here too and go
                // through the JSON parsing below.
                final String myResponse = response.body().string();

                CariStafActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {

                        pDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(myResponse);
                            // A missing or non-array "result" throws into the catch, which reports
                            // it as no matching staff.
                            JSONArray playerArray = obj.getJSONArray("result");
                            // a reply replaces the rows of an earlier search still under way
                            playerItemListcaristaf.clear();

                            for (int i = 0; i < playerArray.length(); i++) {

                                JSONObject playerObject = playerArray.getJSONObject(i);

                                // Each entry needs "nippos", "nama", "jabatan" and "bagian"; one
                                // missing key aborts the loop, and rows added so far stay in the
                                // list but are not shown, since no adapter is set.
                                PlayerCariStaf playerItem = new PlayerCariStaf(playerObject.getString("nippos"), playerObject.getString("nama"),playerObject.getString("jabatan"),playerObject.getString("bagian") );
                                playerItemListcaristaf.add(playerItem);

                            }

                            // getApplicationContext is used for the adapter instead of the
                            // activity.
                            ListviewCariStaf adapter = new ListviewCariStaf(playerItemListcaristaf, getApplicationContext());
                            listViewcaristaf.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // application is the local from getstaf, captured by the callback; the
                            // message is shown through PesanActivity.
                            application.GlobalPesan ="Pegawai tidak ditemukan / bukan bawahan anda";
                            Intent intent = new Intent(CariStafActivity.this, PesanActivity.class);
                            startActivity(intent);
                        }


                    }
                });

            }
        });

    }
    @Override
    public boolean onSupportNavigateUp() {
        // Default back handling runs first, then TambahPenugasanActivity is started and this
        // screen finished.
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
