/*
 * Shows lesson titles in a list and narrows them by a search string. The list passed in is kept as
 * visibleLessons and is also the ArrayAdapter's backing list, while allLessons holds a copy of its
 * contents taken at construction. filterLessons refills visibleLessons from that copy and calls
 * notifyDataSetChanged so the list redraws.
 */
package app.vocab.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dallavan.koreanlearning.R;

import app.model.QuestionItem;

import java.util.ArrayList;
import java.util.Locale;

public class LessonAdapter extends ArrayAdapter {
    public Activity activity;
    public int layoutId;
    public ArrayList<QuestionItem> visibleLessons;
    public ArrayList<QuestionItem> allLessons = new ArrayList<QuestionItem>();

    public LessonAdapter(Activity activity, int layoutResourceId, ArrayList<QuestionItem> lessons) {
        super(activity, layoutResourceId, lessons);

        this.activity = activity;
        this.layoutId = layoutResourceId;
        this.visibleLessons = lessons;
        // Copies only the references present now; items added to the caller's list later never
        // reach allLessons, so the next filter drops them.
        this.allLessons = new ArrayList<QuestionItem>();
        this.allLessons.addAll(this.visibleLessons);
    }

    @Override
    public int getCount() {
        return this.visibleLessons.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return this.visibleLessons.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater layoutInflater = this.activity.getLayoutInflater();
            view = layoutInflater.inflate(this.layoutId, parent, false);
        }

        TextView lessonText = view.findViewById(R.id.txtLesson);

        // Binding is skipped when the list is empty.
        if (position >= 0 && visibleLessons.size() > 0) {
            QuestionItem item = visibleLessons.get(position);
            lessonText.setText(item.title);
        }

        return view;
    }

    public void filterLessons(String searchText) {
        // Matching is a case-insensitive substring test on the title in the default locale, and an
        // empty string restores every lesson. searchText and each title must be non-null.
        String lcText = searchText.toLowerCase(Locale.getDefault());
        this.visibleLessons.clear();

        if (lcText.length() == 0) {
            this.visibleLessons.addAll(this.allLessons);
        } else {

            for (QuestionItem item: this.allLessons) {
               if (item.title.toLowerCase(Locale.getDefault()).contains(lcText)) {
                   this.visibleLessons.add(item);
               }
            }

        }

        this.notifyDataSetChanged();
    }

}
