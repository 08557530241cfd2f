package com.e.poshadir;

/**
 * One day of attendance history: date, scheduled and actual check-in, scheduled and actual
 * check-out, and total working time, all kept as given. Accessor names are spelled as
 * ListviewAdapterRiwayat calls them (gettanggal with a lower-case t).
 */
public class PlayerItemRiwayat {

    private String tanggal;
    private String jadwal_masuk;
    private String masuk;
    private String jadwal_pulang;
    private String pulang;
    private String durasi;

    /**
     * Schedule and actual times alternate here (jadwal_masuk, masuk, jadwal_pulang, pulang),
     * unlike PlayerItemHarian, which lists both schedules first. All values are Strings, so a swap
     * is not caught.
     */
    public PlayerItemRiwayat(String tanggal, String jadwal_masuk, String masuk, String jadwal_pulang, String pulang, String durasi) {
        this.tanggal = tanggal;
        this.jadwal_masuk = jadwal_masuk;
        this.masuk = masuk;
        this.jadwal_pulang = jadwal_pulang;
        this.pulang = pulang;
        this.durasi = durasi;
    }

    public String gettanggal() {
        return tanggal;
    }

    public String getJadwal_masuk() {
        return jadwal_masuk;
    }

    public String getMasuk() {
        return masuk;
    }

    public String getJadwal_pulang() {
        return jadwal_pulang;
    }

    public String getPulang() {
        return pulang;
    }

    public String getDurasi() {
        return durasi;
    }
}
