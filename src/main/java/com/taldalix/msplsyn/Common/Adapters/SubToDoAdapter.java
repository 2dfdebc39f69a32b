/*
 * Lists sub to-do items in a RecyclerView, each row showing a title and a date-time, and reports
 * taps on a row to an optional ItemClickListner. The list is held by reference and replaced with
 * setList. The listener is read on each tap, so it can be set before or after rows are shown.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.SubToDo;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class SubToDoAdapter extends RecyclerView.Adapter<SubToDoAdapter.SubToDoViewHolder> {
    Context mCtx;
    ItemClickListner itemClickListner;
    List<SubToDo> subToDoList;

    public SubToDoAdapter(Context mCtx, List<SubToDo> subToDoList) {
        this.mCtx = mCtx;
        this.subToDoList = subToDoList;
    }

    @NonNull
    @Override
    public SubToDoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_sub_todo, parent, false);
        return new SubToDoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubToDoViewHolder holder, int position) {

        holder.txtTitle.setText(subToDoList.get(position).title);
        holder.txtDate.setText(subToDoList.get(position).todo_datetime);

    }

    @Override
    public int getItemCount() {
        return subToDoList.size();
    }

    /**
     * Only the reference changes. Notify the adapter afterwards, or getItemCount and bound rows
     * stay stale.
     */
    public void setList(List<SubToDo> subToDoList) {
        this.subToDoList = subToDoList;
    }

    /**
     * A null listener makes taps do nothing, because onClick checks for null first.
     */
    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    class SubToDoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle, txtDate;
        RelativeLayout layout;

        public SubToDoViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.id_item_title_txt);
            txtDate = itemView.findViewById(R.id.id_item_date_txt);
            layout = itemView.findViewById(R.id.id_item_sub_todo_layout);
            // The listener goes on the row's RelativeLayout, so taps anywhere that layout receives
            // them are reported, not just taps on the texts.
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null) {
                // The position reported is absolute within the RecyclerView's adapter, and it may
                // be NO_POSITION (-1) while an update is pending.
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }
}
