/*
 * Shows a user's income records for a chosen month and year. onCreate fills the year spinner with
 * the current and previous year and the month spinner with the current month first. The process
 * button calls getpendapatan, which packs the user id, month, year and an API key from
 * AppController into JSON, Base64-encodes it into the query string and sends a
 * bearer-authenticated GET through a certificate-pinned OkHttp client. The reply's result array
 * becomes DataPenghasilan items shown through ListviewPendapatan, and txtpesannull stays visible
 * when nothing was added. Itemdatapenghasilan is shared across requests and is refilled only on
 * the UI thread.
 */
package com.e.poshadir;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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

public class PenghasilanpribadiActivity extends AppCompatActivity {
    ListView listViewPendapatan,listViewPenugasan;
    ImageView btnback;
    Button btnproses;
    TextView txtpesannull;
    Spinner  txttahun,txtbulan;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    String Tahun="";
    String Bulan="";
    /**
     * A new dialog is created in each getpendapatan call; showDialog and hideDialog depend on that
     * call having run first.
     */
    ProgressDialog pDialog;
    String JSON_URL="";
    /**
     * Backs the adapter; getpendapatan clears it, and the runOnUiThread block of the reply refills
     * it.
     */
    private List<DataPenghasilan> Itemdatapenghasilan;
    String KEY_PENUGASAN= "idpenugasan";
    //Text untuk string hasil penghasilan
    String HasilPenghasil ;
    //deklarasi HashMap dengan parameter key dan value berupa String
    HashMap<String, String> hashMapPenghasil = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penghasilanpribadi);
        btnback = (ImageView)findViewById(R.id.btnback);

        listViewPendapatan = (ListView) findViewById(R.id.listPendapatan);

        txttahun = (Spinner) findViewById(R.id.txttahun);
        txtbulan = (Spinner) findViewById(R.id.txtbulan);
        btnproses =(Button)findViewById(R.id.btnproses);
        txtpesannull = (TextView)findViewById(R.id.txtpesannull);

        // Both values come from the device clock, formatted in the default locale.
        String date_tahun = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
        String date_bulan = new SimpleDateFormat("MM", Locale.getDefault()).format(new Date());

        Itemdatapenghasilan = new ArrayList<>();
        List<String> tahun  = new ArrayList<>();
        List<String> bulan  = new ArrayList<>();
        tahun.add(date_tahun);
        int thn=Integer.parseInt(date_tahun);
        // hasil equals thn, so the loop from thn-1 while below thn runs exactly once and adds only
        // the previous year. For a current year Y the spinner holds Y and then Y-1, and the
        // equality check never matches inside the loop.
        int hasil=thn+0;
        String tahunText;
        int a = thn-1;
        for (int i = a; i < hasil; i++) {
            tahunText = String.valueOf(i);
            if (!date_tahun.equals(tahunText)){
                tahun.add(tahunText);
            }
        }
        // Putting the current month first makes it the spinner's initial selection.
        bulan.add(date_bulan);
        String bulanText;
        // The other months are zero-padded to match the "MM" format. With a current month of "05",
        // the list is 05, 01, 02, 03, 04, 06 through 12, which is twelve entries.
        for (int f = 1; f < 13; f++) {
            bulanText = String.valueOf(f);
            // bulan sekarang sudah ada di posisi pertama
            if (!date_bulan.equals(f<10 ? "0"+bulanText : bulanText)){
                if (f<10){
                    bulan.add("0"+bulanText);
                }else{
                    bulan.add(bulanText);
                }
            }
        }
        //ambil value
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,tahun);
        //kasih layout
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        //set spinner nya dari adapter
        txttahun.setAdapter(arrayAdapter);

        ArrayAdapter<String> arrayAdapterb = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,bulan);
        //kasih layout
        arrayAdapterb.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        //set spinner nya dari adapter
        txtbulan.setAdapter(arrayAdapterb);


        // getpendapatan declares IOException, so it is rethrown here as unchecked and is not
        // handled in this screen.
        btnproses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    getpendapatan();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });

        // The back image closes this screen through lanjut.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lanjut();
            }
        });
    }
    /**
     * Each call clears the list, shows a dialog and starts one asynchronous request. The list
     * shows no rows until the reply refills it.
     */
    public void getpendapatan() throws IOException{
        Itemdatapenghasilan.clear();
        listViewPendapatan.setAdapter(null);
        pDialog = new ProgressDialog(PenghasilanpribadiActivity.this);
        // Cancelable, so the user can dismiss the dialog while waiting; the reply still refills
        // the list when it comes.
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        pDialog.show();

        //kita eksekusi variabel ke webserver
        AppController application = (AppController) getApplication();
        // getSelectedItem gives the spinner text, for example "05" for the month.
        String mtahun = txttahun.getSelectedItem().toString();
        String mbulan = txtbulan.getSelectedItem().toString();
        String mnippos = application.GlobalNippos;

        // If a put throws, a toast shows the error, but the request is still sent with the keys
        // put so far.
        JSONObject obj = new JSONObject();
        try {
            obj.put("nip4",mnippos);
            obj.put("bulan",mbulan);
            obj.put("tahun",mtahun);
            obj.put("keyapi",application.XPOSSIMSDM);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(PenghasilanpribadiActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        //konversi obj jadi string
        String testValue = String.valueOf(obj);
        //encode pake base 64
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline. The result is
        // URL-encoded for the query string.
        String mkey = new String(encodeValue);

        // Uri.encode escapes the '+', '/', '=' and newline characters of the Base64 text so the
        // value survives in the query string.
        String URLNYA = getString(R.string.link_aplikasi) + "android/pendapatan?key=" + Uri.encode(mkey);
        // SSl pinning
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("hadir2.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("hadir2.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("hadir2.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("hadir.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("hadir.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("hadir.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("hadirdev.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("hadirdev.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("hadirdev.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();

        // For each listed host, the pinner accepts the connection only when the server's
        // certificate chain contains one of the three listed SHA-256 key hashes. Hosts not listed
        // are not pinned. Connect and write time out at 30 seconds and read at 38.
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        // The bearer token is taken from AppController.TOKENLOKAL and is sent as the Authorization
        // header.
        String TOKEN="Bearer "+application.TOKENLOKAL;
        Request request = new Request.Builder()
            .url(URLNYA)
            .header("Authorization",TOKEN)
            .build();

            // enqueue runs the callbacks on an OkHttp background thread, so every view change is
            // wrapped in runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Pesanapp pesan=new Pesanapp();
                            pesan.Mwarning("Perhatian:","Time Out Koneksi :", PenghasilanpribadiActivity.this);
                        }
                    });
                    call.cancel();
                }


                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read on the background thread before switching threads, because
                    // reading can block. string can only be consumed once.
                    final String myResponse = response.body().string();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            pDialog.dismiss();
                            try {
                                // A reply that is not JSON, or has no "result" array, throws
                                // JSONException and goes to the catch block.
                                JSONObject jsonObject = new JSONObject(myResponse);
                                JSONArray playerArray = jsonObject.getJSONArray("result");
                                txtpesannull.setVisibility(View.VISIBLE);
                                for (int i=0;i<playerArray.length();i++){
                                    // getString throws when any record lacks one of the five
                                    // fields. The catch block then clears every item already
                                    // added, so one incomplete record empties the whole list.
                                    JSONObject playerObject = playerArray.getJSONObject(i);
                                    DataPenghasilan playerItem = new DataPenghasilan(
                                            playerObject.getString("nippos"),
                                            playerObject.getString("bsu"),
                                            playerObject.getString("pph21"),
                                            playerObject.getString("tgltransaksi"),
                                            playerObject.getString("deskripsi")
                                    );

                                    Itemdatapenghasilan.add(playerItem);
                                    // The empty message is hidden only when at least one item
                                    // exists. An empty array shows it.
                                    txtpesannull.setVisibility(View.GONE);
                                }
                                // The adapter is built once, after all items have been added.
                                ListviewPendapatan adapter = new ListviewPendapatan(Itemdatapenghasilan, getApplicationContext());
                                listViewPendapatan.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a parse failure the empty message is shown, a warning dialog
                                // appears and an adapter over the cleared list replaces the old
                                // one.
                                txtpesannull.setVisibility(View.VISIBLE);
                                //Data tidak di temukan
                               Pesanapp pesan=new Pesanapp();
                                pesan.Mwarning("Perhatian:","Data  Tidak ada, silahkan lakukan pencarian", PenghasilanpribadiActivity.this);
                                // Clear existing data and repopulate with no results
                                Itemdatapenghasilan.clear();
                                ListviewPendapatan adapter = new ListviewPendapatan(Itemdatapenghasilan, getApplicationContext());
                                listViewPendapatan.setAdapter(adapter);

                            }

                        }
                    });

                }
            });

}
    //------------untuk action bar dan keluar aplikasi -----------------------------
    @Override
    public boolean onSupportNavigateUp() {

        // The up arrow closes the screen through lanjut.
        lanjut();

        return true;
    }



    /**
     * A back press routed here does nothing; the back key itself is handled in onKeyDown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through lanjut, and the key event is still passed on to
        // super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes only this screen and starts no other.
     */
    public void lanjut(){
        this.finish();
    }

    /**
     * Shows the dialog only when it is hidden; pDialog must already exist.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only a visible dialog; pDialog must already exist.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
