/*
 * Checks that SimpleSearchView still works after being removed from its parent and added back.
 * Typed text must reach the text-change listener, and the clear button must empty the field.
 */
package com.alleno.dtrmyy_public.widget;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alleno.dtrmyy_public.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleSearchViewTest {

    @Test
    public void searchesAndClearsAfterBeingDetachedAndAttachedAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        SimpleSearchView search = new SimpleSearchView(activity);
        // Adding, removing and adding again runs the view's detach and attach a second time, the
        // case under test.
        root.addView(search);
        root.removeView(search);
        root.addView(search);
        final List<String> texts = new ArrayList<>();
        search.setOnTextChangeListener(text -> texts.add(text.toString()));
        EditText field = search.findViewById(R.id.et_search);
        field.setText("abc");
        // The listener may be called after setText returns, so the test waits for the text to
        // arrive.
        waitFor(() -> texts.contains("abc"));
        click(search.findViewById(R.id.iv_clear_text));
        assertEquals("", field.getText().toString());
    }
}
