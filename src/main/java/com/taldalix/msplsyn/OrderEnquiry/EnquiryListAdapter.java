/*
 * Binds enquiry rows to expandable cards in a RecyclerView and routes taps to listeners the host
 * sets. onBindViewHolder fills each card from a Datum (follow-up date split into day, month name
 * and year, names, status, reformatted dates, formatted totals, quote icon) and collapses its
 * action area. Each holder builds its own action grid when created; tapping the main card toggles
 * it, grid taps reach GridClickListener with a fixed action id, and other registered views reach
 * ItemClickListner. setOrder's flag decides whether the payments layout and the Payments grid item
 * appear.
 */
package com.taldalix.msplsyn.OrderEnquiry;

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

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Adapters.GVAdapter;
import com.taldalix.msplsyn.Common.Model.GridViewModel;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EnquiryListAdapter extends RecyclerView.Adapter<EnquiryListAdapter.EnquiryListViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must not be null, and changes the caller makes to it appear on the next bind.
     */
    private List<EnquiryListResp.Datum> enquiryList;
    /**
     * Used to inflate rows and to build each holder's GVAdapter.
     */
    Context mCtx;
    /**
     * Receives taps on every registered view except the main layout; while null those taps are
     * dropped because onClick checks it first.
     */
    ItemClickListner itemClickListner;
    /**
     * Called from each grid item tap with no null check, so it must be set before any grid item
     * can be tapped.
     */
    GridClickListener gridClickListener;

    /**
     * Read in two places: when a holder is constructed, to add the Payments grid item, and on
     * every bind inside setDate, to show or hide the payments layout. Holders built before
     * setOrder(true) therefore lack the Payments item, so call it before the first layout pass.
     */
    boolean isOrder=false;
    public EnquiryListAdapter(Context ctx, List<EnquiryListResp.Datum> aList) {
        this.mCtx = ctx;
        this.enquiryList = aList;
    }

    public void setItemClickListner(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public void setGridClickListener(GridClickListener gridClickListener) {
        this.gridClickListener = gridClickListener;
    }

    /**
     * Only stores the flag; nothing is rebound here, so visible rows change only when they are
     * bound or created again.
     */
    public void setOrder(boolean order) {
        isOrder = order;
    }

    @Override
    public EnquiryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout params are kept.
        View v = LayoutInflater.from(mCtx).inflate(R.layout.item_enquiry_list, parent, false);
        return new EnquiryListViewHolder(v);
    }

    /**
     * Shared field reassigned by each new holder; each grid listener keeps the list its own
     * holder built.
     */
    ArrayList<GridViewModel> gridViewModelArrayList;

    /**
     * Wrapped in one try block: an unexpected exception is logged and any views after the failing
     * step keep the text from whatever row this recycled holder showed before. Null string fields
     * are written as empty text rather than skipped, so stale values are not left behind.
     */
    @Override
    public void onBindViewHolder(EnquiryListViewHolder holder, int pPosition) {

        EnquiryListResp.Datum enqData = enquiryList.get(pPosition);

        // Number fields are parsed on their own, so a bad value blanks only that field and the
        // rest of the bind still runs.
        try {

            // Runs first and catches its own failures, so a malformed follow-up date never stops
            // the rest of this bind; it also sets the payments layout.
            setDate(enqData, holder);

            if (enqData.full_name == null) {
                holder.assignedusertext.setText("");
            } else {
                holder.assignedusertext.setText(enqData.full_name);
            }

            if (enqData.client_name == null) {
                holder.clientcompanyname.setText("");
            } else {

                holder.clientcompanyname.setText(enqData.client_name);

            }

            if (enqData.enquiry_status_name == null) {
                holder.orderstatus.setText("");
            } else {
                // Trimmed, so leading or trailing spaces in the status name do not shift the
                // label.
                holder.orderstatus.setText(enqData.enquiry_status_name.trim());

            }

            if (enqData.created_date == null) {
                holder.txtCreatedDate.setText("");
            } else {

                // Shown as dd-MM-yyyy; an unparseable value, including one without the time part,
                // becomes empty text.
                holder.txtCreatedDate.setText(reverseDate(enqData.created_date));

            }

            if (enqData.last_updated_date == null) {
                holder.txtLastUpdatedDate.setText("");
            } else {
                holder.txtLastUpdatedDate.setText(reverseDate(enqData.last_updated_date));

            }


            if (enqData.grand_total != null) {

                // Formatted exactly to two places; "1234.5"
                // shows as "1234.50", with the decimal mark set by the device locale.
                String dataGrandTotal = Utils.formatAmount(enqData.grand_total);

                holder.grandtotaltext.setText(dataGrandTotal);
            } else {
                holder.grandtotaltext.setText("");
            }


            if (enqData.balance != null) {
                String dataBalance = Utils.formatAmount(enqData.balance);
                holder.orderbalance.setText(dataBalance);
            } else {
                holder.orderbalance.setText("");
            }


            if (enqData.in_quot_count != null) {
                // A non-numeric count is treated as zero and hides the icon.
                int quotCount = 0;
                try {
                    quotCount = Integer.parseInt(enqData.in_quot_count);
                } catch (NumberFormatException e) {
                    Log.e("EnquiryListAdapter", "quot count " + e.getMessage());
                }
                // Zero or a negative count hides the icon; any count of one or more shows it.
                if (quotCount >= 1) {
                    holder.quot_pdf_image_view.setVisibility(View.VISIBLE);
                } else {
                    holder.quot_pdf_image_view.setVisibility(View.GONE);
                }
            } else {
                holder.quot_pdf_image_view.setVisibility(View.GONE);
            }

            // Collapsed on every bind because holders are recycled: a card left expanded for one
            // row would otherwise open already expanded when reused for another.
            holder.subLayout.setVisibility(View.GONE);
            holder.linearLyt2.setVisibility(View.GONE);

        } catch (Exception s) {
            Log.e("EnquiryListAdapter s", s.getMessage());
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and formats as dd-MM-yyyy, both with the device's default locale.
     * Every field of the input pattern must be found from the start of the string, so a missing
     * time part or other mismatch throws, is logged and yields the empty string; a null input
     * lands in the general catch and also yields the empty string.
     */
    private String reverseDate(String date) {
        try {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date2 = inputFormat.parse(date);
            DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            String date4 = outputFormat.format(date2);
            return date4;
        } catch (ParseException pe) {
            Log.e("reverseDate ", pe.getMessage());
        } catch (Exception e) {
            Log.e("reverseDate ", e.getMessage());
        }
        return "";
    }

    /**
     * Splits follow_up_date on hyphens rather than parsing it: the first part is the year as
     * given, the second the month number, and the first two characters of the third the day. For a
     * value shaped yyyy-07-09 10:00:00 the parts are the year, 07 and 09 10:00:00, giving JUL and
     * day 09. Any failure, such as a null date, fewer than three parts, a one-character day part
     * or a non-numeric month, is caught and clears all three date views.
     */
    private void setDate(EnquiryListResp.Datum enqData, EnquiryListViewHolder holder) {

        try {
            // follow_up_date starts with yyyy-MM-dd
            String[] stringDate = enqData.follow_up_date.trim().split("-");
            String year = stringDate[0];
            String month = stringDate[1].trim();
            String day = stringDate[2].substring(0, 2);

            // Stays N/A when the month number is outside 1 to 12, since the switch has no default.
            String monthName = "N/A";
            switch (Integer.parseInt(month)) {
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

            holder.deliverydate_year.setText(year);
            holder.deliverydate_day.setText(day);
            holder.deliverydate_month.setText(monthName);
        } catch (Exception ex1) {
            Log.e("setDate ", "catch " + ex1.getMessage());
            holder.deliverydate_year.setText("");
            holder.deliverydate_day.setText("");
            holder.deliverydate_month.setText("");
        }

        // Runs after the try block, so the payments layout follows isOrder even when the date
        // could not be read.
        if (isOrder) {
            holder.paymentsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.paymentsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the current list reference, so a list swapped in by setList is counted at once, even
     * before any notify call.
     */
    @Override
    public int getItemCount() {

        return enquiryList.size();
    }


    /**
     * One holder instance is the click listener for all its registered views and tells them apart
     * by view id in onClick.
     */
    class EnquiryListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView orderid, txtclientid, orderstatus,
                orderprice, clientcompanyname, deliverydate_day, deliverydate_month, deliverydate_year, orderbalance;
        TextView assignedusertext, roundicontext, grandtotaltext, txtorderprimarycontactnumber,txtCreatedDate,txtLastUpdatedDate, clientid_hiddentext;
        ImageView quot_pdf_image_view,colorimageview;
        LinearLayout balancelayout,linearLyt2;

        RelativeLayout mainLayout;
        LinearLayout subLayout,callLayout,editLayout,quotLayout,invLayout,historyLayout,uploadLayout,paymentsLayout,id_client_history,layoutClientEdit,enqViewLayout,docLayout,expLayout;


        GridView gridView;







        public EnquiryListViewHolder(View itemView) {
            super(itemView);
            gridView=  itemView.findViewById(R.id.gv);

            linearLyt2=itemView.findViewById(R.id.linear_lyt2);

            txtCreatedDate = itemView.findViewById(R.id.id_created_date);
            txtLastUpdatedDate = itemView.findViewById(R.id.id_last_updated_date);

            grandtotaltext = itemView.findViewById(R.id.ordergrandtotalid);
            assignedusertext = itemView.findViewById(R.id.orderassigneduserid);
            grandtotaltext = itemView.findViewById(R.id.ordergrandtotalid);
            clientid_hiddentext = itemView.findViewById(R.id.clientid_id);

            clientcompanyname = itemView.findViewById(R.id.clientcompanyordersid);
            orderstatus=itemView.findViewById(R.id.orderstatusid);
            orderprice= itemView.findViewById(R.id.orderpriceid);
            deliverydate_year = itemView.findViewById(R.id.deliverydateyearid);
            deliverydate_day = itemView.findViewById(R.id.deliverydatedayid);
            deliverydate_month = itemView.findViewById(R.id.deliverydatemonthid);

            roundicontext = itemView.findViewById(R.id.firstletterid);

            colorimageview=itemView.findViewById(R.id.ordercolorimageview);

            orderbalance = itemView.findViewById(R.id.balance);
            balancelayout = itemView.findViewById(R.id.balancelayout);

            mainLayout=itemView.findViewById(R.id.id_main_layout);
            subLayout=itemView.findViewById(R.id.id_sub_layout);
            callLayout=itemView.findViewById(R.id.id_call_button);
            editLayout=itemView.findViewById(R.id.id_enq_list_edit);
            quotLayout=itemView.findViewById(R.id.id_enq_quot);
            invLayout=itemView.findViewById(R.id.id_enq_invoice);
            historyLayout=itemView.findViewById(R.id.id_enq_history);
            uploadLayout=itemView.findViewById(R.id.id_enq_uploads);
            paymentsLayout=itemView.findViewById(R.id.id_enq_payments);
            quot_pdf_image_view = itemView.findViewById(R.id.quot_pdf_image_view);
            id_client_history = itemView.findViewById(R.id.id_client_history);
            layoutClientEdit = itemView.findViewById(R.id.id_client_edit);
            enqViewLayout = itemView.findViewById(R.id.id_enq_view);
            docLayout = itemView.findViewById(R.id.id_item_document_layout);
            expLayout = itemView.findViewById(R.id.id_item_expense_layout);

            // Every view registered here reaches onClick; only the main layout is handled inside
            // the holder, the rest are forwarded with the tapped view so the host can check its
            // id.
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



            // Grid ids are fixed per action, 0 to 11, while positions depend on which optional
            // items are added. For example, with the vw_expense flag off, Uploads sits at position
            // 3 but keeps id 4, so listeners must act on the id, not the position. The flags and
            // isOrder are read once here, so later changes do not reach existing holders.
            gridViewModelArrayList = new ArrayList<>();
            gridViewModelArrayList.add(new GridViewModel("Call", R.drawable.callbutton_icon_vector_primarycolor, 0));
            gridViewModelArrayList.add(new GridViewModel("Edit", R.drawable.edit_white_icon, 1));
            gridViewModelArrayList.add(new GridViewModel("Customer Edit", R.drawable.ic_client_edit, 2));
            if (Utils.getInstance().vw_expense) {
                gridViewModelArrayList.add(new GridViewModel("Expense", R.drawable.ic_expense, 3));
            }
            gridViewModelArrayList.add(new GridViewModel("Uploads", R.drawable.ic_file_upload_black_24dp, 4));
            gridViewModelArrayList.add(new GridViewModel("View", R.drawable.eye_icon_vector_blue, 5));
            gridViewModelArrayList.add(new GridViewModel("History", R.drawable.ic_history_red_24dp, 6));
            gridViewModelArrayList.add(new GridViewModel("Customer History", R.drawable.ic_client_history, 7));
            gridViewModelArrayList.add(new GridViewModel("Quotes", R.drawable.ic_quotes_red_24dp, 8));
            gridViewModelArrayList.add(new GridViewModel("Invoice", R.drawable.ic_invoice_red_24dp, 9));
            if (Utils.getInstance().vw_docs)
                gridViewModelArrayList.add(new GridViewModel("Documents", R.drawable.ic_document_alt_black_24dp, 10));
            if (isOrder)
                gridViewModelArrayList.add(new GridViewModel("Payments", R.drawable.ic_payment_red_24dp, 11));

            final ArrayList<GridViewModel> holderGridItems = gridViewModelArrayList;
            GVAdapter objGRVAdapter = new GVAdapter(mCtx, gridViewModelArrayList);

            gridView.setAdapter(objGRVAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   Log.e("TAG","onItemClick: "+id);
                    // Passes the grid position, the row's adapter position, which is
                    // RecyclerView.NO_POSITION when the holder is not bound to a row, and the
                    // fixed action id from this holder's own list.
                    gridClickListener.onItemClick(position, EnquiryListViewHolder.this.getAbsoluteAdapterPosition(), holderGridItems.get(position).getId());
                }
            });


        }

        @Override
        public void onClick(View view) {



            // tapping the card toggles its action grid
            if (view.getId() == R.id.id_main_layout) {
                if (linearLyt2.getVisibility() == View.GONE) {
                    linearLyt2.setVisibility(View.VISIBLE);
                } else {
                    linearLyt2.setVisibility(View.GONE);
                }
            } else {
                // A missing listener drops the tap; the position is read at tap time rather than
                // captured at bind, so it reflects the row's current place in the adapter.
                if (itemClickListner != null) {
                    itemClickListner.onItemClick(view, getAbsoluteAdapterPosition());
                }
            }

        }
    }

    /**
     * Only swaps the reference; it calls no notify method, so the caller must notify the adapter
     * for the rows to redraw.
     */
    public void setList(List<EnquiryListResp.Datum> possibleresults) {
        this.enquiryList = possibleresults;
    }

    /**
     * gridPosition indexes the tapped holder's grid, position is the row's adapter position, and
     * itemId is the fixed action id set when the grid was built.
     */
    public interface GridClickListener {
        void onItemClick(int gridPosition, int position, int itemId);
    }
}
