/*
 * Lists uploaded files. Each row shows the file's id and name, an icon and type label picked from
 * the extension in the name, and the upload date and time reformatted from the server's text.
 * onBindViewHolder does all the work per row and stores the current item, file name, date text and
 * month word in adapter fields that every bind overwrites. The date is split by hand into day,
 * month word and two-digit year, while the time goes through SimpleDateFormat. The list reference
 * is final and set once in the constructor.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.Uploadlistbean;
import com.taldalix.msplsyn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UploadlistAdapter extends RecyclerView.Adapter<UploadlistAdapter.ProductViewHolder> {

    private final Context context;
    private final List<Uploadlistbean> clist;
    private Uploadlistbean currentItem;
    /**
     * Scratch values that each onBindViewHolder call rewrites for the row being bound.
     */
    String FILENAME;
    String UPLOADEDDATE;
    String monthword,fileextension;
    int LENGTH;

    public UploadlistAdapter(Context context, List<Uploadlistbean> clist) {
        this.context = context;
        this.clist = clist;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uploadlist, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {

        currentItem = clist.get(position);

        holder.Leadmasterid.setText(currentItem.getId());
        holder.Filename.setText(currentItem.getFilename());

        // A null file name throws at the length check below; an empty name skips matching and
        // leaves the icon and type blank.
        FILENAME = currentItem.getFilename();

        Log.d("FILENAME", "/" + FILENAME);

        // Extensions are matched by substring anywhere in the name, and only all-lower or
        // all-upper case counts. Unmatched names show no icon and an empty type.
        holder.pic.setImageDrawable(null);
        holder.Type.setText("");
        if(FILENAME.length()!=0){
            // Checks run in order and the first hit wins, so "scan.jpeg.pdf" shows as JPEG because
            // ".jpeg" is tested before ".pdf".
            if (FILENAME.contains(".jpeg")||FILENAME.contains(".JPEG")){
                holder.pic.setImageResource(R.drawable.imagepic);
                holder.Type.setText("JPEG");

            }else if (FILENAME.contains(".jpg")||FILENAME.contains(".JPG")){
                holder.pic.setImageResource(R.drawable.imagepic);
                holder.Type.setText("JPG");

            }
            else if (FILENAME.contains(".png")||FILENAME.contains(".PNG")){
                 holder.pic.setImageResource(R.drawable.imagepic);
                 holder.Type.setText("PNG");

             }else if (FILENAME.contains(".pdf")||FILENAME.contains(".PDF")){
                    holder.pic.setImageResource(R.drawable.pdfpic);
                    holder.Type.setText("PDF");

             // ".docx" and ".xlsx" also contain ".doc" and ".xls", so the longer extensions are checked first
             } else if (FILENAME.contains(".DOCX")||FILENAME.contains(".docx")){
                  holder.pic.setImageResource(R.drawable.wordpic);
                  holder.Type.setText("DOCX");

             } else if (FILENAME.contains(".DOC")||FILENAME.contains(".doc")){
                    holder.pic.setImageResource(R.drawable.wordpic);
                    holder.Type.setText("DOC");

            } else if (FILENAME.contains(".XLSX")||FILENAME.contains(".xlsx")){
                holder.pic.setImageResource(R.drawable.exelpic);
                holder.Type.setText("XLSX");

            } else if (FILENAME.contains(".XLS")||FILENAME.contains(".xls")){
                holder.pic.setImageResource(R.drawable.exelpic);
                holder.Type.setText("XLS");

            }
        }



        UPLOADEDDATE = currentItem.getUploadeddate();

        // The server sends the literal text "null" when there is no date. In that case the date
        // and time views are cleared.
        if (!UPLOADEDDATE.equals("null")) {

            // Expects date and time separated by a space, with a year-month-day date joined by
            // dashes. A value with no space or fewer than two dashes throws, because nothing here
            // catches it.
            String[] parts1 = UPLOADEDDATE.split(" ");
            String datePart = parts1[0];
            String timePart = parts1[1];


            String[] parts = datePart.split("-");
            String yearPart = parts[0];
            String monthPart = parts[1];
            String dayPart = parts[2];


            // Only zero-padded "01" to "12" match, so "7" is not recognised as July; September is
            // written "Sept", unlike the three-letter others.
            if (monthPart.equals("01")) {
                monthword = "Jan";
            } else if (monthPart.equals("02")) {
                monthword = "Feb";
            } else if (monthPart.equals("03")) {
                monthword = "Mar";
            } else if (monthPart.equals("04")) {
                monthword = "Apr";
            } else if (monthPart.equals("05")) {
                monthword = "May";
            } else if (monthPart.equals("06")) {
                monthword = "Jun";
            } else if (monthPart.equals("07")) {
                monthword = "Jul";
            } else if (monthPart.equals("08")) {
                monthword = "Aug";
            } else if (monthPart.equals("09")) {
                monthword = "Sept";
            } else if (monthPart.equals("10")) {
                monthword = "Oct";
            } else if (monthPart.equals("11")) {
                monthword = "Nov";
            } else if (monthPart.equals("12")) {
                monthword = "Dec";
            }

            // Takes the last two characters of the year, so a four-digit year ending in 24 becomes
            // "24"; a year shorter than two characters throws.
            int LENGTH = yearPart.length();
            String last = String.valueOf(yearPart.charAt(LENGTH - 1));
            String secondlast = String.valueOf(yearPart.charAt(LENGTH - 2));
            String year = secondlast + last;


            // For day "05", month "07" and year digits "24" this shows "05/Jul/24".
            holder.Uploadeddate.setText(dayPart + "/" + monthword + "/" + year);


            // The parse pattern uses HH (0-23 hours), so "14:30:00" reads as
            // 2:30 PM and formats as "02:30 PM".
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm:ss");

            // The output hour is zero-padded by "hh", and the AM/PM text follows the default
            // locale because no Locale is given.
            SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");

            Date _24HourDt = null;
            try {
                _24HourDt = _24HourSDF.parse(timePart);

                holder.Uploadedtime.setText(_12HourSDF.format(_24HourDt));

            } catch (ParseException e) {
                e.printStackTrace();
            }


        } else {
            holder.Uploadeddate.setText("");
            holder.Uploadedtime.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return clist.size();
    }

    /**
     * Looks up the row's views once per inflated row. It sets no click listeners, so this
     * adapter's rows do not respond to taps.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView Leadmasterid;
        TextView Filename;
        TextView Type,Uploadeddate,Uploadedtime;
        LinearLayout cv;
        ImageView pic;

        public ProductViewHolder(View itemView) {
            super(itemView);

            cv = itemView.findViewById(R.id.c);
            Leadmasterid = itemView.findViewById(R.id.leadmasterid);
            Filename = itemView.findViewById(R.id.filename);
            pic = itemView.findViewById(R.id.filepic);
            Type = itemView.findViewById(R.id.type);
            Uploadeddate = itemView.findViewById(R.id.uploadeddate);
            Uploadedtime = itemView.findViewById(R.id.uploadedtime);

        }
    }
}
