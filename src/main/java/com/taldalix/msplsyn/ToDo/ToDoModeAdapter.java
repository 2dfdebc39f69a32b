package com.taldalix.msplsyn.ToDo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ToDoMode;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ToDoModeAdapter extends RecyclerView.Adapter<ToDoModeAdapter.ToDoModeViewHolder> {
    Context mCtx;
    List<ToDoMode> toDoModeList;
    ItemClickListner itemClickListner;
    public ToDoModeAdapter(Context mCtx, List<ToDoMode> toDoModeList) {
        this.mCtx = mCtx;
        this.toDoModeList = toDoModeList;
    }

    @NonNull
    @Override
    public ToDoModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_comon_list, parent, false);
        ToDoModeViewHolder holder=new ToDoModeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ToDoModeViewHolder holder, int position) {
        holder.txtItemName.setText(toDoModeList.get(position).mode_name);
    }

    @Override
    public int getItemCount() {
        return toDoModeList.size();
    }
    class ToDoModeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtItemName;
        public ToDoModeViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemName=itemView.findViewById(R.id.id_item_list_txt);
            // Only the TextView is clickable, so the listener receives it rather than the row
            // root.
            txtItemName.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps do nothing. Otherwise the position passed may be -1 while
            // the holder is leaving the list.
            if(itemClickListner!=null){
                itemClickListner.onItemClick(view,getAdapterPosition());
            }
        }
    }
    /**
     * Holders read this field when clicked, so setting it after the rows are created still works.
     */
    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;
    }

    /**
     * Replaces only the reference. The caller must notify the adapter before the rows change.
     */
    public void setList(List<ToDoMode> toDoModeList) {
        this.toDoModeList=toDoModeList;
    }
}
