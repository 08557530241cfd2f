package com.e.poshadir;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

//kelas untuk membuka halaman web layanan tambahan di dalam aplikasi
public class WebviewActivity extends AppCompatActivity {

    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // tautan tetap dibuka di dalam aplikasi
        webview.setWebViewClient(new WebViewClient());
        // alamat() runs during onCreate. An override must read only state set before this screen
        // opens, not fields of its own class.
        webview.loadUrl(alamat());
    }

    // alamat yang dibuka, diisi MenutambahanActivity sebelum halaman ini dibuka
    protected String alamat() {
        return ((AppController) getApplication()).Linkwebview;
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; lanjut runs only when there is none.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            lanjut();
        }
    }

    /**
     * Subclasses override this to choose the screen to return to.
     */
    public void lanjut() {
        finish();
    }
}
