/*
 * Shows the word list for one lesson: the words come from an XML feed, favorites are marked from a
 * local SQLite table, and the list can be filtered by search and moved through with back and next.
 * When the device is online, onCreate shows an interstitial ad first and calls initViews only
 * after the ad closes or fails to load. initViews reads the lesson from the intent, opens the
 * database, wires the views and starts a WordLoadTask. Each task reads the shared wordsUrl in the
 * background to fill words, then marks favorites and sets the adapter on the UI thread. Navigation
 * changes currentLesson and wordsUrl, then starts a fresh task.
 */
package com.dallavan.koreanlearning;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.ui.LessonHolder;
import app.data.BannerAdLoader;
import app.data.ConnectivityChecker;
import app.data.FavoriteRemover;
import app.data.XmlFeedReader;
import app.model.ExamRecord;
import app.model.QuestionItem;
import app.vocab.adapter.WordFavoriteAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActivityVocabulary extends Activity implements SearchView.OnQueryTextListener,SearchView.OnCloseListener {
    public QuestionItem currentLesson;
    public ListView vocabularyList;
    /**
     * Replaced as a whole by each WordLoadTask in doInBackground, then read on the UI thread in
     * onPostExecute, where favorite flags are set on its items and it is handed to the adapter.
     */
    public ArrayList<ExamRecord> words;
    public WordFavoriteAdapter wordAdapter;
    public FavoriteRemover favoriteRemover;
    /**
     * Read by WordLoadTask when its background work starts, so it must be assigned before execute
     * is called; initViews, the next button and previousLesson each set it just before they start
     * a task.
     */
    public String wordsUrl;
    public SearchView searchView;
    public TextView titleView,backView,nextView;
    /**
     * A new task is created for every load, because an AsyncTask instance can be executed only
     * once.
     */
    public WordLoadTask loadTask;
    public ImageButton favoriteButton,shareButton, rateButton;
    public SQLiteDatabase database;
    public BannerAdLoader adBanner;
    public InterstitialAd adPopup;
    /**
     * Shared by the ad flow and the load task; displayProgressDialog dismisses any earlier dialog
     * before it replaces this reference.
     */
    public ProgressDialog progressDialog;
    public FrameLayout adLayout;
    /**
     * Lesson count from the intent bundle; the next and back handlers use it as the bound for
     * wrapping around the list of lessons.
     */
    public int lessonCount = 0;
    public ConnectivityChecker connectionHelper = new ConnectivityChecker(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary_layout);
        // When online, an interstitial is loaded first; the views are set up once it closes or fails to load.
        if(connectionHelper.isOnline()) {
            displayProgressDialog();
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            adPopup = new InterstitialAd(this);
            adPopup.setAdUnitId(getString(R.string.admodPopUpID));
            AdRequest adRequest = new AdRequest.Builder().build();
            adPopup.loadAd(adRequest);
            // The listener is attached after loadAd; both onAdClosed and onAdFailedToLoad lead to
            // initViews, so the screen stays empty until the ad is resolved.
            adPopup.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    initViews();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    initViews();
                }

                @Override
                public void onAdLoaded() {
                    adPopup.show();
                    if (adPopup.isLoaded()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
            });
        }else {
            initViews();
        }
    }
    public void initViews(){
        favoriteRemover = new FavoriteRemover();
        vocabularyList = findViewById(R.id.listVocabulary);
        searchView = findViewById(R.id.search);
        Intent intent = getIntent();
        // Expects the launching intent to carry a bundle under this key, holding the lesson under
        // SelectedLesson and the lesson count under NumOfLesson.
        Bundle bundle = intent.getBundleExtra("SelectedLessonBunder");
        currentLesson = (QuestionItem) bundle.getSerializable("SelectedLesson");
        lessonCount = bundle.getInt("NumOfLesson");
        // The feed address is the fixed base path followed by the lesson's fileName; the next and
        // back handlers build it the same way.
        wordsUrl = "http://lessons.example/koreanlearning/topikvoc/" + currentLesson.fileName;
        loadTask = new WordLoadTask();
        // Opened here and closed on the back key or in onDestroy; onPostExecute checks isOpen
        // before it queries the Favorite table.
        database = openOrCreateDatabase("KoreanTest.db", Context.MODE_PRIVATE,null);
        titleView = findViewById(R.id.title);
        titleView.setText(currentLesson.title);
        backView = findViewById(R.id.txtBack);
        nextView = findViewById(R.id.txtNext);
        favoriteButton = findViewById(R.id.btnFavorite);
        shareButton = findViewById(R.id.btnShare);
        rateButton = findViewById(R.id.btnRate);
        adLayout = findViewById(R.id.admodLayout);
        adBanner = new BannerAdLoader(ActivityVocabulary.this, adLayout);
        adBanner.loadAd();
        // Search text changes go to onQueryTextChange and onQueryTextSubmit, which filter through
        // wordAdapter; wordAdapter is assigned only when a load finishes.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(ActivityVocabulary.this);
        searchView.setOnCloseListener(ActivityVocabulary.this);
        // Runs asynchronously, so the listeners below are attached while the words are still
        // loading.
        loadTask.execute();
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = 0;
                // Any lessonId at or above lessonCount leaves index at 0.
                if(currentLesson.lessonId < lessonCount){
                    index = currentLesson.lessonId;
                }
                // Treats lessonId as the lesson's 1-based position in LessonHolder.lessons, so
                // get(lessonId) is the next lesson. At the last lesson it wraps to index 0. For
                // example, with 10 lessons, lessonId 3 loads index 3 (lesson 4), and lessonId
                // 10 loads index 0 (lesson 1).
                currentLesson = LessonHolder.lessons.get(index);
                titleView.setText(currentLesson.title);
                wordsUrl = "http://lessons.example/koreanlearning/topikvoc/" + currentLesson.fileName;
                // The new title is shown at once, while the list keeps the previous lesson's
                // adapter until the new task finishes.
                loadTask = new WordLoadTask();
                loadTask.execute();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousLesson();
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent favoriteIntent = new Intent(ActivityVocabulary.this, ActivityFavoriteVocabulary.class);
                startActivity(favoriteIntent);
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's store page through a generic VIEW intent, which the system
                // routes to whatever handles that link.
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=com.dallavan.koreanlearning"));
                startActivity(viewIntent);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a fixed plain-text message through the system chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Korean Learning");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Very userful app, It's good to learn Korean!");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
    }
    /**
     * The String parameters are not used; the task reads wordsUrl and writes words on the
     * enclosing activity.
     */
    public class WordLoadTask extends AsyncTask<String,Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }
        @Override
        public Void doInBackground(String... params) {
            String url = wordsUrl;
            ArrayList<ExamRecord> list = new ArrayList<>();
            XmlFeedReader reader = new XmlFeedReader();
            // A null result takes the empty-list branch instead of throwing, so a failed fetch
            // still reaches onPostExecute.
            NodeList nodes = reader.fetchItems(url);
            if (nodes == null) {
                list = new ArrayList<>();
            } else {
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    // Only element nodes are read, which skips any text or whitespace nodes
                    // returned with the items.
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) node;
                        try {
                            // lessonid and id must parse as integers; any exception while reading
                            // a field drops only that entry, and the loop goes on.
                            int lessonID = Integer.parseInt(reader.getElementText("lessonid", element));
                            int vocID = Integer.parseInt(reader.getElementText("id", element));
                            String word = reader.getElementText("word", element);
                            String mean = reader.getElementText("mean", element);
                            list.add(new ExamRecord(lessonID, vocID, word, mean));
                        } catch (Exception ex) {
                            // Entries that cannot be parsed are skipped.
                        }
                    }
                }
            }
            // words is empty when the feed could not be loaded, and holds only the parsable
            // entries otherwise.
            words = list;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            if(progressDialog!=null){
                progressDialog.dismiss();
            }
            // A screen left while the words loaded has closed its database and shows nothing more.
            if(!database.isOpen()){
                return;
            }
            // The adapter receives the words list itself, so the favorite flags set below appear
            // in the list that is shown.
            wordAdapter = new WordFavoriteAdapter(ActivityVocabulary.this, R.layout.item_word_layout, words,database);
            int lessonId = currentLesson.lessonId;
            ArrayList<ExamRecord> favorites = new ArrayList<>();
            // Favorites are looked up by the current lesson's lessonId.
            Cursor c = database.rawQuery("select LessonID,VocID,Word,Mean from Favorite where LessonID=?", new String[]{String.valueOf(lessonId)});
            // The cursor starts before its first row, so each pass advances first and then checks
            // for the end; with no matching rows the first moveToNext passes the end and the loop
            // exits with no favorites.
            while (true){
                c.moveToNext();
                if(c.isAfterLast()){
                    break;
                }
                int lessonID = c.getInt(0);
                int vocID = c.getInt(1);
                String word = c.getString(2);
                String mean = c.getString(3);
                ExamRecord item = new ExamRecord(lessonID, vocID, word, mean);
                favorites.add(item);
            }
            c.close();
            // Each favorite is compared against every word, so 5 favorites and 40 words take 200
            // comparisons.
            if(favorites.size() > 0){
                for (ExamRecord favItem : favorites) {
                    for (ExamRecord word: words){
                        // Matching is by vocId only. Every loaded word whose vocId is a favorite
                        // of this lesson gets favorite set to true.
                        if(favItem.vocId == word.vocId){
                            word.favorite = true;
                        }
                    }
                }
            }
            // Replaces the previous adapter, so any search filter that was active does not carry
            // over to the new lesson.
            ActivityVocabulary.this.vocabularyList.setAdapter(wordAdapter);
        }
    }

    private void showLoadingDialog() {
        displayProgressDialog();
    }

    /**
     * Dismissing the old dialog before creating a new one keeps only one dialog on screen when the
     * ad flow and a load overlap.
     */
    public final void displayProgressDialog() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setTitle("Korean Learning");
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView carry out its default submit action after the filter
        // is applied.
        wordAdapter.filterWords(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        wordAdapter.filterWords(newText);
        return false;
    }
    @Override
    public boolean onClose() {
        // Closing the search view calls filterWords with an empty query; returning false keeps the
        // SearchView's default close behavior.
        wordAdapter.filterWords("");
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key the activity finishes and closes its database, then the key event is
        // still passed to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            // The database opened in initViews is closed on the back key, and at destroy.
            if(database != null){
                database.close();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    private void previousLesson(){
        // The task is created first and executed only after currentLesson and wordsUrl are
        // updated, because it reads wordsUrl when it starts.
        loadTask = new WordLoadTask();
        int index = currentLesson.lessonId - 1;
        if(index <= 0){
            index = lessonCount;
        }
        // Moves back one place in the same 1-based scheme, with index 0 wrapping to the last
        // lesson. For example, lessonId 5 gives index 4 and loads get(3), which is lesson 4.
        // lessonId 1 gives index 0, which becomes lessonCount, and loads get(lessonCount - 1).
        currentLesson = LessonHolder.lessons.get(index - 1);
        titleView.setText(currentLesson.title);
        wordsUrl = "http://lessons.example/koreanlearning/topikvoc/" + currentLesson.fileName;
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Closes the database again here, for the cases where the activity ends without the back
        // key, such as when the system destroys it.
        super.onDestroy();
        if(database != null){
            database.close();
        }
    }
}
