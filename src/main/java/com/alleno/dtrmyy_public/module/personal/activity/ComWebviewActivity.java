/*
 * Shows a web page in a WebView, with a title bar, a thin horizontal progress bar and a back
 * button. The title comes from the launching intent's key1 extra and the URL from key2. Page
 * script can call question.onClick(text). JsBridge passes that call through the Handler to the
 * main thread, which shows the text as a toast and finishes the activity. ButterKnife fills the
 * view fields in onCreate before initView uses them, and onDestroy detaches the WebView and
 * destroys it.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.utils.StatusBarUtils;

public class ComWebviewActivity extends Activity {
    @Bind(R.id.webview_common)
    WebView webviewCommon;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_left)
    ImageView ivLeft;

    /**
     * Becomes true when a message from page script arrives and the activity finishes.
     */
    boolean closed = false;
    /**
     * Created while the activity is being constructed, so handleMessage runs on that thread and
     * may show a toast and call finish.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            closed = true;
            Toast.makeText(ComWebviewActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            finish();
            super.handleMessage(msg);
        }
    };


    private void initWebSettings() {
        WebSettings settings = webviewCommon.getSettings();
        // Lets pages lay out at the width given by their viewport meta tag instead of the screen
        // width.
        settings.setUseWideViewPort(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        //开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        // Turns on DOM storage, so page scripts can use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");

    }

    private ProgressBar progressBar;

    public void initView() {
        tvTitle.setText(getIntent().getStringExtra("key1"));
        // A horizontal bar 9 px tall that spans the full width. It is added as a child of the
        // WebView, so it sits over the top of the page.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 9));
        webviewCommon.addView(progressBar);//需要把这个pb给webview
        initWebSettings();

        webviewCommon.setWebViewClient(new PageClient());
        webviewCommon.setWebChromeClient(new ProgressClient());
        // Exposes JsBridge to page scripts under the global name question. Only its
        // @JavascriptInterface method can be called from script.
        webviewCommon.addJavascriptInterface(new JsBridge(), "question");
        webviewCommon.loadUrl(getIntent().getStringExtra("key2"));

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        StatusBarUtils.applyStatusBarPadding(this, R.id.rl_title);
        // Must come after setContentView so the ids resolve, and before initView, which uses the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    protected void onDestroy() {
        // Stops loading and removes the WebView from its parent before destroy, so it is out of
        // the view tree when destroyed.
        webviewCommon.stopLoading();
        webviewCommon.clearAnimation();
        ((ViewGroup) webviewCommon.getParent()).removeView(webviewCommon);
        webviewCommon.destroy();
        super.onDestroy();
    }

    /**
     * WebView runs interface methods on its own background thread, so onClick only posts a Message
     * carrying the argument to the handler.
     */
    private final class JsBridge {//js 调用java
        @JavascriptInterface
        public void onClick(final String arg) {
            Message message = Message.obtain();
            message.obj = arg;
            handler.sendMessage(message);
        }
    }

    private class PageClient extends WebViewClient {


        /**
         * Loads every navigation inside the page into this same WebView and reports it as handled,
         * so links stay inside this screen.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100. Any lower value shows it again, so a new navigation brings
            // the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }


}
