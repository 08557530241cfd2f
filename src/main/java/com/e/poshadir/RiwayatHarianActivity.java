/*
 * Shows the logged-in user's daily attendance history, with the schedule and the check-in and
 * check-out times and their statuses for each date. onCreate binds the views and starts a single
 * fetch. getriwayat sends the user's NIPPOS, as a Base64-encoded JSON key in the query string with
 * a bearer token, and fills the list on the UI thread when the answer arrives. The back arrow, the
 * system back key, back press and the up button all go through lanjut, which opens the report menu
 * again and closes this screen.
 */
package com.e.poshadir;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//kelas riwayat presensi harian: jadwal, jam masuk dan jam pulang per tanggal
public class RiwayatHarianActivity extends AppCompatActivity {

    ListView listViewHarian;
    TextView txtpesannull;
    ImageView btnback;
    ProgressDialog pDialog;
    /**
     * Rows parsed from the server answer. The list is created once in onCreate and never cleared,
     * so a second call of getriwayat would append to the rows already there.
     */
    private List<PlayerItemHarian> playerItemListHarian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat_harian);

        listViewHarian = (ListView) findViewById(R.id.listViewHarian);
        txtpesannull = (TextView) findViewById(R.id.txtpesannull);
        btnback = (ImageView) findViewById(R.id.btnback);
        playerItemListHarian = new ArrayList<>();
        // Stays hidden until a reply turns out to be empty or unreadable.
        txtpesannull.setVisibility(View.GONE);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanjut();
            }
        });
        // The fetch starts as soon as the views are bound, so the list fills without any user
        // action.
        getriwayat();
    }

    public void getriwayat() {
        // A new dialog is made for each call and kept in the field so both callbacks can dismiss
        // it. Because it is cancelable, the user can close it while the request keeps running.
        pDialog = new ProgressDialog(this);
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
            // After this toast the request still goes out, with whatever the object holds.
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        // Base64.DEFAULT wraps long output and ends it with a line break, and it may add '='
        // padding. For example, the 19 bytes of {"nippos":"990002"} encode with "==" padding.
        // Uri.encode below escapes these characters so the key survives in the URL.
        byte[] encodeValue = Base64.encode(String.valueOf(obj).getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        String URLNYA = getString(R.string.link_aplikasi) + "android/riwayatharian?key=" + Uri.encode(mkey);

        // The read timeout is a little longer than the connect and write timeouts. Hitting any of
        // them ends in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        String TOKEN = "Bearer " + application.TOKENLOKAL;
        Request request = new Request.Builder().url(URLNYA).header("Authorization", TOKEN).build();
        // enqueue runs the callbacks on an OkHttp background thread, which is why every view
        // change below is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        // Any IOException, not only a timeout, shows this same timeout warning.
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", RiwayatHarianActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread before switching threads. The
                // HTTP status is not checked, so a non-JSON error body simply fails to parse
                // below.
                final String myResponse = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            // Expects an object with a "result" array whose elements each hold all
                            // seven string fields. One missing field throws, so no adapter is set
                            // and only the empty message appears, even for rows already parsed.
                            JSONArray playerArray = new JSONObject(myResponse).getJSONArray("result");
                            for (int i = 0; i < playerArray.length(); i++) {
                                JSONObject playerObject = playerArray.getJSONObject(i);
                                playerItemListHarian.add(new PlayerItemHarian(
                                        playerObject.getString("tanggal"),
                                        playerObject.getString("jmasuk"),
                                        playerObject.getString("jpulang"),
                                        playerObject.getString("jammasuk"),
                                        playerObject.getString("jampulang"),
                                        playerObject.getString("statusjammasuk"),
                                        playerObject.getString("statusjampulang")));
                            }
                            ListviewAdapterHarian adapter = new ListviewAdapterHarian(playerItemListHarian, getApplicationContext());
                            listViewHarian.setAdapter(adapter);
                            // An empty array still installs an adapter with no rows, and the
                            // message is shown as well.
                            if (playerItemListHarian.isEmpty()) {
                                txtpesannull.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            txtpesannull.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        lanjut();
        // Returning true tells the support library that up navigation was handled here.
        return true;
    }

    @Override
    public void onBackPressed() {
        lanjut();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key leads to lanjut. Every key code is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void lanjut() {
        // Starts a new LaporanMainActivity instead of returning to an earlier one, then finish
        // removes this screen from the stack.
        Intent intent = new Intent(this, LaporanMainActivity.class);
        startActivity(intent);
        finish();
    }
}
