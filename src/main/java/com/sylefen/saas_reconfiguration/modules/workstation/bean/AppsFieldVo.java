/*
 * Describes one form field of an office app: fieldType names its kind; title, tips and defaultVal
 * shape what is shown; isRequired, limitNum and limitLength set its limits; and value or valueList
 * carry what was entered. AppsSubmitFieldVo carries the same id, value and valueList trio. expr
 * links a computed field to an AppsFieldExprVo. The class only stores data, and no method checks
 * that a value or limit fits the field type.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 办公应用内容体字段类
 */

public class AppsFieldVo implements Serializable {

    //所有类型字段描述
    public static final String ELEMENT_TYPE_NAME                = "Name";//姓名
    public static final String ELEMENT_TYPE_ID_CARD             = "IdCard";//身份证号码
    public static final String ELEMENT_TYPE_NUMBER              = "Number";//数字
    public static final String ELEMENT_TYPE_GENDER              = "Gender";//性别
    public static final String ELEMENT_TYPE_MOBILE              = "Mobile";//手机号码
    public static final String ELEMENT_TYPE_EMAIL               = "Email";//邮箱
    public static final String ELEMENT_TYPE_TEXT                = "TextArea";//多行文本
    public static final String ELEMENT_TYPE_MULTIPLE_CHOICE     = "CheckBox";//多选
    public static final String ELEMENT_TYPE_SINGLE_ELECTION     = "RadioButton";//单选
    public static final String ELEMENT_TYPE_DESC_PIC            = "DescPic";//图文说明
    public static final String ELEMENT_TYPE_IMAGE               = "Image";//图片上传
    public static final String ELEMENT_TYPE_FILE                = "File";//文件上传
    public static final String ELEMENT_TYPE_VIDEO               = "Video";//视频上传
    public static final String ELEMENT_TYPE_AUTO_COMPUTE        = "AutoCompute";//自动计算
    public static final String ELEMENT_TYPE_GRADE_RADIO         = "GradeRadio";//计算评分
    public static final String ELEMENT_TYPE_AUDIT_MATERIAL      = "AuditMaterial";//审核资料
    public static final String ELEMENT_TYPE_DESC_TEXT           = "DescText";//文字说明
    public static final String ELEMENT_TYPE_PERSONAL_PHOTO      = "PersonalPhoto";//个人照片
    public static final String ELEMENT_TYPE_INVOICE             = "Invoice";//发票
    public static final String ELEMENT_TYPE_SELECT_ONE_USER     = "SelectOneUser";//选择单个人员
    public static final String ELEMENT_TYPE_SELECT_MULTI_USER   = "SelectMultiUser";//选择多个人员
    public static final String ELEMENT_TYPE_DATE                = "Date";//日期
    public static final String ELEMENT_TYPE_DATE_TIME           = "DateTime";//日期+时间

    /**
     * The type allows null or empty here, and only the choice types use this list, so code
     * handling other types should not expect it to be filled.
     */
    public List<FieldItemVo>    fieldItemList;//item列表。包含每个选项的结构，（系统自定义配置）：CheckBox、RadioButton类型时用到

    public long                 id;//标识、字段索引
    public String               title;//标题、字段名称
    /**
     * Expected to hold one of the ELEMENT_TYPE_ strings above; being a String, it must be compared
     * with equals rather than ==, and any other text is kept as given.
     */
    public String               fieldType;//字段类型
    public String               defaultVal;//默认值
    /**
     * value is the single-text form of the answer and valueList the structured form; both can be
     * set at once and nothing here keeps them in step.
     */
    public String               value;//表单值
    public List<ComplexFieldVo> valueList;//表单值集合
    public String               tips;//提示文字
    /**
     * A new field has 0 here and so counts as optional until it is set to 1; any other int is
     * stored without a check.
     */
    public int                  isRequired;//是否必填。0-非必填。1-必填
    /**
     * The meaning of this number depends on fieldType: an upload count for the media types, a
     * maximum tick count for CheckBox. It is 0 on a new instance.
     */
    public int                  limitNum;//文件、图片、音频、视频类型最大上传个数。CheckBox类型：最多选择条数
    /**
     * Nothing in this class compares limitLength with value, so enforcing it falls to whoever
     * reads the field.
     */
    public long                 limitLength;//限制长度限制。只识别整数
    /**
     * Read expr only after a null check, because a field with no configured expression leaves it
     * null.
     */
    public AppsFieldExprVo      expr;//表达式，未配置则为空

    public String getDefaultVal() {
        return defaultVal;
    }

    public AppsFieldExprVo getExpr() {
        return expr;
    }

    public List<FieldItemVo> getFieldItemList() {
        return fieldItemList;
    }

    public String getFieldType() {
        return fieldType;
    }

    public long getId() {
        return id;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public long getLimitLength() {
        return limitLength;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public List<ComplexFieldVo> getValueList() {
        return valueList;
    }

    public void setDefaultVal(String defaultVal) {
        this.defaultVal = defaultVal;
    }

    public void setExpr(AppsFieldExprVo expr) {
        this.expr = expr;
    }

    public void setFieldItemList(List<FieldItemVo> fieldItemList) {
        this.fieldItemList = fieldItemList;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public void setLimitLength(long limitLength) {
        this.limitLength = limitLength;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueList(List<ComplexFieldVo> valueList) {
        this.valueList = valueList;
    }
}
