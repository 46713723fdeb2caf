/*
 * Points to the next submission to grade: hasMore says whether one exists and submitId names it.
 * When hasMore is 0, submitId keeps its last set value, which is 0 on a new instance.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 应用下一个评分
 */

public class AppsNextGradeVo implements Serializable {
    public int  hasMore;//是否有下一个，0：否；1是
    public long submitId;//提交Id

    public int getHasMore() {
        return hasMore;
    }

    public long getSubmitId() {
        return submitId;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }
}
