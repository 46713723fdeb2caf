/*
 * Holds a flat set of optional values (identifiers, names, type codes and states for a class,
 * course, exam, task, scheme, sign-in, game and library) that QrCodeVo carries as its params.
 * Every field is public and also has a plain getter and setter, so callers may use either form.
 * Nothing is validated, derived or shared between fields. Unset numeric fields read as 0 and unset
 * string fields as null.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.bean;

public class OtherParams {
    /**
     * classId is a String while courseId is a long, so the two are set and compared in different
     * forms.
     */
    public String className;  //课程名称

    public String classId;    //课程id

    public int courseType;//课程类型

    public long courseId;//课程id

    public String courseTitle;//课程名称

    public int examType;//考试类型

    public long examId; // 考试Id

    public String examName;

    public long taskId;

    public String taskName;

    public long schemeId;//培训方案id

    public int signState;//签到状态

    public long signId;//签到id

    /**
     * signDefineId is a String, unlike the long signId.
     */
    public String signDefineId;//签到定义id

    /**
     * Six fixed codes from 0 to 5; this class does not check any field against them.
     */
    public final static int JOINED_STATE_NOT = 0;

    public final static int JOINED_STATE_APPLY = 1;

    public final static int JOINED_STATE_REJECT = 2;

    public final static int JOINED_STATE_NO_PAY = 3;

    public final static int JOINED_STATE_JOINED = 4;

    public final static int JOINED_STATE_QUIT = 5;

    /**
     * joinState and joinStateV2 are independent ints: setting one never changes the other, and any
     * int is accepted, not only the 0 to 5 codes above.
     */
    public int joinState;

    public int joinStateV2;

    public long gameId;

    public String gameName;

    public long libraryId;

    /**
     * Each getter returns the public field as is, so a value written straight to the field is seen
     * here too.
     */
    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public long getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public int getExamType() {
        return examType;
    }

    public long getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getJoinState() {
        return joinState;
    }

    public int getJoinStateV2() {
        return joinStateV2;
    }

    public long getLibraryId() {
        return libraryId;
    }

    public long getSchemeId() {
        return schemeId;
    }

    public String getSignDefineId() {
        return signDefineId;
    }

    public long getSignId() {
        return signId;
    }

    public int getSignState() {
        return signState;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * Each setter overwrites its field without checks; null strings and 0 or negative ids are
     * stored unchanged.
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public void setJoinStateV2(int joinStateV2) {
        this.joinStateV2 = joinStateV2;
    }

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }

    public void setSchemeId(long schemeId) {
        this.schemeId = schemeId;
    }

    public void setSignDefineId(String signDefineId) {
        this.signDefineId = signDefineId;
    }

    public void setSignId(long signId) {
        this.signId = signId;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
