/*
 * One leaderboard row that pairs a rank and a score with a submission id and the user who
 * submitted.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * 排行榜项（名次+用户+分数）
 */

public class AppsRankInfoVo {
    public int         rank;//名次
    /**
     * The score is a String here, while AppsGradeInfoVo keeps its score as a double, so moving a
     * value between them needs parsing or formatting.
     */
    public String      score;//分数
    public long        submitId;//提交Id
    public UserInfoVo user;//提交人

    public int getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public long getSubmitId() {
        return submitId;
    }

    public UserInfoVo getUser() {
        return user;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }

    public void setUser(UserInfoVo user) {
        this.user = user;
    }
}
