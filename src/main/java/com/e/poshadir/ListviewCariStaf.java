package com.e.poshadir;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for staff search results; each row shows nippos with name, then position and unit
 * (for a supervisor row, ListviewadapterAtasan, the office).
 */
public class ListviewCariStaf extends ArrayAdapter<PlayerCariStaf> {
    private List<? extends PlayerCariStaf> playeritemCariStaf;
    private Context context;

    @SuppressWarnings("unchecked")
    public ListviewCariStaf(List<? extends PlayerCariStaf> playeritemCariStaf, Context context) {
        // The unchecked cast lets ListviewadapterAtasan pass a List<PlayerAtasan>. This class only
        // reads items, through the wildcard-typed field.
        super(context, R.layout.list_staf, (List<PlayerCariStaf>) playeritemCariStaf);
        this.playeritemCariStaf = playeritemCariStaf;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and bound from the item at the given position.
        View liststaf = inflater.inflate(R.layout.list_staf, null, true);
        TextView nama = (TextView) liststaf.findViewById(R.id.txtnamastaf);
        TextView jabatan = (TextView) liststaf.findViewById(R.id.txtjabatanstaf);
        TextView bagian = (TextView) liststaf.findViewById(R.id.txtbagianstaf);

        PlayerCariStaf playera = playeritemCariStaf.get(position);
        // Nippos and name are joined by "|" in one text field.
        nama.setText(playera.getNippos() + "|" + playera.getNama());
        jabatan.setText(playera.getJabatan());
        // For a PlayerAtasan row this field shows the office.
        bagian.setText(playera.getBagian());
        return liststaf;
    }
}
