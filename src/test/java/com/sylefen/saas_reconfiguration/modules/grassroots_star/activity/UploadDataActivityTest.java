package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PartScreenTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.celebrity.ui.CelebrityFragment;
import app.common.ModulePrefs;
import app.dialog.BottomMenuDialog;
import app.media.model.PathGroup;
import de.greenrobot.event.EventBus;
import server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** A picture resource is uploaded to the library from the library's post button. */
@RunWith(RobolectricTestRunner.class)
public class UploadDataActivityTest extends PartScreenTest {

    /** The upload screen as the library's post menu opens it for a picture. */
    private UploadDataActivity openFromLibrary() {
        // Set before the launch so the library screen is created with this module value already in
        // place.
        ModulePrefs.saveStringValue("V4M091", "AB");
        GrassrootsStarActivity library = launch(GrassrootsStarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GrassrootsStarActivity.class));
        // The first fragment must be the CelebrityFragment; the cast fails the test if the screen
        // places another fragment first.
        CelebrityFragment celebrity = (CelebrityFragment) library.getSupportFragmentManager().getFragments().get(0);
        celebrity.postLayout.performClick();
        // The picture entry's intent is captured, not run, so the upload screen is launched by
        // hand with it below.
        latestDialog().findViewById(R.id.mTvPostPic).performClick();
        Intent intent = nextStarted();
        // A dataType of 1 is the picture kind; the default 0 would mean the extra was not set at
        // all.
        assertEquals(1, intent.getIntExtra("dataType", 0));
        return launch(UploadDataActivity.class, intent);
    }

    private String picture() throws Exception {
        // Writes a real 40x40 PNG into the app cache so the upload has a readable file; its path
        // is what the selector event carries.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "guide.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    @Test
    public void aPictureResourceIsUploadedAndCreated() throws Exception {
        String labels = path(ApiEndpoints.getCelebrityClassifyUrl());
        String token = path(ApiEndpoints.getAssumeRoleAuthorizationUrl());
        String create = path(ApiEndpoints.getCreateLibraryUrl());
        server.putResult(labels, "[{\"id\":\"l1\",\"name\":\"Sales\"},{\"id\":\"l2\",\"name\":\"Safety\"}]");
        server.putResult(token, "{\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\","
                + "\"endPoint\":\"" + server.url() + "\",\"bucket\":\"media\",\"key\":\"lib/guide.png\","
                + "\"url\":\"" + server.url() + "/media/lib/guide.png\"}");
        server.putResult("/media/lib/guide.png", "\"stored\"");
        server.putResult(create, "\"81\"");

        UploadDataActivity activity = openFromLibrary();
        // Labels load as the screen starts; waiting for that request makes sure labelViews is
        // filled before the two queued labels are counted.
        awaitRequest(labels);
        assertEquals(2, activity.labelViews.size());
        // Selects the second label, l2, which must come back as the first classifyIds entry.
        activity.labelViews.get(1).findViewById(R.id.tv_label).performClick();
        // "+" opens the picture source menu
        activity.addImageSelector.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).performClick();
        assertTrue(latestDialog() instanceof BottomMenuDialog);

        // The picture path is posted on the app-wide bus under the selector's tag plus .PHOTO,
        // which is how the upload screen receives the picked file here.
        EventBus.getDefault().post(new PathGroup(activity.addImageSelector.selectorTag + ".PHOTO",
                Collections.singletonList(picture())));
        activity.titleEdit.setText("Pricing guide");
        activity.introEdit.setText("How we price");
        // The tap starts the chain: credential request, object upload to the returned endpoint,
        // then the create call.
        tapLater(activity.header.mHeaderTvRight);

        // The credential request for this upload carries header type 2.
        assertEquals("2", awaitRequest(token).headers.get("type"));
        StandInServer.Request created = awaitRequest(create);
        JSONObject library = new JSONObject(created.body);
        assertEquals("Pricing guide", library.getString("title"));
        assertEquals("How we price", library.getString("minDescription"));
        assertEquals(server.url() + "/media/lib/guide.png", library.getString("resUrl"));
        assertEquals("l2", library.getJSONArray("classifyIds").getString(0));
        // asked whether to open the new resource
        assertEquals(activity.getString(R.string.upload_data_activity_013),
                ((android.widget.TextView) latestDialog().findViewById(R.id.mTvContent)).getText().toString());
    }

    @Test
    public void aPictureAndATitleAreRequired() throws Exception {
        UploadDataActivity activity = openFromLibrary();
        activity.titleEdit.setText("Pricing guide");
        // With a title but no picture, the missing picture is reported first.
        tapLater(activity.header.mHeaderTvRight);
        assertEquals(activity.getString(R.string.upload_data_activity_005), latestToast());

        EventBus.getDefault().post(new PathGroup(activity.addImageSelector.selectorTag + ".PHOTO",
                Collections.singletonList(picture())));
        // Now the picture is present but the title is cleared, so the title message shows instead.
        activity.titleEdit.setText("");
        tapLater(activity.header.mHeaderTvRight);
        assertEquals(activity.getString(R.string.upload_data_activity_007), latestToast());
        // Neither refusal requested an upload credential, so both checks run before any network
        // step.
        assertNull(server.lastRequest(path(ApiEndpoints.getAssumeRoleAuthorizationUrl())));
    }
}
