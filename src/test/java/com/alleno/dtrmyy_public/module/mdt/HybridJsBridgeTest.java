/*
 * Robolectric tests that drive MDTWebActivity's JavaScript bridge the way a page would, through
 * Page.call, and check two things: the native effect (dialogs, views, toasts, stored data, started
 * screens) and what the bridge answers back. Each test opens a fresh container on PAGE and takes
 * its DWebView. Methods that answer at once return their answer from call. Dialog-driven methods
 * answer only after a tap, so the answer is read afterwards with answer. Events the native side
 * pushes unasked, such as network changes, lifecycle and the message icon, are read with
 * handlerCall. Both readers look only at the last script the web view evaluated, so each check
 * must come right after the step that produced it.
 */
package com.alleno.dtrmyy_public.module.mdt;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static com.alleno.dtrmyy_public.module.mdt.Page.answer;
import static com.alleno.dtrmyy_public.module.mdt.Page.call;
import static com.alleno.dtrmyy_public.module.mdt.Page.handlerCall;
import static com.alleno.dtrmyy_public.module.mdt.Page.open;
import static com.alleno.dtrmyy_public.TestSupport.viewWithText;
import static com.alleno.dtrmyy_public.module.mdt.Page.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.bus.RxBus;
import com.alleno.dtrmyy_public.module.login.LoginActivity;
import com.alleno.dtrmyy_public.module.mdt.model.HybridActivityParams;
import com.alleno.dtrmyy_public.utils.DatabaseManager;
import com.alleno.stubserver.StubServer;
import com.alleno.txutils.data.model.ToggleState;
import com.alleno.txutils.session.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class HybridJsBridgeTest {
    /**
     * Only the URL is set, so every other container option keeps the default of
     * HybridActivityParams.
     */
    private static final HybridActivityParams PAGE = new HybridActivityParams().setUrl(MDTWebActivityTest.URL);

    @Test
    public void alertAndConfirmAnswerTheButtonTapped() throws Exception {
        DWebView web = web(open(PAGE));
        // alert answers nothing until its button is tapped, so call returns null here; the answer
        // is read after the click.
        assertNull(call(web, "alert", "{'title':'提示','message':'已提交','button':'知道了'}"));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("已提交", ((TextView) alert.findViewById(R.id.dialog_content)).getText().toString());
        // With only one button given, the dialog hides its cancel view.
        assertEquals(View.GONE, alert.findViewById(R.id.dialog_cancel).getVisibility());
        click(viewWithText(alert.getWindow().getDecorView(), "知道了"));
        assertEquals("ok", answer(web));

        // confirm answers "cancel" for the cancel view and "ok" for the confirm view, whatever
        // texts the buttons carry.
        call(web, "confirm", "{'message':'取消预约？','okButton':'是','cancelButton':'否'}");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
        assertEquals("cancel", answer(web));
        // With okButton and cancelButton left out, the dialog still has a confirm view that
        // answers "ok".
        call(web, "confirm", "{'message':'取消预约？'}");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        assertEquals("ok", answer(web));
    }

    @Test
    public void actionSheetAndOptionPickerAnswerTheChosenOption() throws Exception {
        DWebView web = web(open(PAGE));
        String options = "'options':[{'text':'内科','value':'1'},{'text':'外科','value':'2'}]";
        call(web, "actionSheet", "{'title':'选择科室'," + options + "}");
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "外科"));
        // The answer is the whole chosen option serialized as JSON, not just its value.
        assertEquals("{\"text\":\"外科\",\"value\":\"2\"}", answer(web));

        // 'init' is the zero-based index checked when the picker opens, so 1 marks the second
        // option, as the next assertion shows.
        call(web, "optionPicker", "{'title':'选择科室','init':1,'options':[{'text':'内科'},{'text':'外科'},{'text':'儿科'}]}");
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, picker.getListView().getCheckedItemPosition());
        shadowOf(picker).clickOnItem(2);
        // Idle the main looper so work the item click posted runs before the answer is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"text\":\"儿科\"}", answer(web));
    }

    @Test
    public void timePickerAnswersTheDateInThePagesFormatWithinItsRange() throws Exception {
        DWebView web = web(open(PAGE));
        // Confirming without moving the wheels answers beginDate unchanged, in the format the page
        // sent: mode 2 gives date and time, mode 1 the date only, mode 0 the time only.
        call(web, "timePicker", "{'mode':2,'beginDate':'2020-05-06 07:08:09','minDate':'2020-01-01 00:00:00','maxDate':'2020-12-31 23:59:59'}");
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("2020-05-06 07:08:09", answer(web));

        // Only a lower bound is given here; beginDate lies above it.
        call(web, "timePicker", "{'mode':1,'beginDate':'2020-05-06','minDate':'2020-01-01'}");
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("2020-05-06", answer(web));

        // Time-only mode with no range at all still answers the given time.
        call(web, "timePicker", "{'mode':0,'beginDate':'07:08:09'}");
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("07:08:09", answer(web));
    }

    @Test
    public void loadingAndToastsShowOnTheContainer() throws Exception {
        MDTWebActivity activity = open(PAGE);
        DWebView web = web(activity);
        View loading = activity.findViewById(R.id.loading_view);
        // loadingShow and loadingHide answer at once ("show", "hide") and toggle the container's
        // own loading view, which shows the msg text.
        assertEquals("show", call(web, "loadingShow", "{'msg':'提交中'}"));
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("提交中", ((TextView) loading.findViewById(R.id.message)).getText().toString());
        assertEquals("hide", call(web, "loadingHide", null));
        assertEquals(View.GONE, loading.getVisibility());

        // showToast takes a bare string and shows a system Toast. toast instead shows the
        // container's view_toast for 'duration' milliseconds.
        call(web, "showToast", "'已保存'");
        assertTrue(ShadowToast.showedToast("已保存"));

        View toast = activity.findViewById(R.id.view_toast);
        call(web, "toast", "{'msg':'已复制','duration':1000}");
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals("已复制", ((TextView) toast.findViewById(R.id.message)).getText().toString());
        // Advancing the clock by exactly the 1000 ms sent is enough for the view to hide again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, toast.getVisibility());
    }

    @Test
    public void sessionDataAndLocalDataAreKeptForThePage() throws Exception {
        MDTWebActivity activity = open(PAGE);
        // The database manager is set up against this activity before any local-data call is made.
        DatabaseManager.getInstance().init(activity);
        DWebView web = web(activity);
        call(web, "setSessionData", "{'patient':'张三','card':'001'}");
        // With a key, getSessionData answers that value as plain text. With null, it answers every
        // entry as one JSON object.
        assertEquals("张三", call(web, "getSessionData", "'patient'"));
        JSONObject all = new JSONObject(call(web, "getSessionData", null));
        assertEquals(2, all.length());
        assertEquals("001", all.getString("card"));
        assertEquals("success", call(web, "clearSessionData", null));
        // After clearing, session data answers an empty object "{}", while cleared local data
        // below answers an empty string.
        assertEquals("{}", call(web, "getSessionData", null));

        assertEquals("success", call(web, "setLocalData", "{'hospital':'1','area':'east'}"));
        // getLocalData with a key answers a one-entry object. A key with no value answers ""
        // instead.
        assertEquals("{\"hospital\":\"1\"}", call(web, "getLocalData", "'hospital'"));
        assertEquals("success", call(web, "clearLocalData", "'hospital'"));
        assertEquals("", call(web, "getLocalData", "'hospital'"));
        // Clearing one key leaves the others; clearing with null removes everything.
        assertEquals("{\"area\":\"east\"}", call(web, "getLocalData", null));
        assertEquals("success", call(web, "clearLocalData", null));
        assertEquals("", call(web, "getLocalData", null));
    }

    @Test
    public void localDataKeepsNumbersAndBooleansAsText() throws Exception {
        MDTWebActivity activity = open(PAGE);
        DatabaseManager.getInstance().init(activity);
        DWebView web = web(activity);
        assertEquals("success", call(web, "setLocalData", "{'floor':3,'open':true}"));
        // Numbers and booleans are stored as text: 3 comes back as "3" and true as "true".
        assertEquals("{\"floor\":\"3\"}", call(web, "getLocalData", "'floor'"));
        assertEquals("{\"open\":\"true\"}", call(web, "getLocalData", "'open'"));
    }

    @Test
    public void tokenUserInfoAndPerfectInfoComeFromTheKeptSession() throws Exception {
        StubServer server = server();
        // The user is signed in before the page opens, so the bridge has a kept session to read
        // the token and user from.
        signIn("13800138000");
        DWebView web = web(open(PAGE));
        assertEquals(server.accessTokenOf("13800138000"), call(web, "getToken", null));
        assertEquals("张三", new JSONObject(call(web, "getUserInfo", null)).getString("name"));

        // perfectInfo answers JSON null, which answer renders as the text "null". It also updates
        // the kept user that getUserInfo answers.
        assertEquals("null", call(web, "perfectInfo", "{'name':'王芳','id_card':'110105199003072848'}"));
        JSONObject user = new JSONObject(call(web, "getUserInfo", null));
        assertEquals("王芳", user.getString("name"));
        assertEquals("110105199003072848", user.getString("id_card"));
        // gender, birthday and age are never sent; the test expects the bridge to derive them from
        // the id_card value.
        assertEquals(0, user.getInt("gender"));
        assertEquals("1990-03-07", user.getJSONObject("detail").getString("birthday"));
        // The age is expected in whole years from the birthday to today, so this expected value
        // changes with the day the test runs.
        assertEquals(String.valueOf(Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears()),
                user.getJSONObject("detail").getString("age"));
    }

    /**
     * refreshToken answers asynchronously, so call returns before the answer arrives. waitFor
     * holds until an answer script has been evaluated, and that script's data is then parsed.
     */
    private static JSONObject refreshToken(DWebView web) throws Exception {
        call(web, "refreshToken", null);
        waitFor(() -> answer(web) != null);
        return new JSONObject(answer(web));
    }

    /** The code of the server's answer to GET device with this access token, as a page would call it. */
    private static int devicesCode(StubServer server, String token) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/device")
                .header("Authorization", "Bearer " + token).build();
        // try-with-resources closes the response. The JSON body's "code" is 0 for an accepted
        // token, as the assertions below show.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getInt("code");
        }
    }

    @Test
    public void refreshTokenAnswersTheServersNewTokens() throws Exception {
        StubServer server = server();
        signIn("13800138000");
        DWebView web = web(open(PAGE));
        // The token is read before any refresh, so the app's token and the page's refreshed token
        // can be compared.
        String appToken = call(web, "getToken", null);
        String pageToken = refreshToken(web).getString("access_token");
        assertEquals(server.accessTokenOf("13800138000"), pageToken);
        assertNotEquals(appToken, pageToken);
        // Both the older token and the refreshed one must still be accepted by the server after
        // the refresh.
        assertEquals(0, devicesCode(server, appToken));
        assertEquals(0, devicesCode(server, pageToken));
        // A second refresh must also succeed, so whatever refresh token the first refresh left in
        // the session is still accepted.
        String secondToken = refreshToken(web).getString("access_token");
        assertEquals(server.accessTokenOf("13800138000"), secondToken);

        // With a refresh token the server does not know, the answer is an object carrying code 401
        // instead of tokens.
        SessionManager.getInstance().saveRefreshToken(web.getContext(), "unknown");
        assertEquals(401, refreshToken(web).getInt("code"));
    }

    @Test
    public void toLoginOpensTheLoginScreen() throws Exception {
        call(web(open(PAGE)), "toLogin", null);
        Intent next = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void networkBecomes(NetworkInfo info) {
        // Sets the active network on the ConnectivityManager shadow, then broadcasts a
        // connectivity change and idles, so receivers run before the caller checks. null means no
        // active network.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkTypeAndItsChangesReachThePage() throws Exception {
        DWebView web = web(open(PAGE));
        // The answer is read only after Wi-Fi has been set and broadcast, and is expected to be
        // NETWORK_WIFI.
        call(web, "getNetworkType", null);
        networkBecomes(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("NETWORK_WIFI", answer(web));

        call(web, "addNetworkChangeListener", null);
        networkBecomes(null);
        // Losing the network sends NETWORK_NOACCESS to the page handler netWorkChangeListener,
        // spelled as in the code.
        assertEquals("netWorkChangeListener[\"NETWORK_NOACCESS\"]", handlerCall(web));

        call(web, "removeNetworkChangeListener", null);
        // Evaluating an empty script resets the last evaluated script. The final check then proves
        // that nothing was sent after the listener was removed.
        web.evaluateJavascript("", null);
        networkBecomes(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void pauseResumeAndMessageIconReachThePage() throws Exception {
        // An ActivityController is used instead of open, so the test can pause and resume the
        // container itself.
        ActivityController<MDTWebActivity> controller = Robolectric.buildActivity(MDTWebActivity.class, Page.startIntent(PAGE)).setup();
        DWebView web = web(controller.get());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pause[]", handlerCall(web));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("resume[]", handlerCall(web));

        // The same ToggleState is posted twice: flag true sends setWithoutMsgIcon and flag false
        // sends setWithMsgIcon.
        ToggleState state = new ToggleState();
        state.setFlag(true);
        RxBus.getInstance().post(state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("setWithoutMsgIcon[]", handlerCall(web));
        state.setFlag(false);
        RxBus.getInstance().post(state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("setWithMsgIcon[]", handlerCall(web));
    }
}
