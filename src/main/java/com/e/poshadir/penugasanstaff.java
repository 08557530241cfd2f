/*
 * Holds one staff assignment as six strings and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.e.poshadir;

import android.os.Parcel;
import android.os.Parcelable;

public class penugasanstaff implements Parcelable {
    private String karyawan;
    private String deskripsi;
    private String kantortujuan;
    private String mulai;
    private String akhir;
    private String lingkup;

    public penugasanstaff(String karyawan, String deskripsi, String kantortujuan, String mulai, String akhir, String lingkup) {
        this.karyawan = karyawan;
        this.deskripsi = deskripsi;
        this.kantortujuan = kantortujuan;
        this.mulai = mulai;
        this.akhir = akhir;
        this.lingkup = lingkup;
    }

    public String getKaryawan() {
        return karyawan;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public String getKantortujuan() {
        return kantortujuan;
    }

    public String getMulai() {
        return mulai;
    }

    public String getAkhir() {
        return akhir;
    }

    public String getLingkup() {
        return lingkup;
    }

    public void setKaryawan(String karyawan) {
        this.karyawan = karyawan;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public void setKantortujuan(String kantortujuan) {
        this.kantortujuan = kantortujuan;
    }

    public void setMulai(String mulai) {
        this.mulai = mulai;
    }

    public void setAkhir(String akhir) {
        this.akhir = akhir;
    }

    public void setLingkup(String lingkup) {
        this.lingkup = lingkup;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(karyawan);
        parcel.writeString(deskripsi);
        parcel.writeString(kantortujuan);
        parcel.writeString(mulai);
        parcel.writeString(akhir);
        parcel.writeString(lingkup);
    }
    /**
     * The Parcelable contract needs this field; Android uses it to rebuild single instances and
     * arrays when reading from a Parcel.
     */
    public static final Parcelable.Creator<penugasanstaff> CREATOR = new Parcelable.Creator<penugasanstaff>() {
        @Override
        public penugasanstaff createFromParcel(Parcel source) {
            return new penugasanstaff(source);
        }

        @Override
        public penugasanstaff[] newArray(int size) {
            return new penugasanstaff[size];
        }
    };
    /**
     * Leaves every field null until the setters are called.
     */
    public penugasanstaff() {
    }
    protected penugasanstaff(Parcel in) {
        this.karyawan = in.readString();
        this.deskripsi = in.readString();
        this.kantortujuan = in.readString();
        this.mulai = in.readString();
        this.akhir = in.readString();
        this.lingkup= in.readString();
    }
}
