/*
 * LiteOrm entity for the ppt_record table that stores a page number for a user and a PPT path.
 * Each field is mapped to a column name with an underscore prefix.
 */
package com.sylefen.saas_reconfiguration.modules.course.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

//PPT观看记录
@Table("ppt_record")
public class PPTRecord {
    /**
     * The database fills this key on insert, so new records leave it at its default of 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")//数据库中的字段名
    public long id;
    @Column("_uid")
    public String uid;//用户id
    @Column("_url")
    public String url;//ppt路径
    @Column("_page")
    public int page;//ppt页码

    public long getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves every field at its default: id 0, uid and url null, page 0.
     */
    public PPTRecord() {
    }

    /**
     * Builds a record ready to insert; id stays 0 for the auto-increment key to fill.
     */
    public PPTRecord(String uid, String url, int page) {
        this.uid = uid;
        this.url = url;
        this.page = page;
    }
}
