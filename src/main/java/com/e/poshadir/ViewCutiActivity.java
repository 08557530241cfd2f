/*
 * Shows the signed-in employee's leave requests for a chosen date range, with two date pickers to
 * set the range. Pressing the process button sends the range and the employee number held on
 * AppController to the server through OkHttp. The JSON result array fills ItemListCuti, which is
 * bound to the list through a ListViewCuti adapter. Tapping a row whose approval status is "0"
 * copies its fields into the activity and asks for confirmation. Back, Up, the back key and the
 * back image all go to LaporanMainActivity and close this screen. Messages are placed in
 * AppController's Globaljudul and GlobalPesan fields before PesanActivity is started or pesan() is
 * shown.
 */
package com.e.poshadir;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class ViewCutiActivity extends AppCompatActivity {

    ListView listViewCuti;
    /**
     * txtpesannull is shown when a query result cannot be parsed and hidden after a successful
     * bind, including a bind with zero rows.
     */
    TextView txtpesannull,txttglawal,txttglakhir;
    ImageView btnback;
    Button btnproses;
    String JSON_URL="";
    /**
     * Shared by getviewcuti and the showDialog/hideDialog helpers. Each request replaces it with a
     * new dialog, and those helpers assume it has been set.
     */
    ProgressDialog pDialog;
    /**
     * Tglmulai, Tglakhir and Nipbatal, along with kdtransaksi below, are copied from the tapped
     * row in onItemClick; kdtransaksi takes the row's tanggal_pengajuan value.
     */
    String Tglmulai,Tglakhir;
    String Nipbatal,Hasilhapus;
    String kdtransaksi="";
    String deskripsi="";
    /**
     * Backing list for the list adapter. getviewcuti clears and refills it, and onItemClick
     * indexes it by tapped position; the two line up because each refill binds a new adapter over
     * this same list.
     */
    private List<ItemCuti> ItemListCuti;
    Intent intent;
    /**
     * Assigned in the date-field click listeners just before a picker opens, and read in the
     * pickers' callbacks, so a picker has to be opened through those listeners.
     */
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    HashMap<String,String> hashMaphapus = new HashMap<>();
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_cuti);
        listViewCuti=(ListView)findViewById(R.id.listViewCuti);
        txtpesannull= findViewById(R.id.txtpesannull);
        txttglawal=findViewById(R.id.txttglawal);
        btnback=findViewById(R.id.btnback);
        txttglakhir= findViewById(R.id.txttglakhir);
        btnproses=findViewById(R.id.btnproses);
        JSON_URL = getString(R.string.link_aplikasi)+"/apicuti/getviewcuti.php";
        ItemListCuti = new ArrayList<>();
        calendar = Calendar.getInstance();
        // Locale.UK fixes the digits and separators of the yyyy-MM-dd text; both range fields
        // start at today's date, so an untouched range covers a single day.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        date = dateFormat.format(calendar.getTime());
        txttglawal.setText(date);
        txttglakhir.setText(date);
        // The back image takes the same route as the system back key and Up.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanjut();
            }
        });
        txttglawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                showDateawal();
            }
        });
        txttglakhir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                showDateakhir();
            }
        });
        // Validates both fields before querying; any failed check stops here, and getviewcuti is
        // not reached.
        btnproses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController application = (AppController) getApplication();
                // Compares with the literal placeholder text, ignoring case. Because onCreate puts
                // today's date in both fields, these branches run only when a field holds exactly
                // that placeholder.
                if (txttglawal.getText().toString().equalsIgnoreCase("yyyy-mm-dd")) {
                    // The title and message are stored on the application object and PesanActivity
                    // is then started; the intent carries no extras.
                    application.Globaljudul = "Perhatian";
                    application.GlobalPesan = "Tanggal awal pengajuan belum di tentukan";
                    Intent intent = new Intent(ViewCutiActivity.this, PesanActivity.class);
                    startActivity(intent);
                } else if (txttglakhir.getText().toString().equalsIgnoreCase("yyyy-mm-dd")) {
                    application.Globaljudul = "Perhatian";
                    application.GlobalPesan = "Tanggal akhir pengajuan belum di tentukan";
                    Intent intent = new Intent(ViewCutiActivity.this, PesanActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        getviewcuti();
                    } catch (IOException e) {
                        // getviewcuti declares IOException, so it is rethrown unchecked here. The
                        // request itself runs asynchronously and reports its errors through its
                        // callback.
                        throw new RuntimeException(e);
                    }
                }
            }
        });
        listViewCuti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppController application = (AppController) getApplication();
                // position indexes ItemListCuti directly, which matches the visible rows because
                // the current adapter was built over that list.
                ItemCuti playerItem = ItemListCuti.get(position);
                Tglmulai =playerItem.getTanggal_awal();
                Tglakhir=playerItem.getTanggal_akhir();
                Nipbatal = playerItem.getNippos_pegawai();
                String stt = playerItem.getStatus_approval();
                kdtransaksi= playerItem.getTanggal_pengajuan();
                // Only rows with status_approval "0" lead to the confirmation. Any other status
                // leaves the copied fields set and does nothing more.
                if (stt.equalsIgnoreCase("0")) {
                    Konfirmasibatal();
                }

            }
        });

    }
    private void batalkan() {
        class HapusClass extends AsyncTask<String, Void, String>{

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pDialog = new ProgressDialog(ViewCutiActivity.this);
                pDialog.setCancelable(false);
                pDialog.setMessage("Proses batal...");
                showDialog();
            }

            @Override
            protected void onPostExecute(String responbatal) {
                AppController application = (AppController) getApplication();
                super.onPostExecute(responbatal);
                if (TextUtils.isEmpty(responbatal)) {
                    hideDialog();
                    application.GlobalPesan = "Time Out Koneksi Ke Server"+responbatal;
                    Intent intente = new Intent(ViewCutiActivity.this, PesanActivity.class);
                    startActivity(intente);
                } else {
                    hideDialog();
                    try {
                        JSONObject jsonPost = new JSONObject(responbatal);
                        String status = jsonPost.getString("status");
                        try {
                            deskripsi=jsonPost.getString("deskripsi");
                            if (status.equalsIgnoreCase("Gagal")) {
                                application.GlobalPesan = deskripsi;
                                Intent intente = new Intent(ViewCutiActivity.this, PesanActivity.class);
                                startActivity(intente);
                            }
                            else if (status.equalsIgnoreCase("Sukses")) {
                                application.GlobalPesan = deskripsi;
                                Intent intente = new Intent(ViewCutiActivity.this, PesanActivity.class);
                                startActivity(intente);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);
                            }
                            else if(deskripsi.equalsIgnoreCase("Data tidak ditemukan"))
                            {
                                application.GlobalPesan = deskripsi+" / Sudah dibatalkan";
                                Intent intente = new Intent(ViewCutiActivity.this, PesanActivity.class);
                                startActivity(intente);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);
                            }
                            else {
                                application.GlobalPesan = responbatal;
                                Intent intente = new Intent(ViewCutiActivity.this, PesanActivity.class);
                                startActivity(intente);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            application.GlobalPesan = deskripsi;
                            Intent intente = new Intent(ViewCutiActivity.this, PesanActivity.class);
                            startActivity(intente);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        application.GlobalPesan = "Time Out Koneksi ke Server";
                        Intent intente = new Intent(ViewCutiActivity.this, PesanActivity.class);
                        startActivity(intente);
                    }
                }
            }
            @Override
            protected String doInBackground(String... params) {
                String s = getString(R.string.link_aplikasi)+"apicuti/batalcuti.php";
                hashMaphapus.put("nippos",params[0]);
                hashMaphapus.put("tglawal", params[1]);
                hashMaphapus.put("tglakhir", params[2]);
                hashMaphapus.put("kdtransaksi", params[3]);
                return Hasilhapus;
            }
        }

        HapusClass hapusClass = new HapusClass();
        AppController application = (AppController) getApplication();
        String mnippos=Nipbatal;
        String mtglawal = Tglmulai;
        String mtglakhir=Tglakhir;
        String mkdtransaksi = kdtransaksi;
        hapusClass.execute(mnippos,mtglawal,mtglakhir,mkdtransaksi);
    }
    /**
     * Shows application.Globaljudul as the message body under a fixed title. The OK handler is
     * empty, so pressing it only closes the dialog. Callers set Globaljudul first, as
     * showDateakhir does.
     */
    public void pesan() {
        AppController application = (AppController) getApplication();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(application.Globaljudul);
        alertDialogBuilder.setIcon(R.drawable.ic_notif);
        alertDialogBuilder.setTitle("Perhatian");
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Proses opens StatuspengajuancutiMainActivity and finishes this screen, while Batal has an
     * empty handler and only closes the dialog. The row fields copied in onItemClick are not read
     * here.
     */
    private void Konfirmasibatal()
    {
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(this);
        AppController application=(AppController)getApplication();
        alertDialogBuilder.setMessage("Apakah yakin akan di batalkan?");
        alertDialogBuilder.setIcon(R.drawable.ic_user);
        alertDialogBuilder.setTitle("Konfirmasi");
        alertDialogBuilder.setPositiveButton("Proses",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intents = new Intent(ViewCutiActivity.this,StatuspengajuancutiMainActivity.class);
                startActivity(intents);
                finish();
            }
        });
        alertDialogBuilder.setNegativeButton("Batal",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog=alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Shows a progress dialog, builds the request and returns at once. enqueue runs the call on an
     * OkHttp worker thread, and both callbacks move to the UI thread before touching views,
     * ItemListCuti or pDialog.
     */
    public void getviewcuti () throws IOException {
        pDialog = new ProgressDialog(this);
        // Cancelable, so the user can dismiss the spinner; the request keeps running and its
        // callback still updates the list.
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        showDialog();
        AppController application = (AppController) getApplication();
        JSONObject objp = new JSONObject();
        try {
            // nip4 comes from the application object, and the dates are sent exactly as the text
            // fields show them. If a put throws, a toast shows the error and the request still
            // goes out with the fields set so far.
            objp.put("nip4", application.GlobalNippos);
            objp.put("tglawal",txttglawal.getText().toString());
            objp.put("tglakhir",txttglakhir.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        // the request parameters are sent as Base64-encoded JSON in the "key" query parameter
        String testValue = String.valueOf(objp);
        // Base64.DEFAULT adds padding and line breaks, and its output can contain + and /.
        // Uri.encode percent-escapes these characters so the whole key stays a single query value.
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        String URLNYA = getString(R.string.link_aplikasi)+"android/laporancuti" + "?key=" + Uri.encode(mkey);
        // Pins three SHA-256 public-key hashes to each of three hosts. OkHttp fails the TLS
        // connection to a listed host unless its certificate chain has a key matching one of that
        // host's pins, and the error reaches onFailure.
        CertificatePinner certPinner = new CertificatePinner.Builder()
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
        // Waits at most 30 s to connect, 30 s per write and 38 s per read; a timeout also reaches
        // onFailure. A new client is built for each query.
        OkHttpClient client = new OkHttpClient.Builder().certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        // The token stored on the application object is sent as a bearer token on this GET
        // request.
        String TOKEN = "Bearer " + application.TOKENLOKAL;
        Request request = new Request.Builder().url(URLNYA).header("Authorization", TOKEN).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ViewCutiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A timeout, a refused connection and a pin mismatch all end here and show
                        // the same warning. The dialog and warning are posted because this
                        // callback runs off the UI thread.
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", ViewCutiActivity.this);
                    }
                });
                // Cancels the already failed call; the UI work posted above still runs.
                call.cancel();
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read fully here, on the worker thread, before posting to the UI
                // thread. The HTTP status is not checked, so an error page's body goes to the JSON
                // parse below.
                final String myResponse = response.body().string();
                ViewCutiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both this dismiss and the hideDialog call below run; hideDialog checks
                        // isShowing, so the second call does nothing.
                        pDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(myResponse);
                            JSONArray playerArray = json.getJSONArray("result");
                            // Cleared before parsing, so a new query never appends to the rows of
                            // the previous range.
                            ItemListCuti.clear();
                            // Every field is read with getString, so a row missing any key throws
                            // and jumps to the catch, which empties the list. For example, if
                            // three rows arrive and the third lacks jenis, no rows are shown at
                            // all.
                            for (int i = 0; i < playerArray.length(); i++) {
                                JSONObject playerObject = playerArray.getJSONObject(i);
                                ItemCuti playerItem = new ItemCuti(
                                        playerObject.getString("nippos_pegawai"),
                                        playerObject.getString("tanggal_pengajuan"),
                                        playerObject.getString("tanggal_awal"),
                                        playerObject.getString("tanggal_akhir"),
                                        playerObject.getString("jenis"),
                                        playerObject.getString("deskripsi"),
                                        playerObject.getString("keterangan"),
                                        playerObject.getString("nippos_atasan"),
                                        playerObject.getString("nama_atasan"),
                                        playerObject.getString("status_approval"),
                                        playerObject.getString("deskripsi_approval")
                                );
                                ItemListCuti.add(playerItem);

                            }
                            //creating adapter object and setting it to listview
                            ListViewCuti adapter = new ListViewCuti(ItemListCuti, getApplicationContext());
                            // An empty result array still reaches this point: the list binds with
                            // zero rows and txtpesannull stays hidden.
                            listViewCuti.setAdapter(adapter);
                            hideDialog();
                            txtpesannull.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideDialog();
                            // A body that is not JSON, a missing result array or a bad row all
                            // land here. The raw response goes into the warning and an empty list
                            // is bound, so rows from an earlier query are no longer shown or
                            // tappable.
                            txtpesannull.setVisibility(View.VISIBLE);
                            Pesanapp pesan = new Pesanapp();
                            pesan.Mwarning("Perhatian:", "Data tidak ditemukan " + myResponse, ViewCutiActivity.this);
                            ItemListCuti.clear();
                            ListViewCuti adapter = new ListViewCuti(ItemListCuti, getApplicationContext());
                            listViewCuti.setAdapter(adapter);

                        }
                    }
                });

            }
        });
    }
    /**
     * Both helpers need pDialog to be set; the isShowing checks make repeated calls harmless.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Returns true to mark Up as handled once lanjut has started the next screen.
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
    /**
     * Back is routed to lanjut here, and the event is not passed to super, so onBackPressed does
     * not run lanjut a second time.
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
     * Starts LaporanMainActivity and finishes, so this screen does not stay on the back stack.
     */
    public void lanjut() {
        Intent intent = new Intent(this, LaporanMainActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * The picker opens on today's date whatever the field currently shows.
     */
    private void showDateawal() {
        final Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // getInstance keeps the current time of day, and only year, month and day are
                // replaced. monthOfYear is zero-based and the formatter adds one; for example,
                // monthOfYear 0 with dayOfMonth 5 gives a text ending in -01-05.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txttglawal.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
    private void showDateakhir() {
        final Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txttglakhir.setText(dateFormatter.format(newDate.getTime()));
                // Both fields are parsed back into dates to compare the range right after the end
                // date changes.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dateawal = sdf.parse(txttglawal.getText().toString());
                    Date dateakhir = sdf.parse(txttglakhir.getText().toString());

                    // Equal dates pass. If the start is later, for example start on day 12 with
                    // end picked on day 9, the user is warned and the end is reset to the start
                    // date.
                    if (dateawal.getTime() > dateakhir.getTime()) {
                        AppController application=(AppController)getApplication();
                        application.Globaljudul = "Tanggal Mulai Lebih Kecil dari Tanggal Akhir Silahkan Perbaiki";
                        pesan();
                        txttglakhir.setText(txttglawal.getText().toString());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
