/*
 * Runs an attendance tap screen. It tracks the device's GPS position, asks the server how far the
 * device is from the assigned office and whether a tap is allowed, then takes a camera photo,
 * checks it for a face, uploads it and records the tap. Data moves through shared fields on the
 * AppController application object (coordinates, office code, status flags), which the one-second
 * timer, the location callback and the server callbacks all read and write. Each server call
 * builds a JSON payload, Base64-encodes it into a key parameter, sends it over an OkHttp client
 * with certificate pinning and handles the reply on the UI thread. The photo path runs in order:
 * hitungjarak sets GlobalStatusPresensi, the photo button checks it, then panggilcamera,
 * onActivityResult, deteksiWajah, simpangambarpulang and simpanabsenpulang follow one another.
 */
package com.e.poshadir;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreate delivers the map to onMapReady;
 * mMap stays null until then.
 */
public class CekoutActivity extends AppCompatActivity implements OnMapReadyCallback {
    // Check-out values; CekinActivity runs this same flow for check-in with its own.
    protected String tapKode() {
        // Sent as the kode field in the photo upload key, and shown in the status text for the
        // coordinate-free cases.
        return "2";
    }
    protected String tapEndpoint() {
        // Path that simpanabsenpulang appends to link_aplikasi to record the tap.
        return "android/simpantapout";
    }
    protected String statusBebas() {
        // The Penugasan value that hitungjarak maps to a coordinate-free tap: the photo button is
        // enabled, the status is 0 and no radius test runs.
        return "pulangbebas";
    }
    protected String statusTerbatas() {
        // A Penugasan value that gets the same radius test as tidakboleh but is stored under its
        // own akses value, which the timer's branches do not handle.
        return "masukbebas";
    }
    HashMap<String,String> hashMapijin = new HashMap<>();
    String simpantransaksiout;
    TextView txtaktivitas;
    /**
     * Last access verdict from hitungjarak: tidakboleh, boleh, statusBebas() or statusTerbatas().
     * The timer reads it to choose what txtjarak shows. It starts as tidakboleh, so the local
     * distance check applies before any server reply.
     */
    String akses = "tidakboleh";
    private JSONArray resultcaption;
    /**
     * Office picker entries in name|nopen form, filled by getcaptionnya. The refresh button clears
     * it before the list is reloaded.
     */
    private ArrayList<String> arrayListcaption;
    public static final String JSON_ARRAY ="result";
    public static final String TAG_CAPTION = "alasan";
    EditText txtjammasuk,txttempatbekerja,txtjarak,txtjampulang,txtshifting,txtketerangan,txtsesi ;
    Spinner Spkantorpusat;
    String GetImageNameFromEditText,namafile;
    ImageView btnback,imgabsen;
    Button btnrefresh,btnmap;
    Integer hitspinner=1;
    LatLng desti,sydney;
    String messagesjarak="";
    String jarakformat="";
    String Hasilijin ;
    String Hasilcaption ;
    String caricaption;
    HashMap<String,String> hashMapcaption = new HashMap<>();
    CheckBox chk1;
    /**
     * Tolerance in meters from the last successful hitungjarak reply. It stays 0 until a reply
     * arrives, so before then the timer's local check marks any nonzero distance as out of range.
     */
    int radius ;
    String Hasilhitungjarak;
    HashMap<String,String> hashMaphitungjarak = new HashMap<>();
    String statusnya = "";
    String messagesspinner = "";
    boolean check = true;
    String ImageNameFieldOnServer =  "image_name" ;
    String ImagePathFieldOnServer = "image_path" ;
    String ImageUserFieldOnServer =  "nippos" ;
    String ImageUploadPathOnSever ;
    String ImagelatitudeFieldOnServer = "latitude";
    String ImagelongitudeFieldOnServer = "longitude";
    String JarakHasil;
    private ValidationHelper validation;
    String keterangan;
    String latitudeText ;
    /**
     * Countdown shown in txtsesi. Each timer tick lowers it by one, and it is only displayed.
     */
    int sesi=300;
    LinearLayout btnambilphoto,linkantor;
    String alamatGPS;
    /**
     * Four characters taken from the infoserver reply by cekserver and shown in the session line.
     * It prints as null until that reply arrives.
     */
    String hasilserver;
    int bnykpesan = 0;
    Geocoder geocoder;
    LocationFetcher locationFetcher;
    CountDownTimer timer;
    ProgressDialog pDialog,pDialogLogin;
    List<Address> addresses;
    /**
     * MediaStore entry that the camera writes into on the two manufacturer-specific paths.
     * onActivityResult reads the full-size photo back from it.
     */
    private Uri imageUri;
    private static final int RQS_LOADIMAGE=1;
    ContentValues values;
    /**
     * Request code that onActivityResult matches to pick out the camera result.
     */
    private static final int CAMERA_REQUEST_CODE = 1337;
    /**
     * The captured photo. onActivityResult sets it, deteksiWajah reads it and simpangambarpulang
     * compresses it, so those two must run after a capture.
     */
    Bitmap bitmap;
    Uri uri;
    private static final String TAG = CekoutActivity.class.getSimpleName();
    private GoogleMap mMap;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cekout);
        // On Android 11 and later without all-files access, this opens the system settings page
        // for that permission. The activity keeps setting itself up behind that page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }

        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
        arrayListcaption = new ArrayList<String>();
        txtaktivitas = (TextView) findViewById(R.id.txtaktivitas);
        txtsesi = (EditText) findViewById(R.id.txtsesi) ;
        linkantor = (LinearLayout) findViewById(R.id.linkantor);
        chk1 = (CheckBox )findViewById(R.id.checkBox1);
        txtjammasuk = (EditText)findViewById(R.id.txtjammasuk)  ;
        txtjampulang = (EditText)findViewById(R.id.txtjampulang) ;
        Spkantorpusat   = (Spinner)findViewById(R.id.spinnerkantor)  ;
        txtshifting = (EditText)findViewById(R.id.txtshifting) ;
        txtketerangan = (EditText)findViewById(R.id.txtketerangan) ;
        txttempatbekerja = (EditText)findViewById(R.id.txttempatbekerja)   ;
        btnback = (ImageView) findViewById(R.id.btnback);
        txtjarak = (EditText)findViewById(R.id.txtjarak) ;
        btnambilphoto  = (LinearLayout) findViewById(R.id.btnambilphoto);
        btnrefresh = (Button) findViewById(R.id.btnrefresh);
        btnmap = (Button) findViewById(R.id.btnmap);
        imgabsen   = (ImageView)findViewById(R.id.imgmasuk) ;
        // Shared state holder whose fields carry coordinates, office and schedule data between
        // this screen, the location fetcher and the server calls.
        final AppController application = ((AppController) getApplication());
        // Display-only fields that are filled from code rather than typed in.
        txtsesi.setEnabled(false);
        txtjammasuk.setEnabled(false);
        txtjampulang.setEnabled(false);
        txtshifting.setEnabled(false);
        txttempatbekerja.setEnabled(false);
        txtjarak.setEnabled(false);
        // Starts GPS updates. onDestroy and the CurangActivity path in the timer are where they
        // are disconnected.
        locationFetcher = new LocationFetcher(this);
        locationFetcher.connectGps();
        txtshifting.setText(application.GlobalNamaShif);
        txtjammasuk.setText(application.GlobalJamMasuk +" - "+application.GlobalJamPulang);
        txtjampulang.setText(application.GlobalJamPulang);
        txttempatbekerja.setText(application.StaticNamaKantor + " "+application.StaticNopen);
        simpantransaksiout = (getString(R.string.link_aplikasi)+"cekout_v1.php") ;
        ImageUploadPathOnSever =  application.Linkpoto+"simpanpoto.php";
        geocoder = new Geocoder(this, Locale.getDefault());
        validation = new ValidationHelper(this);
        // The remark field and the office picker start hidden. Later, SpinnerKantor and
        // panggilmaps show the picker only for office code 40005.
        txtketerangan.setVisibility(View.GONE);
        linkantor.setVisibility(View.GONE);
        txtketerangan.setEnabled(false);
        txtaktivitas.setEnabled(false);
        // The layout must contain the map fragment. Without it onCreate fails at once with an
        // AssertionError instead of leaving mMap unset.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if(mapFragment != null) {
            mapFragment.getMapAsync(this);
        }else{
            throw new AssertionError();
        }
        // Asks the server which location-check mode applies to the current office code. The reply
        // sets Globalaksesijinopsipengembang, which every timer tick reads.
        try {
            excludeopsipengembang();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Ticks every second for 60 seconds (about 60 ticks), then onFinish closes the screen, so
        // a tap has to be completed within that minute.
        this.timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long l) {
                // Each tick refreshes the location text and the address shown from the shared
                // fields written by panggilmaps and the location fetcher.
                latitudeText = Double.toString(application.Latitude);
                sesi = sesi - 1;
                // The session line combines the countdown, the raw coordinates and the server info
                // code.
                txtsesi.setText(sesi+" |Kor: "+application.Latitude+" | "+application.Longitude+" ["+hasilserver+"]");
                panggilmaps();
                txtaktivitas.setText(application.GpsAlamat);
                alamatGPS = application.GpsAlamat;
                txtjampulang.setText(application.GpsAlamat);
                // In normal mode, a latitude whose decimal text is longer than 17 characters sends
                // the user to CurangActivity. GPS and the timer are stopped before finish so that
                // nothing keeps running; in bebas mode this check is skipped.
                if (application.Globalaksesijinopsipengembang.equalsIgnoreCase("normal")){
                    if (latitudeText.length()>17){
                        locationFetcher.disconnectGps();
                        Intent intent = new Intent(CekoutActivity.this, CurangActivity.class);
                        startActivity(intent);
                        timer.cancel();
                        finish();
                    }
                }else if (application.Globalaksesijinopsipengembang.equalsIgnoreCase("bebas")){
                }
                // With the box ticked, the map is redrawn and the distance is recomputed on the
                // device from the shared coordinates instead of waiting for hitungjarak.
                if (chk1.isChecked()){
                    refreshmaps();
                    double distance = getJarak(application.Latitude,application.Longitude,application.DesLatitude,application.DesLongitude);
                    Double newjarak = new Double(distance);
                    // getJarak already returns a whole number of meters, so this cast only drops
                    // the .0.
                    int NewDistance = (int)(newjarak * 1);
                    // Only the akses values listed here change the text. Any other value, such as
                    // statusTerbatas(), keeps what hitungjarak last showed.
                    if (akses.equalsIgnoreCase(statusBebas())){
                        btnambilphoto.setEnabled(true);
                        txtjarak.setText("BEBAS KORDINAT TAP"+tapKode());
                    }else if (akses.equalsIgnoreCase("boleh")){
                        btnambilphoto.setEnabled(true);
                        txtjarak.setText("DALAM PENUGASAN");
                    }else if (akses.equalsIgnoreCase("tidakboleh")){
                        btnambilphoto.setEnabled(true);
                        txtjarak.setText(NewDistance+" Meter / Jarak Toleransi "+ radius +" Meter");
                        // For tidakboleh the local distance replaces the server verdict. With
                        // radius 100, a distance of 111 gives status 1 and the photo is refused
                        // later, while 100 gives 0.
                        if (radius>=NewDistance){
                            btnambilphoto.setEnabled(true);
                            application.GlobalStatusPresensi = "0";
                        }else{
                            application.GlobalStatusPresensi = "1";
                        }
                    }
                }
            }
            @Override
            public void onFinish() {
                // Ends the screen when the minute is up; onDestroy then cancels the timer and
                // disconnects GPS.
                finish();
            }
        };
        timer.start();
        // Loads the fixed office list from resources first; SpinnerKantor may replace it with the
        // server's list.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.lokalpusat,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spkantorpusat.setAdapter(adapter);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lanjut();
            }
        });
        try {
            // Fetches the server info string that the session line shows.
            cekserver();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Spkantorpusat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Items have the form name|nopen. The pipe is escaped because split takes a
                // regular expression, and an item without a pipe would throw at pisah[1].
                String mystringkirim = Spkantorpusat.getSelectedItem().toString();
                String[] pisah = mystringkirim.split("\\|");
                application.GlobalNamaKantor =  pisah[0];
                application.GlobalNopen =  pisah[1];
                // An empty code or 99 falls back to the user's own office code StaticNopen; for
                // example, an item ending in |99 selects the home office.
                if (TextUtils.isEmpty(application.GlobalNopen)) {
                    application.GlobalNopen = application.StaticNopen;
                } else if (application.GlobalNopen.equalsIgnoreCase("99")){
                    application.GlobalNopen = application.StaticNopen;
                }
                try {
                    // Every selection re-runs hitungjarak, so the radius, destination and status
                    // follow the chosen office.
                    hitungjarak();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the picker to the resource list and, for office 40005, reloads the server
                // list after clearing the old entries so none are doubled.
                txtjarak.setText("Loading...");
                panggilmaps();
                try {
                    hitungjarak();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                arrayListcaption.clear();
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(CekoutActivity.this,R.array.lokalpusat,
                        android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                Spkantorpusat.setAdapter(adapter);
                if (application.GlobalNopen.equalsIgnoreCase("40005")){
                    try {
                        SpinnerKantor();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Shows the current GPS address in a dialog through Globaljudul, which pesanshow
                // clears when OK is pressed.
                application.Globaljudul = application.GpsAlamat;
                pesanshow();
            }
        });
        btnmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the office coordinates from Latitudekantor and Longitudekantor in an
                // external map view.
                String AlamatMaps = "https://www.google.co.id/maps/place/"+application.Latitudekantor+","+application.Longitudekantor;
                Uri uri = Uri.parse(AlamatMaps);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        try {
            // Initial distance request using the office code as it stands now; a later spinner
            // selection may send another.
            hitungjarak();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        initawal();
        // Only office code 40005 gets the server-supplied office list.
        if (application.GlobalNopen.equalsIgnoreCase("40005")){
            try {
                SpinnerKantor();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        btnambilphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A fresh request goes out here, but its reply arrives later on the UI thread.
                    // The check below therefore reads the status stored by an earlier reply or
                    // timer tick.
                    hitungjarak();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                // Status 1 means outside the radius and 99 means an unknown assignment value; both
                // open PesanActivity with a message instead of the camera. Any other value,
                // normally 0, goes on to the camera.
                if (application.GlobalStatusPresensi.equalsIgnoreCase("1")){
                    application.Globaljudul="Perhatian";
                    application.GlobalPesan=  "Presensi diluar batas jarak toleransi";
                    Intent intent = new Intent(CekoutActivity.this, PesanActivity.class);
                    startActivity(intent);
                }else if (application.GlobalStatusPresensi.equalsIgnoreCase("99")){
                    application.Globaljudul="Perhatian";
                    application.GlobalPesan=  "Presensi Tidak terdefinisi Hubungi Admin";
                    Intent intent = new Intent(CekoutActivity.this, PesanActivity.class);
                    startActivity(intent);
                } else{
                    panggilcamera();}
            }
        });



    }
    public void cekserver() throws IOException {
        // Fetches server info with the bearer token and keeps characters 8 to 11 of its responapi
        // text in hasilserver. Any exception while handling the reply, including a responapi
        // shorter than 12 characters, is swallowed, and hasilserver keeps its old value.
        AppController application = ((AppController) getApplication());
        final String URLNYA = getString(R.string.link_aplikasi)+ "android/infoserver";
        // Each listed host accepts a certificate chain that matches any of its three pins. A
        // mismatch fails the call, which then ends in onFailure with the timeout message.
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("app.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("appdev.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        // A new client is built for each call, with a 38-second read timeout and 30-second connect
        // and write timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        String TOKEN = "Bearer "+ application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs its callbacks on a background thread, so the warning dialog is
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", CekoutActivity.this);
                    }
                });
                call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before switching to the UI thread, since
                // reading it can block.
                final String myResponse = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject objt = new JSONObject(myResponse);
                            JSONObject dataArray = objt.getJSONObject("result");
                            String messages = dataArray.getString("messages");
                            String dataapi = dataArray.getString("data");
                            JSONObject objdb = new JSONObject(dataapi);
                            String infoserver = objdb.getJSONObject("result").getString("responapi");
                            hasilserver = infoserver.substring(8, 12);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }
    public void excludeopsipengembang() throws IOException {
        // Sends the office code to the permission endpoint and stores the mode in
        // Globalaksesijinopsipengembang: bebas only when the reply's pesan is bebas, and normal
        // for an empty or any other pesan. A message other than Sukses, or an unparseable reply,
        // leaves the mode unchanged.
        AppController application = ((AppController) getApplication());
        // The office code is read at call time; in onCreate that is before any spinner selection
        // can change it.
        final String mkantor = application.GlobalNopen;
        JSONObject obj = new JSONObject();
        try {
            obj.put("kantor", mkantor);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String testValue = String.valueOf(obj);
        // Base64.DEFAULT wraps lines and ends with a newline, so Uri.encode has to escape the
        // result before it goes into the query string.
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        final String URLNYA = getString(R.string.link_aplikasi)+ "android/ijin?key="+ Uri.encode(mkey);
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("app.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("appdev.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        String TOKEN = "Bearer "+ application.TOKENLOKAL;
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
                        // No progress dialog exists yet when this runs from onCreate
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", CekoutActivity.this);
                    }
                });
                call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject objt = new JSONObject(myResponse);
                            JSONObject dataArray = objt.getJSONObject("result");
                            String messages = dataArray.getString("messages");
                            String dataapi = dataArray.getString("data");
                            if (messages.equalsIgnoreCase("Sukses")){
                                JSONObject objdb = new JSONObject(dataapi);
                                String pesan = objdb.getJSONObject("result").getString("pesan");
                                if (TextUtils.isEmpty(pesan)) {
                                    application.Globalaksesijinopsipengembang = "normal";
                                } else if (pesan.equalsIgnoreCase("bebas")){
                                    application.Globalaksesijinopsipengembang = "bebas";
                                }else {
                                    application.Globalaksesijinopsipengembang = "normal";
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                });
            }
        });
    }
    public void SpinnerKantor() throws IOException {
        // Shows a progress dialog, asks the server for the offices this user may pick and fills
        // the picker through getcaptionnya. It must be called on the UI thread, because the dialog
        // is created here.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        showDialog();
        AppController application = ((AppController) getApplication());
        JSONObject obj1 = new JSONObject();
        try {
            obj1.put("nip4", application.GlobalNippos);
            obj1.put("kantor", application.GlobalNopen);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        final String testValue = String.valueOf(obj1);
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        final String mcryptnobr = mkey;
        final String mcrypttahun = String.valueOf(mcryptnobr);
        // The key is Base64-encoded twice for this endpoint
        byte[] encodeValuefinal = Base64.encode(mcrypttahun.getBytes(), Base64.DEFAULT);
        String mkeyfinal = new String(encodeValuefinal);
        // This endpoint receives the doubly encoded key, escaped for the query string.
        final String URLNYA = getString(R.string.link_aplikasi)+ "android/spinnerktrpusat?key="+ Uri.encode(mkeyfinal);
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("app.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("appdev.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        String TOKEN = "Bearer "+ application.TOKENLOKAL;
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
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", CekoutActivity.this);
                    }
                });
                call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final  String myResponse = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before parsing, so it closes on every reply,
                        // even a malformed one.
                        pDialog.dismiss();
                        try {
                            JSONObject objimage = new JSONObject(myResponse);
                            JSONObject dataArray = objimage.getJSONObject("result");
                            messagesspinner = dataArray.getString("messages");
                            statusnya = dataArray.getString("statusapp");
                            String dataspinner = dataArray.getString("data");
                            // getString throws when the nested result key is missing, so such a
                            // reply falls through to the catch below and its Toast.
                            dataArray.getString("result");
                            if (messagesspinner.equalsIgnoreCase("Sukses")){
                                try {
                                    JSONObject datana = new JSONObject(dataspinner);
                                    resultcaption = datana.getJSONArray("result");
                                    getcaptionnya(resultcaption);
                                    // The row is shown when the list parses and hidden when it
                                    // does not; statusapp below then decides last.
                                    linkantor.setVisibility(View.VISIBLE);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    linkantor.setVisibility(View.GONE);
                                }
                                // tidakada hides the row and pusat shows it; any other statusapp
                                // keeps the outcome of parsing.
                                if (statusnya.equalsIgnoreCase("tidakada")){
                                    linkantor.setVisibility(View.GONE);
                                }else if (statusnya.equalsIgnoreCase("pusat")){
                                    linkantor.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        catch (Exception e) {
                            Toast.makeText(CekoutActivity.this, "EA "+messagesspinner +""+e, Toast.LENGTH_SHORT).show();
                            hideDialog();
                        }
                    }
                });
            }
        });
    }
    private void getcaptionnya(JSONArray j) {
        // Appends one name|nopen entry per JSON object and skips entries that fail to parse.
        // Entries are added to what the list already holds, so the refresh button clears it before
        // calling SpinnerKantor again.
        for(int i=0;i<j.length();i++){
            try {
                JSONObject json = j.getJSONObject(i);
                arrayListcaption.add(json.getString("nama_kantor")+"|"+json.getString("nopen"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new adapter is built around the list each time, so the picker shows the full list
        // after every load.
        Spkantorpusat .setAdapter(new ArrayAdapter<String>(CekoutActivity.this, android.R.layout.simple_spinner_dropdown_item, arrayListcaption));
    }
    public void hitungjarak() throws IOException {
        // Sends the user, office code and current coordinates to the distance endpoint and turns
        // the reply into the shared tap verdict. On Sukses it stores office coordinates, distance
        // and assignment status in AppController, sets radius and akses, and writes
        // GlobalStatusPresensi: 0 allows the photo, 1 means outside the radius, 99 an unrecognised
        // statustap. Any other message is shown as a Toast, and the earlier verdict stays.
        AppController application = ((AppController) getApplication());
        JSONObject obj = new JSONObject();
        try {
            obj.put("nip4", application.GlobalNippos);
            obj.put("kantor", application.GlobalNopen);
            obj.put("latitude", application.Latitude);
            obj.put("longitude", application.Longitude);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String testValue = String.valueOf(obj);
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        final String URLNYA = getString(R.string.link_aplikasi)+ "android/hitungjarak?key="+ Uri.encode(mkey);
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("app.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("appdev.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        String TOKEN = "Bearer "+ application.TOKENLOKAL;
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
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", CekoutActivity.this);
                    }
                });
                call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject objimage = new JSONObject(myResponse);
                            JSONObject dataArray = objimage.getJSONObject("result");
                            messagesjarak = dataArray.getString("messages");
                            String dataapi = dataArray.getString("data");
                            if (messagesjarak.equalsIgnoreCase("Sukses")){
                                JSONObject objdb = new JSONObject(dataapi);
                                JSONObject datadb = objdb.getJSONObject("result");
                                String token = datadb.getString("token");
                                String jaraknya = datadb.getString("jarak");
                                String radiusnya = datadb.getString("radius");
                                String statusapp = datadb.getString("statustap");
                                String latdesti = datadb.getString("latdesti");
                                String longdesti = datadb.getString("longdesti");
                                // Penugasan, JarakKantor and the office coordinates are shared
                                // with the timer, refreshmaps and simpanabsenpulang, which sends
                                // JarakKantor as jarak.
                                application.Penugasan = statusapp;
                                application.JarakKantor = jaraknya;
                                application.DesLatitude = Double.parseDouble(latdesti);
                                application.DesLongitude = Double.parseDouble(longdesti);
                                int jarak = Integer.parseInt(jaraknya);
                                // Groups thousands for display: a jarak of 1234567 is shown as
                                // 1,234,567.
                                DecimalFormat formatter = new DecimalFormat("#,###,###");
                                String jarakformat = formatter.format(jarak);
                                application.JarakKantor = jaraknya;
                                radius = Integer.parseInt(radiusnya);
                                JarakHasil = jaraknya ;
                                application.Penugasan = statusapp;
                                int paramjarak = Integer.parseInt(radiusnya);
                                int totaljarak = Integer.parseInt(application.JarakKantor);
                                txtjarak.setText(jarakformat +" Meter | Jarak Toleransi "+radius+" Meter");
                                application.Penugasan = statusapp;
                                // boleh and statusBebas() skip the radius test entirely, and their
                                // text replaces the distance line just written.
                                if (application.Penugasan.equalsIgnoreCase("boleh")) {
                                    akses = "penugasan";
                                    btnambilphoto.setEnabled(true);
                                    application.GlobalStatusPresensi = "0";
                                    txtjarak.setText("DALAM PENUGASAN (BEBAS KORDINAT)");
                                    akses = "boleh";
                                } else if (application.Penugasan.equalsIgnoreCase("tidakboleh")) {
                                    akses = "tidakboleh";
                                    // The tap counts as outside only when the tolerance is
                                    // strictly smaller: with radius 50, a jarak of 50 is allowed
                                    // and 51 is not.
                                    if (paramjarak<totaljarak){
                                        application.GlobalStatusPresensi = "1";
                                    }else{
                                        btnambilphoto.setEnabled(true);
                                        application.GlobalStatusPresensi = "0";
                                    }
                                } else if (application.Penugasan.equalsIgnoreCase(statusTerbatas())){
                                    akses = statusTerbatas();
                                    if (paramjarak<totaljarak){
                                        application.GlobalStatusPresensi = "1";
                                    }else{
                                        btnambilphoto.setEnabled(true);
                                        application.GlobalStatusPresensi = "0";
                                    }
                                } else if (application.Penugasan.equalsIgnoreCase(statusBebas())){
                                    akses = statusBebas();
                                    btnambilphoto.setEnabled(true);
                                    application.GlobalStatusPresensi = "0";
                                    txtjarak.setText("STATUS TAP = "+tapKode()+" (BEBAS KORDINAT)");
                                }else {
                                    application.GlobalStatusPresensi = "99";
                                }
                            }else{
                                Toast.makeText(CekoutActivity.this,messagesjarak, Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e) {
                            Toast.makeText(CekoutActivity.this, "EA "+messagesjarak +""+e, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
    public void panggilcamera() {
        // Two manufacturers get a MediaStore entry passed as EXTRA_OUTPUT, so the camera saves a
        // full-size image there. Every other device gets only the small thumbnail returned in the
        // result extras, and the intent is sent only when some app can handle it. Any exception
        // ends as a Toast.
        try {


            cekout(this);
            final String manufacturer = Build.MANUFACTURER;
            if(manufacturer.equalsIgnoreCase("samsung")){
                values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "MyPicture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
                // The new entry's URI is kept in imageUri so that onActivityResult can read the
                // saved photo back.
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
                startActivityForResult(intent, CAMERA_REQUEST_CODE );
            }else if(manufacturer.equalsIgnoreCase("asus")){
                values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "MyPicture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
                startActivityForResult(intent, CAMERA_REQUEST_CODE );
            } else{
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE );
                }
            }
        }catch (Exception ex){
            Toast.makeText(this, String.valueOf(ex), Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    final String manufacturer = Build.MANUFACTURER;
                    if(manufacturer.equalsIgnoreCase("samsung")){
                        try {
                            // Full-size path: the photo is read from imageUri, rotated by the
                            // file's EXIF orientation and scaled so its longer side is 100 pixels,
                            // and then the stored file is deleted. An IOException anywhere here
                            // skips face detection and the upload.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                            Uri mediaPath = Uri.fromFile(new File(getRealPathFromURI(imageUri)));
                            bitmap = rotateImageIfRequired(bitmap,mediaPath);
                            bitmap = getResizedBitmap(bitmap, 100);
                            File fdelete = new File(mediaPath.getPath());
                            if (fdelete.exists()) {
                                if (fdelete.delete()) {
                                    System.out.println("file Deleted :" + mediaPath.getPath());
                                } else {
                                    System.out.println("file not Deleted :" + mediaPath.getPath());
                                }
                            }
                            final AppController application = ((AppController) getApplication());
                            namafile = application.GlobalNippos;
                                GetImageNameFromEditText = namafile;
                                keterangan = txtketerangan.getText().toString();
                                deteksiWajah();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else if(manufacturer.equalsIgnoreCase("asus")){
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                            Uri mediaPath = Uri.fromFile(new File(getRealPathFromURI(imageUri)));
                            bitmap = rotateImageIfRequired(bitmap,mediaPath);
                            bitmap = getResizedBitmap(bitmap, 100);
                            File fdelete = new File(mediaPath.getPath());
                            if (fdelete.exists()) {
                                if (fdelete.delete()) {
                                    System.out.println("file Deleted :" + mediaPath.getPath());
                                } else {
                                    System.out.println("file not Deleted :" + mediaPath.getPath());
                                }
                            }
                            final AppController application = ((AppController) getApplication());
                            namafile = application.GlobalNippos;
                                GetImageNameFromEditText = namafile;
                                keterangan = txtketerangan.getText().toString();
                                deteksiWajah();
                        } catch (IOException e) {
                            e.printStackTrace();}
                    }else{
                        // Thumbnail path: the bitmap comes from the data extra and is shown at
                        // once, so data must be non-null here.
                        Bundle extras = data.getExtras();
                        bitmap = (Bitmap) extras.get("data");
                        imgabsen.setImageBitmap(bitmap);
                        uri = data.getData();
                        final AppController application = ((AppController) getApplication());
                        namafile = application.GlobalNippos;
                            GetImageNameFromEditText = namafile;
                            keterangan = txtketerangan.getText().toString();
                            deteksiWajah();
                    }
                }else{
                    Toast.makeText(this, "Batal Ambil Camera Foto", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    // Get Actual Image path from URI
    private String getRealPathFromURI(Uri contentUri) {
        // Looks up the file path in the DATA column. loadInBackground runs the query on the
        // calling thread, and the first row is taken, so the URI must match a row.
        String [] proj={MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }
    // Rotate the Actual Image if required
    private  static  Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {
        // Only the three plain rotations are handled; a normal, missing or mirrored orientation
        // returns the bitmap unchanged.
        ExifInterface ei = new ExifInterface(selectedImage.getPath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }
    // Use rotate method to rotate the image
    public static Bitmap rotateImage(Bitmap source, float angle) {
        // createBitmap with a rotation matrix returns a new bitmap; for 90 or 270 degrees its
        // width and height are swapped.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }
    // Scale the image to the given maximum size, keeping its aspect ratio
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        // Example: 4000x3000 gives a ratio of 1.33, so the width becomes 100 and the height
        // (int)(100/1.333) = 75. A 3000x4000 portrait gives height 100 and width 75, and a square
        // takes the else branch and becomes 100x100. Smaller images are scaled up the same way.
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        // Draws a vector drawable into an ARGB bitmap at its intrinsic size, because map markers
        // take bitmaps rather than drawables.
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
    private void refreshmaps() {
        // Redraws the map with the user marker, the office marker and a geodesic line between
        // them, then centres on the user at zoom 19. mMap must already be set by onMapReady; the
        // timer calls this only while the checkbox is ticked.
        final AppController application = ((AppController) getApplication());
        mMap.clear();
        sydney = new LatLng(application.Latitude, application.Longitude);
        mMap.addMarker(new MarkerOptions().position(sydney).title(application.GlobalNama).icon(bitmapDescriptorFromVector(CekoutActivity.this, R.drawable.ic_orang)));
        desti = new LatLng(application.DesLatitude, application.DesLongitude);
        mMap.addMarker(new MarkerOptions().position(desti).title(application.GlobalNamaKantor).icon(bitmapDescriptorFromVector(CekoutActivity.this, R.drawable.ic_kantor)));
        mMap.addPolyline(new PolylineOptions().clickable(true).geodesic(true).add(
                new LatLng(application.Latitude,application.Longitude),new LatLng(application.DesLatitude,application.DesLongitude)));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        float zoomLevel = (float) 19.0;
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, zoomLevel));
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map for refreshmaps, then centres it on the last known position at zoom 18.
        mMap = googleMap;
        final AppController application = ((AppController) getApplication());
        sydney = new LatLng(application.Latitude,application.Longitude);
        mMap.addMarker(new MarkerOptions().position(sydney).title(application.GlobalNama));
        mMap.addMarker(new MarkerOptions().position(sydney).title(application.GlobalNama));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        float zoomLevel = (float) 18.0;
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, zoomLevel));
        // The picker prompt is set here, once the map is ready.
        Spkantorpusat .setPrompt("Pilih Tujuan|>");
    }
    public void pesanshow(){
        // Shows Globaljudul in a dialog; pressing OK clears it so that a later message starts
        // empty.
        final AppController application = ((AppController) getApplication());
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setMessage(application.Globaljudul);
        alertDialogBuilder.setIcon(R.drawable.ic_notif);
        alertDialogBuilder.setTitle("Pesan");
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        application.Globaljudul="";
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    public void simpangambarpulang() throws IOException {
        // Compresses bitmap to JPEG, Base64-encodes it and posts it as a form with the user code
        // and tap code to the photo endpoint. After any reply it goes on to simpanabsenpulang;
        // only a network failure stops the flow with the timeout message. It needs bitmap from
        // onActivityResult and must run on the UI thread because of the dialog.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        showDialog();
        AppController application = ((AppController) getApplication());
        ByteArrayOutputStream byteArrayOutputStreamObject ;
        byteArrayOutputStreamObject = new ByteArrayOutputStream();
        // Converting bitmap image to jpeg format, so by default image will upload in jpeg format.
        final String merkid = Build.MANUFACTURER;
        // One manufacturer's full-size photos use JPEG quality 25, and all others use 50.
        if(merkid.equalsIgnoreCase("samsung")) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, byteArrayOutputStreamObject);
        }else{
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStreamObject);
        }
        // Base64.DEFAULT inserts line breaks, and FormBody form-encodes them along with the rest
        // of the value.
        String ConvertImage = Base64.encodeToString(byteArrayOutputStreamObject.toByteArray(), Base64.DEFAULT);
        JSONObject obj = new JSONObject();
        try {
            obj.put("nippos", application.GlobalNippos);
            obj.put("kode", tapKode());
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String testValue = String.valueOf(obj);
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("app.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("appdev.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        final RequestBody formBody = new FormBody.Builder()
                .add("key", mkey)
                .add("image_data", ConvertImage)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        final String urlna = getString(R.string.link_gambar)+ "android/simpanpoto.php";
        Request request = new Request.Builder()
                .url(urlna)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", CekoutActivity.this);
                    }
                });
                call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final  String myResponse = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The tap record is sent next after every reply, whatever its text.
                        pDialog.dismiss();
                        if (myResponse.equalsIgnoreCase("Passed ")) {
                            try {
                                simpanabsenpulang();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            try {
                                simpanabsenpulang();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                });
            }
        });
    }
    public void simpangambarpulangx(){
        ByteArrayOutputStream byteArrayOutputStreamObject ;
        byteArrayOutputStreamObject = new ByteArrayOutputStream();
        final String merkid = Build.MANUFACTURER;
        if(merkid.equalsIgnoreCase("samsung")){
            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, byteArrayOutputStreamObject);
        }else{
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStreamObject);
        }
        String ConvertImage = Base64.encodeToString(byteArrayOutputStreamObject.toByteArray(), Base64.DEFAULT);
        final AppController application = ((AppController) getApplication());
        JSONObject obj = new JSONObject();
        try {
            obj.put("nippos", application.GlobalNippos);
            obj.put("kode", "2");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String testValue = String.valueOf(obj);
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        final String urlna = getString(R.string.link_gambar)+ "android/simpanpoto.php";
        RequestBody formBody = new FormBody.Builder()
                .add("key",mkey)
                .add("image_data",ConvertImage)
                .build();
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .build();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .build();
        Request request = new Request.Builder().url(urlna).post(formBody).build();
        try {
            Response response = httpClient.newCall(request).execute();
            final String myResponse = response.body().toString();
            Toast.makeText(this, response.body().string(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void simpanabsenpulang() throws IOException {
        // Records the tap. It builds a JSON payload with the user, office, distance, coordinates,
        // GPS address, schedule, department, phone and position codes, Base64-encodes it once into
        // the key parameter and sends it to tapEndpoint() with the bearer token. Sukses shows the
        // server's responapi as a positive message, and any other message shows the whole reply as
        // an error.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        showDialog();
        AppController application = ((AppController) getApplication());
        double mlatitude = application.Latitude;
        // Coordinates are sent as decimal strings built with Double.toString.
        final String mlatid =   new Double(mlatitude).toString();
        double mlongitude = application.Longitude;
        final String mlongid =   new Double(mlongitude).toString();
        final String mnippos = application.GlobalNippos;
        JSONObject obja = new JSONObject();
        try {
            obja.put("nippos", mnippos);
            // jarak is the distance from the last hitungjarak reply, not the timer's local
            // distance.
            obja.put("jarak", application.JarakKantor);
            obja.put("nopen", application.GlobalNopen);
            obja.put("latitude", mlatid);
            obja.put("longitude", mlongid);
            // keterangana carries the office name taken from the spinner selection.
            obja.put("keterangana", application.GlobalNamaKantor);
            obja.put("alamat", application.GpsAlamat);
            obja.put("xpos", application.XPOSSIMSDM);
            obja.put("jammasuk", application.GlobalJamMasuk);
            obja.put("jampulang", application.GlobalJamPulang);
            obja.put("bagian", application.GlobalKodeBagian);
            obja.put("nohp", application.NoTelpDevice);
            obja.put("jabatan", application.GlobalKodejabatan);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        final String hasil = String.valueOf(obja);
        byte[] hasilencode = Base64.encode(hasil.getBytes(), Base64.DEFAULT);
        final String mkeytapin = new String(hasilencode);
        final byte[] hasil2encode = Base64.encode(mkeytapin.getBytes(), Base64.DEFAULT);
        final String hasil2 = new String(hasil2encode);
        String authHeader = "Bearer " + application.TOKENLOKAL;
        // The key sent in the query is the single-encoded mkeytapin, escaped for the URL.
        String urlkirim = getString(R.string.link_aplikasi)+ tapEndpoint()+"?key="+ Uri.encode(mkeytapin);
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("app2.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app2.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app2.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("app.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("app.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("app.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("appdev.presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("appdev.presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("appdev.presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        String TOKEN = "Bearer "+ application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(urlkirim)
                .header("Authorization", TOKEN)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", CekoutActivity.this);
                    }
                });
                call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed first, so it closes on every branch below.
                        pDialog.dismiss();
                        try {
                            JSONObject objimage = new JSONObject(myResponse);
                            JSONObject dataArray = objimage.getJSONObject("result");
                            String messages = dataArray.getString("messages");
                            String dataapi = dataArray.getString("data");
                            if (messages.equalsIgnoreCase("Sukses")){
                                pDialog.dismiss();
                                JSONObject objdb = new JSONObject(dataapi);
                                String Responapi = objdb.getJSONObject("result").getString("responapi");
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mpositive("Sukses:",Responapi,CekoutActivity.this);
                            }else{
                                pDialog.dismiss();
                                Pesanapp pesan = new Pesanapp();
                                pesan.Merror("Perhatian ", " "+myResponse, CekoutActivity.this);
                            }
                        }catch (JSONException e) {
                            pDialog.dismiss();
                            // A reply whose result part is missing or not JSON is read again as a
                            // top-level object for its message field; if that also fails, the raw
                            // text is shown.
                            try {
                                JSONObject obj = new JSONObject(myResponse);
                                String responw = obj.getString("message");
                                String ab = responw;
                                Pesanapp pesan = new Pesanapp();
                                pesan.Merror("Error ", " "+ab, CekoutActivity.this);
                            } catch (JSONException ex) {
                                Pesanapp pesan = new Pesanapp();
                                pesan.Merror("Error ", " "+myResponse, CekoutActivity.this);
                                pDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }
    public void simpanabsenpulangx() {
        final AppController application = ((AppController) getApplication());
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("Kirim Presensi Pulang");
        showDialog();
        double mlatitude = application.Latitude;
        final String mlatid =   new Double(mlatitude).toString();
        double mlongitude = application.Longitude;
        final String mlongid =   new Double(mlongitude).toString();
        final String mnippos = application.GlobalNippos;
        JSONObject obja = new JSONObject();
        try {
            obja.put("nippos", mnippos);
            obja.put("jarak", application.JarakKantor);
            obja.put("nopen", application.GlobalNopen);
            obja.put("latitude", mlatid);
            obja.put("longitude", mlongid);
            obja.put("keterangana", application.GlobalNamaKantor);
            obja.put("alamat", application.GpsAlamat);
            obja.put("xpos", application.XPOSSIMSDM);
            obja.put("jammasuk", application.GlobalJamMasuk);
            obja.put("jampulang", application.GlobalJamPulang);
            obja.put("bagian", application.GlobalKodeBagian);
            obja.put("nohp", application.NoTelpDevice);
            obja.put("jabatan", application.GlobalKodejabatan);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        final String hasil = String.valueOf(obja);
        byte[] hasilencode = Base64.encode(hasil.getBytes(), Base64.DEFAULT);
        final String mkeytapin = new String(hasilencode);
        final byte[] hasil2encode = Base64.encode(mkeytapin.getBytes(), Base64.DEFAULT);
        final String hasil2 = new String(hasil2encode);
        String token = "Bearer " + application.TOKENLOKAL;
        String urlkirim = getString(R.string.link_aplikasi)+ "android/simpantapout?key="+ Uri.encode(mkeytapin);
        OkHttpClient clientkirim = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(urlkirim);
        builder.header("Authorization", token);
        Request requesta = builder.build();
        String messageskirim;
        try {
            Response response = clientkirim.newCall(requesta).execute();
            if (response.isSuccessful()) {
                messageskirim = response.body().string();
                try {
                    String Responapi = "";
                    JSONObject objimage = new JSONObject(messageskirim);
                    JSONObject dataArray = objimage.getJSONObject("result");
                    String messages = dataArray.getString("messages");
                    String dataapi = dataArray.getString("data");
                    if (messages.equalsIgnoreCase("Sukses")){
                        pDialog.dismiss();
                        JSONObject objdb = new JSONObject(dataapi);
                        final String Responapis = objdb.getJSONObject("result").getString("responapi");
                        application.Globaljudul = Responapis;
                        pesanshow();
                    }else{
                        pDialog.dismiss();
                        application.Globaljudul = Responapi;
                        pesanshow();
                    }
                } catch (JSONException f) {
                    pDialog.dismiss();
                    f.printStackTrace();
                }
            }
        } catch (IOException e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }
    private void panggilmaps(){
        // Reads the last known fused location and, when there is one, reverse-geocodes it and
        // stores the address parts and coordinates in AppController. Without fine or coarse
        // location permission it returns quietly, and a null location changes nothing.
        final AppController application = ((AppController) getApplication());
        FusedLocationProviderClient mFusedLocation;
        mFusedLocation = LocationServices.getFusedLocationProviderClient(this);
        if (ActivityCompat.checkSelfPermission( this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        mFusedLocation.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location)
                    {
                        if (location != null) {
                            Log.d("My Current location", "Lat : " + location.getLatitude() + " Long : " + location.getLongitude());
                            try {
                                // getFromLocation blocks while it looks up at most one address. If
                                // it throws, the coordinates below are not stored either, and the
                                // shared fields keep their previous values.
                                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                float accuracy = location.getAccuracy();
                                if(accuracy>10.0){
                                }
                                // A usable fix makes the photo button visible, and for home office
                                // 40005 the office picker row as well.
                                btnambilphoto.setVisibility(View.VISIBLE);
                                if (application.StaticNopen.equals("40005")){
                                    linkantor.setVisibility(View.VISIBLE);
                                }
                                // Address fields change only when the geocoder returns a result,
                                // while the coordinates below are updated in either case.
                                if (addresses != null && !addresses.isEmpty()) {
                                    application.GpsAlamat = addresses.get(0).getAddressLine(0);
                                    application.GpsKota = addresses.get(0).getLocality();
                                    application.GpsKodePos = addresses.get(0).getPostalCode();
                                    application.GpsKeterangan = addresses.get(0).getFeatureName();
                                }
                                application.LinkKordinat = " https://www.google.co.id/maps/place/"+location.getLatitude()+","+location.getLongitude();
                                application.Latitude = location.getLatitude();
                                application.Longitude = location.getLongitude();
                            } catch (IOException ioException) {
                                // Catch network or other I/O problems.
                               String errorMessage = "Location Service is not available";
                                ioException.printStackTrace();
                                Log.e(TAG, errorMessage, ioException);
                            }
                        }
                    }
                });
    }
    public static boolean cekout(Context c) {
        boolean netWifi = false;
        return netWifi;
    }
    private void showDialog() {
        // pDialog must already have been created by the caller. Both helpers check isShowing, so
        // repeated calls have no further effect.
        if (!pDialog.isShowing())
            pDialog.show();
    }
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            try {
                int width = image.getWidth();
                int height = image.getHeight();
                float ratioBitmap = (float) width / (float) height;
                float ratioMax = (float) maxWidth / (float) maxHeight;

                int finalWidth = maxWidth;
                int finalHeight = maxHeight;
                if (ratioMax > ratioBitmap) {
                    finalWidth = (int) ((float)maxHeight * ratioBitmap);
                } else {
                    finalHeight = (int) ((float)maxWidth / ratioBitmap);
                }
                image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
                return image;
            } catch (Exception ignored) {
                return image;
            }
        } else {
            return image;
        }
    }
    private void deteksiWajah() {
        // Runs face detection on bitmap before the upload. If the detector is not operational, the
        // photo is uploaded without a check. If no face is found, the user is told to retake and
        // nothing is uploaded; otherwise each face is outlined on a copy shown in imgabsen, and
        // the upload follows.
        FaceDetector detector = new FaceDetector.Builder( getApplicationContext() )
                .setTrackingEnabled(false)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .build();
        if(!detector.isOperational()){
            try {
                simpangambarpulang();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }else{
            // Text size scales with the image: a photo 100 pixels wide gives 100/15, about 6.7.
            float ID_TEXT_SIZE = bitmap.getWidth() / 15.0f;
            float ID_Y_OFFSET = 50;
            Paint myRectPaint = new Paint();
            myRectPaint.setStrokeWidth(10);
            myRectPaint.setColor(Color.RED);
            myRectPaint.setStyle(Paint.Style.STROKE);
            Paint mIdPaint = new Paint();
            mIdPaint.setColor(Color.BLUE);
            mIdPaint.setTextSize(ID_TEXT_SIZE);
            // Drawing goes onto an RGB_565 copy, which leaves bitmap unchanged; that unchanged
            // bitmap is what simpangambarpulang sends.
            Bitmap tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas tempCanvas = new Canvas(tempBitmap);
            tempCanvas.drawBitmap(bitmap, 0, 0, null);
            Frame frame = new Frame.Builder().setBitmap(bitmap).build();
            SparseArray<Face> faces = detector.detect(frame);
            if (faces.size()==0){
                AppController application = ((AppController) getApplication());
                // PesanActivity shows the failure, and the snackbar's Ok action opens the camera
                // again.
                application.GlobalPesan=  "Gagal Presensi, Silahkan ulangi, Wajah tidak terdeteksi (Terlalu Dekat / Cahaya kurang)";
                Intent intentq = new Intent(CekoutActivity.this, PesanActivity.class);
                startActivity(intentq);
                Snackbar snackbar = Snackbar.make(
                                this.findViewById(android.R.id.content),
                                "Wajah tidak terdeteksi (Terlalu Dekat / Cahaya kurang / Photo sendiri)",
                                Snackbar.LENGTH_LONG)
                        .setDuration(8000)  //milliseconds
                        .setTextColor(0xFFFFF4FC)
                        .setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                panggilcamera();
                            }
                        });
                snackbar.show();
            }else{
                for(int i=0; i<faces.size(); ++i) {
                    Face thisFace = faces.valueAt(i);
                    // Each face box runs from the face's top-left position across its width and
                    // height and is drawn as a red outline.
                    float x1 = thisFace.getPosition().x;
                    float y1 = thisFace.getPosition().y;
                    float x2 = x1 + thisFace.getWidth();
                    float y2 = y1 + thisFace.getHeight();
                    tempCanvas.drawRoundRect(new RectF(x1, y1, x2, y2), 2, 2, myRectPaint);
                    // The smiling probability is written as a percentage with two decimals, so
                    // 0.8734 becomes 87.34.
                    String frstr = String.format("%.2f", thisFace.getIsSmilingProbability() * 100);
                    tempCanvas.drawText(frstr, x1,  y2+ID_Y_OFFSET, mIdPaint);}
                // Only the annotated copy is displayed; the upload below still uses the original
                // bitmap.
                imgabsen.setImageDrawable(new BitmapDrawable(getResources(), tempBitmap));
                try {
                    simpangambarpulang();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
    public class ImageProcessClass{
        public String ImageHttpRequest(String requestURL,HashMap<String, String> PData){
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
                httpURLConnectionObject.setReadTimeout(19000);
                httpURLConnectionObject.setConnectTimeout(19000);
                httpURLConnectionObject.setRequestMethod("POST");
                httpURLConnectionObject.setDoInput(true);
                httpURLConnectionObject.setDoOutput(true);
                OutPutStream = httpURLConnectionObject.getOutputStream();
                bufferedWriterObject = new BufferedWriter(
                        new OutputStreamWriter(OutPutStream, "UTF-8"));
                bufferedWriterObject.write(bufferedWriterDataFN(PData));
                bufferedWriterObject.flush();
                bufferedWriterObject.close();
                OutPutStream.close();
                RC = httpURLConnectionObject.getResponseCode();
                if (RC == HttpURLConnection.HTTP_OK) {
                    bufferedReaderObject = new BufferedReader(new InputStreamReader(httpURLConnectionObject.getInputStream()));
                    stringBuilder = new StringBuilder();
                    String RC2;
                    while ((RC2 = bufferedReaderObject.readLine()) != null){
                        stringBuilder.append(RC2);}
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }
        private String bufferedWriterDataFN(HashMap<String, String> HashMapParams) throws UnsupportedEncodingException {
            StringBuilder stringBuilderObject;
            stringBuilderObject = new StringBuilder();
            for (Map.Entry<String, String> KEY : HashMapParams.entrySet()){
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
    private void initawal() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 310000);
    }
    @Override
    public boolean onSupportNavigateUp (){
        // Up, back and the back key all go to lanjut, which opens the main menu instead of
        // returning to the previous screen.
        lanjut();
        return true;
    }
    @Override
    public void onBackPressed() {
        lanjut();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //cek kode keycode
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        // Stops the tick loop and GPS updates; a CountDownTimer keeps firing after the activity is
        // destroyed unless it is cancelled.
        timer.cancel();
        locationFetcher.disconnectGps();
        super.onDestroy();
    }
    public void lanjut(){
        // finish() removes this screen, so the menu does not open on top of it.
        Intent intent = new Intent(CekoutActivity.this, MasterMenuActivity.class);
        startActivity(intent);
        finish();
    }
    public double getJarak(double lat1, double lng1, double lat2, double lng2){
        // Haversine great-circle distance. The Earth radius is in miles, so the result is
        // converted at 1609 meters per mile and rounded to whole meters. Example: two points 0.001
        // degrees of latitude apart give c of about 1.745e-5, or 0.0691 miles; times 1609 that is
        // 111.2, returned as 111.0.
        double earthRadius = 3958.75;
        double latDiff = Math.toRadians(lat2-lat1);
        double lngDiff = Math.toRadians(lng2-lng1);
        double a = Math.sin(latDiff /2) * Math.sin(latDiff /2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(lngDiff /2) * Math.sin(lngDiff /2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        double distance = earthRadius * c;
        int meterConversion = 1609;
        double myjr = distance * meterConversion;
        return Math.round(myjr);
    }
}
