/*
 * Opens NoticeTypeActivity on its fourth tab and checks that the reward fragment requests
 * REWARD_NOTICE records and renders a row from them. The selectType extra chooses the starting
 * page index. The row's text comes from msgContent, a JSON string that itself holds a from field
 * encoded as a further JSON string.
 */
package com.sylefen.saas_reconfiguration.modules.notice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.comment.notice.AwardNoticeFragment;
import app.common.ModulePrefs;
import server.StandInServer;

/** The interaction notices (comments, @me, praise, rewards) of the message centre. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTypeActivityTest extends StandInScreenTest {

    @Test
    public void theRewardTabListsRewardNotices() throws Exception {
        ModulePrefs.saveStringValue("V4M106", "ABCD");
        String records = path(ApiEndpoints.getNoticeRecordUrl());
        // The escaping is three levels deep: the Java literal, then the record JSON whose
        // msgContent is a string, then the from field inside it, which holds the title My topic.
        server.putResult(records, "[{\"uuid\":\"w1\",\"secondLevelType\":\"REWARD_TOPIC_NOTICE\",\"msgContent\":"
                + "\"{\\\"nickname\\\":\\\"Ann\\\",\\\"message\\\":\\\"20 coins\\\",\\\"from\\\":\\\"{\\\\\\\"title\\\\\\\":\\\\\\\"My topic\\\\\\\"}\\\"}\"}]");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeTypeActivity.class);
        // selectType 3 is the zero-based index of the fourth tab, the AwardNoticeFragment asserted
        // below.
        intent.putExtra("selectType", 3);
        NoticeTypeActivity activity = launch(NoticeTypeActivity.class, intent);

        assertEquals(4, activity.fragments.size());
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertTrue(activity.fragments.get(3) instanceof AwardNoticeFragment);
        AwardNoticeFragment award = (AwardNoticeFragment) activity.fragments.get(3);
        StandInServer.Request request = awaitRequest(records);
        // The reward tab asks for REWARD_NOTICE, even though the record served has secondLevelType
        // REWARD_TOPIC_NOTICE.
        assertEquals("REWARD_NOTICE", request.params.get("type"));

        assertEquals(1, award.notices.size());
        // The row is built straight from the adapter with no convertView, and then its name,
        // message and title fields are read.
        View row = award.adapter.getView(0, null, award.listView);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.mTvUserName)).getText().toString());
        assertEquals("20 coins", ((TextView) row.findViewById(R.id.mTvContent)).getText().toString());
        assertEquals("My topic", ((TextView) row.findViewById(R.id.mTvObjectTitle)).getText().toString());
    }
}
