/*
 * Adapter that fills one listriwayat row for each PlayerItemRiwayat. It shows the date, the
 * scheduled and actual in and out values, and the total duration, each behind a fixed label.
 */
package com.e.poshadir;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ListviewAdapterRiwayat extends ArrayAdapter<PlayerItemRiwayat> {

    private List<PlayerItemRiwayat> playerItemListRiwayat;

    private Context context;

    public ListviewAdapterRiwayat(List<PlayerItemRiwayat> playerItemListRiwayat, Context context) {
        super(context, R.layout.listriwayat, playerItemListRiwayat);

        this.playerItemListRiwayat = playerItemListRiwayat;
        this.context = context;
    }

    @Override
    public View getView(int Id, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, so no views are shared between
        // rows.
        View listViewItemRiwayat = LayoutInflater.from(context).inflate(R.layout.listriwayat, null, true);

        final TextView tanggal = (TextView)listViewItemRiwayat.findViewById(R.id.txttanggal);
        final TextView jadwalmasuk = (TextView)listViewItemRiwayat.findViewById(R.id.txtjadwalmasuk);
        final TextView masuk = (TextView)listViewItemRiwayat.findViewById(R.id.txttglmasuk);
        final TextView jadwalpulang = (TextView)listViewItemRiwayat.findViewById(R.id.txtjadwalpulang);
        final TextView pulang = (TextView)listViewItemRiwayat.findViewById(R.id.txttglpulang);
        final TextView durasi = (TextView)listViewItemRiwayat.findViewById(R.id.txtdurasi);

        PlayerItemRiwayat playera = playerItemListRiwayat.get(Id);
        tanggal.setText("Presensi Tanggal : "+playera.gettanggal());
        // Every row's date heading gets Color.BLUE as its background, whatever the item holds.
        tanggal.setBackgroundColor(Color.BLUE);

        jadwalmasuk.setText("Jadwal Masuk  : "+playera.getJadwal_masuk());
        masuk.setText("Presensi Masuk  : "+playera.getMasuk());

        jadwalpulang.setText("Jadwal Pulang  : "+playera.getJadwal_pulang());
        pulang.setText("Presensi Pulang  : "+playera.getPulang());
        // The duration is shown exactly as getDurasi returns it; no formatting is done here.
        durasi.setText("Total Jam Kerja : "+playera.getDurasi());



        return listViewItemRiwayat;

    }

}
