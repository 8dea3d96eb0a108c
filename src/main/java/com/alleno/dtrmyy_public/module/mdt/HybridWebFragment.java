/*
 * Hosts one hybrid web page in a DWebView inside the titled fragment base, reading its URL, title
 * and bar options from a serialized HybridActivityParams argument. initViews configures the web
 * view and registers HybridJsBridge, so page scripts can drive the title bar, loading and toast
 * views through the PageViews getters. It also wires the back, close, retry and debug taps. Native
 * events reach the page as named handler calls such as goBack, optionMenuClick,
 * netWorkChangeListener, pause and resume. Native screens opened for the page report back through
 * onActivityResult, which answers the page callback that jsBridge stored under the request code
 * and then removes it.
 */
package com.alleno.dtrmyy_public.module.mdt;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.bus.RxBus;
import com.alleno.dtrmyy_public.common.base.BaseTitleFragment;
import com.alleno.dtrmyy_public.module.js_sdk.model.CommonResultBean;
import com.alleno.dtrmyy_public.module.mdt.model.HybridActivityParams;
import com.alleno.dtrmyy_public.module.personal.ScannerActivity;
import com.alleno.dtrmyy_public.utils.KeyboardUtils;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.txutils.DebugConfig;
import com.alleno.txutils.data.model.PlaceholderModel;
import com.alleno.txutils.data.model.ToggleState;
import com.alleno.txutils.db.cache.DbCache;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.receiver.NetworkStateWatcher;
import com.alleno.txutils.util.FileUtils;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.SpUtils;
import com.pingplusplus.android.Pingpp;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@SuppressWarnings({"AccessStaticViaInstance", "StatementWithEmptyBody"})
public class HybridWebFragment extends BaseTitleFragment implements HybridJsBridge.PageViews, DWebView.MethodErrorListener {

    @Bind(R.id.bridge_view)
    DWebView webView;
    @Bind(R.id.loading_view)
    View loadingView;
    @Bind(R.id.iv_close)
    View ivClose;
    @Bind(R.id.view_toast)
    View toastView;
    @Bind(R.id.ll_console)
    View console;
    @Bind(R.id.tv_console)
    TextView tvConsole;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.tv_close)
    TextView tvClose;
    @Bind(R.id.tv_copy)
    TextView tvCopy;
    @Bind(R.id.rl_error)
    View errorView;
    // Created in initViews; holds the page's goBack value, the pending photo path and the
    // callbacks waiting on onActivityResult, keyed by request code.
    HybridJsBridge jsBridge;
    private String url;
    private String title;
    private boolean showLoading;
    private Activity hostActivity;
    private HybridActivityParams activityParams;
    private boolean enabled = true;
    private boolean hasTitleBar = false;
    private boolean hasBackIcon = true;
    // Set by onReceivedError and read when progress reaches 100 to decide whether errorView shows;
    // the error view's tap clears it before reloading.
    private boolean loadError = false;
    //是否为首页
    private boolean homePage = false;
    // Counts back taps on the home page; backTimer resets it to 0 two seconds after the first tap.
    private int backPressCount = 0;
    private Timer backTimer;
    private ProgressBar progressBar;

    // Stores the params under the key setTitle reads them from, so the fragment can be recreated
    // from its arguments.
    public static HybridWebFragment newInstance(HybridActivityParams activityParams) {
        Bundle args = new Bundle();
        args.putSerializable("activity_params", activityParams);
        HybridWebFragment fragment = new HybridWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Needs two taps within two seconds to finish the activity. A tap at 0 s shows the hint and
    // starts the timer, and a second tap at 1.5 s makes the count 2 and finishes. A tap at 2.5 s
    // instead finds the count reset and starts over.
    private void exitOnBackPress(Activity activity) {
        backPressCount++;
        if (backPressCount == 1) {
            ToastUtils.show(getActivity(), "再按一次退出");
            backTimer = new Timer();
            backTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's thread; cancelling the timer here ends that thread after
                    // this single task.
                    backTimer.cancel();
                    backPressCount = 0;
                }
            }, 2*1000);

        }
        if(backPressCount==2){
            activity.finish();
        }

    }


    // Both the menu text and the menu icon forward a tap to the page's optionMenuClick handler
    // with no arguments, leaving the page to decide what the menu does.
    private void bindClickListeners() {
        if (webView == null) {
            return;
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.callHandler("optionMenuClick", null, null);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.callHandler("optionMenuClick", null, null);
            }
        });

        // Network changes reach the page only when the watcher reports a non-empty connection
        // type, which is passed as the single argument.
        NetworkStateWatcher.getInstance(getActivity()).setNetStateCallback(new NetworkStateWatcher.StateCallback() {

            @Override
            public void onNetworkStateChanged(int netMobile, String type) {
                if (!TextUtils.isEmpty(type)) {
                    webView.callHandler("netWorkChangeListener", new String[]{type}, null);
                }
            }
        });
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        // Reads every page option from the arguments written by newInstance. initViews later loads
        // url and logs activityParams, so it depends on this having run. Without params the
        // defaults stand: no title bar, back icon shown, not a home page and no loading.
        activityParams = (HybridActivityParams) getArguments().getSerializable("activity_params");
        if (activityParams != null) {
            hasTitleBar = activityParams.isHasTitleBar();
            hasBackIcon = activityParams.isHasBackIcon();
            homePage = activityParams.isHomePage();


            title = activityParams.getTitle();
            url = activityParams.getUrl();
            HybridActivityParams.Params params = activityParams.getParams();
            if (params != null) {
                showLoading = params.isShowLoading();
            }
        }
        rlTitle.setVisibility(hasTitleBar ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public TextView getMenuText() {
        return tvRight;
    }

    @Override
    protected void onNetStateChanged(int netMobile) {
        if (netMobile == 3 && webView != null) {
        }
    }

    // Called by the bridge when a page invokes a method it cannot run, which the toast treats as
    // an outdated app.
    @Override
    public void onMethodError(int errorCode) {
        Log.e("hybrid", "MethodInvokeError");
        Toast.makeText(getActivity(), "版本不兼容，请升级到最新版本", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_hybrid;
    }

    @Override
    public void initViews() {
        Log.d("hybrid", "onresume");
        hostActivity = getActivity();
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);//支持缩放
        webView.getSettings().setDisplayZoomControls(false);//隐藏原生缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);//设置内置缩放控件
        webView.setMethodErrorListener(this);//设置方法异常的回调监听
        // 添加JS API对象到JS的window对象中
        jsBridge = new HybridJsBridge(hostActivity);
        webView.addJavascriptObject(jsBridge, null);
        // The bridge gets this fragment as its PageViews, so page calls can reach the title bar,
        // loading and toast views returned by the getters below.
        jsBridge.setPageViews(this);
        webView.setWebViewClient(
                new WebViewClient() {
                    // Because the goBack value is cleared on every new page, each page must
                    // register it again, otherwise the back button falls back to native
                    // navigation.
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        //将goBack的url参数清零
                        if (jsBridge != null) {
                            jsBridge.setGoBackObject(null);
                        }
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        Log.i("net error", "1");
                        // Only records the failure; the error view appears once progress reaches
                        // 100.
                        loadError = true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean flag = false;
                        if (url.startsWith("")) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                            flag = true;
                        } else {
                            flag = super.shouldOverrideUrlLoading(view, url);
                        }
                        return flag;
                    }
                }
        );
        // Console panel buttons clear the text, hide the panel, or copy the log to the clipboard,
        // showing a toast instead when the log is empty.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvConsole.setText("");
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                console.setVisibility(View.GONE);
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String log = tvConsole.getText().toString();
                if (TextUtils.isEmpty(log)) {
                    showToast("控制台日志为空");
                } else if (getActivity() != null) {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", log);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        showToast("");
                    }
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (console != null && console.getVisibility() == View.VISIBLE) {
                    //控制台先屏蔽
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    //隐藏进度条
                    //加载完毕后替换PlaceHolder
                    RxBus.getInstance().post(new PlaceholderModel());
                    // progressBar is assigned at the end of initViews, before the web view reports
                    // any progress.
                    progressBar.setVisibility(View.GONE);
                    // A failed page keeps errorView over it; a successful reload hides it again.
                    errorView.setVisibility(loadError ? View.VISIBLE : View.GONE);
                } else {
                    // Below 100 the bar is shown again if a previous load hid it, then set to the
                    // new value.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String titleWebView) {
                // The page's own title is used only when the params gave none.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(titleWebView);
                }
                // 非首页且可以返回时显示关闭按钮
                if (!homePage && ivClose != null) {
                    // ivClose appears only when the web view can go back and the back icon is
                    // shown, so with hasBackIcon false it stays hidden.
                    if (webView != null && webView.canGoBack() && ivLeft.getVisibility() == View.VISIBLE) {
                        ivClose.setVisibility(View.VISIBLE);
                    } else {
                        ivClose.setVisibility(View.GONE);
                    }
                }
                super.onReceivedTitle(view, titleWebView);
            }
        });

        // Appends a fixed marker to the user agent; the retry on errorView appends it again only
        // when it is missing.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + ";alleno1217");

        // This static switch turns off remote debugging for every WebView in the process.
        DWebView.setWebContentsDebuggingEnabled(false);

        webView.loadUrl(url);
        SpUtils.put(getActivity(), "", url);


        Logger.log(activityParams.toString());

        tvTitle.setOnClickListener(new View.OnClickListener() {
            // Holds the last ten tap times, oldest first; each tap shifts them left and writes the
            // newest at the end.
            long[] clickTimes = new long[10];

            @Override
            public void onClick(View v) {
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = System.currentTimeMillis();
                // Index 0 within 3 s means ten taps in 3 s, which in debug builds opens the
                // console and reloads. Otherwise index 5 within 3 s means the last five taps fell
                // in 3 s, which copies the current URL. For example, taps every 0.4 s give five
                // taps in 1.6 s and copy the URL. Outside debug builds, ten quick taps also copy.
                if (clickTimes[0] >= System.currentTimeMillis() - 3000 && DebugConfig.DEBUG) {
                    //调试信息
                    console.setVisibility(View.VISIBLE);
                    webView.reload();
                } else if (clickTimes[5] >= System.currentTimeMillis() - 3000 && getActivity() != null) {
                    //复制url
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", webView.getUrl());
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        bindClickListeners();
        //关闭导航栏的返回按钮
        if (!hasBackIcon) {
            ivLeft.setVisibility(View.GONE);
        }

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A goBack value that is null or "0" means the page has not taken over back. The
                // button then hides the keyboard and the loading view, and either goes back in
                // history, asks for a second tap on the home page, or finishes the activity. Any
                // other value is handed to the page's goBack handler and cleared, so each takeover
                // covers one tap.
                if (jsBridge.getGoBackObject() == null || "0".equals(jsBridge.getGoBackObject())) {

                    KeyboardUtils.hideKeyboard(hostActivity);
                    if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                        //隐藏loading
                        jsBridge.loadingHide(null, null);//暂时先隐藏loading(无论是否调用)
                    }
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else if (homePage) {
                        //退出时退出程序所以不需要setGoBackObject=null
                        exitOnBackPress(hostActivity);
                    } else {
                        hostActivity.finish();
                    }

                } else {
                    if (webView != null) {
                        webView.callHandler("goBack", new Object[]{jsBridge.getGoBackObject()}, null);
                        if (jsBridge != null) {
                            jsBridge.setGoBackObject(null);
                        }
                    }
                }
            }
        });

        // Closes the whole activity regardless of web history.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(getActivity());
                getActivity().finish();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加载出错时点击刷新
                if (loadError) {
                    loadError = false;
                    String ua = webView.getSettings().getUserAgentString();
                    if (ua == null || !ua.contains("alleno1217")) {
                        webView.getSettings().setUserAgentString(ua + ";alleno1217");
                    }
                    webView.reload();
                }
            }
        });
        // Horizontal bar 7 pixels tall, added as a child of the web view and driven by
        // onProgressChanged.
        progressBar = new ProgressBar(hostActivity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar));
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 7));
        webView.addView(progressBar);
    }

    @Override
    public void loadData() {
        // A ToggleState with its flag set makes the page's setWithoutMsgIcon handler run,
        // otherwise setWithMsgIcon runs. Events arriving after the view is torn down are dropped
        // by the null check on webView.
        subscription = RxBus.getInstance().toObservable(ToggleState.class)
                .subscribe(new Action1<ToggleState>() {
                    @Override
                    public void call(ToggleState toggleState) {
                        if (webView != null) {
                            if (toggleState.isFlag()) {
                                Log.d("hybrid", "setWithoutMsgIcon");
                                webView.callHandler("setWithoutMsgIcon", null, null);
                            } else {
                                Log.d("hybrid", "setWithMsgIcon");
                                webView.callHandler("setWithMsgIcon", null, null);
                            }
                        }
                    }
                });
    }


    @Override
    public TextView getTitleText() {
        return tvTitle;
    }

    @Override
    public View getTitleBar() {
        return rlTitle;
    }

    @Override
    public ImageView getMenuIcon() {
        return ivRight;
    }

    @Override
    public View getBackButton() {
        return ivLeft;
    }

    @Override
    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public View getToastView() {
        return toastView;
    }

    // Lets callers run the same back logic as a tap on the back icon, including the page's goBack
    // takeover.
    public void clickBackButton() {
        if (ivLeft != null) {
            ivLeft.performClick();
        }
    }

    /**
     * When the picked or taken pictures cannot be read, the page is answered with no pictures.
     */
    private static Action1<Throwable> answerNoPictures(final CompletionHandler handler) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                if (handler != null) {
                    handler.complete(JsonUtils.toJson(new ArrayList<String>()));
                }
            }
        };
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback is looked up before the branches and removed after them whenever it exists,
        // even when the result was not OK and nothing answered the page.
        final CompletionHandler handler = jsBridge.getPendingCallback(requestCode);
        // Result carrying picked media: each file is read and Base64 encoded on an io thread, and
        // the JSON array of strings is delivered on the main thread, so two pictures give the page
        // a two-element array. A read failure answers an empty array instead. Since the callback
        // is removed right after this chain starts, the captured handler is what completes it.
        if (requestCode == 19191 && resultCode == Activity.RESULT_OK) {
            Observable.just(Boxing.getResult(data))
                    .map(new Func1<ArrayList<BaseMedia>, ArrayList<String>>() {
                        @Override
                        public ArrayList<String> call(ArrayList<BaseMedia> medias) {
                            DbCache.insert(Thread.currentThread() + "" + System.currentTimeMillis());
                            ArrayList<String> list = new ArrayList<>();
                            for (BaseMedia media : medias) {
                                String encoded = Base64.encodeToString(FileUtils.readFileBytes(new File(media.getPath())), Base64.DEFAULT);
                                list.add(encoded);
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArrayList<String>>() {
                        @Override
                        public void call(ArrayList<String> strings) {
                            if (handler != null) {
                                handler.complete(JsonUtils.toJson(strings));
                                DbCache.update(JsonUtils.toJson(strings));
                                DbCache.insert(Thread.currentThread() + "" + System.currentTimeMillis());
                            }
                        }
                    }, answerNoPictures(handler));
        } else if (requestCode == 19192 && resultCode == Activity.RESULT_OK) {
            Observable.just(jsBridge.getPhotoPath())
                    .map(new Func1<String, ArrayList<String>>() {
                        @Override
                        public ArrayList<String> call(String path) {
                            ArrayList<String> list = new ArrayList<>();
                            String encoded = Base64.encodeToString(FileUtils.readFileBytes(new File(path)), Base64.DEFAULT);
                            list.add(encoded);
                            return list;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArrayList<String>>() {
                        @Override
                        public void call(ArrayList<String> list) {
                            if (handler != null) {
                                handler.complete(JsonUtils.toJson(list));
                                DbCache.update(JsonUtils.toJson(list));
                                jsBridge.setPhotoPath(null);
                            }
                        }
                    }, answerNoPictures(handler));
        } else if (requestCode == 19196 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra(ScannerActivity.RESULT_KEY);
            Logger.log(result + "");


            //以http开头的扫描结果直接打开网页，结果同时回传
            if (!TextUtils.isEmpty(result) && result.startsWith("http")) {
                HybridActivityParams activityParams = new HybridActivityParams().setUrl(result);
                MDTWebActivity.start(getActivity(), activityParams);

            }
            if (handler != null) {
                if (result != null) {
                    handler.complete(result);
                }else {
                    handler.complete("");
                }

            }


        } else if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            Logger.log("ping++ " + errorMsg);
            CommonResultBean resultBean = new CommonResultBean();
            resultBean.setMessage(result + " : " + errorMsg);
            if (TextUtils.equals(result, "success")) {
                resultBean.setCode(0);
            } else if (TextUtils.equals(result, "cancel")) {
                resultBean.setCode(1);
            } else {
                resultBean.setCode(2);
            }
            if (handler != null) {
                handler.complete(JsonUtils.toJson(resultBean));
            }
        }
        if (handler != null) {
            jsBridge.removePendingCallback(requestCode);
        }
    }


    @Override
    public void onDestroyView() {
        // Tears the web view down and nulls it, which the null checks on webView elsewhere rely
        // on.
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // pauseTimers pauses JavaScript timers for all WebViews in the process, not just this
            // one; the page is then told through its pause handler.
            webView.pauseTimers();
            webView.onPause();
            Log.d("hybrid", "onresume");
            webView.callHandler("pause", null, null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Mirrors onPause: resumes the process-wide timers and the view, then calls the page's
            // resume handler.
            webView.resumeTimers();
            webView.onResume();
            Log.d("hybrid", "onresume");
            webView.callHandler("resume", null, null);
        }
    }
}
