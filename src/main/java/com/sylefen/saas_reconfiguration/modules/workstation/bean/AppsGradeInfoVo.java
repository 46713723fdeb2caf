/*
 * Carries grading data for an app: an overall score, a page of ScoreUserInfoVo entries in
 * gradeList, and flags saying whether more entries follow and whether grading is finished.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评分信息类
 */

public class AppsGradeInfoVo implements Serializable {
    public int                    hasMore;//接下来是否还有更多
    /**
     * An int flag with no codes documented here; it is 0 on a new instance.
     */
    public int                    isFinishGrade;
    public double                 score;//分数
    public List<ScoreUserInfoVo> gradeList;

    public List<ScoreUserInfoVo> getGradeList() {
        return gradeList;
    }

    public int getHasMore() {
        return hasMore;
    }

    public int getIsFinishGrade() {
        return isFinishGrade;
    }

    public double getScore() {
        return score;
    }

    public void setGradeList(List<ScoreUserInfoVo> gradeList) {
        this.gradeList = gradeList;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setIsFinishGrade(int isFinishGrade) {
        this.isFinishGrade = isFinishGrade;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
