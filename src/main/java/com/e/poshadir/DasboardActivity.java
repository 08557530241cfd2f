/*
 * Shows a dashboard with the user's position on a map, a profile photo, and two counters plus an
 * announcement fetched from the server. onCreate wires the navigation and click handlers. It then
 * starts a ten-minute timer that, on each tick, asks the fused location provider for the last fix
 * (panggilmaps) and redraws the marker from the coordinates kept on AppController. About 100 ms
 * later it sends the dashboard request (getdashboardjwt). Location results, the map handle and the
 * server reply all arrive asynchronously and meet only through AppController fields and the mMap
 * field. Back and up presses go through lanjut, which needs two presses within a second before it
 * opens the exit confirmation.
 */
package com.e.poshadir;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Transformation;

import java.io.IOException;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in onCreate hands the map to onMapReady.
 */
public class DasboardActivity extends AppCompatActivity implements OnMapReadyCallback {
    // LogCat tag
    private static final String TAG = DasboardActivity.class.getSimpleName();
    /**
     * Stays null until onMapReady runs, and timer ticks skip drawing until then.
     */
    private GoogleMap mMap;
    /**
     * A new dialog is created on each dashboard request, so showDialog and hideDialog only work
     * after getdashboardjwt has run once.
     */
    ProgressDialog pDialog;

    String messagesdata ="";
    Intent intent;
    Geocoder geocoder;
    List<Address> addresses;
    LocationFetcher locationFetcher;
    LatLng sydney;
    TextView txtjamkerja,btnmasuk,btnpulang,btninfomasuk,btninfopulang;
    private TextView persentase;
    ImageView imgprofile;
    TextView txtuserdashboard;
    HashMap<String, String> hashMapdashboard = new HashMap<String, String>();
    HashMap<String, String> hashMapjamkerja = new HashMap<String, String>();
    HashMap<String, String> hashMapchart = new HashMap<String, String>();
    String  Hasilchart;
    String HasilDashboard,Hasiljamkerja;
    Double v1,v2;
    Double hasil;
    String s;
    Integer hit=1;
    String messages="";
    String [] ArraySplit;
    CountDownTimer timer;
    /**
     * Time of the last accepted back press in milliseconds; it starts at 0, so the first press
     * always gets the toast.
     */
    private long Timeback;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dasboard);

        btninfomasuk =(TextView)findViewById(R.id.btninfomasuk);
        btninfopulang =(TextView)findViewById(R.id.btninfopulang);
        btninfomasuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DasboardActivity.this, MasterMenuActivity.class);
                startActivity(intent);
            }
        });
        btninfopulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DasboardActivity.this, MasterMenuActivity.class);
                startActivity(intent);
            }
        });


        // GPS FETCHER
        locationFetcher = new LocationFetcher(this);
        // GPS is connected once here, and each bottom-navigation branch disconnects it, including
        // the one that stays on this screen.
        locationFetcher.connectGps();

        BottomNavigationView bottomNavigationView = findViewById(R.id.navmenu);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuutama:
                        MediaPlayer mp = MediaPlayer.create(DasboardActivity.this, R.raw.click);
                        mp.start();
                        locationFetcher.disconnectGps();
                        intent = new Intent(DasboardActivity.this, MasterMenuActivity.class);
                        startActivity(intent);
                        finish();
                        break;

                    // Selecting the current screen leaves the activity open but still disconnects
                    // GPS.
                    case R.id.dashboard:
                        locationFetcher.disconnectGps();
                        break;

                    case R.id.konfigurasi:
                        MediaPlayer mpa = MediaPlayer.create(DasboardActivity.this, R.raw.click);
                        mpa.start();
                        locationFetcher.disconnectGps();

                        intent = new Intent(DasboardActivity.this, KonfigurasiMainActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                }
                // Returning false tells BottomNavigationView not to show the tapped item as
                // selected.
                return false;
            }
        });
        AppController application = (AppController) getApplication();
        //validation session with global variable java
        if(application.SESSION_MENU.equalsIgnoreCase("HABIS")){
            // finish() only schedules closing, so the rest of onCreate still runs, including the
            // timer and the delayed request.
            finish();
        }
        imgprofile =(ImageView)findViewById(R.id.imgprofile);

        txtuserdashboard=(TextView)findViewById(R.id.txtuserdashboard) ;

        txtuserdashboard.setText("Selamat Datang, " +application.GlobalNama);

        imgprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DasboardActivity.this, ProfileActivity.class);
                startActivity(intent);
            }
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady, on the main thread.
        mapFragment.getMapAsync(this);
        // 1 min = 1 * 60 * 1000 ms
       timer= new CountDownTimer(10 * (60 * 1000), 1000) {

            // Called about once a second for ten minutes (600000 ms / 1000 ms, about 600 ticks);
            // onFinish does nothing, so refreshing then stops.
            public void onTick(long millisUntilFinished) {
                s= Double.toString(application.Latitude);
                // panggilmaps only starts an asynchronous lookup, so the marker below uses the
                // coordinates stored by an earlier result, about one tick behind.
                panggilmaps();
                // The map is drawn once onMapReady has handed it over.
                if (mMap == null) {
                    return;
                }
                // Clearing first keeps a single marker on the map instead of one per tick.
                mMap.clear();
                sydney = new LatLng(application.Latitude, application.Longitude);
                mMap.addMarker(new MarkerOptions().position(sydney).title(application.GlobalNama).icon(bitmapDescriptorFromVector(DasboardActivity.this,
                        R.drawable.ic_orang)));
                mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                float zoomLevel =(float) 19; //Sesuaikan dengan kebutuhan
                // This second camera move overrides the first, leaving the camera centred on the
                // marker at zoom 19.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, zoomLevel));
            }

            public void onFinish() {
            }
        }.start();

        txtjamkerja=(TextView) findViewById(R.id.txtjamkerja) ;
        // These look up the same IDs as btninfomasuk and btninfopulang, so both pairs of fields
        // refer to the same views.
        btnmasuk=(TextView) findViewById(R.id.btninfomasuk) ;
        btnpulang=(TextView) findViewById(R.id.btninfopulang) ;
        persentase=(TextView) findViewById(R.id.textpersentase);

        // Used by panggilmaps to turn each fix into an address.
        geocoder = new Geocoder(this, Locale.getDefault());

        txtjamkerja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DasboardActivity.this, LaporanMainActivity.class);
                startActivity(intent);
            }
        });

        // Must come after imgprofile is looked up at the top of onCreate, since getfoto writes
        // into that view.
        getfoto();

        Handler handler =new Handler();
        // Runs the request 100 ms later on the main thread; Runnable.run cannot throw a checked
        // exception, so the IOException is rethrown as a RuntimeException.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    getdashboardjwt();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }, 100);
    }

    /**
     * Reads the profile picture from the LoginPrefs preferences as Base64 text and shows it.
     * Malformed Base64 makes Base64.decode throw IllegalArgumentException, and bytes that are not
     * an image make decodeByteArray return null, which clears the view.
     */
    private void getfoto() {
        sharedPreferences = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE);
        // Initializing editor object
        editor = sharedPreferences.edit();
        String mgambar = sharedPreferences.getString("gambar", "");
        // Profile picture is stored as a Base64 string
        byte[] bytes = Base64.decode(mgambar, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imgprofile.setImageBitmap(bitmap);
    }

    /**
     * Picasso transformation that cuts a square from the source and paints it as a circle.
     */
    public class CircleTransform implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // For a 300x400 source: size = 300, x = 0/3 = 0, y = 100/12 = 8 by integer division,
            // so the square sits near the top rather than centred.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 3;
            int y = (source.getHeight() - size) / 12;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // CLAMP repeats edge pixels, but the circle never reaches past the square, so only the
            // bitmap itself is painted.
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // With size 300, r = 150, so the circle is centred at (150,150) and touches all four
            // edges.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso includes this key in its cache key, so any other transformation must use a
            // different key.
            return "circle";
        }

    }

    /**
     * Sends the user's identifier to the dashboard endpoint and fills the two counters, the
     * announcement and the percentage from the reply. The request is asynchronous, so the method
     * returns at once. The progress dialog it shows is dismissed in whichever callback fires.
     */
    public void getdashboardjwt() throws IOException {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(true);
        // Showing progress dialog before making http request
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        pDialog.show();
        AppController application = (AppController) getApplication();
        JSONObject obj = new JSONObject();
        try {
            // If put fails, the toast is shown and the request still goes out with an empty JSON
            // object.
            obj.put("nip4", application.GlobalNippos);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String  jsonText =   String.valueOf(obj);
        // The JSON text is Base64-encoded twice. Base64.DEFAULT wraps lines and adds a trailing
        // newline, and that newline is part of the text encoded the second time.
        byte[] encodeValuea = Base64.encode(jsonText.getBytes(), Base64.DEFAULT);
        String  mkey = new String(encodeValuea);
        String  mkeyText =   String.valueOf(mkey);
        byte[] encodeValueb = Base64.encode(mkeyText.getBytes(), Base64.DEFAULT);
        String  mkeyfinal = new String(encodeValueb);

        // Uri.encode escapes the '+', '/', '=' and newline characters that Base64 output can
        // contain, so the key survives as a query parameter.
        String URLNYA = getString(R.string.link_aplikasi)+"android/dashboard"+"?key="+Uri.encode(mkeyfinal);
        String hostname = "checkin2.example";
        // Each of the three hosts accepts the same three SHA-256 public-key pins. A server chain
        // matching none of them makes the call fail into onFailure.
        CertificatePinner certPinners = new CertificatePinner.Builder()
                .add(hostname, "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add(hostname, "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add(hostname, "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("checkin.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("checkin.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("checkin.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("checkindev.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("checkindev.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("checkindev.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        // Connect and write allow 30 s each and read allows 38 s; hitting any of them also ends in
        // onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinners)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30+8, TimeUnit.SECONDS)
                .build();


        String TOKEN = "Bearer "+application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization",TOKEN)
                .build();

        // enqueue returns at once and runs the callbacks on an OkHttp background thread, which is
        // why all UI work goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Pesanapp pesan = new Pesanapp();
                        // Every IOException, including a pin mismatch or no network, is reported
                        // with the same timeout message.
                        pesan.Mwarning("Perhatian:", "Time Out Koneksi :", DasboardActivity.this);
                    }
                });
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread before switching to the UI thread. The
                // HTTP status is not checked, so error bodies are parsed too.
                final String myResponse = response.body().string();
                DasboardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            JSONObject objimage = new JSONObject(myResponse);
                            // Expected shape: {"result":{"messages":"...","data":"<JSON text>"}},
                            // where data is a string that is parsed again below.
                            JSONObject dataArray = objimage.getJSONObject("result");
                            messagesdata = dataArray.getString("messages");

                            String dataapi = dataArray.getString("data");
                            // Only the text "Sukses" in any letter case counts as success; any
                            // other message just closes the dialog silently.
                            if (messagesdata.equalsIgnoreCase("Sukses")) {
                                hideDialog();
                                JSONObject objdb = new JSONObject(dataapi);

                                JSONObject dataimage = objdb.getJSONObject("result");

                                String token = dataimage.getString("token");
                                String masuk = dataimage.getString("masuka");
                                String pulang = dataimage.getString("pulang");
                                String pengumuman = dataimage.getString("pengumuman");

                                    // The texts are set before the numbers are parsed, so they
                                    // stay on screen even if parsing then fails.
                                    btninfomasuk.setText(masuk);
                                    btninfopulang.setText(pulang);
                                    txtjamkerja.setText(pengumuman);

                                    // parseInt throws NumberFormatException for non-integer text
                                    // such as "12.5", which lands in the catch below.
                                    Integer hit  = Integer.parseInt(masuk);
                                    Integer hitpulang = Integer.parseInt(pulang);
                                    v1 =Double.parseDouble(masuk);

                                    // The counter is taken as a share of 26. For example, "13"
                                    // gives 50.0, shown as "50%", and "20" gives 76.92, shown as
                                    // "77%".
                                    hasil = (v1/26)*100;

                                    String s = String.format("%.0f", hasil);
                                    persentase.setText(s+"%");
                            }else{
                                pDialog.dismiss();

                            }

                        } catch (Exception e) {
                            // Any parse or lookup failure in the reply ends here, and the toast
                            // shows the exception text.
                            Toast.makeText(DasboardActivity.this, "EA "+messages+e, Toast.LENGTH_SHORT).show();
                            pDialog.dismiss();

                        }

                    }
                });
            }

        });


    }


    /**
     * Map markers need a BitmapDescriptor, so the drawable is rendered into an ARGB_8888 bitmap at
     * its intrinsic size.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    // Check if there exists any other app that has mock location permission
    public static boolean areThereMockPermissionApps(Context context) {
        // The loop counts matches, and only whether the count is above zero is returned.
        int count = 0;

        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo applicationInfo : packages) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName,
                        PackageManager.GET_PERMISSIONS);

                // Get Permissions
                String[] requestedPermissions = packageInfo.requestedPermissions;

                if(requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.length; i++) {
                        // This app's own package is excluded, so only other packages that request
                        // ACCESS_MOCK_LOCATION count.
                        if (requestedPermissions[i]
                                .equals("android.permission.ACCESS_MOCK_LOCATION")
                                && !applicationInfo.packageName.equals(context.getPackageName())) {
                            count++;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package removed between the listing and this lookup is logged and skipped, and
                // the scan goes on.
                Log.e("Got exception " , e.getMessage());
            }
        }

        if (count > 0)
            return true;
        return false;
    }

    public static boolean isMockSettingsON(Context context) {
        // returns true if mock location enabled, false if not enabled.
        if (Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION).equals("0"))
            return false;
        else
            return true;
    }


    private void showDialog() {
        // Guarded so that a dialog already on screen is not shown twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Dismisses only when showing. The success path calls this after pDialog.dismiss has
        // already run, so there it does nothing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Draws the first marker with the default icon at zoom 18. Later ticks replace it with the
     * ic_orang icon at zoom 19.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        AppController application =(AppController)getApplication();
        sydney = new LatLng(application.Latitude, application.Longitude);
        mMap.addMarker(new MarkerOptions().position(sydney).title(application.GlobalNama));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        float zoomLevel =(float) 18.0; //Sesuaikan dengan kebutuhan
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, zoomLevel));
    }

    /**
     * Asks for the last known fix and, on success, stores the coordinates, a map link and the
     * geocoded address on AppController for the timer and other screens.
     */
    private void panggilmaps() {
        AppController application =(AppController)getApplication();
        FusedLocationProviderClient mFusedLocation;
        mFusedLocation = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this);

        // Without fine or coarse location permission it returns quietly, and the timer keeps
        // drawing the old stored coordinates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Passing the activity scopes the listener to it, so results arriving after the activity
        // stops are not delivered.
        mFusedLocation.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    Log.d("My Current location", "Lat : " + location.getLatitude() + " Long : " + location.getLongitude());
                    try {
                        // The position is kept even when the address lookup below fails.
                        application.LinkKordinat=" https://www.google.co.id/maps/place/"+location.getLatitude()+","+ location.getLongitude();
                        application.Latitude=location.getLatitude();
                        application.Longitude=location.getLongitude();
                        //Get Alamat
                        addresses = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            application.GpsAlamat =addresses.get(0).getAddressLine(0);
                            application.GpsKota =addresses.get(0).getLocality();
                            application.GpsKodePos =addresses.get(0).getPostalCode();
                            application.GpsKeterangan =addresses.get(0).getFeatureName();
                        }
                    } catch (IOException ioException) {
                        // Catch network or other I/O problems.
                        String errorMessage = "Location Service is not available";
                        ioException.printStackTrace();
                        Log.e(TAG, errorMessage, ioException);
                    }

                } else {
                    // With no last known location the dashboard closes itself.
                    finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops the ticks, which would otherwise keep calling panggilmaps and drawing on this
        // activity's map after it is gone.
        timer.cancel();
        super.onDestroy();
    }

   @Override
    public boolean onSupportNavigateUp() {
        // This method is called when the up button is pressed.
        lanjut();
        // Returns true to mark the up press as handled.
        return true;
    }

    /**
     * Left empty so that back never closes the screen by default; back presses reach lanjut
     * through onKeyDown instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Take appropriate action for each action occurs
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
        }
        // super still runs, and its back handling ends in the empty onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    public void lanjut() {
        // Press at t = 5000 stores 5000 and shows the toast. A press at 5600 (600 ms later) opens
        // the confirmation, while a press at 6200 (1200 ms) shows the toast again and resets the
        // time.
        if (System.currentTimeMillis() - Timeback > 1000) {
            Timeback = System.currentTimeMillis();
            AppController application =(AppController)getApplication();
           Toast.makeText(this,"Press 2x untuk Keluar", Toast.LENGTH_SHORT).show();

        } else{

            AppController application = (AppController) getApplication();
            // These global fields tell PesankonfirmasiActivity which title, message and action to
            // show, so they must be set before it starts.
            application.GlobalKonfirmasi = "out";
            application.Globaljudul = "Konfirmasi";
            application.GlobalPesan = "Apakah anda akan keluar dari aplikasi ini?";
            Intent intent = new Intent(this, PesankonfirmasiActivity.class);
            startActivity(intent);
        }
    }

}
