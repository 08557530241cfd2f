package com.e.poshadir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresensiTest {

    /** Beside office 40001 (Kantor Cabang Bandung, radius 100 m). */
    static final double LAT = -6.9176;
    static final double LNG = 107.6192;

    @Before
    public void setUp() throws Exception {
        Layar.mulaiServer(Layar.DATA);
        Layar.siapkanPerangkat(LAT, LNG);
    }

    @After
    public void tearDown() throws Exception {
        Layar.berhentiServer();
    }

    private static String teks(Activity layar, int id) {
        return ((TextView) layar.findViewById(id)).getText().toString();
    }

    /**
     * Checks in from the menu with a photo and waits for the success message. Tests that need a
     * finished check-in start with this.
     */
    private static void masuk(Activity menu) throws Exception {
        CekoutActivity cekin = Layar.presensi(menu, R.id.btnabsenmasuk);
        assertEquals(CekinActivity.class, cekin.getClass());
        Layar.foto(cekin);
        assertTrue(Layar.tungguPesan().startsWith("Presensi masuk berhasil"));
    }

    @Test
    public void checkInWithPositionAndPhoto() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        CekoutActivity cekin = Layar.presensi(menu, R.id.btnabsenmasuk);

        assertEquals(CekinActivity.class, cekin.getClass());
        // The distance text ends with the office's tolerance, 100 m for office 40001.
        assertTrue(teks(cekin, R.id.txtjarak), teks(cekin, R.id.txtjarak).endsWith(" Meter | Jarak Toleransi 100 Meter"));
        Layar.foto(cekin);
        assertTrue(Layar.tungguPesan().startsWith("Presensi masuk berhasil"));

        Layar.klik(menu, R.id.btnabsenmasuk);
        // A second check-in on the same day is refused with a message.
        assertEquals("Anda sudah melakukan presensi masuk", Layar.tungguPesan());
    }

    @Test
    public void checkOutAfterCheckIn() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        Layar.klik(menu, R.id.btnabsenpulang);
        // Check-out before any check-in is refused.
        assertEquals("Anda belum melakukan presensi masuk", Layar.tungguPesan());

        masuk(menu);
        CekoutActivity cekout = Layar.presensi(menu, R.id.btnabsenpulang);
        assertEquals(CekoutActivity.class, cekout.getClass());
        ((CheckBox) cekout.findViewById(R.id.checkBox1)).setChecked(true);
        // getMapAsync posts its callback to the main looper, so the map is drawn only once the
        // looper advances; one second is allowed for that here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GoogleMap peta = Layar.peta(cekout);
        // The office is the second marker drawn, and exactly one line is drawn.
        assertEquals("Kantor Cabang Bandung", peta.getMarkers().get(1).getTitle());
        assertEquals(1, peta.getPolylines().size());
        Layar.foto(cekout);
        assertTrue(Layar.tungguPesan().startsWith("Presensi pulang berhasil"));
    }

    @Test
    public void checkInOutsideTheRadiusIsRefused() throws Exception {
        // This point is 0.0124° of latitude, about 1.38 km, from the set-up point. The 0.0001° of
        // longitude adds about 11 m. The distance text therefore begins 1,3, far past the 100 m
        // tolerance.
        Layar.pindah(-6.9300, 107.6191);
        Activity menu = Layar.login("990002", "siti123");
        CekoutActivity cekin = Layar.presensi(menu, R.id.btnabsenmasuk);

        assertTrue(teks(cekin, R.id.txtjarak).startsWith("1,3"));
        Layar.klik(cekin, R.id.btnambilphoto);
        // The refusal appears on PesanActivity once the photo button is tapped.
        Activity pesan = Layar.lanjut(cekin);
        assertEquals(PesanActivity.class, pesan.getClass());
        assertEquals("Presensi diluar batas jarak toleransi", teks(pesan, R.id.txtpesan));
    }

    @Test
    public void headOfficeListsItsOfficesAndPickingOneRecomputesTheDistance() throws Exception {
        // Near the Jakarta head office, 990004's check-in screen shows the office picker with two
        // entries.
        Layar.pindah(-6.1755, 106.8273);
        Activity menu = Layar.login("990004", "dewi123");
        final CekoutActivity cekin = Layar.presensi(menu, R.id.btnabsenmasuk);
        final Spinner kantor = cekin.findViewById(R.id.spinnerkantor);
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the offices have loaded with the head office first. The distance
                // shown at that point is read as the head-office distance.
                return kantor.getCount() == 2 && kantor.getItemAtPosition(0).toString().startsWith("Kantor Pusat Jakarta|");
            }
        });
        assertEquals(View.VISIBLE, cekin.findViewById(R.id.linkantor).getVisibility());
        final String jarakPusat = teks(cekin, R.id.txtjarak);

        // Picking the second office must recompute the distance, so the test waits for the text to
        // change before reading it.
        kantor.setSelection(1);
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !teks(cekin, R.id.txtjarak).equals(jarakPusat);
            }
        });
        assertEquals("Unit Layanan Gambir|40006", kantor.getSelectedItem().toString());
        // Office 40006 is also shown with a 100 m tolerance.
        assertTrue(teks(cekin, R.id.txtjarak), teks(cekin, R.id.txtjarak).endsWith(" Meter | Jarak Toleransi 100 Meter"));
    }

    /** Opens the dashboard from the menu and waits until it counts the one check-in. */
    private static Activity dasbor(Activity menu) throws Exception {
        Layar.sebelumTekan();
        ((BottomNavigationView) menu.findViewById(R.id.navmenu)).setSelectedItemId(R.id.dashboard);
        final Activity dasbor = Layar.lanjut(menu);
        // The counts load later. Waiting for 1 also proves that the earlier check-in was counted.
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return teks(dasbor, R.id.btninfomasuk).equals("1");
            }
        });
        return dasbor;
    }

    @Test
    public void dashboardCountsThisMonthsCheckInsAndShowsTheUserOnTheMap() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        masuk(menu);
        Activity dasbor = dasbor(menu);

        // No check-out has been made, so the check-out count stays 0.
        assertEquals("0", teks(dasbor, R.id.btninfopulang));
        assertEquals("Selamat Datang, Siti Aminah", teks(dasbor, R.id.txtuserdashboard));
        GoogleMap peta = Layar.peta((DasboardActivity) dasbor);
        assertEquals("Siti Aminah", peta.getMarkers().get(0).getTitle());
        // The user's marker sits at the device latitude, to within 1e-9 degrees.
        assertEquals(LAT, peta.getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    /** Moves to a mocked position and opens check-out, whose timer then hands over to CurangActivity. */
    private static CekoutActivity cekoutPalsu(Activity menu) throws Exception {
        // The point lies about 2 m from LAT, LNG (0.0000123° on each axis, about 1.4 m each),
        // inside the 100 m radius.
        Layar.pindah(-6.917612345678901, 107.61921234567891);
        CekoutActivity cekout = (CekoutActivity) Layar.bukaDari(menu, R.id.btnabsenpulang);
        // Advancing the main looper two seconds runs the timer before the caller looks for the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return cekout;
    }

    /** Waits for the message screen that the fake-GPS screen opens, and opens it. */
    private static Activity pesanDari(final Activity curang) throws Exception {
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(curang).peekNextStartedActivity() != null;
            }
        });
        return Layar.lanjut(curang);
    }

    @Test
    public void mockedPositionIsLoggedAsAnIncident() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        masuk(menu);
        // The check-in comes first so that check-out is allowed. The mocked position then leads to
        // CurangActivity, whose message must say the incident was recorded.
        Activity curang = Layar.lanjut(cekoutPalsu(menu));
        assertEquals(CurangActivity.class, curang.getClass());
        Activity pesan = pesanDari(curang);
        assertEquals(PesanActivity.class, pesan.getClass());
        assertTrue(teks(pesan, R.id.txtpesan).contains("dicatat"));
    }

    @Test
    public void mockedPositionRefusedByTheServerShowsItsMessage() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        masuk(menu);
        CekoutActivity cekout = cekoutPalsu(menu);
        // the server restarts and no longer knows the session
        Layar.berhentiServer();
        Layar.mulaiServer(Layar.DATA);

        // With the session unknown to the new server, the server's own refusal text, Expired, is
        // shown as it comes.
        assertEquals("Expired", teks(pesanDari(Layar.lanjut(cekout)), R.id.txtpesan));
    }

    @Test
    public void placeWithoutAnAddressStillWorks() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        String alamat = Layar.jalan;
        // Places now come without an address. The value is restored in finally, so a failed
        // assertion does not leave it null.
        Layar.jalan = null;
        try {
            masuk(menu);
            dasbor(menu);
            // Check-in, the dashboard and the mocked-position report must each still complete
            // without an address.
            assertTrue(teks(pesanDari(Layar.lanjut(cekoutPalsu(menu))), R.id.txtpesan).contains("dicatat"));
        } finally {
            Layar.jalan = alamat;
        }
    }

    @Test
    public void homeMenuShowsTheProfilePhotoAndTheSupervisorsPendingCount() throws Exception {
        Layar.berhentiServer();
        LocalDate besok = LocalDate.now().plusDays(1);
        // The server restarts with one pending leave request from 990002 to supervisor 990001, for
        // tomorrow only.
        Layar.mulaiServer(Layar.dataDengan("cuti", Layar.cuti("990002", "990001", "0", besok, besok, 1)));
        final Activity menu = Layar.login("990001", "budi123");
        final SharedPreferences prefs = menu.getSharedPreferences("LoginPrefs", 0);
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until LoginPrefs holds a non-empty gambar entry before reading the menu.
                return !prefs.getString("gambar", "").isEmpty();
            }
        });
        // Ten seconds of looper time let delayed posts run, after which the pending count in
        // txtnotif must read 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return teks(menu, R.id.txtnotif).equals("1");
            }
        });

        // A fresh menu screen must show the profile photo as a bitmap 16 pixels wide.
        Activity lagi = Layar.buka(MasterMenuActivity.class);
        BitmapDrawable foto = (BitmapDrawable) ((ImageView) lagi.findViewById(R.id.imgprofile)).getDrawable();
        assertNotNull(foto.getBitmap());
        assertEquals(16, foto.getBitmap().getWidth());
    }
}
