/*
 * Exposes native Android features to web pages through dsbridge. Each @JavascriptInterface method
 * takes the page's argument, usually a JSON string parsed into a model with JsonUtils, performs a
 * native action and answers through the CompletionHandler. WebView calls these methods on a
 * background thread, so any work that touches views is posted to a main-looper Handler. Features
 * that finish in another activity (album, camera, scanner, contact picker, payment) store their
 * callback in pendingCallbacks under the request code they launch with, and the host reads it back
 * with getPendingCallback and removePendingCallback when the result arrives. Title, menu, loading
 * and toast calls do nothing until the host supplies PageViews through setPageViews.
 */
package com.alleno.dtrmyy_public.module.mdt;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alleno.dialog.CustomDialog;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.CurrentUser;
import com.alleno.dtrmyy_public.greendao.localDataDao;
import com.alleno.dtrmyy_public.module.js_sdk.model.CommonResultBean;
import com.alleno.dtrmyy_public.module.js_sdk.model.ParamsPayInfo;
import com.alleno.dtrmyy_public.module.js_sdk.model.ParamsPerfectUserInfo;
import com.alleno.dtrmyy_public.module.js_sdk.model.ParamsRouter;
import com.alleno.dtrmyy_public.module.js_sdk.model.localData;
import com.alleno.dtrmyy_public.module.login.LoginActivity;
import com.alleno.dtrmyy_public.module.mdt.model.ActionSheet;
import com.alleno.dtrmyy_public.module.mdt.model.BarTitle;
import com.alleno.dtrmyy_public.module.mdt.model.ContactParams;
import com.alleno.dtrmyy_public.module.mdt.model.DialogParams;
import com.alleno.dtrmyy_public.module.mdt.model.HybridActivityParams;
import com.alleno.dtrmyy_public.module.mdt.model.LoadingParams;
import com.alleno.dtrmyy_public.module.mdt.model.MakePhoneCallParams;
import com.alleno.dtrmyy_public.module.mdt.model.OptionMenu;
import com.alleno.dtrmyy_public.module.mdt.model.PhotoParams;
import com.alleno.dtrmyy_public.module.mdt.model.PicViewParams;
import com.alleno.dtrmyy_public.module.mdt.model.TimePickerBean;
import com.alleno.dtrmyy_public.module.personal.ScannerActivity;
import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.dtrmyy_public.utils.DatabaseManager;
import com.alleno.dtrmyy_public.utils.DateTimePicker;
import com.alleno.dtrmyy_public.utils.KeyboardUtils;
import com.alleno.dtrmyy_public.utils.ScreenUtils;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.dtrmyy_public.utils.ImageView.ImageLoader;
import com.alleno.dtrmyy_public.widget.PicturePreviewDialog;
import com.alleno.dtrmyy_public.widget.bottomlist.BottomListPopup;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.activity.TxImagePickerActivity;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.permission.PermissionCallback;
import com.alleno.txutils.permission.PermissionManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.api.AccountService;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.NewTokenResult;
import com.alleno.txutils.network.model.TxUser;
import com.alleno.txutils.receiver.NetworkStateWatcher;
import com.alleno.txutils.router.RouterUtils;
import com.alleno.txutils.util.FileUtils;
import com.alleno.txutils.util.IdCardUtils;
import com.alleno.txutils.util.JsonUtils;
import com.alleno.txutils.util.SpUtils;
import com.pingplusplus.android.Pingpp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * One instance serves one host activity. Its mutable state (pending callbacks, loading view, photo
 * path, go-back object) is written both from JS-bridge threads and from the UI thread, with no
 * synchronization beyond posting to the handler.
 */
@SuppressWarnings("all")
public class HybridJsBridge {
    /**
     * Host activity. It is used as the dialog and permission context, and it receives every
     * startActivityForResult call, so results come back to it.
     */
    private Activity activity;
    /**
     * Loading view currently on screen. It stays null while hidden; loadingShow fills it from
     * PageViews and loadingHide clears it, so each show fetches it again.
     */
    private View loadingView;

    /**
     * Callbacks waiting for an activity result, keyed by request code: 19191 album, 19192 camera,
     * 19193 contacts, 19196 scanner, plus Pingpp.REQUEST_CODE_PAYMENT. A new put under the same
     * code replaces the older callback, so only the latest request for each feature is answered.
     */
    private HashMap<Integer, CompletionHandler> pendingCallbacks = new HashMap<>();
    /**
     * Bound to the activity's main looper. Runnables posted here run on the UI thread, which is
     * required for creating dialogs and changing views.
     */
    private Handler handler;
    /**
     * Raw value from the page's last setGoBack call. It is kept as given, without parsing, for the
     * host to read through getGoBackObject.
     */
    private Object goBackObject;
    private PageViews pageViews;
    /**
     * Absolute path of the file the camera was last told to write. openCamera sets it before
     * launching the camera, so it is already in place when the result arrives.
     */
    private String photoPath;

    public HybridJsBridge(Activity activity) {
        this.activity = activity;
        // Posting a Message with what == 1 to this handler hides the loading view through
        // loadingHide with no callback; any other what value is ignored.
        this.handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    loadingHide(null, null);
                }
            }
        };
    }

    /**
     * Lets the user pick camera or album from a bottom list. The callback is stored under the
     * matching request code only after an item is tapped, so dismissing the list stores nothing.
     * The switch compares against the same two strings given to setItems, so those strings must
     * stay identical.
     */
    private void showPhotoSourceDialog(final int count, final CompletionHandler callback) {
        final BottomListPopup popup = new BottomListPopup(activity);
        popup.setTitle("");
        popup.setItems(new CharSequence[]{"拍照", "从相册选择"});
        popup.show();
        popup.setItemClick(new BottomListPopup.ItemClickListener() {
            @Override
            public void onClick(View view, CharSequence item) {
                switch ((String) item) {
                    case "从相册选择":
                        openAlbum(count);
                        // Stored after the picker launches; the result can only arrive later on
                        // the UI thread, so the callback is in place before it is read.
                        pendingCallbacks.put(19191, callback);
                        break;
                    case "拍照":
                        openCamera(activity);
                        pendingCallbacks.put(19192, callback);
                        break;
                }
            }
        });
    }


    /**
     * Camera output goes to FileUtils.getPhotoCacheDir, and the camera is opened only when
     * external storage reports MEDIA_MOUNTED.
     */
    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Setters return this so the host can chain them when it builds the bridge.
     */
    public HybridJsBridge setPageViews(PageViews pageViews) {
        this.pageViews = pageViews;
        return this;
    }

    public HybridJsBridge setGoBackObject(Object goBackObject) {
        this.goBackObject = goBackObject;
        return this;
    }

    /**
     * Lets the host put a path back into the bridge, for example one it kept itself, so that
     * getPhotoPath returns it.
     */
    public HybridJsBridge setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        return this;
    }

    public Object getGoBackObject() {
        return goBackObject;
    }

    /**
     * 从相册中选取
     */
    public void openAlbum(int count) {
        // Zero or a negative count means no limit was given, so it falls back to 9. For example,
        // count 0 gives a maximum of 9 and count 3 gives 3.
        if (count <= 0) {
            count = 9;
        }
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMediaPlaceHolderRes(R.drawable.ic_boxing_default_image).withMaxCount(count);
        // Result comes back to the host activity with request code 19191, the same key openAlbum's
        // callers use in pendingCallbacks.
        Boxing.of(config).withIntent(activity, TxImagePickerActivity.class).start(activity, 19191);
    }

    /**
     * 打开系统相机
     */

    public void openCamera(final Activity activity) {
        // The CAMERA permission is requested first. The file name, the photoPath update and the
        // launch all happen only in onGranted, so a denial leaves photoPath unchanged.
        PermissionManager.getInstance().request(activity, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void onGranted() {
                if (isSdCardMounted()) {
                    // 调用系统相机进行拍照
                    //1创建一个file对象，用于存放摄像头拍下来的图片，命名图片和创建图片的路径
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                    String timeStamp = simpleDateFormat.format(new Date());
                    // File name comes from the current time to the second (pattern
                    // yyyyMMdd_HHmmss), so two captures in the same second share one file name.
                    File outputImage = new File(FileUtils.getPhotoCacheDir(activity) + "/" + timeStamp + ".jpg");
                    photoPath = outputImage.getAbsolutePath();
                    // The camera receives a content Uri from FileUtils.getUriForFile rather than a
                    // raw file path, and writes the full image to that location.
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(activity, outputImage));
                    activity.startActivityForResult(openCameraIntent, 19192);
                } else {
                    Toast.makeText(activity, "SD卡不可用！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(HybridJsBridge.this.activity, "调用系统相机被禁止", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * Returns null when nothing is waiting under the code. The entry is not removed here, so the
     * caller must also call removePendingCallback or the callback stays referenced.
     */
    public CompletionHandler getPendingCallback(int requestCode) {
        return pendingCallbacks.get(requestCode);
    }

    public void removePendingCallback(int requestCode) {
        pendingCallbacks.remove(requestCode);
    }

    //底部列表选择
    @JavascriptInterface()
    public void actionSheet(Object data, final CompletionHandler callback) {
        if (data != null) {

            // Expects a JSON object with a title and an options list; without options no popup is
            // shown and the callback is never completed.
            final ActionSheet sheet = JsonUtils.fromJson(data.toString(), ActionSheet.class);
            if (sheet == null || sheet.getOptions() == null) {
                return;
            }
            final BottomListPopup popup = new BottomListPopup(activity);
            popup.setTitle(sheet.getTitle());
            final List<String> labels = new ArrayList<String>();
            for (ActionSheet.OptionValue actionModel : sheet.getOptions()) {
                labels.add(actionModel.getText());
            }
            popup.setItems(labels);
            popup.setItemClick(new BottomListPopup.ItemClickListener() {
                @Override
                public void onClick(View view, CharSequence item) {
                    if (callback != null) {
                        // The tapped label is mapped back to its option through its position in
                        // labels. With duplicate labels, indexOf returns the first match, so the
                        // first option with that text is returned. The reply is the option
                        // serialized as JSON.
                        callback.complete(JsonUtils.toJson(sheet.getOptions().get(labels.indexOf(item))));
                    }
                }
            });
            handler.post(new Runnable() {
                @Override
                public void run() {
                    popup.show();
                }
            });

        }
    }

    //网络改变监听
    @JavascriptInterface()
    public void addNetworkChangeListener(Object data, final CompletionHandler callback) {
        // Starts the shared NetworkStateWatcher on the UI thread. The callback is not completed
        // here; state changes reach the page through the listener registered by getNetworkType.
        handler.post(new Runnable() {
            @Override
            public void run() {
                NetworkStateWatcher.getInstance(activity).startWatching();
            }
        });
    }

    //alert
    @JavascriptInterface()
    public void alert(Object data, final CompletionHandler callback) {
        if (data != null) {
            // Parsed on the calling thread but used inside the posted runnable, which is why it is
            // final.
            final DialogParams params = JsonUtils.fromJson(data.toString(), DialogParams.class);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Built non-cancelable with the cancel button hidden, so the confirm button is
                    // the only way to close it, and it always answers "ok".
                    new CustomDialog(activity)
                            .setContentText(params.getMessage())
                            .setTitleText(params.getTitle())
                            .setContentGravity(params.getAlign())
                            .setConfirmButton(params.getButton(), new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog d, View confirmButton) {
                                    d.dismiss();
                                    if (callback != null) {
                                        callback.complete("ok");
                                    }
                                }
                            }).setConfirmColor(params.getButtonColor()).setCancelVisibility(View.GONE).showDialogCancelable(false);
                }
            });
        }
    }

    //选择图片
    @JavascriptInterface()
    public void chooseImage(Object data, final CompletionHandler callback) {
        // Everything, including JSON parsing, runs on the UI thread because the branches may show
        // a popup or start an activity. The soft keyboard is hidden first so it does not cover the
        // picker.
        handler.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideKeyboard(activity);
                //弹出选择框
                final int DEFAULT_COUNT = 9;
                if (data != null) {
                    PhotoParams params = JsonUtils.fromJson(data.toString(), PhotoParams.class);
                    if (params == null) {
                        showPhotoSourceDialog(DEFAULT_COUNT, callback);
                    } else {
                        int count = params.getCount();
                        count = count > 0 ? count : DEFAULT_COUNT;
                        // A missing or empty sourceType list means both sources are allowed, so
                        // the chooser is shown with the cleaned count. For example, {"count":0}
                        // shows the chooser with a limit of 9.
                        if (params.getSourceType() == null || params.getSourceType().size() == 0) {//默认都有，弹出选择框
                            showPhotoSourceDialog(count, callback);
                            return;
                        }
                        List<String> types = new ArrayList<>();
                        types.add("album");
                        types.add("camera");
                        List<String> sourceTypes = params.getSourceType();
                        // Both "album" and "camera" present shows the chooser. Only one present
                        // launches that source directly. For example,
                        // {"sourceType":["album"],"count":4} opens the album with a maximum of 4
                        // under request code 19191. A list naming neither source matches no
                        // branch, so nothing opens and the callback is not stored.
                        if (sourceTypes.containsAll(types)) {//都有，弹出选择框
                            showPhotoSourceDialog(params.getCount(), callback);
                        } else if (sourceTypes.contains("album")) {//只有相册
                            openAlbum(count);
                            pendingCallbacks.put(19191, callback);
                        } else if (sourceTypes.contains("camera")) {//只有相机
                            openCamera(activity);
                            pendingCallbacks.put(19192, callback);
                        }
                    }
                } else {
                    showPhotoSourceDialog(DEFAULT_COUNT, callback);
                }
            }
        });
    }

    //清除本地数据
    @JavascriptInterface()
    public void clearLocalData(final Object data, final CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                localDataDao localDataDao = DatabaseManager.getInstance().getDaoSession().getLocalDataDao();
                // A null or empty argument is treated as an empty key, and an empty key clears
                // every stored row instead of one.
                String key = data == null ? "" : data.toString();
                try {
                    if (TextUtils.isEmpty(key)) {//删除所有
                        localDataDao.deleteAll();
                    } else {
                        localDataDao.deleteByKey(key);
                    }
                    // Answers "success" after the delete, or "error" if the DAO throws. The answer
                    // is sent from the UI thread.
                    callback.complete("success");
                } catch (Exception e) {
                    callback.complete("error");
                    e.printStackTrace();
                }
            }
        });
    }

    //清除session数据
    @JavascriptInterface()
    public void clearSessionData(Object data, CompletionHandler<String> callback) {
        // Runs directly on the bridge thread without posting and always answers "success".
        // HybridStorage is a separate store from the greenDAO table used by the local-data
        // methods.
        HybridStorage.clear(activity);
        if (callback != null)
            callback.complete("success");
    }

    //confirm
    @JavascriptInterface()
    public void confirm(Object data, final CompletionHandler callback) {
        if (data != null) {
            final DialogParams params = JsonUtils.fromJson(data.toString(), DialogParams.class);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Non-cancelable, so the page always gets exactly one of "ok" or "cancel" from
                    // the two buttons.
                    new CustomDialog(activity)
                            .setContentText(params.getMessage())
                            .setTitleText(params.getTitle())
                            .setContentGravity(params.getAlign())
                            .setConfirmColor(params.getOkColor()).setCancelColor(params.getCancelColor())
                            .setConfirmButton(params.getOkButton(), new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog d, View confirmButton) {
                                    d.dismiss();
                                    if (callback != null) {
                                        callback.complete("ok");
                                    }
                                }
                            }).setCancelButton(params.getCancelButton(), new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog d, View cancelButton) {
                            d.dismiss();
                            if (callback != null) {
                                callback.complete("cancel");
                            }
                        }
                    }).showDialogCancelable(false);
                }
            });
        }

    }

    //ping++支付
    @JavascriptInterface()
    public void createPayment(Object data, final CompletionHandler callback) {
        if (data != null) {
            // The pay_data field is passed to Pingpp unchanged as the charge. The callback is
            // parked under Pingpp.REQUEST_CODE_PAYMENT so the payment result delivered to the
            // activity can be returned to the page.
            ParamsPayInfo payInfo = JsonUtils.fromJson(data.toString(), ParamsPayInfo.class);
            String charge = payInfo.getPay_data();
            Pingpp.createPayment(activity, charge);
            pendingCallbacks.put(Pingpp.REQUEST_CODE_PAYMENT, callback);
        }
    }

    //获取本地数据
    @JavascriptInterface()
    public void getLocalData(Object data, final CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty key means read everything.
                String key = data == null ? "" : data.toString();
                localDataDao localDataDao = DatabaseManager.getInstance().getDaoSession().getLocalDataDao();
                Map<String, String> map = new HashMap<>();
                // The reply is one JSON object of key to value. For example, with rows a=1 and
                // b=2, an empty key gives {"a":"1","b":"2"}, key "a" gives {"a":"1"}, and an
                // unknown key gives an empty string.
                if (TextUtils.isEmpty(key)) {//获取所有
                    List<localData> list = localDataDao.loadAll();
                    for (localData data : list) {
                        map.put(data.getKey(), data.getValue());
                    }
                } else {
                    localData data = localDataDao.load(key);
                    if (data != null) {
                        map.put(data.getKey(), data.getValue());
                    }
                }
                try {
                    if (map == null || map.size() == 0)
                        callback.complete("");
                    else
                        callback.complete(JsonUtils.toJson(map));

                } catch (Exception e) {
                    callback.complete("error");
                    e.printStackTrace();
                }
            }
        });
    }

    //获取网络状态
    @JavascriptInterface()
    public void getNetworkType(Object data, final CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The reply is sent only from the state listener, so the page gets an answer when
                // the watcher reports a state, and a further answer with the type name on each
                // later report.
                NetworkStateWatcher.getInstance(activity).setStateListener(new NetworkStateWatcher.StateListener() {
                    @Override
                    public void onNetworkStateChanged(int networkType, String networkTypeName) {
                        callback.complete(networkTypeName);
                    }
                });
            }
        });
    }

    //session存储
    @JavascriptInterface()
    public void getSessionData(Object data, final CompletionHandler callback) {
        // A string argument reads one stored value. Anything else, including null, returns every
        // stored entry as JSON.
        if (data != null && data instanceof String) {
            callback.complete(HybridStorage.getString(activity, data.toString()));
        } else {
            callback.complete(JsonUtils.toJson(HybridStorage.getAll(activity)));
        }
    }

    //获取token
    @JavascriptInterface()
    public void getToken(Object data, CompletionHandler callback) {
        if (callback != null) {
            // Runs on the bridge thread and returns the access token as held by SessionManager for
            // this activity.
            callback.complete(SessionManager.getInstance().getAccessToken(activity));
        }
    }

    //获取userInfo
    @JavascriptInterface()
    public void getUserInfo(Object data, CompletionHandler callback) {
        // User is read as the app's User class and serialized to JSON; if no user is stored,
        // JsonUtils decides what is sent.
        TxUser user = SessionManager.getUser(User.class);
        if (callback != null) {
            callback.complete(JsonUtils.toJson(user));
        }
    }

    //图片预览
    @JavascriptInterface()
    public void imageViewer(Object data, final CompletionHandler callback) {

        if (data != null) {
            final PicViewParams params = JsonUtils.fromJson(data.toString(), PicViewParams.class);
            // Nothing is shown, and the callback is never completed, when the argument has no
            // image list.
            if (params == null || params.getImages() == null || handler == null) return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The image list and the init value are passed together, so the dialog opens
                    // at the position the page chose.
                    PicturePreviewDialog dialog = new PicturePreviewDialog(activity, params.getImages(), params.getInit());
                    dialog.show();
                }
            });
        }
    }

    @JavascriptInterface()
    public void loadingHide(Object data, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Acts only on a visible loading view, so calling it twice or before any
                // loadingShow is harmless. Clearing loadingView makes the next loadingShow fetch
                // the view from PageViews again.
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    // Re-enables the title and menu that loadingShow made unclickable, so the page
                    // can be used again once loading ends.
                    pageViews.getTitleText().setClickable(true);
                    pageViews.getMenuIcon().setClickable(true);
                    pageViews.getMenuText().setClickable(true);
                    loadingView.setVisibility(View.GONE);
                    loadingView = null;
                }
                // "hide" is sent even when there was nothing to hide, so the page always gets an
                // answer here.
                if (callback != null) {
                    callback.complete("hide");
                }
            }
        });
    }

    @JavascriptInterface()
    public void loadingShow(final Object data, final CompletionHandler callback) {
        //显示加载框
        if (pageViews == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingView == null) {
                    loadingView = pageViews.getLoadingView();
                }
                if (loadingView != null) {
                    // Title and menu taps are blocked while loading is visible; loadingHide lifts
                    // this.
                    pageViews.getTitleText().setClickable(false);
                    pageViews.getMenuIcon().setClickable(false);
                    pageViews.getMenuText().setClickable(false);
                    TextView msgText = loadingView.findViewById(R.id.message);
                    // A missing or unparsable argument clears the message instead of keeping the
                    // previous text.
                    if (data == null) {
                        msgText.setText("");
                    } else {
                        LoadingParams params = JsonUtils.fromJson(data.toString(), LoadingParams.class);
                        if (params == null) {
                            msgText.setText("");
                        } else {
                            msgText.setText(params.getMsg());
                        }
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    // "show" is sent only when a loading view exists; if PageViews returns null,
                    // the callback is never completed.
                    if (callback != null)
                        callback.complete("show");
                }
            }
        });
    }

    //拨打电话
    @JavascriptInterface()
    public void makePhoneCall(Object data, final CompletionHandler callback) {
        if (data != null) {
            final MakePhoneCallParams params = JsonUtils.fromJson(data.toString(), MakePhoneCallParams.class);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // CALL_PHONE permission is requested first. The intent is ACTION_DIAL, which
                    // opens the dialer with the number filled in rather than placing the call.
                    PermissionManager.getInstance().request(activity, new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The number is appended as given, for example phone "12345" becomes
                            // tel:12345.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + params.phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onDenied(String permission) {
                            Toast.makeText(activity, "调用系统电话被禁止", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

        }
    }

    //navigate跳转
    @JavascriptInterface()
    public void navigateTo(Object data, final CompletionHandler callback) {

        if (data != null) {
            String jsonData = data.toString();
            ParamsRouter paramsRouter = JsonUtils.fromJson(jsonData, ParamsRouter.class);
            final String routeName = paramsRouter.getRoute_name();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Exactly one of the three outcomes answers the page, as a CommonResultBean
                    // JSON with code 404 when the route is unknown, 403 when an interceptor stops
                    // it, and 0 when it arrives, plus a message naming the route.
                    RouterUtils.navigateFromJs(routeName, new NavCallback() {
                        @Override
                        public void onLost(Postcard postcard) {
                            CommonResultBean bean = new CommonResultBean(404, "onLost: " + routeName);
                            callback.complete(JsonUtils.toJson(bean));
                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            CommonResultBean bean = new CommonResultBean(403, "onInterrupt: " + routeName);
                            callback.complete(JsonUtils.toJson(bean));
                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                            CommonResultBean bean = new CommonResultBean(0, "onArrival: " + routeName);
                            callback.complete(JsonUtils.toJson(bean));
                        }
                    });
                }
            });
        }
    }

    //optionPicker
    @JavascriptInterface()
    public void optionPicker(Object data, final CompletionHandler callback) {
        if (data != null) {
            final ActionSheet sheet = JsonUtils.fromJson(data.toString(), ActionSheet.class);
            if (sheet == null || sheet.getOptions() == null) {
                return;
            }
            // Labels are built in option order so the dialog's selected index matches the index in
            // getOptions.
            String[] labels = new String[sheet.getOptions().size()];
            for (int i = 0; i < sheet.getOptions().size(); i++) {
                labels[i] = sheet.getOptions().get(i).getText();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // sheet.getInit() is the index shown as already checked when the dialog opens.
                    AlertDialog dialog = new AlertDialog.Builder(activity).setSingleChoiceItems(labels, sheet.getInit(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            if (callback != null) {
                                // The reply is sent at once; closing the dialog is delayed 500 ms,
                                // so the new check mark is on screen until it closes, and taps in
                                // that window send further replies.
                                callback.complete(JsonUtils.toJson(sheet.getOptions().get(which)));
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            }, 500);

                        }
                    }).create();
                    if (!TextUtils.isEmpty(sheet.getTitle())) {
                        dialog.setTitle(sheet.getTitle());
                    }
                    // A touch outside closes the dialog without any reply.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            });
        }
    }

    //perfectInfo
    @JavascriptInterface()
    public void perfectInfo(Object data, final CompletionHandler callback) {
        if (data != null) {
            // Updates the cached current user in place and then saves it as JSON, so fields the
            // page did not send keep their old values.
            ParamsPerfectUserInfo info = JsonUtils.fromJson(data.toString(), ParamsPerfectUserInfo.class);
            String name = info.getName();
            String id_card = info.getId_card();
            User user = CurrentUser.getCurrentUser();
            if (!TextUtils.isEmpty(name)) {
                user.setName(name);
            }
            if (!TextUtils.isEmpty(id_card)) {
                user.setId_card(id_card);
                String gender = IdCardUtils.getGender(id_card);
                // Gender is derived from the ID number: a result of "F" maps to 0, and anything
                // else, including "M" or an unrecognized value, maps to 1.
                user.setGender("F".equals(gender) ? 0 : 1);
                if (user.getDetail() != null) {
                    // Age and birthday are written as strings through + "", and only when the user
                    // has a detail object.
                    user.getDetail().setAge(IdCardUtils.getAge(id_card) + "");
                    user.getDetail().setBirthday(IdCardUtils.getBirthday(id_card) + "");
                }
            }
            SessionManager.getInstance().saveUserJson(JsonUtils.toJson(user));
            // Completes with no value once the user is saved.
            callback.complete();
        }
    }

    //popWindow
    @JavascriptInterface()
    public void popWindow(Object data, final CompletionHandler callback) {
        // Closes the whole host activity, not a page within the WebView; the callback is not
        // completed.
        activity.finish();
    }

    //pushWindow
    @JavascriptInterface()
    public void pushWindow(Object data, final CompletionHandler callback) {
        if (data != null) {
            HybridActivityParams params = JsonUtils.fromJson(data.toString(), HybridActivityParams.class);
            // Opens another MDTWebActivity with the parsed parameters, stacked on top of the
            // current one.
            MDTWebActivity.start(activity, params);
        }
    }

    //refreshToken
    @JavascriptInterface()
    public void refreshToken(Object data, final CompletionHandler callback) {
        // The service is created on the bridge thread, while the request itself is subscribed from
        // the UI thread.
        final AccountService accountService = ServiceFactory.createService(AccountService.class);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Sends the stored refresh token. Failures answer with a CommonResultBean JSON of
                // the error's code and detail message; success answers with only the data part of
                // the response as JSON.
                accountService.refreshToken(SessionManager.getInstance().getRefreshToken(activity))
                        .subscribe(new BaseSubscriber<HttpResultNew<NewTokenResult>>() {
                            @Override
                            public void onError(TxException e) {
                                if (callback != null) {
                                    callback.complete(JsonUtils.toJson(new CommonResultBean(e.getResultCode(), e.getDetailMessage())));
                                }
                            }

                            @Override
                            public void onSuccess(HttpResultNew<NewTokenResult> httpResultNew) {
                                if (callback != null) {
                                    callback.complete(JsonUtils.toJson(httpResultNew.getData()));
                                }
                            }
                        });
            }
        });
    }

    //网络改变监听
    @JavascriptInterface()
    public void removeNetworkChangeListener(Object data, final CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stops the shared watcher that addNetworkChangeListener started, which also ends
                // the replies registered by getNetworkType.
                NetworkStateWatcher.getInstance(activity).stopWatching();
            }
        });
    }

    //scan
    @JavascriptInterface()
    public void scan(Object data, final CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PermissionManager.getInstance().request(activity, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Stored only once permission is granted and just before the scanner
                        // starts, so a denial leaves no stale callback under 19196.
                        pendingCallbacks.put(19196, callback);
                        ScannerActivity.startForResult(activity, 19196);
                    }

                    @Override
                    public void onDenied(String permission) {
                        Toast.makeText(activity, "调用系统相机被禁止", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    //选择联系人
    @JavascriptInterface()
    public void selectContact(Object data, final CompletionHandler<String> callback) {
        // Pre-selected ids come from selectedUserIds in the argument; a null or unparsable
        // argument opens the picker with nothing selected.
        ArrayList<String> selectedUserIds = new ArrayList<>();
        if (data != null) {
            ContactParams params = JsonUtils.fromJson(data.toString(), ContactParams.class);
            if (params != null && params.getSelectedUserIds() != null) {//默认选择的用户id
                selectedUserIds.addAll(params.getSelectedUserIds());
            }
        }
        // Launches the picker first and stores the callback under 19193 afterwards. The result
        // comes back later on the UI thread, so the callback is already stored when it is read.
        RouterUtils.selectDepartments(activity, 19193, selectedUserIds);
        pendingCallbacks.put(19193, callback);
    }

    //设置返回按钮是否显示
    @JavascriptInterface()
    public void setBackVisible(final Object data, CompletionHandler callback) {
        if (data == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pageViews != null) {
                    // Only the exact string "1" shows the back button. "0", "true" or any other
                    // value hides it.
                    pageViews.getBackButton().setVisibility("1".equals(data.toString()) ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    //设置屏幕亮度,data==null,还原为系统默认
    @JavascriptInterface()
    public void setCurrentScreenLight(final Object data, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty argument restores the value saved under "system_light", or -1
                // when nothing was saved.
                if (data == null || TextUtils.isEmpty(data.toString())) {
                    int i = (int) SpUtils.get(activity, "system_light", -1);
                    ScreenUtils.setScreenBrightness(activity, i);
                } else {
                    // Parsed as a double and truncated, so "128.7" sets 128.
                    int i = (int) Double.parseDouble(data.toString());
                    ScreenUtils.setScreenBrightness(activity, i);
                }
            }
        });
    }

    //进入后退操作
    @JavascriptInterface()
    public void setGoBack(Object data, CompletionHandler callback) {
        // A null argument is ignored, so the previously stored value stays in place.
        if (data != null) {
            this.goBackObject = data;
        }
    }

    //设置本地数据
    @JavascriptInterface()
    public void setLocalData(final Object data, final CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The argument must be a JSON object whose values are strings, for example
                // {"a":"1","b":"2"}, which becomes two rows.
                Map<String, String> paramsMap = new Gson().fromJson(data.toString(), new TypeToken<Map<String, String>>() {}.getType());
                Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();
                localDataDao localDataDao = DatabaseManager.getInstance().getDaoSession().getLocalDataDao();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    Logger.log(key + "--->" + value);
                    localData localData = new localData(key, value);
                    // insertOrReplace overwrites any existing row with the same key, so sending a
                    // key again updates it.
                    localDataDao.insertOrReplace(localData);
                }
                // Answers "success" only after every entry is written.
                callback.complete("success");
            }
        });
    }


    //设置title的按钮
    @JavascriptInterface()
    public void setOptionMenu(final Object data, CompletionHandler callback) {
        if (data == null) {
            return;
        }
        final OptionMenu menu = JsonUtils.fromJson(data.toString(), OptionMenu.class);
        if (pageViews != null && menu != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Skips the update once the activity is destroyed, so a late call does not
                    // load an image into a dead page. Activity.isDestroyed exists only from API
                    // 17, hence the version check.
                    if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                        return;
                    }
                    String text = menu.getText();
                    String icon = menu.getIcon();
                    String type = menu.getType();
                    // Text takes priority over the icon; when neither is set, both are hidden.
                    // getType is read but does not affect which view is shown.
                    if (!TextUtils.isEmpty(text)) {
                        pageViews.getMenuText().setText(text);
                        pageViews.getMenuText().setVisibility(View.VISIBLE);
                        pageViews.getMenuIcon().setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(icon)) {
                        ImageView imageView = pageViews.getMenuIcon();
                        ImageLoader.getInstance().load(activity, imageView, icon);
                        imageView.setVisibility(View.VISIBLE);
                        pageViews.getMenuText().setVisibility(View.GONE);
                    } else {
                        pageViews.getMenuText().setVisibility(View.GONE);
                        pageViews.getMenuIcon().setVisibility(View.GONE);
                    }
                }

            });
        }
    }

    //保存数据
    @JavascriptInterface()
    public void setSessionData(Object data, CompletionHandler callback) {
        // Requires the argument to arrive as a JSONObject, not a string. Each key is stored with
        // its value as a string.
        JSONObject dt = (JSONObject) data;
        Iterator<String> iterator = dt.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                // A key whose value cannot be read as a string is logged and skipped, and the
                // remaining keys are still stored; no reply is sent.
                HybridStorage.putString(activity, key, dt.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //设置title
    @JavascriptInterface
    public void setTitle(final Object data, CompletionHandler callback) {
        if (data == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Parsing happens inside the runnable, so the title is set on the UI thread from
                // the JSON title field.
                BarTitle title = JsonUtils.fromJson(data.toString(), BarTitle.class);
                if (pageViews != null && title != null) {
                    pageViews.getTitleText().setText(title.getTitle());
                }
            }
        });
    }

    /**
     * 设置titlebar
     *
     * @param data rgb颜色字符串，例如：#409EFF
     */
    @JavascriptInterface()
    public void setTitleBar(final Object data, CompletionHandler callback) {
        if (data == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pageViews != null) {
                    try {
                        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB. A bad
                        // string raises IllegalArgumentException, and a null title bar raises
                        // NullPointerException; both are caught, leaving the color unchanged.
                        pageViews.getTitleBar().setBackgroundColor(Color.parseColor(data.toString()));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //显示原生的toast
    @JavascriptInterface()
    public void showToast(final Object data, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getInstance().getDaoSession().getLocalDataDao();
                // A null argument shows an empty message, and the argument is shown as raw text,
                // not parsed as JSON.
                String message = data == null ? "" : data.toString();
                ToastUtils.show(message);
            }
        });
    }

    //选择时间
    @JavascriptInterface()
    public void timePicker(Object data, final CompletionHandler callback) {
        if (data != null) {
            final TimePickerBean bean = JsonUtils.fromJson(data.toString(), TimePickerBean.class);
            if (bean == null || handler == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DateTimePicker picker = new DateTimePicker(activity);
                    // Mode, min, max and start date are passed through unchanged. The picked time
                    // reaches the page as the string DateTimePicker gives; closing the picker
                    // without a choice sends nothing.
                    picker.showDateTimePicker(bean.getMode(), bean.getMinDate(), bean.getMaxDate(), bean.getBeginDate(), new DateTimePicker.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(String time, View v) {
                            if (callback != null) {
                                callback.complete(time);
                            }
                        }
                    }).setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {

                        }
                    });
                }
            });

        }
    }

    //去登录
    @JavascriptInterface()
    public void toLogin(Object data, CompletionHandler callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Starts LoginActivity on top of the current page; the callback is not completed,
                // and the page stays underneath.
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    //toast
    @JavascriptInterface()
    public void toast(Object data, CompletionHandler callback) {
        if (data == null) return;
        // Reuses LoadingParams for its message and duration fields.
        final LoadingParams params = JsonUtils.fromJson(data.toString(), LoadingParams.class);
        if (params == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This is the page's own toast view, not a system Toast, so nothing shows when the
                // host supplies no toast view.
                if (pageViews == null || pageViews.getToastView() == null) return;
                final View toastView = pageViews.getToastView();
                TextView messageText = toastView.findViewById(R.id.message);
                messageText.setText(params.getMsg());
                toastView.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toastView.setVisibility(View.GONE);
                    }
                }, params.getDuration() <= 0 ? 1500 : params.getDuration());
            }
        });
    }

    /**
     * Implemented by the host to hand over its title bar, back button, menu, loading and toast
     * views. Getters may return null for views the page lacks, and the bridge checks only the
     * loading and toast views for null.
     */
    public interface PageViews {
        TextView getTitleText();

        View getTitleBar();

        View getBackButton();

        TextView getMenuText();

        ImageView getMenuIcon();

        View getLoadingView();

        View getToastView();
    }
}
