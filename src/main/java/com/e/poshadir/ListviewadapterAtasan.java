package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for the supervisor list; each row shows nippos with name, then position and office.
 * Uses the same row layout as ListviewCariStaf.
 */
public class ListviewadapterAtasan extends ArrayAdapter<PlayerAtasan> {
    private List<PlayerAtasan> playeritemAtasan;
    private Context context;

    public ListviewadapterAtasan(List<PlayerAtasan> playeritemAtasan, Context context) {
        super(context, R.layout.list_staf, playeritemAtasan);
        this.playeritemAtasan = playeritemAtasan;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and bound from the item at the given position.
        View listatasan = inflater.inflate(R.layout.list_staf, null, true);
        TextView nama = (TextView) listatasan.findViewById(R.id.txtnamastaf);
        TextView jabatan = (TextView) listatasan.findViewById(R.id.txtjabatanstaf);
        TextView kantor = (TextView) listatasan.findViewById(R.id.txtbagianstaf);

        PlayerAtasan playera = playeritemAtasan.get(position);
        // Nippos and name are joined by "|" in one text field.
        nama.setText(playera.getNippos() + "|" + playera.getNama());
        jabatan.setText(playera.getJabatan());
        kantor.setText(playera.getKantor());
        return listatasan;
    }
}
