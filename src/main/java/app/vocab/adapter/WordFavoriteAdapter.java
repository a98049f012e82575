/*
 * Lists ExamRecord words with their meanings, lets the user mark or unmark each one as a favorite,
 * and filters them by word or meaning. The caller's list serves as both visibleItems and the
 * ArrayAdapter's backing list, while allItems holds a copy taken at construction that filterWords
 * draws from. Tapping the toggle flips the in-memory favorite flag and writes the change to the
 * given SQLiteDatabase, either by inserting a Favorite row or by calling
 * FavoriteRemover.deleteFavorite.
 */
package app.vocab.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallavan.koreanlearning.R;

import app.data.FavoriteRemover;
import app.model.ExamRecord;

import java.util.ArrayList;
import java.util.Locale;

public class WordFavoriteAdapter extends ArrayAdapter {
    public Activity activity;
    public int layoutId;
    public ArrayList<ExamRecord> visibleItems;
    public ArrayList<ExamRecord> allItems;
    public FavoriteRemover store = new FavoriteRemover();
    public SQLiteDatabase database;

    public WordFavoriteAdapter(Activity activity, int layoutResourceId, ArrayList<ExamRecord> items, SQLiteDatabase db) {
        super(activity, layoutResourceId, items);

        this.activity = activity;
        this.layoutId = layoutResourceId;
        this.visibleItems = items;
        this.allItems = new ArrayList<ExamRecord>();
        // allItems shares the same ExamRecord objects, so a favorite flag changed through
        // visibleItems is still set after filtering.
        this.allItems.addAll(this.visibleItems);
        this.database = db;
    }

    @Override
    public int getCount() {
        return this.visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(this.layoutId, parent, false);
        }

        final ImageView fav_img = view.findViewById(R.id.btnLike);
        TextView word = view.findViewById(R.id.txtWord);
        TextView mean = view.findViewById(R.id.txtMean);

        // When the list is empty, nothing is bound and no listener is attached.
        if (position >= 0 && this.visibleItems.size() > 0) {
            final ExamRecord item = this.visibleItems.get(position);
            word.setText(item.word);
            mean.setText(item.meaning);

            if (item.favorite) {
                fav_img.setImageResource(R.drawable.favorate);
            } else {
                fav_img.setImageResource(R.drawable.unfavorate);
            }

            // Each bind sets a new listener that replaces the one a recycled view carried, so the
            // captured position is the row's current one.
            fav_img.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    ExamRecord element = visibleItems.get(position);

                    // When marking, the code sets the flag in memory first, then writes the
                    // Favorite row, then changes the icon, so the icon matches the flag.
                    if (!element.favorite) {

                        visibleItems.get(position).favorite = true;

                        // Store the word in the Favorite table
                        ContentValues values = new ContentValues();
                        values.put("LessonID", element.lessonId);
                        values.put("VocID", element.vocId);
                        values.put("Word", element.word);
                        values.put("Mean", element.meaning);
                        database.insert("Favorite", null, values);

                        fav_img.setImageResource(R.drawable.favorate);

                    } else {
                        visibleItems.get(position).favorite = false;
                        // Unmarking passes the same lessonId and vocId pair that the insert
                        // stored.
                        WordFavoriteAdapter.this.store.deleteFavorite(database, element.lessonId, element.vocId);

                        fav_img.setImageResource(R.drawable.unfavorate);
                    }

                }

            });


        }


        return view;
    }

    public void filterWords(String searchText) {
        // A record matches when its word or its meaning contains the text, compared
        // case-insensitively in the default locale, and an empty string restores all items.
        // searchText, word and meaning must be non-null.
        String lcText = searchText.toLowerCase(Locale.getDefault());
        this.visibleItems.clear();

        if (lcText.length() == 0) {
            visibleItems.addAll(this.allItems);
        } else {

            for (ExamRecord e : this.allItems) {
                if (e.word.toLowerCase(Locale.getDefault()).contains(lcText)
                        || e.meaning.toLowerCase(Locale.getDefault()).contains(lcText)) {
                    this.visibleItems.add(e);
                }
            }

        }

        this.notifyDataSetChanged();
    }

}
