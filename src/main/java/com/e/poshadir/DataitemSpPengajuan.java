/*
 * Plain holder of seven string fields, set through either constructor or the setters and read back
 * through getters, with no validation or conversion.
 */
package com.e.poshadir;

public class DataitemSpPengajuan {
    private String kode;
    private  String jenis;
    private  String deskripsi;
    private  String api;
    private  String lookup;
    private  String maksimum;
    private  String satuan;

    /**
     * Leaves all seven fields null until the setters are called.
     */
    public DataitemSpPengajuan() {
    }

    /**
     * Arguments are stored in this order: kode, jenis, deskripsi, api, lookup, maksimum, satuan.
     */
    public DataitemSpPengajuan(String kode, String jenis, String deskripsi, String api, String lookup, String maksimum, String satuan) {
        this.kode = kode;
        this.jenis = jenis;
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

    /**
     * Returned as stored text and not parsed to a number here.
     */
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
