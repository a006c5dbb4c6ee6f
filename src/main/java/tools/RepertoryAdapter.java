/*
 * Binds repertory entries, each one pipe-separated string, to the rows of a RecyclerView and turns
 * a tap into an Intent that carries the whole entry as the extra "rep". The adapter never sets its
 * inflater, items, context and activity fields, so the owner must fill them before the list is
 * laid out. activity.origin decides at tap time whether ResultActivity or MainActivity opens.
 */
package tools;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import fr.galravio.numerology.MainActivity;
import fr.galravio.numerology.R;
import fr.galravio.numerology.RepertoryActivity;
import fr.galravio.numerology.ResultActivity;

/**
 * One row per "index|firstnames|name|day|month|year" item. A tap hands the item on: to the result
 * screen as the partner when the repertory was opened from there, else to the form.
 */
public final class RepertoryAdapter extends RecyclerView.Adapter<RepertoryAdapter.RowHolder> {
    public LayoutInflater inflater;
    public ArrayList<String> items;
    public Context context;
    public RepertoryActivity activity;

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView names;
        public final TextView date;

        public RowHolder(View view) {
            super(view);
            names = view.findViewById(R.id.repertory_row_names);
            date = view.findViewById(R.id.repertory_row_date);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(R.layout.repertory_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final String item = items.get(position);
        // split takes a regular expression, so the pipe must be escaped; "1|ab|cd|15|8|1987"
        // yields six fields, shown as "ab cd" and "15/8/1987".
        String[] bData = item.split("\\|");
        // An item without its fields, such as a parse error, is shown as it is.
        if (bData.length > 5) {
            holder.names.setText(bData[1] + " " + bData[2]);
            holder.date.setText(bData[3] + "/" + bData[4] + "/" + bData[5]);
        } else {
            holder.names.setText(item);
            holder.date.setText("");
        }
        holder.itemView.setOnClickListener(view -> {
            Intent intent;
            // origin is read when the row is tapped, not when it is bound, and the constant-first
            // equals also copes with a null origin, which opens the form.
            if ("result".equals(activity.origin)) {
                intent = new Intent(context, ResultActivity.class);
                intent.putExtra("method", "fromRepertoryFrag4");
            } else {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("method", "fromRepertory");
            }
            intent.putExtra("rep", item);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
