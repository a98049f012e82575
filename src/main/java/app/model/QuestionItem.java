/*
 * Carries a lesson id, a title and a file name, and is Serializable so instances can go through
 * Java object serialization.
 */
package app.model;

import java.io.Serializable;

public class QuestionItem implements Serializable {
    public int lessonId;
    public String title;
    public String fileName;

    public QuestionItem() {
    }

    public QuestionItem(int lessonId, String title, String fileName) {
        this.lessonId = lessonId;
        this.title = title;
        this.fileName = fileName;
    }
}
