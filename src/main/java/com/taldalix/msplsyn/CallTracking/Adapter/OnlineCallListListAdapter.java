/*
 * Shows a list of call records in a RecyclerView, filling each row from an OnlineCallInResp
 * according to the adapter-wide callType and letting the user play a call recording.
 * onBindViewHolder writes the text fields and gets the time from convertTo12Hr. It gets the day,
 * month and year from setDate, which goes through dateFormatter. It also wires the play and stop
 * buttons to one MediaPlayer owned by the adapter. Playback progress is pushed to the row's
 * SeekBar by mediaPlayProgressThread, which reposts itself on the adapter's Handler. setList swaps
 * the list and callType together, and clicks on several row views go to the listener set by
 * setItemClickListner.
 */
package com.taldalix.msplsyn.CallTracking.Adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.CallTracking.Model.OnlineCallInResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OnlineCallListListAdapter extends RecyclerView.Adapter<OnlineCallListListAdapter.DailyTravelExpenseListViewHolder> {

    /**
     * Rows to show; getItemCount reads its size directly, so it must not be null. setList replaces
     * it as a whole.
     */
    private List<OnlineCallInResp> onlineCallList;
    /**
     * Optional; while it is null, clicks on the holder's views are ignored.
     */
    private ItemClickListner itemClickListner;
    private int callType =1; // 1 for inbound calls, otherwise outbound
    /**
     * Created on the first bind and then reused for every row and every recording; it is reset
     * before each new data source.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created with no arguments, so it posts the progress polling to the looper of the thread that
     * builds the adapter.
     */
    private final Handler handler = new Handler();
    /**
     * Holds only the most recently scheduled poll; each tick replaces it.
     */
    private Runnable runnable;

    public OnlineCallListListAdapter( List<OnlineCallInResp> onlineCallList) {
        this.onlineCallList = onlineCallList;
    }

    @NonNull
    @Override
    public DailyTravelExpenseListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("SetTextI18n") View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.daily_expense_list_single_row, parent, false);
        return new DailyTravelExpenseListViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DailyTravelExpenseListViewHolder holder, int position) {
        // Any exception while binding, such as a null field or a position past the list, is
        // logged, and the recycled row keeps whatever text an earlier bind left in its views.
        try {
            OnlineCallInResp onlineCall = onlineCallList.get(position);
            // The same views show different fields in each mode. With callType 1 the agent number
            // goes in the distance view and the destination views are hidden. Otherwise user_name,
            // source and destination are shown, and the label reads Source Number.
            if(callType==1){
                holder.edited_distance_km_text_view.setText(onlineCall.AgentNumber);
                holder.user_name_text_view.setText(onlineCall.callerNumber);
                holder.travel_mode_text_view.setText(onlineCall.callStatus);
                holder.travel_expense_text_view.setText(convertTo12Hr(onlineCall.callDate));
                holder.total_travel_km_text_view.setText(onlineCall.totalCallDuration+" Seconds");
                holder.txtAgentNo.setText("Agent Number : ");
                holder.comments_text_view.setVisibility(View.GONE);
                holder.txtDestNoH.setVisibility(View.GONE);
                holder.playAudioConstraintLayout.setVisibility(View.GONE);
            }
            else {
                holder.user_name_text_view.setText(onlineCall.user_name);
                holder.edited_distance_km_text_view.setText(onlineCall.source);
                holder.travel_expense_text_view.setText(convertTo12Hr(onlineCall.date));
                holder.total_travel_km_text_view.setText(onlineCall.duration+" Seconds");
                holder.travel_mode_text_view.setText(onlineCall.status);
                holder.comments_text_view.setText(onlineCall.destination);
                holder.txtAgentNo.setText("Source Number : ");
                holder.comments_text_view.setVisibility(View.VISIBLE);
                holder.txtDestNoH.setVisibility(View.VISIBLE);
                holder.playAudioConstraintLayout.setVisibility(View.GONE);
            }
            // The underline flag is OR-ed into the existing paint flags so the others stay set.
            // Taps on this view reach itemClickListner through the holder, not the MediaPlayer.
            holder.additional_expense_text_view.setText("Click Here to Play");
            holder.additional_expense_text_view.setPaintFlags(holder.additional_expense_text_view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // setDate picks callDate or date with the same callType test as above, so the two
            // tests must stay in step.
            setDate(onlineCall,holder);


            // Built on each bind and captured by the play listener below, so each row plays its
            // own recording_URL appended to the value returned by Config.server.
            final String playSource = Config.server("https://pbx.voxbaysolutions.com/callrecordings/")+ onlineCallList.get(position).recording_URL ;
            // The single field is shared by all rows, so play and stop in any row act on the
            // same player.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            holder.play_button_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Play toggles: a second tap while audio is playing stops it rather than
                    // restarting it.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    } else {
                        // reset returns the player to the idle state, which setDataSource requires
                        // after an earlier playback or error.
                        mediaPlayer.reset();
                        try {
                            mediaPlayer.setDataSource(playSource);
                            // prepareAsync returns at once; playback and progress start once the
                            // source is ready.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                    // The bar's maximum is the duration in milliseconds, the same
                                    // unit as the positions that mediaPlayProgressThread writes.
                                    holder.seek_bar_id.setMax(mp.getDuration());
                                    mediaPlayProgressThread(holder);
                                }
                            });
                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // Returning true marks the error as handled, so MediaPlayer
                                    // does not also call a completion listener; reset readies the
                                    // player for the next tap.
                                    mp.reset();
                                    Toast.makeText(view.getContext(), "Unable to play recording", Toast.LENGTH_SHORT).show();
                                    return true;
                                }
                            });
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(view.getContext(), "Unable to play recording", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            holder.stop_button_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only while audio is playing. A tap during preparation does nothing, and
                    // the pending prepare still starts playback.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        holder.seek_bar_id.setProgress(0);
                    }
                }
            });
        }
        catch (Exception e) {
            Log.e("DailyTravelExpenseListAdapteOnBind",e.getMessage());
        }
    }

    /**
     * Copies the player position into the holder's SeekBar. While audio is playing, it schedules
     * itself again on the handler 50 ms later, so the bar moves about 20 times a second. Once
     * playback has stopped, the next tick sets progress to 0 and posts nothing, which ends the
     * loop. The holder is captured per call, so the bar it updates belongs to the row whose play
     * button started playback.
     */
    private void mediaPlayProgressThread(DailyTravelExpenseListViewHolder holder) {
        try {
            holder.seek_bar_id.setProgress(mediaPlayer.getCurrentPosition());
            if (mediaPlayer.isPlaying()) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayProgressThread(holder);
                    }
                };
                handler.postDelayed(runnable, 50);
            } else {
                holder.seek_bar_id.setProgress(0);
            }
        }catch (Exception e){
            Log.e("mediaPlayProgressThread", e.getMessage());
        }
    }

    /**
     * Reformats a yyyy-MM-dd HH:mm:ss string to hours and minutes on a 12-hour clock with an AM/PM
     * marker, so a time part of 14:05:00 becomes 02:05 PM in an English locale. On a parse failure
     * it logs the error and returns an empty string, which leaves the time view blank.
     */
    private String convertTo12Hr(String strDate24Hr){
        String strDateResp="";
        try {
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            Date date = sdf.parse(strDate24Hr);
            sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            strDateResp =sdf.format(date);
        }catch (ParseException e){
            Log.e("convertTo12Hr",e.getMessage());
        }
        return strDateResp;
    }
    /**
     * Looks up every view of the row layout once and sends clicks on five of them to the single
     * onClick below.
     */
    public class DailyTravelExpenseListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView id_date_year,id_date_day,id_date_month,user_name_text_view,travel_mode_text_view,travel_expense_text_view,total_travel_km_text_view,edited_distance_km_text_view,txtAgentNo;
        TextView additional_expense_text_view,comments_text_view,txtDestNoH;
        ConstraintLayout primary_constraint_layout,expand_constraint_layout;
        ImageView edit_image_icon,delete_icon_image_view;
        LinearLayout layoutEnquiry;
        private final ConstraintLayout playAudioConstraintLayout;
        SeekBar seek_bar_id;
        Button play_button_id,stop_button_id;

        public DailyTravelExpenseListViewHolder(@NonNull View itemView) {
            super(itemView);
            id_date_year = itemView.findViewById(R.id.id_date_year);
            id_date_day = itemView.findViewById(R.id.id_date_day);
            id_date_month = itemView.findViewById(R.id.id_date_month);
            user_name_text_view = itemView.findViewById(R.id.user_name_text_view);
            travel_mode_text_view = itemView.findViewById(R.id.travel_mode_text_view);
            travel_expense_text_view = itemView.findViewById(R.id.travel_expense_text_view);
            total_travel_km_text_view = itemView.findViewById(R.id.total_travel_km_text_view);
            edited_distance_km_text_view = itemView.findViewById(R.id.edited_distance_km_text_view);
            txtAgentNo  = itemView.findViewById(R.id.tv116);
            additional_expense_text_view = itemView.findViewById(R.id.additional_expense_text_view);
            comments_text_view = itemView.findViewById(R.id.comments_text_view);
            txtDestNoH  = itemView.findViewById(R.id.tv122);
            primary_constraint_layout = itemView.findViewById(R.id.primary_constraint_layout);
            expand_constraint_layout = itemView.findViewById(R.id.expand_constraint_layout);
            edit_image_icon = itemView.findViewById(R.id.edit_image_icon);
            layoutEnquiry = itemView.findViewById(R.id.edit_image_icon_layout);
            delete_icon_image_view = itemView.findViewById(R.id.delete_icon_image_view);
            playAudioConstraintLayout = itemView.findViewById(R.id.playAudioConstraintLayout);
            seek_bar_id = itemView.findViewById(R.id.seek_bar_id);
            play_button_id = itemView.findViewById(R.id.play_button_id);
            stop_button_id = itemView.findViewById(R.id.stop_button_id);
            playAudioConstraintLayout.setOnClickListener(this);
            layoutEnquiry.setOnClickListener(this);
            primary_constraint_layout.setOnClickListener(this);
            delete_icon_image_view.setOnClickListener(this);
            additional_expense_text_view.setOnClickListener(this);
        }

        /**
         * Passes the clicked view and the item's current absolute position; that position is
         * RecyclerView.NO_POSITION when the item is no longer in the adapter.
         */
        @Override
        public void onClick(View v) {
            if(itemClickListner!=null) {
                itemClickListner.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }
    }

    /**
     * Fills the day, month and year views from the record's date. dateFormatter cuts the date to
     * yyyy-MM-dd, which is split on '-', and the month number becomes a three-letter name: a month
     * part of 03 parses to 3 and shows MAR. A month outside 1 to 12 shows N/A. If dateFormatter
     * returns an empty string, the split yields one element and reading index 1 throws. The error
     * is logged, and the three views keep their previous text.
     */
    private void setDate(OnlineCallInResp onlineCallInResp, DailyTravelExpenseListViewHolder holder){
        try {
            String responseDate;
            if(callType==1){
                responseDate = dateFormatter(onlineCallInResp.callDate).trim();
            }
            else {
                responseDate = dateFormatter(onlineCallInResp.date).trim();
            }
            String[] dateArray = responseDate.split("-");
            String onlineCallYear = dateArray[0] ;
            int onlineCallMonth = Integer.parseInt(dateArray[1].trim());
            String onlineCallDay = dateArray[2];

            holder.id_date_year.setText(onlineCallYear);
            holder.id_date_day.setText(onlineCallDay);
            String monthInGivenFormat="N/A";
            switch (onlineCallMonth){
                case 1:monthInGivenFormat= "JAN" ;break;
                case 2:monthInGivenFormat= "FEB" ;break;
                case 3:monthInGivenFormat= "MAR" ;break;
                case 4:monthInGivenFormat= "APR" ;break;
                case 5:monthInGivenFormat= "MAY" ;break;
                case 6:monthInGivenFormat= "JUN" ;break;
                case 7:monthInGivenFormat= "JUL" ;break;
                case 8:monthInGivenFormat= "AUG" ;break;
                case 9:monthInGivenFormat= "SEP" ;break;
                case 10:monthInGivenFormat= "OCT";break;
                case 11:monthInGivenFormat= "NOV";break;
                case 12:monthInGivenFormat= "DEC";break;
            }
            holder.id_date_month.setText(monthInGivenFormat);
        }catch (Exception e){
            Log.e("setDate",e.getMessage());
        }
    }

    /**
     * Holders read the field at click time, so setting it later also applies to rows that already
     * exist.
     */
    public void setItemClickListner(ItemClickListner itemClickListner){
        this.itemClickListner = itemClickListner;
    }

    @Override
    public int getItemCount() {
        return onlineCallList.size();
    }

    /**
     * Both values apply to every row at once. No change is notified here, so the RecyclerView
     * shows the new data only after a notify call on the adapter.
     */
    public void setList(List<OnlineCallInResp> onlineCallList,int callType){
        this.onlineCallList = onlineCallList;
        this.callType = callType;
    }

    /**
     * Keeps only the date part of a yyyy-MM-dd HH:mm:ss string. Any exception, including one from
     * a null input, is caught and logged, and an empty string is returned.
     */
    public String dateFormatter(String inputDate) throws ParseException {

        String formattedDate = "";
        try{
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = inputFormat.parse(inputDate);
            formattedDate = outputFormat.format(date);
        }
        catch (Exception e){
            Log.e("dateFormatter",e.getMessage());
        }
        return formattedDate;
    }

}
