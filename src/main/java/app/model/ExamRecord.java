/*
 * Holds one vocabulary entry: lesson and vocabulary ids, the word, its meaning, and a favorite
 * flag that starts false.
 */
package app.model;

public class ExamRecord {
    public int lessonId;
    public String meaning;
    public int vocId;
    public boolean favorite = false;
    public String word;

    public ExamRecord() {
    }

    public ExamRecord(int id, int vid, String wrd, String mean) {
        this.lessonId = id;
        this.vocId = vid;
        this.word = wrd;
        this.meaning = mean;
    }
}
