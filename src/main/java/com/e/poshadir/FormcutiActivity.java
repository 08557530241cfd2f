/*
 * Drives a leave-request form: on start it fills the leave-type spinner and looks up the
 * supervisor, choosing a type asks the server which form sections to show, and picking an end date
 * asks for a working-day count. The send button checks the fields and submits them. Each server
 * call packs its parameters into a JSON object, Base64-encodes it, URL-encodes it into a single
 * key query parameter, and sends it over OkHttp with a bearer token from AppController. Replies
 * arrive on a background thread and are moved to the UI thread before any view is touched. The
 * handlers share state through fields such as Kodekirim, kodealasan, Desk, deskripsi and Bulana:
 * one reply sets them and a later request reads them. Every back path ends in lanjut, which opens
 * MasterMenuActivity and finishes this screen.
 */
package com.e.poshadir;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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

public class FormcutiActivity extends AppCompatActivity  {
    Spinner spinnerpengajuan;
    String HasilParam,Hasilatasan;
    Spinner Spinnertahun;
    LinearLayout linalasan,lintahun,linbulan,linlampiran,linsisacuti,Lintgl;
    AdapterItemspinner adapterItemspinner;
    AdapterItemspinneralasan AdapterItemspinneralasan;
    Spinner spinneralasan;
    EditText txtketerangan,txtalamat,txtbln;
    /**
     * Bulana holds the month string from the last day-count reply and starts at "0". Hasilhitcuti
     * and Hasilsimpan are not assigned in the code shown.
     */
    String Hasilhitcuti,Hasilsimpan,Bulana="0";
    ProgressDialog progressDialog;
    private ArrayList<String> arrayListcaptionalasan;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    private SimpleDateFormat dateFormat, dateFormata;
    private Calendar calendar;
    TextView txttglawal, txttglakhir ,txtatasana, txtjumlahcuti,txtsisacuti;
    String date,datea;
    ImageView btnback;
    LinearLayout btnkirim,btnambilphoto;
    ProgressDialog pDialog;
    ImageView viewphoto;
    Bitmap bitmap;
    String URL_SPINNER="";
    /**
     * The spinner adapter holds this same list object. GetSpPengajuan must clear and refill it in
     * place and then notify the adapter; assigning a new list would leave the spinner showing the
     * old one.
     */
    List<Dataitemspinner> listStatuspengajuan = new ArrayList<>();
    String Hasiljamkerja;
    HashMap<String, String> hashMapjamkerja = new HashMap<String, String>();
    String URL_SPINNER_ALASAN="";
    /**
     * The reason spinner's adapter holds this list in the same way. callDataSpinneralasan clears
     * and refills it.
     */
    List<Dataitemspinneralasan> listnyaalasan = new ArrayList<>();
    HashMap<String, String> hashMapParam = new HashMap<String, String>();
    /**
     * Kodekirim is the code of the selected leave type. It stays empty until the leave-type
     * spinner reports a selection, and btnkirim refuses to submit while it is empty. deskripsi
     * holds the last "deskripsi" text read from a server reply.
     */
    String deskripsi,Kodekirim="";
    private static final int CAMERA_REQUEST_CODE = 1;
    String namafile;
    HashMap<String, String> hashMaphitcuti = new HashMap<String, String>();
    HashMap<String, String> hashMapsimpan = new HashMap<String, String>();
    HashMap<String, String> hashMapatasan = new HashMap<String, String>();
    /**
     * kodealasan is sent as "kodealasan" in the day count and as "idjenisckap" on submit. It keeps
     * "01" until the reason spinner reports a selection.
     */
    String kodealasan="01";
    String ImageUploadPathOnSever ;
    String ImageNameFieldOnServer = "image_name" ;
    String ImagePathFieldOnServer = "image_path";
    private static final int RESULT_LOAD_IMAGE = 1;
    /**
     * check is an instance field, not a local variable, so its value carries over from one call of
     * bufferedWriterDataFN to the next.
     */
    boolean check = true;
    String sttphoto="";
    /**
     * Holds "none" until a photo is captured, when onActivityResult stores the generated file name
     * here. Choosing another leave type resets it to "none".
     */
    String GetImageNameFromEditText = "none";
    Uri uri, imageUri;
    String currentPhotoPath,ConvertImage="";
    static final int TAKE_PHOTO_CODE = 1;
    final String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Folder/";
    /**
     * Desk is the description of the chosen leave type. simpancuti sends it as "deskripsi".
     */
    String Desk="";



    /**
     * Builds the form, wires the listeners and starts the two start-up requests. It fills the
     * leave-type list through GetSpPengajuan and the supervisor name through cariatasannya. Both
     * requests run asynchronously, so the spinner and the supervisor field fill in later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formcuti);
        spinnerpengajuan = (Spinner)findViewById(R.id.spinnerpengajuan);
        spinneralasan = (Spinner)findViewById(R.id.spinneralasan);
        txtketerangan = (EditText)findViewById(R.id.txtketerangan);
        txtalamat = (EditText)findViewById(R.id.txtalamat);
        linalasan= (LinearLayout)findViewById(R.id.linalasan);
        lintahun= (LinearLayout)findViewById(R.id.lintahun);
        linbulan= (LinearLayout)findViewById(R.id.linbulan);
        linlampiran=(LinearLayout)findViewById(R.id.LinLampiran);
        Lintgl=(LinearLayout)findViewById(R.id.Lintgl);
        linsisacuti=(LinearLayout)findViewById(R.id.linsisacuti);
        txtbln=(EditText)findViewById(R.id.txtbulan);
        Spinnertahun = (Spinner)findViewById(R.id.spinnertahun);
        btnback = (ImageView)findViewById(R.id.btnback);
        txtjumlahcuti = (TextView) findViewById(R.id.txtjumlahcuti);
        txtsisacuti=(TextView) findViewById(R.id.txtsisacuti);
        btnkirim = (LinearLayout)findViewById(R.id.btnkirim);
        btnambilphoto=(LinearLayout) findViewById(R.id.btnambilphoto);
        viewphoto = (ImageView)findViewById(R.id.viewphoto);
        // The month field is read-only. Its text comes only from the "bulan" value in a day-count
        // reply.
        txtbln.setEnabled(false);;

        // All endpoints are built on the base address in R.string.link_aplikasi, so changing that
        // one resource moves every request.
        ImageUploadPathOnSever = getString(R.string.link_aplikasi)+"apicuti/simpancuti.php";
        URL_SPINNER=getString(R.string.link_aplikasi)+"apicuti/spinnertdkhadir.php";
        URL_SPINNER_ALASAN=getString(R.string.link_aplikasi)+"apicuti/spinneralasan.php";

        adapterItemspinner = new AdapterItemspinner(this, listStatuspengajuan);
        spinnerpengajuan.setAdapter(adapterItemspinner);

        AdapterItemspinneralasan = new AdapterItemspinneralasan(this, listnyaalasan);
        spinneralasan.setAdapter(AdapterItemspinneralasan);

        txttglawal = (TextView) findViewById(R.id.txttglawal);
        txttglakhir = (TextView) findViewById(R.id.txttglakhir);
        txtatasana = (TextView) findViewById(R.id.txtatasana);

        // The year spinner's items come from R.array.tahun. hitungharicuti and simpancuti send
        // only the text before the first '|' of the selected item.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.tahun, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<CharSequence> adapterbulan = ArrayAdapter.createFromResource(this,R.array.bulan, android.R.layout.simple_spinner_item);
        adapterbulan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinnertahun.setAdapter(adapter);

        final AppController application = (AppController) getApplication();
        // Every optional section starts hidden. Getparameter opens the ones the chosen leave type
        // needs.
        linalasan.setVisibility(View.GONE);
        lintahun.setVisibility(View.GONE);
        linbulan.setVisibility(View.GONE);
        linlampiran.setVisibility(View.GONE);
        Lintgl.setVisibility(View.GONE);
        linsisacuti.setVisibility(View.GONE);

        // The calendar is captured once, when the form opens. It supplies today's date as
        // "yyyy-MM-dd" for the date fields and as "yyyyMMdd" for photo names. Both date pickers
        // also use it as their minimum date.
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        date = dateFormat.format(calendar.getTime());
        dateFormata = new SimpleDateFormat("yyyyMMdd", Locale.UK);
        datea = dateFormata.format(calendar.getTime());

        txttglawal.setText(date);
        txttglakhir.setText(date);
        txtjumlahcuti.setEnabled(false);
        txtjumlahcuti.setText("0");

        // Shows the raw supervisor id until the cariatasannya reply replaces it with "nip|name".
        txtatasana.setText(application.Globalatasan);
        txtatasana.setEnabled(false);

        // The request is only queued here. An IOException is rethrown unchecked, which would stop
        // the activity.
        try {
            GetSpPengajuan();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        
        GetImageNameFromEditText="none";

        btnkirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count field holds "0" before any count, or "n|Hari" / "0|hari" after a
                // reply, so the number is the part before '|'.
                String[] jumlahParts = txtjumlahcuti.getText().toString().split("\\|");
                // The checks run in order: leave type, address, remarks, day count. The first one
                // that fails puts its message in GlobalPesan and opens PesanActivity. simpancuti
                // runs only when all four pass.
                if (TextUtils.isEmpty(Kodekirim)) {
                    application.GlobalPesan = "Pengajuan cuti belum dipilih";
                    Intent intent = new Intent(FormcutiActivity.this, PesanActivity.class);
                    startActivity(intent);
                }
                else if (TextUtils.isEmpty(txtalamat.getText().toString())) {
                    application.GlobalPesan = "Alamat masih kosong, Silahkan di isi";
                    Intent intent = new Intent(FormcutiActivity.this, PesanActivity.class);
                    startActivity(intent);
                } else if (TextUtils.isEmpty(txtketerangan.getText().toString())) {
                    application.GlobalPesan = "Keterangan masih kosong, Silahkan di isi";
                    Intent intent = new Intent(FormcutiActivity.this, PesanActivity.class);
                    startActivity(intent);
                } else if ( jumlahParts[0].equalsIgnoreCase("0")) {
                    application.GlobalPesan = "Jumlah pengajuan masih kosong";
                    Intent intent = new Intent(FormcutiActivity.this, PesanActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        simpancuti();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }

            }
        });

        btnback.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                lanjut();

            }});

        // dateFormatter is created here, before the picker opens, because the picker's date
        // callback formats with it.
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

        txtjumlahcuti.setText("0");
        // Choosing a leave type resets the photo name, the day count and both dates to today. It
        // then stores the new code and description, so a count from a previous type is never
        // submitted.
        spinnerpengajuan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                GetImageNameFromEditText = "none";
                String jeniscuti = listStatuspengajuan.get(position).getKode();
                String Deskr = listStatuspengajuan.get(position).getdeskripsi();
                Desk = Deskr;
                Kodekirim = jeniscuti;
                txtjumlahcuti.setText("0");
                txttglawal.setText(date);
                txttglakhir.setText(date);
                // Only type "04" loads the remaining-quota figure into txtsisacuti.
                if (Kodekirim.equalsIgnoreCase("04")) {
                    GetImageNameFromEditText = "none";
                    try {
                        hitungquota();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                // An empty code sends the user to a message screen. Any other code asks
                // Getparameter which sections to show.
                if (TextUtils.isEmpty(Kodekirim)) {
                    AppController application = (AppController) getApplication();
                    application.GlobalPesan = "Kode Cuti null, Silahkan Login ulang utntuk merefresh";
                    Intent intent = new Intent(FormcutiActivity.this, PesanActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        Getparameter();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Stores the chosen reason code. It then calls Getparameter again, which sends only
        // Kodekirim. The layout therefore follows the leave type, and if the layout opens the
        // reason section the reason list is fetched and rebuilt.
        spinneralasan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                String alasan = listnyaalasan.get(position).getKode_alasan();
                kodealasan = alasan;
                if (TextUtils.isEmpty(kodealasan)) {
                    AppController application = (AppController) getApplication();
                    application.GlobalPesan = "Kode Cuti null, Silahkan Login ulang utntuk merefresh";
                    Intent intent = new Intent(FormcutiActivity.this, PesanActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        Getparameter();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        try {
            cariatasannya();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

         btnambilphoto.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The name goes into the MediaStore title only. The name used for the upload is
                 // built in onActivityResult.
                 String fileName = "new-photo-name.jpg";
                 //create parameters for Intent with filename
                 ContentValues values = new ContentValues();
                 values.put(MediaStore.Images.Media.TITLE, fileName);
                 values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");
                 //imageUri is the current activity attribute, define and save it for later usage
                 imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                 //create new Intent
                 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                 intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                 // onActivityResult loads the photo only when the request code is 1231, so these
                 // two values must stay equal.
                 startActivityForResult(intent, 1231);
             }
         });
    }

    /**
     * Asks the server how many leave days fall between the two dates. The request carries the
     * staff id, both dates, the leave type, year, month, reason code and API key. The reply fills
     * txtjumlahcuti as "n|Hari" and txtbln with the returned month.
     */
    public void hitungharicuti() throws IOException {
        AppController application = (AppController) getApplication();
        String mnipposstaff = application.GlobalNippos;
        String tglmulai = txttglawal.getText().toString();
        String tglakhir = txttglakhir.getText().toString();
        String mkode = Kodekirim;
        String mtahun = Spinnertahun.getSelectedItem().toString();
        // Only the part before the first '|' is sent. An item with no '|' is sent whole.
        String[] stahun = mtahun.split("\\|");
        String mtahunx = stahun[0];
        String olahbulan = txtbln.getText().toString();

        // txtbln holds the month from the previous reply, so the first count sends whatever the
        // month field shows before any reply.
        String[] sbulan = olahbulan.split("\\|");
        String mbulan = sbulan[0];
        String mkodealasan = kodealasan;
        String mkeyapi = application.XPOSSIMSDM;
        JSONObject obj = new JSONObject();
        try {
            obj.put("nip4", mnipposstaff);
            obj.put("tglawal", tglmulai);
            obj.put("tglakhir", tglakhir);
            obj.put("kodecuti", mkode);
            obj.put("tahun", mtahunx);
            obj.put("bulan", mbulan);
            obj.put("kodealasan", mkodealasan);
            obj.put("keyapi", mkeyapi);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(FormcutiActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }

        // The same encoding is used by every request in this class: JSON text, then its bytes in
        // the platform's default charset, then Base64 with DEFAULT flags, then Uri.encode. The
        // DEFAULT flags add a line break, which Uri.encode writes as %0A, and '=' padding becomes
        // %3D.
        String testValue = String.valueOf(obj);
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        String URLNYA = getString(R.string.link_aplikasi)+"android/hitunghari?key="+Uri.encode(mkey);

        // OkHttp accepts a connection to each listed host only if the server's certificate chain
        // matches one of that host's three pins. A mismatch fails the call with an
        // SSLPeerUnverifiedException, which reaches onFailure and shows the connection message.
        // Hosts not listed are not pinned.
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("node2.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("node2.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("node2.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("node.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("node.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("node.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("nodedev.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("nodedev.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("nodedev.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .build();
        // A new client is built on each call: 30 s to connect, 30 s to write, 38 s to read. A
        // timeout also lands in onFailure.
        OkHttpClient client = new OkHttpClient.Builder().certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        // The bearer token comes from AppController.TOKENLOKAL at the moment of the call.
        String TOKEN = "Bearer "+application.TOKENLOKAL;

        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        // enqueue returns at once, and both callbacks run on an OkHttp worker thread. For that
        // reason each one hops to the UI thread before touching views or dialogs.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                FormcutiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", FormcutiActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string on the worker thread, before the hop to the
                // UI thread.
                final String myResponse = response.body().string();

                FormcutiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonPost = new JSONObject(myResponse);
                            // status is not used further, but getString throws if it is missing.
                            // That sends the reply to the outer catch, which shows deskripsi plus
                            // " Time Out".
                            String status = jsonPost.getString("status");
                            try {
                                String jumlahhari = jsonPost.getString("jumlah_hari");
                                deskripsi = jsonPost.getString("deskripsi");

                                Bulana = jsonPost.getString("bulan");
                                // Written as "n|Hari" because the send button and simpancuti split
                                // on '|' and keep the number.
                                txtjumlahcuti.setText(jumlahhari+"|Hari");
                                txtbln.setText(Bulana);

                                // Types "01" and "32" allow at most two days. A reply of "3"
                                // replaces the count with "0|hari" and warns, so the send check
                                // then refuses. A reply of "2" is kept as "2|Hari".
                                if (Kodekirim.equalsIgnoreCase("01")) {
                                    int jumlah= Integer.parseInt(jumlahhari);
                                    if (jumlah > 2) {
                                        txtjumlahcuti.setText("0|hari");
                                        Pesanapp pesan = new Pesanapp();
                                        pesan.Mwarning("Perhatian:", "Pengajuan melebihi kuota cuti 2 hari", FormcutiActivity.this);
                                    }
                                }
                                if (Kodekirim.equalsIgnoreCase("32")) {
                                    int jumlah= Integer.parseInt(jumlahhari);
                                    if (jumlah > 2) {
                                        txtjumlahcuti.setText("0|hari");
                                        Pesanapp pesan = new Pesanapp();
                                        pesan.Mwarning("Perhatian:", "Pengajuan melebihi kuota cuti 2 hari", FormcutiActivity.this);
                                    }
                                }

                                // A zero count shows the server's description and puts both dates
                                // back to today. The count field already holds "0|Hari", so
                                // sending stays blocked.
                                if (jumlahhari.equalsIgnoreCase("0")) {
                                    Pesanapp pesan = new Pesanapp();
                                    pesan.Mwarning("Perhatian:", deskripsi, FormcutiActivity.this);
                                    txttglawal.setText(date);
                                    txttglakhir.setText(date);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", deskripsi, FormcutiActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Pesanapp pesan = new Pesanapp();
                            pesan.Mwarning("Perhatian:", deskripsi + " Time Out", FormcutiActivity.this);
                        }

                    }
                });
            }
        });

    }

    /**
     * Submits the form while a progress dialog is shown, then sends the user back to the menu. The
     * dialog is dismissed in both the failure and response callbacks, so it closes whatever the
     * outcome.
     */
    public void simpancuti() throws IOException {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("Simpan Pengajuan cuti");
        pDialog.show();
        AppController application = (AppController) getApplication();
        // The "aplikasi" field is always "1" from this screen.
        String mapplikasi="1";
            String selectedTahun = Spinnertahun.getSelectedItem().toString();
            String[] tahunparts = selectedTahun.split("\\|");
            String[] jmlcuti = txtjumlahcuti.getText().toString().split("\\|");
            JSONObject obj = new JSONObject();
            try {
                obj.put("nip4", application.GlobalNippos);
                obj.put("tglawal", txttglawal.getText().toString());
                obj.put("tglakhir", txttglakhir.getText().toString());
                obj.put("kodecuti", Kodekirim);
                obj.put("deskripsi", Desk);
                obj.put("idjenisckap", kodealasan);

                // The month is sent as the whole txtbln text. hitungharicuti sends only the part
                // before '|'.
                obj.put("bulan", txtbln.getText().toString());
                // Only the year before '|' is sent, as in hitungharicuti.
                obj.put("tahun", tahunparts[0]);
                // Only the number before '|' is sent. For example, "2|Hari" becomes "2".
                obj.put("jumlahcuti", jmlcuti[0]);
                obj.put("keterangan", txtketerangan.getText().toString());
                obj.put("atasanlangsung", application.Globalatasan);
                obj.put("aplikasi", mapplikasi);
                obj.put("alamat", txtalamat.getText().toString());
                obj.put("keyapi", application.XPOSSIMSDM);

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(FormcutiActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
            }

            String testValue = String.valueOf(obj);
            byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
            String mkey = new String(encodeValue);
            String URLNYA = getString(R.string.link_aplikasi) + "android/kirimcuti?key=" + Uri.encode(mkey);

            CertificatePinner certPinner = new CertificatePinner.Builder()
                    .add("node2.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                    .add("node2.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                    .add("node2.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                    .add("node.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                    .add("node.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                    .add("node.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                    .add("nodedev.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                    .add("nodedev.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                    .add("nodedev.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                    .build();
            OkHttpClient client = new OkHttpClient.Builder().certificatePinner(certPinner)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(38, TimeUnit.SECONDS)
                    .build();
            String TOKEN = "Bearer " + application.TOKENLOKAL;

            Request request = new Request.Builder()
                    .url(URLNYA)
                    .header("Authorization", TOKEN)
                    .build();

            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                    FormcutiActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            Pesanapp pesan = new Pesanapp();
                            pesan.Mwarning("Perhatian:", "Time Out Koneksi :", FormcutiActivity.this);
                        }
                    });
                    call.cancel();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String myResponse = response.body().string();

                    FormcutiActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            try {
                                JSONObject jsonPost = new JSONObject(myResponse);
                                String status = jsonPost.getString("status");
                                try {

                                    deskripsi = jsonPost.getString("deskripsi");
                                    // Any reply that has status and deskripsi ends in lanjut. A
                                    // status of "Sukses" waits 3000 ms. Otherwise, a deskripsi of
                                    // "Pengajuan Cuti Berhasil" opens PesanActivity and also waits
                                    // 3000 ms, and any other text waits 5000 ms.
                                    if (status.equalsIgnoreCase("Sukses")) {
                                        Pesanapp pesan = new Pesanapp();
                                        pesan.Mpositive("Sukses:", deskripsi, FormcutiActivity.this);
                                        // The Handler is created inside the UI-thread runnable, so
                                        // the delayed lanjut also runs on the main thread.
                                        android.os.Handler handler = new android.os.Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                lanjut();
                                            }
                                        }, 3000); // time dalam millisecond

                                    } else {

                                        if (deskripsi.equalsIgnoreCase("Pengajuan Cuti Berhasil")) {
                                            application.GlobalPesan = deskripsi +" Selanjutnya silahkan validasi cuti oleh atasan anda";
                                            Intent intente = new Intent(FormcutiActivity.this, PesanActivity.class);
                                            startActivity(intente);
                                            Pesanapp pesan = new Pesanapp();
                                            pesan.Mpositive("Sukses:", "Selanjutnya silahkan validasi cuti oleh atasan anda:", FormcutiActivity.this);
                                            android.os.Handler handler = new android.os.Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    lanjut();
                                                }
                                            }, 3000); // time dalam millisecond

                                        } else {

                                            Pesanapp pesan = new Pesanapp();
                                            pesan.Mpositive("Sukses:", deskripsi, FormcutiActivity.this);
                                            android.os.Handler handler = new android.os.Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    lanjut();
                                                }
                                            }, 5000); // time dalam millisecond
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Pesanapp pesan = new Pesanapp();
                                    pesan.Mwarning("Perhatian:", deskripsi, FormcutiActivity.this);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Pesanapp pesan = new Pesanapp();
                                // When the body is not JSON, the raw reply text and the parse
                                // error are shown together.
                                pesan.Mwarning("Perhatian:", "Time Out " + myResponse + e, FormcutiActivity.this);

                            }

                        }
                    });
                }
            });
    }

    /**
     * Fetches the staff member's remaining leave quota and shows it in txtsisacuti. Only type "04"
     * triggers this, and only when that type is selected.
     */
    public void hitungquota() throws IOException {
        AppController application = (AppController) getApplication();
        String mnipposstaff = application.GlobalNippos;
        JSONObject obj = new JSONObject();
        try {
            obj.put("nip4", mnipposstaff);
            obj.put("keyapi", application.XPOSSIMSDM);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(FormcutiActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String testValue = String.valueOf(obj);
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        String URLNYA = getString(R.string.link_aplikasi)+"android/hitungquota?key="+Uri.encode(mkey);

        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("node2.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("node2.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("node2.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("node.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("node.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("node.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("nodedev.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("nodedev.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("nodedev.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        OkHttpClient client = new OkHttpClient.Builder().certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        String TOKEN = "Bearer "+application.TOKENLOKAL;

        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                FormcutiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", FormcutiActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                FormcutiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonPost = new JSONObject(myResponse);
                            String status = jsonPost.getString("status");
                            try {
                                String jumlahhari = jsonPost.getString("jumlah_hari");
                                deskripsi = jsonPost.getString("deskripsi");
                                // The figure is shown before the status is checked, so it appears
                                // on "Gagal" too. On "Gagal" the description is shown twice: on
                                // PesanActivity and in a warning dialog.
                                txtsisacuti.setText(jumlahhari);
                                if (status.equalsIgnoreCase("Gagal")) {
                                    application.GlobalPesan = deskripsi;
                                    txtsisacuti.setText(jumlahhari);
                                    Intent intente = new Intent(FormcutiActivity.this, PesanActivity.class);
                                    startActivity(intente);
                                    Pesanapp pesan = new Pesanapp();
                                    pesan.Mwarning("Perhatian:", deskripsi, FormcutiActivity.this);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", deskripsi + e, FormcutiActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Pesanapp pesan = new Pesanapp();
                            pesan.Mwarning("Perhatian:", "Time Out" + e, FormcutiActivity.this);

                        }

                    }
                });
            }
        });
    }

    /**
     * Asks which form sections the selected leave type needs. Only the leave code is sent. For
     * example, {"kode":"01"} encodes to eyJrb2RlIjoiMDEifQ== plus a line break, which goes into
     * the URL as eyJrb2RlIjoiMDEifQ%3D%3D%0A.
     */
    public void Getparameter() throws IOException {
        AppController application = (AppController) getApplication();
        JSONObject obj = new JSONObject();
        try {
            obj.put("kode", Kodekirim);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(FormcutiActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String paramJson = String.valueOf(obj);
        byte[] encodeValue = Base64.encode(paramJson.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        String URLNYA = getString(R.string.link_aplikasi)+"android/paramcuti?key="+Uri.encode(mkey);

        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("node2.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("node2.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("node2.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("node.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("node.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("node.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("nodedev.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("nodedev.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("nodedev.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        OkHttpClient client = new OkHttpClient.Builder().certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        String TOKEN = "Bearer "+application.TOKENLOKAL;

        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                FormcutiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", FormcutiActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();

                FormcutiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject objimage = new JSONObject(myResponse);
                            // The reply nests two levels: result.messages must be "Sukses", and
                            // result.data is itself JSON text that holds result.param. Any parse
                            // failure is caught and ignored, so the visible sections stay as they
                            // were.
                            JSONObject dataArray = objimage.getJSONObject("result");

                            String message = dataArray.getString("messages");
                            String dataapi = dataArray.getString("data");

                            if (message.equalsIgnoreCase("Sukses")) {
                                JSONObject objdb = new JSONObject(dataapi);
                                JSONObject hasilzz = objdb.getJSONObject("result");
                                String parmnyax = hasilzz.getString("param");
                                // param is split on '#'. Part 0 is the status; parts 1, 3, 4, 5, 6
                                // and 7 open the date, attachment, month, year, reason and
                                // remaining-quota sections when they equal "buka" (case ignored).
                                // Part 2 is not read. For example, "sukses#buka#-#-#buka#buka#-#-"
                                // shows the date, month and year sections.
                                String[] pisah = parmnyax.split("\\#");
                                String statuscod = pisah[0];
                                if (statuscod.equalsIgnoreCase("sukses")) {
                                    // Every section is hidden first, so nothing stays open from
                                    // the previous leave type.
                                    linalasan.setVisibility(View.GONE);
                                    lintahun.setVisibility(View.GONE);
                                    linbulan.setVisibility(View.GONE);
                                    linlampiran.setVisibility(View.GONE);
                                    Lintgl.setVisibility(View.GONE);
                                    linsisacuti.setVisibility(View.GONE);
                                    Lintgl.setVisibility(View.GONE);
                                    if (pisah[1].equalsIgnoreCase("buka")) {
                                        Lintgl.setVisibility(View.VISIBLE);
                                    }

                                    if (pisah[3].equalsIgnoreCase("buka")) {
                                        linlampiran.setVisibility(View.VISIBLE);
                                    }

                                    if (pisah[4].equalsIgnoreCase("buka")) {
                                        linbulan.setVisibility(View.VISIBLE);
                                    }

                                    if (pisah[5].equalsIgnoreCase("buka")) {
                                        lintahun.setVisibility(View.VISIBLE);
                                    }

                                    if (pisah[6].equalsIgnoreCase("buka")) {
                                        linalasan.setVisibility(View.VISIBLE);
                                        // Opening the reason section is the only step that loads
                                        // the reason list.
                                        callDataSpinneralasan();
                                    }

                                    if (pisah[7].equalsIgnoreCase("buka")) {
                                        linsisacuti.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (JSONException e1) {
                        }
                    }
                });
            }
        });
    }


    //isi daftar alasan dari URL_SPINNER_ALASAN, seperti callDataSpinneralasana di PengajuanActivity
    private void callDataSpinneralasan() {
        // Fetches the reason list with a plain Volley GET, without the encoded key or the bearer
        // token. The request goes on the shared AppController queue, and Volley delivers the
        // listener on the main thread.
        JsonArrayRequest jArr = new JsonArrayRequest(URL_SPINNER_ALASAN, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The list is cleared before refilling, so repeated calls from Getparameter do not
                // add duplicate reasons.
                listnyaalasan.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        Dataitemspinneralasan item = new Dataitemspinneralasan();
                        item.setJenis(obj.getString("jenis"));
                        item.setKode_alasan(obj.getString("kode_alasan"));
                        item.setdeskripsi(obj.getString("deskripsi"));
                        item.setMaksimum(obj.getString("maksimum"));
                        item.setSatuan_maksimum(obj.getString("satuan_maksimum"));
                        listnyaalasan.add(item);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                AdapterItemspinneralasan.notifyDataSetChanged();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(FormcutiActivity.this, "Gagal Ambil Data Silahkan Dicoba Kembali", Toast.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(jArr);
    }

    /**
     * Fills the leave-type spinner from a JSON array of entries with kode, jenis, deskripsi, api,
     * lookup, maksimum and satuan. The list is cleared when the request is sent, not when the
     * reply arrives.
     */
    public void GetSpPengajuan() throws IOException {
        AppController application = (AppController) getApplication();
        listStatuspengajuan.clear();

        JSONObject objh = new JSONObject();
        try {
            objh.put("nip4", application.GlobalNippos);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(FormcutiActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String paramJson = String.valueOf(objh);
        byte[] encodeValue = Base64.encode(paramJson.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        String URLNYA = getString(R.string.link_aplikasi)+"android/sppengajuancuti?key="+Uri.encode(mkey);

        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("node2.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("node2.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("node2.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("node.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("node.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("node.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("nodedev.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("nodedev.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("nodedev.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        OkHttpClient client = new OkHttpClient.Builder().certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        String TOKEN = "Bearer "+application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                FormcutiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", FormcutiActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();

                FormcutiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        JSONArray response= null;
                        try {
                            response = new JSONArray(myResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A reply that is not a JSON array leaves the list empty and shows no
                        // message.
                        if (response == null) {
                            return;
                        }
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                Dataitemspinner item = new Dataitemspinner();
                                item.setKode(obj.getString("kode"));
                                item.setjenis(obj.getString("jenis"));
                                item.setdeskripsi(obj.getString("deskripsi"));
                                item.setApi(obj.getString("api"));
                                item.setLookup(obj.getString("lookup"));
                                item.setMaksimum(obj.getString("maksimum"));
                                item.setSatuan(obj.getString("satuan"));
                                listStatuspengajuan.add(item);
                            } catch (JSONException f) {
                                f.printStackTrace();
                            }
                            // The adapter is notified after each entry, so the spinner reflects
                            // the list even if a later entry fails.
                            adapterItemspinner.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up the supervisor's id and name from the id in Globalatasan, and shows them as
     * "nip|name" in txtatasana.
     */
    public void cariatasannya() throws IOException {

        AppController application = (AppController) getApplication();
        String mnipatasan = application.Globalatasan;

        JSONObject obj = new JSONObject();
        try {
            obj.put("nip4", mnipatasan);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(FormcutiActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }

        String testValue = String.valueOf(obj);
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        String URLNYA = getString(R.string.link_aplikasi)+"android/atasancuti?key="+Uri.encode(mkey);

        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("node2.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("node2.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("node2.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("node.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("node.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("node.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .add("nodedev.portal.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("nodedev.portal.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("nodedev.portal.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        OkHttpClient client = new OkHttpClient.Builder().certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        String TOKEN = "Bearer "+application.TOKENLOKAL;

        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                FormcutiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", FormcutiActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                FormcutiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonPost = new JSONObject(myResponse);
                            String status = jsonPost.getString("status");
                            try {
                                String nipposatasan = jsonPost.getString("nippos");
                                String namaatasan = jsonPost.getString("nama");
                                // The field is set before the status is checked. On "Gagal" it is
                                // overwritten with the stored id followed by "|null".
                                txtatasana.setText(nipposatasan + "|" + namaatasan);
                                if (status.equalsIgnoreCase("Gagal")) {
                                    txtatasana.setText(application.Globalatasan + "|null");
                                    Pesanapp pesan = new Pesanapp();
                                    // deskripsi is not read from this reply. The warning shows
                                    // whatever an earlier reply stored in that field.
                                    pesan.Mwarning("Perhatian:", deskripsi, FormcutiActivity.this);
                                } else if (status.equalsIgnoreCase("sukses")) {
                                    application.GlobalPesan = deskripsi;
                                    txtatasana.setText(nipposatasan + "|" + namaatasan);
                                }
                            } catch (JSONException e) {
                                // A reply without nippos or nama falls back to "id|null" and opens
                                // PesanActivity.
                                e.printStackTrace();
                                txtatasana.setText(application.Globalatasan + "|null");
                                application.GlobalPesan = deskripsi;
                                Intent intente = new Intent(FormcutiActivity.this, PesanActivity.class);
                                startActivity(intente);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            application.GlobalPesan = "Time Out ";
                            Intent intente = new Intent(FormcutiActivity.this, PesanActivity.class);
                            startActivity(intente);
                        }
                    }
                });
            }
        });
    }

    /**
     * Handles the camera result for request 1231. The camera has already written the photo to
     * imageUri, so the bitmap is read back from there and previewed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1231 && resultCode == RESULT_OK ) {
                ContentResolver cr = this.getContentResolver();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(cr, imageUri);
                    final AppController application = (AppController) getApplication();
                    // The name is the staff id followed by datea, the yyyyMMdd day the form was
                    // opened. Every photo taken on that day from this form gets the same name.
                    String gabungnama =  application.GlobalNippos + datea + ".jpg";
                    namafile=gabungnama;
                    GetImageNameFromEditText=namafile;
                    viewphoto.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IllegalArgumentException e) {
            if( e.getMessage() != null) {
                Log.e("Exception", e.getMessage());
            } else {
                Log.e("Exception", "Exception");
            }
            e.printStackTrace();
        }
    }

    /**
     * The toolbar up arrow goes to the menu through lanjut, like the back key.
     */
    public boolean onSupportNavigateUp() {
        lanjut();
        return true;
    }

    /**
     * The system back action never reaches the default handling. It always opens the menu through
     * lanjut.
     */
    public void onBackPressed() {
        lanjut();
    }

    /**
     * After returning to the menu, the back key is not passed on to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the menu and finishes this screen so it does not stay in the back stack. Every back
     * path and every finished submit comes here.
     */
    public void lanjut() {
        Intent intent = new Intent(this, MasterMenuActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Opens a date picker for the start date, limited to dates from the moment the form opened.
     * Picking a start date sets the end date to the same day and resets the count to "0", so the
     * user must then pick an end date to get a new count.
     */
    private void showDateawal() {
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txttglawal.setText(dateFormatter.format(newDate.getTime()));
                txtjumlahcuti.setText("0");
                txttglakhir.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Sets the end date and requests the day count first, with the dates as picked. Only
     * afterwards does it check their order. If the start is later than the end, it shows a message
     * and sets the end date equal to the start, but the count request has already been sent.
     */
    private void showDateakhir() {
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txttglakhir.setText(dateFormatter.format(newDate.getTime()));
                try {
                    hitungharicuti();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    java.util.Date dateawal = format.parse(txttglawal.getText().toString());
                    java.util.Date dateakhir = format.parse(txttglakhir.getText().toString());
                    // The dates are compared in milliseconds, so the same day on both passes. For
                    // example, a start on the 10th and an end on the 8th fails.
                    if (dateawal.getTime() > dateakhir.getTime()) {
                        AppController application = (AppController) getApplication();
                        application.GlobalPesan = "Tanggal Mulai Lebih Kecil dari Tanggal Akhir Silahkan Perbaiki";
                        Intent intent = new Intent(FormcutiActivity.this, PesanActivity.class);
                        startActivity(intent);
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


    /**
     * Sends a form-encoded POST with HttpURLConnection and returns the reply text. The call
     * blocks, so it belongs off the main thread.
     */
    public class ImageProcessClass {
        public String ImageHttpRequest(String requestURL, HashMap<String, String> PData) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                URL url;
                HttpURLConnection httpURLConnectionObject ;
                OutputStream OutPutStream;
                BufferedWriter bufferedWriterObject ;
                BufferedReader bufferedReaderObject ;
                int RC ;
                url = new URL(requestURL);
                httpURLConnectionObject = (HttpURLConnection) url.openConnection();
                httpURLConnectionObject.setReadTimeout(30000);
                httpURLConnectionObject.setConnectTimeout(30000);
                httpURLConnectionObject.setRequestMethod("POST");
                httpURLConnectionObject.setDoInput(true);
                httpURLConnectionObject.setDoOutput(true);
                OutPutStream = httpURLConnectionObject.getOutputStream();
                bufferedWriterObject = new BufferedWriter(new OutputStreamWriter(OutPutStream, "UTF-8"));
                bufferedWriterObject.write(bufferedWriterDataFN(PData));
                bufferedWriterObject.flush();
                bufferedWriterObject.close();
                OutPutStream.close();
                RC = httpURLConnectionObject.getResponseCode();
                // Any status other than 200, and any exception, returns an empty string.
                if (RC == HttpURLConnection.HTTP_OK) {
                    bufferedReaderObject = new BufferedReader(new InputStreamReader(httpURLConnectionObject.getInputStream()));
                    stringBuilder = new StringBuilder();
                    String RC2;
                    // readLine drops line breaks, so a reply spread over several lines comes back
                    // joined with no separator.
                    while ((RC2 = bufferedReaderObject.readLine()) != null){
                        stringBuilder.append(RC2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }

        /**
         * Joins the map entries as URL-encoded key=value pairs separated by '&'. For example,
         * image_name "a b" becomes image_name=a+b. Whether a leading '&' is written depends on the
         * instance field check: only the first entry this activity ever writes goes without one.
         */
        private String bufferedWriterDataFN(HashMap<String, String> HashMapParams) throws UnsupportedEncodingException {
            StringBuilder stringBuilderObject;
            stringBuilderObject = new StringBuilder();
            for (Map.Entry<String, String> KEY : HashMapParams.entrySet()) {
                if (check)
                    check = false;
                else
                    stringBuilderObject.append("&");
                stringBuilderObject.append(URLEncoder.encode(KEY.getKey(), "UTF-8"));
                stringBuilderObject.append("=");
                stringBuilderObject.append(URLEncoder.encode(KEY.getValue(), "UTF-8"));
            }
            return stringBuilderObject.toString();
        }
    }
}
