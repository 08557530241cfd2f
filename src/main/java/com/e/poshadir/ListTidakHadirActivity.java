/*
 * Fetches records from the server and shows them in a list; tapping one opens
 * DetailtidakmasukActivity. onCreate sets up the views and, after two chained 500 ms delays, shows
 * a progress dialog and calls gettidakhadir. gettidakhadir sends an authenticated,
 * certificate-pinned OkHttp GET and turns the JSON "result" array into TidakHadirItem objects in
 * playerItemListTidakhadir. That one list backs both ListviewAdapterTidakhadir and the item-click
 * lookup, so a row position maps straight to a record. The back key, up navigation and the back
 * image all go through lanjut, which opens MasterMenuActivity and finishes this screen.
 */
package com.e.poshadir;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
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

public class ListTidakHadirActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the tapped TidakHadirItem is passed to
     * DetailtidakmasukActivity; putExtra with a custom object requires the item to be Parcelable
     * or Serializable.
     */
    public static String EXTRA_PLAYER = "extra_player";
    ListView listViewTidakhadir;
    ProgressDialog pDialog;
    /**
     * Written only by the response handler on the UI thread. The click listener reads it by
     * position, which matches the rows because the adapter is built over this same list.
     */
    private List<TidakHadirItem> playerItemListTidakhadir;
    TextView txtpesannull;
    ImageView btnback;
    String JSON_URL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tidak_hadir);
        listViewTidakhadir = (ListView) findViewById(R.id.listViewtidakhadir);
        txtpesannull = (TextView) findViewById(R.id.txtpesannull);
        JSON_URL = getString(R.string.link_aplikasi) + "apicuti/getpengajuancuti.php";
        playerItemListTidakhadir = new ArrayList<>();
        btnback = (ImageView) findViewById(R.id.btnback);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanjut();
            }
        });


        listViewTidakhadir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                TidakHadirItem playerItem = playerItemListTidakhadir.get(position);
                Intent i = new Intent(getApplicationContext(), DetailtidakmasukActivity.class);
                i.putExtra(EXTRA_PLAYER, playerItem);
                startActivity(i);
                // Finishing removes this screen from the back stack. Coming back to it needs a new
                // launch, which runs onCreate and the fetch again.
                finish();
            }
        });


        // The dialog is shown 500 ms after onCreate and the request starts 500 ms after that, so
        // the request begins about one second after the screen opens; neither runs once the
        // screen is left.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                pDialog = new ProgressDialog(ListTidakHadirActivity.this);
                // With a cancelable dialog the user can dismiss it with back; the request keeps
                // running and its callbacks still dismiss pDialog.
                pDialog.setCancelable(true);
                pDialog.setTitle("Mohon tunggu");
                pDialog.setMessage("Cek data pengajuan...");
                showDialog();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            gettidakhadir();
                        } catch (IOException e) {
                            // Runnable.run cannot throw checked exceptions, so the declared
                            // IOException is rethrown unchecked, and the Handler does not catch
                            // it.
                            throw new RuntimeException(e);
                        }
                    }
                }, 500);
            }
        }, 500);


    }

    /**
     * Builds the parameters from AppController session fields, queues the call and returns at
     * once; the list is filled later in the callback. It must run on the main thread after pDialog
     * has been created, because both callbacks dismiss pDialog.
     */
    public void gettidakhadir() throws IOException {
        final AppController application = (AppController) getApplication();
        JSONObject obj = new JSONObject();
        try {

            obj.put("nip4", application.GlobalNippos);
            obj.put("keyapi", application.XPOSSIMSDM);

        } catch (JSONException e) {
            // A failed put only shows a toast; the request below is still sent with whatever obj
            // holds at that point.
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        // request parameters are sent base64-encoded in the "key" query parameter
        String testValue = String.valueOf(obj);
        // Base64.DEFAULT inserts line breaks every 76 characters, so the result is URL-encoded for
        // the query string.
        final byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        // The encoded JSON is the only query parameter, and Uri.encode also escapes the '+', '/'
        // and '=' characters that Base64 can produce.
        String URLNYA = getString(R.string.link_aplikasi) + "android/getpengajuancuti" + "?key=" + Uri.encode(mkey);

        // Each host has three pins. OkHttp accepts a connection to a listed host if any one pin
        // matches a certificate in the server's chain; hosts that are not listed are not pinned.
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("app.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("appdev.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        // A new client is built for every call. Connect and write are capped at 30 s, and reads
        // may take up to 38 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        String TOKEN = "Bearer "+application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        // enqueue runs the call on an OkHttp worker thread, so each callback switches to the UI
        // thread with runOnUiThread before it touches pDialog or any view.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every transport failure ends here, including a timeout or a pin mismatch, and
                // each one shows the same timeout warning.
                ListTidakHadirActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", ListTidakHadirActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read here, off the main thread, because string() does blocking I/O
                // and the body can be read only once. HTTP error statuses also arrive here and are
                // parsed like a success.
                final String myResponse = response.body().string();

                ListTidakHadirActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        // Clearing first means the list holds only this reply's records.
                        playerItemListTidakhadir.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(myResponse);
                            // A non-JSON body, a reply without a "result" array, or any record
                            // missing one of the sixteen keys throws JSONException and jumps to
                            // the catch branch, so no adapter is set.
                            JSONArray playerArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < playerArray.length(); i++) {
                                JSONObject playerObject = playerArray.getJSONObject(i);
                                TidakHadirItem playerItem = new TidakHadirItem(
                                        playerObject.getString("idtrx"),
                                        playerObject.getString("nippos"),
                                        playerObject.getString("nama"),
                                        playerObject.getString("namabagian"),
                                        playerObject.getString("descjabatan"),
                                        playerObject.getString("jenis_cuti"),
                                        playerObject.getString("jenis_ckap"),
                                        playerObject.getString("tanggal_mulai"),
                                        playerObject.getString("tanggal_selesai"),
                                        playerObject.getString("jumlah_hari"),
                                        playerObject.getString("jumlah_bulan"),
                                        playerObject.getString("alamatcuti"),
                                        playerObject.getString("nippos_atasan"),
                                        playerObject.getString("nama_atasan"),
                                        playerObject.getString("lampiran"),
                                        playerObject.getString("url_lampiran")
                                );
                                playerItemListTidakhadir.add(playerItem);
                                hideDialog();
                            }

                            // An empty array also reaches this line: the loop adds nothing, the
                            // list shows no rows, and the empty-message view is still hidden.
                            ListviewAdapterTidakhadir adapter = new ListviewAdapterTidakhadir(playerItemListTidakhadir, getApplicationContext());
                            listViewTidakhadir.setAdapter(adapter);
                            txtpesannull.setVisibility(View.GONE);

                            Snackbar snackbar1 = Snackbar.make(findViewById(android.R.id.content), "Silahkan lakukan validasi", Snackbar.LENGTH_SHORT);
                            snackbar1.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            txtpesannull.setVisibility(View.VISIBLE);
                            pDialog.dismiss();
                            Pesanapp pesan = new Pesanapp();
                            pesan.Mwarning("Perhatian:", "Tidak ada data Validasi", ListTidakHadirActivity.this);
                        }
                    }
                });

            }
        });


    }


    /**
     * Returning true marks up navigation as handled once lanjut has started the menu screen.
     */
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
        // KEYCODE_BACK is not passed to super, whose key-up would call onBackPressed and so
        // lanjut() a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts MasterMenuActivity and then finishes this screen, so it does not stay on the back
     * stack behind the menu.
     */
    public void lanjut() {
        Intent intent = new Intent(ListTidakHadirActivity.this, MasterMenuActivity.class);
        startActivity(intent);
        finish();
    }



    /**
     * The isShowing checks make showDialog and hideDialog do nothing when the dialog is already in
     * the wanted state, so repeated calls have no effect.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
