/*
 * Lists the leave requests filed under the id held in AppController.GlobalNippos and lets the user
 * cancel one of them. Both getdatapengajuan and batalkan put their parameters and an API key into
 * a JSON object, Base64-encode it into a "key" query parameter, and send a GET with a bearer token
 * through an OkHttp client that pins certificates. The fetch turns the response's "result" array
 * into TidakHadirItem rows for the list. Tapping a row copies four of its values into fields, asks
 * for confirmation, and batalkan sends those fields to the cancel endpoint. OkHttp callbacks
 * arrive off the main thread, so each one hops to the UI thread before touching pDialog or any
 * view.
 */
package com.e.poshadir;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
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

public class StatuspengajuancutiMainActivity extends AppCompatActivity{

    public static String EXTRA_PLAYER = "extra_player";
    ListView listViewTidakhadir;
    ProgressDialog pDialog;
    String JSON_URL="";
    /**
     * The tap listener fills these fields and batalkan reads them later, so they carry the
     * selected row across the confirmation dialog; the other two are never read here.
     */
    String Nipbatal,Tglmulai,Tglakhir,kdtransaksi,Hasilhapus;
    ImageView btnback;
    HashMap<String, String> hashMaphapus = new HashMap<String, String>();
    TextView txtpesannull;
    /**
     * Backing list shared with the adapter; a clicked position indexes straight into it, so it
     * must hold the same rows in the same order as the adapter shows.
     */
    private List<TidakHadirItem> playerItemListTidakhadir;
    /**
     * Kept as a field so the cancel response's catch block can still show a message; if
     * "deskripsi" is missing, it shows whatever this held from an earlier response.
     */
    String deskripsi ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statuspengajuancuti_main);
        listViewTidakhadir = (ListView) findViewById(R.id.listViewstatuspengajuancuti);
        txtpesannull =(TextView)findViewById(R.id.txtpesannull);
        JSON_URL =getString(R.string.link_aplikasi)+"apicuti/getpengajuanpribadi.php";
        playerItemListTidakhadir = new ArrayList<>();
        btnback =(ImageView)findViewById(R.id.btnback);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lanjut();
            }
        });
        // getdatapengajuan declares IOException, so it is rethrown unchecked here and would end
        // the activity rather than be handled.
        try {
            getdatapengajuan();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // tapping an item asks to cancel that leave request
        listViewTidakhadir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                AppController application = ((AppController) getApplication());
                // The values are copied out now because the dialog's button and batalkan run
                // later, after this listener has returned.
                TidakHadirItem playerItem = playerItemListTidakhadir.get(position);
                Tglmulai= playerItem.getTanggal_mulai();
                Tglakhir= playerItem.getTanggal_selesai();
                Nipbatal= playerItem.getnippos();
                kdtransaksi= playerItem.getIdtrx();
                Konfirmasibatal();
            }
        });
    }
    /**
     * Sends the selected row's id, date range and transaction code to the cancel endpoint, then
     * reports the server's verdict; call only after the tap listener has filled the selection
     * fields.
     */
    public void batalkan() throws IOException {
        // Stored in the shared pDialog field so the async callbacks can dismiss it; cancelable
        // lets the user hide it while the call is still running.
        pDialog = new ProgressDialog(StatuspengajuancutiMainActivity.this);pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");pDialog.setMessage("Proses Batal");pDialog.show();
        String mnippos = Nipbatal, mtglawal=Tglmulai, mtglakhir=Tglakhir, mkdtransaksi=kdtransaksi;
        final AppController application = ((AppController) this.getApplication());
        JSONObject obj = new JSONObject();
        try {obj.put("nip4",mnippos);obj.put("tglawal",mtglawal);
            obj.put("tglakhir",mtglakhir);obj.put("kdtransaksi",mkdtransaksi);
            obj.put("keyapi", application.XPOSSIMSDM); }
        catch (JSONException e) {e.printStackTrace();Toast.makeText(StatuspengajuancutiMainActivity.this,String.valueOf(e),Toast.LENGTH_SHORT).show();}
        String testValue = String.valueOf(obj);
        // Base64.DEFAULT adds line breaks and can emit '+', '/' and '=', so Uri.encode on the next
        // line is needed to keep the query parameter intact.
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey =new String(encodeValue);
        final String URLNYA =getString(R.string.link_aplikasi)+"android/batalcuti?key="+Uri.encode(mkey);
        // Each host accepts any one of its three pins; if the server's chain matches none, the
        // handshake fails and the call lands in onFailure.
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.attendance.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.attendance.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.attendance.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("app.attendance.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.attendance.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.attendance.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("appdev.attendance.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.attendance.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.attendance.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        // Connect and write wait up to 30 s, read up to 38 s; exceeding any of them also ends in
        // onFailure.
        OkHttpClient client =new OkHttpClient.Builder().certificatePinner(certPinner).connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(38,TimeUnit.SECONDS).build();
        final String TOKEN="Bearer "+application.TOKENLOKAL;
        final Request request =new Request.Builder().url(URLNYA).header("Authorization",TOKEN).build();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why
        // every UI change goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {@Override
        public void onFailure(Call call, IOException e) {runOnUiThread(new Runnable() {@Override
        public void run() {pDialog.dismiss();Pesanapp pesan =new Pesanapp();pesan.Mwarning("Perhatian:","Time Out Koneksi :",StatuspengajuancutiMainActivity.this);}});call.cancel();}
            @Override
            public void onResponse(Call call, Response response) throws IOException {final String myResponse = response.body().string();runOnUiThread(new Runnable() {@Override
            public void run() {pDialog.dismiss();JSONObject jsonPost;try { jsonPost = new JSONObject(myResponse);
                String status = jsonPost.getString("status");
                // Cases are checked in order, all ignoring case: status "Gagal" warns; status
                // "Sukses" shows success and closes; otherwise a description of "Data tidak
                // ditemukan" warns that the request is already cancelled and closes; anything else
                // warns with the description.
                try {deskripsi = jsonPost.getString("deskripsi");

                    if (status.equalsIgnoreCase("Gagal")) {Pesanapp pesan =new Pesanapp();pesan.Mwarning("Perhatian:",deskripsi,StatuspengajuancutiMainActivity.this);}
                    else if (status.equalsIgnoreCase("Sukses")) {Pesanapp pesan =new Pesanapp();pesan.Mpositive("Sukses:",deskripsi,StatuspengajuancutiMainActivity.this);
                        // The Handler is created inside the UI-thread Runnable, so it posts to the
                        // main looper; the 2000 ms delay keeps the message readable before finish.
                        final Handler handler =new Handler();handler.postDelayed(new Runnable() {@Override
                    public void run() {finish();}}, 2000);}
                    else if (deskripsi.equalsIgnoreCase("Data tidak ditemukan")) {
                        Pesanapp pesan =new Pesanapp();
                        pesan.Mwarning("Perhatian:",deskripsi+" / Sudah dibatalkan",StatuspengajuancutiMainActivity.this);
                        final Handler handler =new Handler();handler.postDelayed(new Runnable() {@Override
                        public void run() {finish();}}, 2000);}
                    else {Pesanapp pesan =new Pesanapp();pesan.Mwarning("Perhatian:",deskripsi,StatuspengajuancutiMainActivity.this);}}
                catch (JSONException e) {e.printStackTrace();Pesanapp pesan =new Pesanapp();pesan.Mwarning("Perhatian:",deskripsi,StatuspengajuancutiMainActivity.this);}
            } catch (JSONException e) {e.printStackTrace();Pesanapp pesan =new Pesanapp();pesan.Mwarning("Perhatian:","Time Out"+e,StatuspengajuancutiMainActivity.this);}}});}});
    }
    /**
     * Fetches the leave requests for AppController.GlobalNippos and rebuilds the list; onCreate
     * calls it once.
     */
    public void getdatapengajuan() throws IOException {
        pDialog = new ProgressDialog(StatuspengajuancutiMainActivity.this);pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");pDialog.setMessage("Ambil data pengajuan");pDialog.show();
        final AppController application = ((AppController) this.getApplication());
        JSONObject obj = new JSONObject();
        // "keyword" carries the user's id; the server filters the requests by it.
        try {obj.put("keyword", application.GlobalNippos);
            obj.put("keyapi",  application.XPOSSIMSDM); }
        catch (JSONException e) {e.printStackTrace();Toast.makeText(StatuspengajuancutiMainActivity.this,String.valueOf(e),Toast.LENGTH_SHORT).show();}
        String testValue = String.valueOf(obj);
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey =new String(encodeValue);
        final String URLNYA =getString(R.string.link_aplikasi)+"android/pengajuanpribadi?key="+Uri.encode(mkey);
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.attendance.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.attendance.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.attendance.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("app.attendance.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.attendance.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.attendance.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("appdev.attendance.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.attendance.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.attendance.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        OkHttpClient client =new OkHttpClient.Builder().certificatePinner(certPinner).connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(38,TimeUnit.SECONDS).build();
        final String TOKEN="Bearer "+application.TOKENLOKAL;
        final Request request =new Request.Builder().url(URLNYA).header("Authorization",TOKEN).build();
        // Same request pattern as batalkan; only the payload and endpoint differ.
        client.newCall(request).enqueue(new Callback() {@Override
        public void onFailure(Call call, IOException e) {runOnUiThread(new Runnable() {@Override
        public void run() {pDialog.dismiss();Pesanapp pesan =new Pesanapp();pesan.Mwarning("Perhatian:","Time Out Koneksi :",StatuspengajuancutiMainActivity.this);}});call.cancel();}
            @Override
            public void onResponse(Call call, Response response) throws IOException {final String myResponse = response.body().string();runOnUiThread(new Runnable() {@Override
            public void run() {
                // Clearing before the loop stops a repeated fetch from duplicating rows.
                pDialog.dismiss();playerItemListTidakhadir.clear();JSONObject response = null;
                // A missing "result" array, or a row without any of the sixteen keys read below,
                // throws and skips to the catch, so no adapter is set for that response.
                try { response = new JSONObject(myResponse); JSONArray playerArray = response.getJSONArray("result");
                    for(int i = 0; i< playerArray.length(); i++){JSONObject playerObject = playerArray.getJSONObject(i);
                        // Values are passed in this order; the tap listener reads idtrx, nippos,
                        // tanggal_mulai and tanggal_selesai back through the item's getters.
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
                                playerObject.getString("url_lampiran"));
                        playerItemListTidakhadir.add(playerItem);
                        hideDialog();
                    }
                    // A new adapter over the same backing list is set on each successful response.
                    ListviewAdapterpengajuancuti adapter = new ListviewAdapterpengajuancuti(playerItemListTidakhadir,getApplicationContext());
                    listViewTidakhadir.setAdapter(adapter);
                    // Hidden after any parse that succeeds, an empty "result" array included; the
                    // empty-state text shows only from the catch.
                    txtpesannull.setVisibility(View.GONE);
                }
                catch (JSONException e) {e.printStackTrace();txtpesannull.setVisibility(View.VISIBLE);Pesanapp pesan =new Pesanapp();pesan.Mwarning("Perhatian:",myResponse,StatuspengajuancutiMainActivity.this);}
            }});}});
    }
    /**
     * Asks for confirmation before cancelling; only "Proses" goes on to batalkan.
     */
    private void Konfirmasibatal() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StatuspengajuancutiMainActivity.this);
        final AppController application = ((AppController) this.getApplication());
        alertDialogBuilder.setMessage("Apakah yakin akan di batalkan?");alertDialogBuilder.setIcon(R.drawable.ic_user);
        alertDialogBuilder.setTitle("Konfirmasi");alertDialogBuilder.setPositiveButton("Proses", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {try {batalkan();} catch (IOException e) {throw new RuntimeException(e);}
            }});
        alertDialogBuilder.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {}});
        AlertDialog alertDialog = alertDialogBuilder.create();alertDialog.show();}
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes the screen the same way as the back key.
        lanjut();
        return true;}

    @Override
    public void onBackPressed() {
        // back key is handled in onKeyDown
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through lanjut before the event is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK){lanjut();}
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Single exit path shared by the back button image, up navigation and the back key.
     */
    public void lanjut(){
        finish();
    }
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * The check lets the fetch loop call this once per row without dismissing a dialog that is
     * already hidden.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
