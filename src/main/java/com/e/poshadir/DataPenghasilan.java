/*
 * Holds one income record (nippos, bsu, pph21, tgltransaksi, deskripsi) as strings and makes it
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor write and read the five fields in the same order, and CREATOR is the entry point the
 * platform uses to rebuild instances.
 */
package com.e.poshadir;

import android.os.Parcel;
import android.os.Parcelable;

public class DataPenghasilan implements Parcelable {

    private String nippos;

    private  String bsu;

    private  String pph21;

    private  String tgltransaksi;

    private String deskripsi;

    public DataPenghasilan(String nippos, String bsu, String pph21, String tgltransaksi, String deskripsi) {
        this.nippos = nippos;
        this.bsu = bsu;
        this.pph21 = pph21;
        this.tgltransaksi = tgltransaksi;
        this.deskripsi = deskripsi;
    }

    public String getNippos() {
        return nippos;
    }

    public void setNippos(String nippos) {
        this.nippos = nippos;
    }

    public String getBsu() {
        return bsu;
    }

    public void setBsu(String bsu) {
        this.bsu = bsu;
    }

    public String getPph21() {
        return pph21;
    }

    public void setPph21(String pph21) {
        this.pph21 = pph21;
    }

    public String getTgltransaksi() {
        return tgltransaksi;
    }

    public void setTgltransaksi(String tgltransaksi) {
        this.tgltransaksi = tgltransaksi;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the reads in the Parcel constructor, or values land in the
        // wrong fields.
        parcel.writeString(nippos);
        parcel.writeString(bsu);
        parcel.writeString(pph21);
        parcel.writeString(tgltransaksi);
        parcel.writeString(deskripsi);
    }
    /**
     * Android finds this public static CREATOR by name when unparcelling.
     */
    public static final Parcelable.Creator<DataPenghasilan> CREATOR = new Parcelable.Creator<DataPenghasilan>() {
        public DataPenghasilan createFromParcel(Parcel in) {
            return new DataPenghasilan(in);
        }

        public DataPenghasilan[] newArray(int size) {
            return new DataPenghasilan[size];
        }
    };
    /**
     * Leaves all five fields null.
     */
    public DataPenghasilan() {
        super();
    }
    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected DataPenghasilan(Parcel in) {
        this.nippos = in.readString();
        this.bsu = in.readString();
        this.pph21 = in.readString();
        this.tgltransaksi = in.readString();
        this.deskripsi = in.readString();

    }
}
