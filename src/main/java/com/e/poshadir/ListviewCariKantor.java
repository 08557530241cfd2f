/*
 * Renders a list of office search results. For each position, getView inflates the listkantor row
 * and reads the PlayerCariKantor at that index from the constructor's list. It shows the office's
 * nopen and name joined by "|" in one view and its address in the other.
 */
package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ListviewCariKantor extends ArrayAdapter<PlayerCariKantor> {
    private List<PlayerCariKantor> playeritemCariKantor;
    private Context context;
    int norut;

    public ListviewCariKantor(List<PlayerCariKantor> playeritemCariKantor, Context context) {
        super(context, R.layout.listkantor, playeritemCariKantor);
        this.playeritemCariKantor = playeritemCariKantor;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View listkantor = inflater.inflate(R.layout.listkantor, null, true);
        TextView nopen = (TextView) listkantor.findViewById(R.id.txtnopen);
        TextView alamat = (TextView) listkantor.findViewById(R.id.txtalamat);

        PlayerCariKantor playera = playeritemCariKantor.get(position);
        // For example, nopen "40000" and name "X" display as "40000|X". A null part shows as
        // "null" because of string concatenation.
        nopen.setText(playera.getNopen() + "|" + playera.getNamakantor());
        alamat.setText(playera.getAlamat());
        return listkantor;
    }



}
