/*
 * Lists a client's enquiries, each row showing a follow-up date split into year, day and month
 * boxes, the enquiry status name and the grand total. Row clicks are passed to an optional
 * ItemClickListner along with the row's adapter position; the adapter does nothing else with a
 * click. The enquiry list is public and held by reference, so the data each bind reads can be
 * swapped by setList or changed by any code holding the field.
 */
package com.taldalix.msplsyn.History.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.History.Model.ClientDataResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ClientDetailsAdapter extends RecyclerView.Adapter<ClientDetailsAdapter.ClientDetailsViewHolder> {
    /**
     * Public and not copied; bind and count read it directly, so it must be non-null and hold an
     * item at every position the RecyclerView asks for.
     */
    public List<ClientDataResp.Enquiry> enquiryList;
    private ItemClickListner itemClickListner;

    public ClientDetailsAdapter(List<ClientDataResp.Enquiry> enquiryList) {
        this.enquiryList = enquiryList;
    }

    /**
     * May be left unset or set to null, and clicks are then ignored. It can be changed at any time
     * because onClick reads the field on each tap.
     */
    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Swaps the reference only; the adapter is not notified here, so the caller has to trigger a
     * refresh for the new rows to appear.
     */
    public void setList(List<ClientDataResp.Enquiry> enquiryList) {
        this.enquiryList = enquiryList;
    }

    @NonNull
    @Override
    public ClientDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_enquiry_list_history,parent,false);
        return new ClientDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientDetailsViewHolder holder, int position) {
        // follow_up_date feeds the date boxes; parse failures are logged and clear the date
        // boxes.
        setDate(enquiryList.get(position).follow_up_date,holder);
        holder.statusTypeTv.setText(enquiryList.get(position).enquiry_status_name);
        // grand_total is shown as stored, with no number formatting applied here.
        holder.totalTv.setText(enquiryList.get(position).grand_total);
    }

    @Override
    public int getItemCount() {
        return enquiryList.size();
    }

    public class ClientDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView deliverydateyearid;
        TextView deliverydatedayid,statusTypeTv;
        TextView deliverydatemonthid;
        TextView totalTv;
        ConstraintLayout mainConstarintLayout;
        public ClientDetailsViewHolder(@NonNull View itemView) {
            super(itemView);
            deliverydateyearid = itemView.findViewById(R.id.deliverydateyearid);
            deliverydatedayid = itemView.findViewById(R.id.deliverydatedayid);
            deliverydatemonthid = itemView.findViewById(R.id.deliverydatemonthid);
            statusTypeTv =  itemView.findViewById(R.id.statusTypeTv);
            totalTv = itemView.findViewById(R.id.totalTv);
            mainConstarintLayout = itemView.findViewById(R.id.mainConstarintLayout);
            // The listener sits on the row's main layout, so the View handed to the listener is
            // that layout.
            mainConstarintLayout.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // getAbsoluteAdapterPosition gives RecyclerView.NO_POSITION (-1) while the item is
            // being removed or is not yet laid out, so the listener must check the index before
            // using it against enquiryList.
            if(itemClickListner!=null)
                itemClickListner.onItemClick(v,getAbsoluteAdapterPosition());
        }
    }
    /**
     * Same "yyyy-MM-dd" splitting as the check-in list: "2023-07-05" shows 2023, 05, JUL. Anything
     * shorter or null logs and clears the date boxes.
     */
    private void setDate(String data,ClientDetailsViewHolder holder)
    {
        try {
            data = data.trim();
            final String[] date_data = data.split("-");
            String year = date_data[0];
            String month = date_data[1].trim();
            // A non-numeric month throws before any box is set, and the catch then clears them.
            int month1 = Integer.parseInt(month);
            String day = date_data[2];
            day = day.substring(0,2);
            holder.deliverydateyearid.setText(year);
            holder.deliverydatedayid.setText(day);

            // Month values outside 1 to 12, e.g. "00", hit no case and leave N/A in the month box
            // while year and day still show.
            String monthName = "N/A";
            switch (month1) {
                case 1:
                    monthName = "JAN";
                    break;
                case 2:
                    monthName = "FEB";
                    break;
                case 3:
                    monthName = "MAR";
                    break;
                case 4:
                    monthName = "APR";
                    break;
                case 5:
                    monthName = "MAY";
                    break;
                case 6:
                    monthName = "JUN";
                    break;
                case 7:
                    monthName = "JUL";
                    break;
                case 8:
                    monthName = "AUG";
                    break;
                case 9:
                    monthName = "SEP";
                    break;
                case 10:
                    monthName = "OCT";
                    break;
                case 11:
                    monthName = "NOV";
                    break;
                case 12:
                    monthName = "DEC";
                    break;
            }
            holder.deliverydatemonthid.setText(monthName);
        }catch (Exception e) {
            // Blanking here also wipes text left by a previous record when the holder is recycled.
            Log.e("setDate ", "catch " + e.getMessage());
            holder.deliverydateyearid.setText("");
            holder.deliverydatedayid.setText("");
            holder.deliverydatemonthid.setText("");
        }
    }
}
