/*
 * Lets the user find and set their supervisor: a lookup by nippos fills a list, tapping a row asks
 * for confirmation, and confirming saves the choice on the server. Both requests build a JSON
 * object, Base64-encode it twice into a key query parameter, and send a GET with a Bearer token
 * over a certificate-pinned OkHttp client; replies are handled on the UI thread. Fields carry
 * state between steps: keyword feeds the lookup, playerAtasanList backs both the list and its
 * click listener, and nipposatasan carries the tapped row into the save. Back, up and a successful
 * save leave through lanjut() to the main menu.
 */
package com.e.poshadir;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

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

public class SetAtasanMainActivity extends AppCompatActivity {

    Button btncari;
    ListView listViewAtasana;
    EditText txtnippos;
    TextView txtinfo,txtnull;
    /**
     * Each request method replaces this with a new dialog, and the callbacks read the field when
     * they run, so a reply dismisses whichever dialog is current, even one opened by a later
     * request.
     */
    ProgressDialog pDialog;
    String JSON_URL = "";
    HashMap<String, String> hashMapatasan = new HashMap<String, String>();
    /**
     * Rows behind the list view; the adapter and the item click listener share this one list, so a
     * click position indexes straight into it.
     */
    private List<PlayerAtasan> playerAtasanList;
    Intent intent;
    String nipatasan = "";
    ImageView btnback;
    Integer hit = 1;
    String messagesdata = "", messages = "";
    Integer hitatasan = 1;
    String messagesatasan = "";
    Integer hitgetatasan = 1;
    String messagegetsatasan = "";
    Integer hitsimpanatasan = 1;
    String messagessimpansatasan = "";
    /**
     * Search term sent as nip4 by getatasanjwt(); it is set either from AppController.Globalatasan
     * in onCreate or from the text field when its right-hand icon is tapped.
     */
    String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_atasan_main);
        btncari = (Button) findViewById(R.id.btncari);
        listViewAtasana = (ListView) findViewById(R.id.ListAtasan);
        txtnippos = (EditText) findViewById(R.id.txtnippos);
        txtinfo = (TextView) findViewById(R.id.txtinfo);
        txtnull = (TextView) findViewById(R.id.txtpesannull);
        btnback = (ImageView) findViewById(R.id.btnback);
        JSON_URL = this.getString(R.string.link_aplikasi) + "getatasan.php";
        playerAtasanList = new ArrayList<>();
        // This lookup runs before keyword is assigned, so keyword is still null; org.json's put
        // leaves out a key whose value is null, and the payload carries only kantor.
        try {
            getatasanjwt();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        BottomNavigationView view5 = (BottomNavigationView)
                findViewById(R.id.navigationView);
        ScrollView  sv = (ScrollView)
                findViewById(R.id.scrollView3);
        // The search button stays hidden; searching starts from the icon drawn at the right end of
        // txtnippos instead.
        btncari.setVisibility(View.GONE);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lanjut();
            }
        });

        final AppController application = (AppController) getApplication();
        // An empty Globalatasan or the value "atasan" (any case) starts no second lookup; any
        // other value, for example "12345", becomes keyword and is looked up right away. Both
        // lookups run at once, and the reply that is handled last fills the list.
        if (!TextUtils.isEmpty(application.Globalatasan)) {
            if (application.Globalatasan.equalsIgnoreCase("atasan")) {
            } else {
                 keyword=application.Globalatasan;
                try {
                    getatasanjwt();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        txtnippos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                sv.scrollTo(0, sv.getBottom());
                sv.scrollTo(0, sv.getBottom());
                // Index 2 of getCompoundDrawables() is the right-hand drawable in the order left,
                // top, right, bottom.
                final int DRAWABLE_RIGHT = 2;
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as an icon tap when its x lies inside the icon's width from
                    // the field's right edge; with getRight() 1000 and an icon 64 wide, x of 936
                    // or more starts a search.
                    if(event.getRawX() >= (txtnippos.getRight() - txtnippos.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                    {
                        keyword=txtnippos.getText().toString();
                        // With an empty field, the hint text goes through the AppController
                        // globals to PesanpositiveActivity, and no request is sent.
                        if (TextUtils.isEmpty(txtnippos.getText().toString())) {
                            AppController application = (AppController) getApplication();
                            application.GlobalPesan = "Silahkan masukan Nippos atasan anda";
                            application.Globaljudul = "Perhatian";
                            Intent intent = new Intent(SetAtasanMainActivity.this, PesanpositiveActivity.class);
                            startActivity(intent);
                        } else {
                            try {
                                getatasanjwt();

                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            }
                    }
                }

                // Returning false lets the EditText still handle the touch itself, so focus,
                // cursor and keyboard behave as usual.
                return false;
            }
        });
        listViewAtasana.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getatasanjwt() clears this list and the adapter together, so a position from the
                // current adapter always fits the current list.
                PlayerAtasan playerItem = playerAtasanList.get(position);
                AppController application = (AppController) getApplication();
                namaatasan=playerItem.getNama();
                nipposatasan=playerItem.getNippos();
                // The question text is passed to pesan() through Globaljudul, which pesan() reads
                // as the dialog message; nipposatasan is what the save will send.
                application.Globaljudul = "Apakah Anda Akan mengupdate Nama " + playerItem.getNama() + " adalah atasan anda?";
                pesan();
            }
        });

    }

    /**
     * Set from the tapped row in onItemClick; nipposatasan is later sent as "atasan" by
     * simpanatasanjwt() and stored as Globalatasan.
     */
    String namaatasan, nipposatasan;

    /**
     * Saves nipposatasan as the supervisor of the logged-in user (GlobalNippos) in office
     * GlobalNopen, then reports the result and changes screens on success or an expired session.
     */
    public void simpanatasanjwt() throws IOException {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        pDialog.show();
        AppController application = (AppController) getApplication();
        JSONObject obj = new JSONObject();
        try {
            obj.put("nip4", application.GlobalNippos);
            obj.put("atasan", nipposatasan);
            obj.put("kantor", application.GlobalNopen);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        // the request payload is Base64-encoded twice before being sent as the key parameter
        String jsonText = String.valueOf(obj);
        // Flag 0 is Base64.DEFAULT, which adds a line break every 76 output chars and at the end;
        // the key is URL-encoded for the query string.
        byte[] encodedJsonText = Base64.encode(jsonText.getBytes(), 0);
        String mkey = new String(encodedJsonText);
        String keyText = String.valueOf(mkey);
        byte[] encodedKeyText = Base64.encode(keyText.getBytes(), 0);
        final String mkeyfinal = new String(encodedKeyText);

        // The encoded payload is the only parameter; the server must take user, supervisor and
        // office from it.
        String URLNYA = this.getString(R.string.link_aplikasi) + "android/simpanatasan?key=" + Uri.encode(mkeyfinal);

        OkHttpClient client = null;
        // Each of the three hosts accepts only a certificate chain holding a key whose SHA-256
        // hash matches one of its three pins; a mismatch fails the call and lands in onFailure.
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.presence.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.presence.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.presence.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("app.presence.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.presence.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.presence.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("appdev.presence.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.presence.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.presence.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        // Connect and write may take 30 seconds each and reading 38; past that, OkHttp fails the
        // call with an IOException.
        client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();

        // TOKENLOKAL is sent as a Bearer token; when the server judges it stale it answers with
        // messages "Expired".
        String TOKEN = "Bearer" + " " + application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        // enqueue returns at once and the reply arrives later on an OkHttp background thread, so
        // this method ends before the save is done.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException, whether timeout, refused connection or pin mismatch, shows the
                // same time-out warning; UI calls must go through runOnUiThread because this
                // callback runs off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan=new Pesanapp();
                        pesan.Mwarning("Perhatian:","Time Out Koneksi :",SetAtasanMainActivity.this);

                    }
                });
                call.cancel();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread, as network reads are not allowed
                // on the main thread; only the finished string goes to the UI runnable.
                final String myResponse = response.body().string();
                SetAtasanMainActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            // The reply must be an object with a "result" object holding
                            // "messages" and "data"; a missing key throws and ends in the catch
                            // below, even though data is not used afterwards.
                            JSONObject json = new JSONObject(myResponse);
                            JSONObject dataArray = json.getJSONObject("result");
                            messagessimpansatasan = dataArray.getString("messages");
                            String jwt = dataArray.getString("data");

                            if (messagessimpansatasan.equalsIgnoreCase("Sukses")) {
                                // Stores the chosen supervisor, the same value pesan() stored.
                                application.Globalatasan=nipposatasan;
                                Pesanapp pesan=new Pesanapp();
                                pesan.Mpositive("Sukses:","Sukses simpan Atasan",SetAtasanMainActivity.this);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {

                                        // After 2.3 seconds, LoginActivity starts and then
                                        // lanjut() starts MasterMenuActivity and finishes this
                                        // screen, so the menu ends up on top of the login screen.
                                        Intent intenta = new Intent(SetAtasanMainActivity.this, LoginActivity.class);
                                        startActivity(intenta);
                                       lanjut();
                                    }
                                }, 2300);
                            }else if (messagessimpansatasan.equalsIgnoreCase("Expired")) {
                                Pesanapp pesan=new Pesanapp();
                                pesan.Mwarning("Perhatian:","Session Berakhir",SetAtasanMainActivity.this);

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        Intent intenta = new Intent(SetAtasanMainActivity.this, LoginActivity.class);
                                        startActivity(intenta);
                                    }
                                }, 3300);

                            } else {

                                Pesanapp pesan=new Pesanapp();
                                // Any other message from the server is shown to the user as it
                                // stands.
                                pesan.Mwarning("Perhatian:",messagessimpansatasan,SetAtasanMainActivity.this);

                            }
                        } catch (Exception e) {
                            pDialog.dismiss();
                            Pesanapp pesan=new Pesanapp();
                            // messagessimpansatasan holds what was read before the failure, or the
                            // value from an earlier call, followed by the exception text.
                            pesan.Mwarning("Perhatian:","EA " + messagessimpansatasan + e,SetAtasanMainActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up supervisor candidates for keyword in office GlobalNopen and fills the list. Clears
     * playerAtasanList and the list first, so no old rows show until a new adapter is set.
     */
    public void getatasanjwt() throws IOException {

         pDialog = new ProgressDialog(this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("l");
        pDialog.show();

        AppController application = (AppController) getApplication();
        if (hitgetatasan > 1) {
            pDialog.dismiss();
        } else {
            pDialog.dismiss();
        }

        // Clearing now keeps the click listener from picking a stale row while the lookup is under
        // way.
        playerAtasanList.clear();
        listViewAtasana.setAdapter(null);
        JSONObject obj = new JSONObject();
        try {
            // nip4 is the search keyword here, while in simpanatasanjwt() it holds the user's own
            // nippos.
            obj.put("nip4", keyword);
            obj.put("kantor", application.GlobalNopen);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        // the request payload is Base64-encoded twice before being sent as the key parameter
        String jsonText = String.valueOf(obj);
        byte[] encodedJsonText = Base64.encode(jsonText.getBytes(), 0);
        String mkey = new String(encodedJsonText);
        String keyText = String.valueOf(mkey);
        // Example of sizes: a 30-byte JSON gives 40 Base64 chars plus the trailing line break, 41
        // bytes; the second pass gives 56 chars plus a line break, 57 in all, which Uri.encode
        // lengthens further by escaping the line break and any of + / =.
        byte[] encodedKeyText = Base64.encode(keyText.getBytes(), 0);
        final String mkeyfinal = new String(encodedKeyText);

        // Same encoding, pinning, timeouts and token as the save request, but aimed at the
        // getatasan endpoint.
        String URLNYA = this.getString(R.string.link_aplikasi) + "android/getatasan?key=" + Uri.encode(mkeyfinal);
        OkHttpClient client = null;
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.presence.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.presence.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.presence.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("app.presence.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.presence.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.presence.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("appdev.presence.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.presence.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.presence.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();

        String TOKEN = "Bearer" + " " + application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan=new Pesanapp();
                        pesan.Mwarning("Perhatian:","Time Out Koneksi :",SetAtasanMainActivity.this);
                     }
                });
                call.cancel();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                SetAtasanMainActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            JSONObject ket = new JSONObject(myResponse);
                            JSONObject dataArray = ket.getJSONObject("result");
                            String dataapi = dataArray.getString("data");
                            messagegetsatasan = dataArray.getString("messages");
                            // "Expired" ends the lookup quietly: the list stays empty and no
                            // message or screen change follows.
                            if (messagegetsatasan.equalsIgnoreCase("Expired")) {
                            } else {
                                if (messagegetsatasan.equalsIgnoreCase("tidaktersedia")) {
                                    Pesanapp pesan=new Pesanapp();
                                    pesan.Mwarning("Perhatian:","Time Out silahkan ulangi",SetAtasanMainActivity.this);

                                } else if (messagegetsatasan.equalsIgnoreCase("Sukses")) {
                                    try {
                                        pDialog.dismiss();
                                        // data is itself JSON, parsed again to reach a "result"
                                        // array of rows; each row needs nippos, nama, jabatan and
                                        // kantor as strings, or the whole parse fails.
                                        JSONObject objdb = new JSONObject(dataapi);
                                        JSONArray playerArray = objdb.getJSONArray("result");
                                        // a reply replaces the rows of another lookup under way
                                        playerAtasanList.clear();
                                        for (int i = 0; i < playerArray.length(); i++) {
                                            JSONObject playerObj = playerArray.getJSONObject(i);
                                            PlayerAtasan playerAtasan = new PlayerAtasan(
                                                    playerObj.getString("nippos"),
                                                    playerObj.getString("nama"),
                                                    playerObj.getString("jabatan"),
                                                    playerObj.getString("kantor"));
                                            pDialog.dismiss();
                                            playerAtasanList.add(playerAtasan);
                                        }
                                        pDialog.dismiss();
                                        // A fresh adapter is set over the filled list; an empty
                                        // array still sets an adapter, and simply shows no rows.
                                        ListviewadapterAtasan adapter = new ListviewadapterAtasan(playerAtasanList, getApplicationContext());
                                        listViewAtasana.setAdapter(adapter);
                                        // The empty-result text is hidden after the first
                                        // successful parse and nothing here shows it again.
                                        txtnull.setVisibility(View.GONE);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        pDialog.dismiss();
                                        // On a malformed data part the list is emptied behind an
                                        // empty adapter and the exception text is shown together
                                        // with the likely reasons: no data, not a supervisor or
                                        // not in the same office.
                                        playerAtasanList.clear();
                                        ListviewadapterAtasan adapter = new ListviewadapterAtasan(playerAtasanList, getApplicationContext());
                                        listViewAtasana.setAdapter(adapter);
                                        Pesanapp pesan=new Pesanapp();
                                        pesan.Merror("Perhatian:",e+" [Data tidak tersedia / bukan sebagai pimpinan / Tidak dalam satu Kantor [Silahkan masukan Nippos atasan anda]",SetAtasanMainActivity.this);

                                    }
                                    Handler handler = new Handler();
                                    // Two seconds later the current dialog is dismissed once more,
                                    // which also closes a dialog opened by a newer request in the
                                    // meantime.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            pDialog.dismiss();
                                            if (pDialog.isShowing()) {
                                                pDialog.dismiss();
                                            }
                                            handler.sendEmptyMessage(0);
                                        }
                                    }, 2000);
                                } else  {
                                    pDialog.dismiss();
                                    lanjut();
                                }
                            }
                        } catch (Exception e) {
                            // If the reply is not the expected JSON, the raw body text is shown as
                            // the warning.
                            Pesanapp pesan=new Pesanapp();
                            pesan.Mwarning("Perhatian:",myResponse,SetAtasanMainActivity.this);
                        }
                    }
                });
            }
        });
    }
    /**
     * Confirmation dialog for the tapped row; its message is whatever onItemClick put in
     * Globaljudul just before.
     */
    public void pesan() {
        final AppController application = (AppController) getApplication();

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setMessage(application.Globaljudul);
        alertDialogBuilder.setIcon(R.drawable.ic_notif);
        alertDialogBuilder.setTitle("Perhatian");

        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Globalatasan is set as soon as Ok is pressed, before the save request starts.
                application.Globalatasan = nipposatasan;
                try {
                    simpanatasanjwt();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

            }
        });

        // Cancel only closes the dialog; nipposatasan keeps the tapped row until another row is
        // tapped.
        alertDialogBuilder.setNegativeButton("Batal", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows Globaljudul in a plain dialog whose single Ok button only closes it, with nothing
     * saved or sent.
     */
    public void pesanbiasa() {
        final AppController application = (AppController) getApplication();

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setMessage(application.Globaljudul);
        alertDialogBuilder.setIcon(R.drawable.ic_notif);
        alertDialogBuilder.setTitle("Perhatian");

        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Returning true marks the up action as handled, so the default up navigation does not also
     * run.
     */
    @Override
    public boolean onSupportNavigateUp() {
        lanjut();
        return true;
    }

    /**
     * Back always goes to the main menu through lanjut() and never just pops this screen.
     */
    @Override
    public void onBackPressed() {
        lanjut();
    }

    /**
     * The back key is handled here and not passed on, so onBackPressed does not run lanjut() a
     * second time.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starting the menu and then finishing this activity takes it off the back stack, so back from
     * the menu does not return here.
     */
    public void lanjut() {
        Intent intent = new Intent(this, MasterMenuActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * pDialog is only assigned by the two request methods, so this and hideDialog() need one of
     * them to have run first.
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
