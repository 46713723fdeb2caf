package com.sylefen.saas_reconfiguration.modules.examination.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.HashSet;

/** Save one question result. */
@Table("scho_exam_submit_bean")
public class ExamSubmitBean {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    public long examResultId;
    public long groupId;

    public long probId;
    public String probResult;
    /** 选中的选项的id字符串 */
    public String[] optionResults;
    /** 选中的选项的id */
    public Long[] optionIds;
    /** 用户选中的选项id */
    public HashSet<Long> userAnswer;
    /** 使用时间， 完成此题所用时间 */
    public int usedTime;
    public int questionTypeId;

    /**
     * Starts with an empty answer set, ids of 0 and an empty probResult, so toString and callers
     * never see a null userAnswer. optionIds stays null until an answer is added.
     */
    public ExamSubmitBean(long examResultId) {
        super();
        this.examResultId = examResultId;
        userAnswer = new HashSet<Long>();
        groupId = 0;
        probId = 0;
        probResult = "";
    }

    /**
     * Same defaults as the single-argument constructor, but also records the time spent.
     */
    public ExamSubmitBean(long examResultId, int usedTime) {
        super();
        this.examResultId = examResultId;
        this.usedTime = usedTime;
        userAnswer = new HashSet<Long>();
        groupId = 0;
        probId = 0;
        probResult = "";
    }

    /**
     * Single choice replaces the set with the one option. Multiple choice toggles the option, so
     * selecting the same id twice removes it. After either change the two arrays are rebuilt from
     * the set.
     */
    public void addUserAnswer(long optionId, boolean isSingle) {
        if (isSingle) {
            userAnswer.clear();
            userAnswer.add(optionId);
        } else {
            if (userAnswer.contains(optionId)) {
                userAnswer.remove(optionId);
            } else {
                userAnswer.add(optionId);
            }
        }
        // HashSet has no order, so the order of optionIds and optionResults is not the order of
        // selection.
        optionIds = userAnswer.toArray(new Long[0]);
        // optionResults[i] is the decimal text of optionIds[i]; for example id 12 gives "12".
        optionResults = new String[optionIds.length];
        for (int i = 0; i < optionIds.length; i++) {
            optionResults[i] = optionIds[i] + "";
        }
    }

    /**
     * @param isSingle 是否为单选题
     * @param maxCount 此题最多能选的个数
     * 
     * @return true 可选，false不可选
     * */
    public boolean addUserAnswer(long optionId, boolean isSingle, int maxCount) {

        if (isSingle) {
            userAnswer.clear();
            userAnswer.add(optionId);
        } else {
            if (userAnswer.contains(optionId)) {
                userAnswer.remove(optionId);
            } else {
                // maxCount of 0 or less means no limit. With maxCount 2 and two options already
                // chosen, a third is refused, and false is returned before the arrays are touched.
                // Removing an option is always allowed.
                if (maxCount > 0 && userAnswer.size() >= maxCount) {
                    return false;
                }
                userAnswer.add(optionId);
            }
        }
        optionIds = userAnswer.toArray(new Long[0]);
        optionResults = new String[optionIds.length];
        for (int i = 0; i < optionIds.length; i++) {
            optionResults[i] = optionIds[i] + "";
        }
        // Returned for every accepted change, including a removal and any single-choice pick.
        return true;
    }

    /**
     * getter method
     * 
     * @return the examResultId
     */

    public long getExamResultId() {
        return examResultId;
    }

    /**
     * getter method
     * 
     * @return the groupId
     */

    public long getGroupId() {
        return groupId;
    }

    /**
     * getter method
     * 
     * @return the id
     */

    public int getId() {
        return id;
    }

    /**
     * getter method
     * 
     * @return the optionIds
     */

    public Long[] getOptionIds() {
        return optionIds;
    }

    /**
     * getter method
     * 
     * @return the optionResults
     */

    public String[] getOptionResults() {
        return optionResults;
    }

    /**
     * getter method
     * 
     * @return the probId
     */

    public long getProbId() {
        return probId;
    }

    /**
     * getter method
     * 
     * @return the probResult
     */

    public String getProbResult() {
        return probResult;
    }

    /**
     * getter method
     * 
     * @return the questionTypeId
     */

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    /**
     * getter method
     * 
     * @return the usedTime
     */

    public int getUsedTime() {
        return usedTime;
    }

    /**
     * getter method
     * 
     * @return the userAnswer
     */

    public HashSet<Long> getUserAnswer() {
        return userAnswer;
    }

    /**
     * setter method
     * 
     * @param examResultId
     *            the examResultId to set
     */

    public void setExamResultId(long examResultId) {
        this.examResultId = examResultId;
    }

    /**
     * setter method
     * 
     * @param groupId
     *            the groupId to set
     */

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * setter method
     * 
     * @param id
     *            the id to set
     */

    public void setId(int id) {
        this.id = id;
    }

    /**
     * setter method
     * 
     * @param optionIds
     *            the optionIds to set
     */

    public void setOptionIds(Long... optionIds) {
        this.optionIds = optionIds;
    }

    /**
     * setter method
     * 
     * @param optionResults
     *            the optionResults to set
     */

    public void setOptionResults(String... optionResults) {
        this.optionResults = optionResults;
    }

    /**
     * setter method
     * 
     * @param probId
     *            the probId to set
     */

    public void setProbId(long probId) {
        this.probId = probId;
    }

    /**
     * setter method
     * 
     * @param probResult
     *            the probResult to set
     */

    public void setProbResult(String probResult) {
        this.probResult = probResult;
    }

    /**
     * setter method
     * 
     * @param questionTypeId
     *            the questionTypeId to set
     */

    public void setQuestionTypeId(int questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    /**
     * setter method
     * 
     * @param usedTime
     *            the usedTime to set
     */

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    /**
     * setter method
     * 
     * @param userAnswer
     *            the userAnswer to set
     */

    public void setUserAnswer(HashSet<Long> userAnswer) {
        // Replaces the set without rebuilding optionIds or optionResults, so the two can disagree
        // until the next addUserAnswer call.
        this.userAnswer = userAnswer;
    }

    /**
     * getOptionIds is null until addUserAnswer or setOptionIds has run, and the loop throws
     * NullPointerException in that case. The keys are written with no separator between them, and
     * a trailing comma is left before the closing bracket.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("proId:").append(getProbId());
        sb.append("questionTypeId:").append(getQuestionTypeId());
        sb.append("probResult:").append(getProbResult());
        sb.append("optionIds:[");
        for (Long i : getOptionIds()) {
            sb.append(i.longValue()).append(",");
        }
        sb.append("]").append("}");
        return sb.toString();
    }
}
