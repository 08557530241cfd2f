package com.e.poshadir;

/**
 * One office from the office search: office number, office name and address, kept as given.
 */
public class PlayerCariKantor {

    private String nopen;
    private String namakantor;
    private String alamat;

    /**
     * Values are stored unchanged, with no trimming and no null check.
     */
    public PlayerCariKantor(String nopen, String namakantor, String alamat) {
        this.nopen = nopen;
        this.namakantor = namakantor;
        this.alamat = alamat;
    }

    public String getNopen() {
        return nopen;
    }

    public String getNamakantor() {
        return namakantor;
    }

    public String getAlamat() {
        return alamat;
    }
}
