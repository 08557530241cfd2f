/*
 * Adapter for a ListView that fills one list_penugasan row for each PenugasanItem with its
 * description, its time range and its scope text.
 */
package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ListViewAdapterPenugasan extends ArrayAdapter<PenugasanItem> {

    private List<PenugasanItem> Penugasanitem;

    int norut;

    private Context context;

    public ListViewAdapterPenugasan(List<PenugasanItem> Penugasanitem, Context context) {
        super(context, R.layout.list_penugasan, Penugasanitem);

        this.Penugasanitem = Penugasanitem;
        this.context = context;
        norut = 1;
    }

    @Override
    public View getView(int Id, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. With a null parent the
        // attach flag has no effect, and the layout's own root view is returned.
        View listViewitempenugasan = LayoutInflater.from(context).inflate(R.layout.list_penugasan, null, true);


        TextView deskripsi = (TextView) listViewitempenugasan.findViewById(R.id.txtdeskripsi);
        TextView txtjam = (TextView) listViewitempenugasan.findViewById(R.id.txtjam);
        TextView lingkup = (TextView) listViewitempenugasan.findViewById(R.id.txtlingkup);


        PenugasanItem playera = Penugasanitem.get(Id);
        deskripsi.setText(playera.getDeskripsi());
        // Start and end are joined into one field; for example, start A and end B show as "A s/d
        // B".
        txtjam.setText(playera.getMulai() +" s/d "+playera.getAkhir());

        lingkup.setText(playera.getLingkup());
        return listViewitempenugasan;

    }

}
