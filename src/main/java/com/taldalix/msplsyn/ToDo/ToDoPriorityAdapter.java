package com.taldalix.msplsyn.ToDo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ToDoPriority;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ToDoPriorityAdapter extends RecyclerView.Adapter<ToDoPriorityAdapter.ToDoPriorityViewHolder> {
    Context mCtx;
    List<ToDoPriority> toDoPriorityList;
    ItemClickListner itemClickListner;
    public ToDoPriorityAdapter(Context mCtx, List<ToDoPriority> toDoPriorityList) {
        this.mCtx = mCtx;
        this.toDoPriorityList = toDoPriorityList;
    }

    @NonNull
    @Override
    public ToDoPriorityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_comon_list, parent, false);
        ToDoPriorityViewHolder holder=new ToDoPriorityViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ToDoPriorityViewHolder holder, int position) {
        // Reads priority_name at position, which is always below the size of this same list as
        // reported by getItemCount.
        holder.txtItemName.setText(toDoPriorityList.get(position).priority_name);
    }

    @Override
    public int getItemCount() {
        return toDoPriorityList.size();
    }

    class ToDoPriorityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtItemName;
        public ToDoPriorityViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemName=itemView.findViewById(R.id.id_item_list_txt);
            // The click listener sits on the TextView, so the View handed on is that TextView, not
            // the row root.
            txtItemName.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A null listener makes taps no-ops. The position given can be
            // RecyclerView.NO_POSITION (-1) while the holder is being removed.
            if(itemClickListner!=null){
                itemClickListner.onItemClick(view,getAdapterPosition());
            }
        }
    }
    /**
     * Holders read the listener at click time, so setting it after binding still takes effect.
     */
    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner=itemClickListner;
    }

    /**
     * Swaps the list reference only. RecyclerView shows the new items after the caller calls a
     * notify method.
     */
    public void setList(List<ToDoPriority> toDoPriorityList) {
        this.toDoPriorityList=toDoPriorityList;
    }
}
