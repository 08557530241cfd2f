/*
 * Shows one absence or leave request handed over by the list screen and lets a supervisor approve
 * or reject it. onCreate fills read-only fields from the parcelled item and reformats yyyyMMdd
 * dates to yyyy-MM-dd. It leaves approve selected, with the reject reason preset to "-". A radio
 * pair swaps between the approve button and the reject button with its reason box, and rejecting
 * needs a real reason plus a confirmation. Both paths set kondisi and then call Approval, which
 * sends the on-screen values as Base64 JSON in a pinned HTTPS GET and reports the server's status.
 * The back paths and a successful decision go through lanjut to the main menu.
 */
package com.e.poshadir;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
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

public class DetailtidakmasukActivity extends AppCompatActivity {

    HashMap<String, String> hashMapapprove = new HashMap<String, String>();
    HashMap<String, String> hashMaphitcuti = new HashMap<String, String>();
    ProgressDialog pDialog;
    /**
     * kondisi is the decision code Approval sends. The approve button sets "1" and the reject
     * button sets "4" just before the call, so it must be assigned before Approval runs.
     */
    String momen,HasilApprove,tgla,tglb,kd,momenStringsisa,momenStringverifikasi,Hasilhitcuti,Hasilverifikasi,kondisi;

    String[] ArraySplitA,kodecuti;
    /**
     * deskripsi starts empty and keeps the last server message. If a later reply lacks that key,
     * the warning shows the earlier value.
     */
    String nip,kodeckap = "1",kodetransaksi,deskripsi = "",Hasilsisa;
    String[] ArraySplitsisa,ArraySplitverifikasi;
    String kdtransaksi;
    HashMap<String, String> hashMapverifikasi = new HashMap<String, String>();
    HashMap<String, String> hashMapsisa = new HashMap<String, String>();

    LinearLayout btnapprove,btntolak;
    EditText txtnama,txtnippos,txtjumlahcuti,txtsisacuti,txtjeniscuti,txtalamat,txtalasanditolak;
    LinearLayout Linsisa;
    RadioButton rdsetuju,rdtolak;
    TextInputLayout txtinputkettolak;
    ImageView btnback;


    TextView txtawal,txtakhir;
    /**
     * dateFormatter is only created by the click handlers right before a picker opens, and the
     * picker callbacks read it, so it must be set before a date is chosen.
     */
    SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    DateTimeFormatter dtf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_detailtidakmasuk);

        // The item comes from the list screen's intent extra. Without it, playerItem is null and
        // the getter calls below throw.
        TidakHadirItem playerItem = getIntent().getParcelableExtra(ListTidakHadirActivity.EXTRA_PLAYER);

        txtnama = (EditText) findViewById(R.id.txtnama);
        txtnippos = (EditText) findViewById(R.id.txtnippos);
        txtawal = (TextView) findViewById(R.id.txtawal);
        txtakhir = (TextView) findViewById(R.id.txtakhir);
        btnapprove = (LinearLayout) findViewById(R.id.btnapprove);
        btntolak = (LinearLayout) findViewById(R.id.btntolak);
        txtjumlahcuti = (EditText) findViewById(R.id.txtjumlahcuti);
        txtsisacuti = (EditText) findViewById(R.id.txtsisacuti);
        txtjeniscuti = (EditText) findViewById(R.id.txtjeniscuti);
        txtinputkettolak = (TextInputLayout) findViewById(R.id.txtinputketerangantolak);
        txtalamat = (EditText) findViewById(R.id.txtalamat);
        Linsisa = (LinearLayout) findViewById(R.id.Linsisa);
        rdsetuju = (RadioButton) findViewById(R.id.radioapprove);
        rdtolak = (RadioButton) findViewById(R.id.radiobatal);
        txtalasanditolak = (EditText) findViewById(R.id.txtketerangantolak);

        // The dates, day count, address, name and staff id fields are disabled, so Approval
        // normally sends the values taken from the item.
        txtawal.setEnabled(false);
        btnback = (ImageView) findViewById(R.id.btnback);
        txtakhir.setEnabled(false);
        txtjumlahcuti.setEnabled(false);
        txtalamat.setEnabled(false);

        txtnama.setText(playerItem.getNama());
        txtnippos.setText(playerItem.getnippos());
        // The day count is shown as received and later sent unchanged as jumlahhari.
        txtjumlahcuti.setText(playerItem.getJumlah_hari());
        // kodetransaksi is what Approval sends as kodecuti; kdtransaksi below receives the same
        // id.
        kodetransaksi = playerItem.getIdtrx();

        String strCurrentDateawal = playerItem.getTanggal_mulai();
        // A date that is not a real yyyyMMdd calendar date fails to parse and is shown raw.
        SimpleDateFormat formatawal = new SimpleDateFormat("yyyyMMdd");
        // With lenient parsing off, an out-of-range part such as month 13 is rejected instead of
        // being rolled into the next year.
        formatawal.setLenient(false);
        Date newDateawal = null;
        try {
            newDateawal = formatawal.parse(strCurrentDateawal);
        } catch (ParseException e1) {
            // When parsing fails, the raw text is shown, and newDateawal stays null so the reformat
            // below is skipped.
            txtawal.setText(playerItem.getTanggal_mulai());
        }

        String strCurrentDateakhir = playerItem.getTanggal_selesai();
        SimpleDateFormat formatakhir = new SimpleDateFormat("yyyyMMdd");
        Date newDateakhir = null;
        try {
            // The end date also goes through formatawal, the strict parser, so the same rejection
            // rule applies to it.
            newDateakhir = formatawal.parse(strCurrentDateakhir);
        } catch (ParseException e1) {
            txtakhir.setText(playerItem.getTanggal_selesai());
        }

        // dates that could not be parsed keep the raw text set above
        SimpleDateFormat formatawal1 = new SimpleDateFormat("yyyy-MM-dd");
        // Only a successfully parsed date is rewritten with dashes; the year, month and day keep
        // their order.
        if (newDateawal != null) {
            String dateawal = formatawal1.format(newDateawal);
            txtawal.setText(dateawal);
        }
        SimpleDateFormat formatakhir1 = new SimpleDateFormat("yyyy-MM-dd");
        if (newDateakhir != null) {
            String dateakhir = formatakhir1.format(newDateakhir);
            txtakhir.setText(dateakhir);
        }

        txtalamat.setText(playerItem.getAlamatcuti());
        txtjeniscuti.setText(playerItem.getJenis_cuti());
        txtnama.setEnabled(false);
        txtnippos.setEnabled(false);
        txtsisacuti.setEnabled(false);
        // The remaining-leave row is hidden, and txtsisacuti is never given a value on this
        // screen.
        Linsisa.setVisibility(View.GONE);

        kdtransaksi = playerItem.getIdtrx();

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                lanjut();
            }
        });
        txtawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The formatter is created before the picker opens because onDateSet formats the
                // chosen day with it.
                dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                showDateawal();

            }
        });
        txtakhir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                showDateakhir();
            }
        });

        btnapprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Approving calls Approval directly with no confirmation. The hidden reason box
                // normally still holds "-", which is sent as alasan.
                kondisi="1";
                try {
                    Approval();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

        });

        btntolak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                kondisi="4";
                // An empty reason and the preset "-" both count as no reason. Globaljudul is set
                // first because pesana reads it, and the warning only closes, so the user stays
                // here to type a reason.
                if (TextUtils.isEmpty(txtalasanditolak.getText().toString())) {
                    AppController application = ((AppController) getApplication());
                    application.Globaljudul="Alasan ditolak wajib di isi";
                    pesana();
                    return;
                }else if(txtalasanditolak.getText().toString().equalsIgnoreCase("-")){
                    AppController application = ((AppController) getApplication());
                    application.Globaljudul="Alasan ditolak wajib di isi";
                    pesana();
                    return;
                }else{
                    // A real reason still has to be confirmed in KonfirmasiTolak before Approval
                    // runs.
                    KonfirmasiTolak();
                }

            }
        });



        // The screen starts in approve mode: the reject views are hidden and the reason is preset
        // to "-", so an approval sends that placeholder rather than an empty string.
        rdsetuju.setChecked(true);

        txtalasanditolak.setVisibility(View.GONE);
        btntolak.setVisibility(View.GONE);
        txtinputkettolak.setVisibility(View.GONE);
        txtalasanditolak.setText("-");
    }


    /**
     * Handles both radio buttons, keeping them exclusive by hand and swapping which action button
     * and reason box are visible.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radioapprove:
                // Without braces, only the setChecked call depends on checked; the visibility
                // changes below run on every click.
                if (checked)
                    rdtolak.setChecked(false);
                txtalasanditolak.setVisibility(View.GONE);
                // Switching back to approve resets the reason to "-" and discards any typed text.
                txtalasanditolak.setText("-");
                btnapprove.setVisibility(View.VISIBLE);
                txtinputkettolak.setVisibility(View.GONE);
                btntolak.setVisibility(View.GONE);
                break;
            case R.id.radiobatal:
                if (checked)
                    rdsetuju.setChecked(false);
                // The reason is not cleared here, so "-" stays until the user replaces it, and the
                // reject button refuses it until then.
                txtalasanditolak.setVisibility(View.VISIBLE);
                btntolak.setVisibility(View.VISIBLE);
                btnapprove.setVisibility(View.GONE);
                txtinputkettolak.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Asks the user to confirm the rejection by staff name. Ya runs Approval with kondisi already
     * "4"; Tidak finishes this screen without opening the menu.
     */
    private void KonfirmasiTolak(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        AppController application = ((AppController) getApplication());
        alertDialogBuilder.setMessage("Apakah Anda Yakin akan Menolak Atas nama "+txtnama.getText().toString());
        alertDialogBuilder.setPositiveButton("Ya",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        try {
                            Approval();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton("Tidak",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Sends the current decision to the server and reports the outcome. It reads the on-screen
     * fields, kondisi and kodetransaksi, so callers set kondisi first. The request runs on an
     * OkHttp background thread, and every UI step is posted back with runOnUiThread.
     */
    public void Approval() throws IOException {


        // Each call creates a new progress dialog in pDialog; showDialog and hideDialog use this
        // field, so they need Approval to have run first.
        pDialog = new ProgressDialog(DetailtidakmasukActivity.this);
        // The dialog cannot be cancelled, so the same decision is not sent again while the call
        // runs.
        pDialog.setCancelable(false);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("Proses Validasi Cuti");
        pDialog.show();

        AppController application = ((AppController) getApplication());
        // The dates are sent as shown: yyyy-MM-dd after a successful parse, otherwise the raw item
        // text.
        String mtglawal = txtawal.getText().toString();
        String mtglakhir = txtakhir.getText().toString();
        String mjumlahhari = txtjumlahcuti.getText().toString();
        String malasan = txtalasanditolak.getText().toString();
        String mnipposstaff = txtnippos.getText().toString();
        String mkondisi = kondisi;
        // The supervisor id comes from app-wide state and is sent twice, as identitas and as
        // nipposatasan.
        String mnipposatasan = application.GlobalNippos;
        String mkodecuti = kodetransaksi;


        JSONObject obj = new JSONObject();
        try {
            obj.put("identitas", application.GlobalNippos);
            obj.put("tglawal", mtglawal);
            obj.put("tglakhir", mtglakhir);
            obj.put("jumlahhari", mjumlahhari);
            obj.put("alasan", malasan);
            obj.put("nip4", mnipposstaff);
            obj.put("kondisi", mkondisi);
            obj.put("nipposatasan", mnipposatasan);
            obj.put("kodecuti", mkodecuti);
            obj.put("keyapi", application.XPOSSIMSDM);
        } catch (JSONException e) {
            // If a put fails, the error is toasted, but the request is still sent with the fields
            // added so far.
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String testValue = (String.valueOf(obj));
        // Base64.DEFAULT adds line breaks and may add '+', '/' and '=', so the result is
        // URL-encoded for the query string.
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT wraps its output every 76 characters, so a JSON text longer than 57 bytes
        // gives a key with at least one line break, which Uri.encode escapes.
        final String mkey = new String(encodeValue);
        // The server base address comes from a string resource, and the encoded JSON is the only
        // query parameter.
        final String URLNYA = getString(R.string.link_aplikasi) +"android/approvecuti?key="+Uri.encode(mkey);

        // Each of the three hosts accepts the same three public-key pins. A TLS connection to one
        // of them fails unless a certificate in its chain matches one of those pins; hosts not
        // listed are not pinned.
        final CertificatePinner certPinner = new CertificatePinner.Builder()//membuat constraint
                // untuk session ssl dan chiper
                .add("app2.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("app.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("appdev.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();

        // Connecting and writing may each take up to 30 seconds and reading up to 38; any expiry
        // ends in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)// set timeout koneksi
                .build();


        // The bearer token comes from app-wide state, and with no body given the request is a GET.
        String TOKEN = "Bearer "+application.TOKENLOKAL;
        final Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        // enqueue returns at once, and the callbacks below run on a background thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onFailure covers every transport error, including a pin mismatch or a
                        // refused connection, yet always shows the time-out warning.
                        pDialog.dismiss();
                        Pesanapp pesan;
                        pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", DetailtidakmasukActivity.this  );
                    }
                });

                call.cancel();

            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() performs network
                // reads; only the text is passed to the UI runnable.
                final String myResponse = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            // A body that is not JSON or has no status goes to the outer catch,
                            // which opens PesanActivity with the error.
                            JSONObject jsonPost = new JSONObject(myResponse);
                            String status = jsonPost.getString("status");

                            try {
                                deskripsi = jsonPost.getString("deskripsi");
                                // Status is compared ignoring case: Gagal and any unknown status
                                // show a warning, and only Sukses moves on.
                                if (status.equalsIgnoreCase("Gagal")) {
                                    Pesanapp pesan;
                                    pesan = new Pesanapp();
                                    pesan.Mwarning("Perhatian:", deskripsi, DetailtidakmasukActivity.this);
                                } else if (status.equalsIgnoreCase("Sukses")) {
                                    Pesanapp pesan;
                                    pesan = new Pesanapp();
                                    pesan.Mpositive("Sukses:", deskripsi, DetailtidakmasukActivity.this  );

                                    // After a success the message stays up for 2500 ms, then
                                    // lanjut leaves for the menu; the Handler posts on this UI
                                    // thread's looper.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            lanjut();
                                        }
                                    }, 2500);

                                } else {
                                    Pesanapp pesan;
                                    pesan = new Pesanapp();
                                    pesan.Mwarning("Perhatian:",  deskripsi  , DetailtidakmasukActivity.this );
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A missing deskripsi lands here, so the warning shows the earlier
                                // deskripsi value followed by the exception text.
                                Pesanapp pesan;
                                pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", deskripsi  +" "+e, DetailtidakmasukActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // pDialog was already dismissed above, so the isShowing check in
                            // hideDialog makes this call do nothing.
                            hideDialog();
                            AppController application1 = ((AppController) getApplication());
                            // The error text is stored in app-wide state, and PesanActivity is
                            // opened on top without finishing this screen.
                            application1.GlobalPesan = "Error :  "+ e;
                            Intent intente = new Intent(DetailtidakmasukActivity.this, PesanActivity.class);
                            startActivity(intente);
                        }

                    }
                });

            }
        });

    }



    //PERHATIAN
    public void pesan(){
        // Shows Globaljudul as a warning; Ok opens the main menu without finishing this screen.
        AppController application = ((AppController) getApplication());
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(application.Globaljudul);
        alertDialogBuilder.setIcon(R.drawable.ic_notif);
        alertDialogBuilder.setTitle("Perhatian");
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Intent intent = new Intent(DetailtidakmasukActivity.this, MasterMenuActivity.class);
                        startActivity(intent);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }

    public void pesana(){
        // Shows the same warning as pesan, but Ok only closes the dialog, which lets the reject
        // checks keep the user here to fix the reason.
        AppController application = ((AppController) getApplication());
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(application.Globaljudul);
        alertDialogBuilder.setIcon(R.drawable.ic_notif);
        alertDialogBuilder.setTitle("Perhatian");
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.show();
    }

    private void showDialog() {
        // Shows the progress dialog only if it is hidden; pDialog must already exist from
        // Approval.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDateawal() {
        // Opens a picker at today's date and writes the chosen day into txtawal using
        // dateFormatter, which the click handler must have set.
        final Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar's month, so it is passed to set
                // unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                txtawal.setText(dateFormatter.format(newDate.getTime()));


            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
    private void showDateakhir() {
        // Works like showDateawal, but the chosen day goes into txtakhir.
        final Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txtakhir.setText(dateFormatter.format(newDate.getTime()));


            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    // tombol back bar
    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up navigation as handled once lanjut has run.
        lanjut();
        return true;
    }

    // tombol back hp
    @Override
    public void onBackPressed() {
        // Instead of the default behaviour, which would only finish this screen, back goes to the
        // menu.
        lanjut();
    }
    // tombol back hp
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super, so onBackPressed does not run lanjut() a second
        // time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            lanjut();
            return true;

        }

        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void lanjut(){
        // Opens the main menu and finishes this screen so it does not remain in the back stack;
        // the back paths and a successful decision all end here.
        Intent intent = new Intent(DetailtidakmasukActivity.this, MasterMenuActivity.class);
        startActivity(intent);
        finish();
    }

}
