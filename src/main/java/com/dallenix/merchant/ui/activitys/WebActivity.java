/*
 * Opens the URL from the "url" intent extra in an in-app WebView whose title bar follows the page
 * title. initView sets a placeholder title and calls initWebView, which turns on JavaScript, wide
 * viewport, zoom and file access, loads the URL and installs the two clients. Links stay inside
 * the same WebView, loads that hit a certificate error are cancelled, and the WebView is destroyed
 * along with the activity.
 */
package com.dallenix.merchant.ui.activitys;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.base.BaseActivity;
import com.dallenix.merchant.utils.ActivityManager;
import com.dallenix.merchant.utils.LogUtil;

public class WebActivity extends BaseActivity {
    @BindView(R.id.text_test_title)
    TextView textTestTitle;
    @BindView(R.id.image_test_back)
    ImageView imageTestBack;
    @BindView(R.id.webView)
    WebView webView;

    private String url = "";

    @Override
    protected int getLayoutId() {
        ActivityManager.getInstance().addActivity(this);
        return R.layout.activity_web_view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_test_back:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        imageTestBack.setVisibility(View.VISIBLE);

        // With no intent the method stops here, so nothing is loaded and the back image gets no
        // click listener.
        if (getIntent() == null) {
            return;
        }
        url = getIntent().getStringExtra("url");
        // This placeholder lasts until onReceivedTitle below replaces it with the page's own
        // title.
        textTestTitle.setText("正在加载...");
        initWebView();
        imageTestBack.setOnClickListener(this);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // All WebView setup is skipped when the field is null.
        if (webView == null) {
            return;
        }
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        // 开启自动加载图片（所有网络请求）
        setting.setLoadsImagesAutomatically(true);
        // Wide viewport together with overview mode lays the page out at its own width and zooms
        // out to fit the screen.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true);
        setting.setAllowFileAccess(true);
        webView.clearHistory();
        // 加载url
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                textTestTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                LogUtil.e("web", "页面加载开始 url =" + url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            // 证书错误时中止加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load on any SSL error, so there is no path past an invalid
                // certificate here.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 在当前页面内打开链接
                webView.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().killActivity(this);
        if (webView != null) {
            // destroy() releases the WebView's resources, and the view must not be used after this
            // call.
            webView.destroy();
        }
    }
}
