/*
 * Runs the login screen for a presence app. Credentials, a device ID, a GPS fix and a device
 * description are sent to the server in two steps. token() fetches a bearer token and, on success,
 * calls login(). login() sends the credentials with that token, copies the returned profile into
 * the shared AppController, and opens the main menu or a confirmation screen. A one-second
 * countdown timer keeps refreshing the location through panggilmaps() and blocks the login button
 * until a longitude is known. The fingerprint path stores a flag in AppController that onResume()
 * reads to replay the remembered credentials.
 */
package com.e.poshadir;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    String ImeiMaster;
    EditText txtuserid, txtpassword;
    TextView txtimei, txtgps;
    CheckBox cekboxlogin;
    Button btnlogin;
    ImageView imgtampilawal, imgfinger;
    private ValidationHelper validation;
    List<Address> addresses;
    Geocoder geocoder;
    LocationFetcher locationFetcher;
    /**
     * Created by token() and dismissed by the token and login callbacks; showDialog() and
     * hideDialog() dereference it, so they must not run before token() has been called.
     */
    ProgressDialog pDialog;
    /**
     * Repeating location poll built in onCreate; its onFinish restarts it, so it never settles in
     * a finished state.
     */
    CountDownTimer timer;
    HashMap<String, String> hashMaplog = new HashMap<String, String>();
    String linkappfoto = "";
    String MESSAGE_RESPON = "";
    String MESSAGE_RESPON_TK = "";
    String ERROR_DATA = "";
    String ERROR_DATA_TK = "";
    /**
     * Preference file "LoginPrefs" shared by onCreate, the login button and the login success
     * branch; editor is the single editor all of them commit through.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Password visibility state toggled by the eye icon: "1" means masked and "2" means plain
     * text.
     */
    String typepass = "1";
    String Respond = "";
    String ModelHp = "";
    String messages = "";
    String messagesTOKEN = "";
    Integer hit = 1, hitgambar = 1;
    String messagegambar = "";
    String nipposm = "";
    String ReError = "";
    String cekcuti = "";
    private TextView textView;
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private CancellationSignal cancellationSignal;
    /**
     * Pool for getRandomString: ten digits plus 26 lowercase letters, 36 characters in all.
     */
    private static final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";
    private static final String TAG = LoginActivity.class.getSimpleName();
    FingerprintHandler fingerprintHandler;
    public String KEY_NAME = "yourKey";

    /**
     * Wires the views, restores the remembered login, builds the device description, starts the
     * GPS poll and the device-ID lookup, and attaches every click and touch handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        txtimei = (TextView) findViewById(R.id.txtimei);
        txtgps = (TextView) findViewById(R.id.textgps);
        txtuserid = (EditText) findViewById(R.id.txtuserid);
        txtpassword = (EditText) findViewById(R.id.txtpassword);
        cekboxlogin = (CheckBox) findViewById(R.id.cekboxlogin);
        btnlogin = (Button) findViewById(R.id.btnlogin);
        // Stops any running AndroidService whenever the login screen is created.
        stopService (new Intent(getApplication(), AndroidService.class));
        imgtampilawal = (ImageView) findViewById(R.id.imgtampilawal);
        imgfinger = (ImageView) findViewById(R.id.imgfinger);
        AppController appController = (AppController) getApplication();
        // Reset to "N" so onResume does not auto-login until konfirmbiometrik sets the flag to
        // "Y".
        appController.kdfinger ="N";
        AnimationUtils.loadAnimation(this, R.anim.bounce);
        ScrollView sv = (ScrollView)findViewById(R.id.scrollView3);
       // Base server address from resources; token() and login() read the same resource directly
       // when they build their URLs.
       appController.Linkapps = getString(R.string.link_aplikasi);
        // Cek apakah perangkat rooted
        if (DeviceUtils.isDeviceRooted()) {
            // Tampilkan dialog peringatan dan keluar dari aplikasi
            showAlertDialogAndExitApp("System HP Anda dalam keadaan ROOT / Jailbreak. Anda tidak bisa menggunakan Aplikasi ini.");
        }
        // The root warning above does not return, so the rest of this setup still runs and the
        // activity closes only when OK is pressed. GlobalNippos is read before the saved NIPPOS is
        // restored below, so it holds the field's initial layout text; login() overwrites it on
        // success.
        appController.GlobalNippos = txtuserid.getText().toString();
        appController.Linkapps = getString(R.string.link_aplikasi);
        // Lets the window draw under the system bars, and asks for dark status-bar icons on a
        // light background.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        try {
            // Keys used here are "nippos", "passowrd" and "linkfoto", spelled exactly as the
            // button handler and login() write them, so a rename must change every site together.
            sharedPreferences = getSharedPreferences("LoginPrefs", MODE_PRIVATE);
            editor = sharedPreferences.edit();
            nipposm = sharedPreferences.getString("nippos","");
            appController.Linkpoto = sharedPreferences.getString("linkfoto","");
            String passwordsm = sharedPreferences.getString("passowrd","");
            txtuserid.setText(nipposm);
            txtpassword.setText(passwordsm);
            // The "remember me" box starts ticked only when a NIPPOS was saved earlier; with none
            // saved, nipposm takes whatever the field holds.
            if (TextUtils.isEmpty(nipposm)) {
                cekboxlogin.setChecked(false);
                nipposm = txtuserid.getText().toString();
            } else {
                cekboxlogin.setChecked(true);
            }
        }catch (Exception e){
            // If the preferences cannot be read, the remember option is hidden instead of failing
            // the screen.
            cekboxlogin.setVisibility(View.GONE);
        }
        try{
            // Device description as one "#KEY: value" chain, for example "#SERIAL: …#MODEL:
            // …#BASE: 1…". login() appends it to the geocoded address as the "keterangan" field,
            // so the server receives both in one string.
            ModelHp = "#SERIAL: "+Build.SERIAL
                    +"#MODEL: "+ Build.MODEL
                    +"#ID-HW" +": "+Build.ID
                    +"#MANUFACTURE: "+Build.MANUFACTURER
                    +"#BRAND: " + Build.BRAND
                    +"#TYPE: "+ Build.TYPE
                    +"#USER: "+Build.USER
                    +"#BASE: "+"1"
                    +"#INCREMENTAL: "+ Build.VERSION.INCREMENTAL
                    +"#VERSI_SDKMANUFACTURE: "+ Build.VERSION.SDK_INT
                    +"#BOARD: "+Build.BOARD
                    +"#FINGERPRINT: "+ Build.FINGERPRINT
                    +"#VERSIANDROID: "+ Build.VERSION.RELEASE
            ;
        }catch (Exception e){
            Toast.makeText(this, String.valueOf("Model HP Tidak Terbaca"), Toast.LENGTH_LONG).show();
        }
        // Starts a GPS connection through LocationFetcher; the coordinates that login() sends are
        // filled in by panggilmaps() on the timer ticks.
        locationFetcher = new LocationFetcher(LoginActivity.this);
        locationFetcher.connectGps();
        // 600000 ms with a 1000 ms interval gives 600 ticks per round, and onFinish restarts the
        // timer, so the check runs every second for as long as the timer exists.
        timer = new CountDownTimer(600000, 1000) {
            public void onTick(long millisUntilFinished) {
                // String.valueOf on a double 0.0 gives "0.0", so this detects a longitude not yet
                // filled in. The button is disabled and a location refresh is requested. The early
                // return keeps the button disabled until a fix arrives.
                if (String.valueOf(appController.Longitude).equalsIgnoreCase("0.0")) {
                    btnlogin.setEnabled(false);
                    panggilmaps();
                    return;
                } else if (txtgps.getText().equals("GPS Unvailable")) {
                    panggilmaps();
                }
                btnlogin.setEnabled(true);

            }

            public void onFinish() {
                timer.start();
            }
        };
        timer.start();
        // The return value is ignored; the call matters because it stores the ID in
        // appController.GlobalImei, which login() encodes and sends.
        getDeviceId(this);
        // Tapping the GPS label opens a maps page for the office coordinates and closes this
        // screen. Those coordinates are set only by a successful or "cuti" login, so before that
        // they hold whatever AppController starts with.
        txtgps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String AlamatMaps = "https://www.google.co.id/maps/place/" + appController.Latitudekantor + "," + appController.Longitudekantor;
                Uri uri = Uri.parse(AlamatMaps);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }
        });
        txtimei.setText("PT Contoh Sejahtera V1.3.3");
        // Geocoder used by panggilmaps() to turn a fix into an address line, city, postal code and
        // feature name.
        geocoder = new Geocoder(this, Locale.getDefault());
        validation = new ValidationHelper(this);
        // Plays a click sound, then checks four conditions in order: empty ID, empty password,
        // latitude 0.0, longitude 0.0. The first failure sets Globaljudul and shows it through
        // pesanshow(). Only when all four pass are the preferences written and token() started.
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayer mp = MediaPlayer.create(LoginActivity.this,R.raw.click);
                mp.start();
                if (txtuserid.getText().toString().equalsIgnoreCase("")) {
                    appController.Globaljudul = "Nippos Kosong";
                    pesanshow();
                }else if(TextUtils.isEmpty(txtpassword.getText().toString())){
                    appController.Globaljudul = "Password kosong!";
                    pesanshow();
                }else if(String.valueOf(appController.Latitude).equalsIgnoreCase("0.0")){
                    appController.Globaljudul = "Kordinat Latitude 0.000000, Tidak terbaca silahkan Aktifkan GPS";
                    pesanshow();
                }else if(String.valueOf(appController.Longitude).equalsIgnoreCase("0.0")){
                    appController.Globaljudul = "Kordinat Longitude 0.000000, Tidak terbaca silahkan Aktifkan GPS";
                    pesanshow();
                }else{
                    try {
                        // The NIPPOS is saved whether or not the box is ticked. The password is
                        // saved only when it is ticked and is cleared to "" otherwise, so
                        // unticking forgets a previously saved password.
                        editor.putString("nippos",txtuserid.getText().toString());
                        editor.commit();
                        if (cekboxlogin.isChecked()) {
                            editor.putString("nippos",txtuserid.getText().toString());
                            editor.putString("passowrd",txtpassword.getText().toString());
                            editor.commit();
                        } else {
                            editor.putString("nippos",txtuserid.getText().toString());
                            editor.putString("passowrd","");
                            editor.commit();
                        }
                    } catch (Exception e) {
                        cekboxlogin.setVisibility(View.GONE);
                    }
                    try {
                        // onClick cannot throw a checked exception, so an IOException from token()
                        // is rethrown unchecked.
                        token();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });

        // Scrolls to the bottom of the form at start and again on each touch of the two fields.
        sv.scrollTo(0, sv.getBottom());
        txtpassword.setTransformationMethod(new PasswordTransformationMethod());
        txtuserid.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                sv.scrollTo(0, sv.getBottom());
                sv.scrollTo(0, sv.getBottom());
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement keep working.
                return false;
            }
        });
        txtpassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sv.scrollTo(0, sv.getBottom());
                sv.scrollTo(0, sv.getBottom());
                // Index 2 of getCompoundDrawables() is the right-hand drawable, the eye icon.
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as an eye tap when its X lies within the icon's width of
                    // the field's right edge. For example, with right = 1000 and an icon 64 px
                    // wide, any X of 936 or more toggles visibility.
                    if (event.getRawX() >= (txtpassword.getRight() - txtpassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // Setting the transformation to null shows the password as typed; a new
                        // PasswordTransformationMethod masks it again.
                        if (typepass.equalsIgnoreCase("1")) {
                            txtpassword.setTransformationMethod(null);
                            typepass = "2";
                            sv.scrollTo(0, sv.getBottom());
                        } else {
                            typepass = "1";
                            txtpassword.setTransformationMethod(new PasswordTransformationMethod());
                            sv.scrollTo(0, sv.getBottom());
                        }
                    }
                }
                return false;
            }
        });
        // Opens konfirmbiometrik. When it sets kdfinger to "Y" and control returns here, onResume
        // performs the login.
        imgfinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, konfirmbiometrik.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Completes the fingerprint path. It fills the fields from the NIP and password that login()
     * stored in AppController, then clicks the button so the same validation and token() flow
     * runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppController appController = (AppController) getApplication();
        // Sidik jari dikenali di konfirmbiometrik: login dengan NIPPOS dan password yang diingat.
        if (appController.kdfinger.equalsIgnoreCase("Y")) {
            // Cleared before clicking, so a later return to this screen does not log in a second
            // time.
            appController.kdfinger = "N";
            txtuserid.setText(appController.GlobalNip);
            txtpassword.setText(appController.GlobalPassword);
            btnlogin.performClick();
        }
    }

    /**
     * First login step. It shows the wait dialog and clears any old token. The key parameter is
     * built as Base64 of a JSON object holding the Base64 user ID and Base64 fixed key, then
     * URL-encoded into a GET to "logintoken". On a "Login Berhasil" reply the token is stored in
     * TOKENLOKAL and login() is called with the dialog still open.
     */
    public void token() throws IOException {
        pDialog = new ProgressDialog(LoginActivity.this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("Proses Login");
        pDialog.show();
        AppController appController = (AppController) getApplication();
        // Cleared up front, so a failed token request cannot leave the previous token for login()
        // to send.
        appController.TOKENLOKAL = "";
        String username;
        username=txtuserid.getText().toString();
        if (TextUtils.isEmpty(username)) {
            // A fixed fallback ID is sent if the field is empty.
            username = "123456789";

        }
        // Base64.DEFAULT wraps lines and ends with a newline, so "12345" encodes to "MTIzNDU="
        // plus a line break. JSONObject escapes that break inside the value, and Uri.encode
        // escapes the outer encoding's breaks in the URL.
        byte[] encodeValueusername = Base64.encode(username.getBytes(), Base64.DEFAULT);
        String mnip4 = new String(encodeValueusername);
        // Fixed key string, Base64-encoded the same way as the user ID before it is put into the
        // JSON.
        String pass = "YOUR_TOKEN_KEY";
        byte[] encodeValuepass = Base64.encode(pass.getBytes(), Base64.DEFAULT);
        String mpass = new String(encodeValuepass);
        JSONObject obja = new JSONObject();
        try {
            obja.put("nip4", mnip4);
            obja.put("key", mpass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String hasilnya = String.valueOf(obja);
        byte[] encodeValue = Base64.encode(hasilnya.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        // Example shape: {"nip4":"…","key":"…"} becomes Base64, then percent-encoded, and is
        // appended as keynya=… to the base address.
        String URLNYA = getString(R.string.link_aplikasi) + "logintoken?keynya=" + Uri.encode(mkey);
        // The TLS connection to the listed host succeeds only if the server's certificate chain
        // contains a key whose SHA-256 pin matches one of these entries; a mismatch fails the call
        // through onFailure. Hosts not listed are not pinned.
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("presensi.example", "sha256/a581f7e299b4438795c9166a67d694eb93e6d43e64dadd9faeaab561b4f23f6a")
                .build();
        // 30-second connect and write timeouts and a 38-second read timeout. The interceptor
        // replaces the User-Agent on every request with a desktop browser string.
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner) // certificate pinning
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request originalRequest = chain.request();
                    Request.Builder requestBuilder = originalRequest.newBuilder()
                            .removeHeader("User-Agent")
                            .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
                    Request newRequest = requestBuilder.build();
                    return chain.proceed(newRequest);
                })
                .build();
        Request request = new Request.Builder()
                .url(URLNYA)
                .build();
        // enqueue runs the request on an OkHttp worker thread, so each callback posts its dialog
        // and view changes back with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        // Any IOException, including a pin mismatch, ends here; the dialog is
                        // closed and the exception text is shown.
                        pesan.Mwarning("Perhatian:","Time Out Koneksi :"+String.valueOf(e),LoginActivity.this);

                    }
                });
                call.cancel();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once here, on the worker thread, before posting; string()
                // consumes it, so the UI code works only with the copy.
                final String myResponse = response.body().string();
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Expected reply: {"result":{"messages":…,"data":…}}, where "data" is
                            // itself a JSON string. On success it is parsed a second time to reach
                            // result.token. A missing key throws JSONException and lands in the
                            // catch below.
                            JSONObject obj = new JSONObject(myResponse);
                            JSONObject dataArray = obj.getJSONObject("result");
                            messagesTOKEN = dataArray.getString("messages");
                            String dataapi = dataArray.getString("data");
                            if (TextUtils.isEmpty(messagesTOKEN)) {
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", "Inisialisasi Time out ", LoginActivity.this);
                                pDialog.dismiss();
                            } else if (messagesTOKEN.equalsIgnoreCase("Login Berhasil")) {
                                btnlogin.setVisibility(View.VISIBLE);
                                imgfinger.setVisibility(View.VISIBLE);
                                JSONObject objdb = new JSONObject(dataapi);
                                String Token = objdb.getJSONObject("result").getString("token");
                                appController.TOKENLOKAL=Token;
                                response.body().close();
                                try {
                                    // login() starts the second request and returns at once; its
                                    // result comes back through its own callback.
                                    login();
                                } catch (IOException e) {
                                    Toast.makeText(LoginActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                                    throw new RuntimeException(e);

                                }

                            }else if (messagesTOKEN.equalsIgnoreCase("Data tidak tersedia")){
                                pDialog.dismiss();
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", "Inisialisasi Tidak Tersedia ", LoginActivity.this);
                                pDialog.dismiss();
                                btnlogin.setVisibility(View.VISIBLE);
                                imgfinger.setVisibility(View.VISIBLE);
                            }else {
                                // Any other message from the server is shown as is.
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", messagesTOKEN, LoginActivity.this);
                                pDialog.dismiss();
                            }
                        } catch (JSONException ex) {
                            Pesanapp pesan = new Pesanapp();
                            // On unparseable JSON the raw reply is shown together with the last
                            // token and login messages and the exception text.
                            pesan.Mwarning("Perhatian:"," "+myResponse+messagesTOKEN+messages+ex, LoginActivity.this);
                            pDialog.dismiss();

                        }

                    }
                });

            }
        });

    }

    /**
     * Second login step. It marks the session active, then builds a JSON object with the Base64
     * ID, password and device ID plus plain coordinates, map link, XPOSSIMSDM and
     * address-plus-device text. This is Base64- and URL-encoded into the "android/loginsimsdm"
     * query and sent with the bearer token from token(). The reply chooses one outcome: menu,
     * warning, device recovery, leave confirmation or error.
     */
    public void login() throws IOException {
        AppController appController = (AppController) getApplication();
       // Session counters and flags written into AppController for the screens opened after login.
       appController.WAKTU=9;
        appController.DETIK=60;
        appController.SESSION_LOGIN="LOGIN";
        appController.SESSION_MENU="AKTIF";
        String nip4 = txtuserid.getText().toString();
        byte[] encodeValueusername = Base64.encode(nip4.getBytes(), Base64.DEFAULT);
        String username = new String(encodeValueusername);
        String pas = txtpassword.getText().toString();
        byte[] encodeValuepass = Base64.encode(pas.getBytes(), Base64.DEFAULT);
        String password = new String(encodeValuepass);
        // Filled by getDeviceId() during onCreate with either the Android ID or, below Android 10
        // with phone-state permission, the telephony device ID.
        String imei = appController.GlobalImei;
        byte[] encodeValueimei = Base64.encode(imei.getBytes(), Base64.DEFAULT);
        String mimei = new String(encodeValueimei);
        String mlinkkordinat = appController.LinkKordinat;
        double mlatitude = appController.Latitude;
        // Double.toString gives forms such as "-6.2" or "106.8"; the button handler has already
        // rejected 0.0 for both values.
        String mlatid = new Double(mlatitude).toString();
        double mlongitude = appController.Longitude;
        String mlongid = new Double(mlongitude).toString();
        // Last geocoded address line followed by the "#KEY: value" device description from
        // onCreate.
        String mketerangan = appController.GpsAlamat + ModelHp;
        String s=appController.XPOSSIMSDM;
        // Kept in AppController so the fingerprint path in onResume can replay the same ID and
        // password later.
        appController.GlobalPassword=txtpassword.getText().toString();
        appController.GlobalNip=txtuserid.getText().toString();
        JSONObject obja = new JSONObject();
        try {
            obja.put("nip4", username);
            obja.put("pass", password);
            obja.put("xpos", appController.XPOSSIMSDM);
            obja.put("imei", mimei);
            obja.put("latitude", mlatid);
            obja.put("longitude", mlongid);
            obja.put("linkmap", mlinkkordinat);
            obja.put("keterangan", mketerangan);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String hasilnya = String.valueOf(obja);
        byte[] encodeValue = Base64.encode(hasilnya.getBytes(), Base64.DEFAULT);
        String mkey = new String(encodeValue);
        // Same encoding as token(): JSON, then Base64, then Uri.encode, sent as the key query
        // parameter.
        String URLNYA = getString(R.string.link_aplikasi) + "android/loginsimsdm?key=" + Uri.encode(mkey);
        CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("presensi.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("presensi.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("presensi.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("presensi.example", "sha256/a581f7e299b4438795c9166a67d694eb93e6d43e64dadd9faeaab561b4f23f6a")
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner) // certificate pinning
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request originalRequest = chain.request();
                    Request.Builder requestBuilder = originalRequest.newBuilder()
                            .removeHeader("User-Agent")
                            .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36");
                    Request newRequest = requestBuilder.build();
                    return chain.proceed(newRequest);
                })
                .build();
        // Uses the token stored by token(); if that step did not succeed, only "Bearer " with an
        // empty token is sent.
        String TOKEN = "Bearer " + appController.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        String errorMessage = "Perhatian: Time Out Koneksi CEK KONEKSI\n\n";
                        
                        // Chooses the message by exception type: timeout, unknown host, refused
                        // connection, or the raw exception text for anything else.
                        if (e instanceof SocketTimeoutException) {
                            errorMessage += "Error: Koneksi timeout (server tidak merespons tepat waktu)";
                        } else if (e instanceof UnknownHostException) {
                            errorMessage += "Error: Tidak dapat menemukan server (periksa koneksi internet)";
                        } else if (e instanceof ConnectException) {
                            errorMessage += "Error: Gagal terhubung ke server (server mungkin down)";
                        } else {
                            errorMessage += "Detail Error:\n" + e.toString();
                        }
                        
                        pesan.Mwarning("Perhatian:", errorMessage, LoginActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read once on the worker thread; the UI runnable parses the copied string.
                final String myResponse = response.body().string();
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(myResponse);
                            JSONObject dataArray = obj.getJSONObject("result");
                            // "messages" selects the outcome below, "error" is kept in cekcuti,
                            // and "data" holds the profile as a nested JSON string.
                            messages = dataArray.getString("messages");
                            cekcuti= dataArray.getString("error");
                            String dataapi = dataArray.getString("data");
                            if (TextUtils.isEmpty(myResponse)) {
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", "Respone Null", LoginActivity.this);
                                pDialog.dismiss();
                            }else if (TextUtils.isEmpty(messages)) {
                                pDialog.dismiss();
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", "Time Out Koneksi :", LoginActivity.this);
                            } else if (messages.equalsIgnoreCase("Sukses")) {
                                pDialog.dismiss();
                                 btnlogin.setVisibility(View.VISIBLE);
                                imgfinger.setVisibility(View.VISIBLE);
                                JSONObject objdb = new JSONObject(dataapi);
                                JSONObject datadb = objdb.getJSONObject("result");
                                datadb.getString("token");
                                String nippos = datadb.getString("nippos");
                                String nama = datadb.getString("nama");
                                String kdbagian = datadb.getString("kdbagian");
                                String namabagian = datadb.getString("namabagian");
                                String nohp = datadb.getString("nohp");
                                String email = datadb.getString("email");
                                String kdshift = datadb.getString("kdshift");
                                String namashift = datadb.getString("namashift");
                                String jammasuk = datadb.getString("jammasuk");
                                String jampulang = datadb.getString("jampulang");
                                String kdjabatan = datadb.getString("kdjabatan");
                                String namajabatan = datadb.getString("namajabatan");
                                String kantor = datadb.getString("kantor");
                                String namakantor = datadb.getString("namakantor");
                                String latitude = datadb.getString("latitude");
                                String longitude = datadb.getString("longitude");
                                datadb.getString("imei");
                                String atasan = datadb.getString("atasan");
                                String posisi = datadb.getString("posisi");
                                String ktrinduk = datadb.getString("ktrinduk");
                                String linkfoto = datadb.getString("linksimpanfoto");
                                appController.GlobalNippos = nippos;
                                appController.GlobalNama = nama;
                                appController.GlobalKodeBagian = kdbagian;
                                appController.GlobalNamaBagian = namabagian;
                                appController.GlobalNopen = kantor;
                                appController.GlobalNomorPanggil = nohp;
                                appController.GlobalEmail = email;
                                appController.GlobalKodeShifting = kdshift;
                                appController.GlobalNamaShif = namashift;
                                appController.GlobalJamMasuk = jammasuk;
                                appController.GlobalJamPulang = jampulang;
                                appController.GlobalKodejabatan = kdjabatan;
                                appController.GlobalNamaJabatan = namajabatan;
                                appController.GlobalNamaKantor = namakantor;
                                appController.NoTelpDevice = appController.GlobalNomorPanggil;
                                appController.Latitudekantor = latitude;
                                appController.Longitudekantor = longitude;
                                // Office coordinates are also kept as doubles in LatKTR and
                                // LongKTR alongside the string copies.
                                appController.LatKTR = Double.parseDouble(latitude);
                                appController.LongKTR = Double.parseDouble(longitude);
                                appController.Manajer = atasan;
                                appController.Globalatasan = atasan;
                                appController.Globalaksesijinopsipengembang = "normal";
                                appController.posisi = posisi;
                                appController.StaticNopen = ktrinduk;
                                appController.StaticNamaKantor = appController.GlobalNamaKantor;
                                appController.BolehAbsen="Boleh";
                                editor.putString("nippos", nippos);
                                editor.putString("linkfoto", linkfoto);
                                editor.commit();
                                linkappfoto = linkfoto;
                                appController.Linkpoto = linkfoto;
                                // For the listed parent-office codes, StaticNopen stays the parent
                                // code and the office name is cut to its first two space-separated
                                // words, for example "KANTOR CABANG UTAMA" becomes "KANTOR
                                // CABANG". For every other code the own office code and full name
                                // are used.
                                if (appController.StaticNopen.equalsIgnoreCase("40005")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else if (appController.StaticNopen.equalsIgnoreCase("40005  ")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else if (appController.StaticNopen.equalsIgnoreCase("40004")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else if (appController.StaticNopen.equalsIgnoreCase("40114")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else if (appController.StaticNopen.equalsIgnoreCase("40115")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else if (appController.StaticNopen.equalsIgnoreCase("40122")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else if (appController.StaticNopen.equalsIgnoreCase("40272")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else {
                                    appController.StaticNamaKantor = appController.GlobalNamaKantor;
                                    appController.StaticNopen = appController.GlobalNopen;
                                }
                                response.body().close();
                                Intent intent = new Intent(LoginActivity.this, MasterMenuActivity.class);
                                startActivity(intent);
                            } else if (messages.equalsIgnoreCase("Expired")) {
                                hideDialog();
                                btnlogin.setVisibility(View.VISIBLE);
                                imgfinger.setVisibility(View.VISIBLE);
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", "SESSION BERAKHIR ", LoginActivity.this);
                            }else if (messages.equalsIgnoreCase("Data Tidak Tersedia")){
                                hideDialog();
                                btnlogin.setVisibility(View.VISIBLE);
                                imgfinger.setVisibility(View.VISIBLE);
                                Pesanapp pesan = new Pesanapp();
                                pesan.Mwarning("Perhatian:", "NIPPOS / PASSWORD SALAH ", LoginActivity.this);
                            }else if (messages.equalsIgnoreCase("imeibeda")){
                                hideDialog();
                                btnlogin.setVisibility(View.VISIBLE);
                                imgfinger.setVisibility(View.VISIBLE);
                                appController.GlobalPesan="ID DEVICE / IMEI TIDAK SAMA. Lakukan pemulihan akun untuk perangkat ini?";
                                appController.GlobalKonfirmasi="imei";
                                Intent intente = new Intent(LoginActivity.this, PesankonfirmasiActivity.class);
                                startActivity(intente);
                            }else if (messages.equalsIgnoreCase("cuti")){
                                hideDialog();
                                btnlogin.setVisibility(View.VISIBLE);
                                imgfinger.setVisibility(View.VISIBLE);
                                JSONObject objdb = new JSONObject(dataapi);
                                JSONObject datadb = objdb.getJSONObject("result");
                                datadb.getString("token");
                                String nippos = datadb.getString("nippos");
                                String nama = datadb.getString("nama");
                                String kdbagian = datadb.getString("kdbagian");
                                String namabagian = datadb.getString("namabagian");
                                String nohp = datadb.getString("nohp");
                                String email = datadb.getString("email");
                                String kdshift = datadb.getString("kdshift");
                                String namashift = datadb.getString("namashift");
                                String jammasuk = datadb.getString("jammasuk");
                                String jampulang = datadb.getString("jampulang");
                                String kdjabatan = datadb.getString("kdjabatan");
                                String namajabatan = datadb.getString("namajabatan");
                                String kantor = datadb.getString("kantor");
                                String namakantor = datadb.getString("namakantor");
                                String latitude = datadb.getString("latitude");
                                String longitude = datadb.getString("longitude");
                                datadb.getString("imei");
                                String atasan = datadb.getString("atasan");
                                String posisi = datadb.getString("posisi");
                                String ktrinduk = datadb.getString("ktrinduk");
                                appController.GlobalNippos = nippos;
                                appController.GlobalNama = nama;
                                appController.GlobalKodeBagian = kdbagian;
                                appController.GlobalNamaBagian = namabagian;
                                appController.GlobalNopen = kantor;
                                appController.GlobalNomorPanggil = nohp;
                                appController.GlobalEmail = email;
                                appController.GlobalKodeShifting = kdshift;
                                appController.GlobalNamaShif = namashift;
                                appController.GlobalJamMasuk = jammasuk;
                                appController.GlobalJamPulang = jampulang;
                                appController.GlobalKodejabatan = kdjabatan;
                                appController.GlobalNamaJabatan = namajabatan;
                                appController.GlobalNamaKantor = namakantor;
                                appController.NoTelpDevice = appController.GlobalNomorPanggil;
                                appController.Latitudekantor = latitude;
                                appController.Longitudekantor = longitude;
                                appController.LatKTR = Double.parseDouble(latitude);
                                appController.LongKTR = Double.parseDouble(longitude);
                                appController.Manajer = atasan;
                                appController.Globalatasan = atasan;
                                appController.Globalaksesijinopsipengembang = "normal";
                                appController.posisi = posisi;
                                appController.StaticNopen = ktrinduk;
                                appController.StaticNamaKantor = appController.GlobalNamaKantor;
                                if (appController.StaticNopen.equalsIgnoreCase("40005")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else if (appController.StaticNopen.equalsIgnoreCase("40005  ")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else if (appController.StaticNopen.equalsIgnoreCase("40004")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else if (appController.StaticNopen.equalsIgnoreCase("40114")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else if (appController.StaticNopen.equalsIgnoreCase("40115")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else if (appController.StaticNopen.equalsIgnoreCase("40122")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else if (appController.StaticNopen.equalsIgnoreCase("40272")) {
                                    String[] Npisah = appController.StaticNamaKantor.toString().split("\\ ");
                                    appController.StaticNamaKantor = Npisah[0] + " " + Npisah[1];
                                    appController.StaticNopen = ktrinduk;
                                } else {
                                    appController.StaticNamaKantor = appController.GlobalNamaKantor;
                                    appController.StaticNopen = appController.GlobalNopen;
                                }
                                btnlogin.setVisibility(View.VISIBLE);
                                imgfinger.setVisibility(View.VISIBLE);
                                appController.Globaljudul="KONFIRMASI LOGIN";
                                appController.GlobalPesan="Saat ini Anda tidak bisa Presensi karena anda masih menjalani Cuti, Apakah akan tetap Login ke Aplikasi ini?";
                                appController.GlobalKonfirmasi="cuti";
                                appController.BolehAbsen="Tidak";
                                Intent intente = new Intent(LoginActivity.this, PesankonfirmasiActivity.class);
                                startActivity(intente);
                            }else {
                                pDialog.dismiss();
                                Pesanapp pesan = new Pesanapp();
                                pesan.Merror("Error:", messages, LoginActivity.this);
                            }
                        }catch (JSONException ex){
                            // Reached when the reply is not valid JSON or lacks an expected key;
                            // the raw reply is shown.
                            pDialog.dismiss();
                            Pesanapp pesan = new Pesanapp();
                            pesan.Merror("Error: ", myResponse, LoginActivity.this);

                        }


                    }
                });
            }
        });
    }

    /**
     * Picks a device identifier and stores it in appController.GlobalImei. On Android 10 and later
     * it is the Android ID. Below that, with phone-state permission, it is the telephony device
     * ID, falling back to the Android ID when that is null.
     */
    public String getDeviceId(Context context){
        AppController appController = (AppController) getApplication();
        String deviceId;
        // Sets the Android ID first, so GlobalImei is already filled even when the permission
        // check below returns early.
        try {
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            appController.GlobalImei = deviceId;
        }catch (Exception e){

        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            appController.GlobalImei = deviceId;
        }else {
            final TelephonyManager mTelephony = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Without phone-state permission an empty string is returned, while GlobalImei
                // keeps the Android ID from the first lookup.
                return "";
            }
            if (mTelephony.getDeviceId() != null) {
                deviceId = mTelephony.getDeviceId();
                appController.GlobalImei = deviceId;
            } else {
                deviceId = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                appController.GlobalImei = deviceId;
            }
        }
        return deviceId;
    }

    /**
     * Shows the dialog only if it is not already on screen; requires token() to have created
     * pDialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only when showing, so calling it twice is harmless; requires token() to have
     * created pDialog.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Refreshes the shared location from the fused provider's last known fix. If the GPS provider
     * is off, the label reads "GPS LOST" but the lookup still runs. Without fine or coarse
     * location permission it returns with no change and requests nothing.
     */
    private void panggilmaps() {
        AppController appController = (AppController) getApplication();
        FusedLocationProviderClient mFusedLocation = LocationServices.getFusedLocationProviderClient(LoginActivity.this);
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGPSEnable) {
            txtgps.setText("GPS LOST");
        }
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocation.getLastLocation().addOnSuccessListener(LoginActivity.this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // getLastLocation can deliver null when no fix is cached; the else branch then
                // disables login and asks the user to turn on GPS.
                if (location != null) {
                    Log.d("My Current location", "Lat : " + location.getLatitude() + " Long : " + location.getLongitude());
                    try {
                        // Asks for one address. The address fields are set only when a result
                        // comes back, while coordinates and map link are set even with an empty
                        // result.
                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            appController.GpsAlamat = addresses.get(0).getAddressLine(0);
                            appController.GpsKota = addresses.get(0).getLocality();
                            appController.GpsKodePos = addresses.get(0).getPostalCode();
                            appController.GpsKeterangan = addresses.get(0).getFeatureName();
                        }
                        // The coordinates stored here are the ones the timer and the button
                        // handler test against 0.0, so this is what unlocks login.
                        appController.LinkKordinat = " https://www.google.co.id/maps/place/" + location.getLatitude() + "," + location.getLongitude();
                        appController.Latitude = location.getLatitude();
                        appController.Longitude = location.getLongitude();
                        txtgps.setBackgroundColor(0xFF12FF46);
                        txtgps.setText("GPS_STATUS_OK");
                        txtgps.setVisibility(View.GONE);
                        btnlogin.setEnabled(true);
                        btnlogin.setText("Login");
                        btnlogin.setEnabled(true);
                    } catch (IOException ioException) {
                        String errorMessage = "Location Service is not available";
                        ioException.printStackTrace();
                        Log.e(TAG, errorMessage, ioException);
                        txtgps.setText("GPS Los Signal Klik untuk Kalibrasi ke Google Maps");
                        txtgps.setEnabled(true);
                        btnlogin.setEnabled(false);
                    }
                } else {
                    btnlogin.setEnabled(false);
                    txtgps.setText("Klik untuk Kalibrasi ke Google Maps");
                    btnlogin.setText("Aktifkan GPS ANDA");
                    btnlogin.setEnabled(false);
                    txtgps.setEnabled(true);
                }
            }
        });
    }

    /**
     * Together with gambardua, each method posts the other after 4000 ms. Once either is called,
     * the two welcome images alternate in imgtampilawal every four seconds. The no-argument
     * Handler binds to the calling thread's looper, so the first call must come from the UI
     * thread.
     */
    private void gambarsatu() {
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            public void run() {
                            String imageUrl = getString(R.string.link_gambar) + "img/wellcome1.jpg";
                            // Both network and memory caching are off, so each swap downloads the
                            // image again.
                            Picasso.get()
                                    .load(imageUrl)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(imgtampilawal);
                                    gambardua();
            }
        }, 4000);
    }

    /**
     * The second half of the four-second image loop started by gambarsatu.
     */
    private void gambardua() {
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            public void run() {
                String imageUrl = getString(R.string.link_gambar) + "img/wellcome2.jpg";
                Picasso.get()
                        .load(imageUrl)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(imgtampilawal);
                gambarsatu();
            }
        }, 4000);
    }

    /**
     * Shows whatever the caller put in Globaljudul as a simple message dialog and clears it when
     * OK is pressed, so each caller must set the text first.
     */
    public void pesanshow() {
        AppController appController = (AppController) getApplication();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(appController.Globaljudul);
        alertDialogBuilder.setIcon(R.drawable.ic_notif);
        alertDialogBuilder.setTitle("Pesan");
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                appController.Globaljudul = "";
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds a version label, for example SDK 33 with release "13" gives "Android SDK: 33 (13)".
     */
    public String infoandroid() {
        String release = android.os.Build.VERSION.RELEASE;
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        return "Android SDK: " + sdkVersion + " (" + release + ")";
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside taps. Its only button sends the
     * user to the home screen and finishes this activity.
     */
    public void showAlertDialogAndExitApp(String message) {

        // Create an alert dialog builder
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // Set the title of alert dialog
        alertDialog.setTitle("Alert");

        // Set the message of alert dialog
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);

        // Set the neutral OK button and its listener
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A MAIN/HOME intent with NEW_TASK brings up the launcher, and finish() then
                // removes this screen.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        // Show the alert dialog
        alertDialog.show();
    }
    /**
     * Builds a string of the given length by picking each character uniformly from the
     * 36-character pool. A size of 0 returns "", and a negative size throws from the StringBuilder
     * constructor.
     */
    private static String getRandomString(int sizeOfRandomString) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(sizeOfRandomString);
        for (int i = 0; i < sizeOfRandomString; ++i)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }
    /**
     * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex digits, or "" if
     * MD5 is not available.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            // Buat Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a signed byte into 0–255, so byte -1 becomes 255 and
                // prints as "ff" instead of a negative value.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) h = "0" + h;
                // The padding above keeps every byte at two digits, for example 10 becomes "a" and
                // then "0a", so the result is always 32 characters.
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
