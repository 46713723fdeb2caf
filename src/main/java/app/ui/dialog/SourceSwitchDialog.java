/*
 * Bottom dialog offering two source choices, all and month, with a check icon marking the chosen
 * one. onCreate stretches the window along the bottom edge, inflates the layout and wires three
 * clicks. A tap on the backdrop may cancel. A tap on either option may cancel, passes that
 * option's label text to the SourceSelectListener and moves the check icon to that option.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.sylefen.manager_jinka.R;

/**
 * 切换学分数据选择 Dialog.
 */
public class SourceSwitchDialog extends BaseDialog<SourceSwitchDialog> {

    /**
     * Optional; it may be null and is checked before each call.
     */
    private SourceSelectListener mListener;
    private TextView mTvSourceAll;
    private TextView mTvSourceMonth;
    private ImageView mIvSourceAll;
    private ImageView mIvSourceMonth;

    public SourceSwitchDialog(Context context, SourceSelectListener listener) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.mListener = listener;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup runs before setContentView. It stretches the window to full width, pins it
        // to the bottom centre and removes the decor padding so the content reaches the screen
        // edges.
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            dialogWindow.setAttributes(lp);
        }
        setContentView(R.layout.my_integral_source_switch_dialog);
        mTvSourceAll = (TextView) findViewById(R.id.mTvSourceAll);
        mTvSourceMonth = (TextView) findViewById(R.id.mTvSourceMonth);
        mIvSourceAll = (ImageView) findViewById(R.id.mIvSourceAll);
        mIvSourceMonth = (ImageView) findViewById(R.id.mIvSourceMonth);

        findViewById(R.id.mRlRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether a tap cancels depends on shouldCancel from BaseDialog; when it returns
                // false, the backdrop tap does nothing.
                if (shouldCancel()) {
                    cancel();
                }
            }
        });
        findViewById(R.id.mLlSourceAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener call and the icon swap run whether or not the dialog was just
                // cancelled.
                if (shouldCancel()) {
                    cancel();
                }
                if (mListener != null) {
                    mListener.onAllSourceSelected(mTvSourceAll.getText().toString());
                }
                // The two icons are toggled together, so only one check mark is visible after a
                // choice.
                mIvSourceAll.setVisibility(View.VISIBLE);
                mIvSourceMonth.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.mLlSourceMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldCancel()) {
                    cancel();
                }
                if (mListener != null) {
                    mListener.onMonthSourceSelected(mTvSourceMonth.getText().toString());
                }
                mIvSourceAll.setVisibility(View.GONE);
                mIvSourceMonth.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Both callbacks receive the label text of the tapped option.
     */
    public interface SourceSelectListener {
        void onMonthSourceSelected(String str);

        void onAllSourceSelected(String str);
    }

}
