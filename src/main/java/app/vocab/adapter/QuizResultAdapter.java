/*
 * Binds each VocabItem to a list row showing the user's selected answer as plain text, the correct
 * answer under a fixed label, and an icon for the check result. Rows are inflated once and their
 * views cached in a QuizViewHolder stored as the row tag, then reused when the list recycles the
 * row.
 */
package app.vocab.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallavan.koreanlearning.R;

import app.model.VocabItem;
import app.text.StringHelper;

import java.util.ArrayList;

public class QuizResultAdapter extends ArrayAdapter<VocabItem> {

    public Context context;
    public int layoutId;
    public ArrayList<VocabItem> items = null;

    public static class QuizViewHolder {
        public ImageView icon;
        public TextView question;
        public TextView answer;
    }

    public QuizResultAdapter(Context context, int layoutId, ArrayList<VocabItem> items) {
        super(context, layoutId, items);

        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = view;
        QuizViewHolder holder = null;

        if (row == null) {
            // Requires the constructor's Context to be an Activity; any other Context throws
            // ClassCastException here.
            LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
            row = inflater.inflate(this.layoutId, parent, false);

            holder = new QuizViewHolder();
            holder.icon = row.findViewById(R.id.imgIcon);
            holder.question = row.findViewById(R.id.txtQuestion);
            holder.answer = row.findViewById(R.id.txtAnswer);

            row.setTag(holder);
        } else {
            holder = (QuizViewHolder) row.getTag();
        }

        VocabItem item = items.get(position);
        holder.question.setText(item.selectedAnswer);

        StringBuilder my_answer = StringHelper.newBuilderWith("\ufffd?Answer\u2193\n");
        holder.answer.setText(my_answer.append(item.answer).toString());

        // Only checkResult 1 shows the corect icon; every other value shows uncorect.
        if (item.checkResult == 1) {
            holder.icon.setImageResource(R.drawable.corect);
        } else {
            holder.icon.setImageResource(R.drawable.uncorect);
        }


        // The cast needs the toolbar's parent to be a LinearLayout. Its bottom margin is set to
        // -50 and the toolbar is hidden on every bind, whether the row is new or recycled.
        View toolbar = row.findViewById(R.id.toolbar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams() ;
        params.bottomMargin = -50;

        toolbar.setVisibility(View.GONE);

        return row;
    }

}
