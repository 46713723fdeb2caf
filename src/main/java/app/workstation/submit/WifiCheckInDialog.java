/*
 * Shows a dialog of sign-in events and signs the user in to those whose allowed access points
 * include the BSSID of the current Wi-Fi. On create it reads the BSSID, preselects every matching
 * event into checkableList, and enables the confirm button only while that selection is non-empty.
 * A SpareMarker event reads the BSSID again and redoes the selection. Tapping a row toggles it,
 * but only a matching row can be added. Confirming sends the sign-ins one request at a time, each
 * callback starting the next. When the queue is empty the dialog closes and, if the last request
 * succeeded, a success dialog opens for that class.
 */
package app.workstation.submit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignMacVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignWifiVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.log.MessageUtils;
import app.dialog.BaseDialog;
import app.image.ViewHolder;
import app.update.model.SpareMarker;
import app.util.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WifiCheckInDialog extends BaseDialog<WifiCheckInDialog> {

    public List<ClassSignWifiVo> signList;
    /**
     * The selected subset of signList. filterByWifi resets it to every matching event, which drops
     * any rows the user had unselected by hand.
     */
    public List<ClassSignWifiVo> checkableList;

    public String wifiMac;
    /**
     * The BSSID frozen when the user confirms, so every request in one batch sends the same value
     * even if a SpareMarker refresh changes wifiMac.
     */
    public String snapshotMac;

    public List<ClassSignWifiVo> pendingList;

    public CheckInAdapter adapter;

    public TextView sureButton;

    public WifiCheckInDialog(Context context, List<ClassSignWifiVo> signList) {
        super(context);
        this.signList = signList;
        setTouchOutsideCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_check_in_dialog);

        // Registered here and unregistered in onStop, so Wi-Fi refreshes are handled only while
        // the dialog is up.
        EventBus.getDefault().register(this);

        sureButton = findView(R.id.mTvSureSmall);

        wifiMac = CommonUtils.getWifiBssid(context);
        checkableList = new ArrayList<>();
        // Filtering runs before the adapter is built, so the first bind already knows which rows
        // are selected.
        filterByWifi();

        adapter = new CheckInAdapter(context, signList);
        ((ListView) findView(R.id.mListView)).setAdapter(adapter);

        refreshList();

        findViewById(R.id.mTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareCheckIn();
            }
        });
    }

    public void onEventMainThread(SpareMarker event) {
        wifiMac = CommonUtils.getWifiBssid(context);
        filterByWifi();
        refreshList();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public final void prepareCheckIn() {
        MessageUtils.showLoading(context);
        if (pendingList == null) {
            pendingList = new ArrayList<>();
        } else {
            pendingList.clear();
        }
        // The queue is a copy of the selection, so tapping rows while requests run does not change
        // the batch.
        snapshotMac = wifiMac;
        pendingList.addAll(checkableList);
        checkNextSign();
    }

    /**
     * Holds the class of the latest request and is reset to 0 when that request fails. Example: if
     * A succeeds and B fails, no success dialog is shown; if A fails and B succeeds, it opens for
     * B.
     */
    public long classId = 0L;

    // Signs in the queued entries one after another
    public final void checkNextSign() {
        if (pendingList.isEmpty()) {
            MessageUtils.dismissDialog();
            cancel();
            if (classId != 0L) {
                new SignSuccessDialog(context, classId).show();
            }
            return;
        }
        // Entries are taken from the front, so sign-ins run in the order they were selected.
        ClassSignWifiVo signWifi = pendingList.remove(0);
        signWifi.getClassName();
        classId = signWifi.getClassId();
        ApiRequests.signIn(signWifi.getClassId(), signWifi.getSignId(), snapshotMac, new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String message) {
                classId = 0L;
                showToast(message);
                checkNextSign();
            }

            @Override
            public void onSuccess(String response, int statusCode, String message) {
                showToast(context.getString(R.string.wifi_check_in_dialog_001));
                checkNextSign();
            }
        });
    }

    /**
     * A null or empty access-point list never matches; otherwise any entry whose address equals
     * wifiMac is enough.
     */
    public final boolean matchesWifi(List<ClassSignMacVo> macList) {
        if (macList == null || macList.isEmpty()) {
            return false;
        }
        for (ClassSignMacVo mac : macList) {
            if (CommonUtils.isEqual(mac.getMacAddress(), wifiMac)) {
                return true;
            }
        }
        return false;
    }

    public final void refreshList() {
        adapter.notifyDataSetChanged();
        // The confirm button is enabled only while at least one event is selected.
        sureButton.setEnabled(!checkableList.isEmpty());
    }

    public final void filterByWifi() {
        checkableList.clear();
        for (ClassSignWifiVo signWifi : signList) {
            if (matchesWifi(signWifi.getMacList())) {
                checkableList.add(signWifi);
            }
        }
    }

    public class CheckInAdapter extends BaseViewHolderAdapter<ClassSignWifiVo> {

        public CheckInAdapter(Context context, List<ClassSignWifiVo> items) {
            super(context, items, R.layout.wifi_check_in_dialog_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final ClassSignWifiVo signWifi, int position) {
            ImageView badge = (ImageView) holder.findView(R.id.mIvWifi);
            TextView eventName = (TextView) holder.findView(R.id.mTvCheckEventName);
            TextView hint = (TextView) holder.findView(R.id.mTvDesc);
            ImageView checkIcon = (ImageView) holder.findView(R.id.mIvChecked);

            eventName.setText(signWifi.getSignName());

            // Rows that do not match are greyed out and show a hint. With no access points
            // configured the hint is a fixed message; otherwise it lists their names.
            if (matchesWifi(signWifi.getMacList())) {
                badge.setEnabled(true);
                eventName.setEnabled(true);
                hint.setVisibility(View.GONE);
            } else {
                badge.setEnabled(false);
                eventName.setEnabled(false);
                hint.setVisibility(View.VISIBLE);

                List<ClassSignMacVo> macList = signWifi.getMacList();
                if (macList == null || macList.isEmpty()) {
                    hint.setText(context.getString(R.string.wifi_check_in_dialog_002));
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (ClassSignMacVo mac : macList) {
                        sb.append(mac.getMacName());
                        sb.append("，");
                    }
                    // Removes the trailing separator. Example: names "A" and "B" become "A，B".
                    hint.setText(context.getString(R.string.wifi_check_in_dialog_003, sb.deleteCharAt(sb.length() - 1).toString()));
                }
            }

            if (checkableList.indexOf(signWifi) == -1) {
                checkIcon.setVisibility(View.GONE);
            } else {
                checkIcon.setVisibility(View.VISIBLE);
            }

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unselected row is added only if it matches the current Wi-Fi, while a
                    // selected row can always be removed.
                    if (checkableList.indexOf(signWifi) == -1) {
                        if (matchesWifi(signWifi.getMacList())) {
                            checkableList.add(signWifi);
                            refreshList();
                        }
                    } else {
                        checkableList.remove(signWifi);
                        refreshList();
                    }
                }
            });
        }
    }

}
