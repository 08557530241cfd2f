package com.e.poshadir;

/**
 * One assignment scope from the scope search: code, name and note, kept as given.
 */
public class PlayerCariLingkup {

    private String kode_lingkup;
    private String nama_lingkup;
    private String keterangan;

    /**
     * Values are stored unchanged, in the order code, name, note, with no null check.
     */
    public PlayerCariLingkup(String kode_lingkup, String nama_lingkup, String keterangan) {
        this.kode_lingkup = kode_lingkup;
        this.nama_lingkup = nama_lingkup;
        this.keterangan = keterangan;
    }

    public String getKode_lingkup() {
        return kode_lingkup;
    }

    public String getNama_lingkup() {
        return nama_lingkup;
    }

    public String getKeterangan() {
        return keterangan;
    }
}
