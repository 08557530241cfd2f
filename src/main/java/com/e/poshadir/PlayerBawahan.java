package com.e.poshadir;

/**
 * One attendance event of a subordinate: name, schedule, time stamp, photo path (relative to
 * AppController.Linkpoto) and kind of event, all kept as given.
 */
public class PlayerBawahan {

    private String nama;
    private String jadwal;
    private String tanggal;
    private String photo;
    private String jenis;

    /**
     * The argument order differs from the field use in ListviewBawahan. photo must not be null,
     * and the empty string means no photo.
     */
    public PlayerBawahan(String nama, String jadwal, String tanggal, String photo, String jenis) {
        this.nama = nama;
        this.jadwal = jadwal;
        this.tanggal = tanggal;
        this.photo = photo;
        this.jenis = jenis;
    }

    public String getNama() {
        return nama;
    }

    public String getJadwal() {
        return jadwal;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getPhoto() {
        return photo;
    }

    public String getJenis() {
        return jenis;
    }
}
