/*
 * Lets a user ask the server to recover their account by entering a user id and an email. The send
 * button runs checkValidation, which calls Pemulihan only when both fields pass ValidationHelper.
 * Pemulihan combines the form text with location and device values held on AppController and
 * starts a local AsyncTask. That task posts them as a form to pemulihan.php and reacts to the
 * reply text. A countdown timer closes the screen after a fixed wait, and the back key, the back
 * press and the up arrow all lead to LoginActivity.
 */
package com.e.poshadir;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PemulihanActivity extends AppCompatActivity {
    // Progress Dialog Object
    ProgressDialog pDialog;

    EditText txtpemuser,txtpempassword,txtpememail;
    Button btnpemkirim;
    private ValidationHelper validation;
    //deklarasi TextInput
    TextInputLayout txtinputpemuser,txtinputpempassword,txtinputpememail;
    //deklarsi HashMap dengan parameter key dan value berupa String
    HashMap<String, String> hashMapPemulihan = new HashMap<String, String>();

    //Text untuk string hasil pemulihan
    String HasilPemulihan ;
    CountDownTimer yourCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pemulihan);
        //-----------------action back button------------------------------------------
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        //------------------------Timer menutup halaman setelah 15 menit-------------------------

        yourCountDownTimer = new CountDownTimer(900000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            // Finishing from here also runs onDestroy, which cancels this same timer.
            public void onFinish() {
                PemulihanActivity.this.finish();
            }
        };
        // Closes the screen after 900000 ms (15 minutes). The 1000 ms ticks do nothing. The timer
        // is started once per onCreate, and onDestroy cancels it when the screen is left some
        // other way first.
        yourCountDownTimer.start();

        txtpemuser = (EditText) findViewById(R.id.txtpemuser);
        txtpempassword = (EditText) findViewById(R.id.txtpempassword);
        txtpememail = (EditText) findViewById(R.id.txtpememail);
        txtinputpemuser=(TextInputLayout)findViewById(R.id.txtinputpemuser);
        txtinputpempassword=(TextInputLayout)findViewById(R.id.txtinputpempassword);
        txtinputpememail=(TextInputLayout)findViewById(R.id.txtinputpememail);
        btnpemkirim = (Button)findViewById(R.id.btnpemkirim);
        validation = new ValidationHelper(PemulihanActivity.this);

        // The dialog shown in onPreExecute is not cancelable, so it stays up over the form until
        // the reply arrives.
        btnpemkirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidation();//pengecekan form

            }
        });

        txtpempassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only the finger-up event is checked. The tap counts as being on the right-hand
                // drawable when its raw X is at or past the field's right edge minus that
                // drawable's width; for example, a right edge of 600 and an icon width of 48 give
                // a threshold of 552.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getRawX() >= (txtpempassword.getRight() - txtpempassword.getCompoundDrawables()[2].getBounds().width()))
                    {
                        //klik ikon di kanan menampilkan password sebagai teks biasa
                        txtpempassword.setInputType(InputType.TYPE_CLASS_TEXT);


                    }
                }
                // Returning false leaves the event to the EditText's own handling, so focus and
                // cursor placement still work.
                return false;
            }
        });
        // Both the field and its wrapping layout are hidden, so the user cannot type a password,
        // but Pemulihan still reads and sends whatever text the field holds.
        txtpempassword.setVisibility(View.GONE);
        txtinputpempassword.setVisibility(View.GONE);
    }

    /**
     * Reads the form and the application-wide values, then starts one task with eight strings.
     * Their order must match the params indexes that doInBackground maps to form keys.
     */
    private void Pemulihan(){
        //------------------------Class untuk proses Pemulihan-----------------------------
        class ClassPemulihan extends AsyncTask<String,Void,String> {
            @Override
            //sebelum eksekusi kita munculkan pDialog untuk memberitahu data di proses
            protected void onPreExecute() {
                super.onPreExecute();
                pDialog = new ProgressDialog(PemulihanActivity.this);
                pDialog.setCancelable(false);
                pDialog.setMessage("Tunggu Sedang Proses PEMULIHAN...");
                showDialog();
            }

            @Override
            //Setelah eksekusi  kita hide loadingnya dan memberitahu hasilnya
            protected void onPostExecute(String httpResponseMsg) {
                AppController application = (AppController) getApplication();
                super.onPostExecute(httpResponseMsg);
                // TextUtils.isEmpty is also true for null, so a failed connection (doInBackground
                // returns null) and an empty reply both get the network message.
                if(TextUtils.isEmpty(httpResponseMsg)) {
                    Toast.makeText(PemulihanActivity.this, "Koneksi Jaringan Bermasalah Silahkan Gunakan Provider Lainya", Toast.LENGTH_LONG).show();
                    hideDialog();
                }else {
                    // Replies are compared ignoring case. "sudahada" only closes the dialog
                    // without a message, and any other text is shown to the user as it is.
                    if (httpResponseMsg.equalsIgnoreCase("sukses")){
                        Toast.makeText(PemulihanActivity.this,"Pemulihan Sukses Silahkan Login",Toast.LENGTH_LONG).show();

                        // finish only schedules the screen's destruction, so the hideDialog call
                        // after it still dismisses the dialog.
                        PemulihanActivity.this.finish();
                        hideDialog();

                    }else{
                        if (httpResponseMsg.equalsIgnoreCase("sudahada")){
                          hideDialog();
                        } else {
                            Toast.makeText(PemulihanActivity.this, httpResponseMsg, Toast.LENGTH_LONG).show();
                            hideDialog();
                        }
                    }
                }

            }

            @Override
            protected String doInBackground(String... params) {

                // The server address comes from the link_aplikasi string resource with the script
                // name appended.
                String urlPemulihan=getString(R.string.link_aplikasi)+"pemulihan.php";
                //params[] berupa String Array
                hashMapPemulihan.put("nippos",params[0]);
                hashMapPemulihan.put("password",params[1]);
                hashMapPemulihan.put("email",params[2]);
                hashMapPemulihan.put("linkkordinat",params[3]);
                hashMapPemulihan.put("latitude",params[4]);
                hashMapPemulihan.put("longitude",params[5]);
                hashMapPemulihan.put("imei",params[6]);
                hashMapPemulihan.put("keterangan",params[7]);
                //kirim form ke server, seperti unggah foto di CekoutActivity
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> isian : hashMapPemulihan.entrySet()) {
                    form.add(isian.getKey(), isian.getValue());
                }
                // execute blocks until the reply arrives, which is acceptable here because
                // doInBackground runs off the main thread. Try-with-resources closes the response
                // afterwards.
                Request request = new Request.Builder().url(urlPemulihan).post(form.build()).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    // string reads the whole body into one String.
                    HasilPemulihan = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    HasilPemulihan = null;
                }
                return HasilPemulihan;//balasan server, null bila koneksi gagal
            }



        }

        ClassPemulihan userRegistrasi=new ClassPemulihan();
        AppController application = (AppController) getApplication();
        //inisialisasi isian dari form kedalam variabel String lokal
        String muserid = txtpemuser.getText().toString();
        String mpassword =  txtpempassword.getText().toString();
        String memail = txtpememail.getText().toString();
        String mlinkkordinat = application.LinkKordinat;
        double mlatitude = application.Latitude;
        // The double is turned into its decimal text; a latitude of -6.2 is sent as "-6.2".
        String mlatid=new Double(mlatitude).toString();
        double mlongitude = application.Longitude;
        String mlongid=new Double(mlongitude).toString();
        String mimei = application.GlobalImei;
        String mketerangan = application.GpsAlamat;
        //eksekusi class pemulihan
        userRegistrasi.execute(muserid,mpassword,memail,mlinkkordinat,mlatid,mlongid,mimei,mketerangan);
    }

    private void showDialog() {
        // Guards against showing an already visible dialog; pDialog must already exist.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Dismisses only when the dialog is visible, so calling it twice is harmless.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Checks run in order and stop at the first failure. ValidationHelper receives the error text,
     * and no request is sent unless both checks return true.
     */
    private void checkValidation() {
        // cek user id terisi dan email valid
        if (!validation.isEditTextFilled(txtpemuser, txtinputpemuser, "User Id Masih Kosong")) {

            return;
        }
        if (!validation.isEditTextEmail(txtpememail, txtinputpememail, "Email Tidak Valid")) {

            return;
        }

        // The task is started first, and the "Kirim Data..." toast appears while it runs.
        Pemulihan();
        Toast.makeText(getApplicationContext(), "Kirim Data...", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from calling finish on a screen that is already gone.
        yourCountDownTimer.cancel();
        super.onDestroy();
    }

    //------------untuk action bar dan keluar aplikasi -----------------------------
    @Override
    public boolean onSupportNavigateUp() {
        lanjut();

        return true;
    }



    @Override
    public void onBackPressed() {

        lanjut();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming the back key and returning true sends it to lanjut, as the other back paths
        // do.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts LoginActivity and then finishes this screen, so it does not stay in the back stack.
     */
    public void lanjut(){
        Intent intent = new Intent(PemulihanActivity.this,LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
