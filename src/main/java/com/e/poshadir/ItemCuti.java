/*
 * Holds eleven string fields as a mutable record that Android can pass between components as a
 * Parcelable. Values come in through the eleven-argument constructor, the setters, or the Parcel
 * constructor that CREATOR calls. writeToParcel and the Parcel constructor must keep the same
 * field order, because a Parcel stores values by position and not by name. No field is checked or
 * converted, so any value, including null, is stored and returned exactly as given.
 */
package com.e.poshadir;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemCuti implements Parcelable {
    private String nippos_pegawai;
    private String tanggal_pengajuan;
    private String tanggal_awal;
    private String tanggal_akhir;
    private String jenis;
    private String deskripsi;
    private String keterangan;
    private String nippos_atasan;
    private String nama_atasan;
    private String status_approval;
    private String deskripsi_approval;

    /**
     * Every parameter is a String, so passing arguments in the wrong order compiles and silently
     * swaps fields; the order here matches the parcel order below.
     */
    public ItemCuti(String nippos_pegawai, String tanggal_pengajuan, String tanggal_awal,
                    String tanggal_akhir, String jenis, String deskripsi, String keterangan,
                    String nippos_atasan, String nama_atasan, String status_approval,
                    String deskripsi_approval) {
        this.nippos_pegawai = nippos_pegawai;
        this.tanggal_pengajuan = tanggal_pengajuan;
        this.tanggal_awal = tanggal_awal;
        this.tanggal_akhir = tanggal_akhir;
        this.jenis = jenis;
        this.deskripsi = deskripsi;
        this.keterangan = keterangan;
        this.nippos_atasan = nippos_atasan;
        this.nama_atasan = nama_atasan;
        this.status_approval = status_approval;
        this.deskripsi_approval = deskripsi_approval;
    }

    public String getNippos_pegawai() {
        return nippos_pegawai;
    }

    public String getTanggal_pengajuan() {
        return tanggal_pengajuan;
    }

    public String getTanggal_awal() {
        return tanggal_awal;
    }

    public String getTanggal_akhir() {
        return tanggal_akhir;
    }

    public String getJenis() {
        return jenis;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getNippos_atasan() {
        return nippos_atasan;
    }

    public String getNama_atasan() {
        return nama_atasan;
    }

    public String getStatus_approval() {
        return status_approval;
    }

    public String getDeskripsi_approval() {
        return deskripsi_approval;
    }

    public void setNippos_pegawai(String nippos_pegawai) {
        this.nippos_pegawai = nippos_pegawai;
    }

    public void setTanggal_pengajuan(String tanggal_pengajuan) {
        this.tanggal_pengajuan = tanggal_pengajuan;
    }

    public void setTanggal_awal(String tanggal_awal) {
        this.tanggal_awal = tanggal_awal;
    }

    public void setTanggal_akhir(String tanggal_akhir) {
        this.tanggal_akhir = tanggal_akhir;
    }

    public void setJenis(String jenis) {
        this.jenis = jenis;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public void setNippos_atasan(String nippos_atasan) {
        this.nippos_atasan = nippos_atasan;
    }

    public void setNama_atasan(String nama_atasan) {
        this.nama_atasan = nama_atasan;
    }

    public void setStatus_approval(String status_approval) {
        this.status_approval = status_approval;
    }

    public void setDeskripsi_approval(String deskripsi_approval) {
        this.deskripsi_approval = deskripsi_approval;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors, which is what a
     * non-zero flag would signal.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.nippos_pegawai);
        parcel.writeString(this.tanggal_pengajuan);
        parcel.writeString(this.tanggal_awal);
        parcel.writeString(this.tanggal_akhir);
        parcel.writeString(this.jenis);
        parcel.writeString(this.deskripsi);
        parcel.writeString(this.keterangan);
        parcel.writeString(this.nippos_atasan);
        parcel.writeString(this.nama_atasan);
        parcel.writeString(this.status_approval);
        parcel.writeString(this.deskripsi_approval);

    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public ItemCuti() {

    }

    /**
     * Reads in exactly the order writeToParcel wrote. readString returns null where null was
     * written, so null fields survive the round trip.
     */
    protected ItemCuti(Parcel in) {
        this.nippos_pegawai = in.readString();
        this.tanggal_pengajuan = in.readString();
        this.tanggal_awal = in.readString();
        this.tanggal_akhir = in.readString();
        this.jenis = in.readString();
        this.deskripsi = in.readString();
        this.keterangan = in.readString();
        this.nippos_atasan = in.readString();
        this.nama_atasan = in.readString();
        this.status_approval = in.readString();
        this.deskripsi_approval = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Bundle or
     * Intent extra. newArray returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<ItemCuti> CREATOR = new Parcelable.Creator<ItemCuti>() {
        public ItemCuti createFromParcel(Parcel source) {
            return new ItemCuti(source);
        }

        public ItemCuti[] newArray(int size) {
            return new ItemCuti[size];
        }
    };
}
