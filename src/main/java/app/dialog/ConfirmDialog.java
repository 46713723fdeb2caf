/*
 * Shows a confirmation dialog with two buttons, or one after setSingleButton, under a title, with
 * either plain text or a Spannable message. The cancel and confirm actions close the dialog when
 * shouldCancel allows, then notify ConfirmListener. Chained setters only store values and onCreate
 * reads them once, so they take effect only if called before the dialog is created. An empty title
 * or button text falls back to a string resource.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

import app.style.ViewStyler;
import app.util.CommonUtils;

public class ConfirmDialog extends BaseDialog<ConfirmDialog> {

	public String title;
	public String content;
	public String cancelText;
	public String confirmText;
	public boolean highlighted = false;
	public boolean singleButton = false;
	/**
	 * Applied to the message view; setContentGravity replaces this value rather than combining
	 * with it.
	 */
	public int gravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL;
	
	public ConfirmListener listener;
	public Spannable contentSpannable;
	
	public ConfirmDialog(Context context, String content, ConfirmListener listener) {
		// A null title makes onCreate show the default tips string.
		this(context, null, content, listener);
	}
	
	public ConfirmDialog(Context context, String title, String content, ConfirmListener listener) {
		super(context);
		// Overrides BaseDialog's themed context with the caller's, which is used for string and
		// color lookups.
		this.context = context;
		this.title = title;
		this.content = content;
		this.listener = listener;
	}

	public ConfirmDialog setSingleButton() {
		this.singleButton = true;
		return this;
	}
	
	public ConfirmDialog setCancelText(String cancelText) {
		this.cancelText = cancelText;
		return this;
	}
	
	public ConfirmDialog setContentGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}
	
	public ConfirmDialog setContentSpannable(Spannable spannable){
		this.contentSpannable = spannable;
		return this;
	}
	
	/**
	 * Alias of setContentSpannable.
	 */
	public ConfirmDialog setMessage(Spannable spannable) {
		return setContentSpannable(spannable);
	}

	/**
	 * Accepts null, in which case clicks only close the dialog.
	 */
	public ConfirmDialog setListener(ConfirmListener listener) {
		this.listener = listener;
		return this;
	}
	
	public ConfirmDialog setHighlighted() {
		this.highlighted = true;
		return this;
	}

	public ConfirmDialog setConfirmText(String confirmText) {
		this.confirmText = confirmText;
		return this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_dialog);
		TextView mTvTitle = findView(R.id.mTvTitle);
		TextView mTvContent = findView(R.id.mTvContent);
		TextView mTvCancel = (ColorTextView) findView(R.id.mTvCancel);
		ColorTextView mTvSureSmall = findView(R.id.mTvSureSmall);
		ColorTextView mTvSureBig = findView(R.id.mTvSureBig);
		mTvTitle.setText(TextUtils.isEmpty(this.title)?context.getString(R.string.scho_tips):this.title);
		// A Spannable takes precedence over plain content: when both are set, content is not
		// shown. Link handling is turned on only for the Spannable case, through
		// CommonUtils.enableTextLinks.
		if(contentSpannable != null){
			mTvContent.setText(contentSpannable);
			CommonUtils.enableTextLinks(mTvContent);
		}else{
			mTvContent.setText(this.content);	
		}
		// The gravity applies to both the Spannable and the plain-text message.
		mTvContent.setGravity(gravity);
		mTvCancel.setText(TextUtils.isEmpty(cancelText)?context.getString(R.string.scho_btn_cancel):cancelText);
		mTvSureSmall.setText(TextUtils.isEmpty(confirmText)?context.getString(R.string.scho_btn_sure):confirmText);
		mTvSureBig.setText(TextUtils.isEmpty(confirmText)?context.getString(R.string.scho_btn_sure):confirmText);
		// Hides the button row and shows the big confirm view in its place.
		if(singleButton){
			findViewById(R.id.mLayoutButtons).setVisibility(View.GONE);
			mTvSureBig.setVisibility(View.VISIBLE);
		}
		// Both confirm views get the highlight color, so it shows in either button layout.
		if(highlighted){
			ViewStyler.setTextColor(mTvSureSmall,
					ContextCompat.getColor(context, R.color.v4_sup_fb4e4e), true);
			ViewStyler.setTextColor(mTvSureBig,
					ContextCompat.getColor(context, R.color.v4_sup_fb4e4e), true);
		}
		
		mTvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancels before calling back, so the listener sees an already closed dialog.
				if(shouldCancel()){
					cancel();
				}
				if(listener != null){
					listener.onCancel();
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
					listener.onConfirm();
				}				
			}
		};
		// One shared handler makes the single-button layout report onConfirm exactly as the
		// two-button layout does.
		mTvSureSmall.setOnClickListener(sureListener);
		mTvSureBig.setOnClickListener(sureListener);
	}
	
	public interface ConfirmListener{
		void onConfirm();
		void onCancel();
	}

	/**
	 * Adds no methods; any implementation is also a ConfirmListener and can be passed to the
	 * constructors.
	 */
	public interface OnConfirmListener extends ConfirmListener {
	}

}
