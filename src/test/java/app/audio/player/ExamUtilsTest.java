/*
 * Checks ExamUtils scoring against small hand-built exams. choice makes a question with options 1
 * to 4 and marks the listed ids correct; picked makes a submission of the chosen ids.
 * calcExamScore is expected to score each choice question all or nothing, count essays only in the
 * total, and scale the result to the paper's full mark. calcPartialScore is expected to score
 * blanks by the share that match.
 */
package app.audio.player;

import static org.junit.Assert.assertEquals;

import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scoring rules of a handed-in exam: what ExamDoingActivity sends as the score. */
@RunWith(RobolectricTestRunner.class)
public class ExamUtilsTest {

    private static ExamQuestionVo choice(int type, int score, long... correctIds) {
        ExamQuestionVo q = new ExamQuestionVo();
        q.setQuestionTypeId(type);
        q.setScore(score);
        List<ExamQuestionOptionVo> options = new ArrayList<>();
        // There are always four options, so any unlisted id is a wrong option; an essay ends up
        // with four incorrect options.
        for (long id = 1; id <= 4; id++) {
            ExamQuestionOptionVo o = new ExamQuestionOptionVo();
            o.setId(id);
            o.setCorrect(0);
            for (long c : correctIds) {
                if (c == id) {
                    o.setCorrect(1);
                }
            }
            options.add(o);
        }
        q.setExamQuestionOptionVos(options);
        return q;
    }

    private static ExamSubmitBean picked(int type, long... ids) {
        ExamSubmitBean bean = new ExamSubmitBean(1L);
        bean.setQuestionTypeId(type);
        for (long id : ids) {
            // The second argument is false only for type 2.
            bean.addUserAnswer(id, type != 2);
        }
        return bean;
    }

    @Test
    public void choicesScoreAllOrNothingAndEssaysCountOnlyInTheTotal() {
        List<ExamQuestionVo> questions = Arrays.asList(
                choice(1, 10, 1),          // single choice
                choice(2, 10, 1, 2),       // multiple choice
                choice(4, 20));            // essay, marked later
        // results[1] is checked as the count of objective questions answered fully right: 1 when
        // only half of the multiple choice is picked, 2 when both choices are right.
        int[] results = new int[2];

        // right single, only half of the multiple choice, essay written
        ExamSubmitBean essay = new ExamSubmitBean(1L);
        essay.setQuestionTypeId(4);
        essay.setProbResult("my text");
        // The essay's 20 points join the 40-point total but earn nothing yet.
        int score = ExamUtils.calcExamScore(Arrays.asList(picked(1, 1), picked(2, 1), essay), questions, 100, results);
        assertEquals(25, score);          // 10 of 40 points, scaled to 100
        assertEquals(1, results[1]);

        score = ExamUtils.calcExamScore(Arrays.asList(picked(1, 1), picked(2, 1, 2), essay), questions, 100, results);
        // Both choice questions are right: 20 of 40 points, scaled to 50.
        assertEquals(50, score);
        assertEquals(2, results[1]);

        // a wrong extra option spoils the multiple choice
        score = ExamUtils.calcExamScore(Arrays.asList(picked(1, 2), picked(2, 1, 2, 3), essay), questions, 100, results);
        // The single choice is also wrong here, so nothing is earned.
        assertEquals(0, score);
    }

    @Test
    public void blanksScoreByTheShareMatchedInOrderOrInAnyOrder() {
        // Answers and the reference are joined by sep; with 10 points and two blanks, each matched
        // blank is worth 5.
        String sep = "@sc$ho@";
        // in order: only the first blank matches
        assertEquals(5, ExamUtils.calcPartialScore("red" + sep + "blue", "red" + sep + "green", 10, true));
        // any order: both match
        assertEquals(10, ExamUtils.calcPartialScore("blue" + sep + "red", "red" + sep + "blue", 10, false));
        // The swapped answers match nothing when order counts.
        assertEquals(0, ExamUtils.calcPartialScore("blue" + sep + "red", "red" + sep + "blue", 10, true));
        // the same answer twice is counted once
        assertEquals(5, ExamUtils.calcPartialScore("red" + sep + "red", "red" + sep + "blue", 10, false));
        // more answers than blanks, or nothing, scores nothing
        assertEquals(0, ExamUtils.calcPartialScore("a" + sep + "b" + sep + "c", "a" + sep + "b", 10, false));
        // An empty answer scores 0, even against a one-blank reference.
        assertEquals(0, ExamUtils.calcPartialScore("", "a", 10, false));
    }

    @Test
    public void sevenOfTenBlanksScoreSevenOfTen() {
        String sep = "@sc$ho@";
        StringBuilder ref = new StringBuilder("a0");
        StringBuilder user = new StringBuilder("a0");
        for (int i = 1; i < 10; i++) {
            ref.append(sep).append("a").append(i);
            // Blanks a0 to a6 match and a7 to a9 become b7 to b9, so 7 of 10 blanks in order earn
            // 7 of the 10 points.
            user.append(sep).append(i < 7 ? "a" : "b").append(i);
        }
        assertEquals(7, ExamUtils.calcPartialScore(user.toString(), ref.toString(), 10, true));
    }
}
