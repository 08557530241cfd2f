/*
 * Lists assignments returned by the getinfopenugasanstaf endpoint, where each entry also names a
 * karyawan. onCreate binds the views and then calls getpenugasan. That method shows a progress
 * dialog, sends {"nip4": GlobalNippos} as Base64 in the key parameter, and adds a Bearer header
 * from AppController.TOKENLOKAL. The pinned client's callback converts the result array into
 * penugasanstaff objects shown through ListviewPenugasanstaf, or shows txtpesannull when parsing
 * fails. The back image, toolbar up and hardware back all route through lanjut to
 * LaporanMainActivity.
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

public class InfoStaffPenugasanActivity extends AppCompatActivity {


    /////// Listview //////////////
    ListView listViewPenugasan;
    /**
     * Filled only on the UI thread inside the response callback and emptied at the start of each
     * response.
     */
    private List<penugasanstaff> playerItemListPenugasan;


    //Untuk LOADING//
    ProgressDialog pDialog;

    //LINK WEB//
    String JSON_URL="";

    /**
     * Made visible on a JSON parse error and hidden after a successful parse, including one with
     * no entries.
     */
    TextView txtpesannull;

    ImageView btnback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_staff_penugasan);


        listViewPenugasan = (ListView) findViewById(R.id.listViewPenugasan);
        txtpesannull=(TextView) findViewById(R.id.txtpesannull);
        playerItemListPenugasan = new ArrayList<>();

        btnback=(ImageView)findViewById(R.id.btnback);

        // Only a synchronous IOException is wrapped here; failures of the enqueued call are
        // handled in onFailure.
        try {
            getpenugasan();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanjut();
            }
        });
    }


    public  void getpenugasan() throws IOException {

        pDialog = new ProgressDialog(this);
        // The dialog can be cancelled by the user without stopping the HTTP call; the callbacks
        // dismiss it either way.
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        pDialog.show();


        final AppController application = (AppController) getApplication();
        JSONObject obj = new JSONObject();
        try {
            // The same nip4 key as the personal assignment screen; only the endpoint path differs.
            obj.put("nip4",application.GlobalNippos);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(InfoStaffPenugasanActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String jsonText=String.valueOf(obj);

        byte[] encodeValue = Base64.encode(jsonText.getBytes(), Base64.DEFAULT);
        String mkey=new String(encodeValue);

        // The JSON is Base64-encoded with a trailing newline, so Uri.encode is needed to keep the
        // key parameter intact.
        String URLNYA=getString(R.string.link_aplikasi)+"android/getinfopenugasanstaf?key="+Uri.encode(mkey);


        CertificatePinner certPinner=new CertificatePinner.Builder()
                .add("api2.example","sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("api2.example","sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("api2.example","sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("api.example","sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("api.example","sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("api.example","sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("apidev.example","sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("apidev.example","sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("apidev.example","sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .build();
        // A new client is built on each call, with limits of 30 seconds for connect and write and
        // 38 seconds for read.
        OkHttpClient client = new OkHttpClient.Builder()

                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();


        // If TOKENLOKAL was never filled, concatenation sends the literal Bearer null.
        String TOKEN="Bearer "+application.TOKENLOKAL;

        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization",TOKEN)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The warning needs an Activity context and the UI thread, so it is posted with
                // runOnUiThread from the OkHttp thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // remove pDislog
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:","Time Out Koneksi :",InfoStaffPenugasanActivity.this);
                    }
                });
                call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body string is read off the UI thread; only the parsing and view updates are
                // posted to it.
                final  String  myResponse= response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // remove pDislog
                        pDialog.dismiss();
                        // Clearing first means a failed parse leaves a partially filled list, but
                        // the adapter set earlier stays in place.
                        playerItemListPenugasan.clear();

                        try {
                            JSONObject obj = new JSONObject(myResponse);
                            // Requires result to be an array, for example {"result":[{...}]}; an
                            // object or a missing key throws JSONException.
                            JSONArray playerArray  = obj.getJSONArray("result");
                            for (int i = 0; i < playerArray.length(); i++) {
                                JSONObject playerObject = playerArray.getJSONObject(i);

                                // karyawan comes first, followed by the same five fields the
                                // personal screen reads, in this order.
                                penugasanstaff playerItem = new penugasanstaff(
                                        playerObject.getString("karyawan"),
                                        playerObject.getString("deskripsi"),
                                        playerObject.getString("kantortujuan"),
                                        playerObject.getString("mulai"),
                                        playerObject.getString("akhir"),
                                        playerObject.getString("lingkup")
                                );


                                playerItemListPenugasan.add(playerItem);
                            }

                            ListviewPenugasanstaf adapter = new ListviewPenugasanstaf(playerItemListPenugasan, getApplicationContext());
                            listViewPenugasan.setAdapter(adapter);
                            // Hidden even when the array is empty, so zero entries show a blank
                            // list rather than the message.
                            txtpesannull.setVisibility(View.GONE);

                        }catch (JSONException e) {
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
    public void onBackPressed() {
        lanjut();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key stops default handling and runs lanjut instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each exit path starts LaporanMainActivity and finishes this activity.
     */
    public  void lanjut(){
        Intent intent = new Intent(this, LaporanMainActivity.class);
        startActivity(intent);
        finish();
    }
}
