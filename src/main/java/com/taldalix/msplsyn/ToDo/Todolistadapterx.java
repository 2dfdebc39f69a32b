package com.taldalix.msplsyn.ToDo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.TodolistBean;
import com.taldalix.msplsyn.R;

import java.util.List;

/**
 * Keeps the caller's list by reference and reads its size on every getItemCount, so the caller
 * must notify the adapter after changing that list.
 */
public class Todolistadapterx extends RecyclerView.Adapter<Todolistadapterx.ProductViewHolder> {

    private final Context context;
    private final List<TodolistBean> todolist;
    private TodolistBean todobean;

    LinearLayout layout;
    String shortcode;

    String datestring;
    String yearstring;
    String daystring;
    String monthstring;

    String timeString;
    String hourstring;
    String minutestring;
    String timestatus = "AM";
    int hr;
   String[] splitstring;

    String[] splitstringyear;

   String[] splitstringtime;

    char c;
    int monthno;
    String monthname;

    public Todolistadapterx(Context context, List<TodolistBean> todolist) {
        this.context = context;
        this.todolist = todolist;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.todolist_singlerow, parent, false);
        return new ProductViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {

         todobean = todolist.get(position);
        holder.title.setText(todobean.getTodotitle());
        holder.assigneduser.setText(todobean.getAsssigneduser());
        holder.status.setText(todobean.getTodostatus());
        holder.todoid.setText(todobean.getTodoid());
        holder.statusid.setText(todobean.getStatusid());
        holder.assigneduserid.setText(todobean.getAssigneduserid());

        // Status ids 2 and 3 hide the done checkbox and any other id shows it. Rows are recycled,
        // so both branches are needed; otherwise a reused row keeps the previous entry's
        // visibility.
        if (todobean.getStatusid().equals("3") || todobean.getStatusid().equals("2")) {
            holder.done.setVisibility(View.GONE);
        } else {
            holder.done.setVisibility(View.VISIBLE);
        }
        // Created date is expected as yyyy-MM-dd
        String dateBefore = todobean.getCreateddate();

        String year= "";
      String  day= "";

        // The date needs at least three hyphen-separated parts, or the indexing below throws. For
        // yyyy-MM-dd the parts are year, month and day. Year and day are shown exactly as split,
        // and only the month part is trimmed.
        String[] finaldate = dateBefore.trim().split("-");

        year=finaldate[0];

        String monthPart= finaldate[1];
         monthPart = monthPart.trim();

        // Integer.parseInt throws on non-digit text. A month part of 03 parses to 3 and is shown
        // as MAR, while any number outside 1 to 12 shows N/A.
        monthno = Integer.parseInt(monthPart);

        day=finaldate[2];

        holder.year.setText(year);
        holder.day.setText(day);

        if(monthno ==1)
        {   monthname = "JAN";}
        else if(monthno ==2)
        {   monthname = "FEB";}
        else if(monthno ==3)
        {   monthname = "MAR";}
        else if(monthno ==4)
        {   monthname = "APR";}
        else if(monthno ==5)
        {   monthname = "MAY";}
        else if(monthno ==6)
        {   monthname = "JUN";}
        else if(monthno ==7)
        {   monthname = "JUL";}
        else if(monthno ==8)
        {   monthname = "AUG";}
        else if(monthno ==9)
        {   monthname = "SEP";}
        else if(monthno ==10)
        {   monthname = "OCT";}
        else if(monthno ==11)
        {   monthname = "NOV";}
        else if(monthno ==12)
        {   monthname = "DEC";}
        else
        {
            monthname = "N/A";
        }
        holder.month.setText(monthname);
    }

    @Override
    public int getItemCount() {
        return todolist.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder{
        TextView title, status, assigneduser, day, month, year,todoid,statusid,assigneduserid;
        CheckBox done;
        LinearLayout linearlayoutforedit;

        public ProductViewHolder(View itemView) {
            super(itemView);

           title =  itemView.findViewById(R.id.tvtitle);
           status =  itemView.findViewById(R.id.tvstatus);
           assigneduser =  itemView.findViewById(R.id.tvassigneduser);
           day =  itemView.findViewById(R.id.tvday);
           month =  itemView.findViewById(R.id.tvmonth);
           year =  itemView.findViewById(R.id.tvyear);
           done =  itemView.findViewById(R.id.done);

           todoid =  itemView.findViewById(R.id.tvtodoid);
           statusid =  itemView.findViewById(R.id.tvstatusid);
           assigneduserid =  itemView.findViewById(R.id.tvassigneduserid);
           linearlayoutforedit =  itemView.findViewById(R.id.linearlayoutforedit);
        }
    }


}
