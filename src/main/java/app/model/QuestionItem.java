package app.model;

import java.io.Serializable;

/**
 * Serializable, so all three fields go through default Java serialization.
 */
public class QuestionItem implements Serializable {
    public int questionId;
    public String selectedAnswer;
    public String checkResult;

    public QuestionItem() {
    }

    public QuestionItem(int qid, String sa, String cr) {
        this.questionId = qid;
        this.selectedAnswer = sa;
        this.checkResult = cr;
    }
}
