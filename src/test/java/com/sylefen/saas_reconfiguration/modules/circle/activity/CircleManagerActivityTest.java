/*
 * Opens the circle manager, switches to its second tab, and reads the NotJoinedCircleFragment's
 * list and adapter through reflection. Each join tap sends the row's groupId. The answer "1" marks
 * the circle as pending and keeps it, "2" removes it from the list, and any other answer shows a
 * refusal toast and leaves its status at 0. A failed list request leaves the tab empty and shows
 * the server's message.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.api.request.ApiEndpoints;
import app.circle.fragment.NotJoinedCircleFragment;

import java.util.List;

/** The circle manager lists the circles not joined yet; joining asks the backend. */
@RunWith(RobolectricTestRunner.class)
public class CircleManagerActivityTest extends PartScreenTest {

    @Test
    public void joiningCirclesFromTheNotJoinedTab() throws Exception {
        String unjoined = path(ApiEndpoints.getQueryMyUnJoinGroupsUrl());
        String join = path(ApiEndpoints.getJoinDiscussGroupUrl());
        server.putResult(unjoined, "[{\"groupId\":\"g2\",\"name\":\"Tech\",\"joinStatus\":0},"
                + "{\"groupId\":\"g3\",\"name\":\"Sales\",\"joinStatus\":0},"
                + "{\"groupId\":\"g4\",\"name\":\"Legal\",\"joinStatus\":0}]");

        CircleManagerActivity activity = launch(CircleManagerActivity.class, null);
        // The not-joined list is requested only once the pager is on tab 1, so the wait comes
        // after setCurrentItem.
        activity.viewPager.setCurrentItem(1);
        awaitRequest(unjoined);
        NotJoinedCircleFragment page = (NotJoinedCircleFragment) activity.fragments.get(1);
        // Later asserts read this same list object, so they see changes the fragment makes to it
        // in place.
        List<MyCircleVo> circles = ReflectionHelpers.getField(page, "circles");
        assertEquals(3, circles.size());

        // 1: the request waits for approval, the circle stays with a disabled label
        server.putResult(join, "1");
        tapJoin(page, 0);
        assertEquals("g2", awaitRequest(join).params.get("groupId"));
        assertEquals(1, circles.get(0).getJoinStatus());

        // 2: joined at once, the circle leaves this list
        server.putResult(join, "2");
        // g2 stayed in the list, so position 1 is still g3. The answer "2" then removes it,
        // leaving two circles.
        tapJoin(page, 1);
        assertEquals("g3", awaitRequest(join).params.get("groupId"));
        assertEquals(2, circles.size());

        // any other answer is refused
        server.putResult(join, "0");
        // With g3 gone, position 1 now holds g4. The answer "0" is refused, and its joinStatus
        // stays 0.
        tapJoin(page, 1);
        awaitRequest(join);
        assertEquals(activity.getString(R.string.circle_list_adapter_007), latestToast());
        assertEquals(0, circles.get(1).getJoinStatus());
    }

    @Test
    public void aFailedListKeepsTheTabEmptyAndSaysWhy() throws Exception {
        String unjoined = path(ApiEndpoints.getQueryMyUnJoinGroupsUrl());
        // The toast shows the error's own message text.
        server.putError(unjoined, 500, "circles unavailable");
        CircleManagerActivity activity = launch(CircleManagerActivity.class, null);
        activity.viewPager.setCurrentItem(1);
        awaitRequest(unjoined);
        List<MyCircleVo> circles = ReflectionHelpers.getField(activity.fragments.get(1), "circles");
        assertEquals(0, circles.size());
        assertEquals("circles unavailable", latestToast());
    }

    /**
     * Builds the row view fresh from the fragment's adapter with a null convertView and clicks its
     * join label, much as the list itself would.
     */
    private static void tapJoin(NotJoinedCircleFragment page, int position) {
        BaseAdapter adapter = ReflectionHelpers.getField(page, "adapter");
        ViewGroup list = ReflectionHelpers.getField(page, "listView");
        View row = adapter.getView(position, null, list);
        row.findViewById(R.id.mTvJoin).performClick();
    }
}
