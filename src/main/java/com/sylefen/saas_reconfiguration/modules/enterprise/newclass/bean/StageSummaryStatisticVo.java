/*
 * Pairs the per-stage progress list with one overall summary entry of the same StageStatisticVo
 * type.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 阶段汇总统计，阶段总体进度
 */
public class StageSummaryStatisticVo implements Serializable {
    /**
     * 阶段进度
     */
    public List<StageStatisticVo> stages;
    /**
     * 总体进度
     */
    public StageStatisticVo summary;

    public List<StageStatisticVo> getStages() {
        return stages;
    }

    /**
     * The summary is stored separately and is not computed from stages.
     */
    public StageStatisticVo getSummary() {
        return summary;
    }

    public void setStages(List<StageStatisticVo> stages) {
        this.stages = stages;
    }

    public void setSummary(StageStatisticVo summary) {
        this.summary = summary;
    }
}
