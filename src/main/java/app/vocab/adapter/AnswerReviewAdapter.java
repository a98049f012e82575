/*
 * Binds each VocabItem to a recycled list row that shows the user's chosen answer with its
 * bracketed part underlined, the correct answer, and an icon for the check result. getView
 * inflates a row once, caches its three views in an AnswerViewHolder kept as the row tag, and
 * reuses them when the list hands the row back.
 */
package app.vocab.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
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

public class AnswerReviewAdapter extends ArrayAdapter<VocabItem> {

    public Context context;
    public int layoutId;
    public ArrayList<VocabItem> items = null;

    public AnswerReviewAdapter(Context context, int layoutId, ArrayList<VocabItem> items) {
        super(context, layoutId, items);

        this.layoutId = layoutId;
        this.context = context;
        this.items = items;
    }

    public static class AnswerViewHolder {
        public ImageView icon;
        public TextView question;
        public TextView answer;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        AnswerViewHolder holder = null;

        if (row == null) {
            // The cast requires the Context given to the constructor to be an Activity; any other
            // Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);

            holder = new AnswerViewHolder();
            holder.icon = row.findViewById(R.id.imgIcon);
            holder.question = row.findViewById(R.id.txtQuestion);
            holder.answer = row.findViewById(R.id.txtAnswer);

            row.setTag(holder);
        } else {
            holder = (AnswerViewHolder) row.getTag();
        }

        VocabItem AnsItem = items.get(position);

        StringBuilder question = StringHelper.newBuilderWith("\ufffd?Your Answer: ");

        String qmean = AnsItem.selectedAnswer;
        SpannableString mean;

        int swidx;
        int ewidx;
        // The indices are taken before the replacement, and the replacement keeps the length, so
        // they still point at the same places: for "a(bc)d" swidx is 1 and ewidx is 4, and the
        // underline covers indices 1 to 3, the blanked '(' plus "bc".
        swidx = qmean.indexOf('(');
        ewidx = qmean.indexOf(')');

        // Parentheses are blanked out; the text between them gets underlined
        qmean = qmean.replace('(', Character.MIN_VALUE);
        qmean = qmean.replace(')', Character.MIN_VALUE);
        mean = new SpannableString(qmean);

        if (swidx >= 0 && ewidx >= 0) {
            qmean = qmean.replace('(', Character.MIN_VALUE);
            mean = new SpannableString(qmean);
            mean.setSpan(new UnderlineSpan(), swidx, ewidx, 0);
        } else {
            // Without both brackets a zero-length span is set at 0, so nothing is underlined.
            mean.setSpan(new UnderlineSpan(), 0, 0, 0);
        }

        holder.question.setText(TextUtils.concat(question, mean));

        StringBuilder answer = StringHelper.newBuilderWith("\ufffd?Answer\u2193\n");
        holder.answer.setText(answer.append(AnsItem.answer).toString());

        // Only checkResult 1 counts as correct; every other value gets the uncorect icon.
        if (AnsItem.checkResult == 1) {
            holder.icon.setImageResource(R.drawable.corect);
        } else {
            holder.icon.setImageResource(R.drawable.uncorect);
        }

        // The cast needs the toolbar's parent to be a LinearLayout. The margin is set and the
        // toolbar hidden on every bind, for new and recycled rows alike.
        View toolbar = row.findViewById(R.id.toolbar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams() ;
        params.bottomMargin = -50;

        toolbar.setVisibility(View.GONE);

        return row;
    }
}
