/*
 * Carries one reason entry as five string fields, filled by the five-argument constructor or
 * through the setters. Each value is stored and returned as given, with no validation or
 * conversion.
 */
package com.e.poshadir;

public class Dataitemspinneralasan {

    private String jenis;
    private String kode_alasan;
    private String  deskripsi;
    /**
     * maksimum stays text next to satuan_maksimum, and neither is parsed here.
     */
    private String maksimum;
    private String satuan_maksimum;
    public Dataitemspinneralasan() {
    }

    /**
     * Each argument goes to the field of the same name in order, and null arguments are kept.
     */
    public Dataitemspinneralasan(String jenis, String kode_alasan, String deskripsi, String maksimum, String satuan_maksimum) {
        this.jenis = jenis;
        this.kode_alasan = kode_alasan;
        this.deskripsi = deskripsi;
        this.maksimum = maksimum;
        this.satuan_maksimum = satuan_maksimum;
    }


    public String getJenis() {
        return jenis;
    }
    public void setJenis(String jenis) {
        this.jenis = jenis;
    }
    public String getKode_alasan() {
        return kode_alasan;
    }
    public void setKode_alasan(String kode_alasan) {
        this.kode_alasan = kode_alasan;
    }
    public String getdeskripsi() {
        return deskripsi;
    }
    public void setdeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public String getMaksimum() {
        return maksimum;
    }
    public void setMaksimum(String maksimum) {
        this.maksimum = maksimum;
    }
    public String getSatuan_maksimum() {
        return satuan_maksimum;
    }
    public void setSatuan_maksimum(String satuan_maksimum) {
        this.satuan_maksimum = satuan_maksimum;
    }


}
