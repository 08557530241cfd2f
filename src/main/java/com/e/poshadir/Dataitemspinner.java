/*
 * Carries one spinner entry as seven string fields, filled either by the full constructor or one
 * by one through the setters. Values are stored and returned exactly as given, with no checks,
 * parsing or conversion.
 */
package com.e.poshadir;

public class Dataitemspinner {

    private String kode;
    private String jenis;
    private String  deskripsi;
    private String api;
    private String lookup;
    /**
     * maksimum is kept as text, so any numeric use needs parsing by the caller.
     */
    private String maksimum;
    private String satuan;
    public Dataitemspinner() {
    }

    /**
     * Arguments are stored in order, and nulls are kept as given. The second argument,
     * jenis_alasan, fills the jenis field.
     */
    public Dataitemspinner( String kode, String jenis_alasan,String deskripsi, String api, String lookup, String maksimum, String satuan) {
        this.kode = kode;
        this.jenis = jenis_alasan;
        this.deskripsi = deskripsi;
        this.api = api;
        this.lookup = lookup;
        this.maksimum = maksimum;
        this.satuan = satuan;
    }


    public String getKode() {
        return kode;
    }
    public void setKode(String kode) {
        this.kode = kode;
    }
    public String getjenis() {
        return jenis;
    }
    public void setjenis(String jenis) {
        this.jenis = jenis;
    }
    public String getdeskripsi() {
        return deskripsi;
    }
    public void setdeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }
    public String getApi() {
        return api;
    }
    public void setApi(String api) {
        this.api = api;
    }

    public String getLookup() {
        return lookup;
    }
    public void setLookup(String lookup) {
        this.lookup = lookup;
    }

    public String getMaksimum() {
        return maksimum;
    }
    public void setMaksimum(String maksimum) {
        this.maksimum = maksimum;
    }
    public String getSatuan() {
        return satuan;
    }
    public void setSatuan(String satuan) {
        this.satuan = satuan;
    }



}
