package com.taldalix.msplsyn.Visit.Adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Visit.Model.VisitClientListFetchedResp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VisitSelectedClientAdapter extends RecyclerView.Adapter<VisitSelectedClientAdapter.VisitSelectedClientViewHolder>{
    /**
     * Not final because setList replaces it.
     */
    private List<VisitClientListFetchedResp> mSelectedClientList;
    /**
     * Null until setItemclicklistener is called; onClick checks for null before calling it.
     */
    ItemClickListner itemClickListner;

    public VisitSelectedClientAdapter(List<VisitClientListFetchedResp> mSelectedClientList)
    {
        this.mSelectedClientList = mSelectedClientList;
    }


    /**
     * Holders read this field at tap time through the outer adapter, so a listener set later also
     * applies to rows that already exist.
     */
    public void setItemclicklistener(ItemClickListner itemclicklistener){
        itemClickListner=itemclicklistener;
    }


    @NonNull
    @Override
    public VisitSelectedClientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_client_selected_list_sing_row,parent,false);
        return new VisitSelectedClientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitSelectedClientViewHolder holder, int position) {
        // One try covers the whole bind, so a failure stops at that step: views set before it keep
        // their new values, and later views keep whatever a recycled holder showed.
        try {
            holder.client_name_text_box_id.setText(mSelectedClientList.get(position).client_name);

            if(mSelectedClientList.get(position).client_location == null){
                holder.client_location_text_box_id.setText("Not Available");
            }else{
                holder.client_location_text_box_id.setText(mSelectedClientList.get(position).client_location);
            }
            // Log.i throws on a null message, so the client name goes through String.valueOf.
            Log.i("onBindViefgwHolder: ",String.valueOf(mSelectedClientList.get(position).client_name));



            if(mSelectedClientList.get(position).todo_datetime != null){
                {
                    Date date
                            = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss",
                            Locale.ENGLISH)
                            .parse(mSelectedClientList.get(position).todo_datetime);

                    // Reformatting to yyyy-MM-dd before splitting always gives three parts: the
                    // year, a two-digit month and a two-digit day. For example, a month of "03"
                    // becomes 3 and maps to "MAR", while a day of "07" is shown with its leading
                    // zero.
                    String dateReminder = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
                    String dateParts[] = dateReminder.split("-");
                    String year=dateParts[0];
                    int MonthInt=Integer.parseInt(dateParts[1].trim());

                    String day=dateParts[2];
                    //DateYear
                    holder.txtYear.setText(year);
                    //DateDay
                    holder.txtDay.setText(day);
                    // The default remains only for values outside 1 to 12, and the MM field
                    // produced above always falls within 01 to 12.
                    String MonthName = "N/A";
                    // The labels are fixed uppercase English abbreviations, independent of the
                    // device locale.
                    switch (MonthInt) {
                        case 1:  MonthName = "JAN";
                            break;
                        case 2:  MonthName = "FEB";
                            break;
                        case 3:  MonthName = "MAR";
                            break;
                        case 4:  MonthName = "APR";
                            break;
                        case 5:  MonthName = "MAY";
                            break;
                        case 6:  MonthName = "JUN";
                            break;
                        case 7:  MonthName = "JUL";
                            break;
                        case 8:  MonthName = "AUG";
                            break;
                        case 9:  MonthName = "SEP";
                            break;
                        case 10: MonthName = "OCT";
                            break;
                        case 11: MonthName = "NOV";
                            break;
                        case 12: MonthName = "DEC";
                            break;

                    }
                    holder.txtmonth.setText(MonthName);
                }

            }else{
                Log.e("sdcarderr2:","else");
            }
        }catch (Exception ex)
        {
            Log.e("sdcarderr2:",ex.getMessage());
        }



    }

    @Override
    public int getItemCount() {
        return mSelectedClientList.size();
    }


    /**
     * Applies the same day-of-month borrowing rule as the client list adapter. For example, start
     * day 20 and today day 5 of the next month with 31 days gives 5+31-20 = 16 > 0, so the count
     * returns to 0, and adding one month gives 1.
     */
    private int monthsBetweenDates(Date dateStart)
    {
        Calendar start = Calendar.getInstance();
        start.setTime(dateStart);
        Calendar end=Calendar.getInstance();

        int monthsBetween = 0;
        int dateDiff = end.get(Calendar.DAY_OF_MONTH)-start.get(Calendar.DAY_OF_MONTH);

        if(dateDiff<0)
        {
            int borrrow = end.getActualMaximum(Calendar.DAY_OF_MONTH);
            dateDiff = (end.get(Calendar.DAY_OF_MONTH)+borrrow)-start.get(Calendar.DAY_OF_MONTH);
            monthsBetween--;

            if(dateDiff>0)
            {
                monthsBetween++;
            }
        }
        else
        {
            monthsBetween++;
        }
        monthsBetween += end.get(Calendar.MONTH)-start.get(Calendar.MONTH);
        monthsBetween  += (end.get(Calendar.YEAR)-start.get(Calendar.YEAR))*12;
        return monthsBetween;
    }

    public class VisitSelectedClientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView client_name_text_box_id, client_location_text_box_id,client_last_checkin_date,client_total_months,
        txtYear,txtDay,txtmonth;
        ImageView client_edit_image_view_id,client_delete_image_view_id;

        public VisitSelectedClientViewHolder(@NonNull View itemView) {
            super(itemView);
            client_name_text_box_id = itemView.findViewById(R.id.client_name_text_box_id);
            client_location_text_box_id = itemView.findViewById(R.id.client_location_text_box_id);
            client_edit_image_view_id = itemView.findViewById(R.id.client_edit_image_view_id);
            client_delete_image_view_id = itemView.findViewById(R.id.client_delete_image_view_id);
            client_last_checkin_date = itemView.findViewById(R.id.client_last_checkin_date);
            client_total_months = itemView.findViewById(R.id.client_total_months);
            txtYear = itemView.findViewById(R.id.id_date_year);
            txtDay = itemView.findViewById(R.id.id_date_day);
            txtmonth = itemView.findViewById(R.id.id_date_month);

            // Both icons use this holder as their listener, and the receiver gets the tapped view
            // itself, so it can tell edit from delete.
            client_delete_image_view_id.setOnClickListener(this);

            client_edit_image_view_id.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if(itemClickListner!=null){
                // getAbsoluteAdapterPosition gives the position in RecyclerView's own adapter and
                // can be NO_POSITION (-1) during layout changes.
                itemClickListner.onItemClick(v,getAbsoluteAdapterPosition());
            }
        }
    }


    /**
     * Swaps the list reference only; no change notification is sent from here.
     */
    public void setList(List<VisitClientListFetchedResp> selectedClientList){

        this.mSelectedClientList = selectedClientList;
    }


}
