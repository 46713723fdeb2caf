/*
 * Reports one stage's progress, split into compulsory and non-compulsory items;
 * StageSummaryStatisticVo also uses it for the overall total. Each side is carried three ways, as
 * a completed count, a percentage string and a numeric rate, all filled in by whoever sets them.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 阶段统计，阶段进度
 */
public class StageStatisticVo implements Serializable {
    /**
     * 阶段ID
     */
    public Long stageId;
    /**
     * 阶段名称
     */
    public String stageName;
    /**
     * 必修项完成数
     */
    public int compulsoryCompleteCount;
    /**
     * 必修项完成率
     */
    public String compulsoryCompletePercent;
    /**
     * 必修完成比率
     */
    public double compulsoryCompleteRate;
    /**
     * 非必修项完成数
     */
    public int noCompulsoryCompleteCount;
    /**
     * 非必修项完成率
     */
    public String noCompulsoryCompletePercent;
    /**
     * 非必修完成比率
     */
    public double noCompulsoryCompleteRate;

    /**
     * None of the three compulsory values is derived from another here, so setters can leave the
     * count, percent and rate disagreeing.
     */
    public int getCompulsoryCompleteCount() {
        return compulsoryCompleteCount;
    }

    public String getCompulsoryCompletePercent() {
        return compulsoryCompletePercent;
    }

    /**
     * A primitive double, so an unset rate reads 0.0 while the percent string stays null.
     */
    public double getCompulsoryCompleteRate() {
        return compulsoryCompleteRate;
    }

    public int getNoCompulsoryCompleteCount() {
        return noCompulsoryCompleteCount;
    }

    public String getNoCompulsoryCompletePercent() {
        return noCompulsoryCompletePercent;
    }

    public double getNoCompulsoryCompleteRate() {
        return noCompulsoryCompleteRate;
    }

    /**
     * A boxed Long, so it may be null; unboxing a null to long throws NullPointerException.
     */
    public Long getStageId() {
        return stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setCompulsoryCompleteCount(int compulsoryCompleteCount) {
        this.compulsoryCompleteCount = compulsoryCompleteCount;
    }

    /**
     * Stores the text exactly as given; it is not formatted from the rate.
     */
    public void setCompulsoryCompletePercent(String compulsoryCompletePercent) {
        this.compulsoryCompletePercent = compulsoryCompletePercent;
    }

    public void setCompulsoryCompleteRate(double compulsoryCompleteRate) {
        this.compulsoryCompleteRate = compulsoryCompleteRate;
    }

    /**
     * The non-compulsory values follow the same rules: the count, percent and rate are set
     * separately.
     */
    public void setNoCompulsoryCompleteCount(int noCompulsoryCompleteCount) {
        this.noCompulsoryCompleteCount = noCompulsoryCompleteCount;
    }

    public void setNoCompulsoryCompletePercent(String noCompulsoryCompletePercent) {
        this.noCompulsoryCompletePercent = noCompulsoryCompletePercent;
    }

    public void setNoCompulsoryCompleteRate(double noCompulsoryCompleteRate) {
        this.noCompulsoryCompleteRate = noCompulsoryCompleteRate;
    }

    public void setStageId(Long stageId) {
        this.stageId = stageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
}
