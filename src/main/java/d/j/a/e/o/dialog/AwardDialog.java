/*
 * Dialog that shows an award message formatted from the points and the name, with the name filling
 * two placeholders of the format string, and closes when the close icon is tapped. Both values are
 * set in the constructor and read only in onCreate.
 */
package d.j.a.e.o.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

import app.dialog.BaseDialog;

/**
 * 奖励弹窗
 */
public class AwardDialog extends BaseDialog<AwardDialog> {

    /**
     * This value is read once when onCreate builds the text, so changing it afterwards does not
     * update a dialog already shown.
     */
    public int points;

    public String name;

    public AwardDialog(Context context, int points, String name) {
        super(context);
        this.points = points;
        this.name = name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_award_dialog);
        TextView mTvText = findViewById(R.id.mTvText);
        mTvText.setText(context.getString(R.string.pk_home_activity_018, points, name, name));
        findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
