/*
 * Part of the stand-in for the app's HTTP API server (the real server can't be had here), used by the
 * app's tests and by the start command. Holds the server state in memory: the seed data from
 * stubs/data.json, then everything API calls write (tokens, attendance, photos, leave requests,
 * assignments). Nothing is written back to the file.
 */
package com.e.poshadir.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Keadaan {

    static final DateTimeFormatter TANGGAL = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter WAKTU = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter JAM = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final DateTimeFormatter TANGGAL_RINGKAS = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** One attendance tap: kode "1" check-in, "2" check-out. */
    static final class Presensi {
        String nippos;
        String kode;
        LocalDateTime waktu;
        String latitude;
        String longitude;
        String jarak;
        String nopen;
        String namakantor;
        String alamat;
    }

    /** One leave request; status "0" pending, "1" approved, "4" rejected. */
    static final class Cuti {
        String idtrx;
        String nippos;
        String kode;
        String kodealasan;
        LocalDate mulai;
        LocalDate selesai;
        int jumlahHari;
        String jumlahBulan;
        String keterangan;
        String alamat;
        String atasan;
        String status;
        String deskripsiApproval;
        String alasan;
        LocalDateTime diajukan;
    }

    /** One assignment a supervisor gave to a subordinate. */
    static final class Penugasan {
        String pemberi;
        String nippos;
        String lingkup;
        String tujuankantor;
        String jenis;
        String deskripsi;
        LocalDate mulai;
        LocalDate akhir;
    }

    final String kunciToken;
    final String xpos;
    final String pengumuman;
    final Map<String, JSONObject> pegawai = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> kantor = new LinkedHashMap<String, JSONObject>();
    final Map<String, JSONObject> jenisCuti = new LinkedHashMap<String, JSONObject>();
    final JSONArray alasanCuti;
    final JSONArray jenisPenugasan;
    final JSONArray pendapatan;
    final Set<LocalDate> hariLibur = new HashSet<LocalDate>();

    final Map<String, String> token = new HashMap<String, String>();
    final List<Presensi> presensi = new ArrayList<Presensi>();
    final Map<String, byte[]> foto = new HashMap<String, byte[]>();
    final List<Cuti> cuti = new ArrayList<Cuti>();
    final List<Penugasan> penugasan = new ArrayList<Penugasan>();
    final Map<String, Integer> jumlahCurang = new HashMap<String, Integer>();
    int nomorCuti;

    Keadaan(File berkas) throws IOException, JSONException {
        JSONObject d = new JSONObject(new String(Files.readAllBytes(berkas.toPath()), StandardCharsets.UTF_8));
        kunciToken = d.getString("keylogintoken");
        xpos = d.getString("xpos");
        pengumuman = d.getString("pengumuman");
        JSONArray a = d.getJSONArray("pegawai");
        for (int i = 0; i < a.length(); i++) {
            pegawai.put(a.getJSONObject(i).getString("nippos"), a.getJSONObject(i));
        }
        a = d.getJSONArray("kantor");
        for (int i = 0; i < a.length(); i++) {
            kantor.put(a.getJSONObject(i).getString("nopen"), a.getJSONObject(i));
        }
        a = d.getJSONArray("jeniscuti");
        for (int i = 0; i < a.length(); i++) {
            jenisCuti.put(a.getJSONObject(i).getString("kode"), a.getJSONObject(i));
        }
        a = d.getJSONArray("harilibur");
        for (int i = 0; i < a.length(); i++) {
            hariLibur.add(LocalDate.parse(a.getString(i), TANGGAL));
        }
        alasanCuti = d.getJSONArray("alasancuti");
        jenisPenugasan = d.getJSONArray("jenispenugasan");
        pendapatan = d.getJSONArray("pendapatan");
        // Leave requests already made before the start (optional).
        a = d.optJSONArray("cuti");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Cuti c = new Cuti();
            nomorCuti++;
            c.idtrx = String.format(Locale.ROOT, "CT%05d", nomorCuti);
            c.nippos = o.getString("nippos");
            c.kode = o.getString("kode");
            c.kodealasan = o.optString("kodealasan", "01");
            c.mulai = LocalDate.parse(o.getString("mulai"), TANGGAL);
            c.selesai = LocalDate.parse(o.getString("selesai"), TANGGAL);
            c.jumlahHari = o.getInt("jumlah_hari");
            c.jumlahBulan = "0";
            c.keterangan = o.optString("keterangan");
            c.alamat = o.optString("alamat");
            c.atasan = o.getString("atasan");
            c.status = o.getString("status");
            c.deskripsiApproval = o.optString("deskripsi_approval");
            c.alasan = "-";
            c.diajukan = LocalDateTime.now().withNano(0);
            cuti.add(c);
        }
        // Assignments already given before the start (optional).
        a = d.optJSONArray("penugasan");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Penugasan p = new Penugasan();
            p.pemberi = o.getString("pemberi");
            p.nippos = o.getString("nippos");
            p.lingkup = o.optString("lingkup", "1");
            p.tujuankantor = o.optString("tujuankantor", "-");
            p.jenis = o.getString("jenis");
            p.deskripsi = o.getString("deskripsi");
            p.mulai = LocalDate.parse(o.getString("mulai"), TANGGAL);
            p.akhir = LocalDate.parse(o.getString("akhir"), TANGGAL);
            penugasan.add(p);
        }
    }

    String nama(String nippos) {
        JSONObject p = pegawai.get(nippos);
        return p == null ? "" : p.optString("nama");
    }

    /** The employee's tap with that kode on that date, or null. */
    Presensi presensiPada(String nippos, LocalDate tanggal, String kode) {
        for (Presensi p : presensi) {
            if (p.nippos.equals(nippos) && p.kode.equals(kode) && p.waktu.toLocalDate().equals(tanggal)) {
                return p;
            }
        }
        return null;
    }

    /** File name of an attendance photo; the photo is uploaded before its tap is stored. */
    static String namaFoto(String nippos, LocalDate tanggal, String kode) {
        return nippos + "_" + tanggal.format(TANGGAL_RINGKAS) + "_" + kode + ".jpg";
    }

    /** Photo path relative to linksimpanfoto, or "" when there is no photo. */
    String jalurFoto(Presensi p) {
        String nama = namaFoto(p.nippos, p.waktu.toLocalDate(), p.kode);
        return foto.containsKey(nama) ? "foto/" + nama : "";
    }

    boolean adaPenugasan(String nippos, LocalDate tanggal) {
        for (Penugasan t : penugasan) {
            if (t.nippos.equals(nippos) && !tanggal.isBefore(t.mulai) && !tanggal.isAfter(t.akhir)) {
                return true;
            }
        }
        return false;
    }

    /** An approved leave request covering that date, or null. */
    Cuti cutiDisetujuiPada(String nippos, LocalDate tanggal) {
        for (Cuti c : cuti) {
            if (c.nippos.equals(nippos) && c.status.equals("1")
                    && !tanggal.isBefore(c.mulai) && !tanggal.isAfter(c.selesai)) {
                return c;
            }
        }
        return null;
    }

    /** Working days from awal to akhir inclusive, leaving out Saturdays, Sundays and holidays. */
    int hariKerja(LocalDate awal, LocalDate akhir) {
        int n = 0;
        for (LocalDate t = awal; !t.isAfter(akhir); t = t.plusDays(1)) {
            if (t.getDayOfWeek() != DayOfWeek.SATURDAY && t.getDayOfWeek() != DayOfWeek.SUNDAY
                    && !hariLibur.contains(t)) {
                n++;
            }
        }
        return n;
    }

    /** The type's yearly quota minus the pending/approved requests of that type in that year. */
    int sisaKuota(String nippos, JSONObject jenis, int tahun) {
        int terpakai = 0;
        for (Cuti c : cuti) {
            if (c.nippos.equals(nippos) && c.kode.equals(jenis.optString("kode"))
                    && (c.status.equals("0") || c.status.equals("1")) && c.mulai.getYear() == tahun) {
                terpakai += c.jumlahHari;
            }
        }
        return jenis.optInt("kuota") - terpakai;
    }

    /**
     * Checks a leave range. Fills hasil[0] with the working days and hasil[1] with the months (for
     * month-based types) and returns null, or returns the reason for refusing it.
     */
    String periksaCuti(String nippos, String kode, String tglawal, String tglakhir, int[] hasil) {
        JSONObject jenis = jenisCuti.get(kode);
        if (jenis == null) {
            return "Jenis cuti tidak dikenal";
        }
        LocalDate awal;
        LocalDate akhir;
        try {
            awal = LocalDate.parse(tglawal, TANGGAL);
            akhir = LocalDate.parse(tglakhir, TANGGAL);
        } catch (RuntimeException e) {
            return "Format tanggal tidak valid";
        }
        if (akhir.isBefore(awal)) {
            return "Tanggal akhir lebih kecil dari tanggal awal";
        }
        for (Cuti c : cuti) {
            if (c.nippos.equals(nippos) && (c.status.equals("0") || c.status.equals("1"))
                    && !awal.isAfter(c.selesai) && !akhir.isBefore(c.mulai)) {
                return "Tanggal bertabrakan dengan pengajuan " + c.idtrx + " (" + c.mulai.format(TANGGAL)
                        + " s/d " + c.selesai.format(TANGGAL) + ")";
            }
        }
        int hari = hariKerja(awal, akhir);
        if (hari == 0) {
            return "Tidak ada hari kerja pada rentang tanggal tersebut";
        }
        if (jenis.optInt("kuota") > 0) {
            int sisa = sisaKuota(nippos, jenis, awal.getYear());
            if (hari > sisa) {
                return "Melebihi sisa kuota " + jenis.optString("deskripsi") + " (sisa " + sisa + " hari)";
            }
        }
        hasil[0] = hari;
        hasil[1] = jenis.optString("satuan").equals("bulan")
                ? (int) ((ChronoUnit.DAYS.between(awal, akhir) + 30) / 30) : 0;
        return null;
    }
}
