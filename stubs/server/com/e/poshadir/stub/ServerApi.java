/*
 * Stand-in for the app's HTTP API server (the real server can't be had here), used by the app's tests
 * and by the start command. A small HTTP server on 127.0.0.1 that answers the endpoints the app calls,
 * in the reply shapes the app parses. Every reply is computed from the
 * in-memory state (Keadaan, loaded from stubs/data.json) and from the request.
 */
package com.e.poshadir.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ServerApi {

    /** Endpoints that reply with the ENV envelope; without a valid token they answer messages "Expired". */
    private static final List<String> JALUR_ENV = Arrays.asList(
            "android/loginsimsdm", "android/profile", "android/dashboard", "android/hapusbiometrix",
            "android/cekpremasuk", "android/cekprepulang", "android/infoserver", "android/ijin",
            "android/hitungjarak", "android/spinnerktrpusat", "android/simpantapin", "android/simpantapout",
            "android/logfake", "android/paramcuti", "android/kirimpenugasan", "android/getatasan",
            "android/simpanatasan");

    /** Other endpoints that need the token; without a valid one they answer {"message":"Unauthenticated."}. */
    private static final List<String> JALUR_LAIN = Arrays.asList(
            "android/notif", "android/sppengajuancuti", "android/hitungquota", "android/hitunghari",
            "android/atasancuti", "android/kirimcuti", "android/getpengajuancuti", "android/approvecuti",
            "android/pengajuanpribadi", "android/batalcuti", "android/laporancuti",
            "android/getjenispenugasan", "android/getstaf", "android/getinfopenugasanperibadi",
            "android/getinfopenugasanstaf", "android/getbawahan", "android/presensiharian",
            "android/pendapatan", "android/riwayatharian");

    private static final SecureRandom ACAK = new SecureRandom();

    /** One HTTP reply. */
    private static final class Balasan {
        final int status;
        final String jenis;
        final byte[] isi;

        Balasan(int status, String jenis, byte[] isi) {
            this.status = status;
            this.jenis = jenis;
            this.isi = isi;
        }

        static Balasan json(Object isi) {
            return new Balasan(200, "application/json; charset=utf-8",
                    isi.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Balasan teks(String isi) {
            return new Balasan(200, "text/plain; charset=utf-8", isi.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The request being served: the decoded key, the bearer token and the nippos it was issued to. */
    private static final class Permintaan {
        JSONObject kunci;
        String token;
        String pengguna;
    }

    private final int port;
    private final Keadaan data;
    private final HttpServer server;
    private final ExecutorService pelaksana;

    private ServerApi(int port, Keadaan data) throws IOException {
        this.port = port;
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pelaksana = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "server-api");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pelaksana);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                layani(ex);
            }
        });
    }

    /** Loads dataFile, starts the server on 127.0.0.1:port and returns it. */
    public static ServerApi mulai(int port, File dataFile) {
        try {
            ServerApi s = new ServerApi(port, new Keadaan(dataFile));
            s.server.start();
            return s;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Server API gagal mulai di port " + port + ": " + e, e);
        }
    }

    /** Stops the server at once and releases its port. */
    public void berhenti() {
        server.stop(0);
        pelaksana.shutdownNow();
    }

    /** Args: [port, default 18181] [data file, default stubs/data.json]. Runs until killed. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18181;
        File berkas = new File(args.length > 1 ? args[1] : "stubs/data.json");
        mulai(port, berkas);
        System.out.println("Server API pengganti jalan di http://127.0.0.1:" + port + "/");
    }

    // ------------------------------------------------------------------ HTTP

    private void layani(HttpExchange ex) throws IOException {
        Balasan b;
        try {
            String jalur = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] badan = baca(ex.getRequestBody());
            synchronized (data) {
                b = proses(jalur, ex.getRequestURI().getRawQuery(), badan,
                        ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (JSONException | RuntimeException e) {
            b = Balasan.json("{\"message\":" + JSONObject.quote("Permintaan tidak valid: " + e.getMessage()) + "}");
        }
        ex.getResponseHeaders().set("Content-Type", b.jenis);
        ex.sendResponseHeaders(b.status, b.isi.length == 0 ? -1 : b.isi.length);
        OutputStream out = ex.getResponseBody();
        out.write(b.isi);
        out.close();
    }

    private Balasan proses(String jalur, String kueri, byte[] badan, String otorisasi) throws JSONException {
        Map<String, String> q = kueri(kueri);
        if (jalur.startsWith("android/foto/")) {
            byte[] gambar = data.foto.get(jalur.substring("android/foto/".length()));
            return gambar == null ? tidakAda() : new Balasan(200, "image/jpeg", gambar);
        }
        switch (jalur) {
            case "logintoken":
                return logintoken(bukaKunci(q.get("keynya")));
            case "android/simpanpoto.php":
                return simpanpoto(formulir(badan));
            case "apicuti/spinneralasan.php":
                return Balasan.json(data.alasanCuti);
            case "pemulihan.php":
                return pemulihan(formulir(badan));
            case "ubahpassword.php":
                return ubahpassword(formulir(badan));
            default:
                break;
        }
        boolean env = JALUR_ENV.contains(jalur);
        if (!env && !JALUR_LAIN.contains(jalur)) {
            return tidakAda();
        }
        Permintaan p = new Permintaan();
        if (otorisasi != null && otorisasi.startsWith("Bearer ")) {
            p.token = otorisasi.substring("Bearer ".length()).trim();
            p.pengguna = data.token.get(p.token);
        }
        if (p.pengguna == null) {
            return env ? env("Expired", new JSONObject()) : Balasan.json(obj("message", "Unauthenticated."));
        }
        if (jalur.equals("android/infoserver")) {
            return env("Sukses", obj("responapi", "SERVER: SIM1 " + LocalDateTime.now().format(Keadaan.WAKTU)));
        }
        p.kunci = bukaKunci(q.get("key"));
        switch (jalur) {
            case "android/loginsimsdm": return loginsimsdm(p);
            case "android/profile": return profile(p);
            case "android/notif": return notif(p.kunci);
            case "android/dashboard": return dashboard(p);
            case "android/hapusbiometrix": return hapusbiometrix(p.kunci);
            case "android/cekpremasuk": return cekpremasuk(p.kunci);
            case "android/cekprepulang": return cekprepulang(p.kunci);
            case "android/ijin": return ijin(p.kunci);
            case "android/hitungjarak": return hitungjarak(p);
            case "android/spinnerktrpusat": return spinnerktrpusat(p.kunci);
            case "android/simpantapin": return simpantap(p.kunci, "1");
            case "android/simpantapout": return simpantap(p.kunci, "2");
            case "android/logfake": return logfake(p.kunci);
            case "android/sppengajuancuti": return sppengajuancuti(p.kunci);
            case "android/paramcuti": return paramcuti(p.kunci);
            case "android/hitungquota": return hitungquota(p.kunci);
            case "android/hitunghari": return hitunghari(p.kunci);
            case "android/atasancuti": return atasancuti(p.kunci);
            case "android/kirimcuti": return kirimcuti(p.kunci);
            case "android/getpengajuancuti": return getpengajuancuti(p.kunci);
            case "android/approvecuti": return approvecuti(p.kunci);
            case "android/pengajuanpribadi": return pengajuanpribadi(p.kunci);
            case "android/batalcuti": return batalcuti(p.kunci);
            case "android/laporancuti": return laporancuti(p.kunci);
            case "android/getjenispenugasan": return getjenispenugasan();
            case "android/getstaf": return getstaf(p.kunci);
            case "android/kirimpenugasan": return kirimpenugasan(p.kunci);
            case "android/getinfopenugasanperibadi": return penugasanPribadi(p.kunci);
            case "android/getinfopenugasanstaf": return penugasanStaf(p.kunci);
            case "android/getatasan": return getatasan(p);
            case "android/simpanatasan": return simpanatasan(p.kunci);
            case "android/getbawahan": return getbawahan(p.kunci);
            case "android/presensiharian": return presensiharian(p.kunci);
            case "android/pendapatan": return pendapatan(p.kunci);
            default: return riwayatharian(p.kunci);
        }
    }

    // ------------------------------------------------------------------ login, profile, misc

    private Balasan logintoken(JSONObject k) throws JSONException {
        String nippos = teksB64(k.optString("nip4"));
        if (!teksB64(k.optString("key")).equals(data.kunciToken)) {
            return env("Kunci aplikasi tidak sesuai", new JSONObject());
        }
        if (!data.pegawai.containsKey(nippos)) {
            return env("Data tidak tersedia", new JSONObject());
        }
        byte[] acak = new byte[24];
        ACAK.nextBytes(acak);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(acak);
        data.token.put(token, nippos);
        return env("Login Berhasil", obj("token", token));
    }

    private Balasan loginsimsdm(Permintaan p) throws JSONException {
        JSONObject k = p.kunci;
        String nippos = teksB64(k.optString("nip4"));
        String imei = teksB64(k.optString("imei"));
        if (!nippos.equals(p.pengguna)) {
            return env("Expired", new JSONObject());
        }
        if (!data.xpos.equals(k.optString("xpos"))) {
            return env("Kunci aplikasi tidak sesuai", new JSONObject());
        }
        JSONObject peg = data.pegawai.get(nippos);
        if (peg == null || !peg.optString("password").equals(teksB64(k.optString("pass")))) {
            return env("Data Tidak Tersedia", new JSONObject());
        }
        String terikat = peg.optString("imei");
        if (!terikat.isEmpty() && !terikat.equals(imei)) {
            return env("imeibeda", new JSONObject());
        }
        if (terikat.isEmpty()) {
            peg.put("imei", imei);
        }
        JSONObject profil = profil(peg, p.token);
        if (data.cutiDisetujuiPada(nippos, LocalDate.now()) != null) {
            return env("cuti", profil);
        }
        profil.put("linksimpanfoto", "http://127.0.0.1:" + port + "/android/");
        return env("Sukses", profil);
    }

    private JSONObject profil(JSONObject peg, String token) throws JSONException {
        JSONObject ktr = data.kantor.get(peg.optString("kantor"));
        String induk = ktr.optString("induk");
        return obj("token", token,
                "nippos", peg.optString("nippos"),
                "nama", peg.optString("nama"),
                "kdbagian", peg.optString("kdbagian"),
                "namabagian", peg.optString("namabagian"),
                "nohp", peg.optString("nohp"),
                "email", peg.optString("email"),
                "kdshift", peg.optString("kdshift"),
                "namashift", peg.optString("namashift"),
                "jammasuk", peg.optString("jammasuk"),
                "jampulang", peg.optString("jampulang"),
                "kdjabatan", peg.optString("kdjabatan"),
                "namajabatan", peg.optString("namajabatan"),
                "kantor", ktr.optString("nopen"),
                "namakantor", ktr.optString("namakantor"),
                "latitude", String.valueOf(ktr.optDouble("latitude")),
                "longitude", String.valueOf(ktr.optDouble("longitude")),
                "imei", peg.optString("imei"),
                "atasan", peg.optString("atasan"),
                "posisi", peg.optString("posisi"),
                "ktrinduk", induk.isEmpty() ? ktr.optString("nopen") : induk);
    }

    private Balasan profile(Permintaan p) throws JSONException {
        JSONObject k = p.kunci;
        if (!data.xpos.equals(k.optString("xpos"))) {
            return env("Kunci aplikasi tidak sesuai", new JSONObject());
        }
        JSONObject peg = data.pegawai.get(k.optString("nip4"));
        if (peg == null) {
            return env("Data Tidak Tersedia", new JSONObject());
        }
        if (!peg.optString("imei").isEmpty() && !peg.optString("imei").equals(k.optString("mimei"))) {
            return env("imeibeda", new JSONObject());
        }
        return env("Sukses", obj("token", p.token, "foto", peg.optString("foto")));
    }

    private Balasan notif(JSONObject k) {
        if (!data.xpos.equals(k.optString("keyapi"))) {
            return Balasan.teks("0");
        }
        int n = 0;
        for (Keadaan.Cuti c : data.cuti) {
            if (c.status.equals("0") && c.atasan.equals(k.optString("nip4"))) {
                n++;
            }
        }
        return Balasan.teks(String.valueOf(n));
    }

    private Balasan dashboard(Permintaan p) throws JSONException {
        String nippos = p.kunci.optString("nip4");
        if (!data.pegawai.containsKey(nippos)) {
            return env("Data Tidak Tersedia", new JSONObject());
        }
        YearMonth bulanIni = YearMonth.now();
        int masuk = 0;
        int pulang = 0;
        for (Keadaan.Presensi t : data.presensi) {
            if (t.nippos.equals(nippos) && YearMonth.from(t.waktu).equals(bulanIni)) {
                if (t.kode.equals("1")) {
                    masuk++;
                } else {
                    pulang++;
                }
            }
        }
        return env("Sukses", obj("token", p.token, "masuka", String.valueOf(masuk),
                "pulang", String.valueOf(pulang), "pengumuman", data.pengumuman));
    }

    private Balasan hapusbiometrix(JSONObject k) throws JSONException {
        JSONObject peg = data.pegawai.get(k.optString("nippos"));
        String status = k.optString("status");
        if (peg == null) {
            return env("Data Tidak Tersedia", new JSONObject());
        }
        if (!peg.optString("imei").isEmpty() && !peg.optString("imei").equals(k.optString("imei"))) {
            return env("imeibeda", new JSONObject());
        }
        if (!status.equals("ON") && !status.equals("OFF")) {
            return env("Status biometrik tidak dikenal", new JSONObject());
        }
        peg.put("biometrik", status);
        return env("Sukses", obj("nippos", peg.optString("nippos"), "biometrik", status));
    }

    private Balasan logfake(JSONObject k) throws JSONException {
        String nippos = k.optString("nip4");
        if (!data.pegawai.containsKey(nippos)) {
            return env("Data Tidak Tersedia", new JSONObject());
        }
        Integer lama = data.jumlahCurang.get(nippos);
        int ke = lama == null ? 1 : lama + 1;
        data.jumlahCurang.put(nippos, ke);
        return env("Sukses", obj("pesan", "Terdeteksi lokasi palsu / opsi pengembang aktif pada perangkat anda. "
                + "Kejadian ke-" + ke + " telah dicatat pada " + LocalDateTime.now().format(Keadaan.WAKTU)
                + ". Non aktifkan opsi pengembang dan aplikasi lokasi palsu sebelum presensi."));
    }

    // ------------------------------------------------------------------ attendance (presensi)

    private Balasan cekpremasuk(JSONObject k) throws JSONException {
        String nippos = k.optString("nip4");
        if (!data.pegawai.containsKey(nippos)) {
            return env("Data Tidak Tersedia", new JSONObject());
        }
        Keadaan.Presensi masuk = data.presensiPada(nippos, LocalDate.now(), "1");
        return masuk != null ? env("sudah", obj("jammasuk", masuk.waktu.format(Keadaan.JAM)))
                : env("belum", obj("jammasuk", ""));
    }

    private Balasan cekprepulang(JSONObject k) throws JSONException {
        String nippos = k.optString("nip4");
        if (!data.pegawai.containsKey(nippos)) {
            return env("Data Tidak Tersedia", new JSONObject());
        }
        Keadaan.Presensi masuk = data.presensiPada(nippos, LocalDate.now(), "1");
        return masuk == null ? env("belummasuk", obj("jammasuk", ""))
                : env("sudahmasuk", obj("jammasuk", masuk.waktu.format(Keadaan.JAM)));
    }

    private Balasan ijin(JSONObject k) throws JSONException {
        JSONObject ktr = data.kantor.get(k.optString("kantor"));
        if (ktr == null) {
            return env("Data Tidak Tersedia", new JSONObject());
        }
        return env("Sukses", obj("pesan", ktr.optString("pengecualian")));
    }

    private Balasan hitungjarak(Permintaan p) throws JSONException {
        JSONObject k = p.kunci;
        JSONObject peg = data.pegawai.get(k.optString("nip4"));
        JSONObject ktr = data.kantor.get(k.optString("kantor"));
        double lat = k.optDouble("latitude");
        double lng = k.optDouble("longitude");
        if (peg == null || ktr == null) {
            return env("Data Tidak Tersedia", new JSONObject());
        }
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return env("Koordinat tidak valid", new JSONObject());
        }
        double latKantor = ktr.optDouble("latitude");
        double lngKantor = ktr.optDouble("longitude");
        String statustap;
        if (data.adaPenugasan(peg.optString("nippos"), LocalDate.now())) {
            statustap = "boleh";
        } else if (!peg.optString("bebas").isEmpty()) {
            statustap = peg.optString("bebas");
        } else {
            statustap = "tidakboleh";
        }
        return env("Sukses", obj("token", p.token,
                "jarak", String.valueOf(Math.round(haversine(lat, lng, latKantor, lngKantor))),
                "radius", String.valueOf(ktr.optInt("radius")),
                "statustap", statustap,
                "latdesti", String.valueOf(latKantor),
                "longdesti", String.valueOf(lngKantor)));
    }

    /** Great-circle distance between two points, in metres. */
    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The head office and its sub-offices; ENV envelope plus the extra statusapp and result keys. */
    private Balasan spinnerktrpusat(JSONObject k) throws JSONException {
        String nopen = k.optString("kantor");
        JSONArray unit = new JSONArray();
        JSONObject induk = data.kantor.get(nopen);
        if (induk != null) {
            unit.put(obj("nama_kantor", induk.optString("namakantor"), "nopen", nopen));
            for (JSONObject ktr : data.kantor.values()) {
                if (ktr.optString("induk").equals(nopen)) {
                    unit.put(obj("nama_kantor", ktr.optString("namakantor"), "nopen", ktr.optString("nopen")));
                }
            }
        }
        JSONObject isi = new JSONObject();
        isi.put("result", unit);
        JSONObject r = new JSONObject();
        r.put("messages", induk == null ? "Data Tidak Tersedia" : "Sukses");
        r.put("error", induk == null ? "true" : "false");
        r.put("statusapp", unit.length() > 1 ? "pusat" : "tidakada");
        r.put("result", String.valueOf(unit.length()));
        r.put("data", isi.toString());
        JSONObject o = new JSONObject();
        o.put("result", r);
        return Balasan.json(o);
    }

    /** Form: key = Base64 {"nippos","kode"}, image_data = Base64 JPEG. */
    private Balasan simpanpoto(Map<String, String> form) {
        JSONObject k = bukaKunci(form.get("key"));
        String nippos = k.optString("nippos");
        String kode = k.optString("kode");
        if (!data.pegawai.containsKey(nippos) || !(kode.equals("1") || kode.equals("2"))) {
            return Balasan.teks("Gagal: data foto tidak valid");
        }
        String gambar = form.get("image_data");
        byte[] isi = Base64.getDecoder().decode(gambar == null ? "" : gambar.replaceAll("\\s", ""));
        if (isi.length == 0) {
            return Balasan.teks("Gagal: foto kosong");
        }
        data.foto.put(Keadaan.namaFoto(nippos, LocalDate.now(), kode), isi);
        return Balasan.teks("Passed");
    }

    /** simpantapin (kode "1") and simpantapout (kode "2"): record today's tap at server time. */
    private Balasan simpantap(JSONObject k, String kode) throws JSONException {
        if (!data.xpos.equals(k.optString("xpos"))) {
            return env("Kunci aplikasi tidak sesuai", obj("responapi", "Kunci aplikasi tidak sesuai"));
        }
        String nippos = k.optString("nippos");
        if (!data.pegawai.containsKey(nippos)) {
            return env("Data Tidak Tersedia", obj("responapi", "Pegawai " + nippos + " tidak ditemukan"));
        }
        LocalDateTime sekarang = LocalDateTime.now().withNano(0);
        Keadaan.Presensi masuk = data.presensiPada(nippos, sekarang.toLocalDate(), "1");
        if (kode.equals("1") && masuk != null) {
            return env("sudah", obj("responapi", "Presensi masuk hari ini sudah tercatat pukul "
                    + masuk.waktu.format(Keadaan.JAM)));
        }
        if (kode.equals("2")) {
            if (masuk == null) {
                return env("belummasuk", obj("responapi", "Anda belum melakukan presensi masuk hari ini"));
            }
            Keadaan.Presensi pulangLama = data.presensiPada(nippos, sekarang.toLocalDate(), "2");
            if (pulangLama != null) {
                data.presensi.remove(pulangLama);
            }
        }
        Keadaan.Presensi t = new Keadaan.Presensi();
        t.nippos = nippos;
        t.kode = kode;
        t.waktu = sekarang;
        t.latitude = k.optString("latitude");
        t.longitude = k.optString("longitude");
        t.jarak = k.optString("jarak");
        t.nopen = k.optString("nopen");
        JSONObject ktr = data.kantor.get(t.nopen);
        t.namakantor = ktr != null ? ktr.optString("namakantor") : k.optString("keterangana");
        t.alamat = k.optString("alamat");
        data.presensi.add(t);
        String jenis = kode.equals("1") ? "masuk" : "pulang";
        return env("Sukses", obj("responapi", "Presensi " + jenis + " berhasil " + sekarang.format(Keadaan.JAM)));
    }

    /** Today's taps of the subordinates of nipposatasan, newest first. */
    private Balasan getbawahan(JSONObject k) throws JSONException {
        String atasan = k.optString("nipposatasan");
        List<JSONObject> baris = new ArrayList<JSONObject>();
        for (Keadaan.Presensi t : terbaruDulu(data.presensi)) {
            JSONObject peg = data.pegawai.get(t.nippos);
            if (peg.optString("atasan").equals(atasan) && !atasan.isEmpty()
                    && t.waktu.toLocalDate().equals(LocalDate.now())) {
                baris.add(obj("nama", peg.optString("nama"),
                        "jadwal", peg.optString(t.kode.equals("1") ? "jammasuk" : "jampulang"),
                        "tanggal", t.waktu.format(Keadaan.WAKTU),
                        "photo", data.jalurFoto(t),
                        "jenis", t.kode.equals("1") ? "Masuk" : "Pulang"));
            }
        }
        return daftar(baris, "Belum ada presensi bawahan hari ini");
    }

    /** All taps of that employee, newest first. */
    private Balasan presensiharian(JSONObject k) throws JSONException {
        String nippos = k.optString("nippos");
        List<JSONObject> baris = new ArrayList<JSONObject>();
        for (Keadaan.Presensi t : terbaruDulu(data.presensi)) {
            if (t.nippos.equals(nippos)) {
                JSONObject peg = data.pegawai.get(nippos);
                baris.add(obj("jadwal", peg.optString(t.kode.equals("1") ? "jammasuk" : "jampulang"),
                        "tanggal", t.waktu.format(Keadaan.WAKTU),
                        "jenis", t.kode.equals("1") ? "Masuk" : "Pulang",
                        "latitude", t.latitude,
                        "longitude", t.longitude,
                        "photo", data.jalurFoto(t),
                        "keterangan", t.namakantor + " | jarak " + t.jarak + " m"
                                + (t.alamat.isEmpty() ? "" : " | " + t.alamat)));
            }
        }
        return daftar(baris, "Belum ada data presensi");
    }

    /** One row per day of this month with a check-in or check-out, newest first. */
    private Balasan riwayatharian(JSONObject k) throws JSONException {
        String nippos = k.optString("nippos");
        JSONObject peg = data.pegawai.get(nippos);
        JSONArray hasil = new JSONArray();
        if (peg != null) {
            TreeSet<LocalDate> hari = new TreeSet<LocalDate>(Collections.reverseOrder());
            for (Keadaan.Presensi t : data.presensi) {
                if (t.nippos.equals(nippos) && YearMonth.from(t.waktu).equals(YearMonth.now())) {
                    hari.add(t.waktu.toLocalDate());
                }
            }
            LocalTime jadwalMasuk = LocalTime.parse(peg.optString("jammasuk"));
            LocalTime jadwalPulang = LocalTime.parse(peg.optString("jampulang"));
            int toleransi = peg.optInt("toleransi");
            for (LocalDate tgl : hari) {
                Keadaan.Presensi masuk = data.presensiPada(nippos, tgl, "1");
                Keadaan.Presensi pulang = data.presensiPada(nippos, tgl, "2");
                String teksTgl = tgl.format(Keadaan.TANGGAL);
                hasil.put(obj("tanggal", teksTgl,
                        "jmasuk", peg.optString("jammasuk"),
                        "jpulang", peg.optString("jampulang"),
                        "jammasuk", masuk != null ? masuk.waktu.format(Keadaan.WAKTU) : teksTgl + " -",
                        "jampulang", pulang != null ? pulang.waktu.format(Keadaan.WAKTU) : teksTgl + " -",
                        "statusjammasuk", masuk != null
                                && !masuk.waktu.toLocalTime().isAfter(jadwalMasuk.plusMinutes(toleransi))
                                ? "Ditoleransi" : "Tidak Ditoleransi",
                        "statusjampulang", pulang != null
                                && !pulang.waktu.toLocalTime().isBefore(jadwalPulang.minusMinutes(toleransi))
                                ? "Ditoleransi" : "Tidak Ditoleransi"));
            }
        }
        JSONObject o = new JSONObject();
        o.put("result", hasil);
        return Balasan.json(o);
    }

    private static List<Keadaan.Presensi> terbaruDulu(List<Keadaan.Presensi> semua) {
        List<Keadaan.Presensi> urut = new ArrayList<Keadaan.Presensi>(semua);
        // Reversed first so that, at equal times, the tap recorded later stays on top.
        Collections.reverse(urut);
        Collections.sort(urut, new Comparator<Keadaan.Presensi>() {
            @Override
            public int compare(Keadaan.Presensi a, Keadaan.Presensi b) {
                return b.waktu.compareTo(a.waktu);
            }
        });
        return urut;
    }

    // ------------------------------------------------------------------ leave (cuti)

    private Balasan sppengajuancuti(JSONObject k) throws JSONException {
        JSONArray hasil = new JSONArray();
        if (data.pegawai.containsKey(k.optString("nip4"))) {
            for (JSONObject j : data.jenisCuti.values()) {
                hasil.put(obj("kode", j.optString("kode"), "jenis", j.optString("jenis"),
                        "deskripsi", j.optString("deskripsi"), "api", j.optString("api"),
                        "lookup", j.optString("lookup"), "maksimum", j.optString("maksimum"),
                        "satuan", j.optString("satuan")));
            }
        }
        return Balasan.json(hasil);
    }

    private Balasan paramcuti(JSONObject k) throws JSONException {
        JSONObject jenis = data.jenisCuti.get(k.optString("kode"));
        if (jenis == null) {
            return env("Data Tidak Tersedia", new JSONObject());
        }
        return env("Sukses", obj("param", jenis.optString("param")));
    }

    private Balasan hitungquota(JSONObject k) throws JSONException {
        JSONObject tahunan = data.jenisCuti.get("04");
        if (!data.xpos.equals(k.optString("keyapi"))) {
            return flat("Gagal", "Kunci aplikasi tidak sesuai", "jumlah_hari", "0");
        }
        if (!data.pegawai.containsKey(k.optString("nip4")) || tahunan == null) {
            return flat("Gagal", "Data pegawai / cuti tahunan tidak tersedia", "jumlah_hari", "0");
        }
        int sisa = data.sisaKuota(k.optString("nip4"), tahunan, LocalDate.now().getYear());
        return flat("Sukses", "Sisa cuti tahunan " + sisa + " hari dari kuota " + tahunan.optInt("kuota") + " hari",
                "jumlah_hari", String.valueOf(sisa));
    }

    private Balasan hitunghari(JSONObject k) throws JSONException {
        if (!data.xpos.equals(k.optString("keyapi"))) {
            return flat("Gagal", "Kunci aplikasi tidak sesuai", "jumlah_hari", "0", "bulan", "0");
        }
        if (!data.pegawai.containsKey(k.optString("nip4"))) {
            return flat("Gagal", "Pegawai tidak ditemukan", "jumlah_hari", "0", "bulan", "0");
        }
        int[] hasil = new int[2];
        String salah = data.periksaCuti(k.optString("nip4"), k.optString("kodecuti"), k.optString("tglawal"),
                k.optString("tglakhir"), hasil);
        if (salah != null) {
            return flat("Gagal", salah, "jumlah_hari", "0", "bulan", "0");
        }
        return flat("Sukses", hasil[0] + " hari kerja", "jumlah_hari", String.valueOf(hasil[0]),
                "bulan", String.valueOf(hasil[1]));
    }

    private Balasan atasancuti(JSONObject k) throws JSONException {
        JSONObject atasan = data.pegawai.get(k.optString("nip4"));
        if (atasan == null) {
            return flat("Gagal", "Atasan tidak ditemukan", "nippos", k.optString("nip4"), "nama", "");
        }
        return flat("Sukses", "Atasan langsung " + atasan.optString("nama"), "nippos", atasan.optString("nippos"),
                "nama", atasan.optString("nama"));
    }

    private Balasan kirimcuti(JSONObject k) throws JSONException {
        if (!data.xpos.equals(k.optString("keyapi"))) {
            return flat("Gagal", "Kunci aplikasi tidak sesuai");
        }
        String nippos = k.optString("nip4");
        JSONObject peg = data.pegawai.get(nippos);
        if (peg == null) {
            return flat("Gagal", "Pegawai tidak ditemukan");
        }
        String atasan = k.optString("atasanlangsung");
        if (!data.pegawai.containsKey(atasan)) {
            atasan = peg.optString("atasan");
        }
        if (!data.pegawai.containsKey(atasan) || atasan.equals(nippos)) {
            return flat("Gagal", "Atasan belum diset, silahkan set atasan terlebih dahulu");
        }
        int[] hasil = new int[2];
        String salah = data.periksaCuti(nippos, k.optString("kodecuti"), k.optString("tglawal"),
                k.optString("tglakhir"), hasil);
        if (salah != null) {
            return flat("Gagal", salah);
        }
        Keadaan.Cuti c = new Keadaan.Cuti();
        data.nomorCuti++;
        c.idtrx = String.format(Locale.ROOT, "CT%05d", data.nomorCuti);
        c.nippos = nippos;
        c.kode = k.optString("kodecuti");
        c.kodealasan = k.optString("idjenisckap");
        c.mulai = LocalDate.parse(k.optString("tglawal"), Keadaan.TANGGAL);
        c.selesai = LocalDate.parse(k.optString("tglakhir"), Keadaan.TANGGAL);
        c.jumlahHari = hasil[0];
        c.jumlahBulan = String.valueOf(hasil[1]);
        c.keterangan = k.optString("keterangan");
        c.alamat = k.optString("alamat");
        c.atasan = atasan;
        c.status = "0";
        c.deskripsiApproval = "Menunggu validasi atasan";
        c.alasan = "-";
        c.diajukan = LocalDateTime.now().withNano(0);
        data.cuti.add(c);
        return flat("Sukses", "Pengajuan cuti " + c.idtrx + " (" + c.jumlahHari + " hari) berhasil dikirim, "
                + "menunggu validasi " + data.nama(atasan));
    }

    /** The 16-key leave row that getpengajuancuti and pengajuanpribadi answer; dates as yyyyMMdd. */
    private JSONObject barisCuti(Keadaan.Cuti c) throws JSONException {
        JSONObject peg = data.pegawai.get(c.nippos);
        JSONObject jenis = data.jenisCuti.get(c.kode);
        String alasan = "-";
        for (int i = 0; i < data.alasanCuti.length(); i++) {
            JSONObject a = data.alasanCuti.getJSONObject(i);
            if (a.optString("jenis").equals(c.kode) && a.optString("kode_alasan").equals(c.kodealasan)) {
                alasan = a.optString("deskripsi");
            }
        }
        return obj("idtrx", c.idtrx,
                "nippos", c.nippos,
                "nama", peg.optString("nama"),
                "namabagian", peg.optString("namabagian"),
                "descjabatan", peg.optString("namajabatan"),
                "jenis_cuti", jenis.optString("deskripsi"),
                "jenis_ckap", alasan,
                "tanggal_mulai", c.mulai.format(Keadaan.TANGGAL_RINGKAS),
                "tanggal_selesai", c.selesai.format(Keadaan.TANGGAL_RINGKAS),
                "jumlah_hari", String.valueOf(c.jumlahHari),
                "jumlah_bulan", c.jumlahBulan,
                "alamatcuti", c.alamat,
                "nippos_atasan", c.atasan,
                "nama_atasan", data.nama(c.atasan),
                "lampiran", "-",
                "url_lampiran", "-");
    }

    /** Supervisor inbox: pending requests whose supervisor is nip4. */
    private Balasan getpengajuancuti(JSONObject k) throws JSONException {
        if (!data.xpos.equals(k.optString("keyapi"))) {
            return kosong("Kunci aplikasi tidak sesuai");
        }
        List<JSONObject> baris = new ArrayList<JSONObject>();
        for (Keadaan.Cuti c : data.cuti) {
            if (c.status.equals("0") && c.atasan.equals(k.optString("nip4"))) {
                baris.add(barisCuti(c));
            }
        }
        return daftar(baris, "Tidak ada data validasi");
    }

    /** Own requests that are still pending (still cancellable). */
    private Balasan pengajuanpribadi(JSONObject k) throws JSONException {
        if (!data.xpos.equals(k.optString("keyapi"))) {
            return kosong("Kunci aplikasi tidak sesuai");
        }
        List<JSONObject> baris = new ArrayList<JSONObject>();
        for (Keadaan.Cuti c : data.cuti) {
            if (c.status.equals("0") && c.nippos.equals(k.optString("keyword"))) {
                baris.add(barisCuti(c));
            }
        }
        return daftar(baris, "Tidak ada pengajuan cuti yang menunggu validasi");
    }

    private Keadaan.Cuti cariCuti(String idtrx) {
        for (Keadaan.Cuti c : data.cuti) {
            if (c.idtrx.equals(idtrx)) {
                return c;
            }
        }
        return null;
    }

    /** kodecuti carries the idtrx; only the request's supervisor may decide, and only while pending. */
    private Balasan approvecuti(JSONObject k) throws JSONException {
        if (!data.xpos.equals(k.optString("keyapi"))) {
            return flat("Gagal", "Kunci aplikasi tidak sesuai");
        }
        Keadaan.Cuti c = cariCuti(k.optString("kodecuti"));
        if (c == null || !c.nippos.equals(k.optString("nip4"))) {
            return flat("Gagal", "Data tidak ditemukan");
        }
        if (!c.atasan.equals(k.optString("nipposatasan"))) {
            return flat("Gagal", "Anda bukan atasan yang berwenang memvalidasi pengajuan " + c.idtrx);
        }
        if (!c.status.equals("0")) {
            return flat("Gagal", "Pengajuan " + c.idtrx + " sudah divalidasi sebelumnya");
        }
        String kondisi = k.optString("kondisi");
        String alasan = k.optString("alasan").trim();
        if (kondisi.equals("1")) {
            c.status = "1";
            c.deskripsiApproval = "Disetujui oleh " + data.nama(c.atasan);
            return flat("Sukses", "Pengajuan cuti " + c.idtrx + " a.n. " + data.nama(c.nippos) + " disetujui");
        }
        if (kondisi.equals("4")) {
            if (alasan.isEmpty() || alasan.equals("-")) {
                return flat("Gagal", "Alasan penolakan wajib diisi");
            }
            c.status = "4";
            c.alasan = alasan;
            c.deskripsiApproval = "Ditolak: " + alasan;
            return flat("Sukses", "Pengajuan cuti " + c.idtrx + " a.n. " + data.nama(c.nippos) + " ditolak");
        }
        return flat("Gagal", "Kondisi validasi tidak dikenal");
    }

    /** Only the owner's pending request can be cancelled (it is removed). */
    private Balasan batalcuti(JSONObject k) throws JSONException {
        if (!data.xpos.equals(k.optString("keyapi"))) {
            return flat("Gagal", "Kunci aplikasi tidak sesuai");
        }
        Keadaan.Cuti c = cariCuti(k.optString("kdtransaksi"));
        if (c == null || !c.nippos.equals(k.optString("nip4")) || !c.status.equals("0")) {
            return flat("Gagal", "Data tidak ditemukan");
        }
        data.cuti.remove(c);
        return flat("Sukses", "Pengajuan cuti " + c.idtrx + " berhasil dibatalkan");
    }

    /** Leave history overlapping the range; for a leader also the requests of their staff. */
    private Balasan laporancuti(JSONObject k) throws JSONException {
        String nippos = k.optString("nip4");
        JSONObject peg = data.pegawai.get(nippos);
        LocalDate awal;
        LocalDate akhir;
        try {
            awal = LocalDate.parse(k.optString("tglawal"), Keadaan.TANGGAL);
            akhir = LocalDate.parse(k.optString("tglakhir"), Keadaan.TANGGAL);
        } catch (RuntimeException e) {
            return kosong("Format tanggal tidak valid");
        }
        boolean pimpinan = peg != null && peg.optString("posisi").equals("1");
        List<Keadaan.Cuti> urut = new ArrayList<Keadaan.Cuti>(data.cuti);
        Collections.reverse(urut);
        List<JSONObject> baris = new ArrayList<JSONObject>();
        for (Keadaan.Cuti c : urut) {
            boolean milik = c.nippos.equals(nippos) || (pimpinan && c.atasan.equals(nippos));
            if (milik && !c.mulai.isAfter(akhir) && !c.selesai.isBefore(awal)) {
                JSONObject jenis = data.jenisCuti.get(c.kode);
                baris.add(obj("nippos_pegawai", c.nippos,
                        "tanggal_pengajuan", c.diajukan.format(Keadaan.WAKTU),
                        "tanggal_awal", c.mulai.format(Keadaan.TANGGAL),
                        "tanggal_akhir", c.selesai.format(Keadaan.TANGGAL),
                        "jenis", jenis.optString("jenis"),
                        "deskripsi", jenis.optString("deskripsi"),
                        "keterangan", c.keterangan,
                        "nippos_atasan", c.atasan,
                        "nama_atasan", data.nama(c.atasan),
                        "status_approval", c.status,
                        "deskripsi_approval", c.deskripsiApproval));
            }
        }
        return daftar(baris, "Data tidak ditemukan");
    }

    // ------------------------------------------------------------------ assignments, supervisor, staff

    private Balasan getjenispenugasan() throws JSONException {
        List<JSONObject> baris = new ArrayList<JSONObject>();
        for (int i = 0; i < data.jenisPenugasan.length(); i++) {
            JSONObject j = data.jenisPenugasan.getJSONObject(i);
            baris.add(obj("kode", j.optString("kode"), "deskripsi", j.optString("deskripsi")));
        }
        return daftar(baris, "Jenis penugasan tidak tersedia");
    }

    private String deskripsiJenisPenugasan(String kode) throws JSONException {
        for (int i = 0; i < data.jenisPenugasan.length(); i++) {
            if (data.jenisPenugasan.getJSONObject(i).optString("kode").equals(kode)) {
                return data.jenisPenugasan.getJSONObject(i).optString("deskripsi");
            }
        }
        return null;
    }

    /** Subordinates of nipatasan whose nippos or name contains nipstaf. */
    private Balasan getstaf(JSONObject k) throws JSONException {
        String cari = k.optString("nipstaf").trim().toLowerCase(Locale.ROOT);
        String atasan = k.optString("nipatasan");
        List<JSONObject> baris = new ArrayList<JSONObject>();
        for (JSONObject peg : data.pegawai.values()) {
            if (!atasan.isEmpty() && peg.optString("atasan").equals(atasan)
                    && (peg.optString("nippos").contains(cari)
                    || peg.optString("nama").toLowerCase(Locale.ROOT).contains(cari))) {
                baris.add(obj("nippos", peg.optString("nippos"), "nama", peg.optString("nama"),
                        "jabatan", peg.optString("namajabatan"), "bagian", peg.optString("namabagian")));
            }
        }
        return daftar(baris, "Pegawai tidak ditemukan / bukan bawahan anda");
    }

    private Balasan kirimpenugasan(JSONObject k) throws JSONException {
        String pemberi = k.optString("identitas");
        JSONObject staf = data.pegawai.get(k.optString("nip4"));
        if (staf == null || pemberi.isEmpty() || !staf.optString("atasan").equals(pemberi)) {
            return env("gagal", obj("responapi", "Pegawai " + k.optString("nip4") + " bukan bawahan anda"));
        }
        String jenis = deskripsiJenisPenugasan(k.optString("jenispenugasan"));
        if (jenis == null) {
            return env("gagal", obj("responapi", "Jenis penugasan tidak dikenal"));
        }
        if (k.optString("deskripsi").trim().isEmpty()) {
            return env("gagal", obj("responapi", "Deskripsi penugasan wajib diisi"));
        }
        Keadaan.Penugasan t = new Keadaan.Penugasan();
        try {
            t.mulai = LocalDate.parse(k.optString("tglawal"), Keadaan.TANGGAL);
            t.akhir = LocalDate.parse(k.optString("tglakhir"), Keadaan.TANGGAL);
        } catch (RuntimeException e) {
            return env("gagal", obj("responapi", "Tanggal penugasan tidak valid"));
        }
        if (t.akhir.isBefore(t.mulai)) {
            return env("gagal", obj("responapi", "Tanggal akhir penugasan lebih kecil dari tanggal awal"));
        }
        t.pemberi = pemberi;
        t.nippos = staf.optString("nippos");
        t.lingkup = k.optString("kodelingkup");
        t.tujuankantor = k.optString("tujuankantor");
        t.jenis = k.optString("jenispenugasan");
        t.deskripsi = k.optString("deskripsi");
        data.penugasan.add(t);
        return env("sukses", obj("responapi", "Penugasan " + jenis + " untuk " + staf.optString("nama") + " tanggal "
                + t.mulai.format(Keadaan.TANGGAL) + " s/d " + t.akhir.format(Keadaan.TANGGAL) + " berhasil disimpan"));
    }

    private JSONObject barisPenugasan(Keadaan.Penugasan t, boolean denganKaryawan) throws JSONException {
        JSONObject ktr = data.kantor.get(t.tujuankantor);
        JSONObject o = new JSONObject();
        if (denganKaryawan) {
            o.put("karyawan", t.nippos + " - " + data.nama(t.nippos));
        }
        o.put("deskripsi", deskripsiJenisPenugasan(t.jenis) + " - " + t.deskripsi);
        o.put("kantortujuan", ktr != null ? ktr.optString("namakantor") : t.tujuankantor);
        o.put("mulai", t.mulai.format(Keadaan.TANGGAL));
        o.put("akhir", t.akhir.format(Keadaan.TANGGAL));
        o.put("lingkup", t.lingkup);
        return o;
    }

    /** Own assignments that have not ended yet. */
    private Balasan penugasanPribadi(JSONObject k) throws JSONException {
        List<JSONObject> baris = new ArrayList<JSONObject>();
        for (Keadaan.Penugasan t : data.penugasan) {
            if (t.nippos.equals(k.optString("nip4")) && !t.akhir.isBefore(LocalDate.now())) {
                baris.add(barisPenugasan(t, false));
            }
        }
        return daftar(baris, "Tidak ada penugasan");
    }

    /** Assignments nip4 gave to subordinates, newest first. */
    private Balasan penugasanStaf(JSONObject k) throws JSONException {
        List<JSONObject> baris = new ArrayList<JSONObject>();
        for (int i = data.penugasan.size() - 1; i >= 0; i--) {
            Keadaan.Penugasan t = data.penugasan.get(i);
            if (t.pemberi.equals(k.optString("nip4"))) {
                baris.add(barisPenugasan(t, true));
            }
        }
        return daftar(baris, "Tidak ada penugasan staf");
    }

    /**
     * Supervisor candidates: leaders (posisi 1) of that office other than the caller. Without nip4
     * always "Sukses" (the list may be empty); with a nip4 that matches nobody, "Sukses" with a data
     * object that has no result, so the app shows its own "not a leader / not in one office" text.
     */
    private Balasan getatasan(Permintaan p) throws JSONException {
        String cari = p.kunci.optString("nip4").trim();
        String kantor = p.kunci.optString("kantor");
        JSONArray calon = new JSONArray();
        for (JSONObject peg : data.pegawai.values()) {
            if (peg.optString("posisi").equals("1") && peg.optString("kantor").equals(kantor)
                    && !peg.optString("nippos").equals(p.pengguna) && peg.optString("nippos").contains(cari)) {
                calon.put(obj("nippos", peg.optString("nippos"), "nama", peg.optString("nama"),
                        "jabatan", peg.optString("namajabatan"), "kantor", peg.optString("kantor")));
            }
        }
        if (!cari.isEmpty() && calon.length() == 0) {
            return env("Sukses", null);
        }
        return env("Sukses", calon);
    }

    /** Stores the employee's supervisor; only a leader of the same office. */
    private Balasan simpanatasan(JSONObject k) throws JSONException {
        JSONObject peg = data.pegawai.get(k.optString("nip4"));
        JSONObject calon = data.pegawai.get(k.optString("atasan"));
        if (peg == null) {
            return env("Data Tidak Tersedia", new JSONObject());
        }
        if (calon == null || !calon.optString("posisi").equals("1") || calon == peg
                || !calon.optString("kantor").equals(peg.optString("kantor"))) {
            return env("Atasan tidak valid: bukan pimpinan / tidak dalam satu kantor", new JSONObject());
        }
        peg.put("atasan", calon.optString("nippos"));
        return env("Sukses", obj("nippos", peg.optString("nippos"), "atasan", calon.optString("nippos")));
    }

    private Balasan pendapatan(JSONObject k) throws JSONException {
        if (!data.xpos.equals(k.optString("keyapi"))) {
            return kosong("Kunci aplikasi tidak sesuai");
        }
        List<JSONObject> baris = new ArrayList<JSONObject>();
        for (int i = 0; i < data.pendapatan.length(); i++) {
            JSONObject r = data.pendapatan.getJSONObject(i);
            if (r.optString("nippos").equals(k.optString("nip4")) && r.optString("bulan").equals(k.optString("bulan"))
                    && r.optString("tahun").equals(k.optString("tahun"))) {
                baris.add(obj("nippos", r.optString("nippos"), "bsu", r.optString("bsu"), "pph21", r.optString("pph21"),
                        "tgltransaksi", r.optString("tgltransaksi"), "deskripsi", r.optString("deskripsi")));
            }
        }
        return daftar(baris, "Data tidak ada");
    }

    // ------------------------------------------------------------------ form *.php

    /** TEXT: "sukses" and binds the new device id, "sudahada" when it is already bound, else a message. */
    private Balasan pemulihan(Map<String, String> form) throws JSONException {
        JSONObject peg = data.pegawai.get(nilai(form, "nippos"));
        String imei = nilai(form, "imei").trim();
        if (peg == null || !peg.optString("email").equalsIgnoreCase(nilai(form, "email").trim())) {
            return Balasan.teks("NIPPOS / EMAIL TIDAK SESUAI");
        }
        if (imei.isEmpty()) {
            return Balasan.teks("ID DEVICE TIDAK TERBACA");
        }
        if (imei.equals(peg.optString("imei"))) {
            return Balasan.teks("sudahada");
        }
        peg.put("imei", imei);
        return Balasan.teks("sukses");
    }

    /** TEXT: "sukses" after storing the new password, "salah" when the old one does not match. */
    private Balasan ubahpassword(Map<String, String> form) throws JSONException {
        JSONObject peg = data.pegawai.get(nilai(form, "userid"));
        if (peg == null) {
            return Balasan.teks("NIPPOS TIDAK DITEMUKAN");
        }
        if (!peg.optString("password").equals(nilai(form, "passwordlama"))) {
            return Balasan.teks("salah");
        }
        if (nilai(form, "passwordbaru").length() < 6) {
            return Balasan.teks("PASSWORD BARU MINIMUM 6 KARAKTER");
        }
        peg.put("password", nilai(form, "passwordbaru"));
        return Balasan.teks("sukses");
    }

    // ------------------------------------------------------------------ reply shapes

    /** ENV: {"result":{"messages","error","data": JSON text of {"result": hasil}}}; hasil null gives data "{}". */
    private static Balasan env(String pesan, Object hasil) throws JSONException {
        JSONObject isi = new JSONObject();
        if (hasil != null) {
            isi.put("result", hasil);
        }
        boolean berhasil = pesan.equalsIgnoreCase("Sukses") || pesan.equalsIgnoreCase("Login Berhasil");
        JSONObject r = new JSONObject();
        r.put("messages", pesan);
        r.put("error", berhasil ? "false" : "true");
        r.put("data", isi.toString());
        JSONObject o = new JSONObject();
        o.put("result", r);
        return Balasan.json(o);
    }

    /** FLAT: {"status","deskripsi", plus the given key/value pairs}. */
    private static Balasan flat(String status, String deskripsi, String... lain) throws JSONException {
        JSONObject o = obj(lain);
        o.put("status", status);
        o.put("deskripsi", deskripsi);
        return Balasan.json(o);
    }

    /** LIST {"result":[...]}; with no rows an object without result, so the app shows its own "no data" text. */
    private static Balasan daftar(List<JSONObject> baris, String pesanKosong) throws JSONException {
        if (baris.isEmpty()) {
            return kosong(pesanKosong);
        }
        JSONObject o = new JSONObject();
        o.put("result", new JSONArray(baris));
        return Balasan.json(o);
    }

    private static Balasan kosong(String pesan) throws JSONException {
        return Balasan.json(obj("message", pesan));
    }

    private static Balasan tidakAda() {
        return new Balasan(404, "application/json; charset=utf-8",
                "{\"message\":\"Not Found\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object from key, value pairs (every value a string). */
    private static JSONObject obj(String... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    // ------------------------------------------------------------------ reading requests

    /**
     * The raw query: split on '&', only %xx is decoded ('+' stays '+', because the app sends its Base64
     * values unescaped).
     */
    private static Map<String, String> kueri(String mentah) {
        Map<String, String> hasil = new HashMap<String, String>();
        if (mentah == null) {
            return hasil;
        }
        for (String bagian : mentah.split("&")) {
            int sama = bagian.indexOf('=');
            if (sama > 0) {
                hasil.put(bukaPersen(bagian.substring(0, sama)), bukaPersen(bagian.substring(sama + 1)));
            }
        }
        return hasil;
    }

    private static String bukaPersen(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** An application/x-www-form-urlencoded body, decoded normally ('+' becomes a space). */
    private static Map<String, String> formulir(byte[] badan) {
        Map<String, String> hasil = new HashMap<String, String>();
        for (String bagian : new String(badan, StandardCharsets.UTF_8).split("&")) {
            int sama = bagian.indexOf('=');
            if (sama > 0) {
                try {
                    hasil.put(URLDecoder.decode(bagian.substring(0, sama), "UTF-8"),
                            URLDecoder.decode(bagian.substring(sama + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return hasil;
    }

    private static String nilai(Map<String, String> form, String nama) {
        String v = form.get(nama);
        return v == null ? "" : v;
    }

    /** Decodes a key value: Base64 once, or twice when the first result is not JSON yet. */
    private static JSONObject bukaKunci(String nilai) {
        if (nilai == null) {
            throw new IllegalArgumentException("parameter key tidak ada");
        }
        String teks = teksB64(nilai);
        if (!teks.trim().startsWith("{")) {
            teks = teksB64(teks);
        }
        try {
            return new JSONObject(teks);
        } catch (JSONException e) {
            throw new IllegalArgumentException("key bukan JSON");
        }
    }

    /** Standard Base64; spaces and line breaks are removed first. */
    private static String teksB64(String nilai) {
        return new String(Base64.getDecoder().decode(nilai.replaceAll("\\s", "")), StandardCharsets.UTF_8);
    }

    private static byte[] baca(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
