package com.e.poshadir;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.e.poshadir.stub.ServerApi;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Helpers for driving the app's screens under Robolectric as a user would. */
final class Layar {
    /** The port that R.string.link_aplikasi names. */
    static final int PORT = 18181;
    /**
     * This resolves against the working directory the tests run in.
     */
    static final File DATA = new File("stubs/data.json");

    private Layar() {
    }

    /**
     * Shared by all tests. It is replaced by each mulaiServer, and berhentiServer needs one
     * started.
     */
    static ServerApi server;

    /** Starts the API stand-in from a data file. */
    static void mulaiServer(File data) throws Exception {
        server = ServerApi.mulai(PORT, data);
    }

    /** Lets replies still under way reach their screens, then stops the stand-in. */
    static void berhentiServer() throws Exception {
        try {
            // Replies from the HTTP threads land on the main looper after the test body. The sleep
            // lets them be posted, and idle delivers them to their screens. The finally stops the
            // server even if a screen throws while taking a late reply.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.berhenti();
        }
    }

    /**
     * A phone as its user has it after the first run: permissions granted, a device id, a GPS fix
     * at the given place, and the click sound playable.
     */
    static void siapkanPerangkat(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.USE_FINGERPRINT);
        // Login ties the account to this device id; LoginActivityTest swaps it to test another
        // phone.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "perangkat-a");
        ShadowEnvironment.addExternalDir("sdcard");
        // Android starts the manifest's providers with the app; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // A source with no media info makes ShadowMediaPlayer throw. Every source is given
                // a 40 ms duration with no preparation delay.
                return new ShadowMediaPlayer.MediaInfo(40, 0);
            }
        });
        pindah(latitude, longitude);
    }

    /** A new GPS fix, as the phone moves. */
    static void pindah(double latitude, double longitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The address that the phone's geocoder gives for the current fix; null for a place without one. */
    static String jalan = "Jl. Asia Afrika 1, Bandung";

    /** Gives the screen's geocoder (if it has one) the address of the place, as the phone's would. */
    private static void alamat(Activity activity) throws Exception {
        // getDeclaredField only sees fields of that exact class, so the walk climbs to the
        // superclasses. It stops at Activity; a screen with no such field anywhere is left
        // untouched.
        for (Class<?> kelas = activity.getClass(); kelas != Activity.class; kelas = kelas.getSuperclass()) {
            try {
                Field field = kelas.getDeclaredField("geocoder");
                field.setAccessible(true);
                if (field.get(activity) == null) {
                    return;
                }
                Address address = new Address(new Locale("id", "ID"));
                address.setAddressLine(0, jalan);
                address.setLocality("Bandung");
                address.setPostalCode("40111");
                // A null jalan gives an empty list, the answer for a place without an address. The
                // reply is fixed and does not depend on the coordinates asked for.
                shadowOf((Geocoder) field.get(activity)).setFromLocation(jalan == null
                        ? Collections.<Address>emptyList() : Collections.singletonList(address));
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    /** Opens the login screen, logs in and returns the screen that the login opened. */
    static Activity login(String nippos, String password) throws Exception {
        return kirimLogin(buka(LoginActivity.class), nippos, password);
    }

    static Activity kirimLogin(final LoginActivity login, String nippos, String password) throws Exception {
        isi(login, R.id.txtuserid, nippos);
        isi(login, R.id.txtpassword, password);
        klik(login, R.id.btnlogin);
        tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends on either outcome: a screen started or a refusal message shown.
                // peek leaves the intent queued, so lanjut can still take it.
                return shadowOf(login).peekNextStartedActivity() != null || pesanTerakhir() != null;
            }
        });
        return shadowOf(login).peekNextStartedActivity() == null ? null : lanjut(login);
    }

    /** A data file for the stand-in: stubs/data.json with rows (leave requests, assignments) already made. */
    static File dataDengan(String kunci, JSONObject... baris) throws Exception {
        // The base file is read anew each time. put replaces the whole array under kunci, so any
        // rows the file already had under that key are dropped.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
        JSONArray daftar = new JSONArray();
        for (JSONObject b : baris) {
            daftar.put(b);
        }
        data.put(kunci, daftar);
        File berkas = File.createTempFile("data", ".json");
        // The temp file lives until the JVM exits, so a server restarted from it within the run
        // still finds it.
        berkas.deleteOnExit();
        Files.write(berkas.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return berkas;
    }

    static JSONObject cuti(String nippos, String atasan, String status, LocalDate mulai, LocalDate selesai, int hari)
            throws Exception {
        return new JSONObject().put("nippos", nippos).put("kode", "04").put("mulai", mulai.toString())
                .put("selesai", selesai.toString()).put("jumlah_hari", hari).put("status", status)
                .put("atasan", atasan).put("keterangan", "Acara keluarga").put("alamat", "Bandung");
    }

    /** Taps the search icon at the right end of a field, as the search screens expect. */
    static void tekanIkonKanan(Activity layar, int id) {
        sebelumTekan();
        View field = layar.findViewById(id);
        // The tap's x is one pixel short of getRight(), the field's right edge as its parent
        // measures it. DOWN and UP are both sent, so a handler acting on either sees the tap.
        float x = field.getRight() - 1;
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a menu button and waits until the screen it opens is there. */
    static Activity bukaDari(final Activity dari, int tombol) throws Exception {
        klik(dari, tombol);
        tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(dari).peekNextStartedActivity() != null || pesanTerakhir() != null;
            }
        });
        return shadowOf(dari).peekNextStartedActivity() == null ? null : lanjut(dari);
    }

    /** Opens check-in or check-out from the menu and waits for the distance to the office. */
    static CekoutActivity presensi(Activity menu, int tombol) throws Exception {
        final CekoutActivity layar = (CekoutActivity) bukaDari(menu, tombol);
        tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String jarak = ((TextView) layar.findViewById(R.id.txtjarak)).getText().toString();
                return jarak.contains("Meter") || jarak.contains("BEBAS") || jarak.contains("PENUGASAN");
            }
        });
        return layar;
    }

    /** Taps the photo button; the phone's camera app answers with a picture. */
    static void foto(Activity layar) {
        Intent kamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.camera";
        info.activityInfo.name = "Camera";
        // This registers a camera app for ACTION_IMAGE_CAPTURE so that the intent resolves on the
        // package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(kamera, info);
        klik(layar, R.id.btnambilphoto);
        // This is null if the button started nothing for a result, and then diminta.intent throws.
        ShadowActivity.IntentForResult diminta = shadowOf(layar).getNextStartedActivityForResult();
        Bitmap gambar = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        gambar.eraseColor(0xFFD2A079);
        // The picture comes back under the "data" extra, as a camera's thumbnail does.
        shadowOf(layar).receiveResult(diminta.intent, Activity.RESULT_OK, new Intent().putExtra("data", gambar));
    }

    /** The map that the screen's map fragment shows, with what the screen drew on it. */
    static GoogleMap peta(FragmentActivity layar) {
        SupportMapFragment fragment = (SupportMapFragment) layar.getSupportFragmentManager().findFragmentById(R.id.map);
        // A one-element array, because the callback can only capture effectively final locals.
        final GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // The callback runs only when the looper idles; if the map is not ready by then, null is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** Waits for the dialog that shows a message, and returns it. */
    static String tungguPesan() throws Exception {
        tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pesanTerakhir() != null;
            }
        });
        return pesanTerakhir();
    }

    /** Picks a date in the date picker that the field opens. */
    static void pilihTanggal(Activity layar, int id, LocalDate tanggal) {
        klik(layar, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0 while LocalDate's start at 1; March (3) becomes 2.
        dialog.updateDate(tanggal.getYear(), tanggal.getMonthValue() - 1, tanggal.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first working day (no weekend, no holiday of the data file) on or after the date. */
    static LocalDate hariKerja(LocalDate tanggal) throws Exception {
        JSONArray libur = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("harilibur");
        while (tanggal.getDayOfWeek() == DayOfWeek.SATURDAY || tanggal.getDayOfWeek() == DayOfWeek.SUNDAY
                || libur.toString().contains(tanggal.toString())) {
            tanggal = tanggal.plusDays(1);
        }
        return tanggal;
    }

    /** Waits until the list shows the given number of rows. */
    static void tungguBaris(final ListView daftar, final int jumlah) throws Exception {
        tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the screen sets it. The count must match exactly, so a
                // list that passes jumlah only ends by timing out.
                return daftar.getAdapter() != null && daftar.getAdapter().getCount() == jumlah;
            }
        });
    }

    /** The row view the list shows at that position. */
    static View baris(ListView daftar, int posisi) {
        // Passing no convertView builds a fresh row view on each call, not the one on screen.
        return daftar.getAdapter().getView(posisi, null, daftar);
    }

    /** Taps a row of the list. */
    static void klikBaris(ListView daftar, int posisi) {
        sebelumTekan();
        daftar.performItemClick(baris(daftar, posisi), posisi, daftar.getAdapter().getItemId(posisi));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the dialog that shows now. */
    static void klikDialog(int tombol) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(tombol).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses and releases the back key; returns the one screen that this opened. */
    static String kembali(Activity layar) {
        sebelumTekan();
        layar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        layar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent dibuka = shadowOf(layar).getNextStartedActivity();
        // getNextStartedActivity consumes each intent. A second non-null call means the key
        // started more than one screen.
        if (dibuka == null || shadowOf(layar).getNextStartedActivity() != null) {
            throw new AssertionError("the back key opened no screen or more than one");
        }
        // The opened intent must name a component; an implicit one has none here.
        return dibuka.getComponent().getClassName();
    }

    static void isi(Activity activity, int id, String teks) {
        ((EditText) activity.findViewById(id)).setText(teks);
    }

    /**
     * Forgets the screens opened so far, so that what a tap opens is all that lanjut sees; a
     * message dialog still open is closed, as its user would before tapping on.
     */
    static void sebelumTekan() {
        // Every screen started so far is drained here. Without this, lanjut could start a screen
        // opened before the tap instead of the one the tap opened.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
        // Only a message dialog is closed here; a progress dialog stays.
        if (pesanTerakhir() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    static void klik(Activity activity, int id) {
        sebelumTekan();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog that shows now (Pesanapp, pesanshow and the like), or null. */
    static String pesanTerakhir() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A progress dialog is skipped so that its own text is never taken for a message.
        // Otherwise a wait on a message would end as soon as a request starts. A dismissed dialog
        // also gives null, so a closed message is not read twice.
        if (dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog) {
            return null;
        }
        // A dialog with no android.R.id.message view, such as a date picker, gives null.
        TextView pesan = dialog.findViewById(android.R.id.message);
        return pesan == null ? null : pesan.getText().toString();
    }

    /**
     * Runs the main looper (and OkHttp's replies posted to it) until the condition holds; the
     * looper's clock goes on as the real one does.
     */
    static void tunggu(Callable<Boolean> syarat) throws Exception {
        // The 20-second deadline is measured on the wall clock, not the looper's clock. The first
        // idle runs what is already queued, so a condition that is already met costs no waiting.
        long batas = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!syarat.call()) {
            if (System.currentTimeMillis() > batas) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            // Sleeping 20 real milliseconds lets OkHttp's threads post their replies. The looper's
            // clock then moves the same 20 ms, so delayed posts such as timers run in step with
            // the wall clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Starts the screen that the given one opened last, as Android would. */
    static Activity lanjut(Activity dari) {
        Intent intent = shadowOf(dari).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(dari.getClass().getSimpleName() + " opened no screen");
        }
        return buka(intent);
    }

    /** Lets the given time go by on the looper, then starts the screen that the given one opened. */
    static Activity lanjutSetelah(Activity dari, long milidetik) {
        // This moves the looper's clock, not the wall clock, so delayed posts such as splash
        // timers fire at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milidetik));
        return lanjut(dari);
    }

    @SuppressWarnings("unchecked")
    static Activity buka(Intent intent) {
        try {
            // Any failure is turned into an AssertionError: an unknown class, a missing component,
            // or a screen throwing while it opens.
            return buka((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T buka(Class<T> kelas) throws Exception {
        return buka(kelas, new Intent(RuntimeEnvironment.getApplication(), kelas));
    }

    /** Opens a screen as Android does; its geocoder knows the current address before anything runs. */
    static <T extends Activity> T buka(Class<T> kelas, Intent intent) throws Exception {
        return kontrol(kelas, intent).get();
    }

    static <T extends Activity> ActivityController<T> kontrol(Class<T> kelas, Intent intent) throws Exception {
        // alamat goes between create() and start(): the geocoder field is only there once onCreate
        // has run, and it must hold the address before onStart and onResume.
        ActivityController<T> kontrol = Robolectric.buildActivity(kelas, intent).create();
        alamat(kontrol.get());
        return kontrol.start().postCreate(null).resume().visible();
    }

    /** The texts of the visible TextViews (buttons and fields included) under a view. */
    static List<String> teks(View view) {
        List<String> hasil = new ArrayList<>();
        kumpul(view, hasil);
        return hasil;
    }

    private static void kumpul(View view, List<String> hasil) {
        // INVISIBLE and GONE views are skipped with all their children. Texts are collected depth
        // first, in layout order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            hasil.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup grup = (ViewGroup) view;
            for (int i = 0; i < grup.getChildCount(); i++) {
                kumpul(grup.getChildAt(i), hasil);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    static void simpanPng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the screen must already be laid out,
        // as visible() does.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
