/*
 * Shows a confirmation dialog with a title, a message and a checkbox. Both the cancel and confirm
 * actions close the dialog when shouldCancel allows, then pass the checkbox's current state to
 * CheckDialogListener. Texts and flags are public fields read once in onCreate, and resource
 * strings stand in for an empty title or button text. singleButton swaps the button row for one
 * wide confirm view.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

import app.style.ViewStyler;

public class ConfirmCheckDialog extends BaseDialog<ConfirmCheckDialog> {
	
	public String title;
	public String content;
	public String cancelText;
	public String confirmText;
	public String checkText;
	public boolean highlighted = false;
	public boolean checked = false;
	public boolean singleButton = false;
	public CheckDialogListener listener;
	
	public ConfirmCheckDialog(Context context, String title, String content, CheckDialogListener listener) {
		super(context);
		// Replaces the themed context stored by BaseDialog, so string and color lookups below use
		// the caller's context.
		this.context = context;
		this.title = title;
		this.content = content;
		this.listener = listener;
	}
	
	public ConfirmCheckDialog setCheckText(String checkText) {
		this.checkText = checkText;
		return this;
	}

	public ConfirmCheckDialog setChecked(boolean checked) {
		this.checked = checked;
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_confirm_dialog);
		TextView mTvTitle = findView(R.id.mTvTitle);
		TextView mTvContent = findView(R.id.mTvContent);
		CheckBox mCbCheck = findView(R.id.mCbCheck);
		ColorTextView mTvCancel = findView(R.id.mTvCancel);
		ColorTextView mTvSureSmall = findView(R.id.mTvSureSmall);
		ColorTextView mTvSureBig = findView(R.id.mTvSureBig);
		// A null or empty title falls back to the generic tips string; the button texts below fall
		// back the same way.
		mTvTitle.setText(TextUtils.isEmpty(title)?context.getString(R.string.scho_tips):title);
		mTvContent.setText(content);
		mCbCheck.setText(checkText);
		// Sets the initial state only; the click handlers read the live checkbox state when
		// tapped.
		mCbCheck.setChecked(checked);
		mTvCancel.setText(TextUtils.isEmpty(cancelText)?context.getString(R.string.scho_btn_cancel):cancelText);
		mTvSureSmall.setText(TextUtils.isEmpty(confirmText)?context.getString(R.string.scho_btn_sure):confirmText);
		mTvSureBig.setText(TextUtils.isEmpty(confirmText)?context.getString(R.string.scho_btn_sure):confirmText);
		// Hides the button row and shows the big confirm view instead; both confirm views share
		// one listener, so either reports the same callback.
		if(singleButton){
			findViewById(R.id.mLayoutButtons).setVisibility(View.GONE);
			mTvSureBig.setVisibility(View.VISIBLE);
		}
		if(highlighted){
			ViewStyler.setTextColor(mTvSureSmall,
					ContextCompat.getColor(context, R.color.v4_sup_fb4e4e), true);
			ViewStyler.setTextColor(mTvSureBig,
					ContextCompat.getColor(context, R.color.v4_sup_fb4e4e), true);
		}
		
		mTvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing comes first, so the listener runs with the dialog already cancelled and
				// unregistered from EventBus if it was registered.
				if(shouldCancel()){
					cancel();
				}
				// With a null listener a click only closes the dialog.
				if(listener != null){
					listener.onCancel(mCbCheck.isChecked());
				}
			}
		});
		
		View.OnClickListener sureListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(shouldCancel()){
					cancel();
				}
				if(listener != null){
					listener.onConfirm(mCbCheck.isChecked());
				}
			}
		};
		mTvSureSmall.setOnClickListener(sureListener);
		mTvSureBig.setOnClickListener(sureListener);
	}

	
	/**
	 * check is the checkbox state at the moment the button was tapped.
	 */
	public interface CheckDialogListener{
		void onCancel(boolean check);
		void onConfirm(boolean check);
		
	}
}
