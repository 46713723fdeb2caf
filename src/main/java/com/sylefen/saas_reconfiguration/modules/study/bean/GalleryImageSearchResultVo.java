/*
 * Holds an image-search outcome: a 0/1 flag for whether results exist, and the id of the image
 * searched for.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

/**
 * 以图搜图结果
 * 
 */
public class GalleryImageSearchResultVo {

	/** 是否有搜索结果  0-无 1-有 */
	public int hasResult;

	/** 搜索的图片id */
	public String imgId;

	public int getHasResult() {
		return hasResult;
	}

	public String getImgId() {
		return imgId;
	}

	public void setHasResult(int hasResult) {
		this.hasResult = hasResult;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

}
