package com.e.poshadir;

/**
 * One possible supervisor: nippos, name, position and office. Same shape as PlayerCariStaf; the
 * fourth value is the office (kantor) instead of the unit.
 */
public class PlayerAtasan extends PlayerCariStaf {

    public PlayerAtasan(String nippos, String nama, String jabatan, String kantor) {
        // The office goes into the bagian slot, so getBagian() returns the office for this class.
        super(nippos, nama, jabatan, kantor);
    }
}
