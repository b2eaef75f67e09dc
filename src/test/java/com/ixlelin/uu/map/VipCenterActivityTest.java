/*
 * Robolectric tests of two behaviours. The member centre screen's two share buttons are checked
 * through the log lines each share writes under one tag. ActivityCollector.removeSpecifiedActivity
 * must finish the open activities of one class and leave any other screen open.
 */
package com.ixlelin.uu.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixlelin.uu.Host;
import com.ixlelin.uu.R;
import com.ixlelin.uu.common.util.ActivityCollector;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {

    @Test
    public void eachButtonSharesThePromoterLinkOfTheUserToItsPlatform() {
        // The first argument is the user id that the share link must carry as promoteUserId, which
        // the loop at the end checks.
        Host.login("42", "");
        VipCenterActivity a = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        assertEquals("会员中心", ((TextView) a.findViewById(R.id.top_back_title)).getText().toString());
        a.findViewById(R.id.vip_center_wechat_share_btn).performClick();
        a.findViewById(R.id.vip_center_wechat_moments_btn).performClick();
        // Each click leaves one entry under this tag, in click order, so two clicks give exactly
        // two entries. An entry starts with the platform name and then the share title, each
        // followed by " | ".
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareSDK");
        assertEquals(2, shares.size());
        assertTrue(shares.get(0).msg, shares.get(0).msg.startsWith("Wechat | 快来加入uu客推广员 | "));
        assertTrue(shares.get(1).msg, shares.get(1).msg.startsWith("WechatMoments | "));
        for (ShadowLog.LogItem share : shares) {
            // The trailing & pins the id to exactly 42, so a link carrying 420 would fail this
            // check.
            assertTrue(share.msg, share.msg.contains("join_uu_promoter.html?promoteUserId=42&"));
        }
    }

    @Test
    public void removeSpecifiedActivityClosesOpenScreensOfThatClassOnly() {
        RouteDaysActivity days = Robolectric.buildActivity(RouteDaysActivity.class).setup().get();
        RouteBiaotiActivity title = Robolectric.buildActivity(RouteBiaotiActivity.class).setup().get();
        // The class is passed by its full name; the title screen built just before is of another
        // class and must stay open.
        ActivityCollector.removeSpecifiedActivity(RouteDaysActivity.class.getName());
        assertTrue(days.isFinishing());
        assertFalse(title.isFinishing());
    }
}
