package com.e.poshadir;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PengajuanActivity  extends AppCompatActivity {
    String kodealasan="00";
    EditText txtketerangan ,txtalamat, txtcariatasan ;
    HashMap<String,String> hashMaphitcuti = new HashMap<>();
    String[] ArraySplitA ,ArraySplitc;
    String MomenStringc,Hasilhitcuti,Hasilpengajuan,Hasilsisa,Hasilcariatasana;
    String momen,kodecuti,maxsimum,satuan,deskripsinya,caricaption ;
    TextView txtsisacuti,txttglawal,txttglakhir,txtjumlahcuti;
    String Hasilcaption;
    String Hasilatasan;
    LinearLayout LINjumlahcuti, Linsisa,linalasan,linket,Lincariatasan;
    RadioButton rdcari,rdpilih;
    List<Address> addresses;
    LinearLayout btnkirim    ;
    ImageView btnback ;
    Button btncariatasana;
    Geocoder geocoder;
    private ArrayList<String> arrayListcaption, arrayListatasan,arrayListcaptionalasan;
    LinearLayout LINLampiran;
    LinearLayout LInTahun;
    LinearLayout LinBulan;
    // lookup nilai dari dropdown
    String Lookupnya;
    Spinner Spinnertahun,Spinnerbulan;
    AdapterItemspinner AdapterItemspinner;
    AdapterItemspinneralasan AdapterItemspinneralasan;
    Spinner Spinneralasana,Spinneratasan,Spinnerpengajuan;
    // Membuat dialog dari kelas Progress Dialog
    ProgressDialog pDialog,dialog;
    public String URL_SPINNER_ALASAN;
    String URL_SPINNER;
    private JSONArray resultatasan;
    String[] JenisKode;
    private JSONArray resultcaption;
    // Tags Json Array
    public static final String JSON_ARRAY = "result";
    public static final String  TAG_LOOKUP="lookup",TAG_KODEK = "kode",TAG_JENIS = "jenis",TAG_API = "api";
    public static final String  TAG_DESKRIPSI = "deskripsi",TAG_MAXIMUM = "maksimum",TAG_SATUAN = "satuan";
    public static final String  TAG_CAPTION = "alasan";
    public static final String  TAG_KODE_ALASAN = "kode_alasan",TAG_JENIS_ALASAN="jenis";
    public static final String  TAG_DESKRIPSI_ALASAN= "deskripsi",TAG_MAKSIMUM_ALASAN="maksimum";
    public static final String  TAG_SATUANMAKSIMUM_ALASAN= "satuan_maksimum";
    public static final String TAG_ATASAN = "atasan";

    //List Controler
    List<Dataitemspinner> listStatus;
    List<Dataitemspinneralasan> listnyaalasan;
    int sesi = 300;//countdown 1 detik
    HashMap<String, String> hashMapcaption = new HashMap<>();
    HashMap<String, String> hashMapatasan = new HashMap<>();

    // =============== deklarasi variabel buat Date
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat dateFormatter;
    private Calendar calendar;
    private String date;
    private DatePickerDialog datePickerDialog;
    // =============== deklarasi variabel buat Date

    /* ====================== UPLOADCONTROLER CONTROLER STARD -------------------> */
    private String selectedFilePath;
    private static final int PICK_FILE_REQUEST = 1;
    public String SERVER_URL               ;
    private int serverResponseCode = 0;
    private static final String TAG = PengajuanActivity.class.getSimpleName();

    //================
    HashMap<String, String> hashMappengajuan = new HashMap<>();
    HashMap<String, String> hashMapsisa = new HashMap<>();
    HashMap<String, String> hashMapcariatasana = new HashMap<>();
    String statusapi;
    EditText txtatasana;
//=-===================-----------
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_pengajuan);



        btnkirim =(LinearLayout)findViewById(R.id.btnkirim);
        LinBulan =(LinearLayout)findViewById(R.id.linbulan);
        Spinnerbulan =(Spinner)findViewById(R.id.spinnerbulan);
        txtsisacuti =(TextView)findViewById(R.id.txtsisacuti);
        txttglawal =(TextView)findViewById(R.id.txttglawal);
        txttglakhir =(TextView)findViewById(R.id.txttglakhir);
        txtketerangan =(EditText)findViewById(R.id.txtketerangan);
        Spinnerpengajuan =(Spinner)findViewById(R.id.spinnerpengajuan);
        Spinneralasana =(Spinner)findViewById(R.id.spinneralasan);
        Linsisa =(LinearLayout) findViewById(R.id.txtsisa);
        linalasan =(LinearLayout) findViewById(R.id.linalasan);
        linket =(LinearLayout) findViewById(R.id.linket);
        txtalamat =(EditText)findViewById(R.id.txtalamat);
        txtjumlahcuti =(TextView)findViewById(R.id.txtjumlahcuti);
        LINjumlahcuti =(LinearLayout) findViewById(R.id.LINjumlahcuti);
        txtcariatasan =(EditText)findViewById(R.id.txtcariatasana);
        LInTahun =(LinearLayout)findViewById(R.id.lintahun);
        Spinnertahun =(Spinner)findViewById(R.id.spinnertahun);
        LINLampiran =(LinearLayout)findViewById(R.id.linlampiran);
        LINjumlahcuti.setVisibility(LinearLayout.GONE);
        Lincariatasan =(LinearLayout) findViewById(R.id.Lincariatasan);

        txtatasana =(EditText)findViewById(R.id.txtatasana);
        btncariatasana =(Button) findViewById(R.id.btncariatasana);
        rdcari =(RadioButton) findViewById(R.id.radiocari);
        rdpilih =(RadioButton) findViewById(R.id.radiopilih);
        Spinneratasan =(Spinner)findViewById(R.id.spinneratasan);

        btnback =(ImageView) findViewById(R.id.btnback);
        Spinneratasan.setVisibility(LinearLayout.GONE);

        SERVER_URL = getString(R.string.link_aplikasi) + "uploadlampiran.php";


        /*================ ================== GPS ---------->*/


        LocationFetcher locationFetcher=new LocationFetcher(this);
        locationFetcher.disconnectGps();
        final AppController application = (AppController) getApplication();


        /*================ ================== Pemanggilan value Spinner Tahun, Bulandan Cuti ---------->*/

        calendar = Calendar.getInstance();

        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(this, R.array.tahun,
                        android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<CharSequence> adapterbulan = ArrayAdapter
                .createFromResource(this, R.array.bulan,
                        android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapterbulan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinnerbulan .setPrompt("Pilih");


        Spinnertahun .setAdapter(adapter);
        Spinnerbulan .setAdapter(adapterbulan);


        /*================ ================== Countdown Timer ---------->*/

        CountDownTimer timer = new CountDownTimer(sesi * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                sesi = sesi-1;
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();

        URL_SPINNER = getString(R.string.link_aplikasi)+"spinnertdkhadir.php";
        URL_SPINNER_ALASAN= getString(R.string.link_aplikasi)+"spinneralasan.php";


        LINjumlahcuti.setVisibility(LinearLayout.GONE);

        // Locale.UK keeps the formatted date as "yyyy-MM-dd" with plain ASCII digits, whatever the
        // device language is.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        date = dateFormat.format(calendar.getTime());
        txttglawal.setText(date);
        txttglakhir.setText(date);


        /*================ ================== BTN BACK ---------->*/

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lanjut();

            }
        });

        /*================ ================== get perubahan awal tgl ---------->*/

        txttglawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

                showDateawal();

            }
        });

        /*================ ================== get perubahan Akhir tgl ---------->*/

        txttglakhir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

                showDateakhir();


            }
        });

        /*================ ================== mulai cari atasan klik ---------->*/

        btncariatasana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(txtcariatasan.getText().toString())) {
                    application.Globaljudul = "Silahkan Isi Nippos Atasan Anda";
                    pesan();

                }


            }
        });

        /*================ ================== mulai Simpan ---------->*/

        btnkirim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checks run in this order: address first, then superior. The first one that
                // fails shows its message and stops the send.
                if (TextUtils.isEmpty(txtalamat.getText().toString())) {
                    application.Globaljudul = "Alamat Masih Kosong, Silahkan di isi";
                    pesan();
                    // The message is cleared right after the dialog takes it, so a later dialog
                    // never shows this old text.
                    application.Globaljudul = "";
                } else if (TextUtils.isEmpty(txtatasana.getText().toString())) {
                    application.Globaljudul = "Atasan Masih Kosong, Silahkan di pilih / di cari";
                    pesan();
                    application.Globaljudul = "";
                } else if (txtatasana.getText().toString().equalsIgnoreCase("atasan")) {

                    application.Globaljudul = "Atasan masih kosong silahkan set atasan dahulu, ";
                    pesan();
                    application.Globaljudul = "";
                }else if (kodecuti.equalsIgnoreCase("02")) {
                    simpanpengajuan();
                } else if (kodecuti.equalsIgnoreCase("23")) {
                    simpanpengajuan();
                } else {
                    simpanpengajuan();
                }


            }
        });

        /*================ ================== ambil containner ---------->*/
        listStatus = new ArrayList<>();
        // membuat daftar list baru
        AdapterItemspinner = new AdapterItemspinner(this, listStatus);
        Spinnerpengajuan.setAdapter(AdapterItemspinner);

        /*  ALASAN  ====================================*/

        listnyaalasan = new ArrayList<>();
        AdapterItemspinneralasan = new AdapterItemspinneralasan(this ,listnyaalasan);
        Spinneralasana.setAdapter(AdapterItemspinneralasan);



        arrayListcaption = new ArrayList<String>();
        arrayListcaptionalasan = new ArrayList<String>();
        //===================

        callDataSpinner();

        //===========
        Spinneratasan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String Atasan = Spinneratasan.getSelectedItem().toString();
                txtatasana.setText(Atasan);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Spinneralasana.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The note is filled as "code|description" of the chosen reason, and kodealasan
                // keeps only the code for sending.
                txtketerangan.setText(listnyaalasan.get(position).getKode_alasan() + "|" + listnyaalasan.get(position).getdeskripsi());
                kodealasan =  listnyaalasan.get(position).getKode_alasan() ;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        Spinnerpengajuan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Choosing another leave type always resets both dates to the day the screen
                // opened and clears the note. Values left from the previous type never carry over.
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                date = dateFormat.format(calendar.getTime());
                txttglawal.setText(date);
                txttglakhir.setText(date);

                txtketerangan.setText("");


                arrayListcaption.clear();
                // The type's code, lookup, maximum, unit and description are copied out of the
                // selected row. Later steps read these fields, not the spinner.
                kodecuti= listStatus.get(position).getKode();
                Lookupnya =listStatus.get(position).getLookup();
                maxsimum =listStatus.get(position).getMaksimum();
                satuan =listStatus.get(position).getSatuan();

                deskripsinya =listStatus.get(position).getdeskripsi();
                caricaption =kodecuti;

                /*=============================== Parameter hitung alasan*/

                parameter();

                // Any exception from the count call is swallowed, so a failed count never stops
                // the type selection from taking effect.
                try {
                    hitungharicuti();
                    /*======================hitung cuti dan sisa cuti*/
                }catch(Exception e){

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        Spinnertahun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Changing the year triggers a fresh count with the current dates and code.
                hitungharicuti();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Spinnerbulan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Changing the month triggers a fresh count, just like changing the year.
                hitungharicuti();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        txtketerangan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables() returns left, top, right and bottom in that order, so
                // index 2 is the right-hand icon.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch released at or right of the icon's left edge counts as a tap on the
                    // icon and clears the field.
                    if (event.getRawX() >= (txtketerangan.getRight() - txtketerangan.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        txtketerangan.setText("");
                    }
                }
                // Returning false lets the field still handle the touch normally, so focus and
                // cursor placement keep working.
                return false;
            }
        });

        txtalamat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (txtalamat.getRight() - txtalamat.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        txtalamat.setText("");
                    }
                }
                return false;
            }
        });

        txtcariatasan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (txtcariatasan.getRight() - txtcariatasan.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        txtcariatasan.setText("");
                    }
                }
                return false;
            }
        });



        /*============================ RadioButton */


        rdpilih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rdpilih.setChecked(true);
                rdcari.setChecked(false);

                //================
                Lincariatasan.setVisibility(LinearLayout.GONE);
                Spinneratasan.setVisibility(LinearLayout.VISIBLE);
                callDataSpinneratasan();


            }
        });

        rdcari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rdpilih.setChecked(false);
                rdcari.setChecked(true);
                Lincariatasan.setVisibility(LinearLayout.VISIBLE);
                Spinneratasan.setVisibility(LinearLayout.GONE);
                txtatasana.setText("");

            }
        });


        //=================kode parameter Linear cuti=================

        linalasan.setVisibility(    LinearLayout.GONE);
        Linsisa.setVisibility(LinearLayout.GONE);

        LINLampiran.setVisibility(LinearLayout.GONE);
        LINjumlahcuti.setVisibility(LinearLayout.GONE);
        linket.setVisibility(LinearLayout.GONE);

        LInTahun.setVisibility(LinearLayout.GONE);


        txtatasana.setEnabled(false);
        txtcariatasan.setEnabled(true);
        txtjumlahcuti.setEnabled(false);

        // The pick/search choice is preset to "pick" and both radio buttons are hidden. The
        // superior is filled only by cariatasanstatic().
        rdpilih.setChecked(true);
        rdcari.setChecked(false);
        Lincariatasan.setVisibility(LinearLayout.GONE);
        rdpilih.setVisibility(LinearLayout.GONE);
        rdcari.setVisibility(LinearLayout.GONE);
        txtatasana.setEnabled(false);

        Spinneratasan.setVisibility(LinearLayout.GONE);
        cariatasanstatic();
        // "-" stands in for the note, so an untouched note is not sent empty.
        txtketerangan.setText("-");
        // Focus goes to the type spinner, and the scroll view is moved to its top so the form
        // opens at its first field.
        Spinnerpengajuan .requestFocus();


        ScrollView sv = (ScrollView) findViewById(R.id.scrollView3);
        sv.scrollTo(0, sv.getTop());




    }



    private void callDataSpinneralasana() {
        // Menghilangkan semua data sebelum ditambah
        listnyaalasan.clear();
        pDialog = new ProgressDialog(PengajuanActivity.this);
        // The loading dialog cannot be cancelled. It closes only when the load succeeds or fails.
        pDialog.setCancelable(false);
        pDialog.setMessage("Tunggu ambil data  ...");
        pDialog.show();

        // membuat permintaan argumen array json.
        JsonArrayRequest jArr = new JsonArrayRequest(URL_SPINNER_ALASAN, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e(TAG, response.toString());
                // Each item is parsed on its own, so one malformed entry is skipped and the rest
                // are still added.
                for (int i = 0; i < response.length(); i++) {
                    try {

                        JSONObject obj = response.getJSONObject(i);
                        Dataitemspinneralasan item = new Dataitemspinneralasan();
                        item.setJenis(obj.getString(TAG_JENIS_ALASAN));
                        item.setKode_alasan(obj.getString(TAG_KODE_ALASAN));
                        item.setdeskripsi(obj.getString(TAG_DESKRIPSI_ALASAN));
                        item.setMaksimum(obj.getString(TAG_MAKSIMUM_ALASAN));
                        item.setSatuan_maksimum(obj.getString(TAG_SATUANMAKSIMUM_ALASAN));
                        listnyaalasan.add(item);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                //notifikasi adaptor untuk merubah data
                AdapterItemspinneralasan.notifyDataSetChanged();
                //sembunyikan loading
                pDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(PengajuanActivity.this,"Gagal Ambil Data Silahkan Dicoba Kembali",Toast.LENGTH_LONG).show();
                pDialog.dismiss();
                // On a load error the screen closes after 2 seconds, giving the toast time to
                // show. With the "EXIT" extra set, the whole task closes.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run(){
                        if(getIntent().getBooleanExtra("EXIT", false)){
                            finishAffinity();
                        }else{
                            finish();
                        }
                    }
                }, 2000);
            }
        }

        );
        AppController.getInstance().addToRequestQueue(jArr);

    }

    private void cariatasanstatic() {
        class ccariatasanClass extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String httpResponseMsga) {
                final AppController application = (AppController) getApplication();
                super.onPostExecute(httpResponseMsga);

                // An empty reply is treated as a connection timeout, and the superior field is
                // left unchanged.
                if (TextUtils.isEmpty(httpResponseMsga)) {
                    Toast.makeText(PengajuanActivity.this, "Time Out Koneksi ke Server", Toast.LENGTH_LONG).show();
                } else {
                    // A non-empty reply is placed into the superior field as-is. Its part before
                    // '|' is what gets sent later.
                    txtatasana.setText(httpResponseMsga);


                }
            }


            @Override
            protected String doInBackground(String... params) {

                String URL_SPINNERSISA = getString(R.string.link_aplikasi) + "atasanstatic.php";
                hashMapcariatasana.put("nippos", params[0]);
                hashMapcariatasana.put("kantor", params[1]);

                return Hasilcariatasana;
            }
        }

        ccariatasanClass cariatasanya = new ccariatasanClass();

        final AppController application = (AppController) getApplication();
        String mnippos  =application.GlobalNippos;
        String mkantor =application.GlobalNopen;
        cariatasanya.execute(mnippos,mkantor);
    }


    /**
     * Every section is hidden first, and then only the ones for the current code are shown. This
     * way no section stays visible after switching from another type.
     */
    public void parameter(){
        final AppController application = (AppController) getApplication();

        linalasan.setVisibility(LinearLayout.GONE);
        Linsisa.setVisibility(LinearLayout.GONE);

        LINLampiran.setVisibility(LinearLayout.GONE);
        LINjumlahcuti.setVisibility(LinearLayout.GONE);
        linket.setVisibility(LinearLayout.GONE);
        LINjumlahcuti.setVisibility(LinearLayout.GONE);
        LInTahun.setVisibility(LinearLayout.GONE);
        LinBulan.setVisibility(LinearLayout.GONE);


        String kodenya= kodecuti;
        // The note is reset to "-" for every code, overwriting any reason text left from code 03.
        txtketerangan.setText("-");

        if(kodenya.equalsIgnoreCase("01")){

            linket.setVisibility(LinearLayout.VISIBLE);

            LINjumlahcuti.setVisibility(LinearLayout.VISIBLE);
            LINjumlahcuti.setVisibility(LinearLayout.VISIBLE);


        }else if(kodenya.equalsIgnoreCase("02")){
            LINLampiran.setVisibility(LinearLayout.VISIBLE);
            linket.setVisibility(LinearLayout.VISIBLE);

            LINjumlahcuti.setVisibility(LinearLayout.VISIBLE);

        }else if(kodenya.equalsIgnoreCase("03")){
            linalasan.setVisibility(LinearLayout.VISIBLE);
            LINjumlahcuti.setVisibility(LinearLayout.VISIBLE);

            // Only code 03 loads the reason list, and that load replaces the whole list each time.
            callDataSpinneralasana();
            Spinnerpengajuan.setEnabled(true);


        }else if(kodenya.equalsIgnoreCase("04")){
            // Only code 04 asks the server for the remaining leave, and the result lands in
            // txtsisacuti.
            showsisa();
            Linsisa.setVisibility(LinearLayout.VISIBLE);

            LINjumlahcuti.setVisibility(LinearLayout.VISIBLE);
            linket.setVisibility(LinearLayout.VISIBLE);

        }else if(kodenya.equalsIgnoreCase("22")){
            LINjumlahcuti.setVisibility(LinearLayout.VISIBLE);
            linket.setVisibility(LinearLayout.VISIBLE);
            LinBulan.setVisibility(LinearLayout.VISIBLE);


        }else if(kodenya.equalsIgnoreCase("23")){
            LINjumlahcuti.setVisibility(LinearLayout.VISIBLE);
            linket.setVisibility(LinearLayout.VISIBLE);
            LINLampiran.setVisibility(LinearLayout.VISIBLE);

        }else if(kodenya.equalsIgnoreCase("24")){
            LINjumlahcuti.setVisibility(LinearLayout.VISIBLE);
            linket.setVisibility(LinearLayout.VISIBLE);
            LInTahun.setVisibility(LinearLayout.VISIBLE);
        }else if((kodenya.equalsIgnoreCase("32"))){
            LINjumlahcuti.setVisibility(LinearLayout.VISIBLE);
            linket.setVisibility(LinearLayout.VISIBLE);

        }else if((kodenya.equalsIgnoreCase("33"))){
            LINjumlahcuti.setVisibility(LinearLayout.VISIBLE);
            linket.setVisibility(LinearLayout.VISIBLE);
            LINLampiran.setVisibility(LinearLayout.VISIBLE);

        }
        else{
            application.Globaljudul="Kode Cuti belum Terdefinisi, Silahkan mengajukan web simsdm";
            pesan();
        }


    }
    private void hitungharicuti() {

        class ClasshitCuti extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                final AppController application = (AppController) getApplication();
                super.onPostExecute(httpResponseMsg);
                // The reply is split on '#'. Field 0 is the status word, 1 the day count, 2 an end
                // date, 3 either a start date (code 24) or a "1"/"0" flag, and 4 the leave code.
                // For example, "sukses#5#<end>#0#23" shows 5 days, moves the end date to <end> and
                // enables the send button. No reply (null) counts as an empty one.
                ArraySplitA = (httpResponseMsg == null ? "" : httpResponseMsg).split("\\#");
                momen = ArraySplitA[0];
                // An empty status field means no usable reply, so the day count falls back to "0"
                // instead of keeping a stale number.
                if (TextUtils.isEmpty(momen)) {
                    txtjumlahcuti.setText("0");
                } else if (momen.equalsIgnoreCase("sukses")) {
                    txtjumlahcuti.setText(ArraySplitA[1]);
                    LINjumlahcuti.setVisibility(LinearLayout.VISIBLE);
                    // Only codes 23, 33, 24 and 22 let the server move the dates. For every other
                    // code the user's picked dates stay as they are.
                    if (ArraySplitA[4].equalsIgnoreCase("23")) {
                        txttglakhir.setText(ArraySplitA[2]);
                    }else if (ArraySplitA[4].equalsIgnoreCase("33")) {
                        txttglakhir.setText(ArraySplitA[2]);
                    }
                    else if (ArraySplitA[4].equalsIgnoreCase("24")) {
                        txttglakhir.setText(ArraySplitA[2]);
                        // For code 24 the server sets both ends of the range. Field 3 is then a
                        // date, which matches neither "1" nor "0" below, so the send button keeps
                        // its previous state.
                        txttglawal.setText(ArraySplitA[3]);}
                    else if (ArraySplitA[4].equalsIgnoreCase("22")) {
                            txttglakhir.setText(ArraySplitA[2]);
                    }

                        // A flag of "1" disables and greys the send button, and "0" re-enables it
                        // in orange. Any other value leaves the button exactly as it was, so the
                        // last known state wins.
                        if ("1".equals(ArraySplitA[3])) {
                        btnkirim.setEnabled(false);
                        btnkirim.setBackgroundColor(Color.GRAY);
                    } else if ("0".equals(ArraySplitA[3])) {
                        btnkirim.setBackgroundColor(Color.rgb(255, 87, 34));
                        btnkirim.setEnabled(true);
                    }
                } else {
                    // Any status other than "sukses" is the server's own message. It is shown
                    // as-is and the day count is reset to "0".
                    application.Globaljudul = momen;
                    pesan();
                    txtjumlahcuti.setText("0");
                }

            }


            @Override
            protected String doInBackground(String... params) {
                String URL_UPLOAD = getString(R.string.link_aplikasi) + "hitungharirayanew12.php";
                hashMaphitcuti.put("nippos", params[0]);
                hashMaphitcuti.put("tglawal", params[1]);
                hashMaphitcuti.put("tglakhir", params[2]);
                hashMaphitcuti.put("kode", params[3]);
                hashMaphitcuti.put("tahun", params[4]);
                hashMaphitcuti.put("bulan", params[5]);
                hashMaphitcuti.put("kodealasan", params[6]);


                return Hasilhitcuti;
            }
        }

        ClasshitCuti userRegistrasi = new ClasshitCuti();

        final AppController application = (AppController) getApplication();
        String	mnipposstaff =application.GlobalNippos;
        String	tglmulai    =txttglawal.getText().toString();
        String	tglakhir    =txttglakhir.getText().toString();
        String	mkode    =kodecuti;
        String mtahun =Spinnertahun.getSelectedItem().toString();
        // Year entries have the form "value|label", and only the part before '|' is sent. An entry
        // "A|B" sends "A"; an entry with no '|' is sent whole.
        String[] Stahun = mtahun.split("\\|");
        mtahun    =Stahun[0];
        String olahbulan =Spinnerbulan.getSelectedItem().toString();
        // Month entries follow the same "value|label" form as the year entries, and only the first
        // part is sent.
        String[] sbulan = olahbulan.split("\\|");
        String mbulan = sbulan[0];
        // This is "00" until a reason is picked from the reason spinner, so a request without a
        // reason still carries a code.
        String mkodealasan =kodealasan;
        userRegistrasi.execute(mnipposstaff,tglmulai,tglakhir,mkode,mtahun,mbulan,mkodealasan);
    }




    private void showsisa() {
        class hitungsisaClass extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                final AppController application = (AppController) getApplication();
                super.onPostExecute(httpResponseMsg);
                // The reply is split on '#': field 0 is the status and field 1 the remaining
                // balance. No reply (null) counts as an empty one.
                ArraySplitc = (httpResponseMsg == null ? "" : httpResponseMsg).split("\\#");
                    MomenStringc = ArraySplitc[0];
                // An empty status is treated as a timeout. Any status other than "sukses" is shown
                // to the user as the server's message.
                if (TextUtils.isEmpty(MomenStringc)) {
                Toast.makeText(PengajuanActivity.this,"Time Out Koneksi ke Server",Toast.LENGTH_LONG).show();
                }else  if (MomenStringc.equalsIgnoreCase("sukses"))

                {
                    txtsisacuti.setText(ArraySplitc[1]);
                } else{
                    Toast.makeText(PengajuanActivity.this,MomenStringc,Toast.LENGTH_LONG).show();
                }



            }


            @Override
            protected String doInBackground(String... params) {
                String URL_UPLOAD = getString(R.string.link_aplikasi) + "sisacuti.php";
                hashMapsisa.put("nippos", params[0]);
                hashMapsisa.put("kode", params[1]);


                return Hasilsisa;
            }
        }

        hitungsisaClass Hitungsisa = new hitungsisaClass();

        final AppController application = (AppController) getApplication();
        String mnippos  =application.GlobalNippos;
        String mkode =kodecuti;
        Hitungsisa.execute(mnippos,mkode);
    }

    private void simpanpengajuan()
    {

        class hitungjarakClass extends AsyncTask<String, Void, String>{


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pDialog = new ProgressDialog(PengajuanActivity.this);
                // This dialog can be cancelled, unlike the loading dialogs. The request carries on
                // even if the user dismisses it.
                pDialog.setCancelable(true);
                pDialog.setMessage("Mohon tunggu");
                pDialog.show();

            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                final AppController application = (AppController) getApplication();
                super.onPostExecute(httpResponseMsg);
                if (TextUtils.isEmpty(httpResponseMsg)) {
                    Toast.makeText(PengajuanActivity.this,"Time Out Koneksi ke Server",Toast.LENGTH_LONG).show();
                    pDialog.dismiss();

                }else  if (httpResponseMsg.equalsIgnoreCase("sukses"))

                {
                    pDialog.dismiss();
                    application.Globaljudul = "Pengajuan  Sukses terkirim, Selanjutnya Menunggu Validasi Manajer Bagian, Cek Laporan Cuti";
                    // On success the closing dialog sends the user to the main menu and closes
                    // this screen when OK is tapped.
                    showclose();

                }
                else{
                    application.Globaljudul=httpResponseMsg;
                    pesanshow();
                    pDialog.dismiss();



                }

            }

            @Override
            protected String doInBackground(String... params) {

                String URL_SPINNERSISA = getString(R.string.link_aplikasi) + "pengajuan12.php";
                hashMappengajuan.put("nippos", params[0]);
                hashMappengajuan.put("tglawal", params[1]);
                hashMappengajuan.put("tglakhir", params[2]);
                hashMappengajuan.put("keterangan", params[3]);

                hashMappengajuan.put("kode", params[4]);
                hashMappengajuan.put("alamat", params[5]);
                hashMappengajuan.put("deskripsi", params[6]);
                hashMappengajuan.put("lampiran", params[7]);
                hashMappengajuan.put("atasan", params[8]);
                hashMappengajuan.put("kodealasan", params[9]);

                return Hasilpengajuan;
            }
        }

        hitungjarakClass Hitungjarakclass = new hitungjarakClass();

        final AppController application = (AppController) getApplication();
        String	mnippos  =application.GlobalNippos;

        String	mtglawal =txttglawal.getText().toString();
        String	mtglakhir =txttglakhir.getText().toString();
        String	mketerangan =txtketerangan.getText().toString();
        TextView tidakhadir = (TextView) findViewById(R.id.statusitem);
        String kodeitem = tidakhadir.getText().toString();
        // The selected row's text is split on '|' and its first part is sent as the code. A row
        // without '|' is sent whole.
        String[] initem = kodeitem.split("\\|");
        String mjenis =initem[0];
        String	malamat =txtalamat.getText().toString();
        String	mdeskripsi =deskripsinya;
        // The attachment name is always the fixed string "00.jpg"; nothing on this screen changes
        // it.
        String	mlampiran ="00.jpg";
        // Only the part of the superior field before '|' is sent. An entry "X|Name" sends "X".
        String[] ATasan = txtatasana.getText().toString().split("\\|");
        String matasan =ATasan[0];
        String	mkodealasan =kodealasan;
        Hitungjarakclass.execute(mnippos,mtglawal,mtglakhir,mketerangan,mjenis,malamat,mdeskripsi,mlampiran,matasan,mkodealasan);
    }


    public void pesanshow() {

        final AppController application = (AppController) getApplication();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // The message is taken from the shared Globaljudul field when the dialog is built. It is
        // cleared only once the user taps OK.
        alertDialogBuilder.setMessage(application.Globaljudul);
        alertDialogBuilder.setIcon(R.drawable.ic_notif);
        // set title dialog
        alertDialogBuilder.setTitle("Pesan");
        // set pesan dari dialog
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {

                application.Globaljudul="";

            }
        });
        // membuat alert dialog dari builder
        AlertDialog alertDialog = alertDialogBuilder.create();
        // menampilkan alert dialog
        alertDialog.show();
    }

    public void showclose(){


        final AppController application = (AppController) getApplication();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setMessage(application.Globaljudul);
        alertDialogBuilder.setIcon(R.drawable.ic_notif);
        // set title dialog
        alertDialogBuilder.setTitle("Pesan");
        // set pesan dari dialog
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                // Globaljudul is cleared before leaving, so the next screen does not inherit this
                // message.
                application.Globaljudul ="";

                Intent intent = new Intent(PengajuanActivity.this,MasterMenuActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // membuat alert dialog dari builder
        AlertDialog alertDialog = alertDialogBuilder.create();
        // menampilkan alert dialog
        alertDialog.show();

    }


    private void showDateawal(){

        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();

                newDate.set(year, monthOfYear, dayOfMonth);

                // Both text fields are read when hitungharicuti() is called. The count request
                // therefore goes out with the new start date but the old end date, before the end
                // date is moved to match below.
                txttglawal.setText(dateFormatter.format(newDate.getTime()));
                hitungharicuti();
                // Picking a start date always resets the end date to that same day, so the range
                // begins as a single day.
                txttglakhir.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));



        // The earliest selectable day is when this screen was opened, because calendar is captured
        // once in onCreate. Earlier days cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();

    }
    @SuppressLint("SimpleDateFormat")
    private void showDateakhir(){

        Calendar newCalendar = Calendar.getInstance();

        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txttglakhir.setText(dateFormatter.format(newDate.getTime()));
                // The count request is sent before the order check below. A reversed range is
                // therefore sent once, and the end date is corrected only afterwards.
                hitungharicuti();

                // This parses the same "yyyy-MM-dd" text the fields hold. A text that does not
                // parse skips the check, and the stack trace is only printed.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dateawal =format.parse(txttglawal.getText().toString());
                    Date dateakhir =format.parse(txttglakhir.getText().toString());
                    // If the start is after the end, the user is warned and the end date is pulled
                    // back to the start date, leaving a one-day range.
                    if(dateawal.getTime()>dateakhir.getTime()){
                        AppController application = (AppController) getApplication();
                        application.Globaljudul = "Tanggal Mulai Lebih Kecil dari Tanggal Akhir Silahkan Perbaiki";
                        pesan();
                        txttglakhir.setText(txttglawal.getText().toString());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));



        // The end picker uses the same lower bound as the start picker: the day this screen was
        // opened.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();

    }

    private void callDataSpinneratasan() {
        class AtasanClass extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                final AppController application = (AppController) getApplication();
                super.onPostExecute(httpResponseMsg);

                // An empty reply leaves the screen and goes to the menu through lanjut().
                if (TextUtils.isEmpty(httpResponseMsg)) {
                    Toast.makeText(PengajuanActivity.this, "Gagal Ambil Data Atasan silahkan coba kembali", Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else {
                    try {
                        JSONObject j = new JSONObject(httpResponseMsg);
                        // The superiors are read from the "result" array of the JSON object. A
                        // missing array or bad JSON shows a toast and leaves the spinner
                        // unchanged.
                        resultatasan = j.getJSONArray( JSON_ARRAY);
                        getatasan(resultatasan);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(PengajuanActivity.this, "Server tidak terhubung coba beberapa saat lagi", Toast.LENGTH_LONG).show();
                    }
                }
            }


            @Override
            protected String doInBackground(String... params) {
                String URL_UPLOAD = getString(R.string.link_aplikasi) + "spinneratasan.php";
                hashMapatasan.put("kantor", params[0]);
                hashMapatasan.put("nippos", params[1]);

                return Hasilatasan;
            }
        }

        AtasanClass atasannya = new AtasanClass();

        final AppController application = (AppController) getApplication();
        String mkantor  =application.GlobalNopen;
        String mnippos =application.GlobalNippos;
        atasannya.execute(mkantor,mnippos);
    }
    //Atasan
    private void getatasan(JSONArray j){
        // Entries without an "atasan" field are skipped, and the rest are still listed.
        for(int i=0;i<j.length();i++){
            try {
                JSONObject json = j.getJSONObject(i);
                arrayListatasan.add(json.getString(TAG_ATASAN));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new adapter is set on each load, so the spinner shows exactly the current list.
        Spinneratasan.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arrayListatasan));
    }



    private void callDataSpinneralasa() {
        class captionClass extends AsyncTask<String, Void, String> {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                final AppController application = (AppController) getApplication();
                super.onPostExecute(httpResponseMsg);

                // An empty reply is ignored quietly, and resultcaption keeps its previous value.
                if (!TextUtils.isEmpty(httpResponseMsg)) {
                    try {
                        JSONObject j = new JSONObject(httpResponseMsg);
                        resultcaption = j.getJSONArray( JSON_ARRAY);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(PengajuanActivity.this, "Server tidak terhubung coba beberapa saat lagi", Toast.LENGTH_LONG).show();
                    }
                }


            }


            @Override
            protected String doInBackground(String... params) {
                String URL_SPINNERSISA = getString(R.string.link_aplikasi) + "getspinnercaption.php";
                hashMapcaption.put("pilihan", params[0]);
                return Hasilcaption;
            }
        }

        captionClass captionnya = new captionClass();

        final AppController application1 = (AppController) getApplication();
        String mpilihan =caricaption;
        captionnya.execute(mpilihan);
    }

    private void getcaptionnyaa(JSONArray j){
        for(int i=0;i<j.length();i++){
            try {
                JSONObject json = j.getJSONObject(i);
                // Entries are appended, so the caller clears arrayListcaption before a new load,
                // as the type listener does.
                arrayListcaption.add(json.getString(TAG_CAPTION));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /*============================================================================================*/
    private void callDataSpinner() {
        // Menghilangkan semua data sebelum ditambah
        listStatus.clear();
        pDialog = new ProgressDialog(PengajuanActivity.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Tunggu ambil data Pengajuan ...");
        pDialog.show();

        // membuat permintaan argumen array json.
        JsonArrayRequest jArr = new JsonArrayRequest(URL_SPINNER, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e(TAG, response.toString());
                // Each type is parsed on its own, and entries missing a field are skipped.
                for (int i = 0; i < response.length(); i++) {
                    try {

                        JSONObject obj = response.getJSONObject(i);
                        Dataitemspinner item = new Dataitemspinner();
                        item.setKode(obj.getString(TAG_KODEK));
                        item.setjenis(obj.getString(TAG_JENIS));
                        item.setdeskripsi(obj.getString(TAG_DESKRIPSI));
                        item.setApi(obj.getString(TAG_API));
                        item.setLookup(obj.getString(TAG_LOOKUP));
                        item.setMaksimum(obj.getString(TAG_MAXIMUM));
                        item.setSatuan(obj.getString(TAG_SATUAN));


                        listStatus.add(item);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                //notifikasi adaptor untuk merubah data
                AdapterItemspinner.notifyDataSetChanged();
                //sembunyikan loading
                pDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                Toast.makeText(PengajuanActivity.this,"Gagal Ambil Data Silahkan Dicoba Kembali",Toast.LENGTH_LONG).show();
                pDialog.dismiss();
                // On a load error the screen closes after 3 seconds, so the user has time to see
                // the toast.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run(){
                        if(getIntent().getBooleanExtra("EXIT", false)){
                            finishAffinity();
                        }else{
                            finish();
                        }
                    }
                }, 3000);
            }
        }

        );
        AppController.getInstance().addToRequestQueue(jArr);

    }
    /*============================================================================================*/




    public void pesan() {

        final AppController application = (AppController) getApplication();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // The message is taken from Globaljudul when the dialog is built, so callers must set it
        // before calling.
        alertDialogBuilder.setMessage(application.Globaljudul);
        alertDialogBuilder.setIcon(R.drawable.ic_notif);
        // set title dialog
        alertDialogBuilder.setTitle("Perhatian");
        // set pesan dari dialog
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            }
        });
        // membuat alert dialog dari builder
        AlertDialog alertDialog = alertDialogBuilder.create();
        // menampilkan alert dialog
        alertDialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation does the same as back: it opens the menu and closes this screen.
        lanjut();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the main menu, whatever screen opened this one.
        lanjut();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lanjut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the main menu explicitly and finishes this screen, so it is not left on the back
     * stack.
     */
    public void lanjut(){
        Intent intent = new Intent(PengajuanActivity.this,MasterMenuActivity.class);
        startActivity(intent);
        finish();
    }


}
