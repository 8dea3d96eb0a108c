/*
 * Checks that the web page activity shows the title passed in its first extra and loads the second
 * extra's URL into its own WebView with JavaScript on. It also checks that a followed link stays
 * in that same view, and that a call through the page's "question" script bridge shows a toast and
 * closes the activity. setUp builds a fresh activity with both extras before the test, which then
 * drives the WebViewClient and the bridge through Robolectric's shadow of the WebView.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import static com.alleno.dtrmyy_public.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ComWebviewActivityTest {
    private static final String URL = "http://localhost:18321/question.html";
    private ComWebviewActivity page;
    private WebView web;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(ComWebviewActivity.class,
                new Intent().putExtra("key1", "问卷").putExtra("key2", URL)).setup().get();
        web = page.findViewById(R.id.webview_common);
    }

    @Test
    public void loadsThePageInAppAndItsAnswerToastsAndCloses() throws Exception {
        assertEquals("问卷", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        String link = "http://localhost:18321/next.html";
        // A true return means the client handles the link itself, and the following assertion
        // shows it was loaded into the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        Object question = shadowOf(web).getJavascriptInterface("question");
        // The bridge object is reached by reflection because its type is not visible here;
        // setAccessible lets invoke work even when that class is not public.
        Method onClick = question.getClass().getMethod("onClick", String.class);
        onClick.setAccessible(true);
        // The page calls in on the WebView's own thread.
        Thread pageThread = new Thread(() -> {
            try {
                onClick.invoke(question, "提交成功");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        pageThread.start();
        // Joining makes sure onClick has returned before the toast is awaited, so the wait only
        // covers the work it posted.
        pageThread.join();
        waitForToast("提交成功");
        assertTrue(page.isFinishing());
    }
}
