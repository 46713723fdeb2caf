/*
 * Provides exam helpers: scoring answers, flattening and counting paper questions, building
 * display and answer text, checking completeness and correctness, and opening result or detail
 * screens. Multi-part answers are strings whose parts are joined by the literal "@sc$ho@", and a
 * reference part may list alternatives joined by "$or$". calcExamScore, judgeResult and
 * getAnswerText all depend on isAnswerMatch, getCorrectOptionIds or getCorrectLetters.
 * collectQuestions and countQuestions walk the paper the same way, so the flattened list length
 * equals the count. openExamResult either launches a result activity itself or delegates to
 * openTaskDetail.
 */
package app.audio.player;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * 考试通用功能的封装
 */
public class ExamUtils {

    /**
     * 计算该小题得到的分数
     * 
     * @param userAns
     *            用户答案，各项以“@sc$ho@”隔开
     * @param refResult
     *            参考答案，各项以“@sc$ho@”隔开
     * @param fullScore
     *            该小题满分
     * @param inOrder
     *            true表示按顺序匹配，否则按任意顺序匹配
     * @return 得分（向下取整）
     */
    public static int calcPartialScore(String userAns, String refResult, double fullScore, boolean inOrder) {
        // An empty user answer or reference scores 0 before splitting, so nothing below sees a
        // blank whole answer.
        if (TextUtils.isEmpty(userAns) || TextUtils.isEmpty(refResult)) {
            return 0;
        }

        // quoteReplacement escapes the dollar sign, so split treats the separator as literal text.
        // The limit -1 keeps trailing empty parts, so a blank last part still counts toward the
        // reference length.
        String[] userConcreteAns = userAns.split(Matcher.quoteReplacement("@sc$ho@"), -1);
        String[] refConcreteAns = refResult.split(Matcher.quoteReplacement("@sc$ho@"), -1);

        // Giving more parts than the reference has scores 0 outright. Giving fewer parts is
        // allowed, and the missing parts simply earn nothing.
        if (userConcreteAns.length <= 0 || refConcreteAns.length <= 0 || userConcreteAns.length > refConcreteAns.length) {
            return 0;
        }

        int matchedAnsCount = 0;
        // In order, user part i is compared only with reference part i. With reference
        // "a@sc$ho@b@sc$ho@c" and user "b@sc$ho@a", no position matches, so the score is 0.
        if (inOrder) {
            for (int i = 0; i < userConcreteAns.length; i++) {
                if (isAnswerMatch(userConcreteAns[i], refConcreteAns[i])) {
                    matchedAnsCount++;
                }
            }

        } else {
            // In any order, each reference part may be claimed by only one user part, so repeating
            // one right answer earns it once. The same "b@sc$ho@a" against a, b, c matches 2.
            boolean[] isMatched = new boolean[refConcreteAns.length];
            for (int i = 0; i < userConcreteAns.length; i++) {
                for (int j = 0; j < refConcreteAns.length; j++) {
                    if (!isMatched[j] && isAnswerMatch(userConcreteAns[i], refConcreteAns[j])) {
                        isMatched[j] = true;
                        matchedAnsCount++;
                        break;
                    }
                }
            }
        }

        // The score is the share of reference parts matched, floored. With 2 of 3 matched and
        // fullScore 5, 5*2/3 = 3.33 gives 3.
        double matchedScore = fullScore * matchedAnsCount / refConcreteAns.length;
        return (int) Math.floor(matchedScore);
    }

    /**
     * 计算考试成绩
     * 
     * @param userAnswerList
     *            用户答案列表
     * @param questionList
     *            题目列表
     * @param fullScore
     *            试卷满分
     * @param results
     *            用来存放最后返回的分数和答对的题目数
     * @return 分数 为所求的实际分数
     */
    public static int calcExamScore(List<ExamSubmitBean> userAnswerList, List<ExamQuestionVo> questionList,
            int fullScore, int[] results) {
        float totalScore = 0;
        float userScore = 0;// 用户的成绩
        int rightCount = 0;// 回答正确的项个数
        // qs1 is reused for each paper entry and cleared first. It holds either the single
        // question or the sub-questions of a group (type 8).
        List<ExamQuestionVo> qs1 = new ArrayList<ExamQuestionVo>();// 一个大题包含的小题列表
        if (questionList != null) {
            int qTypeId = 0;
            int qIndex = 0;
            Set<Long> correctIds = null;// 题目所有正确答案选项ID
            Set<Long> userCheckedIds = null;// 用户选中的题目选项ID
            // qIndex walks userAnswerList in step with the flattened questions. Each sub-question
            // takes one slot, and so does an entry with no usable questions. userAnswerList must
            // therefore have a slot for every index this loop reaches.
            for (ExamQuestionVo q : questionList) {
                qTypeId = q.getQuestionTypeId();
                qs1.clear();
                if (qTypeId >= 1 && qTypeId <= 7) {
                    qs1.add(q);
                } else if (qTypeId == 8) {
                    List<ExamQuestionVo> qs11 = q.getExamQuestionVos();
                    if (qs11 != null) {
                        qs1.addAll(qs11);
                    }
                }

                // Types outside 1–8, and groups without sub-questions, still advance qIndex, which
                // keeps the later answers aligned.
                if (qs1.isEmpty()) {
                    qIndex++;
                    continue;
                }

                for (ExamQuestionVo q1 : qs1) {
                    // A null answer or sub-question is skipped without adding its score to the
                    // total, so it does not lower the ratio.
                    if (userAnswerList.get(qIndex) == null || q1 == null) {
                        qIndex++;
                        continue;
                    }
                    totalScore += q1.getScore();// 曾加总分
                    // The branch is chosen by the answer's type id, not the question's. Types 4
                    // and 5, and 7 through default, add to totalScore but never to userScore.
                    switch (userAnswerList.get(qIndex).getQuestionTypeId()) {
                    case 1:
                    case 2:
                    case 3:
                        correctIds = getCorrectOptionIds(q1.getExamQuestionOptionVos());
                        userCheckedIds = userAnswerList.get(qIndex).getUserAnswer();
                        if (isSameSet(userCheckedIds, correctIds)) {
                            rightCount++;
                            userScore += q1.getScore();// 累加自己的分数
                        }
                        break;
                    case 4:
                    case 5:
                        // 不统计
                        userScore += 0;
                        break;
                    case 6:
                        // A part-matching question counts as right only when the floored partial
                        // score equals its full score.
                        int score = calcPartialScore(userAnswerList.get(qIndex).getProbResult(), q1.getRefrence(),
                                q1.getScore(), q1.getInOrder() == 1 ? false : true);// inOrder=1时按任意顺序匹配
                        if (q1.getScore() == score) {
                            rightCount++;
                        }
                        userScore += score;
                        break;
                    default:
                        break;
                    }
                    qIndex++;
                }
            }
        }
        // The earned share is scaled to the paper's full score and rounded. For example, 45 of 60
        // on a 100-point paper gives 75. With a total of 0 the float division is NaN, and
        // Math.round turns that into 0. results needs at least two slots.
        results[0] = Math.round(userScore / totalScore * fullScore);
        results[1] = rightCount;
        return results[0];
    }

    /**
     * 根据题目列表获取每题的内容集合
     * 
     * @param list
     *            题目列表
     * @return 每一个题目的内容集合
     */
    public static ArrayList<String> getQuestionContents(Context context, List<ExamQuestionVo> list) {
        // The returned list has one entry per question, in order, so its indexes line up with the
        // input list.
        if (list == null) {
            return new ArrayList<String>();
        }
        ArrayList<String> contentList = new ArrayList<String>();
        for (ExamQuestionVo question : list) {
            String content = question.getContent();
            // A question with neither content nor url gets an empty string, which keeps the list
            // aligned.
            if (TextUtils.isEmpty(content)) {
                String url = question.getUrl();
                if (TextUtils.isEmpty(url)) {
                    contentList.add("");
                } else {
                    contentList.add(context.getString(R.string.exam_utils_001));// 如果题目内容为空但有url，则显示提示文字
                }
            } else {
                // 将内容中的占位符“$spaces$”替换成“__”
                contentList.add(content.replaceAll(Matcher.quoteReplacement("$spaces$"), "__"));
            }
        }
        return contentList;
    }

    /**
     * 获取考试结果id
     * 
     * @param examPaper
     * @return 列表为空时返回-1
     */
    public static long getExamResultId2(List<ExamPaperQuestionsVo> examPaper) {
        // The result id is read from the first entry only. CommonUtils.isEmpty decides when -1 is
        // returned.
        if (CommonUtils.isEmpty(examPaper)) {
            return -1;
        }
        return examPaper.get(0).getExamResultId();
    }

    /**
     * 获取题目正确答案的选项ID
     * 
     * @param optionList
     * @return
     */
    public static Set<Long> getCorrectOptionIds(List<ExamQuestionOptionVo> optionList) {
        // LinkedHashSet keeps the option order, and a null list yields an empty set rather than
        // null. isSameSet rejects empty sets, so a question with no correct option can never be
        // scored right.
        Set<Long> correctIds = new LinkedHashSet<Long>();
        if (optionList != null) {
            for (ExamQuestionOptionVo option : optionList) {
                // Only the flag value 1 marks a correct option.
                if (option.getCorrect() == 1) {
                    correctIds.add(option.getId());
                }
            }
        }
        return correctIds;
    }

    /**
     * 将ExamPaperQuestionsVo列表转换成ExamQuestionVo列表
     * 
     * @param list
     * @return
     */
    public static List<ExamQuestionVo> getQuestions(List<ExamPaperQuestionsVo> list) {
        return collectQuestions(list, false);
    }

    /**
     * 将ExamPaperQuestionsVo列表转换成ExamQuestionVo列表（大题的小题也展开）
     *
     * @param list
     *            ExamPaperQuestionsVo列表
     * @param isDesorder
     *            是否乱序选项
     * @return
     */
    public static List<ExamQuestionVo> collectQuestions(List<ExamPaperQuestionsVo> list, boolean isDesorder) {
        // Entries are flattened in paper order, with an entry's own question placed before its
        // suit's sub-questions.
        List<ExamQuestionVo> tempList = new ArrayList<ExamQuestionVo>();
        for (ExamPaperQuestionsVo question : list) {
            if (question.getExamQuestionVo() != null) {
                if (isDesorder && question.getExamQuestionVo().getExamQuestionOptionVos() != null
                        && question.getExamQuestionVo().getQuestionTypeId() != 3) {// 乱序选项（排除判断题）
                    // Collections.shuffle reorders the bean's own option list in place, so the new
                    // order remains for later callers. getCorrectLetters will assign letters by
                    // that new position.
                    Collections.shuffle(question.getExamQuestionVo().getExamQuestionOptionVos());
                }
                tempList.add(question.getExamQuestionVo());
            }
            // Each sub-question is tagged with its suit id, which is the only link back to the
            // group after flattening.
            if (question.getExamQuestionSuitVo() != null && question.getExamQuestionSuitVo().getExamQuestionVos() != null) {
                for (ExamQuestionVo subQuestion : question.getExamQuestionSuitVo().getExamQuestionVos()) {
                    subQuestion.setSuitId(question.getExamQuestionSuitVo().getId());
                    if (isDesorder && subQuestion.getExamQuestionOptionVos() != null && subQuestion.getQuestionTypeId() != 3) {// 乱序选项（排除判断题）
                        Collections.shuffle(subQuestion.getExamQuestionOptionVos());
                    }
                    tempList.add(subQuestion);
                }
            }
        }
        return tempList;
    }

    /**
     * 计算所有题目总个数（把大题包含的小题也算进去）
     * 
     * @param allQuestions
     *            ExamPaperQuestionsVo列表
     * @return
     */

    public static int countQuestions(List<ExamPaperQuestionsVo> allQuestions) {
        // This counts the same items collectQuestions emits: one for an entry's own question plus
        // the number of its suit's sub-questions.
        int totalCount = 0;
        for (ExamPaperQuestionsVo examPaper : allQuestions) {
            if (examPaper.getExamQuestionVo() != null) {
                totalCount++;
            }
            if (examPaper.getExamQuestionSuitVo() != null && examPaper.getExamQuestionSuitVo().getExamQuestionVos() != null
                    && examPaper.getExamQuestionSuitVo().getExamQuestionVos().size() > 0) {
                totalCount += examPaper.getExamQuestionSuitVo().getExamQuestionVos().size();
            }
        }
        return totalCount;
    }

    /**
     * 获取从服务器返回的当前时间
     * 
     * @param examPaper
     * @return 列表为空时返回0
     */
    public static long getServerTime(List<ExamPaperQuestionsVo> examPaper) {
        // Like getExamResultId2, this reads only the first entry, returning 0 when
        // CommonUtils.isEmpty reports the list empty.
        if (CommonUtils.isEmpty(examPaper)) {
            return 0;
        }
        return examPaper.get(0).getCurrentTime();
    }

    /**
     * 获取题目的正确答案
     * 
     * @param question
     *            单题题目内容
     * @return 该题目正确答案的选项字母集合
     */
    public static Set<String> getCorrectLetters(ExamQuestionVo question) {
        // Letters come from option positions, not ids. Options [wrong, right, right] give {"B",
        // "C"}.
        Set<String> resultSet = new LinkedHashSet<String>();
        List<ExamQuestionOptionVo> optionList = question.getExamQuestionOptionVos();
        if (CommonUtils.isEmpty(optionList)) {
            return resultSet;
        }
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).getCorrect() == 1) {
                resultSet.add("" + (char) ('A' + i));// 选项序号转换成字母A、B、C…
            }
        }
        return resultSet;
    }

    /**
     * Builds the displayed correct answer: letters for choice types, the raw reference for types 4
     * and 5, formatted parts for type 6, and "" otherwise.
     */
    public static String getAnswerText(ExamQuestionVo question) {
        StringBuilder answer = new StringBuilder();
        switch (question.getQuestionTypeId()) {
        case 1:
        case 2: // 单选、多选
        case 3: // 判断
        case 7:
            Set<String> correctLetters = getCorrectLetters(question);
            for (String item : correctLetters) {
                answer.append(item).append(",");
            }
            // A comma follows each letter, and the last one is cut off: {"B","C"} becomes "B,C".
            // With no correct option, the length is 0 and the substring stays "".
            return answer.toString().substring(0, answer.length() - 1 < 0 ? 0 : answer.length() - 1);
        case 4:
        case 5:
            // The reference is returned as is and may be null.
            return question.getRefrence();// 答案直接取refrence字段
        case 6:
            // An empty reference for type 6 falls through to default and returns "".
            if (!TextUtils.isEmpty(question.getRefrence())) {
                // The limit -1 keeps blank parts, so each one still produces a separator position.
                String[] concreteRefAnser = question.getRefrence().split(Matcher.quoteReplacement("@sc$ho@"), -1);
                for (int i = 0; i < concreteRefAnser.length; i++) {
                    if (TextUtils.isEmpty(concreteRefAnser[i])) {
                        answer.append(concreteRefAnser[i]);
                    } else {
                        // Alternatives are shown joined by " 或 ". For example, "x$or$y@sc$ho@z"
                        // becomes "x 或 y、z" after the trailing separator is removed.
                        answer.append(concreteRefAnser[i].replaceAll(Matcher.quoteReplacement("$or$"), " 或 "));
                    }
                    answer.append("、");// 各项之间以“、”分隔
                }
                return answer.toString().substring(0, answer.length() - 1 < 0 ? 0 : answer.length() - 1);
            }
        default:// 其他情况返回空的结果
            return answer.toString();
        }
    }

    /**
     * 比较用户的答案和参考答案是否一致（参考答案中以“$or$”隔开的任一项相同即可）
     * 
     * @param userAns
     * @param refAns
     * @return
     */
    public static boolean isAnswerMatch(String userAns, String refAns) {
        // A blank user part never matches, so an unanswered blank is always wrong.
        if (TextUtils.isEmpty(userAns) || TextUtils.isEmpty(refAns)) {
            return false;
        }
        // Without a limit, split drops trailing empty alternatives. Equality is decided by
        // CommonUtils.isEqual.
        String[] alternativeAnswers = refAns.split(Matcher.quoteReplacement("$or$"));
        for (String ans : alternativeAnswers) {
            if (CommonUtils.isEqual(ans, userAns)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断两个set内容是否完全一致
     * 
     * @param set1
     * @param set2
     * @return
     */
    public static <T> boolean isSameSet(Set<T> set1, Set<T> set2) {
        // Two empty sets count as different, so an empty selection is never right even when there
        // is no correct option.
        if (set1 == null || set2 == null || set1.isEmpty() || set2.isEmpty()) {
            return false;
        }
        // Equal sizes plus containment in one direction prove the sets are equal, whatever their
        // order.
        if (set1.size() != set2.size()) {
            return false;
        }
        for (T item : set1) {
            if (!set2.contains(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 多选题（limitSelect不为2）是否只选了一项
     * 
     * @param question
     *            单题题目
     * @param userAnswer
     *            单题用户答案
     * @return
     */
    public static boolean isSingleSelectAnswered(ExamQuestionVo question, ExamSubmitBean userAnswer) {
        // This case is the counterpart of isAnswered, which needs at least two selections when
        // limitSelect is not 2. Exactly one selection here signals a lone pick on a multi-select
        // question.
        if (question.getQuestionTypeId() == 2 && question.getLimitSelect() != 2 && userAnswer.getUserAnswer().size() == 1) {// 如果是多选题且选了1项即构成单选
            return true;
        }
        return false;
    }

    /**
     * 题目中是否有单独的单选
     * 
     * @param question
     *            单题（或是大题和小题）的题目
     * @param userAnswers
     *            单题（或是大题和小题）用户答案
     * @return
     */
    public static boolean hasSingleSelectAnswer(ExamQuestionVo question, List<ExamSubmitBean> userAnswers) {
        // The answers are positional: one for a plain question, or one per sub-question for a
        // group.
        if (question == null || userAnswers == null || userAnswers.size() < 1) {
            return false;
        }
        if (question.getQuestionTypeId() != 8) {//非大题
            return isSingleSelectAnswered(question, userAnswers.get(0));// 因为非大题只有一个题
        } else {
            List<ExamQuestionVo> subQuestions = question.getExamQuestionVos();
            if (subQuestions == null) {
                return false;
            }
            
            // When the counts differ, the answers cannot be paired, so the result is false rather
            // than a partial check.
            if (subQuestions.size() != userAnswers.size()) {
                return false;
            }
            
            // One sub-question with a lone pick makes the whole group true.
            for (int i = 0; i < subQuestions.size(); i++) {
                if (isSingleSelectAnswered(subQuestions.get(i), userAnswers.get(i))) {
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * 用户是否选择了答案
     * 
     * @param question
     *            单题题目
     * @param userAnswer
     *            单题用户答案
     * @return
     */
    public static boolean isAnswered(ExamQuestionVo question, ExamSubmitBean userAnswer) {
        // Type ids missing from this switch, such as 7 or 8, count as answered.
        switch (question.getQuestionTypeId()) {

        case 1:// 单选
            if (userAnswer.getUserAnswer().isEmpty()) {
                return false;
            }
            break;

        case 2:// 多选
            // When limitSelect is 2, one selection is enough; otherwise at least two are required.
            if (question.getLimitSelect() == 2) {
                if (userAnswer.getUserAnswer().isEmpty()) {
                    return false;
                }
                break;
            } else if (userAnswer.getUserAnswer().size() < 2) {
                return false;
            }
            break;
        case 3:// 判断
            if (userAnswer.getUserAnswer().isEmpty()) {
                return false;
            }
            break;

        case 4:
            if (TextUtils.isEmpty(userAnswer.getProbResult())) {
                return false;
            }
            break;

        case 5:
            if (TextUtils.isEmpty(userAnswer.getProbResult())) {
                return false;
            }
            break;

        case 6:

            // A type-6 answer counts when any part is non-blank. "a@sc$ho@" gives ["a",""] and
            // counts, while "@sc$ho@" gives ["",""] and does not.
            String ps = userAnswer.getProbResult();
            if (TextUtils.isEmpty(ps)) {
                return false;
            }

            String[] ss = ps.split(Matcher.quoteReplacement("@sc$ho@"), -1);
            boolean isAllEmpty = true;
            for (int i = 0; i < ss.length; i++) {
                if (TextUtils.isEmpty(ss[i])) {
                    continue;
                } else {
                    isAllEmpty = false;
                    break;
                }
            }

            if (isAllEmpty) {// 如果全部都是空的
                return false;
            }

        }

        return true;
    }

    /**
     * 用户是否选择了答案
     * 
     * @param question
     *            单题（或是大题和小题）的题目
     * @param userAnswers
     *            单题（或是大题和小题）用户答案
     * @return
     */
    public static boolean isAllAnswered(ExamQuestionVo question, List<ExamSubmitBean> userAnswers) {
        // This mirrors hasSingleSelectAnswer, with the same pairing of answers to sub-questions.
        if (question == null || userAnswers == null || userAnswers.size() < 1) {
            return false;
        }

        if (question.getQuestionTypeId() != 8) {// 非大题
            return isAnswered(question, userAnswers.get(0));// 因为非大题只有一个题
        } else {
            List<ExamQuestionVo> subQuestions = question.getExamQuestionVos();
            if (subQuestions == null) {
                return false;
            }
            
            if (subQuestions.size() != userAnswers.size()) {
                return false;
            }
            
            // Any unanswered sub-question makes the whole group unanswered.
            for (int i = 0; i < subQuestions.size(); i++) {
                if (isAnswered(subQuestions.get(i), userAnswers.get(i)) == false) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 判断题目是否答对
     * 
     * @param question
     * @return 1表示答对，0表示答错，-1表示不判断
     */
    public static int judgeResult(ExamQuestionVo question) {
        // Grades a question from the result fields already stored on it, not from an
        // ExamSubmitBean.
        switch (question.getQuestionTypeId()) {
        case 1: // 单选
        case 2: // 多选
        case 3: // 判断
            if (CommonUtils.isEmpty(question.getExamQuestionOptionVos())) {
                return 0;
            }
            boolean isRight = true;
            // Each option must agree: it has a non-blank result exactly when it is flagged
            // correct. One extra or one missing selection makes the answer wrong.
            for (ExamQuestionOptionVo option : question.getExamQuestionOptionVos()) {
                if (option.getCorrect() == 1 && !TextUtils.isEmpty(option.getResult())
                        || option.getCorrect() == 0 && TextUtils.isEmpty(option.getResult())) {
                    continue;
                } else {
                    isRight = false;
                }
            }
            if (isRight) {
                return 1;
            } else {
                return 0;
            }
        case 4:
        case 5:
            return -1; // 不判断
        case 6:
            // The user's answer comes from the question's own result field, split on the same
            // separator as the reference.
            if (TextUtils.isEmpty(question.getResult()) || TextUtils.isEmpty(question.getRefrence())) {
                return 0;
            }
            String[] userAns = question.getResult().split(Matcher.quoteReplacement("@sc$ho@"), -1);
            String[] refAns = question.getRefrence().split(Matcher.quoteReplacement("@sc$ho@"), -1);
            // Unlike calcPartialScore, a part count different from the reference is wrong
            // outright.
            if (userAns.length == 0 || userAns.length != refAns.length) {
                return 0;
            }
            // inOrder 1 means any order, as in calcExamScore. Each reference part can be claimed
            // once, and the first unmatched user part returns 0.
            if (question.getInOrder() == 1) {// 乱序
                boolean[] isMatched = new boolean[refAns.length];
                for (int i = 0; i < userAns.length; i++) {
                    isRight = false;
                    for (int j = 0; j < refAns.length; j++) {
                        if (!isMatched[j] && isAnswerMatch(userAns[i], refAns[j])) {
                            isMatched[j] = true;
                            isRight = true;
                            break;
                        }
                    }
                    if (!isRight) {
                        return 0;
                    }
                }
            } else {// 有序
                // In order, every position must match one of its "$or$" alternatives.
                for (int i = 0; i < refAns.length; i++) {
                    if (!isAnswerMatch(userAns[i], refAns[i])) {
                        return 0;
                    }
                }
            }
            return 1;
        default: // 其他题型不判断
            return -1;
        }
    }

    /**
     * 打开考试结果界面
     * 
     */
    public static void openExamResult(Context context, ExamActivityBean exam, int examSource, boolean isAudioPlayer, boolean isVideoPlayer) {
        // Sends the user to a result screen if they took part, or otherwise to the task detail
        // screen.
        if (exam == null) {
            return;
        }
        
        // joinFlag 1 means the user took part, and only then is a result screen opened directly.
        if (exam.getJoinFlag() == 1) {
            if (examSource == 3) {
                // For source 3, a limitFinishCount below 1 goes to task detail instead of any
                // result screen.
                if (exam.getLimitFinishCount() < 1) {
                    openTaskDetail(context, exam, examSource, isAudioPlayer, isVideoPlayer);
                } else {
                    Intent intent = new Intent(context, NotExamResultActivity.class);
                    // isAudioPlayer is checked before isVideoPlayer, so audio wins when both are
                    // true. With neither set, no fromWhere extra is added.
                    if (isAudioPlayer) {
                        intent.putExtra("fromWhere", 11);
                    } else if (isVideoPlayer) {
                        intent.putExtra("fromWhere", 12);
                    }
                    intent.putExtra("type", 4);
                    intent.putExtra("id", exam.getId()); // 考试id
                    intent.putExtra("limitType", exam.getLimitType());
                    context.startActivity(intent);
                }
            } else {
                // For sources other than 3, ExamResultActivity gets type 3 for source 2 and type 2
                // otherwise, with fromWhere 10 or 9 for audio and 12 for video.
                Intent intent = new Intent(context, ExamResultActivity.class);
                
                if (examSource == 2) {
                    if (isAudioPlayer) {
                        intent.putExtra("fromWhere", 10);
                    } else if (isVideoPlayer) {
                        intent.putExtra("fromWhere", 12);
                    }
                    intent.putExtra("type", 3);
                } else {
                    if (isAudioPlayer) {
                        intent.putExtra("fromWhere", 9);
                    } else if (isVideoPlayer) {
                        intent.putExtra("fromWhere", 12);
                    }
                    intent.putExtra("type", 2);
                }
                intent.putExtra("id", exam.getId()); // 考试id
                context.startActivity(intent);
            }
        } else {// 未参与
            openTaskDetail(context, exam, examSource, isAudioPlayer, isVideoPlayer);
        }
    }

    /**
     * exam must be non-null here, because only openExamResult checks for null. The examType and
     * fromWhere values follow the same source mapping that openExamResult uses.
     */
    public static void openTaskDetail(Context context, ExamActivityBean exam, int examSource, boolean isAudioPlayer, boolean isVideoPlayer) {
        Intent intent = new Intent(context, TaskAndClassDetailActivity.class);
        if (examSource == 3) {
            intent.putExtra("examType", 4);

            if (isAudioPlayer) {
                intent.putExtra("fromWhere", 11);
            } else if (isVideoPlayer) {
                intent.putExtra("fromWhere", 12);
            }
        } else if (examSource == 2) {
            intent.putExtra("examType", 3);

            if (isAudioPlayer) {
                intent.putExtra("fromWhere", 10);
            } else if (isVideoPlayer) {
                intent.putExtra("fromWhere", 12);
            }
        } else {
            intent.putExtra("examType", 2);
            if (isAudioPlayer) {
                intent.putExtra("fromWhere", 9);
            } else if (isVideoPlayer) {
                intent.putExtra("fromWhere", 12);
            }
        }

        // The exam id travels as "objId" here, but as "id" to the result screens.
        intent.putExtra("objId", exam.getId()); // 考试id

        intent.putExtra("examTitle", exam.getName()); // 考试标题
        context.startActivity(intent);
    }

}
