/*
 * Lists to-do types as single text rows in the shared common list layout and reports taps to the
 * caller. Each row shows the type_name of the list entry at its position. A tap on that text hands
 * the view and adapter position to the registered listener, so the caller can look the type up in
 * the list it supplied.
 */
package com.taldalix.msplsyn.ToDo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ToDoType;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ToDoTypeAdapter extends RecyclerView.Adapter<ToDoTypeAdapter.ToDoTypeViewHolder> {
    Context mCtx;
    /**
     * Never null while shown, because getItemCount calls size on it.
     */
    List<ToDoType> toDoTypeList;
    ItemClickListner itemClickListner;

    public ToDoTypeAdapter(Context mCtx, List<ToDoType> toDoTypeList) {
        this.mCtx = mCtx;
        this.toDoTypeList = toDoTypeList;
    }

    @NonNull
    @Override
    public ToDoTypeAdapter.ToDoTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_comon_list, parent, false);

        return new ToDoTypeAdapter.ToDoTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToDoTypeAdapter.ToDoTypeViewHolder holder, int position) {

        // Reads the field live, so after setList the text comes from the new list on the next
        // bind.
        holder.txtItemName.setText(toDoTypeList.get(position).type_name);

    }

    @Override
    public int getItemCount() {
        return toDoTypeList.size();
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Does not notify the RecyclerView; visible rows change only once the caller notifies the
     * adapter.
     */
    public void setList(List<ToDoType> toDoTypeList) {
        this.toDoTypeList = toDoTypeList;
    }

    class ToDoTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        
        TextView txtItemName;

        public ToDoTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemName = (TextView) itemView.findViewById(R.id.id_item_list_txt);
            txtItemName.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (itemClickListner !=null){
                // getAdapterPosition returns NO_POSITION (-1) if the row is being removed or the
                // data changed without a layout pass, so the listener can receive -1.
                itemClickListner.onItemClick(v,getAdapterPosition());
            }

        }
    }
}
