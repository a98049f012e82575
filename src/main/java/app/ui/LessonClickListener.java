/*
 * Opens ActivityVocabulary for the lesson tapped in the lesson list, and remembers it as the
 * activity's current lesson.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dallavan.koreanlearning.ActivityTopikLessonList;
import com.dallavan.koreanlearning.ActivityVocabulary;

public class LessonClickListener implements AdapterView.OnItemClickListener {
    public final ActivityTopikLessonList activity;
    
    public LessonClickListener(final ActivityTopikLessonList activityTopikLessonList) {
        this.activity = activityTopikLessonList;
    }
    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        // The adapter position indexes lessons directly, so the list must hold the same items, in
        // the same order, as the adapter shows.
        activity.currentLesson = activity.lessons.get(position);

        Intent intent = new Intent(activity, ActivityVocabulary.class);
        Bundle given = new Bundle();
        given.putSerializable("SelectedLesson", activity.currentLesson);
        given.putInt("NumOfLesson", activity.lessonCount);
        // The lesson and the count travel inside a nested Bundle under this key.
        intent.putExtra("SelectedLessonBunder", given);
        activity.startActivity(intent);
    }
}
