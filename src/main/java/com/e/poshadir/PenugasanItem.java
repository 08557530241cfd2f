/*
 * Holds five strings (deskripsi, kantortujuan, mulai, akhir, lingkup) with plain getters and
 * setters, and can be passed between Android components as a Parcelable. writeToParcel writes the
 * five fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.e.poshadir;

import android.os.Parcel;
import android.os.Parcelable;

public class PenugasanItem implements Parcelable {

    //dibawah ini adalah private variable
    private String deskripsi,kantortujuan,mulai,akhir,lingkup;

    /**
     * Android uses this static CREATOR to rebuild items, singly or as arrays, from a Parcel.
     */
    public static final Creator<PenugasanItem> CREATOR = new Creator<PenugasanItem>() {
        @Override
        public PenugasanItem createFromParcel(Parcel source) {
            return new PenugasanItem(source);
        }
        @Override
        public PenugasanItem[] newArray(int size) {
            return new PenugasanItem[size];
        }
    };

    public PenugasanItem(String deskripsi,String kantortujuan,String mulai,String akhir,String lingkup){
        this.deskripsi = deskripsi;
        this.kantortujuan = kantortujuan;
        this.mulai  = mulai;
        this.akhir  = akhir;
        this.lingkup  = lingkup;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }
    //implementasi ini harus ada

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
    public void writeToParcel(Parcel dest, int flag) {
        // This order must match the reads in the Parcel constructor, or values would land in the
        // wrong fields. writeString also accepts null fields.
        dest.writeString(deskripsi);
        dest.writeString(kantortujuan);
        dest.writeString(mulai);
        dest.writeString(akhir);
        dest.writeString(lingkup);
    }

    //Menggunakan Konstruktor
    public PenugasanItem() {

    }

    /**
     * Reads the strings in the order writeToParcel wrote them.
     */
    protected PenugasanItem(Parcel in) {
        this.deskripsi = in.readString();
        this.kantortujuan = in.readString();
        this.mulai = in.readString();
        this.akhir = in.readString();
        this.lingkup = in.readString();
    }
}
