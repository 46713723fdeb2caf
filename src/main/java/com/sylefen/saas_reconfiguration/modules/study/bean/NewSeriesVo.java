/*
 * Serializable node for a series of topic items. It holds a boxed series id, a name, a stored
 * topic count and an ArrayList of NewTopicalVo. ClassOrSeriesVo carries lists of these.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * Description : 知識体系+
 * <p>
 */
public class NewSeriesVo implements Serializable {

	public static final long serialVersionUID = -2959667734694810546L;

	public Long seriesId;
	public String seriesName;
	/**
	 * Set independently of topicals, so it is not kept equal to topicals.size() by this class.
	 */
	public int topicalSize;

	/**
	 * 专题集合
	 */
	public ArrayList<NewTopicalVo> topicals;

	/**
	 * The explicit no-argument constructor leaves every field at its default: null for seriesId,
	 * seriesName and topicals, and 0 for topicalSize.
	 */
	public NewSeriesVo() {
		super();
	}

	public Long getSeriesId() {
		return seriesId;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public int getTopicalSize() {
		return topicalSize;
	}

	public ArrayList<NewTopicalVo> getTopicals() {
		return topicals;
	}

	public void setSeriesId(Long seriesId) {
		this.seriesId = seriesId;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public void setTopicalSize(int topicalSize) {
		this.topicalSize = topicalSize;
	}

	/**
	 * Requires an ArrayList and stores the reference as given.
	 */
	public void setTopicals(ArrayList<NewTopicalVo> topicals) {
		this.topicals = topicals;
	}

}
