/*
 * Holds one static question list shared across the process; it starts as null.
 */
package app.ui;

import app.model.QuestionItem;

import java.util.ArrayList;

public class LessonHolder {
    public static ArrayList<QuestionItem> lessons;
}
