/*
 * Renders a list of assignment codes. For each position, getView inflates the listpenugasan row,
 * takes the PlayerCariPenugasan at that index from the constructor's list, and writes its code and
 * description into the row's two text views.
 */
package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ListviewCariPenugasan extends ArrayAdapter<PlayerCariPenugasan> {
    private List<PlayerCariPenugasan> playeritemCaripenugasan;
    private Context context;
    int norut;

    public ListviewCariPenugasan(List<PlayerCariPenugasan> playeritemCaripenugasan, Context context) {
        // The list kept in the field is the same one given to the superclass. Because of that,
        // getCount and the get(position) call in getView refer to the same items.
        super(context, R.layout.listpenugasan, playeritemCaripenugasan);
        this.playeritemCaripenugasan = playeritemCaripenugasan;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View listpenugasan = inflater.inflate(R.layout.listpenugasan, null, true);
        TextView kode = (TextView) listpenugasan.findViewById(R.id.txtstatus);
        TextView deskripsi = (TextView) listpenugasan.findViewById(R.id.txtketerangan);

        PlayerCariPenugasan playera = playeritemCaripenugasan.get(position);
        kode.setText(playera.getKode());
        deskripsi.setText(playera.getDeskripsi());
        return listpenugasan;
    }


}
