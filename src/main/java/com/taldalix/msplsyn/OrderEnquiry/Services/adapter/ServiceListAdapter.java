/*
 * Lists service enquiries in a RecyclerView, one card per enquiry with client, assigned user,
 * status, region, service type and a year, day and month box taken from the follow-up date. When
 * there are more than ten enquiries, it adds a progress row after them. getItemCount and
 * getItemViewType mark positions past the list as the footer, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the card from the enquiry at that position. The list
 * is held by reference and can be swapped with setList. Clicks on a card's body or edit icon go to
 * the registered ItemClickListner, and a body click also opens or closes the card's detail
 * section.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListResp;
import com.taldalix.msplsyn.R;

import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter {

    private final Context context;
    private List<ServiceListResp.data> serviceListRespList;
    /**
     * View type for enquiry rows. Any other type, including the 0 used for the footer, gets a
     * progress holder.
     */
    private final int VIEW_ITEM = 1;
    private ItemClickListner itemClickListner;

    private final boolean isFooterEnabled = true;

    /**
     * The list must be non-null because getItemCount reads its size. It is stored as passed, not
     * copied.
     */
    public ServiceListAdapter(Context context, List<ServiceListResp.data> serviceListRespList) {
        this.context = context;
        this.serviceListRespList = serviceListRespList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Replaces only the reference and sends no change notification.
     */
    public void setList(List<ServiceListResp.data> serviceListRespList) {
        this.serviceListRespList = serviceListRespList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Enquiry rows are inflated with the adapter's context, and the footer with the parent's.
        if (viewType == VIEW_ITEM) {
            Log.d("jeeee", "single_all_lead_row");
            return new ServiceListViewHolder(LayoutInflater.from(context).inflate(R.layout.servivce_displayservicelist, parent, false));
        } else {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_item, parent, false));
        }
    }

    /**
     * Any exception during binding is caught and logged. The date fields are cleared before the
     * date is parsed, so a malformed date leaves them blank.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {

            // The detail section is hidden on every bind, so reused holders start collapsed.
            if (holder instanceof ServiceListViewHolder) {
                ((ServiceListViewHolder) holder).expandeduserlist.setVisibility(View.GONE);

                ((ServiceListViewHolder) holder).txtfullname.setText(serviceListRespList.get(position).client_name);
                ((ServiceListViewHolder) holder).txtdesignation.setText(serviceListRespList.get(position).client_location);
                ((ServiceListViewHolder) holder).txtassigneduser.setText(serviceListRespList.get(position).full_name);
                // The first letter of full_name is logged only when it is not empty.
                String fullname = String.valueOf(serviceListRespList.get(position).full_name);
                if (!fullname.isEmpty()) {
                    Log.d("letter",String.valueOf(fullname.charAt(0)));
                }
                ((ServiceListViewHolder) holder).txtstatus.setText(serviceListRespList.get(position).enquiry_status_name);
                ((ServiceListViewHolder) holder).txtregion.setText(serviceListRespList.get(position).region_name);

                // An id other than "1", "2" or "3", or a null id, leaves txtservicetype empty.
                String servicetypeid =serviceListRespList.get(position).service_type_id;
                Log.d("getservicetypeid",String.valueOf(servicetypeid));
                // equals is called on the literal, so a null id reaches the last branch instead of
                // throwing.
                if ("1".equals(servicetypeid)){
                    ((ServiceListViewHolder) holder).txtservicetype.setText("AMC");
                }else if ("2".equals(servicetypeid)){
                    ((ServiceListViewHolder) holder).txtservicetype.setText("CAMC");
                }else if ("3".equals(servicetypeid)){
                    ((ServiceListViewHolder) holder).txtservicetype.setText("PERCALL");
                }else {
                    ((ServiceListViewHolder) holder).txtservicetype.setText("");
                }

                ((ServiceListViewHolder) holder).txtYear.setText("");
                ((ServiceListViewHolder) holder).txtDay.setText("");
                ((ServiceListViewHolder) holder).txtmonth.setText("");
                // A null follow_up_date makes split throw. The catch logs the error, the date
                // boxes stay blank from the clearing above, and the text fields set earlier keep
                // their new values.
                String followdate =serviceListRespList.get(position).follow_up_date;
                Log.d("getfollowupdate",followdate);
                String[] datesplit = followdate.split(" ");
                String getonlydate = datesplit[0];
                Log.d("getdateonly",getonlydate);
                // The part before the first space must split on dashes into year, month and day,
                // in that order. Fewer than three pieces make the index reads below throw.
                String[] splitdate = getonlydate.split("-");

                String d1 = splitdate[0];
                Log.d("getd1",d1);
                String d2 = splitdate[1];
                Log.d("getd2",d2);
                String d3 = splitdate[2];
                Log.d("getd3",d3);

                ((ServiceListViewHolder) holder).txtYear.setText(d1);
                ((ServiceListViewHolder) holder).txtDay.setText(d3.substring(0,2));
                // The day box takes the first two characters of the third piece, so a
                // one-character day throws before this line, with the year already set and day and
                // month blank. The month piece "11" parses to 11 and shows "NOV", while a
                // non-numeric piece throws NumberFormatException.
                int month = Integer.parseInt(d2);
                // Stays "N/A" when the month number is outside 1 to 12.
                String value = "N/A";
                switch (month) {
                    case 1:
                        value = "JAN";
                        break;
                    case 2:
                        value = "FEB";
                        break;
                    case 3:
                        value = "MAR";
                        break;
                    case 4:
                        value = "APR";
                        break;
                    case 5:
                        value = "MAY";
                        break;
                    case 6:
                        value = "JUN";
                        break;
                    case 7:
                        value = "JUL";
                        break;
                    case 8:
                        value = "AUG";
                        break;
                    case 9:
                        value = "SEP";
                        break;
                    case 10:
                        value = "OCT";
                        break;
                    case 11:
                        value = "NOV";
                        break;
                    case 12:
                        value = "DEC";
                        break;
                }
                ((ServiceListViewHolder) holder).txtmonth.setText(value);

            } else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        }catch ( Exception e){
            // String.valueOf turns a null exception message into the text "null".
            Log.e("error",String.valueOf(e.getMessage()));
        }
    }

    @Override
    public int getItemCount() {

        // Lists longer than 10 items get an extra progress footer row
        if (serviceListRespList.size() <= 10) {
            return serviceListRespList.size();
        } else {
            // For example, 11 enquiries give 12 rows with the footer at position 11, and 10
            // enquiries give exactly 10 rows.
            return (serviceListRespList.size() + 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or beyond the list size are the footer, returned as type 0.
        return (position >= serviceListRespList.size()) ? 0 : VIEW_ITEM;
    }

    /**
     * Being non-static, its click handler reads the adapter's current itemClickListner at click
     * time.
     */
    class ServiceListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView imgusertext;
        TextView txtfullname;
        TextView txtamcdate;
        TextView txtstatus;
        TextView txtdesignation;
        TextView txtregion;
        TextView txtassigneduser;
        TextView txtservicetype;
        TextView txtcontact;
        TextView txtfollowup;
        RelativeLayout layoutuserlist;
        RelativeLayout expandeduserlist;
        ImageView imgedituserlist;
        TextView txtYear;
        TextView txtDay;
        TextView txtmonth;

        public ServiceListViewHolder(View itemView) {
            super(itemView);
            imgusertext = itemView.findViewById(R.id.id_user_txt);
            txtfullname = itemView.findViewById(R.id.id_txt_fullname);
            txtdesignation = itemView.findViewById(R.id.id_txt_designation);
            txtassigneduser = itemView.findViewById(R.id.id_txt_assigneduser);
            txtstatus = itemView.findViewById(R.id.id_txt_status);
            txtregion = itemView.findViewById(R.id.id_txt_region);
            txtservicetype = itemView.findViewById(R.id.id_txt_servicetype);
            expandeduserlist = itemView.findViewById(R.id.id_item_user_sub_layout);
            layoutuserlist = itemView.findViewById(R.id.id_layout_userlist);
            imgedituserlist = itemView.findViewById(R.id.img_edit_userlist);
            txtYear = itemView.findViewById(R.id.id_date_year);
            txtDay = itemView.findViewById(R.id.id_date_day);
            txtmonth = itemView.findViewById(R.id.id_date_month);




            // Only the card body and the edit icon get click handling.
            layoutuserlist.setOnClickListener(this);
            imgedituserlist.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            if (itemClickListner != null) {
                // Each click is reported to the listener first, with the position read at click
                // time; it can be RecyclerView.NO_POSITION while a row is being removed.
                itemClickListner.onItemClick(v, this.getAdapterPosition());
            }

            // Only a click on the body toggles the detail section; the edit icon only notifies the
            // listener.
            if (v.getId() == R.id.id_layout_userlist) {
                if (expandeduserlist.getVisibility() == View.VISIBLE) {
                    expandeduserlist.setVisibility(View.GONE);
                } else {
                    expandeduserlist.setVisibility(View.VISIBLE);
                }

            }

        }
    }


    /**
     * Footer holder; binding only switches its bar to indeterminate mode.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBarRecycler);
        }
    }


}
