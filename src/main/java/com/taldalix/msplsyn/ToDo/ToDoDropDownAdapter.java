package com.taldalix.msplsyn.ToDo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ToDoDynamicDropDown;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

public class ToDoDropDownAdapter extends RecyclerView.Adapter<ToDoDropDownAdapter.ToDoDropDownViewHolder> {
    Context mCtx;
    ToDoDynamicDropDown dropDownList;
    /**
     * Picks the list: 1 for dd1, 2 for dd2, 3 for dd3. No setter exists, so the choice lasts for
     * the adapter's life, while setList can still replace the whole dropdown object.
     */
    int type;
    ItemClickListner itemClickListner;


    public ToDoDropDownAdapter(Context mCtx, ToDoDynamicDropDown dropDownList, int type) {
        this.mCtx = mCtx;
        this.dropDownList = dropDownList;
        this.type = type;
    }

    public void setItemClickListener(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public ToDoDropDownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_comon_list, parent, false);
        ToDoDropDownViewHolder holder = new ToDoDropDownViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ToDoDropDownViewHolder holder, int position) {
        // For example, with type 2 and four entries in dd2, getItemCount gives 4, and positions 0
        // to 3 bind dd2.get(0).name to dd2.get(3).name.
        switch (type) {
            case 1:
                holder.txtItemName.setText(dropDownList.dd1.get(position).name);
                break;
            case 2:
                holder.txtItemName.setText(dropDownList.dd2.get(position).name);
                break;
            case 3:
                holder.txtItemName.setText(dropDownList.dd3.get(position).name);
                break;
        }
    }


    @Override
    public int getItemCount() {
        switch (type) {
            case 1:
                return dropDownList.dd1.size();
            case 2:
                return dropDownList.dd2.size();
            case 3:
                return dropDownList.dd3.size();
        }
        // A type outside 1 to 3 gives zero rows. The switch in onBindViewHolder, which would set
        // nothing for such a type, is then never reached.
        return 0;
    }

    /**
     * Only the reference changes, so the caller must notify the adapter for the rows to update.
     */
    public void setList(ToDoDynamicDropDown dropDownList) {
        this.dropDownList = dropDownList;
    }

    class ToDoDropDownViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtItemName;

        public ToDoDropDownViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItemName = itemView.findViewById(R.id.id_item_list_txt);
            txtItemName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null) {
                // The listener gets the TextView and the adapter position, which can be -1 while
                // the holder is leaving the list.
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
