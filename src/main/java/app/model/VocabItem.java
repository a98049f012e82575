package app.model;

public class VocabItem {
    public String mean;
    public int lessonId;
    public String word;

    public VocabItem() {
    }

    public VocabItem(int id, String mean, String word, String amh) {
        // mean is taken from amh, and the mean argument is ignored.
        this.mean = amh;
        this.lessonId = id;
        this.word = word;
    }
}
