/*
 * Binds travel-log entries into RecyclerView rows. Each row has an in section that is always
 * filled and an out section that is shown only when the entry has an out date. onCreateViewHolder
 * inflates the row, and the holder finds its views once and sends taps on both distance-edit icons
 * to one click handler that reports the view and its adapter position. onBindViewHolder fills the
 * texts by position, reordering the date through getReverseDate and turning times into 12-hour
 * form through setTime. setSummaryList only swaps the reference, so the caller must notify the
 * adapter afterwards for visible rows to change.
 */
package com.taldalix.msplsyn.TravelLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Adapters.PermissionAdapter;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TravelSummaryAdapter extends RecyclerView.Adapter<TravelSummaryAdapter.TravelSummaryViewHolder>
{

    private final Context mCtx;
    /**
     * Must not be null once the adapter is attached, since getItemCount calls size() on it.
     */
    private List<TraverSummary> summaryList;
    /**
     * Optional; while it is null, taps on the edit icons are ignored.
     */
    private ItemClickListner itemClickListner;

    public TravelSummaryAdapter(Context mCtx, List<TraverSummary> summaryList)
    {
        this.mCtx = mCtx;
        this.summaryList = summaryList;
    }

    public void setSummaryList(List<TraverSummary> summaryList)
    {
        this.summaryList = summaryList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner)
    {
        this.itemClickListner = itemClickListner;
    }

    @Override
    public TravelSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated against the parent without attaching, so the row root's layout params apply.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_travel_log_list, parent, false);
        return new TravelSummaryViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(TravelSummaryViewHolder holder, int position)
    {
        // Any failure in binding is logged and leaves the rest of this row unbound, keeping values
        // from the previously bound item.
        try
        {
            // A null field shows as empty text.
            holder.txtComments.setText(summaryList.get(position).log_comments);
            holder.txtLocationIn.setText(summaryList.get(position).log_location_in);
            holder.txtLocationOut.setText(summaryList.get(position).log_location_out);
            holder.txtMapDistanceIn.setText(summaryList.get(position).log_distance_in);
            holder.txtMapDistanceOut.setText(summaryList.get(position).log_distance_out);
            holder.txtEditedDistanceIn.setText(summaryList.get(position).log_distance_edited_in);
            holder.txtEditedDistanceOut.setText(summaryList.get(position).log_distance_edited_out);

            // A null in date throws at length() and is caught below, so this row's out section and
            // heading keep what the recycled holder showed before.
            String inDate = summaryList.get(position).log_date_in;

            // The date is expected as "date time", for example "2023-04-05 14:30:00"; a non-empty
            // value without a space is shown with an empty time.
            if (inDate.length() > 0)
            {
                // Trace: "2023-04-05 14:30:00" splits into "2023-04-05" and "14:30:00". The date
                // line becomes "05-04-2023  2:30 PM", and an in type "IN" shows as "IN [2:30 PM]
                // ". The AM/PM marker follows the default locale.
                String[] dateTimeSplit = inDate.split(" ");
                String onlyDate = dateTimeSplit[0];
                String onlyTime = dateTimeSplit.length > 1 ? dateTimeSplit[1] : "";

                holder.txtLogDate.setText(getReverseDate(onlyDate) + "  " + (setTime(onlyTime)));
                holder.txtLogTypeIn.setText(summaryList.get(position).log_type_in + " [" + (setTime(onlyTime)) + "] ");
            }

            // A null out date hides the out section. An empty out date shows it but leaves
            // txtLogTypeOut with the holder's earlier text.
            if (summaryList.get(position).log_date_out != null)
            {
                // a recycled holder may have had the out section hidden
                holder.outLayout.setVisibility(View.VISIBLE);
                String outDate = summaryList.get(position).log_date_out;
                if (outDate.length() > 0)
                {
                    String[] dateTimeSplitOut = outDate.split(" ");
                    String onlyTimeOut = dateTimeSplitOut.length > 1 ? dateTimeSplitOut[1] : "";
                    holder.txtLogTypeOut.setText(summaryList.get(position).log_type_out + " [" + (setTime(onlyTimeOut)) + "] ");
                }
            } else
            {
                holder.outLayout.setVisibility(View.GONE);
            }
            // Shows the first character of the in type as a heading; an empty type leaves the
            // heading empty.
            holder.txtHeading.setText(summaryList.get(position).log_type_in.isEmpty() ? "" : summaryList.get(position).log_type_in.substring(0,1));

        }
        catch (Exception e)
        {
            Log.e("TravelSummaryAdapter",e.getMessage());
        }
    }

    /**
     * Parses "H:mm:ss" as a 24-hour time, so an hour of 14 is accepted and output as "2:30 PM" with
     * "h:mm a"; midnight prints as "12:00 AM". Returns "" on a parse failure.
     */
    private String setTime(String strIntime)
    {
        String time = "";
        try
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
            Date date = simpleDateFormat.parse(strIntime);

            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("h:mm a", Locale.getDefault());
            time = simpleDateFormat1.format(date);
        } catch (ParseException e)
        {
            Log.e("setTime",e.toString());
        }
        return time;
    }

    /**
     * Reorders a "yyyy-MM-dd" date to "dd-MM-yyyy", so "2023-04-05" becomes "05-04-2023", and
     * returns "" if parsing fails. SimpleDateFormat is lenient by default, so out-of-range parts
     * roll over instead of failing: "2023-13-05" gives "05-01-2024".
     */
    private String getReverseDate(String strDate)
    {
        String reverseDateStr = "";
        try
        {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date dt = inputFormat.parse(strDate);
            reverseDateStr = outputFormat.format(dt);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return reverseDateStr;
    }

    @Override
    public int getItemCount()
    {
        // Also bounds the positions passed to onBindViewHolder, so the list must not shrink
        // without notifying the adapter.
        return summaryList.size();
    }

    /**
     * Inner class, so onClick reads the adapter's current listener, and a listener set later still
     * reaches holders that already exist.
     */
    class TravelSummaryViewHolder extends PermissionAdapter.ViewHolder implements View.OnClickListener
    {
        TextView txtLogTypeIn, txtLogTypeOut, txtLogDate, txtLocationIn, txtLocationOut, txtComments,txtMapDistanceIn
        ,txtMapDistanceOut,txtEditedDistanceIn,txtEditedDistanceOut,txtHeading;
        RelativeLayout outLayout;
        ImageView imgEditIn,imgEditOut;
        /**
         * Every id must exist in item_travel_log_list. A missing edit-icon id gives null, and the
         * setOnClickListener calls below then throw.
         */
        public TravelSummaryViewHolder(View itemView)
        {
            super(itemView);

            txtLogTypeIn = itemView.findViewById(R.id.id_log_type_in);
            txtLogTypeOut = itemView.findViewById(R.id.id_log_type_out);
            txtLogDate = itemView.findViewById(R.id.id_travel_date);
            txtLocationIn = itemView.findViewById(R.id.id_location_in);
            txtLocationOut = itemView.findViewById(R.id.id_location_out);
            txtComments = itemView.findViewById(R.id.id_out_comments_txt);
            txtMapDistanceIn = itemView.findViewById(R.id.id_actual_distance_in_txt);
            txtMapDistanceOut = itemView.findViewById(R.id.id_actual_distance_out_txt);
            txtEditedDistanceIn = itemView.findViewById(R.id.id_out_edited_distance_in_txt);
            txtEditedDistanceOut = itemView.findViewById(R.id.id_out_edited_distance_out_txt);
            txtHeading = itemView.findViewById(R.id.id_log_user_type_txt);
            outLayout = itemView.findViewById(R.id.id_item_out_layout);
            imgEditIn = itemView.findViewById(R.id.id_distance_edit_in_img);
            imgEditOut = itemView.findViewById(R.id.id_distance_edit_out_img);

            // Both icons share this handler, so the listener tells in from out by the clicked
            // view's id.
            imgEditIn.setOnClickListener(this);
            imgEditOut.setOnClickListener(this);


        }

        @Override
        public void onClick(View v)
        {

                if (itemClickListner != null)
                {
                    // Passes RecyclerView.NO_POSITION (-1) as is when the row has lost its
                    // position, such as after a removal before the next layout.
                    itemClickListner.onItemClick(v,getAbsoluteAdapterPosition());
                }


        }
    }
}
