package com.e.poshadir;

/**
 * One assignment type from the search list: its code and description, both kept as given.
 */
public class PlayerCariPenugasan {

    private String kode;
    private String deskripsi;

    /**
     * Both values are stored unchanged, with no null check.
     */
    public PlayerCariPenugasan(String kode, String deskripsi) {
        this.kode = kode;
        this.deskripsi = deskripsi;
    }

    public String getKode() {
        return kode;
    }

    public String getDeskripsi() {
        return deskripsi;
    }
}
