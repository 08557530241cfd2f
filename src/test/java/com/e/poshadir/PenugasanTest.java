package com.e.poshadir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PenugasanTest {

    @Before
    public void setUp() throws Exception {
        Layar.siapkanPerangkat(-6.9176, 107.6192);
        // The seeded assignment runs from three to four days ahead, so it never covers today. The
        // assignment test relies on the one it sends itself, while the list test still finds this
        // one.
        LocalDate hariIni = LocalDate.now();
        Layar.mulaiServer(Layar.dataDengan("penugasan", new JSONObject().put("pemberi", "990001")
                .put("nippos", "990002").put("jenis", "02").put("deskripsi", "Audit kas kantor cabang")
                .put("mulai", hariIni.plusDays(3).toString()).put("akhir", hariIni.plusDays(4).toString())));
    }

    @After
    public void tearDown() throws Exception {
        Layar.berhentiServer();
    }

    /**
     * Returns the text of the view with that id, which must be a TextView or the cast throws
     * ClassCastException.
     */
    private static String teks(Activity layar, int id) {
        return ((TextView) layar.findViewById(id)).getText().toString();
    }

    /**
     * Joins the texts of one list row with spaces, so a test can search a whole row with contains
     * and print it as the failure message.
     */
    private static String baris(ListView daftar, int posisi) {
        return String.join(" ", Layar.teks(Layar.baris(daftar, posisi)));
    }

    @Test
    public void staffWithoutSupervisorSetsOneAndTheNextLoginCarriesIt() throws Exception {
        // Staff 990003 has no supervisor yet. Check-in is refused with a message, and the
        // set-supervisor screen is started instead.
        Activity menu = Layar.login("990003", "andi123");
        Layar.klik(menu, R.id.btnabsenmasuk);
        assertEquals("Silahkan Set atasan terlebih dahulu", teks(Layar.lanjut(menu), R.id.txtpesan));
        assertEquals(SetAtasanMainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        Activity atasan = Layar.bukaDari(menu, R.id.btnsetmanajer);
        ListView daftar = atasan.findViewById(R.id.ListAtasan);
        Layar.tungguBaris(daftar, 1);
        // Searching with the nippos field empty opens a message screen rather than running a
        // search.
        Layar.tekanIkonKanan(atasan, R.id.txtnippos);
        Activity kosong = Layar.lanjut(atasan);
        assertEquals(PesanpositiveActivity.class, kosong.getClass());
        assertEquals("Silahkan masukan Nippos atasan anda", teks(kosong, R.id.txtpesan));

        Layar.isi(atasan, R.id.txtnippos, "990001");
        Layar.tekanIkonKanan(atasan, R.id.txtnippos);
        // The search result replaces the list, and its first row must carry 990001's name.
        Layar.tungguBaris(daftar, 1);
        assertTrue(baris(daftar, 0), baris(daftar, 0).contains("Budi Santoso"));
        Layar.klikBaris(daftar, 0);
        // Choosing the row asks for confirmation, and only the positive button saves.
        Layar.klikDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sukses simpan Atasan", Layar.tungguPesan());
        // The menu comes up only after the 2300 passed to lanjutSetelah, and the login screen
        // follows it. The saved supervisor is therefore checked through a fresh login.
        assertEquals(MasterMenuActivity.class, Layar.lanjutSetelah(atasan, 2300).getClass());
        assertEquals(LoginActivity.class, Layar.lanjut(atasan).getClass());

        Activity lagi = Layar.login("990003", "andi123");
        // After the new login, check-in opens CekinActivity instead of the refusal seen above.
        assertEquals(CekinActivity.class, Layar.presensi(lagi, R.id.btnabsenmasuk).getClass());
    }

    @Test
    public void supervisorGivesAnAssignmentThatFreesTheStaffsCoordinates() throws Exception {
        Activity menu = Layar.login("990001", "budi123");
        // Staff and type are each picked from their own list screen, and each pick returns to the
        // form.
        Activity form = Layar.bukaDari(menu, R.id.btnpenugasana);
        Layar.klik(form, R.id.txtstaf);
        Activity staf = Layar.lanjut(form);
        ListView daftar = staf.findViewById(R.id.ListviewCariStaf);
        Layar.tungguBaris(daftar, 2);
        Layar.klikBaris(daftar, 0);
        form = Layar.lanjut(staf);
        // The staff field holds nippos and name joined by a bar.
        assertEquals("990002|Siti Aminah", teks(form, R.id.txtstaf));
        Layar.klik(form, R.id.txtjenispenugasan);
        Activity jenis = Layar.lanjut(form);
        daftar = jenis.findViewById(R.id.ListviewCaripenugasan);
        Layar.tungguBaris(daftar, 3);
        Layar.klikBaris(daftar, 0);
        form = Layar.lanjut(jenis);

        // Sending checks the fields in order, description first and then the start date. Each
        // refusal is read before the next field is filled.
        Layar.klik(form, R.id.btnkirim);
        assertEquals("Deskripsi masih kosong", Layar.pesanTerakhir());
        Layar.isi(form, R.id.txtdeskripsi, "Pengecekan aset di kantor unit");
        Layar.klik(form, R.id.btnkirim);
        assertEquals("Tanggal Mulai masih kosong", Layar.pesanTerakhir());
        Layar.pilihTanggal(form, R.id.txttglmulai, LocalDate.now());
        Layar.pilihTanggal(form, R.id.txttglakhir, LocalDate.now().plusDays(1));
        Layar.klik(form, R.id.btnkirim);
        assertTrue(Layar.tungguPesan().contains("berhasil"));

        // The new point is about 5 km from the set-up point (0.0324° of latitude is 3.6 km and
        // 0.0308° of longitude is 3.4 km). That is far past a 100 m tolerance, so the
        // distance-free text can only come from the assignment just sent.
        Layar.pindah(-6.9500, 107.6500);
        Activity staffMenu = Layar.login("990002", "siti123");
        CekoutActivity cekin = Layar.presensi(staffMenu, R.id.btnabsenmasuk);
        assertEquals("DALAM PENUGASAN (BEBAS KORDINAT)", teks(cekin, R.id.txtjarak));
    }

    @Test
    public void staffSearchOutsideTheSubordinatesIsNotFound() throws Exception {
        Layar.login("990001", "budi123");
        final Activity staf = Layar.buka(CariStafActivity.class);
        Layar.tungguBaris((ListView) staf.findViewById(R.id.ListviewCariStaf), 2);

        // 990003 is not one of 990001's staff. The search opens a message screen, and the wait
        // polls until that screen has been started.
        Layar.isi(staf, R.id.txtkaryawan, "990003");
        Layar.tekanIkonKanan(staf, R.id.txtkaryawan);
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(staf).peekNextStartedActivity() != null;
            }
        });
        assertEquals("Pegawai tidak ditemukan / bukan bawahan anda", teks(Layar.lanjut(staf), R.id.txtpesan));
        // the earlier rows are gone from the list, not left to tap
        assertEquals(0, ((ListView) staf.findViewById(R.id.ListviewCariStaf)).getCount());
    }

    @Test
    public void storedSupervisorIsListedOnce() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        Activity atasan = Layar.bukaDari(menu, R.id.btnsetmanajer);
        final ListView daftar = atasan.findViewById(R.id.ListAtasan);
        // The adapter appears with the first answer. The sleep and the idle below give the second
        // answer time to land, so a duplicate row would be counted.
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return daftar.getAdapter() != null;
            }
        });
        // both lookups that the screen starts with have answered
        Thread.sleep(300);
        // Idling runs the callbacks that the late answer posted to the main looper before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, daftar.getAdapter().getCount());
    }

    @Test
    public void backKeyOnAssignmentAndSupervisorScreensOpensOneScreen() throws Exception {
        Layar.login("990001", "budi123");
        // Each line opens a screen, presses back and compares the class name that kembali returns.
        // That is the menu for the assignment, monitor and supervisor screens, and the assignment
        // form for the office search.
        assertEquals(MasterMenuActivity.class.getName(), Layar.kembali(Layar.buka(TambahPenugasanActivity.class)));
        assertEquals(MasterMenuActivity.class.getName(), Layar.kembali(Layar.buka(MonitorStaffMainActivity.class)));
        assertEquals(MasterMenuActivity.class.getName(), Layar.kembali(Layar.buka(SetAtasanMainActivity.class)));
        assertEquals(TambahPenugasanActivity.class.getName(), Layar.kembali(Layar.buka(CariKantorActivity.class)));
    }

    @Test
    public void ownAndStaffAssignmentsAreListed() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        Activity laporan = Layar.bukaDari(menu, R.id.btnlaporanharian);
        Activity pribadi = Layar.bukaDari(laporan, R.id.btnpenugasanpribadi);
        ListView daftar = pribadi.findViewById(R.id.listViewPenugasan);
        Layar.tungguBaris(daftar, 1);
        // The seeded assignment, given to 990002, appears in that staff member's own list.
        assertTrue(baris(daftar, 0), baris(daftar, 0).contains("Audit kas kantor cabang"));

        menu = Layar.login("990003", "andi123");
        final Activity kosong = Layar.bukaDari(Layar.bukaDari(menu, R.id.btnlaporanharian), R.id.btnpenugasanpribadi);
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 990003 has no assignment, so the empty-list message is shown instead of any row.
                return kosong.findViewById(R.id.txtpesannull).getVisibility() == View.VISIBLE;
            }
        });

        menu = Layar.login("990001", "budi123");
        Activity staf = Layar.bukaDari(Layar.bukaDari(menu, R.id.btnlaporanharian), R.id.btnpenugasanstaff);
        daftar = staf.findViewById(R.id.listViewPenugasan);
        Layar.tungguBaris(daftar, 1);
        // The giver, 990001, finds the same assignment under staff assignments, listed with the
        // staff member's name.
        assertTrue(baris(daftar, 0), baris(daftar, 0).contains("Siti Aminah"));
    }

    @Test
    public void supervisorSeesTodaysAttendanceOfTheStaff() throws Exception {
        Activity staffMenu = Layar.login("990002", "siti123");
        CekoutActivity cekin = Layar.presensi(staffMenu, R.id.btnabsenmasuk);
        // The wait on the result message makes sure the check-in is recorded before the supervisor
        // looks.
        Layar.foto(cekin);
        Layar.tungguPesan();

        Activity menu = Layar.login("990001", "budi123");
        Activity monitor = Layar.bukaDari(menu, R.id.btnapprovetidakhadir);
        ListView daftar = monitor.findViewById(R.id.Listbawahan);
        Layar.tungguBaris(daftar, 1);
        // The supervisor's monitor list then holds the staff member who checked in today.
        assertTrue(baris(daftar, 0), baris(daftar, 0).contains("Siti Aminah"));
    }
}
