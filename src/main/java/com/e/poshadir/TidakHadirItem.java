/*
 * Holds one record of sixteen string fields that Android can hand between components through a
 * Parcel. It is filled either by the sixteen-argument constructor or by the no-argument
 * constructor plus setters. writeToParcel flattens the fields in a fixed order, and CREATOR
 * rebuilds an instance through the protected Parcel constructor, which reads them back in that
 * same order. Dates and day or month counts are kept as plain strings, so nothing here parses or
 * checks their format.
 */
package com.e.poshadir;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementing Parcelable lets instances travel in Intent extras and Bundles without Java
 * serialization.
 */
public class TidakHadirItem implements Parcelable {

    /**
     * Any field may be null, because Parcel.writeString accepts null and readString returns it
     * unchanged.
     */
    private String idtrx;
    private String nippos;
    private String nama;
    private String namabagian;
    private String descjabatan;
    private String jenis_cuti;
    private String jenis_ckap;
    private String tanggal_mulai;
    private String tanggal_selesai;
    private String jumlah_hari;
    private String jumlah_bulan;
    private String alamatcuti;
    private String nippos_atasan;
    private String nama_atasan;
    private String lampiran;
    private String url_lampiran;


    /**
     * Arguments are assigned positionally in field order, and since all sixteen are Strings,
     * swapping two of them still compiles and silently stores values in the wrong fields.
     */
    public TidakHadirItem(String idtrx, String nippos,
                          String nama, String namabagian,
                          String descjabatan, String jenis_cuti,
                          String jenis_ckap, String tanggal_mulai,
                          String tanggal_selesai,
                          String jumlah_hari, String jumlah_bulan,
                          String alamatcuti, String nippos_atasan,
                          String nama_atasan, String lampiran,
                          String url_lampiran) {

        this.idtrx = idtrx;
        this.nippos = nippos;
        this.nama = nama;
        this.namabagian = namabagian;
        this.descjabatan = descjabatan;
        this.jenis_cuti = jenis_cuti;
        this.jenis_ckap = jenis_ckap;
        this.tanggal_mulai = tanggal_mulai;
        this.tanggal_selesai = tanggal_selesai;
        this.jumlah_hari = jumlah_hari;
        this.jumlah_bulan = jumlah_bulan;
        this.alamatcuti = alamatcuti;
        this.nippos_atasan = nippos_atasan;
        this.nama_atasan = nama_atasan;
        this.lampiran = lampiran;
        this.url_lampiran = url_lampiran;
    }

    public String getIdtrx() {
        return idtrx;
    }

    /**
     * The accessor names use a lowercase n, so callers and any reflection-based mapping must use
     * this exact spelling.
     */
    public String getnippos() {
        return nippos;
    }

    public String getNama() {
        return nama;
    }

    public String getNamabagian() {
        return namabagian;
    }

    public String getDescjabatan() {
        return descjabatan;
    }

    public String getJenis_cuti() {
        return jenis_cuti;
    }

    public String getJenis_ckap() {
        return jenis_ckap;
    }

    public String getTanggal_mulai() {
        return tanggal_mulai;
    }

    public String getTanggal_selesai() {
        return tanggal_selesai;
    }

    public String getJumlah_hari() {
        return jumlah_hari;
    }

    public String getJumlah_bulan() {
        return jumlah_bulan;
    }

    public String getAlamatcuti() {
        return alamatcuti;
    }

    public String getNippos_atasan() {
        return nippos_atasan;
    }

    public String getNama_atasan() {
        return nama_atasan;
    }

    public String getLampiran() {
        return lampiran;
    }

    public String getUrl_lampiran() {
        return url_lampiran;
    }

    public void setIdtrx(String idtrx) {
        this.idtrx = idtrx;
    }

    public void setnippos(String nippos) {
        this.nippos = nippos;
    }

    public void setnama(String nama) {
        this.nama = nama;
    }

    public void setNamabagian(String namabagian) {
        this.namabagian = namabagian;
    }

    public void setDescjabatan(String descjabatan) {
        this.descjabatan = descjabatan;
    }

    public void setJenis_cuti(String jenis_cuti) {
        this.jenis_cuti = jenis_cuti;
    }

    public void setJenis_ckap(String jenis_ckap) {
        this.jenis_ckap = jenis_ckap;
    }

    public void setTanggal_mulai(String tanggal_mulai) {
        this.tanggal_mulai = tanggal_mulai;
    }

    public void setTanggal_selesai(String tanggal_selesai) {
        this.tanggal_selesai = tanggal_selesai;
    }

    public void setJumlah_hari(String jumlah_hari) {
        this.jumlah_hari = jumlah_hari;
    }

    public void setJumlah_bulan(String jumlah_bulan) {
        this.jumlah_bulan = jumlah_bulan;
    }

    public void setAlamatcuti(String alamatcuti) {
        this.alamatcuti = alamatcuti;
    }

    public void setNippos_atasan(String nippos_atasan) {
        this.nippos_atasan = nippos_atasan;
    }

    public void setNama_atasan(String nama_atasan) {
        this.nama_atasan = nama_atasan;
    }

    public void setLampiran(String lampiran) {
        this.lampiran = lampiran;
    }

    public void setUrl_lampiran(String url_lampiran) {
        this.url_lampiran = url_lampiran;
    }

    /**
     * Zero means the parcel carries no file descriptors, which holds because only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in the Parcel constructor exactly, because a
        // Parcel stores no field names; adding a field in one place but not the other shifts every
        // later value by one slot. The flags argument i is not used.
        parcel.writeString(this.idtrx);
        parcel.writeString(this.nippos);
        parcel.writeString(this.nama);
        parcel.writeString(this.namabagian);
        parcel.writeString(this.descjabatan);
        parcel.writeString(this.jenis_cuti);
        parcel.writeString(this.jenis_ckap);
        parcel.writeString(this.tanggal_mulai);
        parcel.writeString(this.tanggal_selesai);
        parcel.writeString(this.jumlah_hari);
        parcel.writeString(this.jumlah_bulan);
        parcel.writeString(this.alamatcuti);
        parcel.writeString(this.nippos_atasan);
        parcel.writeString(this.nama_atasan);
        parcel.writeString(this.lampiran);
        parcel.writeString(this.url_lampiran);
    }


    /**
     * The framework finds this by its exact name, so it must stay public, static, final and called
     * CREATOR.
     */
    public static final Parcelable.Creator<TidakHadirItem> CREATOR = new Parcelable.Creator<TidakHadirItem>() {
        public TidakHadirItem createFromParcel(Parcel in) {
            return new TidakHadirItem(in);
        }

        // Returns an array of the requested size with every slot null, which the framework then
        // fills.
        public TidakHadirItem[] newArray(int size) {
            return new TidakHadirItem[size];
        }
    };

    /**
     * Leaves every field null, so it is used where values are filled in afterwards through the
     * setters.
     */
    public TidakHadirItem() {}

    /**
     * Reads the sixteen strings in the same order that writeToParcel wrote them.
     */
    protected TidakHadirItem(Parcel in) {
        this.idtrx = in.readString();
        this.nippos = in.readString();
        this.nama = in.readString();
        this.namabagian = in.readString();
        this.descjabatan = in.readString();
        this.jenis_cuti = in.readString();
        this.jenis_ckap = in.readString();
        this.tanggal_mulai = in.readString();
        this.tanggal_selesai = in.readString();
        this.jumlah_hari = in.readString();
        this.jumlah_bulan = in.readString();
        this.alamatcuti = in.readString();
        this.nippos_atasan = in.readString();
        this.nama_atasan = in.readString();
        this.lampiran = in.readString();
        this.url_lampiran = in.readString();
    }
}
