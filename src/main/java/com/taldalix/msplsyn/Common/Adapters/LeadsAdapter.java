/*
 * Shows LeadBean items as RecyclerView rows with a name, lead id, follow-up date or time, status,
 * assignee and a priority badge, plus one loading footer once the list holds more than ten leads.
 * getItemCount and getItemViewType agree on that footer: the count gains one slot past the list
 * end, and that slot reports VIEW_PROG. onCreateViewHolder then inflates the progress layout for
 * it, and onBindViewHolder only starts its spinner. Row binding relies on three private helpers
 * that shorten long names, reformat the follow-up date and test whether that date is today. The
 * list is shared with the caller, which must notify the adapter after changing it.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.graphics.Color;
import android.net.ParseException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.LeadBean;
import com.taldalix.msplsyn.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LeadsAdapter extends RecyclerView.Adapter {

    /**
     * Number of leads above which getItemCount adds one footer row; a list of exactly 10 shows no
     * footer.
     */
    private final int PACKET_SIZE = 10;
    private final List<LeadBean> mLeads;
    /**
     * VIEW_ITEM and VIEW_PROG are the view types returned by getItemViewType and switched on in
     * onCreateViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private final boolean isFooterEnabled = true;

    /**
     * The list is kept by reference, not copied, so later changes by the caller show here once the
     * adapter is notified.
     */
    public LeadsAdapter(List<LeadBean> leads) {
        this.mLeads = leads;
    }


    //here we will be creating a ViewHolder
    //and we will be checking the item view type as done in the code


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create view holder for any item based on view Type
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than VIEW_ITEM, which in practice is VIEW_PROG, gets the progress
        // footer layout.
        switch (viewType) {
            case VIEW_ITEM:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_lead_row, parent, false);
                Log.d("-------------------", " on create View holder");
                viewHolder = new LeadViewHolder(v);
                break;

            default:
                RecyclerView.ViewHolder holder = new ProgressViewHolder(inflater.inflate(R.layout.progressbar_item, parent, false));
                viewHolder = holder;
                break;
        }
        return viewHolder;


    }

    //this method is binding the data on the list
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any other holder is the footer at position mLeads.size(), which has no bean to read, so
        // mLeads.get is only called for lead rows.
        if (holder instanceof LeadViewHolder) {

            LeadBean leadBean = mLeads.get(position);
            LeadViewHolder leadViewHolder = (LeadViewHolder) holder;
            TextView clientCompanyCustomerTextView, leadIDTextView, followUpDateTimeTextView, leadStatusTextView, assigneUserNameTextView, iconText;
            clientCompanyCustomerTextView = leadViewHolder.clientCompanyCustomerTextView;
            leadIDTextView = leadViewHolder.leadIDTextView;
            followUpDateTimeTextView = leadViewHolder.followUpDateTimeTextView;
            leadStatusTextView = leadViewHolder.leadStatusTextView;

            assigneUserNameTextView = leadViewHolder.assigneUserNameTextView;
            iconText = leadViewHolder.iconText;

            String clientCompanyName = leadBean.getClient_company_name();
            String cName = leadBean.getCustomer_name();
            // The company name is used unless it is empty or the literal text "null"; in that case
            // the customer name is shown. Either one is shortened by checkLength first.
            if (clientCompanyName.equals("") || clientCompanyName.equals("null")) {
                clientCompanyCustomerTextView.setText(checkLength(cName));
            } else {
                clientCompanyCustomerTextView.setText(checkLength(clientCompanyName));
            }
            // Concatenating with "" yields a String, so setText always receives a CharSequence
            // whatever type the id has.
            leadIDTextView.setText(leadBean.getLead_id() + "");

            String date = leadBean.getLead_follow_up_date();

            // Follow-up time with every space removed; it is shown only when the follow-up date is
            // today.
            String tempFollowUpDate = leadBean.getLead_follow_up_time().replace(" ", "");

            System.out.printf("%s-------------------------------%n", tempFollowUpDate);
            String followUpDate = parseDateToddMMMyy(date);

            // A follow-up due today shows its time. Any other day shows the date as dd/MMM/yy,
            // which is null when the date text did not parse.
            if (checkIsCurrentDate(date)) {
                followUpDateTimeTextView.setText(tempFollowUpDate);
            } else {
                followUpDateTimeTextView.setText(followUpDate);
            }
            assigneUserNameTextView.setText(leadBean.getAssigned_user_name());
            leadStatusTextView.setText(leadBean.getLead_status_name());


            // The priority name picks the badge letter and tint: "Cold" gives C and "Warm" gives
            // W, each with its own tint. Any other name gives H with a red tint.
            switch (leadBean.getLead_priority_name()) {
                case "Cold":
                    leadViewHolder.imgProfile.setImageResource(R.drawable.bg_circle);
                    leadViewHolder.imgProfile.setColorFilter(Color.rgb(97, 155, 107));
                    iconText.setText("C");
                    break;
                case "Warm":
                    leadViewHolder.imgProfile.setImageResource(R.drawable.bg_circle);
                    leadViewHolder.imgProfile.setColorFilter(Color.rgb(50, 84, 255));
                    iconText.setText("W");

                    break;
                default:
                    leadViewHolder.imgProfile.setImageResource(R.drawable.bg_circle);
                    leadViewHolder.imgProfile.setColorFilter(Color.rgb(247, 59, 59));
                    iconText.setText("H");


            }

        } else {
            //here the code for showing the
            //progress bar at bottom
            //while the next items are loading
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // The footer spinner runs indeterminately because there is no progress value to
            // report.
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Up to PACKET_SIZE leads, the count is just the list size. Above it, one footer slot is
     * added; for example, 11 leads give 12 rows, with the footer at position 11.
     */
    @Override
    public int getItemCount() {
        //returning the size of the list
        //plus the one which is for the loading
        // at the end

        if (mLeads.size() <= PACKET_SIZE) {
            return mLeads.size();
        } else {
            return mLeads.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the end of the list are the footer; every earlier position is a
        // lead row.
        return (position >= mLeads.size()) ? VIEW_PROG : VIEW_ITEM;
    }

    //ViewHolder class for our first layout
    public static class LeadViewHolder extends RecyclerView.ViewHolder {
        TextView clientCompanyCustomerTextView, leadIDTextView, followUpDateTimeTextView, leadStatusTextView, assigneUserNameTextView, iconText;
        ImageView imgProfile;

        LeadViewHolder(View itemView) {
            super(itemView);
            clientCompanyCustomerTextView = itemView.findViewById(R.id.client_company_customer_name);
            leadIDTextView = itemView.findViewById(R.id.lead_id);
            followUpDateTimeTextView = itemView.findViewById(R.id.follow_up_date_time);
            leadStatusTextView = itemView.findViewById(R.id.lead_status);

            assigneUserNameTextView = itemView.findViewById(R.id.assigned_user_name);
            iconText = itemView.findViewById(R.id.icon_text);

            imgProfile = itemView.findViewById(R.id.icon_profile);

        }
    }

    /**
     * Holds the footer's progress bar, found once when the footer layout is inflated.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBarRecycler);
        }

    }

    /**
     * Reformats yyyy-MM-dd text to dd/MMM/yy using English month names. If either ParseException
     * type is caught, the stack trace is printed and null is returned.
     */
    private String parseDateToddMMMyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd/MMM/yy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

        Date date = null;
        String formattedDate = null;

        try {
            date = inputFormat.parse(time);
            formattedDate = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Formats today's date in the device time zone as yyyy-MM-dd and compares the text, so only an
     * exact match in that format counts as today.
     */
    private Boolean checkIsCurrentDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String currentDate = sdf.format(new Date());

        return currentDate.equals(date);

    }

    /**
     * Text longer than 21 characters is cut to its first 20 plus "...". For example, 25 characters
     * become 23, while a 21-character name is kept whole.
     */
    private String checkLength(String xString) {
        if (xString.length() > 21) {
            Log.d("LEAD_NAME", "---------------------------" + xString);
            Log.d("LEAD_NAME", "---------------------------" + xString.length());
            xString = xString.substring(0, 20) + "...";
        }

        return xString;
    }
}
