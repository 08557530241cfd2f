/*
 * Renders a list of scope search results. For each position, getView inflates the listlingkup row,
 * takes the PlayerCariLingkup at that index from the constructor's list, and shows its scope code
 * and name joined by "|" above its description.
 */
package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class LisviewCariLingkup extends ArrayAdapter<PlayerCariLingkup> {
    private List<PlayerCariLingkup> playeritemCariLingkup;
    private Context context;
    int norut;

    public LisviewCariLingkup(List<PlayerCariLingkup> playeritemCariLingkup, Context context) {
        super(context, R.layout.listlingkup, playeritemCariLingkup);
        this.playeritemCariLingkup = playeritemCariLingkup;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View listlingkup = inflater.inflate(R.layout.listlingkup, null, true);
        TextView kodelingkup = (TextView) listlingkup.findViewById(R.id.txtstatus);
        TextView keterangan = (TextView) listlingkup.findViewById(R.id.txtketerangan);

        PlayerCariLingkup playera = playeritemCariLingkup.get(position);
        // For example, code "01" and name "X" display as "01|X". A null part appears as "null".
        kodelingkup.setText(playera.getKode_lingkup()+"|"+ playera.getNama_lingkup());
        keterangan.setText(playera.getKeterangan());
        return listlingkup;
    }


}
