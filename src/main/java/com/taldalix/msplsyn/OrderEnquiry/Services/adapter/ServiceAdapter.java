/*
 * Shows schedule rows built from ServiceListClass entries in a RecyclerView. Each bind works out a
 * period date by stepping forward from periodfrom in equal intervals. The interval is the number
 * of days between periodfrom and periodto divided by nopms, and the row at adapter position p
 * steps forward p + 1 times. The remaining record fields are copied to text views, and views whose
 * text is empty are hidden. The interval and the stepped date are stored in fields that each bind
 * overwrites, so no value carries from one row to the next.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListClass;
import com.taldalix.msplsyn.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {
    private  final Context context;
    private List<AssignedUsers> assigneduserslist;
    private List<ServiceListClass> list;
    String getassignedusername, getgetfromdate, getgettodate;
    private ItemClickListner itemClickListner;
    private String dateInString;
    int s2;
    /**
     * Days between scheduled dates for the row bound most recently. It is set on every bind before
     * it is read.
     */
    double intervaldays;

    /**
     * Returns the whole days from oldDate to newDate. Each time has its zone offset added before
     * subtracting, so a daylight-saving change between the dates does not remove an hour and
     * truncate a day. Example: "01-01-2024" to "31-03-2024" gives 90. The result is negative when
     * newDate is earlier, and 0 when either date fails to parse.
     */
    public static long getDateDiff(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            long oldTime = format.parse(oldDate).getTime();
            long newTime = format.parse(newDate).getTime();
            long diff = newTime + format.getTimeZone().getOffset(newTime) - oldTime - format.getTimeZone().getOffset(oldTime);
            // Converting milliseconds to days truncates, so a remainder under a day is dropped.
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public void setItemclicklistener(ItemClickListner itemclicklistener){itemClickListner = itemclicklistener;}
    public void setList(List<ServiceListClass> list){ this.list = list; }

    public ServiceAdapter(Context context, List<ServiceListClass> list) {
        this.context = context;
        this.list =  list;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_activitydisplayperiods,parent,false);

        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        try {
            String getfromdate = list.get(position).getPeriodfrom();
            Log.d("getdate", getfromdate);
            String getenddate = list.get(position).getPeriodto();
            String getnop = list.get(position).getNopms();
            // Only rows whose period fields are all empty take this branch. Execution then
            // continues into the code below, where parsing an empty nopms throws and the catch
            // keeps the values set here.
            if ((getfromdate.equals("")) && (getenddate.equals("")) && (getnop.equals(""))) {

                holder.txtperiodfrompms.setText(list.get(position).getPmsdate());
                holder.txtpmsdate.setText(list.get(position).getPmsdate());
                holder.txtactiondate.setText(list.get(position).getPmsactiondate());
                holder.txtclosuredate.setText(list.get(position).getPmsclosuredate());
                holder.txtstatus.setText(list.get(position).getPmsstatus());
                String getassigned = list.get(position).getPmassigneduserid();
                Log.d("getassign", getassigned);
                holder.txtcomments.setText(list.get(position).getPmscomments());
                holder.txtassigneduser.setText(list.get(position).getPmsassigneduser());
                Log.d("nnnn", list.get(position).getFilename());


                // The else branch hides the three file views only if the slash and name views are
                // both visible. A name of one character or more is shown here.
                if (list.get(position).getFilename().length() > 0) {
                    holder.txtfileslash.setVisibility(View.VISIBLE);
                    holder.txtfilename.setVisibility(View.VISIBLE);
                    holder.tvfilename.setVisibility(View.VISIBLE);
                    holder.txtfilename.setText(list.get(position).getFilename());
                } else {
                    if (holder.txtfileslash.getVisibility() == View.VISIBLE && holder.txtfilename.getVisibility() == View.VISIBLE) {
                        holder.txtfileslash.setVisibility(View.GONE);
                        holder.txtfilename.setVisibility(View.GONE);
                        holder.tvfilename.setVisibility(View.GONE);
                    }

                }
                if (list.get(position).getDetstatus() == -1) {
                    holder.relativeLayout.setVisibility(View.GONE);
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                }
            }

                String getfrom = list.get(position).getPeriodfrom();
                Log.d("getting", getfrom);
                String getendto = list.get(position).getPeriodto();
                Log.d("get", getendto);
                String getn = list.get(position).getNopms();
                Log.d("getn", getn);
                double n1 = Double.parseDouble(getn);
                Log.d("n1", String.valueOf(n1));

                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

                // A failed parse inside getDateDiff gives 0 days, so every row then shows
                // periodfrom unchanged.
                int datedifference = (int) getDateDiff(format, getfrom, getendto);
                // Interval in days is range divided by count, e.g. 90 days and 3 PMS give 30.0;
                // when count is not smaller than the range, the same division gives at most one
                // day.
                if (n1 < datedifference) {
                    intervaldays = datedifference / n1;
                    Log.d("intervaldays", String.valueOf(intervaldays));
                } else {
                    intervaldays = datedifference / n1;
                }
                    Log.d("datedifference", String.valueOf(datedifference));
                // Uses the holder's adapter position rather than position. At NO_POSITION (-1) the
                // loop does not run, and the row shows periodfrom.
                int s1 = holder.getAdapterPosition();
                Log.d("s1", String.valueOf(s1));
                // The walk restarts from periodfrom on every bind, so row 0 shows the start plus
                // one interval.
                dateInString = getfrom;
                // Integer.parseInt rejects text such as "3.0" that parseDouble accepted above, and
                // the exception ends binding through the catch.
                int nvalue = Integer.parseInt(getn);
                // Example: from 01-01-2024 with a 30-day interval, row 2 takes three steps
                // (31-01-2024, 01-03-2024, 31-03-2024) and shows 31-03-2024.
                for (int i = 0; i <= s1; i++) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Calendar c = Calendar.getInstance();
                    c.setTime(sdf.parse(dateInString));
                    // The cast drops the fraction on every step. For 100 days and 3 PMS, 33.33
                    // becomes 33, so the stepped dates drift short of periodto. A nopms of 0 makes
                    // the interval infinite, and the cast then gives Integer.MAX_VALUE.
                    c.add(Calendar.DATE, (int) intervaldays);  // number of days to add
                    dateInString = sdf.format(c.getTimeInMillis());
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                    dateInString = sdf1.format(c.getTime());
                    Log.d("dateInstrig", dateInString);
                }

                holder.txtperiodfrompms.setText(dateInString);
                holder.txtpmsdate.setText(list.get(position).getPmsdate());
                Log.d("listlll", list.get(position).getPmsdate());
                holder.txtactiondate.setText(list.get(position).getPmsactiondate());
                Log.d("listlll", list.get(position).getPmsactiondate());

                // An empty closure date becomes a single space, so the length check further down
                // keeps that view visible.
                if (list.get(position).getPmsclosuredate().equals("")) {
                    holder.txtclosuredate.setText(" ");
                } else {
                    holder.txtclosuredate.setText(list.get(position).getPmsclosuredate());
                    Log.d("listlll", list.get(position).getPmsclosuredate());
                }
                holder.txtstatus.setText(list.get(position).getPmsstatus());
                Log.d("listlll", list.get(position).getPmsstatus());
                holder.txtassigneduser.setText(list.get(position).getPmsassigneduser());
                Log.d("listlll", list.get(position).getPmsassigneduser());
                holder.txtcomments.setText(list.get(position).getPmscomments());
                Log.d("listlll", list.get(position).getPmscomments());


                // This branch needs a name of two or more characters, so a one-character name
                // counts as no file.
                if (list.get(position).getFilename().length() > 1) {
                    holder.txtfileslash.setVisibility(View.VISIBLE);
                    holder.txtfilename.setVisibility(View.VISIBLE);
                    holder.tvfilename.setVisibility(View.VISIBLE);
                    holder.txtfilename.setText(list.get(position).getFilename());
                } else {
                    if (holder.txtfileslash.getVisibility() == View.VISIBLE && holder.txtfilename.getVisibility() == View.VISIBLE) {
                        holder.txtfileslash.setVisibility(View.GONE);
                        holder.txtfilename.setVisibility(View.GONE);
                        holder.tvfilename.setVisibility(View.GONE);
                    }

                }

                // Rows with detstatus -1 hide their layout; other rows show it.
                if (list.get(position).getDetstatus() == -1) {
                    holder.relativeLayout.setVisibility(View.GONE);
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                }
                // Every check below sets clientcountlayout in turn, so its final visibility
                // follows the last check, on comments.
                if (holder.txtpmsdate.getText().toString().length() == 0) {
                    holder.txtpmsdate.setVisibility(View.GONE);
                    holder.clientcountlayout.setVisibility(View.GONE);
                } else {
                    holder.txtpmsdate.setVisibility(View.VISIBLE);
                    holder.clientcountlayout.setVisibility(View.VISIBLE);
                }

                if (holder.txtactiondate.getText().toString().length() == 0) {
                    holder.txtactiondate.setVisibility(View.GONE);
                    holder.clientcountlayout.setVisibility(View.GONE);
                } else {
                    holder.txtactiondate.setVisibility(View.VISIBLE);
                    holder.clientcountlayout.setVisibility(View.VISIBLE);
                }

                if (holder.txtclosuredate.getText().toString().length() == 0) {
                    holder.txtclosuredate.setVisibility(View.GONE);
                    holder.clientcountlayout.setVisibility(View.GONE);
                } else {
                    holder.txtclosuredate.setVisibility(View.VISIBLE);
                    holder.clientcountlayout.setVisibility(View.VISIBLE);
                }

                if (holder.txtstatus.getText().toString().length() == 0) {
                    holder.txtstatus.setVisibility(View.GONE);
                    holder.clientcountlayout.setVisibility(View.GONE);
                } else {
                    holder.txtstatus.setVisibility(View.VISIBLE);
                    holder.clientcountlayout.setVisibility(View.VISIBLE);
                }

                if (holder.txtassigneduser.getText().toString().length() == 0) {
                    holder.txtassigneduser.setVisibility(View.GONE);
                    holder.clientcountlayout.setVisibility(View.GONE);
                } else {
                    holder.txtassigneduser.setVisibility(View.VISIBLE);
                    holder.clientcountlayout.setVisibility(View.VISIBLE);
                }

                if (holder.txtcomments.getText().toString().length() == 0) {
                    holder.txtcomments.setVisibility(View.GONE);
                    holder.clientcountlayout.setVisibility(View.GONE);
                } else {
                    holder.txtcomments.setVisibility(View.VISIBLE);
                    holder.clientcountlayout.setVisibility(View.VISIBLE);
                }

        }catch (Exception e){
            // Any exception ends binding at that step. Views not yet set keep whatever an earlier
            // bind of this recycled holder left.
            Log.d("exception",e.getMessage());
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView txtpmsdate,txtstatus,txtassigneduser,txtcomments,txtfilename,tvfilename,txtfileslash,txtperiodfrompms,txtactiondate,txtclosuredate;
        RelativeLayout userlayout;
        LinearLayout fullnamelayout,clientcountlayout;
        /**
         * relativeLayout is looked up with the same id as userlayout, so both fields refer to one
         * view.
         */
        RelativeLayout relativeLayout;
        /**
         * The item view registers this holder as its click listener.
         */
        public ServiceViewHolder(View itemView) {
            super(itemView);
            txtperiodfrompms =  itemView.findViewById(R.id.id_txtperiodfrom);
            txtactiondate =  itemView.findViewById(R.id.id_txtactiondate);
            txtclosuredate =  itemView.findViewById(R.id.id_txtclosuredate);

            txtpmsdate       = itemView.findViewById(R.id.id_txtpmsdate);
            txtstatus           = itemView.findViewById(R.id.id_txtstatus);
            txtassigneduser    = itemView.findViewById(R.id.id_txtassigneduser);
            txtcomments    = itemView.findViewById(R.id.id_txtcomments);

            userlayout          = itemView.findViewById(R.id.id_layout_userlist);
            fullnamelayout          = itemView.findViewById(R.id.fullnamelayout);
            clientcountlayout          = itemView.findViewById(R.id.client_count_layout);
            txtfilename  = itemView.findViewById(R.id.id_txtfilename);
            tvfilename  = itemView.findViewById(R.id.tvupload);
            txtfileslash  = itemView.findViewById(R.id.txtfileslash);

            relativeLayout  = itemView.findViewById(R.id.id_layout_userlist);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any tap on the row view reaches the listener with the adapter position, which can be
            // -1 if the row has been removed.
            if(itemClickListner!=null)
                itemClickListner.onItemClick(v,getAdapterPosition());
        }

    }

}
