/*
 * Holds the answer to one form field in a submission: id picks the field, and value or valueList
 * holds the entered data, mirroring the same-named members of AppsFieldVo.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交类
 */

public class AppsSubmitFieldVo implements Serializable {
    public long                 id;//标识
    public String               value;//表单值
    public List<ComplexFieldVo> valueList;

    public long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public List<ComplexFieldVo> getValueList() {
        return valueList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueList(List<ComplexFieldVo> valueList) {
        this.valueList = valueList;
    }
}
