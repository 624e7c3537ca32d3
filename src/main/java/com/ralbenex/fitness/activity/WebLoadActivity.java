/*
 * Loads a page in a WebView beneath a title bar. launch packs the title and URL into Intent extras
 * under the keys that onCreate reads back, so callers should go through it. The back button is the
 * only click target and leads to onBackPressed.
 */
package com.ralbenex.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;

/**
 * 用 WebView 加载传入的网址并显示标题
 */
public class WebLoadActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private AppCompatTextView titleView;

    /**
     * SetUpActivity calls this with itself as the context, passing a localized title and a fully
     * built URL.
     */
    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebLoadActivity.class).putExtra("title", title).putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_load);
        titleView = findViewById(R.id.text_title);
        webView = findViewById(R.id.web);
        findViewById(R.id.button_back).setOnClickListener(this);
        // JavaScript is enabled before the page loads, so scripts on the loaded page can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        titleView.setText(title);
        Log.e("TAG", "onCreate:网址===== :" + url);
        webView.loadUrl(url);
    }
}
