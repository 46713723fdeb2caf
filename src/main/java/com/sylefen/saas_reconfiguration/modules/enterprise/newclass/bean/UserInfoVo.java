/*
 * Holds one user's profile as a serializable value object: identity, contact, organisation, level
 * and points, education and certificate fields, each a public field with a plain getter and
 * setter. The only logic is infoIsComplete, which reports whether both the real name and the
 * certificate number hold text. The fields are public, so callers can read or write them directly
 * and skip the accessors.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfoVo implements Serializable {

    /**
     * Java serialization compares this value when reading an instance back, so changing it makes
     * instances written earlier fail to deserialize.
     */
    public static final long serialVersionUID = 7862975497271885175L;

    /**
     * A long id left unset reads as 0.
     */
    public long userId;
    public String username;
    public String avasterURL;
    public String nickName;
    public String realName;
    /**
     * sex is an int while gender at the field below is a String; the two are stored separately and
     * neither setter updates the other.
     */
    public int sex;
    public String certifyNumber;
    public String certifyPhoto;
    public String position;
    public String mobile;
    public String remark;

    /**
     * level, integralAmount and integralToNextLevel are independent ints; nothing here keeps them
     * consistent with each other or with integralAmountStr.
     */
    public int level;
    public int integralAmount;
    public int integralToNextLevel;
    public String levelName;
    public String orgName;
    public String deptName;
    /**
     * educationId and the education text are set separately, so they can disagree if only one is
     * updated.
     */
    public long educationId;
    public String education;
    public String email;
    public String gender;
    /**
     * A text form of the points kept apart from integralAmount; setting one leaves the other
     * unchanged.
     */
    public String integralAmountStr;
    public String deptFullName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIntegralAmount() {
        return integralAmount;
    }

    public void setIntegralAmount(int integralAmount) {
        this.integralAmount = integralAmount;
    }

    public int getIntegralToNextLevel() {
        return integralToNextLevel;
    }

    public void setIntegralToNextLevel(int integralToNextLevel) {
        this.integralToNextLevel = integralToNextLevel;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvasterURL() {
        return avasterURL;
    }

    public void setAvasterURL(String avasterURL) {
        this.avasterURL = avasterURL;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCertifyNumber() {
        return certifyNumber;
    }

    public void setCertifyNumber(String certifyNumber) {
        this.certifyNumber = certifyNumber;
    }

    public String getCertifyPhoto() {
        return certifyPhoto;
    }

    public void setCertifyPhoto(String certifyPhoto) {
        this.certifyPhoto = certifyPhoto;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 判断资料是否已完善（真实姓名和证件号均已填写）
     *
     * @return
     */
    public boolean infoIsComplete() {
        // TextUtils.isEmpty treats both null and a zero-length string as missing, but a string of
        // spaces counts as filled. Example: realName "Li" with certifyNumber null gives false;
        // both non-empty gives true.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(certifyNumber)) {
            return false;
        } else {
            return true;
        }
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public long getEducationId() {
        return educationId;
    }

    public void setEducationId(long educationId) {
        this.educationId = educationId;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIntegralAmountStr() {
        return integralAmountStr;
    }

    public void setIntegralAmountStr(String integralAmountStr) {
        this.integralAmountStr = integralAmountStr;
    }

    public String getDeptFullName() {
        return deptFullName;
    }

    public void setDeptFullName(String deptFullName) {
        this.deptFullName = deptFullName;
    }


}
