/*
 * Serializable holder for one video file: path, thumbnail, duration, file length, name and an
 * optional in-memory Bitmap. The three-argument constructor fills only the path, thumbnail and
 * duration, leaving the length at 0 and the name and bitmap null until their setters run. The
 * no-argument constructor leaves every field at its default.
 */
package com.sylefen.saas_reconfiguration.function.video.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Video implements Serializable {

    public Bitmap mBitmap;
    public long   mDuration;
    public long   mFileLength;
    public String mFileName;
    public String mPath;
    public String mThumb;

    public Video() {
        super();
    }

    public Video(String path, String mThumb, long duration) {
        this.mPath = path;
        this.mThumb = mThumb;
        this.mDuration = duration;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getPath() {
        return mPath;
    }

    public String getThumb() {
        return mThumb;
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public void setFileLength(long mFileLength) {
        this.mFileLength = mFileLength;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public void setThumb(String mThumb) {
        this.mThumb = mThumb;
    }
}
