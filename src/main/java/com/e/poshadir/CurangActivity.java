/*
 * When this screen opens, it records a device identifier, reads the last known location and
 * reverse-geocodes it, reports it to the server's logfake endpoint, and then shows the server's
 * reply on PesanActivity. State moves through fields of the AppController application object:
 * getDeviceId fills GlobalImei, panggilmaps fills the Gps fields, the coordinates and
 * LinkKordinat, and kirimlog reads all of them, so it must run after both. panggilmaps calls
 * kirimlog itself once a location and a geocoder lookup succeed. The report is Base64-encoded JSON
 * sent as a query parameter over a certificate-pinned OkHttp call, and the replies are handed back
 * to the UI thread.
 */
package com.e.poshadir;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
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

public class CurangActivity extends AppCompatActivity {
    private static final String TAG = CurangActivity.class.getSimpleName();
    /**
     * The dialog is shared between kirimlog and its network callbacks, which dismiss it. Each
     * kirimlog call replaces it with a new instance.
     */
    ProgressDialog pDialog;
    Button btndev;
    TextView latid;
    /**
     * The server reply handler declares its own local Pesan, which shadows this field, so this
     * field keeps its empty initial value.
     */
    String Pesan="";
    Geocoder geocoder;
    /**
     * Holds at most one result, because panggilmaps asks the geocoder for a single match.
     */
    List<Address> addresses;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.e.poshadir.R.layout.activity_curang);

        // Called for its side effect of storing the ID in application.GlobalImei. On API 28 and
        // below without READ_PHONE_STATE, GlobalImei is left untouched.
        this.getDeviceId(this);

        btndev = (Button) findViewById(com.e.poshadir.R.id.btndev);
        latid = (TextView) findViewById(com.e.poshadir.R.id.latid);
        geocoder = new Geocoder(this, Locale.getDefault());
        // The location request is asynchronous, so the latitude shown on the next lines is the
        // value the application held before this lookup completes.
        panggilmaps();
        final AppController application = (AppController) getApplication();
        latid.setText("Lat:" + application.Latitude);

        btndev.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                try {
                    // If no activity handles the developer settings action, startActivity throws
                    // and the catch block shows a message screen instead.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                    startActivity(intent);
                }catch(Exception e) {
                    e.printStackTrace();
                    // The message reaches PesanActivity through the shared application field,
                    // because the intent carries no extras.
                    application.GlobalPesan =" Error Shortcut ke system opsi pengembang perangkat anda. silahkan non aktifkan secara manual di system android anda";
                    Intent intent = new Intent(CurangActivity.this, PesanActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    @SuppressLint("MissingPermission")
    private void panggilmaps(){
        final AppController application = (AppController) getApplication();
        FusedLocationProviderClient mFusedLocation = LocationServices.getFusedLocationProviderClient(this);
        // If neither fine nor coarse location is granted, the method returns silently, and no
        // location is stored and no report is sent.
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Passing the activity ties the listener to its lifecycle and delivers the result on the
        // main thread.
        mFusedLocation.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    // A null location skips everything, so with no cached fix nothing is sent.
                    Log.d("My Current location", "Lat : " + location.getLatitude()
                            + " Long : " + location.getLongitude());

                    try {
                        // The geocoder can return an empty list. In that case the address fields
                        // keep whatever values they held earlier, while the coordinates below are
                        // still updated.
                        addresses = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            application.GpsAlamat = addresses.get(0).getAddressLine(0);
                            application.GpsKota = addresses.get(0).getLocality();
                            application.GpsKodePos = addresses.get(0).getPostalCode();
                            application.GpsKeterangan =addresses.get(0).getFeatureName();
                        }
                        // The link is built from the raw coordinates and does not depend on the
                        // geocoder result. For example, -6.2 and 106.8 give a URL ending in
                        // "-6.2,106.8".
                        application.LinkKordinat =" https://www.google.co.id/maps/place/"+location.getLatitude()+","+location.getLongitude();
                        application.Latitude = location.getLatitude();
                        application.Longitude =  location.getLongitude();
                        // Reached only when the geocoder did not throw. An IOException skips
                        // storing the coordinates and sending the report.
                        kirimlog();

                    } catch (IOException ioException) {
                        // Catch network or other I/O problems.
                        String errorMessage = "Location Service is not available";
                        ioException.printStackTrace();
                        Log.e(TAG, errorMessage,
                                ioException);

                    }

                }
            }

        });
    }
    /**
     * Builds the report from the application fields, shows a progress dialog and sends the request
     * asynchronously. The method returns before any reply arrives.
     */
    public void kirimlog()  throws IOException{
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(true);
        pDialog.setTitle("Mohon Tunggu");
        pDialog.setMessage("");
        pDialog.show();

        final AppController application = (AppController) getApplication();

        String mimei = application.GlobalImei;

        double mlatitude =application.Latitude;
        // Double.toString formats the value, so 6.2 becomes "6.2", and very small values use
        // exponent notation such as "1.0E-4".
        String mlatid=   new Double(mlatitude).toString();
        double mlongitude =application.Longitude;
        String mlongid =   new Double(mlongitude).toString();
        String mlink =application.LinkKordinat;
        String mket =application.GpsAlamat;

        // Convert JSON  ke String Base64
        JSONObject obj = new JSONObject();

        // With Android's org.json, putting a null value removes the key, so a null GpsAlamat
        // leaves "keterangan" out of the payload.
        try {
            obj.put("nip4",application.GlobalNippos );
            obj.put("imei", mimei);
            obj.put("latitude", mlatid);
            obj.put("longitude", mlongid);
            obj.put("linkkordinat", mlink);
            obj.put("keterangan", mket);
        }catch (JSONException e) {
            e.printStackTrace();
            // After this toast, the request is still sent with whatever keys were added before the
            // failure.
            Toast.makeText(this,String.valueOf(e), Toast.LENGTH_SHORT).show();
        }
        String testValue= String.valueOf(obj);
        // With Base64.DEFAULT, line breaks are inserted every 76 characters and a trailing newline
        // is added.
        byte[] encodeValue = Base64.encode(testValue.getBytes(), Base64.DEFAULT);
        String mkey= new String(encodeValue);

        // Uri.encode escapes the Base64 characters that are unsafe in a query. For example, "+"
        // becomes %2B, "/" becomes %2F, "=" becomes %3D and a newline becomes %0A.
        String URLNYA= getString(R.string.link_aplikasi)+"android/logfake?key="+Uri.encode(mkey);
        // For each listed host, the TLS handshake succeeds only if the certificate chain contains
        // a public key matching one of that host's pins. A mismatch fails the call as an
        // IOException, which ends up in onFailure.
        final CertificatePinner certPinner = new CertificatePinner.Builder()
                .add("api2.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("api2.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("api2.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("api.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("api.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("api.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("apidev.example", "sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("apidev.example", "sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("apidev.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .build();
        // The read timeout is 38 seconds, a little longer than the 30-second connect and write
        // limits.
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certPinner)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(38, TimeUnit.SECONDS)
                .build();
        // The stored token is sent as a bearer credential on this one request.
        String TOKEN ="Bearer "+application.TOKENLOKAL;
        Request request = new Request.Builder()
                .url(URLNYA)
                .header("Authorization", TOKEN)
                .build();

        // OkHttp runs these callbacks on a background thread, which is why every UI change is
        // posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            // Any IOException, including a certificate pin mismatch or a refused connection,
            // produces the same timeout warning.
            @Override public void onFailure(Call call, IOException e) {
                CurangActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        pDialog.dismiss();
                        Pesanapp pesan= new Pesanapp();
                        pesan.Mwarning("Perhatian:","Time Out Koneksi :",CurangActivity.this);
                    }
                });
                // Dismissing the dialog here must happen on the UI thread, so it sits inside the
                // posted runnable rather than directly in the callback.
                call.cancel();
            }
            @Override public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the background thread, because reading it performs
                // I/O. Only the resulting string is passed to the UI thread.
                final String myResponse = response.body().string();
                CurangActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        try {
                            // The expected reply is {"result":{"messages":..., "data":"<JSON
                            // text>"}}. Any missing key or malformed text jumps to the catch
                            // block.
                            JSONObject objf = new JSONObject(myResponse);
                            JSONObject dataArray = objf.getJSONObject("result");
                            String messages        = dataArray.getString("messages");
                            String dataapi  = dataArray.getString("data");
                            // The comparison ignores case, so "sukses" and "SUKSES" also count as
                            // success.
                            if (messages.equalsIgnoreCase("Sukses")){
                                // The data field is itself a JSON string, so it is parsed a second
                                // time to reach result.pesan.
                                JSONObject objdb = new JSONObject(dataapi);
                                JSONObject row = objdb.getJSONObject("result");
                                String Pesan = row.getString("pesan");
                                application.GlobalPesan= Pesan ;
                                application.Globaljudul=Pesan;
                                Intent intent = new Intent(CurangActivity.this, PesanActivity.class);
                                startActivity(intent);

                            } else {
                                // Any other reply shows the server's message.
                                application.GlobalPesan= messages ;
                                // The server message is used as both text and title for
                                // PesanActivity, which is started without extras.
                                application.Globaljudul=messages ;
                                Intent intent = new Intent(CurangActivity.this, PesanActivity.class);
                                startActivity(intent);
                            }

                        } catch (JSONException e)  {
                            // When the reply cannot be parsed, the raw response body is shown in
                            // the warning.
                            Pesanapp pesan= new Pesanapp();
                            pesan.Mwarning("Perhatian:",myResponse,CurangActivity.this);
                        }
                    }
                });
            }
        });

    }
    @SuppressLint("HardwareIds")
    public String getDeviceId(Context context) {
        final AppController application = (AppController) getApplication();
        String deviceId;

        // From API 29 (Q) onward, the ANDROID_ID setting is used directly and no phone permission
        // is checked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            application.GlobalImei =deviceId;
        } else {
            final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without this permission, the method returns an empty string and leaves GlobalImei
            // unchanged.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            // If the telephony ID is null, the code falls back to ANDROID_ID, so GlobalImei is set
            // on every path that gets past the permission check.
            if (mTelephony.getDeviceId() != null){
                deviceId = mTelephony.getDeviceId();
                application.GlobalImei =deviceId;
            }else{
                deviceId = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                application.GlobalImei =deviceId;
            }
        }
        return  deviceId;
    }
}
