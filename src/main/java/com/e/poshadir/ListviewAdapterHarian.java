/*
 * Adapter that fills one listriwayatharian row for each PlayerItemHarian. Each row has a date
 * heading, the scheduled in and out pair, and only the part after the space in the actual in and
 * out values.
 */
package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ListviewAdapterHarian extends ArrayAdapter<PlayerItemHarian> {

    private List<PlayerItemHarian> playerItemListharian;

    private Context context;

    public ListviewAdapterHarian(List<PlayerItemHarian> playerItemListHarian, Context context) {
        super(context, R.layout.listriwayatharian, playerItemListHarian);

        this.playerItemListharian = playerItemListHarian;
        this.context = context;
    }

    @Override
    public View getView(int Id, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call; convertView is not reused.
        View listViewItemHarian = LayoutInflater.from(context).inflate(R.layout.listriwayatharian, null, true);

        final TextView tanggal = (TextView)listViewItemHarian.findViewById(R.id.txttanggal);
        final TextView jmasuk = (TextView)listViewItemHarian.findViewById(R.id.txtjmasuk);
        final TextView jammasuk = (TextView)listViewItemHarian.findViewById(R.id.txtjammasuk);
        final TextView jampulang = (TextView)listViewItemHarian.findViewById(R.id.txtjampulang);

        PlayerItemHarian Harian = playerItemListharian.get(Id);
        tanggal.setText("Presensi Tanggal : "+Harian.gettanggal());
        // Scheduled start and end share one field; for example, A and B show as "A - B".
        jmasuk.setText(Harian.getJmasuk()+" - "+Harian.getJpulang());
        //Check string datetime
        //check jam masuk
        String[] jammasuks = Harian.getJammasuk().toString().split("\\ ");
        jammasuk.setText(jammasuks[1]);
        //check jam pulang
        String[] jammpulang = Harian.getJampulang().toString().split("\\ ");
        jampulang.setText(jammpulang[1]);

        if (Harian.getStatusjampulang().equals("Tidak Ditoleransi")){
        }
        if (Harian.getStatusjammasuk().equals("Tidak Ditoleransi")){
        }
        if (Harian.getStatusjampulang().equals("Ditoleransi")){

        }
        if (Harian.getStatusjammasuk().equals("Ditoleransi")){

        }
        return listViewItemHarian;

    }
}
