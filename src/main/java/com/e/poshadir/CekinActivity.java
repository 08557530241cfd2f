package com.e.poshadir;

//kelas presensi masuk: alur yang sama dengan CekoutActivity, dengan kode foto, endpoint dan status bebas kordinat untuk masuk
public class CekinActivity extends CekoutActivity {

    /**
     * Only these four values differ from check-out; every other step of the flow comes from
     * CekoutActivity.
     */
    @Override
    protected String tapKode() {
        return "1";
    }

    @Override
    protected String tapEndpoint() {
        return "android/simpantapin";
    }

    @Override
    protected String statusBebas() {
        return "masukbebas";
    }

    @Override
    protected String statusTerbatas() {
        return "pulangbebas";
    }
}
