package app.video.thumb;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import e.a.c_2;
import e.a.d_2;
import e.a.e_2;
import e.a.i.b.AndroidSchedulers;
import e.a.k.Disposable;
import e.a.m.Action;
import e.a.m.Consumer;
import e.a.p.Schedulers;

/**
 * Pulls one frame from a video off the main thread and delivers it on the main thread.
 */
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

	/**
	 * A second call replaces the callback and the disposable, so cancel() stops only the latest
	 * extraction.
	 */
	public void extractFrame(FrameCallback callback) {
		this.callback = callback;
		disposable = c_2.c(new e_2<Bitmap>() {
			@Override
			public void a(d_2<Bitmap> emitter) throws Exception {
				MediaMetadataRetriever retriever = null;
				try {
					retriever = new MediaMetadataRetriever();
					retriever.setDataSource(path);
					// Stops before decoding if the subscription was already disposed.
					if (emitter.a()) {
						return;
					}
					// With no time given, the retriever picks a representative frame.
					Bitmap bmp = retriever.getFrameAtTime();
					if (bmp != null) {
						emitter.c(bmp);
					} else {
						emitter.onComplete();
					}
				} catch (Throwable e) {
					e.printStackTrace();
					// Any failure, including a bad path, completes without a frame, so the caller
					// sees onError.
					emitter.onComplete();
				} finally {
					if (retriever != null) {
						try {
							retriever.release();
						} catch (Throwable ignored) {
						}
					}
				}
			}
		}).l(Schedulers.b()).f(AndroidSchedulers.mainThread()).i(new Consumer<Bitmap>() {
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
