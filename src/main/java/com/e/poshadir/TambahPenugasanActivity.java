/*
 * Builds an assignment for one staff member and sends it to the server. The staff and the
 * assignment type are read from AppController search fields in onCreate, the description is typed
 * in, and the start and end dates come from date pickers. A CountDownTimer checks the form every
 * second and enables each field once the one before it holds text. The send button first shows a
 * short progress dialog, then kirimpenugasan packs the form into Base64 JSON and sends it as a GET
 * query with a bearer token over a pinned OkHttp client. The server's reply is shown through
 * pesan, which reads AppController.Globaljudul, and back, up and the back key all go to the main
 * menu through lanjut.
 */
package com.e.poshadir;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TambahPenugasanActivity extends AppCompatActivity {
    String Hasilkirim;
    ProgressDialog pDialog;
    TextView txtstaf,txttglawal,txttglakhir,txtjenispenugasan;
    EditText txtdeskripsi;
    HashMap<String, String> hashMapkirim = new HashMap<>();
    /**
     * Holds the messages value of the last parsed server reply; it is compared with "sukses" to
     * choose the success path.
     */
    String messages = "";
    ImageView btnback;
    /**
     * Shared by both date pickers; each show method replaces it with a new dialog.
     */
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    LinearLayout btnkirim;
    CountDownTimer timer;
    ProgressDialog prosesd;
    /**
     * Captured in onCreate and used as the earliest date both pickers allow, so days before the
     * screen was opened cannot be chosen.
     */
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_penugasan);
        txtstaf = (TextView) findViewById(R.id.txtstaf);
        btnback = (ImageView) findViewById(R.id.btnback);
        txtdeskripsi = (EditText) findViewById(R.id.txtdeskripsi);
        txttglawal = (TextView) findViewById(R.id.txttglmulai);
        txttglakhir = (TextView) findViewById(R.id.txttglakhir);
        btnkirim = (LinearLayout) findViewById(R.id.btnkirim);
        txtjenispenugasan = (TextView) findViewById(R.id.txtjenispenugasan);
        final AppController application = ((AppController) getApplication());

        // Both texts join a code and a name with "|", and kirimpenugasan later keeps only the part
        // before the "|". With nothing selected in AppController the text is just "|", which is
        // cleared below.
        txtstaf.setText(application.CariNippos + "|" + application.CariNama);
        txtjenispenugasan.setText(application.Carikode + "|" + application.Carideskripsi);
        if (txtstaf.getText().toString().equalsIgnoreCase("|")){
            txtstaf.setText("");
        }
        // A text of "|-", an empty code with "-" as the name, also counts as no staff selected.
        if (txtstaf.getText().toString().equalsIgnoreCase("|-")){
            txtstaf.setText("");
        }
        if (txtjenispenugasan.getText().toString().equalsIgnoreCase("|")){
            txtjenispenugasan.setText("");
        }

        // Only the staff field starts enabled; the timer enables the rest as the form fills, and
        // the send button stays off until the end date has text.
        txtstaf.setEnabled(true);
        txtjenispenugasan.setEnabled(false);
        txtdeskripsi.setEnabled(false);
        txttglawal.setEnabled(false);
        txttglakhir.setEnabled(false);
        btnkirim.setEnabled(false);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               lanjut();
            }
        });

        // Unlocks the form fields step by step as earlier ones are filled in
        timer=new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer ticks 300 times, once a second for 300000 ms, and onFinish is empty,
                // so the fields are unlocked by these checks only during the first five minutes.
                // Green marks the next field to fill, and white marks a filled one.
                if (TextUtils.isEmpty(txtstaf.getText().toString())) {
                    txtstaf.setBackgroundColor(Color.parseColor("#77DB8F"));
                    txtjenispenugasan.setEnabled(false);
                }
                if (!TextUtils.isEmpty(txtstaf.getText().toString())) {
                    txtjenispenugasan.setEnabled(true);
                    txtstaf.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    txtjenispenugasan.setBackgroundColor(Color.parseColor("#77DB8F"));
                }

                if (!TextUtils.isEmpty(txtjenispenugasan.getText().toString())) {
                    txtdeskripsi.setEnabled(true);
                    txtjenispenugasan.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    txtdeskripsi.setBackgroundColor(Color.parseColor("#77DB8F"));
                    txtdeskripsi.setEnabled(true);
                }

                // A description enables both date fields at once, but only the start date is
                // marked green.
                if (!TextUtils.isEmpty(txtdeskripsi.getText().toString())) {
                    txttglakhir.setEnabled(true);
                    txttglawal.setEnabled(true);
                    txtdeskripsi.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    txttglawal.setBackgroundColor(Color.parseColor("#77DB8F"));
                }

                // Only the type field is ever disabled again in this method; no branch here turns
                // the send button back off once it is enabled.
                if (!TextUtils.isEmpty(txttglakhir.getText().toString())) {
                    btnkirim.setEnabled(true);
                    txttglawal.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    txtdeskripsi.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
        calendar = Calendar.getInstance();
        txttglawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The formatter is set here rather than in onCreate. The picker callbacks format
                // with it, so it must exist before the dialog opens.
                dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                showDateawal();
            }
        });

        txttglakhir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                showDateakhir();
            }
        });
        btnkirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, and only the first missing field is reported. The staff
                // check looks for an empty text, because onCreate already turned "|" into an
                // empty string.
                if (TextUtils.isEmpty(txtstaf.getText().toString())){
                    application.Globaljudul = "Karyawan Blm Di tentukan";
                    pesan();
                }else if (TextUtils.isEmpty(txtdeskripsi.getText().toString())){
                    application.Globaljudul = "Deskripsi masih kosong";
                    pesan();
                }else if (TextUtils.isEmpty(txttglawal.getText().toString())){
                    application.Globaljudul = "Tanggal Mulai masih kosong";
                    pesan();
                }else if (TextUtils.isEmpty(txttglakhir.getText().toString())){
                    application.Globaljudul = "Tanggal Berakhir masih kosong";
                    pesan();
                }else {
                    // All checks passed. A dialog that cannot be cancelled shows for 1300 ms and
                    // is then dismissed. After that, kirimpenugasan runs on the main thread and
                    // shows its own cancelable dialog while the request is in flight.
                    prosesd = new ProgressDialog(TambahPenugasanActivity.this);
                    prosesd.setCancelable(false);
                    prosesd.setIndeterminate(true);
                    prosesd.setTitle("Mohon Tunggu");
                    prosesd.setMessage("mengirim Penugasan");
                    prosesd.setProgress(0);
                    prosesd.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                prosesd.dismiss();
                                kirimpenugasan();

                            } catch (IOException e) {
                                // kirimpenugasan declares IOException, so here it is rethrown as
                                // an unchecked exception.
                                throw new RuntimeException(e);
                            }
                        }
                    }, 1300);
               }



            }
        });

        txtstaf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is finished rather than kept on the back stack. A new instance
                // fills the staff and type text again from the AppController fields in onCreate.
                Intent intent = new Intent(TambahPenugasanActivity.this, CariStafActivity.class);
                startActivity(intent);
                finish();
            }
        });

        txtjenispenugasan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TambahPenugasanActivity.this, CariPenugasanActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }



    /**
     * Builds the request from the current form text and sends it asynchronously. It returns right
     * after enqueueing, and the reply is handled on the UI thread by the callback.
     */
    public void kirimpenugasan() throws IOException {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("Mengirim penugasan");
        pDialog.show();
        final AppController application = ((AppController) getApplication());
        // Splitting on an escaped "|" keeps the code part: "12345|Some Name" gives "12345" as
        // nip4, and the type text likewise gives its code as jenispenugasan.
        String[] pisahstaf = txtstaf.getText().toString().split("\\|");
        String[] pisahjenis = txtjenispenugasan.getText().toString().split("\\|");
        String mnippos = "";
        String mlingkup = "";
        String mtujuan = "";
        String mtujuanpenugasan = "";
        String mjenis = "";
        String mdeskripsi = "";
        String mtglawal = "";
        String mtglakhir = "";

        mnippos = pisahstaf[0];
        // The scope code and the destination office are fixed values, and the description text
        // fills both tujuanpenugasan and deskripsi.
        mlingkup = "1";
        mtujuan = "-";
        mtujuanpenugasan = txtdeskripsi.getText().toString();
        mjenis = pisahjenis[0];
        mdeskripsi = txtdeskripsi.getText().toString();
        mtglawal = txttglawal.getText().toString();
        mtglakhir = txttglakhir.getText().toString();

        JSONObject obj = new JSONObject();
        try {
            obj.put("identitas",  application.GlobalNippos);
            obj.put("nip4", mnippos);
            obj.put("kodelingkup",mlingkup);
            obj.put("tujuankantor", mtujuan);
            obj.put("tujuanpenugasan", mtujuanpenugasan);
            obj.put("jenispenugasan", mjenis);
            obj.put("deskripsi", mdeskripsi);
            obj.put("tglawal",mtglawal);
            obj.put("tglakhir",mtglakhir);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        // The nine-field JSON object is Base64-encoded and passed, URL-encoded, as the key query
        // parameter. For example, {"a":"b"} becomes eyJhIjoiYiJ9.
        String testValue = String.valueOf(obj);
        // Base64.DEFAULT wraps long output with newlines and uses "+" and "/". Uri.encode escapes
        // the whole key so it travels as one query value.
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkeykp = new String(encodeValue);
        String URLNYA = getString(R.string.link_aplikasi) + "android/kirimpenugasan?key=" + Uri.encode(mkeykp);

        // Each of the three hosts has three SHA-256 public key pins. OkHttp refuses the TLS
        // connection unless the server chain matches at least one pin for that host, and hosts not
        // listed here are not pinned.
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
        // Connect and write may each take up to 30 seconds and a read up to 38; going past any of
        // them ends in onFailure.
        final OkHttpClient client = new OkHttpClient.Builder().certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        // The stored local token goes in a Bearer Authorization header, and the request is a GET
        // because no body is set.
        String TOKEN = "Bearer " + application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TambahPenugasanActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan =  new Pesanapp();
                        pesan.Mwarning("Perhatian:","Time Out Koneksi :",TambahPenugasanActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, because string() does blocking I/O;
                // only the resulting text is passed into the UI runnable.
                final String myResponse = response.body().string();

                TambahPenugasanActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            // The reply nests JSON: result.messages is the status, and result.data
                            // is itself a JSON string whose result.responapi holds the text shown
                            // to the user.
                            JSONObject objimage = new JSONObject(myResponse);
                            JSONObject dataArray = objimage.getJSONObject("result");
                            messages = dataArray.getString("messages");
                            String dataapi = dataArray.getString("data");

                            JSONObject objdb = new JSONObject(dataapi);
                            JSONObject Jobjdb = objdb.getJSONObject("result");
                            String ResponAPI = Jobjdb.getString("responapi");
                            // An empty responapi is treated as a time-out whatever messages says,
                            // because it is checked before the status.
                            if (TextUtils.isEmpty(ResponAPI)) {
                                Toast.makeText(TambahPenugasanActivity.this, "TIME OUT Silahkan Coba kembali", Toast.LENGTH_LONG).show();
                            } else if (messages.equalsIgnoreCase("sukses")) {
                                application.Globaljudul = ResponAPI;
                                pesan();
                                txtstaf.setText("");
                                txtstaf.setBackgroundColor(Color.parseColor("#77DB8F"));
                                txtdeskripsi.setText("");
                                txttglawal.setText("");
                                txttglakhir.setText("");
                                txtjenispenugasan.setText("");
                                application.CariNama = "";
                                application.CariNippos = "";
                                application.Carikodelingkup = "";
                                application.Cariketeranganlingkup = "";
                                application.Carideskripsi = "";
                                application.Carikode = "";
                                application.Carinopen = "";
                                application.Caritujuanpenugasan = "";
                                txtstaf.requestFocus();
                                txtdeskripsi.setEnabled(false);
                            } else {
                                application.Globaljudul = ResponAPI;
                                pesan();
                            }


                        } catch (JSONException e) {
                            Pesanapp pesan =  new Pesanapp();
                            pesan.Mwarning("Perhatian:",myResponse,TambahPenugasanActivity.this);
                        }

                    }
                });
            }
        });
    }

    /**
     * Callers must set Globaljudul first, because the dialog shows whatever text it holds. The Ok
     * button only closes the dialog.
     */
    public void pesan() {
        final AppController application = ((AppController) getApplication());
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(application.Globaljudul);
        alertDialogBuilder.setIcon(R.drawable.ic_notif);
        alertDialogBuilder.setTitle("Perhatian");
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Picking a start date also sets the end date to the same day, so after this picker the end is
     * never before the start.
     */
    private void showDateawal() {
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txttglawal.setText(dateFormatter.format(newDate.getTime()));
                txttglakhir.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * After the end date is set, both texts are parsed back. If the start is later, for example
     * three days after the chosen end, the user is warned and the end is reset to the start. With
     * no start date yet, parsing fails, the ParseException is only printed and the chosen end
     * stays.
     */
    private void showDateakhir() {
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txttglakhir.setText(dateFormatter.format(newDate.getTime()));
                // Uses the same yyyy-MM-dd pattern as dateFormatter, so the texts it wrote parse
                // back to the same day.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dateawal =  format.parse(txttglawal.getText().toString());
                    Date dateakhir =  format.parse(txttglakhir.getText().toString());
                    if (dateawal.getTime() > dateakhir.getTime() ){
                        AppController application = ((AppController) getApplication());
                        application.Globaljudul = "Tanggal Mulai Lebih Kecil dari Tanggal Akhir Silahkan Perbaiki";
                        pesan();
                        txttglakhir.setText(txttglawal.getText().toString());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns true to mark up navigation as handled, since lanjut has already finished the
        // activity.
        lanjut();
        return true;
    }

    @Override
    public void onBackPressed() {
        lanjut();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the menu, and is not passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            lanjut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so onTick no longer touches this activity's views after it is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Opens the main menu and finishes this activity, which drops the form from the back stack.
     */
    public void lanjut(){
        Intent intent = new Intent(this, MasterMenuActivity.class);
        startActivity(intent);
        finish();
    }
}
