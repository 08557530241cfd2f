/*
 * Lets the user change their password on a screen with three input fields, each with a
 * tap-to-reveal icon. onCreate wires the views, starts a countdown that closes the screen, and
 * attaches the listeners. The change button checks the input locally, stores the old and new
 * passwords in fields, and calls ubahpassword. That method reads the user id and location values
 * from the AppController application object and starts an AsyncTask that POSTs a form over OkHttp.
 * onPostExecute then reacts on the UI thread to the server's plain-text reply.
 */
package com.e.poshadir;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Covers the deprecated ProgressDialog, AsyncTask and Double constructor used below.
 */
@SuppressWarnings("deprecation")
public class UbahPasswordActivity extends AppCompatActivity {

    Button btnubah, btnbatal;
    ProgressDialog progressDialog;
    ProgressBar bar;
    /**
     * One map lives for the whole activity; each request overwrites the same seven keys rather
     * than building a fresh map.
     */
    HashMap<String, String> hashMapUbahPassword = new HashMap<String, String>();
    String HasilUbahPassword, passlama, passbaru,
            passkonfirmasi, HttpURLUbahPassword;
    EditText Passlama, PassBaru, PassKonfirmasi;
    CountDownTimer timer;


    /**
     * Visibility state shared by all three fields, where "1" means masked and "2" means shown.
     * Because it is shared, revealing the old password sets it to "2", and the next icon tap on
     * the new-password field then masks that field instead of revealing it.
     */
    String mainpassword = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubah_password);


        btnubah = findViewById(R.id.btnubahpassword);
        btnbatal = findViewById(R.id.btnCancel);
        Passlama = findViewById(R.id.editTextPasswordLama);
        PassBaru = findViewById(R.id.editTextPasswordBaru);
        PassKonfirmasi = findViewById(R.id.editTextPasswordKonfirmasi);

        // close this screen after 15 minutes
        timer = new CountDownTimer(900000, 1000) {
            // The timer ticks every second but does nothing on a tick; only onFinish has an
            // effect.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();


        // tapping the right-hand drawable toggles password visibility
        Passlama.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Acts only when the finger lifts, so a single tap toggles once rather than on
                // both press and release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getCompoundDrawables returns left, top, right and bottom in that order, so
                    // index 2 is the end icon. For example, with a right edge of 1000 and an icon
                    // 64 wide, a tap counts when x is 936 or more.
                    if (event.getRawX() >= (Passlama.getRight() -
                            Passlama.getCompoundDrawables()[2].getBounds().width())) {

                        if (mainpassword == "1") {
                            // TYPE_CLASS_TEXT alone shows plain text; adding
                            // TYPE_TEXT_VARIATION_WEB_PASSWORD, as in the other branch, masks the
                            // text again.
                            Passlama.setInputType(InputType.TYPE_CLASS_TEXT);
                            mainpassword = "2";
                            // Returning true consumes the touch, so the EditText does not also
                            // handle this tap as a cursor move.
                            return true;
                        } else if (mainpassword == "2") {
                            Passlama.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                            mainpassword = "1";
                            return true;
                        }
                    }
                }
                // Returning false lets touches outside the icon reach the EditText for normal
                // focus and typing.
                return false;
            }
        });
        // Same icon toggle as the old-password field, reading and flipping the same shared flag.
        PassBaru.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (PassBaru.getRight() -
                            PassBaru.getCompoundDrawables()[2].getBounds().width())) {

                        if (mainpassword == "1") {
                            PassBaru.setInputType(InputType.TYPE_CLASS_TEXT);
                            mainpassword = "2";
                            return true;
                        } else if (mainpassword == "2") {
                            PassBaru.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                            mainpassword = "1";
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Same icon toggle for the confirmation field, again using the shared flag.
        PassKonfirmasi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (PassKonfirmasi.getRight() -
                            PassKonfirmasi.getCompoundDrawables()[2].getBounds().width())) {

                        if (mainpassword == "1") {
                            PassKonfirmasi.setInputType(InputType.TYPE_CLASS_TEXT);
                            mainpassword = "2";
                            return true;
                        } else if (mainpassword == "2") {
                            PassKonfirmasi.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                            mainpassword = "1";
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        btnbatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnubah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stored in fields rather than locals because ubahpassword reads passlama and
                // passbaru when it builds the request.
                passlama = Passlama.getText().toString();
                passbaru = PassBaru.getText().toString();
                passkonfirmasi = PassKonfirmasi.getText().toString();

                // The checks run in order and only the first failure is reported; an empty old
                // password with a three-character new one flags only the old field.
                if (TextUtils.isEmpty(passlama)) {
                    Passlama.setError("Password Lama Masih Kosong!");
                } else if (TextUtils.isEmpty(passbaru)) {
                    PassBaru.setError("Password Baru Masih Kosong!");
                } else if (TextUtils.isEmpty(passkonfirmasi)) {
                    PassKonfirmasi.setError("Password Konfirmasi Masih Kosong!");
                }
                else if (PassBaru.getText().toString().length()<6 ) {
                    // The length is checked before the match, so "12345" is rejected here even if
                    // the confirmation matches, while "123456" goes on to the equality check.
                    PassBaru.setError("6 Karakter / Number Minimum");  Toast.makeText(UbahPasswordActivity.this, "PASSWORD BARU MINIMUM 6 KARAKTER / NUMBER ", Toast.LENGTH_LONG).show();
                }
                else {
                    // The comparison is case-sensitive, and a mismatch only shows a toast, leaving
                    // all three fields as typed.
                    if (passbaru.equals(passkonfirmasi)) {
                        ubahpassword();
                    } else {
                        Toast.makeText(UbahPasswordActivity.this, "PASSWORD BARU DAN PASSWORD KONFIRMASI TIDAK SAMA CEK KEMBALI ", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from calling finish on an activity that is already being
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private void ubahpassword() {
        // A local AsyncTask whose String parameters are positional, so their order must match the
        // execute call at the end of ubahpassword.
        class UbahPasswordClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The two final true arguments make the dialog indeterminate and cancelable;
                // dismissing it with back does not stop the request.
                progressDialog = ProgressDialog.show(UbahPasswordActivity.this, "Please Wait..!", null,
                        true, true);


            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);
                // An empty reply also covers the null that doInBackground returns after an
                // IOException.
                if (TextUtils.isEmpty(httpResponseMsg)) {
                    Toast.makeText(UbahPasswordActivity.this, "Koneksi Bermasalah Silahkan Gunakan Provider Lainya", Toast.LENGTH_LONG).show();

                    progressDialog.dismiss();
                } else {
                    // equalsIgnoreCase means "SUKSES" or "Sukses" from the server also count as
                    // success and close the screen.
                    if (httpResponseMsg.equalsIgnoreCase("sukses")) {
                        progressDialog.dismiss();
                        Toast.makeText(UbahPasswordActivity.this, "UBAH PASSWORD SUKSES ", Toast.LENGTH_LONG).show();

                        finish();
                    } else {
                        if (httpResponseMsg.equalsIgnoreCase("salah")) {
                            progressDialog.dismiss();
                            Toast.makeText(UbahPasswordActivity.this, "PASSWORD LAMA TIDAK SESUAI!", Toast.LENGTH_LONG).show();
                            // Only the old-password field is cleared so it can be retyped; the new
                            // and confirmation fields keep their contents.
                            Passlama.setText("");
                        } else {
                            progressDialog.dismiss();
                            // Any other reply text is shown to the user verbatim.
                            Toast.makeText(UbahPasswordActivity.this, httpResponseMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            protected String doInBackground(String... params) {


                // Indices 0 to 6 map to user id, old password, new password, latitude, longitude,
                // coordinate link and description.
                hashMapUbahPassword.put("userid", params[0]);
                hashMapUbahPassword.put("passwordlama", params[1]);
                hashMapUbahPassword.put("passwordbaru", params[2]);
                hashMapUbahPassword.put("latitude", params[3]);
                hashMapUbahPassword.put("longitude", params[4]);
                hashMapUbahPassword.put("linkkordinat", params[5]);
                hashMapUbahPassword.put("keterangan", params[6]);


                HttpURLUbahPassword = getString(R.string.link_aplikasi) + "ubahpassword.php";
                // kirim form ke server, seperti unggah foto di CekoutActivity
                FormBody.Builder form = new FormBody.Builder();
                // HashMap iteration order is unspecified, so the server must read the form fields
                // by name, not by position.
                for (Map.Entry<String, String> isian : hashMapUbahPassword.entrySet()) {
                    form.add(isian.getKey(), isian.getValue());
                }
                Request request = new Request.Builder().url(HttpURLUbahPassword).post(form.build()).build();
                // execute blocks until the reply arrives, which is acceptable here because
                // doInBackground runs off the UI thread; try-with-resources closes the response.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    HasilUbahPassword = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    HasilUbahPassword = null;
                }
                // balasan server, null bila koneksi gagal
                return HasilUbahPassword;
            }
        }
        UbahPasswordClass UbahPasswordClass = new UbahPasswordClass();
        AppController application = (AppController) getApplication();
        String muser=application.GlobalNippos;
        String mlinkkordinat=application.LinkKordinat;
        double mlatitude = application.Latitude;
        // Turns each double into its decimal text, so -6.2 becomes "-6.2" before it is sent as a
        // form value.
        String mlatid=new Double(mlatitude).toString();
        double mlongitude = application.Longitude;
        String mlongid=new Double(mlongitude).toString();
        String mketerangan=application.GpsAlamat;
        // This argument order defines params[0] to params[6] in doInBackground.
        UbahPasswordClass.execute(muser, passlama, passbaru,mlatid,mlongid,mlinkkordinat,mketerangan);
    }
}
