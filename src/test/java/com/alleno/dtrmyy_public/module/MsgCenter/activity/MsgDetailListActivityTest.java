/*
 * Opens the message list behind a message centre card and checks its rows against messages stored
 * on the stub server. Rows are read from an XRecyclerView, and in these tests the first message
 * sits at adapter position 1. A message dated today shows only its time, while a message from the
 * seed shows its full date and time. Tapping a row opens MDTWebActivity with a detail URL that
 * ends in the query part given for that message.
 */
package com.alleno.dtrmyy_public.module.MsgCenter.activity;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static com.alleno.dtrmyy_public.TestSupport.visibleTexts;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.mdt.MDTWebActivity;
import com.alleno.dtrmyy_public.module.mdt.model.HybridActivityParams;
import com.alleno.stubserver.StubServer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MsgDetailListActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    /** Opens the list the message centre's card opens. */
    private MsgDetailListActivity openFromCard(int cardId) throws Exception {
        MsgCenterActivity center = start(MsgCenterActivity.class, new Intent());
        // Under Robolectric the click only records an intent. The test checks that intent's target
        // and then starts the list from the same intent, so its extras carry over.
        click(center.findViewById(cardId));
        Intent list = nextStartedActivity();
        assertEquals(MsgDetailListActivity.class.getName(), list.getComponent().getClassName());
        return start(MsgDetailListActivity.class, list);
    }

    /** The row view at position (0 is the refresh row, then the header slot, then the rows). */
    private static View row(XRecyclerView xrv, int position) {
        RecyclerView.ViewHolder holder = xrv.findViewHolderForAdapterPosition(position);
        // Positions outside the laid-out range have no holder, so null means the row is not bound
        // yet and waitFor keeps waiting.
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void cardOpensItsMessagesAndARowOpensItsDetailPage() throws Exception {
        signIn("13800138000");
        // Formatted with the default locale. The list is expected to drop the date part of a
        // message dated today and show only its time.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The last argument ends up at the end of the detail page URL, as the id=9 in the expected
        // URL shows.
        server.addMessage("13800138000", "clinic", "门诊缴费已完成", today + " 08:09:10", "?id=9");
        MsgDetailListActivity list = openFromCard(R.id.cv_pay_menzhen);
        XRecyclerView xrv = list.findViewById(R.id.xrv);
        // The list loads asynchronously. Position 2 being bound means both message rows are
        // present.
        waitFor(() -> row(xrv, 2) != null);

        // The count of 3 includes position 0 besides the two message rows: the seeded one at
        // position 1 and the one added above at position 2.
        assertEquals(3, xrv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("2024-03-05 11:20:00", "您好，您已缴费成功，缴费信息如下：", "您有一笔门诊缴费待支付"),
                visibleTexts(row(xrv, 1)));
        assertEquals(Arrays.asList("08:09:10", "您好，您已缴费成功，缴费信息如下：", "门诊缴费已完成"),
                visibleTexts(row(xrv, 2)));

        click(row(xrv, 2));
        Intent detail = nextStartedActivity();
        assertEquals(MDTWebActivity.class.getName(), detail.getComponent().getClassName());
        // The URL is taken from the activity_params extra, a HybridActivityParams, and must end
        // with the query given when the message was added.
        assertEquals("https://hospital-portal.example:7001/front/patient/index.html#/appClinicDetail?id=9",
                ((HybridActivityParams) detail.getSerializableExtra("activity_params")).getUrl());
    }

    @Test
    public void noMessagesShowNoData() throws Exception {
        // No message is added for this account, so the list is expected to show a single
        // placeholder row.
        signIn("13900139000");
        MsgDetailListActivity list = openFromCard(R.id.cv_Appoint);
        XRecyclerView xrv = list.findViewById(R.id.xrv);
        waitFor(() -> row(xrv, 1) != null);
        // Two items: position 0 and the one 暂无数据 placeholder row.
        assertEquals(2, xrv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("暂无数据"), visibleTexts(row(xrv, 1)));
    }
}
