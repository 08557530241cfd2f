package com.e.poshadir;

/**
 * One attendance event of the logged-in user: schedule, time stamp, kind of event, position,
 * photo path (relative to AppController.Linkpoto) and note, all kept as given.
 */
public class PlayerItemUSER {

    private String jadwal;
    private String tanggal;
    private String jenis;
    private String latitude;
    private String longitude;
    private String photo;
    private String keterangan;

    /**
     * latitude and longitude are kept as text and shown verbatim. photo must not be null, because
     * ListViewAdapterUser calls isEmpty() on it.
     */
    public PlayerItemUSER(String jadwal, String tanggal, String jenis, String latitude, String longitude, String photo, String keterangan) {
        this.jadwal = jadwal;
        this.tanggal = tanggal;
        this.jenis = jenis;
        this.latitude = latitude;
        this.longitude = longitude;
        this.photo = photo;
        this.keterangan = keterangan;
    }

    public String getJadwal() {
        return jadwal;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getJenis() {
        return jenis;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPhoto() {
        return photo;
    }

    public String getKeterangan() {
        return keterangan;
    }
}
