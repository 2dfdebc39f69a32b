/*
 * Binds a list of expected-closure enquiry records to RecyclerView rows. Each row shows a
 * follow-up date split into day, month and year, client and status text, formatted totals, and an
 * expandable section. onCreateViewHolder stores the parent's context in the adapter before it
 * builds the holder, because the holder's constructor passes that context to the GVAdapter that
 * fills its grid of twelve actions. Taps leave the rows through two callbacks: the grid reports
 * the grid index, the row position and the action id to a GridClickListener, while the other
 * tappable views go to an ItemClickListner. Tapping the main layout toggles the expandable section
 * instead, and each bind collapses it again.
 */
package com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Adapters.GVAdapter;
import com.taldalix.msplsyn.Common.Model.GridViewModel;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Model.ExpectedClosureListResp;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpectedClosureListAdapter extends RecyclerView.Adapter<ExpectedClosureListAdapter.ExpectedClosureListViewHolder>{

    private static final String TAG = "ExpectedClosureListAdap";
    /**
     * Held by reference and read on every bind and count, so it must not be null by the time
     * RecyclerView asks for the item count.
     */
    private List<ExpectedClosureListResp.Data> closureList;
    ItemClickListner itemClickListner;
    /**
     * Set from the parent in onCreateViewHolder before each holder is built, and stays null until
     * the first holder is created.
     */
    Context mContext;
    /**
     * position is the tapped cell's index within the grid, itemAdapterPosition is the row's
     * adapter position, and id is the GridViewModel id. With the list built in the holder, index
     * and id match: tapping "Quotes" gives position 8 and id 8.
     */
    public interface GridClickListener {
        void onItemClick(int position, int itemAdapterPosition, int id);
    }
    /**
     * Shared by all holders. Each holder's constructor replaces it with a new list of the same
     * twelve entries, and every grid click handler reads whichever list was assigned last.
     */
    ArrayList<GridViewModel> gridViewModelArrayList;
    GridClickListener gridClickListener;

    /**
     * Must be set before any grid cell is tapped, since the grid handler calls this listener
     * without a null check.
     */
    public void setGridClickListener(GridClickListener gridClickListener) {
        this.gridClickListener = gridClickListener;
    }
    
    public ExpectedClosureListAdapter(List<ExpectedClosureListResp.Data> closureList) {
        this.closureList = closureList;
    }
    
    /**
     * Optional. While it is null, taps on the action views other than the main layout do nothing.
     */
    public void setItemClickListner(ItemClickListner itemClickListener) {
        this.itemClickListner = itemClickListener;
    }
    
    public class ExpectedClosureListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView orderid, orderbalance;
        TextView grandtotaltext;
        TextView assignedusertext;
        public TextView clientcompanyname;
        TextView clientid_hiddentext;
        public TextView orderstatus;
        public TextView orderprice;
        public TextView deliverydate_year;
        public TextView deliverydate_day;
        public TextView deliverydate_month;
        public TextView txtclientid;
        TextView roundicontext;
        TextView txtCreatedDate, txtLastUpdatedDate;
        ImageView colorimageview;
        LinearLayout linearLyt2, balancelayout;
        GridView gridView;
        TextView txtorderprimarycontactnumber;
        RelativeLayout mainLayout;
        LinearLayout subLayout,callLayout, editLayout, quotLayout, invLayout, historyLayout,uploadLayout,paymentsLayout,enqViewLayout,id_client_history,layoutClientEdit,docLayout,expLayout;

        ImageView quot_pdf_image_view;

        /**
         * Looks up every view once per holder and registers this holder as the click handler for
         * the main layout and thirteen action views, so onClick has to tell them apart by view id.
         */
        public ExpectedClosureListViewHolder(View itemView) {
            super(itemView);
            gridView=itemView.findViewById(R.id.gv);
            linearLyt2=itemView.findViewById(R.id.linear_lyt2);
            txtCreatedDate = itemView.findViewById(R.id.id_created_date);
            txtLastUpdatedDate = itemView.findViewById(R.id.id_last_updated_date);
            grandtotaltext = itemView.findViewById(R.id.ordergrandtotalid);
            assignedusertext =itemView.findViewById(R.id.orderassigneduserid);
            grandtotaltext = itemView.findViewById(R.id.ordergrandtotalid);
            clientid_hiddentext = itemView.findViewById(R.id.clientid_id);
            clientcompanyname =itemView.findViewById(R.id.clientcompanyordersid);
            orderstatus = itemView.findViewById(R.id.orderstatusid);
            orderprice = itemView.findViewById(R.id.orderpriceid);
            deliverydate_year = itemView.findViewById(R.id.deliverydateyearid);
            deliverydate_day = itemView.findViewById(R.id.deliverydatedayid);
            deliverydate_month = itemView.findViewById(R.id.deliverydatemonthid);
            roundicontext =itemView.findViewById(R.id.firstletterid);
            colorimageview = itemView.findViewById(R.id.ordercolorimageview);
            orderbalance = itemView.findViewById(R.id.balance);
            balancelayout = itemView.findViewById(R.id.balancelayout);
            mainLayout = itemView.findViewById(R.id.id_main_layout);
            subLayout = itemView.findViewById(R.id.id_sub_layout);
            callLayout = itemView.findViewById(R.id.id_call_button);
            editLayout = itemView.findViewById(R.id.id_enq_list_edit);
            quotLayout = itemView.findViewById(R.id.id_enq_quot);
            invLayout = itemView.findViewById(R.id.id_enq_invoice);
            historyLayout = itemView.findViewById(R.id.id_enq_history);
            uploadLayout = itemView.findViewById(R.id.id_enq_uploads);
            paymentsLayout  = itemView.findViewById(R.id.id_enq_payments);
            quot_pdf_image_view = itemView.findViewById(R.id.quot_pdf_image_view);
            id_client_history = itemView.findViewById(R.id.id_client_history);
            layoutClientEdit  = itemView.findViewById(R.id.id_client_edit);
            enqViewLayout  = itemView.findViewById(R.id.id_enq_view);
            docLayout = itemView.findViewById(R.id.id_item_document_layout);
            expLayout = itemView.findViewById(R.id.id_item_expense_layout);
            mainLayout.setOnClickListener(this);
            enqViewLayout.setOnClickListener(this);
            callLayout.setOnClickListener(this);
            editLayout.setOnClickListener(this);
            quotLayout.setOnClickListener(this);
            invLayout.setOnClickListener(this);
            historyLayout.setOnClickListener(this);
            uploadLayout.setOnClickListener(this);
            paymentsLayout.setOnClickListener(this);
            quot_pdf_image_view.setOnClickListener(this);
            id_client_history.setOnClickListener(this);
            layoutClientEdit.setOnClickListener(this);
            docLayout.setOnClickListener(this);
            expLayout.setOnClickListener(this);

            // The third argument, 0 to 11, is the id that GridClickListener receives. Reordering
            // these entries changes the grid index a cell reports but not its id.
            gridViewModelArrayList = new ArrayList<>();
            gridViewModelArrayList.add(new GridViewModel("Call",R.drawable.callbutton_icon_vector_primarycolor,0));
            gridViewModelArrayList.add(new GridViewModel("Edit",R.drawable.edit_white_icon,1));
            gridViewModelArrayList.add(new GridViewModel("Customer Edit",R.drawable.ic_client_edit,2));
            gridViewModelArrayList.add(new GridViewModel("Expense",R.drawable.ic_expense,3));
            gridViewModelArrayList.add(new GridViewModel("Uploads",R.drawable.ic_file_upload_black_24dp,4));
            gridViewModelArrayList.add(new GridViewModel("View",R.drawable.eye_icon_vector_blue,5));
            gridViewModelArrayList.add(new GridViewModel("History",R.drawable.ic_history_red_24dp,6));
            gridViewModelArrayList.add(new GridViewModel("Customer History",R.drawable.ic_client_history,7));
            gridViewModelArrayList.add(new GridViewModel("Quotes",R.drawable.ic_quotes_red_24dp,8));
            gridViewModelArrayList.add(new GridViewModel("Invoice",R.drawable.ic_invoice_red_24dp,9));
            gridViewModelArrayList.add(new GridViewModel("Documents",R.drawable.ic_document_alt_black_24dp,10));
            gridViewModelArrayList.add(new GridViewModel("Payments",R.drawable.ic_payment_red_24dp,11));

            // mContext here is the adapter field, which onCreateViewHolder assigns before this
            // constructor runs.
            GVAdapter adapter = new GVAdapter(mContext,gridViewModelArrayList);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("TAG", "onItemClick: "+id );
                    // getAbsoluteAdapterPosition returns RecyclerView.NO_POSITION (-1) when the
                    // holder is not bound to a position, and that value is passed on unchanged.
                    gridClickListener.onItemClick(position,getAbsoluteAdapterPosition(),gridViewModelArrayList.get(position).getId());
                }
            });
        }

        /**
         * The main layout only toggles linearLyt2 between GONE and VISIBLE inside the row. Every
         * other registered view forwards the tapped View and the row position, so the listener has
         * to identify the action by v.getId().
         */
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.id_main_layout){
                if (linearLyt2.getVisibility() == View.GONE) {
                    linearLyt2.setVisibility(View.VISIBLE);
                }else {
                    linearLyt2.setVisibility(View.GONE);
                }
            } else {
                if (itemClickListner != null) {
                    itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
                }
            }
        }
    }

    @NonNull
    @Override
    public ExpectedClosureListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must be assigned before the holder is constructed, because the holder's constructor
        // hands mContext to the GVAdapter.
        mContext = parent.getContext();
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enquiry_list,parent,false);
        return new ExpectedClosureListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpectedClosureListViewHolder holder, int position) {
        // One catch covers the whole bind, so an exception stops the remaining fields at that
        // point and they keep stale text from a recycled holder. For example, an in_quot_count of
        // "abc" makes parseInt throw, so the expandable sections are not reset for this row.
        try{
            // If the list shrank without a notify, get throws here and the catch below leaves
            // every view of this row as it was.
            ExpectedClosureListResp.Data data = closureList.get(position);

            setDate(data,holder);

            // Null fields are written as "" rather than skipped, so a recycled holder does not
            // keep the previous row's text.
            if(data.full_name == null){
                holder.assignedusertext.setText("");
            }else{
                holder.assignedusertext.setText(data.full_name);
            }

            if(data.client_name == null){
                holder.clientcompanyname.setText("");
            }else{
                holder.clientcompanyname.setText(data.client_name);
            }

            if(data.enquiry_status_name == null){
                holder.orderstatus.setText("");
            }else{
                holder.orderstatus.setText(data.enquiry_status_name.trim());
            }

            if(data.created_date == null){
                holder.txtCreatedDate.setText("");
            }else{
                // reverseDate turns "2024-03-07 10:00:00" into "07-03-2024". A value that does not
                // match the input pattern shows "".
                holder.txtCreatedDate.setText(reverseDate(data.created_date));
            }

            if(data.last_updated_date == null){
                holder.txtLastUpdatedDate.setText("");
            }else{
                holder.txtLastUpdatedDate.setText(reverseDate(data.last_updated_date));
            }

            if(data.grand_total != null){
                // Large totals keep their cents: "12345678.91" shows as "12345678.91". The device
                // locale sets the decimal separator. A non-numeric total shows "".
                holder.grandtotaltext.setText(Utils.formatAmount(data.grand_total));
            }else{
                holder.grandtotaltext.setText("");
            }

            if(data.balance != null){
                // Balance goes through the same Utils.formatAmount path as the grand total above.
                holder.orderbalance.setText(Utils.formatAmount(data.balance));
            }else{
                holder.orderbalance.setText("");
            }

            // The quote PDF icon appears only when the count parses to 1 or more. A count of "0",
            // a negative count or null hides it.
            if (data.in_quot_count != null){
                if (Integer.parseInt(data.in_quot_count) >= 1){
                    holder.quot_pdf_image_view.setVisibility(View.VISIBLE);
                }else{
                    holder.quot_pdf_image_view.setVisibility(View.GONE);
                }
            }else{
                holder.quot_pdf_image_view.setVisibility(View.GONE);
            }

            // Each bind resets the sub layout and the expandable section to hidden, so expanded
            // state does not carry over to a recycled row.
            holder.subLayout.setVisibility(View.GONE);
            holder.linearLyt2.setVisibility(View.GONE);

        }catch (Exception e){
            Log.e(TAG, "onBindViewHolder: "+e.toString() );
        }
    }

    /**
     * Parses the full date-time pattern and keeps only the date part. DateFormat.parse(String) may
     * stop before the end of the text, so characters after the seconds do not cause a failure.
     * Both formatters are created on each call.
     */
    private String reverseDate(String strDate){
        try {
            DateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
            DateFormat outputFormatter = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());

            Date date = null;
            date = inputFormatter.parse(strDate);

            String outputDateStr = outputFormatter.format(date);

            return outputDateStr;
        } catch (ParseException e) {
            Log.e("reverseDate ", e.getMessage());
            return "";
        } catch (Exception e){
            Log.e("reverseDate ", e.getMessage());
            return "";
        }
    }

    /**
     * Reads the follow-up date by splitting on "-" rather than parsing it as a date. The year and
     * day are shown exactly as sent, and only the month number is mapped through the switch.
     */
    private void setDate(ExpectedClosureListResp.Data enqData, ExpectedClosureListViewHolder holder) {
        try {
            // Expects follow_up_date shaped "yyyy-MM-dd..." with a two-digit day, e.g. "2024-03-07
            // 10:00:00" gives year "2024", month 3 and day "07". A null date, a missing part or a
            // day shorter than two characters throws and is caught below, which clears the year,
            // day and month views.
            String[] follow_date = enqData.follow_up_date.trim().split("-");
            String year = follow_date[0];
            int monthNumber = Integer.parseInt(follow_date[1].trim());
            String day = follow_date[2].substring(0, 2);

            // "N/A" stays for a month number outside 1 to 12. For example, "2024-13-07" shows year
            // "2024", day "07" and month "N/A".
            String month = "N/A";
            holder.deliverydate_year.setText(year);
            holder.deliverydate_day.setText(day);

            switch (monthNumber) {
                case 1:
                    month = "JAN";
                    break;
                case 2:
                    month = "FEB";
                    break;
                case 3:
                    month = "MAR";
                    break;
                case 4:
                    month = "APR";
                    break;
                case 5:
                    month = "MAY";
                    break;
                case 6:
                    month = "JUN";
                    break;
                case 7:
                    month = "JUL";
                    break;
                case 8:
                    month = "AUG";
                    break;
                case 9:
                    month = "SEP";
                    break;
                case 10:
                    month = "OCT";
                    break;
                case 11:
                    month = "NOV";
                    break;
                case 12:
                    month = "DEC";
                    break;
            }

            holder.deliverydate_month.setText(month);

        }catch (Exception e){
            Log.e(TAG, "setDate: "+e.toString() );
            // Every throwing step comes before any view is written, so clearing all three keeps a
            // recycled holder from showing the previous row's date.
            holder.deliverydate_year.setText("");
            holder.deliverydate_day.setText("");
            holder.deliverydate_month.setText("");
        }
    }

    /**
     * Converts a 24-hour "yyyy-MM-dd HH:mm:ss" value to a 12-hour form. For example, "2024-03-07
     * 14:05:00" becomes "07-03-2024 02:05 PM", with the AM/PM marker taken from the device locale.
     * On a ParseException it returns "".
     */
    private String formatDateFromRailwayTime(String indate) {
        String outdate = "";
        try {
            DateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
            DateFormat outputFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a",Locale.getDefault());
            Date date = inputFormatter.parse(indate);
            outdate = outputFormatter.format(date);
            Log.d("outdate",outdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outdate;
    }
    
    @Override
    public int getItemCount() {
        // Reads the current list reference, so a list replaced by setData is counted the next time
        // RecyclerView asks.
        return closureList.size();
    }

    /**
     * Replaces only the list reference and calls no notify method, so rows already drawn stay as
     * they are until the caller notifies the adapter.
     */
    public void setData(List<ExpectedClosureListResp.Data> closureList) {
        this.closureList = closureList;
    }
}
