/*
 * Cuts a time range out of a media file into an output file with the native transcoder, using
 * hardware AAC audio. The caller is blocked until a native callback reports exit or error. Each
 * call creates a new latch, which only those two callbacks count down.
 */
package com.aliyun.recorder.transcode;

import com.aliyun.common.utils.FileUtils;
import com.duanqu.transcode.NativeTranscode;

import media.codec.AudioCodecType;
import media.codec.ExtraParamKeys;

import java.util.concurrent.CountDownLatch;

public class TranscodeTask {
	public NativeTranscode transcoder = new NativeTranscode(0);
	public String tempDirectory = FileUtils.getTempDirectoryPath();
	
	public CountDownLatch doneLatch;
	
	public TranscodeTask(){
	}

	public void release2(){
		transcoder.dispose();
	}

	public boolean transcode(String inputPath, String outputPath, long startTime, long duration) {
	
		doneLatch = new CountDownLatch(1);
		
		transcoder.setExtraParam(ExtraParamKeys.AudioCodecIdKey.value(),AudioCodecType.HardwareAAC.value());
		
		long endTime = startTime + duration;
		// Start and end are scaled by 1000, e.g. startTime 2000 and duration 3000 pass 2000000 and
		// 5000000.
		transcoder.setElementParam(inputPath, startTime * 1000, endTime * 1000, 0, 0, 0, 0, 0, 0);
		
	    transcoder.init(0, 1, 0, 0, outputPath, tempDirectory, 0);
		
	    // A one-element array lets the anonymous callback set the flag, because captured locals
	    // must be effectively final.
	    final boolean[] failed = new boolean[1];
		
	    transcoder.setCallback(new NativeTranscode.TranscodeCallback() {
			
			@Override
			public void onProgress(int progress) {
				
			}
			
			@Override
			public void onPartComplete(int event_id) {
				
			}
			
			@Override
			public void onExit(long event_id) {
				
				transcoder.release();
				
				// Counting down on exit and on error alike means await returns in both cases;
				// an error is recorded separately so the result can tell them apart.
				doneLatch.countDown();
				
			}
			
			@Override
			public void onError(int event_id) {
				failed[0] = true;
				transcoder.release();
					
				doneLatch.countDown();
				
			}
			
			@Override
			public void onRender() {
				
			}
		});
		
		int ret = transcoder.start();
		
		// Returns at once when start fails, without waiting on the latch.
		if(ret < 0)
		{
			return false;
		}
		
	
		try {
			doneLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		
		return !failed[0];
	}
	
	

}
