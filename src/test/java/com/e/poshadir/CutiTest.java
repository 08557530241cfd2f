/*
 * Robolectric tests of the leave flow: requesting leave, checking its status, cancelling,
 * supervisor approval and rejection, and the coloured leave report. Each test runs against a
 * server that Layar starts in setUp and stops in tearDown. That server is seeded with three
 * one-day requests from 990002 to supervisor 990001, with status codes "0", "1" and "4". Layar
 * also drives the screens: it logs in, opens activities, taps views and waits for messages or
 * rows. formulir and tanggal bundle the common steps for preparing the leave form.
 */
package com.e.poshadir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CutiTest {

    /**
     * First seeded date. Tests build later dates from it so they stay clear of the seeded
     * requests.
     */
    private LocalDate senin;

    @Before
    public void setUp() throws Exception {
        Layar.siapkanPerangkat(-6.9176, 107.6192);
        // Each date goes through Layar.hariKerja, starting a week after today, and the three
        // seeded requests sit on consecutive results.
        senin = Layar.hariKerja(LocalDate.now().plusDays(7));
        LocalDate selasa = Layar.hariKerja(senin.plusDays(1));
        LocalDate rabu = Layar.hariKerja(selasa.plusDays(1));
        Layar.mulaiServer(Layar.dataDengan("cuti",
                Layar.cuti("990002", "990001", "0", senin, senin, 1),
                Layar.cuti("990002", "990001", "1", selasa, selasa, 1),
                Layar.cuti("990002", "990001", "4", rabu, rabu, 1)));
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server after each test lets the next setUp start a fresh one with the
        // original data.
        Layar.berhentiServer();
    }

    private static String teks(Activity layar, int id) {
        return ((TextView) layar.findViewById(id)).getText().toString();
    }

    @Test
    public void backKeyOnLeaveScreensOpensOneScreen() throws Exception {
        Layar.login("990001", "budi123");
        // Layar.kembali returns the class name of the screen that back opens. Both leave screens
        // must lead to MasterMenuActivity.
        assertEquals(MasterMenuActivity.class.getName(), Layar.kembali(Layar.buka(FormcutiActivity.class)));
        assertEquals(MasterMenuActivity.class.getName(), Layar.kembali(Layar.buka(ListTidakHadirActivity.class)));
    }

    @Test
    public void approvalListLeftAtOnceStartsNothingMore() throws Exception {
        Layar.login("990001", "budi123");
        ListTidakHadirActivity daftar = Layar.buka(ListTidakHadirActivity.class);
        // Leaves the approval list immediately. After two seconds of main-looper time, pDialog
        // must still be null, so no progress dialog was created after leaving.
        Layar.klik(daftar, R.id.btnback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(daftar.pDialog);
    }

    @Test
    public void oldLeaveFormOpens() throws Exception {
        Layar.login("990002", "siti123");
        Activity form = Layar.buka(PengajuanActivity.class);
        // The older leave form must open with its attachment panel hidden.
        assertEquals(View.GONE, form.findViewById(R.id.linlampiran).getVisibility());
    }

    /** Opens the leave form and picks the leave type with that code once the types are there. */
    private static FormcutiActivity formulir(String kode) throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        final FormcutiActivity form = (FormcutiActivity) Layar.bukaDari(menu, R.id.btnpengajuan);
        final Spinner jenis = form.findViewById(R.id.spinnerpengajuan);
        // Waits until both the leave types have loaded and the supervisor field shows "990001|Budi
        // Santoso", so the selection below acts on a fully loaded form.
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return jenis.getCount() > 0 && teks(form, R.id.txtatasana).equals("990001|Budi Santoso");
            }
        });
        // The loop does not break early. If several items shared a code, the last one would be
        // selected.
        for (int i = 0; i < jenis.getCount(); i++) {
            if (((Dataitemspinner) jenis.getItemAtPosition(i)).getKode().equals(kode)) {
                jenis.setSelection(i);
            }
        }
        // The date row becoming visible shows that the form has reacted to the chosen type.
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.findViewById(R.id.Lintgl).getVisibility() == View.VISIBLE;
            }
        });
        return form;
    }

    private static void tanggal(final FormcutiActivity form, LocalDate awal, LocalDate akhir, final String hari)
            throws Exception {
        Layar.pilihTanggal(form, R.id.txttglawal, awal);
        Layar.pilihTanggal(form, R.id.txttglakhir, akhir);
        // Waits until the day count shows the expected text, for example "2|Hari" for two working
        // days.
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return teks(form, R.id.txtjumlahcuti).equals(hari);
            }
        });
    }

    @Test
    public void submitAnnualLeaveRequest() throws Exception {
        final FormcutiActivity form = formulir("04");
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The remaining-leave field must be all digits before dates are entered, so the
                // quota has loaded.
                return teks(form, R.id.txtsisacuti).matches("\\d+");
            }
        });
        // awal is a week after senin and akhir is the next hariKerja after it. That gives the
        // count "2|Hari" and the "(2 hari)" success message below.
        LocalDate awal = Layar.hariKerja(senin.plusDays(7));
        LocalDate akhir = Layar.hariKerja(awal.plusDays(1));
        tanggal(form, awal, akhir, "2|Hari");
        Layar.isi(form, R.id.txtalamat, "Jl. Braga 2, Bandung");
        Layar.isi(form, R.id.txtketerangan, "Acara keluarga");
        Layar.klik(form, R.id.btnkirim);

        String pesan = Layar.tungguPesan();
        assertTrue(pesan, pesan.contains("(2 hari) berhasil dikirim"));
        // After a 3000 ms wait the form is expected to move on to the main menu.
        Activity menu = Layar.lanjutSetelah(form, 3000);
        assertEquals(MasterMenuActivity.class, menu.getClass());
    }

    @Test
    public void reasonPanelListsTheReasons() throws Exception {
        final FormcutiActivity form = formulir("03");
        final Spinner alasan = form.findViewById(R.id.spinneralasan);
        Layar.tunggu(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Leave type "03" loads exactly three reasons. Choosing position 1 must set
                // kodealasan to "02".
                return alasan.getCount() == 3;
            }
        });
        assertEquals(View.VISIBLE, form.findViewById(R.id.linalasan).getVisibility());
        alasan.setSelection(1);
        assertEquals("02", form.kodealasan);
    }

    @Test
    public void formRefusesTooManyDaysAndAnEndBeforeTheStart() throws Exception {
        FormcutiActivity form = formulir("01");
        LocalDate awal = Layar.hariKerja(senin.plusDays(7));
        // akhir is two hariKerja steps after awal, so three days. With type "01" the count drops
        // to "0|hari" and the quota message names 2 days.
        LocalDate akhir = Layar.hariKerja(Layar.hariKerja(awal.plusDays(1)).plusDays(1));
        tanggal(form, awal, akhir, "0|hari");
        assertEquals("Pengajuan melebihi kuota cuti 2 hari", Layar.pesanTerakhir());

        // Swapping the dates makes the end come before the start. Moving on then opens a message
        // screen that reports the order error.
        Layar.pilihTanggal(form, R.id.txttglawal, akhir);
        Layar.pilihTanggal(form, R.id.txttglakhir, awal);
        Activity pesan = Layar.lanjut(form);
        assertEquals("Tanggal Mulai Lebih Kecil dari Tanggal Akhir Silahkan Perbaiki", teks(pesan, R.id.txtpesan));
    }

    @Test
    public void cancelOwnPendingRequestOnlyWhileItIsPending() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        Activity status = Layar.bukaDari(menu, R.id.Linstatuspengajuancuti);
        ListView daftar = status.findViewById(R.id.listViewstatuspengajuancuti);
        Layar.tungguBaris(daftar, 1);

        // The first cancel is confirmed with a "Pengajuan cuti" message. Repeating it on the same
        // row gets "Data tidak ditemukan", so the request can be cancelled only once.
        Layar.klikBaris(daftar, 0);
        Layar.klikDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Layar.tungguPesan().startsWith("Pengajuan cuti"));
        Layar.klikBaris(daftar, 0);
        Layar.klikDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Data tidak ditemukan", Layar.tungguPesan());

        Activity lagi = Layar.bukaDari(menu, R.id.Linstatuspengajuancuti);
        assertEquals(StatuspengajuancutiMainActivity.class, lagi.getClass());
        Layar.tungguPesan();
        // Reopening the status screen shows no adapter at all, since no cancellable request is
        // left.
        assertEquals(null, ((ListView) lagi.findViewById(R.id.listViewstatuspengajuancuti)).getAdapter());
    }

    @Test
    public void supervisorApprovesAndRejectsOnlyWithAReason() throws Exception {
        Layar.berhentiServer();
        LocalDate selasa = Layar.hariKerja(senin.plusDays(1));
        // Replaces the seeded data with two requests for supervisor 990001, one from 990002 and
        // one from 990004, so the list holds exactly two rows.
        Layar.mulaiServer(Layar.dataDengan("cuti",
                Layar.cuti("990002", "990001", "0", senin, senin, 1),
                Layar.cuti("990004", "990001", "0", selasa, selasa, 1)));
        Activity menu = Layar.login("990001", "budi123");
        Activity daftarLayar = Layar.bukaDari(menu, R.id.btnapprovepenugasan);
        ListView daftar = daftarLayar.findViewById(R.id.listViewtidakhadir);
        Layar.tungguBaris(daftar, 2);

        Layar.klikBaris(daftar, 0);
        Activity detail = Layar.lanjut(daftarLayar);
        assertEquals("Siti Aminah", teks(detail, R.id.txtnama));
        Layar.klik(detail, R.id.btnapprove);
        assertTrue(Layar.tungguPesan().contains("disetujui"));
        // Approval returns to the menu after 2500 ms. The reopened list then has one row left.
        menu = Layar.lanjutSetelah(detail, 2500);

        daftarLayar = Layar.bukaDari(menu, R.id.btnapprovepenugasan);
        daftar = daftarLayar.findViewById(R.id.listViewtidakhadir);
        Layar.tungguBaris(daftar, 1);
        Layar.klikBaris(daftar, 0);
        detail = Layar.lanjut(daftarLayar);
        assertEquals("Dewi Lestari", teks(detail, R.id.txtnama));
        Layar.klik(detail, R.id.radiobatal);
        // Rejecting with an empty reason must stop with the required-reason message. Only after a
        // reason is filled in does the confirm dialog lead to the "ditolak" message.
        Layar.isi(detail, R.id.txtketerangantolak, "");
        Layar.klik(detail, R.id.btntolak);
        assertEquals("Alasan ditolak wajib di isi", Layar.pesanTerakhir());
        Layar.isi(detail, R.id.txtketerangantolak, "Kebutuhan operasional");
        Layar.klik(detail, R.id.btntolak);
        Layar.klikDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Layar.tungguPesan().contains("ditolak"));
    }

    @Test
    public void leaveReportColoursEachRowByStatusAndLeadsFromAPendingOneToCancel() throws Exception {
        Activity menu = Layar.login("990002", "siti123");
        Activity laporan = Layar.bukaDari(menu, R.id.btnlaporanharian);
        Activity cuti = Layar.bukaDari(laporan, R.id.btnlaporancuti);
        // Moves the end date to two weeks after senin so the report range reaches all three seeded
        // dates.
        Layar.pilihTanggal(cuti, R.id.txttglakhir, senin.plusDays(14));
        Layar.klik(cuti, R.id.btnproses);
        ListView daftar = cuti.findViewById(R.id.listViewCuti);
        Layar.tungguBaris(daftar, 3);

        java.util.List<Integer> warna = new java.util.ArrayList<>();
        int menunggu = -1;
        // Reads each row's status background colour. The row with 0xFFFAD578 is taken as the
        // pending one.
        for (int i = 0; i < 3; i++) {
            TextView status = Layar.baris(daftar, i).findViewById(R.id.txtstatus);
            int w = ((ColorDrawable) status.getBackground()).getColor();
            warna.add(w);
            if (w == 0xFFFAD578) {
                menunggu = i;
            }
        }
        // The failure message lists every colour found. Two more colours must also appear besides
        // the pending one.
        assertTrue(warna.toString(), warna.contains(0xFF239B56) && warna.contains(0xFF922B21) && menunggu >= 0);
        // Tapping the pending row and confirming must open the leave status screen, where it can
        // be cancelled.
        Layar.klikBaris(daftar, menunggu);
        Layar.klikDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(StatuspengajuancutiMainActivity.class, Layar.lanjut(cuti).getClass());
    }
}
