/*
 * Robolectric tests of the report menu, the profile and password change, the settings pages, the
 * extra-services web page and exiting from the dashboard. Each test runs against a server that
 * Layar starts with one salary entry for 990002 in the current month, and stops afterwards. The
 * local helpers read view text, join a list row's texts, and reach the report menu or dashboard
 * after logging in. Most checks look for text on screen or a toast, waiting through Layar until
 * asynchronous replies land.
 */
package com.e.poshadir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaporanTest {

    @Before
    public void setUp() throws Exception {
        Layar.siapkanPerangkat(-6.9176, 107.6192);
        LocalDate hariIni = LocalDate.now();
        // The month is written as two digits with "MM", for example "03", and the year as a plain
        // string. The transaction time is today's date followed by "10:15:00".
        Layar.mulaiServer(Layar.dataDengan("pendapatan", new JSONObject().put("nippos", "990002")
                .put("bulan", hariIni.format(DateTimeFormatter.ofPattern("MM"))).put("tahun", String.valueOf(hariIni.getYear()))
                .put("bsu", "5250000").put("pph21", "262500").put("tgltransaksi", hariIni + " 10:15:00")
                .put("deskripsi", "Gaji bulan ini")));
    }

    @After
    public void tearDown() throws Exception {
        Layar.berhentiServer();
    }

    private static String teks(Activity layar, int id) {
        return ((TextView) layar.findViewById(id)).getText().toString();
    }

    private static String baris(ListView daftar, int posisi) {
        // Joins every text in the row with spaces, so a contains check can match across fields.
        return String.join(" ", Layar.teks(Layar.baris(daftar, posisi)));
    }

    private static Activity laporan() throws Exception {
        return Layar.bukaDari(Layar.login("990002", "siti123"), R.id.btnlaporanharian);
    }

    @Test
    public void dailyAttendanceAndItsPerDayHistory() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        // Checks in with a photo first, so that today's attendance exists before the reports are
        // opened.
        CekoutActivity cekin = Layar.presensi(menu, R.id.btnabsenmasuk);
        Layar.foto(cekin);
        Layar.tungguPesan();
        Activity presensi = Layar.bukaDari(Layar.bukaDari(menu, R.id.btnlaporanharian), R.id.btnlaporanpresensi);
        ListView daftar = presensi.findViewById(R.id.listViewUser);
        Layar.tungguBaris(daftar, 1);
        assertTrue(baris(daftar, 0), baris(daftar, 0).contains("Masuk"));

        Activity riwayat = Layar.bukaDari(presensi, R.id.btndetil);
        daftar = riwayat.findViewById(R.id.listViewHarian);
        Layar.tungguBaris(daftar, 1);
        String hari = baris(daftar, 0);
        // The per-day history's first row must show today's date and the shift "08:00 - 16:00".
        assertTrue(hari, hari.contains("Presensi Tanggal : " + LocalDate.now()) && hari.contains("08:00 - 16:00"));
    }

    @Test
    public void salaryOfTheChosenMonth() throws Exception {
        Activity gaji = Layar.bukaDari(laporan(), R.id.btndatapenghasilan);
        Layar.klik(gaji, R.id.btnproses);
        ListView daftar = gaji.findViewById(R.id.listPendapatan);
        Layar.tungguBaris(daftar, 1);
        // Processing with the default month must list the seeded current-month entry.
        assertTrue(baris(daftar, 0), baris(daftar, 0).contains("Gaji bulan ini"));

        Spinner bulan = gaji.findViewById(R.id.txtbulan);
        bulan.setSelection(1);
        Layar.klik(gaji, R.id.btnproses);
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The empty result may arrive as a message or as the on-screen empty text, so the
                // wait accepts either.
                return Layar.pesanTerakhir() != null || gaji.findViewById(R.id.txtpesannull).getVisibility() == View.VISIBLE;
            }
        });
        // Screen text and the last message are joined, so the check passes wherever the
        // empty-result text appears.
        String layar = String.join(" ", Layar.teks(gaji.getWindow().getDecorView())) + " " + Layar.pesanTerakhir();
        assertTrue(layar, layar.contains("Tidak ada, silahkan lakukan pencarian"));
    }

    @Test
    public void deviceInformation() throws Exception {
        Activity info = Layar.bukaDari(laporan(), R.id.btninfohp);
        assertEquals(InformationActivity.class, info.getClass());
        // The model field holds a leading space before Build.MODEL.
        assertEquals(" " + Build.MODEL, teks(info, R.id.txtmodel));
    }

    @Test
    public void backKeyOnReportScreensOpensOneScreen() throws Exception {
        Layar.login("990002", "siti123");
        // Back on both report screens must open exactly LaporanMainActivity.
        assertEquals(LaporanMainActivity.class.getName(), Layar.kembali(Layar.buka(InformationActivity.class)));
        assertEquals(LaporanMainActivity.class.getName(), Layar.kembali(Layar.buka(LaporanActivity.class)));
    }

    @Test
    public void profileShowsTheLoggedInUserAndChangesThePassword() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        Activity profil = Layar.bukaDari(menu, R.id.imgprofile);
        assertEquals("Operasional", teks(profil, R.id.txtbagian));
        assertEquals("siti.aminah@kantor.example", teks(profil, R.id.txtemail));
        assertTrue(teks(profil, R.id.txtshift).contains("08:00 - 16:00"));

        final Activity ubah = Layar.bukaDari(profil, R.id.btnubahpassword);
        EditText lama = ubah.findViewById(R.id.editTextPasswordLama);
        // The right-hand icon toggles masking: after the first press the field is no longer
        // masked, and after the second it is masked again.
        Layar.tekanIkonKanan(ubah, R.id.editTextPasswordLama);
        assertFalse(lama.getTransformationMethod() instanceof PasswordTransformationMethod);
        Layar.tekanIkonKanan(ubah, R.id.editTextPasswordLama);
        assertTrue(lama.getTransformationMethod() instanceof PasswordTransformationMethod);
        Layar.isi(ubah, R.id.editTextPasswordLama, "siti123");
        Layar.isi(ubah, R.id.editTextPasswordBaru, "baru1");
        Layar.isi(ubah, R.id.editTextPasswordKonfirmasi, "baru1");
        Layar.klik(ubah, R.id.btnubahpassword);
        // "baru1" has five characters, so the form must refuse it with this error on the
        // new-password field.
        assertEquals("6 Karakter / Number Minimum", ((EditText) ubah.findViewById(R.id.editTextPasswordBaru)).getError().toString());

        Layar.isi(ubah, R.id.editTextPasswordLama, "keliru");
        Layar.isi(ubah, R.id.editTextPasswordBaru, "rahasia99");
        Layar.isi(ubah, R.id.editTextPasswordKonfirmasi, "rahasia99");
        // With a wrong old password the form passes its own checks, and the server reply shows as
        // a toast.
        Layar.klik(ubah, R.id.btnubahpassword);
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "PASSWORD LAMA TIDAK SESUAI!".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Only the old password is corrected, and the new and confirm fields keep "rahasia99".
        // Success finishes the screen.
        Layar.isi(ubah, R.id.editTextPasswordLama, "siti123");
        Layar.klik(ubah, R.id.btnubahpassword);
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ubah.isFinishing();
            }
        });
        assertEquals("UBAH PASSWORD SUKSES ", ShadowToast.getTextOfLatestToast());
        // Afterwards the old password no longer logs in (login returns null), while the new one
        // reaches the main menu.
        assertEquals(null, Layar.login("990002", "siti123"));
        assertEquals(MasterMenuActivity.class, Layar.login("990002", "rahasia99").getClass());
    }

    private static Activity dasbor() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        ((BottomNavigationView) menu.findViewById(R.id.navmenu)).setSelectedItemId(R.id.dashboard);
        return Layar.lanjut(menu);
    }

    @Test
    public void biometricSwitchTellsTheServer() throws Exception {
        Activity dasbor = dasbor();
        Layar.sebelumTekan();
        ((BottomNavigationView) dasbor.findViewById(R.id.navmenu)).setSelectedItemId(R.id.konfigurasi);
        Activity konfigurasi = Layar.lanjut(dasbor);

        Layar.sebelumTekan();
        ((Switch) konfigurasi.findViewById(R.id.switch1)).setChecked(false);
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(konfigurasi).peekNextStartedActivity() != null;
            }
        });
        assertEquals("Non Aktif Biometrix Sukses", teks(Layar.lanjut(konfigurasi), R.id.txtpesan));
    }

    @Test
    public void privacyAboutAndCompanyPagesOpenInTheApp() throws Exception {
        Layar.login("990002", "siti123");
        Activity konfigurasi = Layar.buka(KonfigurasiMainActivity.class);
        Activity syarat = Layar.bukaDari(konfigurasi, R.id.btnsyarat);
        assertEquals("https://app.example/portal/privacy/privacy.htm",
                shadowOf((WebView) syarat.findViewById(R.id.webview)).getLastLoadedUrl());
        // Back on the privacy page is expected to reopen the settings screen, which is where
        // SyaratMainActivity.lanjut leads.
        syarat.onBackPressed();
        konfigurasi = Layar.lanjut(syarat);
        syarat = Layar.bukaDari(konfigurasi, R.id.btntentangaplikasi);
        assertEquals("https://app.example/portal/privacy/tentangaplikasi.htm",
                shadowOf((WebView) syarat.findViewById(R.id.webview)).getLastLoadedUrl());

        Activity menu = Layar.login("990002", "siti123");
        Activity tambahan = Layar.bukaDari(menu, R.id.btnlinkwahana);
        // The extra-services item opens a plain WebviewActivity, loading the address taken from
        // Linkwebview.
        Activity web = Layar.bukaDari(tambahan, R.id.imgsppd);
        assertEquals(WebviewActivity.class, web.getClass());
        assertEquals("https://sppd.company.example/login", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void backTwiceOnTheDashboardAndOkClosesTheApp() throws Exception {
        Activity dasbor = dasbor();
        KeyEvent kembali = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        Layar.sebelumTekan();
        // Two back presses on the dashboard must open a confirm screen asking whether to leave the
        // app.
        dasbor.onKeyDown(KeyEvent.KEYCODE_BACK, kembali);
        dasbor.onKeyDown(KeyEvent.KEYCODE_BACK, kembali);
        Activity konfirmasi = Layar.lanjut(dasbor);
        assertEquals("Apakah anda akan keluar dari aplikasi ini?", teks(konfirmasi, R.id.txtpesan));

        // Pressing OK must lead to a MainActivity that is already finishing, which closes the app.
        Layar.klik(konfirmasi, R.id.txtOK);
        Activity mulai = Layar.lanjut(konfirmasi);
        assertEquals(MainActivity.class, mulai.getClass());
        assertTrue(mulai.isFinishing());
    }
}
