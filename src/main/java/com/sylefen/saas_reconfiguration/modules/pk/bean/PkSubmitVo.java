/*
 * Carries one submission from a player: the match id, the season id and a list of answers. Both
 * ids are primitive longs, so an id that was never set reads as 0 rather than null.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

public class PkSubmitVo {
    public long matchId;
    public List<PkSubmitQuestionVo> questionVos;
    public long seasonId;

    public long getMatchId() {
        return matchId;
    }

    public List<PkSubmitQuestionVo> getQuestionVos() {
        return questionVos;
    }

    public long getSeasonId() {
        return seasonId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setQuestionVos(List<PkSubmitQuestionVo> questionVos) {
        this.questionVos = questionVos;
    }

    public void setSeasonId(long seasonId) {
        this.seasonId = seasonId;
    }
}
