/*
 * Turns each penugasanstaff in the caller's list into one list_penugasan row with three text
 * fields. It inflates a new row on every getView call and never reuses convertView.
 */
package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each staff assignment: the employee above its description, the start and end time as
 * "mulai s/d akhir", and its scope. A copy of ListViewAdapterPenugasan for penugasanstaff.
 */
public class ListviewPenugasanstaf extends ArrayAdapter<penugasanstaff> {

    /**
     * The list handed to ArrayAdapter, so getCount() matches the positions read here.
     */
    private List<penugasanstaff> Penugasanstaff;

    private Context context;

    public ListviewPenugasanstaf(List<penugasanstaff> Penugasanstaff, Context context) {
        super(context, R.layout.list_penugasan, Penugasanstaff);

        this.Penugasanstaff = Penugasanstaff;
        this.context = context;
    }

    /**
     * Id is the row position given by the ListView, not an assignment id, and it indexes
     * Penugasanstaff.
     */
    @Override
    public View getView(int Id, View convertView, ViewGroup parent) {
        View listViewitempenugasan = LayoutInflater.from(context).inflate(R.layout.list_penugasan, null, true);


        TextView deskripsi = (TextView) listViewitempenugasan.findViewById(R.id.txtdeskripsi);
        TextView txtjam = (TextView) listViewitempenugasan.findViewById(R.id.txtjam);
        TextView lingkup = (TextView) listViewitempenugasan.findViewById(R.id.txtlingkup);


        penugasanstaff playera = Penugasanstaff.get(Id);
        // Karyawan "X" and description "Y" show as "X", then "Y" on the next line.
        deskripsi.setText(playera.getKaryawan() + "\n" + playera.getDeskripsi());
        // Start 08:00 and end 16:00 show as "08:00 s/d 16:00", with the values used as stored.
        txtjam.setText(playera.getMulai() +" s/d "+playera.getAkhir());

        lingkup.setText(playera.getLingkup());
        return listViewitempenugasan;

    }

}
