/*
 * Shows the current user's subordinates in a list. onCreate finds the views and calls getbawahan.
 * getbawahan shows a progress dialog and sends the user's nippos as a Base64 JSON key in an
 * authorized GET over a certificate-pinned OkHttp client. On the UI thread, the "result" array
 * becomes PlayerBawahan items for a ListviewBawahan adapter. Network failure shows a timeout
 * warning, and unreadable JSON shows the no-data text. The toolbar up button, the back key and
 * btnback all call lanjut.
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
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorStaffMainActivity extends AppCompatActivity {
    ListView Listbawahan;
    /**
     * Filled only from the response, and cleared at the start of each getbawahan call so a
     * repeated call does not append to old rows.
     */
    private List<PlayerBawahan> playerItemListbawahan;
    TextView txtpesannull;
    String JSON_URL = "";
    Intent intent;
    ImageView btnback;
    /**
     * Shared by getbawahan and both callbacks, which dismiss it on the UI thread.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_staff_main);

        Listbawahan = (ListView) findViewById(R.id.Listbawahan);
        txtpesannull = (TextView) findViewById(R.id.txtpesannull);
        btnback =(ImageView)findViewById(R.id.btnback);
        JSON_URL = getString(R.string.link_aplikasi) + "getbawahan.php";
        playerItemListbawahan = new ArrayList<>();

        // getbawahan declares IOException, so onCreate rethrows it unchecked. The request itself
        // runs asynchronously, and network errors arrive in onFailure instead.
        try {
            getbawahan();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               lanjut();
            }
        });
    }
    public void getbawahan() throws IOException {
//loading
        pDialog = new ProgressDialog(this);
        // The dialog is cancelable. Dismissing it does not stop the request, so the callbacks
        // still fill the list afterwards.
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        pDialog.show();
        AppController application = (AppController) getApplication();
        playerItemListbawahan.clear();

        JSONObject obj = new JSONObject();
        try {
            // The key is built from {"nipposatasan": the user's nippos}. On a JSONException a
            // toast shows the error, and encoding continues with whatever the object holds.
            obj.put("nipposatasan", application.GlobalNippos);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String jsonText = String.valueOf(obj);
        // Base64.DEFAULT can add line breaks to longer output; the key is URL-encoded for the
        // query string.
        byte[] encodeValue = Base64.encode(jsonText.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        // Uri.encode escapes characters such as '+', '/', '=' and line breaks in the Base64 text
        // so the key survives in the query string.
        String URLNYA = getString(R.string.link_aplikasi) + "android/getbawahan?key=" + Uri.encode(mkey);

        // A connection to any of the three listed hosts succeeds only if the server's certificate
        // chain matches one of the three pins given for that host. Hosts that are not listed are
        // not pinned.
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("hadir2.company.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("hadir2.company.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("hadir2.company.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")


                .add("hadir.company.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("hadir.company.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("hadir.company.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("hadirdev.company.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("hadirdev.company.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("hadirdev.company.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        // Reads may take up to 38 seconds, longer than the 30-second connect and write limits. Any
        // timeout ends in onFailure.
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
        // enqueue runs the call on OkHttp's worker threads, so both callbacks switch to the UI
        // thread with runOnUiThread before touching any views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MonitorStaffMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", MonitorStaffMainActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread, because reading it is network I/O
                // and it can be consumed only once. The HTTP status is not checked, so an error
                // page just fails JSON parsing below.
                final String myResponse = response.body().string();
                MonitorStaffMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        //Untuk tampilan ke listview
                        try {
                            JSONObject jsnResult = new JSONObject(myResponse);
                            JSONArray playerArray = jsnResult.getJSONArray("result");
                            // Each element needs all five string keys. A missing key throws
                            // JSONException, which skips the adapter step and shows the no-data
                            // text, while items added before it stay in the list.
                            for (int i = 0; i < playerArray.length(); i++) {
                                JSONObject playerObject = playerArray.getJSONObject(i);
                                PlayerBawahan playerItem = new PlayerBawahan(
                                        playerObject.getString("nama"),
                                        playerObject.getString("jadwal"),
                                        playerObject.getString("tanggal"),
                                        playerObject.getString("photo"),
                                        playerObject.getString("jenis")
                                );
                                playerItemListbawahan.add(playerItem);
                            }
                            // An empty "result" array still reaches this point, giving an empty
                            // list with the no-data text hidden.
                            ListviewBawahan adapter = new ListviewBawahan(playerItemListbawahan, getApplicationContext());
                            txtpesannull.setVisibility(View.GONE); //hilangkan text no data
                            Listbawahan.setAdapter(adapter);
                            pDialog.dismiss();
                        } catch (JSONException e) {
                            pDialog.dismiss();
                            e.printStackTrace();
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
        return true;
    }
    @Override
    public void onBackPressed() { //fungsi ini untuk handle tombol back
        lanjut();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // lanjut runs here, and the back key is not passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Every back path ends here. The main menu is started and this activity is finished so it is
     * not left on the stack beneath it.
     */
    public void lanjut() {
        Intent intent = new Intent(this, MasterMenuActivity.class);
        startActivity(intent);
        finish();
    }
}
