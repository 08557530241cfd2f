/*
 * Lets the user search offices by keyword and pick one for TambahPenugasanActivity. Tapping the
 * icon inside the text field posts the keyword to getkantor.php. The reply's "result" array is
 * parsed into PlayerCariKantor items shown in the list, and tapping an item stores its number and
 * name in AppController.Carinopen. A pick, the back key, the Up button and the back icon all open
 * TambahPenugasanActivity and finish this screen, so it returns no result directly.
 */
package com.e.poshadir;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CariKantorActivity extends AppCompatActivity {

    ImageView btnback;
    EditText txtnopen;
    ListView listViewcarikantor;

    /**
     * Full endpoint, built in onCreate from the link_aplikasi string resource with "getkantor.php"
     * appended.
     */
    String JSON_URL = "";
    /**
     * Backs the list adapter; item clicks index into it by position, so it is refilled only
     * together with a new adapter in onResponse.
     */
    private List<PlayerCariKantor> playerItemListcarikantor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cari_kantor);
        btnback = (ImageView) findViewById(R.id.btnback);
        txtnopen = (EditText) findViewById(R.id.txtnopenc);
        listViewcarikantor = (ListView) findViewById(R.id.ListviewCariKantor);
        JSON_URL = getString(R.string.link_aplikasi)+ "getkantor.php";
        playerItemListcarikantor = new ArrayList<>();

        txtnopen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // tap on the right-hand drawable starts the search
                    if (event.getRawX() >= (txtnopen.getRight() - txtnopen.getCompoundDrawables()[2].getBounds().width())) {
                        // An empty keyword sends no request; instead it puts a warning title and
                        // message in AppController and opens PesanActivity to show them.
                        if (TextUtils.isEmpty(txtnopen.getText().toString())) {
                            AppController application = (AppController) getApplication();
                            application.Globaljudul = "Warning";
                            application.GlobalPesan = "Silahkan lakukan pencarian";
                            Intent intent = new Intent(CariKantorActivity.this, PesanActivity.class);
                            startActivity(intent);
                        } else {
                            getkantor();
                        }
                        // Returning false leaves the event to the EditText, so it still takes
                        // focus and places the cursor as usual.
                        return false;
                    }
                }
                return false;
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanjut();
            }
        });

        listViewcarikantor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PlayerCariKantor playerItem = playerItemListcarikantor.get(position);
                AppController application = (AppController) getApplication();

                // Stores the pick as "nopen|namakantor"; for example, nopen "A1" and name "Kantor
                // B" give "A1|Kantor B" for the next screen to read.
                application.Carinopen = playerItem.getNopen()+"|"+playerItem.getNamakantor();

                Intent intent = new Intent(CariKantorActivity.this, TambahPenugasanActivity.class);
                startActivity(intent);
                // Finishing keeps this search screen off the back stack after a pick.
                finish();

            }
        });

    }

    private void getkantor() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Each response replaces the previous results. If parsing fails midway,
                        // the list is emptied and the reply is shown in a toast.
                        playerItemListcarikantor.clear();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Expects an object with a "result" array whose items each have
                            // "nopen", "namakantor" and "alamat". A missing key throws
                            // JSONException.
                            JSONArray playerArray = obj.getJSONArray("result");
                            for (int i = 0; i < playerArray.length(); i++) {
                                JSONObject playerObject = playerArray.getJSONObject(i);
                                PlayerCariKantor playerItem = new PlayerCariKantor(
                                        playerObject.getString("nopen"),
                                        playerObject.getString("namakantor"),
                                        playerObject.getString("alamat")
                                );
                                playerItemListcarikantor.add(playerItem);
                            }
                            // Each response gets a new adapter over the same list instance that
                            // the item click reads.
                            ListviewCariKantor adapter = new ListviewCariKantor(playerItemListcarikantor, getApplicationContext());
                            listViewcarikantor.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listViewcarikantor.setAdapter(null);
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {//FAIL
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs for every VolleyError, showing this message and sounding
                        // ToneGenerator tone 92 at volume 100 on the alarm stream for 2000 ms.
                        Toast.makeText(getApplicationContext(), "Time Out Try Again", Toast.LENGTH_SHORT).show();
                        ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
                        toneG.startTone(92,2000);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                AppController application = (AppController) getApplication();
                final String keyword = txtnopen.getText().toString();

                Map<String, String> params = new HashMap<>();
                params.put("keyword", keyword);

                return params;
            }
        };

        // Every search goes through the shared AppController queue.
        ((AppController) getApplication()).addToRequestQueue(stringRequest);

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

    /**
     * Catches the back key before onBackPressed and returns true to consume it, so back always
     * goes through lanjut.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts TambahPenugasanActivity anew and finishes this screen; Carinopen is left unchanged,
     * so leaving without a pick keeps any earlier choice.
     */
    public void lanjut(){
        Intent intent = new Intent(CariKantorActivity.this, TambahPenugasanActivity.class);
        startActivity(intent);
        finish();
    }
}
