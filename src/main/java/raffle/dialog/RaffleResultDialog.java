/*
 * Shows the outcome of one draw in a non-cancelable dialog. A null award or an award of type 3
 * shows the thank-you image with fixed text; any other award shows its product name and loads its
 * image. Either button closes the dialog and reports through ResultCallback, and the history
 * button also opens the raffle history screen.
 */
package raffle.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.raffle.activity.RaffleHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.AwardDetailVo;

import app.dialog.BaseDialog;
import app.util.CommonUtils;
import app.util.ImageLoader;

/**
 * 抽奖结果弹窗
 */
public class RaffleResultDialog extends BaseDialog<RaffleResultDialog> implements View.OnClickListener {
	@BindView(id = R.id.mTvTitle)
	public TextView titleView;
	@BindView(id = R.id.mTvContent)
	public TextView contentView;
	@BindView(id = R.id.mIvIcon)
	public ImageView iconView;
	@BindView(id = R.id.mTvShowHistory)
	public TextView historyButton;
	@BindView(id = R.id.mIvClose)
	public ImageView closeButton;

	public AwardDetailVo award;
	public ResultCallback listener;

	public RaffleResultDialog(Context context, AwardDetailVo award, ResultCallback listener) {
		super(context);
		this.award = award;
		this.listener = listener;
		setCancelableFlag(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raffle_result_dialog);
		CommonUtils.initDialogWindow(this, getWindow());

		// Underlines the history link text and keeps antialiasing on.
		historyButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		historyButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		// Null comes from RaffleDialog when the result type is 3; an award of type 3 shows the
		// same image with different strings.
		if (award == null) {
			titleView.setText(context.getString(R.string.raffle_result_dialog_001));
			contentView.setText(context.getString(R.string.raffle_result_dialog_002));
			iconView.setImageResource(R.drawable.v4_pic_prize_img_thank_big);
		} else {
			if (award.getType() == 3) {
				titleView.setText(context.getString(R.string.raffle_result_dialog_003));
				contentView.setText(context.getString(R.string.raffle_result_dialog_004));
				iconView.setImageResource(R.drawable.v4_pic_prize_img_thank_big);
			} else {
				titleView.setText(context.getString(R.string.raffle_result_dialog_005));
				contentView.setText(award.getProductName());
				ImageLoader.displayWithOptions(iconView, award.getProductSmallImg(),
						R.drawable.v4_pic_popup_img_gift, R.drawable.v4_pic_popup_img_gift);
			}
		}
	}

	/**
	 * Both buttons cancel first and then report whether the award was null; RaffleDialog cancels
	 * itself on true, so the lottery dialog also closes only in the no-award case. The history
	 * screen starts after the callback, using this dialog's context.
	 */
	@Override
	public void onClick(View v) {
		cancel();
		if (listener != null) {
			listener.onResult(award == null);
		}
		if (v == historyButton) {
			RaffleHistoryActivity.start(context);
		}
	}

	public interface ResultCallback {
		/**
		 * The flag is true exactly when this dialog was built with a null award.
		 */
		void onResult(boolean preventAnim);
	}
}
