/*
 * Holds one multiple-choice question: an id, optional text, four option strings, the right answer
 * and an image name, plus a used flag that starts false. options() returns the four choices in
 * answer1 to answer4 order.
 */
package app.model;

import java.util.ArrayList;

public class Question {
    public int id;
    public String text;
    public String answer1;
    public String answer2;
    public String answer3;
    public String answer4;
    /**
     * Holds the right option's text, not its index; the right button is found by matching this
     * text against the shown options.
     */
    public String answer;
    public String imageName;
    public boolean used = false;

    public Question() {
    }

    public Question(int id, String text, String answer1, String answer2, String answer3,
                    String answer4, String answer, String imageName) {
        this.id = id;
        this.text = text;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.answer4 = answer4;
        this.answer = answer;
        this.imageName = imageName;
    }

    /**
     * The picture test: the picture is the question, so the question text is blank.
     */
    public Question(int id, String answer1, String answer2, String answer3, String answer4,
                    String answer, String imageName) {
        // An empty string fills the text slot, so every field the full constructor sets is still
        // assigned.
        this(id, "", answer1, answer2, answer3, answer4, answer, imageName);
    }

    /**
     * A new list on each call, so callers may shuffle it.
     */
    public ArrayList<String> options() {
        ArrayList<String> list = new ArrayList<String>();
        list.add(answer1);
        list.add(answer2);
        list.add(answer3);
        list.add(answer4);
        return list;
    }
}
