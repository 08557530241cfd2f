package com.e.poshadir;

import android.content.Intent;

//kelas halaman kebijakan privasi dan tentang aplikasi, dibuka dari KonfigurasiMainActivity
public class SyaratMainActivity extends WebviewActivity {

    @Override
    protected String alamat() {
        // The page is whatever Syaratlink holds at creation; this same screen serves more than one
        // page.
        return ((AppController) getApplication()).Syaratlink;
    }

    // KonfigurasiMainActivity sudah ditutup saat halaman ini dibuka, jadi kembali membukanya lagi
    @Override
    public void lanjut() {
        Intent intent = new Intent(this, KonfigurasiMainActivity.class);
        startActivity(intent);
        finish();
    }
}
