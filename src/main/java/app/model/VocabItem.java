/*
 * Records one answered question: the correct answer, the answer picked, and a numeric check
 * result.
 */
package app.model;

public class VocabItem {
    public String selectedAnswer;
    public int checkResult;
    public String answer;

    public VocabItem() {
    }

    /**
     * The arguments come in a different order from the fields: checkResult is first and
     * selectedAnswer is last.
     */
    public VocabItem(int checkResult, String question, String answer, String selectedAnswer) {
        // The question argument is not kept.
        this.selectedAnswer = selectedAnswer;
        this.checkResult = checkResult;
        this.answer = answer;
    }
}
