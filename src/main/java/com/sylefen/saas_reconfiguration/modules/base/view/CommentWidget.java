/*
 * Holds only the nested DraftDBVo, a local table row that stores one comment draft's text under a
 * string key the caller chooses.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 评论输入组件；callers use only its draft table.
 */
public class CommentWidget {

    /**
     * 评论草稿表（本地）
     * One row per draft id; saving again under the same id replaces the content.
     */
    @Table(name = "comment_draft")
    public static class DraftDBVo {
        /**
         * String primary key, so the caller supplies it with setId before saving; it is not
         * generated.
         */
        @Id(column = "id")
        public String id;// 草稿ID
        public String content;// 草稿内容

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
