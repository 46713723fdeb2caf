/*
 * Shows a list of stations in a full-width dialog anchored to the bottom of the screen. Tapping a
 * row closes the dialog and passes the row's position to StationSelectListener. Rows are numbered
 * in descending order and show a certificate badge when one is present.
 */
package game.map.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

import app.base.BaseViewHolderAdapter;
import app.dialog.BaseDialog;
import app.image.ViewHolder;
import app.util.CommonUtils;

import java.util.List;

/**
 * 车站选择
 */
public class StationSelectDialog extends BaseDialog<StationSelectDialog> {
    /**
     * Called on every row tap without a null check, so a non-null listener must be supplied.
     */
    public StationSelectListener listener;
    public List<GameItemVo> stations;

    public StationSelectDialog(Context context, List<GameItemVo> stations, StationSelectListener listener) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.stations = stations;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Zero decor padding and MATCH_PARENT width let the dialog span the full screen width,
            // and the gravity pins it to the bottom.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(layoutParams);
        }
        setContentView(R.layout.game_map_select_station_dialog);

        findViewById(R.id.mLayoutClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        ListView lvSelectStation = (ListView) findViewById(R.id.mLvSelectStation);
        lvSelectStation.setAdapter(new StationAdapter(getContext(), stations));
        lvSelectStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed before the callback runs. Position is the index into
                // stations, because no header rows are added, so the listener can index that list
                // directly.
                cancel();
                listener.onStationSelected(position);
            }
        });
    }

    public class StationAdapter extends BaseViewHolderAdapter<GameItemVo> {
        public StationAdapter(Context context, List<GameItemVo> list) {
            super(context, list, R.layout.game_map_select_station_dialog_item);
        }

        @Override
        public void bindItem(ViewHolder vh, GameItemVo item, int position) {
            // The subtraction is evaluated before the string concatenation, so the first of 5 rows
            // reads "5." and the last reads "1.".
            vh.setText2(R.id.mTvItem, getCount() - position + "." + item.getName());

            View mLayoutCertificate = vh.findView(R.id.mLayoutCertificate);
            TextView mTvCertificateName = (TextView) vh.findView(R.id.mTvCertificateName);
            View mIvGetCertificate = vh.findView(R.id.mIvGetCertificate);
            CertificateQuestVo certificateInfo = item.getCertificateInfo();
            // Shows the certificate name when one is present and enables the get icon only when
            // isObtain equals 1; otherwise both views are hidden.
            if (certificateInfo != null) {
                mLayoutCertificate.setVisibility(View.VISIBLE);
                mIvGetCertificate.setVisibility(View.VISIBLE);
                mTvCertificateName.setText(certificateInfo.getCertificateName());
                CommonUtils.setViewEnabled(mIvGetCertificate, certificateInfo.getIsObtain() == 1);
            } else {
                mLayoutCertificate.setVisibility(View.GONE);
                mIvGetCertificate.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Receives the zero-based index of the tapped station.
     */
    public interface StationSelectListener {
        void onStationSelected(int position);
    }

}
