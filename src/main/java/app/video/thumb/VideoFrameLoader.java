/*
 * Extracts one frame from a video file on an io thread using MediaMetadataRetriever and delivers
 * it on the main thread. A frame arrives through onFrame. A null frame or any extraction error
 * completes the stream without an item, and the completion action turns that into onError. After a
 * frame is emitted the stream never completes, so onError does not follow onFrame. cancel disposes
 * the subscription. Each call to extractFrame replaces the stored callback and disposable, so
 * cancel only reaches the latest call.
 */
package app.video.thumb;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VideoFrameLoader {
	public interface FrameCallback {
		void onFrame(Bitmap bitmap, String path);
		void onError();
	}

	private String path;
	private FrameCallback callback;
	private Disposable disposable;

	public VideoFrameLoader(String path) {
		this.path = path;
	}

	public void cancel() {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	public void extractFrame(FrameCallback callback) {
		this.callback = callback;
		disposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
			@Override
			public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
				MediaMetadataRetriever retriever = null;
				try {
					retriever = new MediaMetadataRetriever();
					retriever.setDataSource(path);
					// Skips frame extraction when cancel ran while the data source was being
					// opened.
					if (emitter.isDisposed()) {
						return;
					}
					Bitmap bmp = retriever.getFrameAtTime();
					if (bmp != null) {
						emitter.onNext(bmp);
					} else {
						emitter.onComplete();
					}
				} catch (Throwable e) {
					e.printStackTrace();
					// Errors end the stream through onComplete rather than onError, so the caller
					// sees them through the completion action.
					emitter.onComplete();
				} finally {
					// The retriever is released on every path, and any error raised by release
					// itself is ignored.
					if (retriever != null) {
						try {
							retriever.release();
						} catch (Throwable ignored) {
						}
					}
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
			@Override
			public void accept(Bitmap bitmap) throws Exception {
				if (VideoFrameLoader.this.callback != null) {
					VideoFrameLoader.this.callback.onFrame(bitmap, path);
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {

			}
		}, new Action() {
			// completing without a frame is reported as an error
			@Override
			public void run() throws Exception {
				if (VideoFrameLoader.this.callback != null) {
					VideoFrameLoader.this.callback.onError();
				}
			}
		});
	}
}
