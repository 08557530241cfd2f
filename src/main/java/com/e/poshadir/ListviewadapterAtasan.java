package com.e.poshadir;

import android.content.Context;

import java.util.List;

/**
 * Adapter for the supervisor list: the same row as ListviewCariStaf, whose fourth value is here the
 * office.
 */
public class ListviewadapterAtasan extends ListviewCariStaf {

    public ListviewadapterAtasan(List<PlayerAtasan> playeritemAtasan, Context context) {
        // PlayerAtasan extends PlayerCariStaf, so the rows bind through getBagian(), which holds
        // the office here.
        super(playeritemAtasan, context);
    }
}
