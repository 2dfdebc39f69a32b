/*
 * Lists to-do statuses as single text rows and reports taps back to the caller. RecyclerView asks
 * getItemCount for the size, inflates rows through the view holder and binds each status_name by
 * position. A tap on the text reaches the registered listener with the view and its adapter
 * position, which the caller maps back to the same list.
 */
package com.taldalix.msplsyn.ToDo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ToDoStatus;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ToDoStatusAdapter extends RecyclerView.Adapter<ToDoStatusAdapter.ToDoStatusViewHolder>{

    Context mCtx;
    /**
     * Must be non-null, since getItemCount calls size on it directly.
     */
    List<ToDoStatus> toDoStatusList;
    ItemClickListner itemClickListner;

    public ToDoStatusAdapter(Context mCtx, List<ToDoStatus> toDoStatusList) {
        this.mCtx = mCtx;
        this.toDoStatusList = toDoStatusList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Only swaps the reference; rows already on screen keep their old text until the adapter is
     * notified.
     */
    public void setList(List<ToDoStatus> toDoStatusList) {
        this.toDoStatusList = toDoStatusList;
    }

    @NonNull
    @Override
    public ToDoStatusAdapter.ToDoStatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_comon_list, parent, false);
        return new ToDoStatusAdapter.ToDoStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToDoStatusAdapter.ToDoStatusViewHolder holder, int position) {

        holder.txtItemName.setText(toDoStatusList.get(position).status_name);

    }

    @Override
    public int getItemCount() {
        return toDoStatusList.size();
    }

    class ToDoStatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtItemName;

        public ToDoStatusViewHolder(@NonNull View itemView) {
            super(itemView);

            txtItemName= (TextView) itemView.findViewById(R.id.id_item_list_txt);
            // Only the text view gets the click listener, so taps elsewhere in the row are not
            // reported.
            txtItemName.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (itemClickListner !=null){
                // The holder reads the adapter's listener at tap time, so a listener set after
                // binding still takes effect; with none set, taps are ignored.
                itemClickListner.onItemClick(v,getAdapterPosition());
            }
        }
    }
}
