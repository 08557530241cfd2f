package com.e.poshadir;

/**
 * One employee from a staff search: nippos, name, position and unit, kept as given.
 * PlayerAtasan has the same shape and extends this class.
 */
public class PlayerCariStaf {

    private String nippos;
    private String nama;
    private String jabatan;
    private String bagian;

    /**
     * The fourth argument is the unit, but PlayerAtasan passes the office here, so getBagian()
     * holds whichever the caller gave.
     */
    public PlayerCariStaf(String nippos, String nama, String jabatan, String bagian) {
        this.nippos = nippos;
        this.nama = nama;
        this.jabatan = jabatan;
        this.bagian = bagian;
    }

    public String getNippos() {
        return nippos;
    }

    public String getNama() {
        return nama;
    }

    public String getJabatan() {
        return jabatan;
    }

    public String getBagian() {
        return bagian;
    }
}
