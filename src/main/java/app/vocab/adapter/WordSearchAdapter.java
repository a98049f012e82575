/*
 * Lists ExamRecord words with their meanings and a delete button, and filters them by word or
 * meaning. visibleItems is the caller's list and also the ArrayAdapter's backing list; allItems is
 * a copy of its references made at construction, and filterWords rebuilds from it. Deleting calls
 * FavoriteRemover.deleteFavorite on the given database and removes the record from both lists.
 */
package app.vocab.adapter;

import android.app.Activity;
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

public class WordSearchAdapter extends ArrayAdapter {
    public Activity activity;
    public int layoutId;
    public ArrayList<ExamRecord> visibleItems;
    public ArrayList<ExamRecord> allItems;

    public FavoriteRemover store = new FavoriteRemover();
    public SQLiteDatabase database;

    public WordSearchAdapter(Activity activity, int layoutResourceId, ArrayList<ExamRecord> items, SQLiteDatabase db) {
        super(activity, layoutResourceId, items);

        this.activity = activity;
        this.layoutId = layoutResourceId;
        this.visibleItems = items;
        this.allItems = new ArrayList<ExamRecord>();
        this.allItems.addAll(this.visibleItems);
        this.database = db;
    }

    @Override
    public int getCount() {
        return this.visibleItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return this.visibleItems.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            view = inflater.inflate(this.layoutId, parent, false);
        }

        ImageView del_img = view.findViewById(R.id.btnDel);
        TextView word = view.findViewById(R.id.txtWord);
        TextView mean = view.findViewById(R.id.txtMean);

        // When the list is empty, nothing is bound and no delete listener is attached.
        if (position >= 0 && this.visibleItems.size() > 0) {
            final ExamRecord item = this.visibleItems.get(position);
            word.setText(item.word);
            mean.setText(item.meaning);

            // A fresh listener replaces the recycled view's old one on every bind, so position
            // refers to this row. After a removal, notifyDataSetChanged rebinds the rows with
            // their new positions.
            del_img.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    ExamRecord element = visibleItems.get(position);
                    store.deleteFavorite(database, element.lessonId, element.vocId);
                    // The record is removed from visibleItems by index and from allItems by the
                    // element itself via equals. Both are needed; otherwise the next filterWords
                    // would bring the deleted record back.
                    visibleItems.remove(position);
                    allItems.remove(element);
                    notifyDataSetChanged();
                }

            });


        }


        return view;
    }

    public void filterWords(String searchText) {
        // An empty key restores allItems; otherwise a record stays when its lowercased word or
        // meaning contains the key. searchText, word and meaning must be non-null.
        String searchKey = searchText.toLowerCase(Locale.getDefault());
        this.visibleItems.clear();

        if (searchKey.length() == 0) {
            this.visibleItems.addAll(allItems);
        } else {
            for (ExamRecord e : allItems) {
                if (e.word.toLowerCase(Locale.getDefault()).contains(searchKey)
                        || e.meaning.toLowerCase(Locale.getDefault()).contains(searchKey)) {
                    this.visibleItems.add(e);
                }
            }
        }

        this.notifyDataSetChanged();
    }

}
