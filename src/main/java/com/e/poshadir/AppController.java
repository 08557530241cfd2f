/*
 * Holds app-wide state in the Application object. Plain package-visible fields let activities and
 * services in this package pass session, user, search and location values between screens. One
 * Volley request queue is created on first use and shared by every caller.
 */
package com.e.poshadir;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {
    private static final String TAG = Application.class.getSimpleName();
    /**
     * Created lazily by getRequestQueue and kept for the life of the process.
     */
    RequestQueue mRequestQueue;
    private static AppController instance;

    /**
     * Minutes and seconds that AndroidService copies into its countdown on each start.
     */
    int WAKTU;
    int DETIK;
    /**
     * Countdown label written by AndroidService on each tick, such as "Session : 00:09:59".
     */
    String HASIL_WAKTU;
    String infoserver="";

    String Linkapps="";
    String Linkwebview="https://portal.example";


    double Latitude=0.0;
    double Longitude=0.0;
    double DesLatitude=0.0;
    double DesLongitude=0.0;
    String posisi="2";
    String cacheNotif="0";

    String Versiapp="";
    String StatusCuti="";
    String GlobalNamaatasan="";
    String Linkpoto="";
    String Bacapoto="";
    String pass="0";
    String Globalaksesijinopsipengembang="0";
    String Syaratlink="";

    String Manajer = "";
    String Penugasan = "";
    String NoTelpDevice = "";
    String BolehAbsen = "Boleh";
    /**
     * Message and title that callers set before starting PesanActivity, as CariKantorActivity does
     * for an empty search.
     */
    String GlobalPesan = "";
    String Globaljudul = "";
    String LinkKordinat = "";
    String GpsAlamat = "";
    String GpsKota = "";
    String GpsKeterangan = "";
    String GpsKodePos = "";
    String Latitudekantor = "";
    String Longitudekantor = "";
    String JarakKantor = "";
    String Keynya = "";


    double LatKTR;
    double LongKTR;

    String kdfinger="N";
    String GlobalPassword = "";
    String GlobalNip = "";
    String biometrik = "N";

    String CariNippos = "";
    String CariNama = "-";
    String Carikodelingkup = "";
    String Cariketeranganlingkup = "-";
    String Carikode = "";
    String Carideskripsi = "";
    /**
     * Set by CariKantorActivity to the chosen office as nopen and name joined by "|".
     */
    String Carinopen = "";
    String Caritujuanpenugasan = "";

    String GlobalKonfirmasi = "1";
    String GlobalStatusPresensi = "0";
    String Globalcarijenistugas = "0";
    String Globalatasan = "";

    String StaticNopen = "";
    String StaticNamaKantor = "";

    String MUSIC = "YA";
    String SESSION_LOGIN = "LOGOFF";
    /**
     * AndroidService sets this to "HABIS" when a session runs out.
     */
    String SESSION_MENU = "HABIS";
    String TOKENLOKAL = "";
    String XPOSSIMSDM = "cG9zaGFkaXI=enk2d3RQcjE2aA==";

    String GlobalNippos = "";
    String GlobalNama = "";
    String GlobalKodeBagian = "";
    String GlobalNamaBagian = "";
    String GlobalNopen = "";
    String GlobalNamaKantor = "";
    String GlobalNomorPanggil = "";
    String GlobalEmail = "";
    String GlobalKodeShifting = "";
    String GlobalNamaShif = "";
    String GlobalJamMasuk = "";
    String GlobalJamPulang = "";
    String GlobalKodejabatan = "";
    String GlobalNamaJabatan = "";
    String ProfileGambar = "";

    String GlobalImei = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Lets getInstance return this object; before onCreate runs it returns null.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    /**
     * A null or empty tag falls back to TAG, which is "Application", so these requests can be
     * cancelled together with cancelAllRequest(TAG).
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing when no request has been queued yet, instead of creating a queue just to
     * cancel.
     */
    public void cancelAllRequest(Object req) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(req);
        }
    }
}
