/*
 * Robolectric tests of MDTWebActivity as a container. They cover what HybridActivityParams set up
 * when it starts, how web client callbacks drive the title, progress bar, close button and error
 * view, how back is routed, and bridge calls that restyle the title bar, open or close containers
 * and follow routes. Robolectric loads no real page, so the tests call the shadow's
 * WebChromeClient and WebViewClient callbacks directly and build history with pushEntryToHistory.
 * Bridge calls go through Page.call, and page-bound events are read with handlerCall.
 */
package com.alleno.dtrmyy_public.module.mdt;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static com.alleno.dtrmyy_public.module.mdt.Page.call;
import static com.alleno.dtrmyy_public.module.mdt.Page.handlerCall;
import static com.alleno.dtrmyy_public.module.mdt.Page.open;
import static com.alleno.dtrmyy_public.module.mdt.Page.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.dtrmyy_public.module.mdt.model.HybridActivityParams;
import com.alleno.dtrmyy_public.module.setting.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class MDTWebActivityTest {
    /**
     * Package-visible because HybridJsBridgeTest and Page load the same address. It is only
     * recorded by the shadow and never fetched.
     */
    static final String URL = "https://hospital-portal.example:7001/front/patient/a.html";
    private static final String URL2 = "https://hospital-portal.example:7001/front/patient/b.html";

    private static String text(MDTWebActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startLoadsTheUrlWithTitleBarAndProgress() throws Exception {
        MDTWebActivity activity = open(new HybridActivityParams().setUrl(URL).setTitle("挂号"));
        DWebView web = web(activity);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_left).getVisibility());
        assertEquals("挂号", text(activity, R.id.tv_title));

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The progress bar is expected to be the web view's first child.
        ProgressBar progress = (ProgressBar) web.getChildAt(0);
        // Progress below 100 shows the bar and sets its value; reaching 100 hides it.
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // A second container with the title bar and back icon switched off hides both views.
        MDTWebActivity bare = open(new HybridActivityParams().setUrl(URL2).setHasTitleBar(false).setHasBackIcon(false));
        assertEquals(View.GONE, bare.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.iv_left).getVisibility());
    }

    @Test
    public void closeButtonAfterTheFirstPageAndRetryAfterALoadError() throws Exception {
        MDTWebActivity activity = open(new HybridActivityParams().setUrl(URL));
        DWebView web = web(activity);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View close = activity.findViewById(R.id.iv_close);
        // With one history entry the close icon stays hidden. A second entry followed by a new
        // title shows it, because the title callback is what re-checks history.
        shadowOf(web).pushEntryToHistory(URL);
        chrome.onReceivedTitle(web, "首页");
        assertEquals("首页", text(activity, R.id.tv_title));
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(web).pushEntryToHistory(URL2);
        chrome.onReceivedTitle(web, "详情");
        assertEquals(View.VISIBLE, close.getVisibility());

        View error = activity.findViewById(R.id.rl_error);
        // An error alone does not show the error view; it appears once progress reaches 100 after
        // the failed load.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", URL2);
        chrome.onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Tapping the error view reloads once. The next full progress with no new error hides the
        // view again.
        click(error);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, error.getVisibility());

        // Close finishes the container even though the web view still has history to go back to.
        click(close);
        assertTrue(activity.isFinishing());

        // MainActivity also has a bridge_view and iv_close, but it keeps close hidden even with
        // two history entries.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(web(home)).pushEntryToHistory(URL);
        shadowOf(web(home)).pushEntryToHistory(URL2);
        shadowOf(web(home)).getWebChromeClient().onReceivedTitle(web(home), "详情");
        assertEquals(View.GONE, home.findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void backGoesBackInThePageElseToThePagesGoBackElseCloses() throws Exception {
        MDTWebActivity activity = open(new HybridActivityParams().setUrl(URL));
        DWebView web = web(activity);
        shadowOf(web).pushEntryToHistory(URL);
        shadowOf(web).pushEntryToHistory(URL2);
        // With history to go back to, back goes back in the web view and the container stays open.
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // Once the page has set a goBack, back sends that data to the page's goBack handler
        // instead and keeps the container open.
        call(web, "setGoBack", "{'url':'#/list'}");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("goBack[{\"url\":\"#/list\"}]", handlerCall(web));
        assertFalse(activity.isFinishing());

        // A new page drops the last page's goBack.
        call(web, "setGoBack", "'1'");
        // onPageStarted clears the goBack, so the next back falls through and finishes the
        // container.
        shadowOf(web).getWebViewClient().onPageStarted(web, URL2, null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageSetsTitleBarBackButtonAndOptionMenu() throws Exception {
        MDTWebActivity activity = open(new HybridActivityParams().setUrl(URL));
        DWebView web = web(activity);
        call(web, "setTitle", "{'title':'我的预约'}");
        assertEquals("我的预约", text(activity, R.id.tv_title));
        call(web, "setTitleBar", "'#409EFF'");
        // The hex colour text is parsed to an opaque ARGB value, 0xFF409EFF.
        assertEquals(0xFF409EFF, ((ColorDrawable) activity.findViewById(R.id.rl_title).getBackground()).getColor());
        // setBackVisible takes '0' to hide the back icon and '1' to show it.
        call(web, "setBackVisible", "'0'");
        assertEquals(View.GONE, activity.findViewById(R.id.iv_left).getVisibility());
        call(web, "setBackVisible", "'1'");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_left).getVisibility());

        // setOptionMenu shows its title in the right-hand text view. Tapping that view sends
        // optionMenuClick to the page.
        call(web, "setOptionMenu", "{'title':'分享'}");
        TextView menu = activity.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("分享", menu.getText().toString());
        click(menu);
        assertEquals("optionMenuClick[]", handlerCall(web));
    }

    @Test
    public void pushWindowOpensAnotherContainerAndPopWindowClosesIt() throws Exception {
        MDTWebActivity activity = open(new HybridActivityParams().setUrl(URL));
        // pushWindow starts another MDTWebActivity whose url and hasTitleBar come from the data,
        // while the current container stays open.
        call(web(activity), "pushWindow", "{'url':'" + URL2 + "','title':'详情','hasTitleBar':false}");
        MDTWebActivity pushed = start(MDTWebActivity.class, nextStartedActivity());
        assertEquals(URL2, shadowOf(web(pushed)).getLastLoadedUrl());
        assertEquals(View.GONE, pushed.findViewById(R.id.rl_title).getVisibility());
        assertFalse(activity.isFinishing());

        // popWindow finishes only the container it is called in.
        call(web(pushed), "popWindow", null);
        assertTrue(pushed.isFinishing());

        // closeCurrentWindow inside 'params' makes pushWindow finish the calling container after
        // starting the new one.
        call(web(activity), "pushWindow", "{'url':'" + URL2 + "','params':{'closeCurrentWindow':true}}");
        assertEquals(MDTWebActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigateToOpensTheRouteAndAnswersTheResult() throws Exception {
        DWebView web = web(open(new HybridActivityParams().setUrl(URL)));

        // navigateTo answers at once with code 0 and "onArrival: route" for a known route, and
        // starts its screen with fromPage set to "jssdk".
        assertEquals("{\"code\":0,\"message\":\"onArrival: /setting\"}", call(web, "navigateTo", "{'route_name':'/setting'}"));
        Intent next = nextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jssdk", next.getStringExtra("fromPage"));

        // An unknown route starts nothing and answers code 404 with "onLost: route".
        assertEquals("{\"code\":404,\"message\":\"onLost: no_such_page\"}", call(web, "navigateTo", "{'route_name':'no_such_page'}"));
    }
}
