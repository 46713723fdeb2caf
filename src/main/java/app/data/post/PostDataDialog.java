/*
 * Offers two posting actions, picture or voice, in a dialog and reports the choice through
 * PostActionListener. A tap on the outer area cancels the dialog when shouldCancel allows it, and
 * the content container consumes its own taps. Each action button cancels the dialog if allowed
 * and then calls the listener, which may be null.
 */
package app.data.post;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sylefen.manager_jinka.R;

import app.dialog.BaseDialog;

public class PostDataDialog extends BaseDialog<PostDataDialog> {
	public interface PostActionListener {
		void onPostPic();
		void onPostVoice();
	}
	
	public PostActionListener listener;
	
	public PostDataDialog(Context context, PostActionListener listener) {
		super(context);
		this.listener = listener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_data_dialog);
		
		findViewById(R.id.mLayoutClickToCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (shouldCancel()) {
					cancel();
				}
			}
		});
		
		// Swallows clicks on the content so they do not reach the cancel area
		findViewById(R.id.mLayoutContainer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		
		findViewById(R.id.mTvPostPic).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is still called when shouldCancel refuses, so the action runs even
				// if the dialog stays open.
				if (shouldCancel()) {
					cancel();
				}
				if (listener != null) {
					listener.onPostPic();
				}
			}
		});
		
		findViewById(R.id.mTvPostVoice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (shouldCancel()) {
					cancel();
				}
				if (listener != null) {
					listener.onPostVoice();
				}
			}
		});
	}
}
