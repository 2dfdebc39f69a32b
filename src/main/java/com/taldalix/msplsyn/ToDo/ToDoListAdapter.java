package com.taldalix.msplsyn.ToDo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.ToDoListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ToDoListAdapter extends RecyclerView.Adapter<ToDoListAdapter.ProductViewHolder> {
    Context mCtx;
    ItemClickListner itemClickListner;
    /**
     * Only the constructor sets this list, since the adapter has no setter for it.
     */
    List<ToDoListResp.CList> cLists;
    public ToDoListAdapter(Context mCtx, List<ToDoListResp.CList> cLists) {
        this.mCtx = mCtx;
        this.cLists = cLists;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_todolist_singlerow, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // Fields are set in order. If a later step throws, the earlier fields keep their new
        // values and the date fields keep those of the holder's previous item.
        try {
            holder.txtTitle.setText(cLists.get(position).title);
            holder.txtStatus.setText(cLists.get(position).status_name);
            holder.txtUser.setText(cLists.get(position).full_name);
            String date_time = cLists.get(position).todo_datetime.trim();
            // For "yyyy-MM-dd ..." the split gives year, month, and the day followed by any time.
            // Fewer than three parts throws an index exception, which is caught below.
            String[] date_timeSplit = date_time.split("-");
            String year = date_timeSplit[0];
            String monthName = "N/A";
            int month = Integer.parseInt(date_timeSplit[1].trim());
            String day = date_timeSplit[2];
            holder.txtYear.setText(year);
            // The first two characters are the day, whatever follows them. A one-character third
            // part throws StringIndexOutOfBoundsException.
            String dayF = day.substring(0, 2);
            holder.txtDay.setText(dayF);
            // For example, month 3 gives "MAR". A value outside 1 to 12 keeps "N/A".
            if (month == 1) {
                monthName = "JAN";
            } else if (month == 2) {
                monthName = "FEB";
            } else if (month == 3) {
                monthName = "MAR";
            } else if (month == 4) {
                monthName = "APR";
            } else if (month == 5) {
                monthName = "MAY";
            } else if (month == 6) {
                monthName = "JUN";
            } else if (month == 7) {
                monthName = "JUL";
            } else if (month == 8) {
                monthName = "AUG";
            } else if (month == 9) {
                monthName = "SEP";
            } else if (month == 10) {
                monthName = "OCT";
            } else if (month == 11) {
                monthName = "NOV";
            } else if (month == 12) {
                monthName = "DEC";
            }
            holder.txtMonth.setText(monthName);
        } catch (Exception e) {
            Log.e("ToDoFilterAdapter", e.getMessage());
        }
    }


    @Override
    public int getItemCount() {
        return cLists.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView txtTitle, txtStatus, txtYear,txtMonth, txtDay, txtUser;
        RelativeLayout layout;
        CheckBox chkStatus;


        private ProductViewHolder(View view) {
            super(view);
            txtTitle = itemView.findViewById(R.id.id_title);
            txtStatus = itemView.findViewById(R.id.id_filter_status);
            txtYear = itemView.findViewById(R.id.id_date_year);
            txtMonth= itemView.findViewById(R.id.id_date_month);
            txtDay = itemView.findViewById(R.id.id_date_day);
            txtUser = itemView.findViewById(R.id.id_filter_user);
            chkStatus = itemView.findViewById(R.id.id_filter_check);
            layout = itemView.findViewById(R.id.id_item_todo_list_layout);
            // The checkbox is the only view with a listener, so a tap on the title or date does
            // nothing.
            chkStatus.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListner != null) {
                // The listener receives the CheckBox and the adapter position, which is -1 while
                // the holder is being removed.
                itemClickListner.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Can be set or replaced at any time. Holders read the field on each click, so the newest
     * listener is used.
     */
    public void setItemClickListener(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }
}
