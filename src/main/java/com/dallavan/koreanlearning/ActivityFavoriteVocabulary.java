/*
 * Loads every row of the Favorite table into ExamRecord objects once, in onCreate, and shows them
 * through a WordSearchAdapter that is also handed the open database, since each row carries a
 * delete button. The SearchView sends both typed changes and submits to the adapter's filter.
 * Closing the search filters with an empty string to show every row again. Rows saved on other
 * screens appear only when this screen is created again.
 */
package com.dallavan.koreanlearning;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SearchView;

import app.model.ExamRecord;
import app.vocab.adapter.WordSearchAdapter;

import java.util.ArrayList;

/**
 * Lists the words saved in the Favorite table, each with a delete button, and filters them from
 * the SearchView.
 */
public class ActivityFavoriteVocabulary extends Activity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    public ListView favoriteList;
    public SearchView searchView;
    public WordSearchAdapter wordAdapter;
    public SQLiteDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_vocabulary_layout);
        database = openOrCreateDatabase("KoreanTest.db", Context.MODE_PRIVATE, null);
        ArrayList<ExamRecord> favorites = new ArrayList<>();
        // The column order here fixes the indexes read below: 0 LessonID, 1 VocID, 2 Word, 3 Mean.
        Cursor c = database.rawQuery("select LessonID,VocID,Word,Mean from Favorite", null);
        while (c.moveToNext()) {
            favorites.add(new ExamRecord(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3)));
        }
        c.close();
        wordAdapter = new WordSearchAdapter(this, R.layout.item_favorite_word_layout, favorites, database);
        favoriteList = findViewById(R.id.listFavorite);
        favoriteList.setAdapter(wordAdapter);
        searchView = findViewById(R.id.search);
        // Keeps the search field expanded, so typing filters without first tapping an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        wordAdapter.filterWords(query);
        // Returning false leaves the SearchView's own default handling in place after filtering.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        wordAdapter.filterWords(newText);
        return false;
    }

    @Override
    public boolean onClose() {
        wordAdapter.filterWords("");
        return false;
    }
}
