/*
 * Turns a list of history entries into a RecyclerView whose rows use a different layout for each
 * kind of entry. getItemViewType maps each entry's history_type_name, compared without case, to a
 * number. onCreateViewHolder inflates the layout and holder for that number, and onBindViewHolder
 * resets optional views through hideViews before filling the header and the key/value rows found
 * in the entry's content. Helpers format date strings and play an attached clip through one shared
 * MediaPlayer, with a Handler-driven seek bar. Others preview documents in a WebView and download
 * a shared document into app storage after a storage-permission check.
 */
package com.taldalix.msplsyn.History.Adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.History.Model.NewHistoryMainResponse;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A type name has to be handled alike in getItemViewType, onCreateViewHolder, onBindViewHolder
 * and, for types with optional rows, hideViews. If a name reaches a bind branch while
 * getItemViewType gave it another number, the cast to the branch's holder throws a
 * ClassCastException. The outer catch of the bind logs it and the row stays unfilled, so edit all
 * of these methods together when adding or renaming a type.
 */
public class NewHistoryMainAdapter extends RecyclerView.Adapter {

    private MediaPlayer mediaPlayer_update_enq;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter. The seek-bar refresh runnables run on that looper, which lets them
     * update views when the adapter is built on the main thread.
     */
    private final Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Root address from Config.server. Audio paths are appended to it directly, while UPLOAD_URL
     * below adds the uploads folder for avatars, images and previewed files.
     */
    private final String BASE_URL;
    private final String UPLOAD_URL;
    /**
     * Parses the call_date of call entries in yyyy-MM-dd HH:mm:ss form, with a 24-hour time such
     * as 14:05:09. The instance is reused across binds instead of being created per call.
     */
    SimpleDateFormat JsonDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Matches the text that Date.toString() produces, whose day and month names are always
     * English, which is why the locale is fixed here. Parsing that text gives the current time to
     * whole seconds for the elapsed-time view of the calls row.
     */
    SimpleDateFormat SystemDateFormat = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);


    /**
     * Rows of the contact grid for the new-customer entry being bound. Each inner list holds up to
     * three Root entries, and the number of inner lists is the number of grid rows.
     */
    private final List<List<NewHistoryMainResponse.Root>> contactresult = new ArrayList<>();
    /**
     * The group being filled while contacts are split into threes. Once it reaches three entries
     * it is appended to contactresult and replaced by a fresh list, so a group already added is
     * not changed afterwards.
     */
    private List<NewHistoryMainResponse.Root> contactgroup = new ArrayList<>(3);
    /**
     * Points at the last contact-grid adapter created. Each holder's inner RecyclerView keeps its
     * own adapter reference, so replacing this field does not affect rows already bound.
     */
    private NewMultipleContactAdapter newMultipleContactAdapter;
    /**
     * Replaced by a new NewHistoryProductSubAdapter on each new-product and update-product bind,
     * built from that entry's content.table. Earlier rows keep the sub-adapter they were given.
     */
    private NewHistoryProductSubAdapter newProductSubAdapter;


    /**
     * Not final because setList swaps it. The adapter holds the caller's list object itself, not a
     * copy, so counts and binds read whatever that list contains when RecyclerView asks.
     */
    private List<NewHistoryMainResponse> mHistoryList;
    private final Context mContext;
    private final SessionLite sessionLite;

    private static final String TAG = NewHistoryMainAdapter.class.getSimpleName();


    /**
     * Initialize NewHistoryMainAdapter
     *
     * @param historyList List of history
     * @param context     Activity context
     */
    public NewHistoryMainAdapter(List<NewHistoryMainResponse> historyList, Context context) {
        this.mHistoryList = historyList;
        this.mContext = context;
        sessionLite = new SessionLite(context);
        // BASE_URL is whatever Config.server returns for the default address passed in. It stays
        // fixed for the adapter's lifetime.
        BASE_URL = Config.server("https://crm.example/");
        // Built by plain concatenation, so BASE_URL must end with a slash for the uploads folder
        // to join as a path segment. Every Glide avatar load outside the three
        // Config.IMAGE_URL_UPLOADS branches, the upload image previews and the WebView preview all
        // start from this value.
        UPLOAD_URL = BASE_URL + "uploads/";
    }

    /**
     * Maps the numbers returned by getItemViewType to layouts and holders. The numbers have no
     * meaning outside this adapter, so they must stay the same in both methods. Any other number,
     * including the default 0 that getItemViewType returns for unknown names, falls through to the
     * unsupported layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // For an entry named Update Enquiry, getItemViewType returns 4, so this chain inflates the
        // update-enquiry layout and returns an UpdateEnquiryViewHolder. The bind later casts to
        // that same holder. Each layout is inflated with attachToRoot false, because RecyclerView
        // attaches item views itself.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_new_client_resource, parent, false);
            return new NewClientViewHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_new_enquiry_resource, parent, false);
            return new NewEnquiryVieweHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_update_client_resource, parent, false);
            return new UpdateClientViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_update_enquiry_resource, parent, false);
            return new UpdateEnquiryViewHolder(view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_call_resource, parent, false);
            return new CallsViewHolder(view);
        } else if (viewType == 6) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_new_product_resource, parent, false);
            return new NewProductViewHolder(view);
        } else if (viewType == 7) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_update_product_resource, parent, false);
            return new UpdateProductViewHolder(view);
        } else if (viewType == 8) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_update_payment_resource, parent, false);
            return new PaymentUpdateViewHolder(view);
        } else if (viewType == 9) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_new_todo_resource, parent, false);
            return new NewTodoViewHolder(view);
        } else if (viewType == 10) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_edit_todo_resource, parent, false);
            return new EditTodoViewHolder(view);
        } else if (viewType == 11) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_new_service_resource, parent, false);
            return new NewServiceViewHolder(view);
        } else if (viewType == 12) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_client_visit_resource, parent, false);
            return new ClientVisitViewHolder(view);
        } else if (viewType == 13) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_update_service_resource, parent, false);
            return new UpdateServiceViewHolder(view);
        } else if (viewType == 14) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_todo_upload_resource, parent, false);
            return new TodoUploadViewHolder(view);
        } else if (viewType == 15) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_pms_resource, parent, false);
            return new PmsViewHolder(view);
        } else if (viewType == 16) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_audio_todo_resource, parent, false);
            return new AudioTodoViewHolder(view);
        } else if (viewType == 17) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_sub_todo_resource, parent, false);
            return new SubTodoViewHolder(view);
        } else if (viewType == 18) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_todo_upload_resource, parent, false);
            return new TodoUploadViewHolder(view);
        } else {
            // Reached for view type 0. getItemViewType returns 0 for names it does not list and
            // for entries whose lookup threw, such as one with a null type name.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_not_defined_services, parent, false);
            return new UnsupportedViewHolder(view);
        }
    }

    /**
     * Picks a branch by history_type_name, in the same order and with the same names as
     * getItemViewType, and fills the holder for that branch. Most branches set the header first:
     * creator name, created_date through dateFormatter, the type name, and an avatar through Glide
     * with a circular crop. Then they walk the first key/value list in content and show a key
     * label and value pair only when the value is neither NA nor empty.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the holder's current absolute position rather than using the position argument. If
        // the holder has no position, -1 is returned, the first list lookup throws, and the outer
        // catch logs it without binding anything.
        int adapterPosition = holder.getAbsoluteAdapterPosition();

        try {
            //hide the optional value fields of the recycled view holder before binding
            hideViews(holder, adapterPosition);
            // Calls toLowerCase on the type name, so a null name throws here, before any branch
            // runs, and the outer catch ends the bind.
            Log.e("type", mHistoryList.get(adapterPosition).history_type_name.toLowerCase());
            // This comparison ignores case, like getItemViewType. The two have to agree for the
            // cast on the next line to receive a NewClientViewHolder.
            if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("new customer")) {
                NewClientViewHolder newClientViewHolder = (NewClientViewHolder) holder;
                try {
                    newClientViewHolder.history_new_client_created_by.setText(mHistoryList.get(adapterPosition).created_user_name);
                    newClientViewHolder.history_new_client_created_date_id.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    newClientViewHolder.history_new_client_history_type.setText(mHistoryList.get(adapterPosition).history_type_name);
                    // New customer, new service and update service load avatars from
                    // Config.IMAGE_URL_UPLOADS, while the other branches prefix UPLOAD_URL.
                    // DiskCacheStrategy.ALL makes Glide keep both the downloaded image and the
                    // cropped result on disk.
                    String image_url = Config.IMAGE_URL_UPLOADS + mHistoryList.get(adapterPosition).user_logo;
                    Glide.with(mContext).load(image_url).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(newClientViewHolder.history_new_client_user_image);

                    // Exactly one of list and mul must be non-empty. A non-empty list gives the
                    // single-contact rows, a non-empty mul gives the contact grid, and when both
                    // or neither are filled only the header appears. Both isEmpty calls throw if
                    // content or either list is null, and the catch below logs that.
                    if (!mHistoryList.get(adapterPosition).content.list.isEmpty() && mHistoryList.get(adapterPosition).content.mul.isEmpty()) {
                        for (NewHistoryMainResponse.Root root : mHistoryList.get(adapterPosition).content.list.get(0)) {
                            // String.valueOf turns a null key or value into the text null instead
                            // of throwing, so this loop keeps going past incomplete entries. Each
                            // key is compared case-sensitively, and a key that matches no test
                            // leaves its rows hidden as hideViews set them.
                            if (String.valueOf(root.key).equals("Name") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                                newClientViewHolder.history_new_client_user_name_value.setText(String.valueOf(root.value));
                                newClientViewHolder.history_new_client_user_name_key.setVisibility(View.VISIBLE);
                                newClientViewHolder.history_new_client_user_name_value.setVisibility(View.VISIBLE);
                            } else if (String.valueOf(root.key).equals("Location") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                                newClientViewHolder.history_new_client_location_value.setText(String.valueOf(root.value));
                                newClientViewHolder.history_new_client_location_value.setVisibility(View.VISIBLE);
                                newClientViewHolder.history_new_client_location_key.setVisibility(View.VISIBLE);
                            } else if (String.valueOf(root.key).equals("Contact") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                                newClientViewHolder.history_new_client_contact_value.setText(String.valueOf(root.value));
                                newClientViewHolder.history_new_client_contact_value.setVisibility(View.VISIBLE);
                                newClientViewHolder.history_new_client_contact_key.setVisibility(View.VISIBLE);
                            } else if (String.valueOf(root.key).equals("E-mail") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                                newClientViewHolder.history_new_client_email_value.setText(String.valueOf(root.value));
                                newClientViewHolder.history_new_client_email_value.setVisibility(View.VISIBLE);
                                newClientViewHolder.history_new_client_email_key.setVisibility(View.VISIBLE);
                            } else if (String.valueOf(root.key).equals("Modified") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                                newClientViewHolder.history_new_client_modified_value.setText(String.valueOf(root.value));
                                newClientViewHolder.history_new_client_modified_value.setVisibility(View.VISIBLE);
                                newClientViewHolder.history_new_client_modified_key.setVisibility(View.VISIBLE);
                            } else if (String.valueOf(root.key).equals("Comments") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                                // Comments have no key label in this layout, so only the value
                                // view is made visible.
                                newClientViewHolder.history_new_client_comment_value.setText(String.valueOf(root.value));
                                newClientViewHolder.history_new_client_comment_value.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (!mHistoryList.get(adapterPosition).content.mul.isEmpty() && mHistoryList.get(adapterPosition).content.list.isEmpty()) {
                        // Made visible here because hideViews hides the grid on each bind of this
                        // type. The single-contact path leaves it hidden.
                        newClientViewHolder.multiple_contact_recycler_view_id.setVisibility(View.VISIBLE);
                        // contactresult is a single list owned by the adapter and is cleared on
                        // every multi-contact bind. The adapter created below receives a copy of
                        // this list.
                        contactresult.clear();
                        // A new group list is started instead of clearing the old one. The old
                        // group may already sit inside a list handed to an earlier grid adapter,
                        // and clearing it would empty that row.
                        contactgroup = new ArrayList<>(3);

                        // Splits the first contact list into rows of three. For seven entries the
                        // loop closes groups at the third and sixth entries and leaves one entry
                        // in contactgroup for the check below, so the grid gets three rows of
                        // sizes 3, 3 and 1.
                        for (NewHistoryMainResponse.Root root : mHistoryList.get(adapterPosition).content.mul.get(0)) {
                            contactgroup.add(root);
                            if (contactgroup.size() == 3) {
                                contactresult.add(contactgroup);
                                contactgroup = new ArrayList<>(3);
                            }
                        }
                        // Adds the last partial group. When the count divides by three, the group
                        // is empty here and is skipped, so no blank row is appended.
                        if (!contactgroup.isEmpty()) {
                            contactresult.add(contactgroup);
                        }
                        newMultipleContactAdapter = new NewMultipleContactAdapter(new ArrayList<>(contactresult), mContext);
                        // Set on each bind, replacing whatever adapter the recycled holder carried
                        // from the entry it showed before.
                        newClientViewHolder.multiple_contact_recycler_view_id.setAdapter(newMultipleContactAdapter);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "New Client NewHistoryAdapter: " + e.getMessage());
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("new enquiry")) {
                // Unlike the new-customer loop, this one calls equals on root.key and root.value
                // directly. A null key or value throws, and the catch below abandons the remaining
                // entries, leaving their rows hidden.
                NewEnquiryVieweHolder newEnquiryVieweHolder = (NewEnquiryVieweHolder) holder;
                try {
                    newEnquiryVieweHolder.new_enquiry_user_name_id.setText(mHistoryList.get(adapterPosition).created_user_name);
                    newEnquiryVieweHolder.new_enquiry_date_id.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    newEnquiryVieweHolder.new_enquiry_history_type_name_id.setText(mHistoryList.get(adapterPosition).history_type_name);
                    Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(newEnquiryVieweHolder.new_enquiry_image_id);
                    // content.list.get(0) throws when the outer list is empty. The catch logs it
                    // and only the header filled above is shown.
                    for (NewHistoryMainResponse.Root root : mHistoryList.get(adapterPosition).content.list.get(0)) {
                        if (root.key.equals("Follow Up Date") && !root.value.equals("NA") && !root.value.equals("")) {
                            // Follow-up dates carry a time and go through dateFormatter, which
                            // returns empty text on a bad value. Order date and expected closure
                            // below are date-only and go through dateFormatterPayment, where a bad
                            // value throws and the catch ends the loop.
                            newEnquiryVieweHolder.new_enquiry_followUp_date_value.setText(dateFormatter(root.value));
                            newEnquiryVieweHolder.new_enquiry_followUp_date_value.setVisibility(View.VISIBLE);
                            newEnquiryVieweHolder.new_enquiry_followUp_date_key.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("budget") && !root.value.equals("NA") && !root.value.equals("")) {
                            newEnquiryVieweHolder.new_enquiry_budget_value.setText(root.value);
                            newEnquiryVieweHolder.new_enquiry_budget_key.setVisibility(View.VISIBLE);
                            newEnquiryVieweHolder.new_enquiry_budget_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("priority") && !root.value.equals("NA") && !root.value.equals("")) {
                            newEnquiryVieweHolder.new_enquiry_priority_value.setText(root.value);
                            newEnquiryVieweHolder.new_enquiry_priority_key.setVisibility(View.VISIBLE);
                            newEnquiryVieweHolder.new_enquiry_priority_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Enquiry Status") && !root.value.equals("NA") && !root.value.equals("")) {
                            newEnquiryVieweHolder.new_enquiry_status_value.setText(root.value);
                            newEnquiryVieweHolder.new_enquiry_status_key.setVisibility(View.VISIBLE);
                            newEnquiryVieweHolder.new_enquiry_status_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Order Date") && !root.value.equals("NA") && !root.value.equals("")) {
                            newEnquiryVieweHolder.new_enquiry_order_date_value.setText(dateFormatterPayment(root.value));
                            newEnquiryVieweHolder.new_enquiry_order_date_key.setVisibility(View.VISIBLE);
                            newEnquiryVieweHolder.new_enquiry_order_date_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Order Id") && !root.value.equals("NA") && !root.value.equals("")) {
                            newEnquiryVieweHolder.new_enquiry_order_id_value.setText(root.value);
                            newEnquiryVieweHolder.new_enquiry_order_id_key.setVisibility(View.VISIBLE);
                            newEnquiryVieweHolder.new_enquiry_order_id_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Assigned User") && !root.value.equals("NA") && !root.value.equals("")) {
                            newEnquiryVieweHolder.new_enquiry_assigned_user_value.setText(root.value);
                            newEnquiryVieweHolder.new_enquiry_assigned_user_key.setVisibility(View.VISIBLE);
                            newEnquiryVieweHolder.new_enquiry_assigned_user_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Expected closure") && !root.value.equals("NA") && !root.value.equals("")) {
                            newEnquiryVieweHolder.new_enquiry_expected_closure_value.setText(dateFormatterPayment(root.value));
                            newEnquiryVieweHolder.new_enquiry_expected_closure_key.setVisibility(View.VISIBLE);
                            newEnquiryVieweHolder.new_enquiry_expected_closure_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Advance") && !root.value.equals("NA") && !root.value.equals("")) {
                            newEnquiryVieweHolder.new_enquiry_advance_value.setText(root.value);
                            newEnquiryVieweHolder.new_enquiry_advance_key.setVisibility(View.VISIBLE);
                            newEnquiryVieweHolder.new_enquiry_advance_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Discount") && !root.value.equals("NA") && !root.value.equals("")) {
                            newEnquiryVieweHolder.new_enquiry_discount_value.setText(root.value);
                            newEnquiryVieweHolder.new_enquiry_discount_key.setVisibility(View.VISIBLE);
                            newEnquiryVieweHolder.new_enquiry_discount_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Roundof") && !root.value.equals("NA") && !root.value.equals("")) {
                            newEnquiryVieweHolder.new_enquiry_round_of_value.setText(root.value);
                            newEnquiryVieweHolder.new_enquiry_round_of_key.setVisibility(View.VISIBLE);
                            newEnquiryVieweHolder.new_enquiry_round_of_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Comments") && !root.value.equals("NA") && !root.value.equals("")) {
                            newEnquiryVieweHolder.new_enquiry_comment_value.setText(root.value);
                            newEnquiryVieweHolder.new_enquiry_comment_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Modified") && !root.value.equals("NA") && !root.value.equals("")) {
                            newEnquiryVieweHolder.new_enquiry_modified_value.setText(root.value);
                            newEnquiryVieweHolder.new_enquiry_modified_value.setVisibility(View.VISIBLE);
                            newEnquiryVieweHolder.new_enquiry_modified_key.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "New Enquiry NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("update customer")) {
                // Fills name, modified text, comments, location and contact. The first four tests
                // call equals on root.key directly, so a null key throws and the catch below stops
                // the loop. Only the contact test wraps the key in String.valueOf.
                UpdateClientViewHolder updateClientViewHolder = (UpdateClientViewHolder) holder;
                try {
                    updateClientViewHolder.user_name_client_update_id.setText(mHistoryList.get(adapterPosition).created_user_name);
                    updateClientViewHolder.client_update_user_created_date_id.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    updateClientViewHolder.history_type_update_client_name_id.setText(mHistoryList.get(adapterPosition).history_type_name);
                    Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(updateClientViewHolder.client_update_image_id);
                    for (NewHistoryMainResponse.Root root : mHistoryList.get(adapterPosition).content.list.get(0)) {

                        if (root.key.equals("Name") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateClientViewHolder.client_update_name_value.setText(root.value);
                            updateClientViewHolder.client_update_name_value.setVisibility(View.VISIBLE);
                            updateClientViewHolder.client_update_name_key.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Modified") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateClientViewHolder.client_update_modified_value.setText(root.value);
                            updateClientViewHolder.client_update_modified_value.setVisibility(View.VISIBLE);
                            updateClientViewHolder.client_update_modified_key.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Comments") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateClientViewHolder.history_update_client_comment_value.setText(root.value);
                            updateClientViewHolder.history_update_client_comment_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Location") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateClientViewHolder.update_client_location_value.setText(root.value);
                            updateClientViewHolder.update_client_location_value.setVisibility(View.VISIBLE);
                            updateClientViewHolder.update_client_location_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Contact") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateClientViewHolder.update_client_contact_value.setText(root.value);
                            updateClientViewHolder.update_client_contact_value.setVisibility(View.VISIBLE);
                            updateClientViewHolder.update_client_contact_key.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    Log.e(TAG, "Update Client NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("update enquiry")) {
                // Besides the field rows, this branch wires up an optional audio clip. It uses
                // String.valueOf on keys and values throughout, so a null entry is skipped as text
                // rather than stopping the loop.
                UpdateEnquiryViewHolder updateEnquiryViewHolder = (UpdateEnquiryViewHolder) holder;
                try {
                    updateEnquiryViewHolder.user_name.setText(mHistoryList.get(adapterPosition).created_user_name);
                    updateEnquiryViewHolder.created_date.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    updateEnquiryViewHolder.history_type_name_id.setText(mHistoryList.get(adapterPosition).history_type_name);
                    Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(updateEnquiryViewHolder.imageView);
                    // The audio container's visibility is set both ways on each bind, so hideViews
                    // does not need to reset it. Only the first clip of the first audio list is
                    // used, and its audio_id is appended to BASE_URL to form the playback URL.
                    if (mHistoryList.get(adapterPosition).content.audio.size() > 0) {
                        updateEnquiryViewHolder.history_update_enquiry_play_audio_container_constraint_layout_id.setVisibility(View.VISIBLE);
                        // Binding this row releases any player an earlier audio bind created,
                        // which also ends that player's playback, and attaches fresh play and stop
                        // listeners to this holder's buttons.
                        playAudioFile(BASE_URL + mHistoryList.get(adapterPosition).content.audio.get(0).get(0).audio_id, updateEnquiryViewHolder.history_update_enquiry_play_button_id, updateEnquiryViewHolder.history_update_enquiry_stop_button_id, updateEnquiryViewHolder);
                    } else {
                        updateEnquiryViewHolder.history_update_enquiry_play_audio_container_constraint_layout_id.setVisibility(View.GONE);
                    }

                    for (NewHistoryMainResponse.Root root : mHistoryList.get(adapterPosition).content.list.get(0)) {
                        if (String.valueOf(root.key).equals("Follow Up Date") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateEnquiryViewHolder.history_update_enquiry_followup_date_value.setText(dateFormatter(root.value));
                            updateEnquiryViewHolder.history_update_enquiry_followup_date_key.setVisibility(View.VISIBLE);
                            updateEnquiryViewHolder.history_update_enquiry_followup_date_value.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Modified") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            // Modified text is shown exactly as received, without date formatting,
                            // here and in each other branch that shows it.
                            updateEnquiryViewHolder.modified_value.setText(String.valueOf(root.value));
                            updateEnquiryViewHolder.modified_key.setVisibility(View.VISIBLE);
                            updateEnquiryViewHolder.modified_value.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Comments") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateEnquiryViewHolder.comment_id.setText(String.valueOf(root.value));
                            updateEnquiryViewHolder.comment_id.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Order Date") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            // An Order Date value is date-only and is formatted by
                            // dateFormatterPayment into order_date_value. If the value does not
                            // parse, that helper throws, and the catch below ends the loop.
                            updateEnquiryViewHolder.order_date_value.setText(dateFormatterPayment(String.valueOf(root.value)));
                            updateEnquiryViewHolder.order_date_key.setVisibility(View.VISIBLE);
                            updateEnquiryViewHolder.order_date_value.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Order Id") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateEnquiryViewHolder.order_id_value.setText(String.valueOf(root.value));
                            updateEnquiryViewHolder.order_id_key.setVisibility(View.VISIBLE);
                            updateEnquiryViewHolder.order_id_value.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Assigned User") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateEnquiryViewHolder.assigned_user_value.setText(String.valueOf(root.value));
                            updateEnquiryViewHolder.assigned_user_key.setVisibility(View.VISIBLE);
                            updateEnquiryViewHolder.assigned_user_value.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("budget") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateEnquiryViewHolder.update_enquiry_budget_value.setText(String.valueOf(root.value));
                            updateEnquiryViewHolder.update_enquiry_budget_value.setVisibility(View.VISIBLE);
                            updateEnquiryViewHolder.update_enquiry_budget_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Discount") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateEnquiryViewHolder.update_enquiry_discount_value.setText(String.valueOf(root.value));
                            updateEnquiryViewHolder.update_enquiry_discount_value.setVisibility(View.VISIBLE);
                            updateEnquiryViewHolder.update_enquiry_discount_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("priority") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateEnquiryViewHolder.update_enquiry_priority_value.setText(String.valueOf(root.value));
                            updateEnquiryViewHolder.update_enquiry_priority_value.setVisibility(View.VISIBLE);
                            updateEnquiryViewHolder.update_enquiry_priority_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Enquiry Status") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateEnquiryViewHolder.update_enquiry_enquiry_status_value.setText(String.valueOf(root.value));
                            updateEnquiryViewHolder.update_enquiry_enquiry_status_value.setVisibility(View.VISIBLE);
                            updateEnquiryViewHolder.update_enquiry_enquiry_status_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Order Date") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateEnquiryViewHolder.update_enquiry_enquiry_order_date_value.setText(dateFormatter(String.valueOf(root.value)));
                            updateEnquiryViewHolder.update_enquiry_enquiry_order_date_value.setVisibility(View.VISIBLE);
                            updateEnquiryViewHolder.update_enquiry_order_date_key.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Update Enquiry NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("calls")) {
                // A calls entry carries its data in content.call rather than content.list. The
                // text views show the call's user and contact instead of the creator, and this
                // layout loads no avatar.
                CallsViewHolder callsViewHolder = (CallsViewHolder) holder;
                try {
                    // Reads the first call record for each field, so an empty call list throws
                    // here and the catch leaves the row blank.
                    callsViewHolder.history_call_user_name_id.setText(mHistoryList.get(adapterPosition).content.call.get(0).User);
                    callsViewHolder.history_call_client_name_id.setText(mHistoryList.get(adapterPosition).content.call.get(0).Contact);
                    callsViewHolder.history_call_call_duration_id.setText(mHistoryList.get(adapterPosition).content.call.get(0).Duration);
                    callsViewHolder.history_call_call_call_type_id.setText(mHistoryList.get(adapterPosition).content.call.get(0).Type);
                    // The call time is shown twice: once formatted by dateFormatter, and below as
                    // the time elapsed since the call.
                    callsViewHolder.history_call_call_date_time__id.setText(dateFormatter(mHistoryList.get(adapterPosition).content.call.get(0).call_date));
                    try {
                        // A parse failure is logged at info level and leaves only the elapsed-time
                        // view unset. The other call fields filled above stay in place.
                        Date json_date = JsonDateFormat.parse(mHistoryList.get(adapterPosition).content.call.get(0).call_date);
                        // The current time is obtained by printing it with Date.toString and
                        // parsing it back, which drops the milliseconds. The result is the system
                        // clock's time to the second.
                        Date system_date = SystemDateFormat.parse(Calendar.getInstance().getTime().toString());
                        // A call 93,784,000 ms before now reads 1 Days 2 Hours 3 Min 4 Seconds
                        // ago; getDifference shows the steps.
                        callsViewHolder.history_call_called_before_id.setText(getDifference(json_date, system_date));
                    } catch (ParseException e) {
                        Log.i(TAG, "Calls date format: " + e.getMessage());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Calls NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("new product")) {
                // Product rows are a nested list. content.table goes to a new
                // NewHistoryProductSubAdapter with a vertical LinearLayoutManager, and both are
                // replaced on each bind of this holder.
                NewProductViewHolder newProductViewHolder = (NewProductViewHolder) holder;
                try {
                    newProductViewHolder.history_new_product_created_by.setText(mHistoryList.get(adapterPosition).created_user_name);
                    newProductViewHolder.history_new_product_created_date.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    newProductViewHolder.history_new_product_history_type.setText(mHistoryList.get(adapterPosition).history_type_name);
                    Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(newProductViewHolder.history_new_product_user_image);
                    newProductSubAdapter = new NewHistoryProductSubAdapter(mHistoryList.get(adapterPosition).content.table, mContext);
                    newProductViewHolder.Recyclerview_table_view_id.setLayoutManager(new LinearLayoutManager(mContext));
                    newProductViewHolder.Recyclerview_table_view_id.setAdapter(newProductSubAdapter);
                } catch (Exception e) {
                    Log.e(TAG, "New product NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("update product")) {
                UpdateProductViewHolder updateProductViewHolder = (UpdateProductViewHolder) holder;
                try {
                    updateProductViewHolder.product_update_user_name.setText(mHistoryList.get(adapterPosition).created_user_name);
                    updateProductViewHolder.created_date_id.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    updateProductViewHolder.history_type_update_product_id.setText(mHistoryList.get(adapterPosition).history_type_name);
                    // This avatar load sets no disk cache strategy, so Glide's default applies.
                    // The other branches ask for DiskCacheStrategy.ALL.
                    Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().into(updateProductViewHolder.image_update_product);
                    newProductSubAdapter = new NewHistoryProductSubAdapter(mHistoryList.get(adapterPosition).content.table, mContext);
                    updateProductViewHolder.history_update_product_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                    updateProductViewHolder.history_update_product_recyclerview.setAdapter(newProductSubAdapter);
                } catch (Exception e) {
                    Log.e(TAG, "Update product NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("payment update")) {
                PaymentUpdateViewHolder paymentUpdateViewHolder = (PaymentUpdateViewHolder) holder;
                try {
                    paymentUpdateViewHolder.history_payment_update_created_user.setText(mHistoryList.get(adapterPosition).created_user_name);
                    paymentUpdateViewHolder.history_payment_update_payment_date_id.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    paymentUpdateViewHolder.history_payment_update_history_type.setText(mHistoryList.get(adapterPosition).history_type_name);
                    Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(paymentUpdateViewHolder.history_payment_update_payment_user_image_id);
                    // Amount, invoice number, collected, balance, sale value and modified are
                    // shown as received text. Only the invoiced date is reformatted.
                    for (NewHistoryMainResponse.Root root : mHistoryList.get(adapterPosition).content.list.get(0)) {
                        if (String.valueOf(root.key).equals("Amount") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            paymentUpdateViewHolder.history_payment_update_payment_amount_value.setText(String.valueOf(root.value));
                            paymentUpdateViewHolder.history_payment_update_payment_amount_value.setVisibility(View.VISIBLE);
                            paymentUpdateViewHolder.history_payment_update_payment_amount_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Invoiced Date") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            // Invoiced dates are date-only strings, here and in the new-service row.
                            paymentUpdateViewHolder.history_payment_update_payment_invoiced_date_value.setText(dateFormatterPayment(String.valueOf(root.value)));
                            paymentUpdateViewHolder.history_payment_update_payment_invoiced_date_value.setVisibility(View.VISIBLE);
                            paymentUpdateViewHolder.history_payment_update_payment_invoiced_date_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Invoice Number") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            paymentUpdateViewHolder.history_payment_update_payment_invoice_number_value.setText(String.valueOf(root.value));
                            paymentUpdateViewHolder.history_payment_update_payment_invoice_number_value.setVisibility(View.VISIBLE);
                            paymentUpdateViewHolder.history_payment_update_payment_invoice_number_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Collected") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            paymentUpdateViewHolder.history_payment_update_payment_collected_value.setText(String.valueOf(root.value));
                            paymentUpdateViewHolder.history_payment_update_payment_collected_value.setVisibility(View.VISIBLE);
                            paymentUpdateViewHolder.history_payment_update_payment_collected_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Balance") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            paymentUpdateViewHolder.history_payment_update_payment_balance_value.setText(String.valueOf(root.value));
                            paymentUpdateViewHolder.history_payment_update_payment_balance_value.setVisibility(View.VISIBLE);
                            paymentUpdateViewHolder.history_payment_update_payment_balance_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Sale Value") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            paymentUpdateViewHolder.history_payment_update_payment_sale_value_value.setText(String.valueOf(root.value));
                            paymentUpdateViewHolder.history_payment_update_payment_sale_value_value.setVisibility(View.VISIBLE);
                            paymentUpdateViewHolder.history_payment_update_payment_sale_value_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Modified") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            paymentUpdateViewHolder.history_payment_update_payment_modified_value.setText(String.valueOf(root.value));
                            paymentUpdateViewHolder.history_payment_update_payment_modified_value.setVisibility(View.VISIBLE);
                            paymentUpdateViewHolder.history_payment_update_payment_modified_key.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Update Update Payment NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("new todo")) {
                NewTodoViewHolder newTodoViewHolder = (NewTodoViewHolder) holder;
                try {
                    newTodoViewHolder.history_new_todo_created_user.setText(mHistoryList.get(adapterPosition).created_user_name);
                    newTodoViewHolder.history_new_todo_created_date.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    newTodoViewHolder.history_new_todo_history_type.setText(mHistoryList.get(adapterPosition).history_type_name);
                    Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(newTodoViewHolder.history_new_todo_user_image);
                    // Keys here are capitalised and singular (Priority, Status, Comment), while
                    // the enquiry and service rows match lowercase priority and plural Comments.
                    // The key text in the entry must match exactly because equals is
                    // case-sensitive.
                    for (NewHistoryMainResponse.Root root : mHistoryList.get(adapterPosition).content.list.get(0)) {
                        if (root.key.equals("Type") && !root.value.equals("NA") && !root.value.equals("")) {
                            newTodoViewHolder.history_new_todo_type_value.setText(root.value);
                            newTodoViewHolder.history_new_todo_type_value.setVisibility(View.VISIBLE);
                            newTodoViewHolder.history_new_todo_type_key.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Priority") && !root.value.equals("NA") && !root.value.equals("")) {
                            newTodoViewHolder.history_new_todo_priority_value.setText(root.value);
                            newTodoViewHolder.history_new_todo_priority_value.setVisibility(View.VISIBLE);
                            newTodoViewHolder.history_new_todo_priority_key.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Title") && !root.value.equals("NA") && !root.value.equals("")) {
                            newTodoViewHolder.history_new_todo_title_value.setText(root.value);
                            newTodoViewHolder.history_new_todo_title_value.setVisibility(View.VISIBLE);
                            newTodoViewHolder.history_new_todo_title_key.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Completion Date") && !root.value.equals("NA") && !root.value.equals("")) {
                            newTodoViewHolder.history_new_todo_completion_date_value.setText(dateFormatter(root.value));
                            newTodoViewHolder.history_new_todo_completion_date_value.setVisibility(View.VISIBLE);
                            newTodoViewHolder.history_new_todo_completion_date_key.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Mode") && !root.value.equals("NA") && !root.value.equals("")) {
                            newTodoViewHolder.history_new_todo_mode_value.setText(root.value);
                            newTodoViewHolder.history_new_todo_mode_value.setVisibility(View.VISIBLE);
                            newTodoViewHolder.history_new_todo_mode_key.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("User") && !root.value.equals("NA") && !root.value.equals("")) {
                            newTodoViewHolder.history_new_todo_user_value.setText(root.value);
                            newTodoViewHolder.history_new_todo_user_value.setVisibility(View.VISIBLE);
                            newTodoViewHolder.history_new_todo_user_key.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Status") && !root.value.equals("NA") && !root.value.equals("")) {
                            newTodoViewHolder.history_new_todo_status_value.setText(root.value);
                            newTodoViewHolder.history_new_todo_status_key.setVisibility(View.VISIBLE);
                            newTodoViewHolder.history_new_todo_status_value.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Modified") && !root.value.equals("NA") && !root.value.equals("")) {
                            newTodoViewHolder.history_new_todo_modified_value.setText(root.value);
                            newTodoViewHolder.history_new_todo_modified_value.setVisibility(View.VISIBLE);
                            newTodoViewHolder.history_new_todo_modified_key.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Comment") && !root.value.equals("NA") && !root.value.equals("")) {
                            newTodoViewHolder.history_new_todo_comments.setText(root.value);
                            newTodoViewHolder.history_new_todo_comments.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "New Todo NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("edit todo")) {
                // Shows only status, modified and comment from the entry. Any other key is passed
                // over, and a null key or value throws into the catch below.
                EditTodoViewHolder editTodoViewHolder = (EditTodoViewHolder) holder;
                try {
                    editTodoViewHolder.history_edit_todo_created_user.setText(mHistoryList.get(adapterPosition).created_user_name);
                    editTodoViewHolder.history_edit_todo_created_date.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    editTodoViewHolder.history_edit_todo_history_type.setText(mHistoryList.get(adapterPosition).history_type_name);
                    Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(editTodoViewHolder.history_edit_todo_user_image);
                    for (NewHistoryMainResponse.Root root : mHistoryList.get(adapterPosition).content.list.get(0)) {

                        if (root.key.equals("Status") && !root.value.equals("NA") && !root.value.equals("")) {
                            editTodoViewHolder.history_edit_todo_status_value.setText(root.value);
                            editTodoViewHolder.history_edit_todo_status_value.setVisibility(View.VISIBLE);
                            editTodoViewHolder.history_edit_todo_status_key.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Modified") && !root.value.equals("NA") && !root.value.equals("")) {
                            editTodoViewHolder.history_edit_todo_modified_value.setText(root.value);
                            editTodoViewHolder.history_edit_todo_modified_value.setVisibility(View.VISIBLE);
                            editTodoViewHolder.history_edit_todo_modified_key.setVisibility(View.VISIBLE);
                        } else if (root.key.equals("Comment") && !root.value.equals("NA") && !root.value.equals("")) {
                            editTodoViewHolder.history_edit_todo_comment.setText(root.value);
                            editTodoViewHolder.history_edit_todo_comment.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Edit Todo NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("new service")) {
                // Follows the new-enquiry keys but reads Invoiced Date and Invoice Id instead of
                // the order fields. It wraps keys and values in String.valueOf, so null entries do
                // not stop the loop. Expected closure is shown unformatted here, unlike in the
                // enquiry row.
                NewServiceViewHolder newServiceViewHolder = (NewServiceViewHolder) holder;
                try {
                    newServiceViewHolder.history_new_service_created_by.setText(mHistoryList.get(adapterPosition).created_user_name);
                    newServiceViewHolder.history_new_service_created_date.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    newServiceViewHolder.history_new_service_history_type.setText(mHistoryList.get(adapterPosition).history_type_name);
                    String image_url = Config.IMAGE_URL_UPLOADS + mHistoryList.get(adapterPosition).user_logo;
                    Glide.with(mContext).load(image_url).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(newServiceViewHolder.history_new_service_user_image);

                    for (NewHistoryMainResponse.Root root : mHistoryList.get(adapterPosition).content.list.get(0)) {
                        if (String.valueOf(root.key).equals("Follow Up Date") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_follow_up_date_value.setText(dateFormatter(String.valueOf(root.value)));
                            newServiceViewHolder.history_new_service_follow_up_date_value.setVisibility(View.VISIBLE);
                            newServiceViewHolder.history_new_service_follow_up_date_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("budget") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_budget_value.setText(String.valueOf(root.value));
                            newServiceViewHolder.history_new_service_budget_value.setVisibility(View.VISIBLE);
                            newServiceViewHolder.history_new_service_budget_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("priority") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_priority_value.setText(String.valueOf(root.value));
                            newServiceViewHolder.history_new_service_priority_value.setVisibility(View.VISIBLE);
                            newServiceViewHolder.history_new_service_priority_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Enquiry Status") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_enquiry_status_value.setText(String.valueOf(root.value));
                            newServiceViewHolder.history_new_service_enquiry_status_value.setVisibility(View.VISIBLE);
                            newServiceViewHolder.history_new_service_enquiry_status_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Invoiced Date") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_invoice_date_value.setText(dateFormatterPayment(String.valueOf(root.value)));
                            newServiceViewHolder.history_new_service_invoice_date_value.setVisibility(View.VISIBLE);
                            newServiceViewHolder.history_new_service_invoice_date_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Invoice Id") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_invoice_id_value.setText(String.valueOf(root.value));
                            newServiceViewHolder.history_new_service_invoice_id_key.setVisibility(View.VISIBLE);
                            newServiceViewHolder.history_new_service_invoice_id_value.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Assigned User") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_assigned_user_value.setText(String.valueOf(root.value));
                            newServiceViewHolder.history_new_service_assigned_user_key.setVisibility(View.VISIBLE);
                            newServiceViewHolder.history_new_service_assigned_user_value.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Expected closure") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_expected_closure_value.setText(String.valueOf(root.value));
                            newServiceViewHolder.history_new_service_expected_closure_value.setVisibility(View.VISIBLE);
                            newServiceViewHolder.history_new_service_expected_closure_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Advance") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_advance_value.setText(String.valueOf(root.value));
                            newServiceViewHolder.history_new_service_advanced_key.setVisibility(View.VISIBLE);
                            newServiceViewHolder.history_new_service_advance_value.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Discount") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_discount_value.setText(String.valueOf(root.value));
                            newServiceViewHolder.history_new_service_discount_key.setVisibility(View.VISIBLE);
                            newServiceViewHolder.history_new_service_discount_value.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Roundof") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_round_of_value.setText(String.valueOf(root.value));
                            newServiceViewHolder.history_new_service_round_of_key.setVisibility(View.VISIBLE);
                            newServiceViewHolder.history_new_service_round_of_value.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Comments") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_comment.setText(String.valueOf(root.value));
                            newServiceViewHolder.history_new_service_comment.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Modified") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            newServiceViewHolder.history_new_service_modified_value.setText(String.valueOf(root.value));
                            newServiceViewHolder.history_new_service_modified_key.setVisibility(View.VISIBLE);
                            newServiceViewHolder.history_new_service_modified_value.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "New Service NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("client visit") || mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("customer visit")) {
                // Two type names, client visit and customer visit, share this holder, matching the
                // same pair in getItemViewType and hideViews.
                ClientVisitViewHolder clientVisitViewHolder = (ClientVisitViewHolder) holder;
                try {
                    clientVisitViewHolder.history_client_visit_history_type.setText(mHistoryList.get(adapterPosition).history_type_name);
                    clientVisitViewHolder.history_client_visit_created_by.setText(mHistoryList.get(adapterPosition).created_user_name);
                    clientVisitViewHolder.history_client_visit_created_date.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(clientVisitViewHolder.history_client_visit_user_image);
                    for (NewHistoryMainResponse.Root root : mHistoryList.get(adapterPosition).content.list.get(0)) {
                        if (String.valueOf(root.key).equals("Checkin Time") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            // Check-in and check-out times arrive as a date with a 12-hour time
                            // and an AM/PM marker, and dateFormatterClientVisit reorders the date
                            // to day-month-year. A value that does not parse makes that helper
                            // throw, ending the loop through the catch below.
                            clientVisitViewHolder.client_visit_checkin_time_value.setText(dateFormatterClientVisit(root.value));
                            clientVisitViewHolder.client_visit_checkin_time_value.setVisibility(View.VISIBLE);
                            clientVisitViewHolder.client_visit_checkin_time_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Checkin Location") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            clientVisitViewHolder.client_visit_checkin_place_value.setText(String.valueOf(root.value));
                            clientVisitViewHolder.client_visit_checkin_place_value.setVisibility(View.VISIBLE);
                            clientVisitViewHolder.client_visit_checkin_place_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Checkout Time") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            clientVisitViewHolder.client_visit_check_out_time_value.setText(dateFormatterClientVisit(root.value));
                            clientVisitViewHolder.client_visit_check_out_time_value.setVisibility(View.VISIBLE);
                            clientVisitViewHolder.client_visit_checkout_time_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Checkout Location") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            clientVisitViewHolder.client_visit_checkout_place_value.setText(String.valueOf(root.value));
                            clientVisitViewHolder.client_visit_checkout_place_value.setVisibility(View.VISIBLE);
                            clientVisitViewHolder.client_visit_checkout_place_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Comments") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            clientVisitViewHolder.client_visit_comment_value.setText(String.valueOf(root.value));
                            clientVisitViewHolder.client_visit_comment_value.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Client Visit NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("update service")) {
                // Reads invoice id, modified text, priority, expected closure, discount, service
                // type and PMS count, all shown as received text with no date or number
                // formatting.
                UpdateServiceViewHolder updateServiceViewHolder = (UpdateServiceViewHolder) holder;
                try {
                    updateServiceViewHolder.history_update_service_created_by.setText(mHistoryList.get(adapterPosition).created_user_name);
                    updateServiceViewHolder.history_update_service_created_date.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    updateServiceViewHolder.history_update_service_history_type.setText(mHistoryList.get(adapterPosition).history_type_name);
                    String image_url = Config.IMAGE_URL_UPLOADS + mHistoryList.get(adapterPosition).user_logo;
                    Glide.with(mContext).load(image_url).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(updateServiceViewHolder.history_update_service_user_image);
                    for (NewHistoryMainResponse.Root root : mHistoryList.get(adapterPosition).content.list.get(0)) {
                        if (String.valueOf(root.key).equals("Invoice Id") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateServiceViewHolder.history_update_service_invoice_id_value.setText(String.valueOf(root.value));
                            updateServiceViewHolder.history_update_service_invoice_id_key.setVisibility(View.VISIBLE);
                            updateServiceViewHolder.history_update_service_invoice_id_value.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Modified") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateServiceViewHolder.history_update_service_modified_value.setText(String.valueOf(root.value));
                            updateServiceViewHolder.history_update_service_modified_value.setVisibility(View.VISIBLE);
                            updateServiceViewHolder.history_update_service_modified_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("priority") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateServiceViewHolder.update_service_priority_value.setText(String.valueOf(root.value));
                            updateServiceViewHolder.update_service_priority_value.setVisibility(View.VISIBLE);
                            updateServiceViewHolder.update_service_priority_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Expected closure") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateServiceViewHolder.update_service_expected_closure_value.setText(String.valueOf(root.value));
                            updateServiceViewHolder.update_service_expected_closure_value.setVisibility(View.VISIBLE);
                            updateServiceViewHolder.update_service_expected_closure_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Discount") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateServiceViewHolder.update_service_discount_value.setText(String.valueOf(root.value));
                            updateServiceViewHolder.update_service_discount_value.setVisibility(View.VISIBLE);
                            updateServiceViewHolder.update_service_discount_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Service Type") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateServiceViewHolder.update_service_type_value.setText(String.valueOf(root.value));
                            updateServiceViewHolder.update_service_type_value.setVisibility(View.VISIBLE);
                            updateServiceViewHolder.update_service_type_key.setVisibility(View.VISIBLE);
                        } else if (String.valueOf(root.key).equals("Number of PMS") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                            updateServiceViewHolder.update_service_nos_pms_value.setText(String.valueOf(root.value));
                            updateServiceViewHolder.update_service_nos_pms_value.setVisibility(View.VISIBLE);
                            updateServiceViewHolder.update_service_nos_pms_key.setVisibility(View.VISIBLE);

                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Update Service NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("enquery upload") || mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("todo upload")) {
                // Upload entries show a preview of their first file instead of key/value rows. The
                // header is filled first, so it appears even when the file list is empty and the
                // next lookup throws.
                TodoUploadViewHolder todoUploadViewHolder = (TodoUploadViewHolder) holder;
                try {
                    todoUploadViewHolder.todo_upload_user_name.setText(mHistoryList.get(adapterPosition).created_user_name);
                    todoUploadViewHolder.todo_upload_created_date.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    todoUploadViewHolder.todo_upload__history_type_name.setText(mHistoryList.get(adapterPosition).history_type_name);
                    Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(todoUploadViewHolder.todo_upload_history_user_image);
                    // Only the first file of content.file is previewed, and its upload_file_type
                    // is compared without case. doc, pdf and docx load into the WebView through
                    // showAttachments; jpg and png load into the image view. Any other type leaves
                    // both views hidden, as hideViews set them.
                    if (mHistoryList.get(adapterPosition).content.file.get(0).upload_file_type.equalsIgnoreCase("doc") || mHistoryList.get(adapterPosition).content.file.get(0).upload_file_type.equalsIgnoreCase("pdf") || mHistoryList.get(adapterPosition).content.file.get(0).upload_file_type.equalsIgnoreCase("docx")) {
                        showAttachments(mHistoryList.get(adapterPosition).content.file.get(0).name, todoUploadViewHolder);
                        todoUploadViewHolder.todo_upload_type_pdf_docx_upload.setVisibility(View.VISIBLE);
                    } else if (mHistoryList.get(adapterPosition).content.file.get(0).upload_file_type.equalsIgnoreCase("jpg") || mHistoryList.get(adapterPosition).content.file.get(0).upload_file_type.equalsIgnoreCase("png")) {
                        // The image preview uses UPLOAD_URL plus the stored file name, with no
                        // crop and Glide's default caching.
                        Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).content.file.get(0).name).into(todoUploadViewHolder.todo_upload_type_image_upload);
                        todoUploadViewHolder.todo_upload_type_image_upload.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Enquery/Todo Upload NewHistoryAdapter: ", e);
                }
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("document share")) {
                TodoUploadViewHolder todoUploadViewHolder = (TodoUploadViewHolder) holder;
                try {
                    todoUploadViewHolder.todo_upload_user_name.setText(mHistoryList.get(adapterPosition).created_user_name);
                    todoUploadViewHolder.todo_upload_created_date.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    todoUploadViewHolder.todo_upload__history_type_name.setText(mHistoryList.get(adapterPosition).history_type_name);
                    // The first document's upload_file_name is both the link text and the name
                    // later passed to downloadFile. An empty document list throws here and the
                    // catch below logs it.
                    todoUploadViewHolder.doc_name_link.setText(mHistoryList.get(adapterPosition).content.document.get(0).upload_file_name);
                    // The link colour is set in code on each bind, on top of the underline flag
                    // set once in the holder constructor.
                    todoUploadViewHolder.doc_name_link.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                    // The listener keeps the position from this bind and reads the list again when
                    // tapped, so it uses whatever entry sits at that index then. Without storage
                    // permissions the tap only asks for them, and the download waits for a later
                    // tap.
                    todoUploadViewHolder.doc_name_link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!hasPermissions(mContext)) {
                                requestStoragePermission();
                            } else {
                                downloadFile(mHistoryList.get(adapterPosition).content.document.get(0).upload_file_name);
                            }
                        }
                    });
                    todoUploadViewHolder.todo_upload_type_pdf_docx_upload.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log.e(TAG, "Enquery/Todo Upload NewHistoryAdapter: ", e);
                }
            }else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("changes made in pms") || mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("new pms added")) {
                // Fills only the header views. This branch has no try of its own, so a failure
                // here reaches the outer catch.
                PmsViewHolder pmsViewHolder = (PmsViewHolder) holder;
                pmsViewHolder.pms_history_type_name.setText(mHistoryList.get(adapterPosition).history_type_name);
                pmsViewHolder.pms_created_date.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                pmsViewHolder.pms_user_name.setText(mHistoryList.get(adapterPosition).created_user_name);
                Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(pmsViewHolder.pms_user_image);
            }
            else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("audio todo")) {
                // Also header-only apart from audio, and without an inner try, so a missing audio
                // list throws into the outer catch after the header is set.
                AudioTodoViewHolder audioTodoViewHolder = (AudioTodoViewHolder) holder;
                audioTodoViewHolder.audio_todo_history_type_id.setText(mHistoryList.get(adapterPosition).history_type_name);
                audioTodoViewHolder.audio_todo_date_id.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                audioTodoViewHolder.audio_todo_user_name_id.setText(mHistoryList.get(adapterPosition).created_user_name);
                Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(audioTodoViewHolder.audio_todo_imageView_id);
                // Only the first audio item is checked, and its type must be exactly Audio,
                // case-sensitive. Otherwise the play and stop buttons get no listeners from this
                // bind.
                if (mHistoryList.get(adapterPosition).content.audio.get(0).get(0).type.equals("Audio")) {
                    // Uses the same player field as the update-enquiry row, so binding this row
                    // also releases a player an enquiry row was using.
                    playAudioFileTodoAudio(BASE_URL + mHistoryList.get(adapterPosition).content.audio.get(0).get(0).audio_id, audioTodoViewHolder.audio_todo_play_button_id, audioTodoViewHolder.audio_todo_stop_button_id, audioTodoViewHolder);
                }
            }
            else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("new subtodo")) {
                // Shows title, completion date, status and modified, all as received text. There
                // is no inner try, so a failure ends the bind through the outer catch.
                SubTodoViewHolder subTodoViewHolder = (SubTodoViewHolder) holder;
                subTodoViewHolder.history_sub_todo_history_type.setText(mHistoryList.get(adapterPosition).history_type_name);
                subTodoViewHolder.history_sub_todo_created_date.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                subTodoViewHolder.history_sub_todo_created_by.setText(mHistoryList.get(adapterPosition).created_user_name);
                Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(subTodoViewHolder.history_sub_todo_user_image);
                for (NewHistoryMainResponse.Root root : mHistoryList.get(adapterPosition).content.list.get(0)) {
                    if (String.valueOf(root.key).equals("Title") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                        subTodoViewHolder.history_sub_todo_tittle_value.setText(String.valueOf(root.value));
                        subTodoViewHolder.history_sub_todo_tittle_value.setVisibility(View.VISIBLE);
                        subTodoViewHolder.history_sub_todo_tittle_key.setVisibility(View.VISIBLE);
                    } else if (String.valueOf(root.key).equals("Completion Date") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                        subTodoViewHolder.history_sub_todo_completeion_date_value.setText(String.valueOf(root.value));
                        subTodoViewHolder.history_sub_todo_completeion_date_value.setVisibility(View.VISIBLE);
                        subTodoViewHolder.history_sub_todo_completeion_date_key.setVisibility(View.VISIBLE);
                    } else if (String.valueOf(root.key).equals("Status") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                        subTodoViewHolder.history_sub_todo_status_value.setText(String.valueOf(root.value));
                        subTodoViewHolder.history_sub_todo_status_value.setVisibility(View.VISIBLE);
                        subTodoViewHolder.history_sub_todo_status_key.setVisibility(View.VISIBLE);
                    } else if (String.valueOf(root.key).equals("Modified") && !String.valueOf(root.value).equals("NA") && !String.valueOf(root.value).equals("")) {
                        subTodoViewHolder.history_sub_todo_modified_value.setText(String.valueOf(root.value));
                        subTodoViewHolder.history_sub_todo_modified_value.setVisibility(View.VISIBLE);
                        subTodoViewHolder.history_sub_todo_modified_key.setVisibility(View.VISIBLE);
                    }
                }
            }
            else {
                // Any name not matched above lands here, matching getItemViewType's fall-through
                // to the default type and the unsupported layout. Only the header is filled.
                UnsupportedViewHolder unsupportedViewHolder = (UnsupportedViewHolder) holder;
                try {
                    unsupportedViewHolder.unsupported_userName_id.setText(mHistoryList.get(adapterPosition).created_user_name);
                    unsupportedViewHolder.unsupported_date_id.setText(dateFormatter(mHistoryList.get(adapterPosition).created_date));
                    unsupportedViewHolder.unsupported_history_type_id.setText(mHistoryList.get(adapterPosition).history_type_name);
                    Glide.with(mContext).load(UPLOAD_URL + mHistoryList.get(adapterPosition).user_logo).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(unsupportedViewHolder.unsupported_imageView_id);

                } catch (Exception e) {
                    Log.e(TAG, "Enquery/Todo Upload NewHistoryAdapter: ", e);
                }
            }
        } catch (Exception e) {
            // Logs and ends the bind. Views already set earlier in the same bind keep their new
            // values.
            Log.e(TAG, "onBindViewHolder: ", e);
        }
    }

    /**
     * Hides each optional key and value view of the holder for the entry's type, so a recycled
     * holder does not show rows from the entry it displayed before. The bind then reveals only the
     * rows present in the new entry. It uses the same case-insensitive names as the bind, so its
     * casts match the holder onCreateViewHolder built. Names not listed here pass through
     * unchanged.
     */
    private void hideViews(RecyclerView.ViewHolder holder, int adapterPosition) {
        try {
            if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("new customer")) {
                NewClientViewHolder newClientViewHolder = (NewClientViewHolder) holder;
                newClientViewHolder.history_new_client_user_name_key.setVisibility(View.GONE);
                newClientViewHolder.history_new_client_user_name_value.setVisibility(View.GONE);
                newClientViewHolder.history_new_client_location_value.setVisibility(View.GONE);
                newClientViewHolder.history_new_client_location_key.setVisibility(View.GONE);
                newClientViewHolder.history_new_client_contact_value.setVisibility(View.GONE);
                newClientViewHolder.history_new_client_contact_key.setVisibility(View.GONE);
                newClientViewHolder.history_new_client_email_value.setVisibility(View.GONE);
                newClientViewHolder.history_new_client_email_key.setVisibility(View.GONE);
                newClientViewHolder.history_new_client_modified_value.setVisibility(View.GONE);
                newClientViewHolder.history_new_client_modified_key.setVisibility(View.GONE);
                newClientViewHolder.history_new_client_comment_value.setVisibility(View.GONE);
                // Hidden as well, so the single-contact path does not show a contact grid left
                // from a previous entry. The multi-contact path makes it visible again.
                newClientViewHolder.multiple_contact_recycler_view_id.setVisibility(View.GONE);
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("update enquiry")) {
                // Hides the follow-up, order date, assigned user, order id, modified, budget,
                // discount, priority and status pairs, plus the comment. The audio container is
                // not touched here, because the bind sets it both ways.
                UpdateEnquiryViewHolder updateEnquiryViewHolder = (UpdateEnquiryViewHolder) holder;
                updateEnquiryViewHolder.history_update_enquiry_followup_date_value.setVisibility(View.GONE);
                updateEnquiryViewHolder.history_update_enquiry_followup_date_key.setVisibility(View.GONE);
                updateEnquiryViewHolder.order_date_key.setVisibility(View.GONE);
                updateEnquiryViewHolder.order_date_value.setVisibility(View.GONE);
                updateEnquiryViewHolder.assigned_user_key.setVisibility(View.GONE);
                updateEnquiryViewHolder.assigned_user_value.setVisibility(View.GONE);
                updateEnquiryViewHolder.order_id_key.setVisibility(View.GONE);
                updateEnquiryViewHolder.order_id_value.setVisibility(View.GONE);
                updateEnquiryViewHolder.modified_key.setVisibility(View.GONE);
                updateEnquiryViewHolder.modified_value.setVisibility(View.GONE);
                updateEnquiryViewHolder.comment_id.setVisibility(View.GONE);
                updateEnquiryViewHolder.update_enquiry_budget_key.setVisibility(View.GONE);
                updateEnquiryViewHolder.update_enquiry_budget_value.setVisibility(View.GONE);
                updateEnquiryViewHolder.update_enquiry_discount_key.setVisibility(View.GONE);
                updateEnquiryViewHolder.update_enquiry_discount_value.setVisibility(View.GONE);
                updateEnquiryViewHolder.update_enquiry_priority_value.setVisibility(View.GONE);
                updateEnquiryViewHolder.update_enquiry_priority_key.setVisibility(View.GONE);
                updateEnquiryViewHolder.update_enquiry_enquiry_status_value.setVisibility(View.GONE);
                updateEnquiryViewHolder.update_enquiry_enquiry_status_key.setVisibility(View.GONE);
                updateEnquiryViewHolder.update_enquiry_enquiry_order_date_value.setVisibility(View.GONE);
                updateEnquiryViewHolder.update_enquiry_order_date_key.setVisibility(View.GONE);

            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("update customer")) {
                // Covers every view the update-customer bind can reveal: name, modified, location
                // and contact pairs and the comment value.
                UpdateClientViewHolder updateClientViewHolder = (UpdateClientViewHolder) holder;
                updateClientViewHolder.client_update_name_value.setVisibility(View.GONE);
                updateClientViewHolder.client_update_name_key.setVisibility(View.GONE);
                updateClientViewHolder.client_update_modified_value.setVisibility(View.GONE);
                updateClientViewHolder.client_update_modified_key.setVisibility(View.GONE);
                updateClientViewHolder.history_update_client_comment_value.setVisibility(View.GONE);
                updateClientViewHolder.update_client_contact_value.setVisibility(View.GONE);
                updateClientViewHolder.update_client_contact_key.setVisibility(View.GONE);
                updateClientViewHolder.update_client_location_value.setVisibility(View.GONE);
                updateClientViewHolder.update_client_location_key.setVisibility(View.GONE);
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("new enquiry")) {
                // Hides all thirteen field rows the new-enquiry bind may show, keys and values
                // alike. The comment has no key view to hide.
                NewEnquiryVieweHolder newEnquiryVieweHolder = (NewEnquiryVieweHolder) holder;
                newEnquiryVieweHolder.new_enquiry_followUp_date_value.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_followUp_date_key.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_budget_key.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_budget_value.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_priority_key.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_priority_value.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_status_key.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_status_value.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_order_date_key.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_order_date_value.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_order_id_key.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_order_id_value.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_assigned_user_key.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_assigned_user_value.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_expected_closure_key.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_expected_closure_value.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_advance_key.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_advance_value.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_modified_key.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_modified_value.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_round_of_key.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_round_of_value.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_discount_key.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_discount_value.setVisibility(View.GONE);
                newEnquiryVieweHolder.new_enquiry_comment_value.setVisibility(View.GONE);
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("payment update")) {
                // Covers the seven payment pairs. Header views are not touched because the bind
                // overwrites them on every entry.
                PaymentUpdateViewHolder paymentUpdateViewHolder = (PaymentUpdateViewHolder) holder;
                paymentUpdateViewHolder.history_payment_update_payment_amount_value.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_amount_key.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_invoiced_date_value.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_invoiced_date_key.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_invoice_number_key.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_invoice_number_value.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_collected_value.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_collected_key.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_balance_value.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_balance_key.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_sale_value_value.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_sale_value_key.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_modified_value.setVisibility(View.GONE);
                paymentUpdateViewHolder.history_payment_update_payment_modified_key.setVisibility(View.GONE);
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("new todo")) {
                NewTodoViewHolder newTodoViewHolder = (NewTodoViewHolder) holder;
                newTodoViewHolder.history_new_todo_type_value.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_type_key.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_priority_value.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_priority_key.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_title_value.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_title_key.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_completion_date_key.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_completion_date_value.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_mode_key.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_mode_value.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_user_key.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_user_value.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_status_key.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_status_value.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_modified_key.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_modified_value.setVisibility(View.GONE);
                newTodoViewHolder.history_new_todo_comments.setVisibility(View.GONE);
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("edit todo")) {
                EditTodoViewHolder editTodoViewHolder = (EditTodoViewHolder) holder;
                editTodoViewHolder.history_edit_todo_status_value.setVisibility(View.GONE);
                editTodoViewHolder.history_edit_todo_status_key.setVisibility(View.GONE);
                editTodoViewHolder.history_edit_todo_modified_value.setVisibility(View.GONE);
                editTodoViewHolder.history_edit_todo_modified_key.setVisibility(View.GONE);
                editTodoViewHolder.history_edit_todo_comment.setVisibility(View.GONE);
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("new service")) {
                // Hides the twelve value views and the comment first, then their twelve key views.
                // The advance key is reached through history_new_service_advanced_key, the same
                // field the bind uses.
                NewServiceViewHolder newServiceViewHolder = (NewServiceViewHolder) holder;
                newServiceViewHolder.history_new_service_follow_up_date_value.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_budget_value.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_priority_value.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_enquiry_status_value.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_invoice_date_value.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_invoice_id_value.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_assigned_user_value.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_expected_closure_value.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_advance_value.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_discount_value.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_round_of_value.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_modified_value.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_comment.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_follow_up_date_key.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_budget_key.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_priority_key.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_enquiry_status_key.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_invoice_date_key.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_invoice_id_key.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_assigned_user_key.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_expected_closure_key.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_advanced_key.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_discount_key.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_round_of_key.setVisibility(View.GONE);
                newServiceViewHolder.history_new_service_modified_key.setVisibility(View.GONE);
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("client visit") || mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("customer visit")) {
                // Applies to both visit names, as in the bind. The comment value has no key view.
                ClientVisitViewHolder clientVisitViewHolder = (ClientVisitViewHolder) holder;
                clientVisitViewHolder.client_visit_checkin_time_value.setVisibility(View.GONE);
                clientVisitViewHolder.client_visit_checkin_place_value.setVisibility(View.GONE);
                clientVisitViewHolder.client_visit_check_out_time_value.setVisibility(View.GONE);
                clientVisitViewHolder.client_visit_checkout_place_value.setVisibility(View.GONE);
                clientVisitViewHolder.client_visit_comment_value.setVisibility(View.GONE);
                clientVisitViewHolder.client_visit_checkin_time_key.setVisibility(View.GONE);
                clientVisitViewHolder.client_visit_checkin_place_key.setVisibility(View.GONE);
                clientVisitViewHolder.client_visit_checkout_time_key.setVisibility(View.GONE);
                clientVisitViewHolder.client_visit_checkout_place_key.setVisibility(View.GONE);
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("update service")) {
                // Hides the seven update-service pairs, matching the seven keys tested in the
                // bind.
                UpdateServiceViewHolder updateServiceViewHolder = (UpdateServiceViewHolder) holder;
                updateServiceViewHolder.history_update_service_invoice_id_key.setVisibility(View.GONE);
                updateServiceViewHolder.history_update_service_invoice_id_value.setVisibility(View.GONE);
                updateServiceViewHolder.history_update_service_modified_value.setVisibility(View.GONE);
                updateServiceViewHolder.history_update_service_modified_key.setVisibility(View.GONE);
                updateServiceViewHolder.update_service_expected_closure_value.setVisibility(View.GONE);
                updateServiceViewHolder.update_service_expected_closure_key.setVisibility(View.GONE);
                updateServiceViewHolder.update_service_priority_value.setVisibility(View.GONE);
                updateServiceViewHolder.update_service_priority_key.setVisibility(View.GONE);
                updateServiceViewHolder.update_service_discount_value.setVisibility(View.GONE);
                updateServiceViewHolder.update_service_discount_key.setVisibility(View.GONE);
                updateServiceViewHolder.update_service_type_value.setVisibility(View.GONE);
                updateServiceViewHolder.update_service_type_key.setVisibility(View.GONE);
                updateServiceViewHolder.update_service_nos_pms_value.setVisibility(View.GONE);
                updateServiceViewHolder.update_service_nos_pms_key.setVisibility(View.GONE);

            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("enquery upload") || mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("todo upload")) {
                // Both preview views start hidden, and the bind shows at most one of them
                // according to the file type.
                TodoUploadViewHolder todoUploadViewHolder = (TodoUploadViewHolder) holder;
                todoUploadViewHolder.todo_upload_type_image_upload.setVisibility(View.GONE);
                todoUploadViewHolder.todo_upload_type_pdf_docx_upload.setVisibility(View.GONE);
            } else if (mHistoryList.get(adapterPosition).history_type_name.equalsIgnoreCase("new subtodo")) {
                SubTodoViewHolder subTodoViewHolder = (SubTodoViewHolder) holder;
                subTodoViewHolder.history_sub_todo_tittle_value.setVisibility(View.GONE);
                subTodoViewHolder.history_sub_todo_tittle_key.setVisibility(View.GONE);
                subTodoViewHolder.history_sub_todo_completeion_date_value.setVisibility(View.GONE);
                subTodoViewHolder.history_sub_todo_completeion_date_key.setVisibility(View.GONE);
                subTodoViewHolder.history_sub_todo_status_value.setVisibility(View.GONE);
                subTodoViewHolder.history_sub_todo_status_key.setVisibility(View.GONE);
                subTodoViewHolder.history_sub_todo_modified_value.setVisibility(View.GONE);
                subTodoViewHolder.history_sub_todo_modified_key.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "hideViews: ", e);
        }

    }

    @Override
    public int getItemViewType(int position) {
        try {
            if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("new customer")) {
                return 1;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("new enquiry")) {
                return 2;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("update customer")) {
                return 3;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("update enquiry")) {
                return 4;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("calls")) {
                return 5;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("new product")) {
                return 6;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("update product")) {
                return 7;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("payment update")) {
                return 8;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("new todo")) {
                return 9;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("edit todo")) {
                return 10;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("new service")) {
                return 11;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("client visit") || mHistoryList.get(position).history_type_name.equalsIgnoreCase("customer visit")) {
                return 12;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("update service")) {
                return 13;
            } else if (mHistoryList.get(position).history_type_name.equalsIgnoreCase("enquery upload") || mHistoryList.get(position).history_type_name.equalsIgnoreCase("todo upload")) {
                return 14;
            }
            else if(mHistoryList.get(position).history_type_name.equalsIgnoreCase("changes made in pms") || mHistoryList.get(position).history_type_name.equalsIgnoreCase("new pms added")){
                return 15;
            }
            else if(mHistoryList.get(position).history_type_name.equalsIgnoreCase("audio todo")){
                return 16;
            }
            else if(mHistoryList.get(position).history_type_name.equalsIgnoreCase("new subtodo")){
                return 17;
            }
            else if(mHistoryList.get(position).history_type_name.equalsIgnoreCase("document share")){
                return 18;
            }

        } catch (Exception e) {
            Log.e(TAG, "getItemViewType: ", e);
        }
        // Reached for unknown names and after a logged failure such as a null name or a bad
        // position. RecyclerView's default type is 0, which onCreateViewHolder sends to the
        // unsupported layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Reads the size of the current list on each call, so a list swapped in by setList changes
        // the count as soon as RecyclerView asks again.
        return mHistoryList.size();
    }


    /**
     * Holder for view type 1: header views, key/value pairs for the single-contact fields, a
     * value-only comment view, and a nested RecyclerView for the contact grid. The bind and
     * hideViews must name the same fields for a recycled row to reset cleanly.
     */
    public static class NewClientViewHolder extends RecyclerView.ViewHolder {

        ImageView history_new_client_user_image;
        TextView history_new_client_history_type, history_new_client_created_by, history_new_client_created_date_id;
        TextView history_new_client_user_name_value, history_new_client_user_name_key;
        TextView history_new_client_location_value, history_new_client_location_key;
        TextView history_new_client_contact_value, history_new_client_contact_key;
        TextView history_new_client_email_value, history_new_client_email_key;
        TextView history_new_client_modified_value, history_new_client_modified_key;
        TextView history_new_client_comment_value;
        RecyclerView multiple_contact_recycler_view_id;

        /**
         * Views are looked up once per holder and kept for reuse across binds. An id missing from
         * the layout leaves its field null, and the first call on it in a bind throws into that
         * bind's catch.
         */
        public NewClientViewHolder(@NonNull View itemView) {
            super(itemView);
            history_new_client_user_image = (ImageView) itemView.findViewById(R.id.history_new_client_user_image);
            history_new_client_history_type = (TextView) itemView.findViewById(R.id.history_new_client_history_type);
            history_new_client_created_by = (TextView) itemView.findViewById(R.id.history_new_client_created_by);
            history_new_client_created_date_id = (TextView) itemView.findViewById(R.id.history_new_client_created_date_id);
            history_new_client_user_name_value = (TextView) itemView.findViewById(R.id.history_new_client_user_name_value);
            history_new_client_user_name_key = (TextView) itemView.findViewById(R.id.history_new_client_user_name_key);
            history_new_client_location_value = (TextView) itemView.findViewById(R.id.history_new_client_location_value);
            history_new_client_location_key = (TextView) itemView.findViewById(R.id.history_new_client_location_key);
            history_new_client_contact_value = (TextView) itemView.findViewById(R.id.history_new_client_contact_value);
            history_new_client_contact_key = (TextView) itemView.findViewById(R.id.history_new_client_contact_key);
            history_new_client_email_value = (TextView) itemView.findViewById(R.id.history_new_client_email_value);
            history_new_client_email_key = (TextView) itemView.findViewById(R.id.history_new_client_email_key);
            history_new_client_modified_value = (TextView) itemView.findViewById(R.id.history_new_client_modified_value);
            history_new_client_modified_key = (TextView) itemView.findViewById(R.id.history_new_client_modified_key);
            history_new_client_comment_value = (TextView) itemView.findViewById(R.id.history_new_client_comment_value);
            multiple_contact_recycler_view_id = itemView.findViewById(R.id.multiple_contact_recycler_view_id);
        }
    }


    /**
     * Holder for view type 2. Value and key views come in pairs per field, plus a comment with no
     * key; the bind shows each pair together and hideViews hides them together.
     */
    public static class NewEnquiryVieweHolder extends RecyclerView.ViewHolder {
        ImageView new_enquiry_image_id;
        TextView new_enquiry_history_type_name_id, new_enquiry_user_name_id, new_enquiry_date_id;
        TextView new_enquiry_followUp_date_value, new_enquiry_budget_value, new_enquiry_priority_value, new_enquiry_status_value, new_enquiry_order_date_value, new_enquiry_order_id_value, new_enquiry_assigned_user_value, new_enquiry_expected_closure_value;
        TextView new_enquiry_advance_value, new_enquiry_discount_value, new_enquiry_round_of_value, new_enquiry_modified_value, new_enquiry_comment_value;
        TextView new_enquiry_followUp_date_key, new_enquiry_budget_key, new_enquiry_priority_key, new_enquiry_status_key, new_enquiry_order_date_key, new_enquiry_order_id_key, new_enquiry_assigned_user_key, new_enquiry_expected_closure_key;
        TextView new_enquiry_advance_key, new_enquiry_discount_key, new_enquiry_round_of_key, new_enquiry_modified_key;

        public NewEnquiryVieweHolder(@NonNull View itemView) {
            super(itemView);
            new_enquiry_image_id = (ImageView) itemView.findViewById(R.id.new_enquiry_image_id);
            new_enquiry_history_type_name_id = (TextView) itemView.findViewById(R.id.new_enquiry_history_type_name_id);
            new_enquiry_user_name_id = (TextView) itemView.findViewById(R.id.new_enquiry_user_name_id);
            new_enquiry_date_id = (TextView) itemView.findViewById(R.id.new_enquiry_date_id);
            new_enquiry_followUp_date_value = (TextView) itemView.findViewById(R.id.new_enquiry_followUp_date_value);
            new_enquiry_budget_value = (TextView) itemView.findViewById(R.id.new_enquiry_budget_value);
            new_enquiry_priority_value = (TextView) itemView.findViewById(R.id.new_enquiry_priority_value);
            new_enquiry_status_value = (TextView) itemView.findViewById(R.id.new_enquiry_status_value);
            new_enquiry_order_date_value = (TextView) itemView.findViewById(R.id.new_enquiry_order_date_value);
            new_enquiry_order_id_value = (TextView) itemView.findViewById(R.id.new_enquiry_order_id_value);
            new_enquiry_assigned_user_value = (TextView) itemView.findViewById(R.id.new_enquiry_assigned_user_value);
            new_enquiry_expected_closure_value = (TextView) itemView.findViewById(R.id.new_enquiry_expected_closure_value);
            new_enquiry_advance_value = (TextView) itemView.findViewById(R.id.new_enquiry_advance_value);
            new_enquiry_discount_value = (TextView) itemView.findViewById(R.id.new_enquiry_discount_value);
            new_enquiry_round_of_value = (TextView) itemView.findViewById(R.id.new_enquiry_round_of_value);
            new_enquiry_modified_value = (TextView) itemView.findViewById(R.id.new_enquiry_modified_value);
            new_enquiry_comment_value = (TextView) itemView.findViewById(R.id.new_enquiry_comment_value);
            new_enquiry_followUp_date_key = (TextView) itemView.findViewById(R.id.new_enquiry_followUp_date_key);
            new_enquiry_budget_key = (TextView) itemView.findViewById(R.id.new_enquiry_budget_key);
            new_enquiry_priority_key = (TextView) itemView.findViewById(R.id.new_enquiry_priority_key);
            new_enquiry_status_key = (TextView) itemView.findViewById(R.id.new_enquiry_status_key);
            new_enquiry_order_date_key = (TextView) itemView.findViewById(R.id.new_enquiry_order_date_key);
            new_enquiry_order_id_key = (TextView) itemView.findViewById(R.id.new_enquiry_order_id_key);
            new_enquiry_assigned_user_key = (TextView) itemView.findViewById(R.id.new_enquiry_assigned_user_key);
            new_enquiry_expected_closure_key = (TextView) itemView.findViewById(R.id.new_enquiry_expected_closure_key);
            new_enquiry_advance_key = (TextView) itemView.findViewById(R.id.new_enquiry_advance_key);
            new_enquiry_discount_key = (TextView) itemView.findViewById(R.id.new_enquiry_discount_key);
            new_enquiry_round_of_key = (TextView) itemView.findViewById(R.id.new_enquiry_round_of_key);
            new_enquiry_modified_key = (TextView) itemView.findViewById(R.id.new_enquiry_modified_key);
        }
    }


    /**
     * Holder for view type 3: header plus pairs for name, modified, location and contact, and a
     * value-only comment.
     */
    public static class UpdateClientViewHolder extends RecyclerView.ViewHolder {
        ImageView client_update_image_id;
        TextView history_type_update_client_name_id, user_name_client_update_id, client_update_user_created_date_id;
        TextView client_update_name_value, client_update_name_key;
        TextView client_update_modified_key, client_update_modified_value, history_update_client_comment_value;
        TextView update_client_contact_value, update_client_contact_key, update_client_location_value, update_client_location_key;

        public UpdateClientViewHolder(@NonNull View itemView) {
            super(itemView);
            client_update_image_id = (ImageView) itemView.findViewById(R.id.client_update_image_id);
            history_type_update_client_name_id = (TextView) itemView.findViewById(R.id.history_type_update_client_name_id);
            user_name_client_update_id = (TextView) itemView.findViewById(R.id.user_name_client_update_id);
            client_update_user_created_date_id = (TextView) itemView.findViewById(R.id.client_update_user_created_date_id);
            client_update_name_value = (TextView) itemView.findViewById(R.id.client_update_name_value);
            client_update_name_key = (TextView) itemView.findViewById(R.id.client_update_name_key);
            client_update_modified_key = (TextView) itemView.findViewById(R.id.client_update_modified_key);
            client_update_modified_value = (TextView) itemView.findViewById(R.id.client_update_modified_value);
            history_update_client_comment_value = (TextView) itemView.findViewById(R.id.history_update_client_comment_value);
            update_client_contact_value = (TextView) itemView.findViewById(R.id.update_client_contact_value);
            update_client_contact_key = (TextView) itemView.findViewById(R.id.update_client_contact_key);
            update_client_location_value = (TextView) itemView.findViewById(R.id.update_client_location_value);
            update_client_location_key = (TextView) itemView.findViewById(R.id.update_client_location_key);
        }
    }


    /**
     * Holder for view type 4. Besides the field pairs it holds the play and stop buttons, the seek
     * bar that playAudioFile and mediaPlayProgressThread drive, and the container whose visibility
     * follows whether the entry has audio.
     */
    public static class UpdateEnquiryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView user_name, history_type_name_id, created_date;
        Button history_update_enquiry_play_button_id, history_update_enquiry_stop_button_id;
        SeekBar history_update_enquiry_seek_bar_id;
        ConstraintLayout history_update_enquiry_play_audio_container_constraint_layout_id;
        TextView history_update_enquiry_followup_date_value, history_update_enquiry_followup_date_key;
        TextView order_date_key, order_date_value;
        TextView assigned_user_key, assigned_user_value;
        TextView order_id_key, order_id_value;
        TextView modified_key, modified_value;
        TextView update_enquiry_budget_key, update_enquiry_budget_value;
        TextView update_enquiry_discount_key, update_enquiry_discount_value;
        TextView update_enquiry_priority_value, update_enquiry_priority_key;
        TextView update_enquiry_enquiry_status_value, update_enquiry_enquiry_status_key;
        TextView update_enquiry_enquiry_order_date_value, update_enquiry_order_date_key;
        TextView comment_id;

        public UpdateEnquiryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            history_type_name_id = (TextView) itemView.findViewById(R.id.history_type_name_id);
            created_date = (TextView) itemView.findViewById(R.id.created_date);
            history_update_enquiry_play_button_id = (Button) itemView.findViewById(R.id.history_update_enquiry_play_button_id);
            history_update_enquiry_stop_button_id = (Button) itemView.findViewById(R.id.history_update_enquiry_stop_button_id);
            history_update_enquiry_seek_bar_id = itemView.findViewById(R.id.history_update_enquiry_seek_bar_id);
            history_update_enquiry_play_audio_container_constraint_layout_id = (ConstraintLayout) itemView.findViewById(R.id.history_update_enquiry_play_audio_container_constraint_layout_id);
            history_update_enquiry_followup_date_value = (TextView) itemView.findViewById(R.id.history_update_enquiry_followup_date_value);
            history_update_enquiry_followup_date_key = (TextView) itemView.findViewById(R.id.history_update_enquiry_followup_date_key);
            order_date_key = (TextView) itemView.findViewById(R.id.order_date_key);
            order_date_value = (TextView) itemView.findViewById(R.id.order_date_value);
            assigned_user_key = (TextView) itemView.findViewById(R.id.assigned_user_key);
            assigned_user_value = (TextView) itemView.findViewById(R.id.assigned_user_value);
            order_id_key = (TextView) itemView.findViewById(R.id.order_id_key);
            order_id_value = (TextView) itemView.findViewById(R.id.order_id_value);
            modified_key = (TextView) itemView.findViewById(R.id.modified_key);
            modified_value = (TextView) itemView.findViewById(R.id.modified_value);
            update_enquiry_budget_key = (TextView) itemView.findViewById(R.id.update_enquiry_budget_key);
            update_enquiry_budget_value = (TextView) itemView.findViewById(R.id.update_enquiry_budget_value);
            update_enquiry_discount_key = (TextView) itemView.findViewById(R.id.update_enquiry_discount_key);
            update_enquiry_discount_value = (TextView) itemView.findViewById(R.id.update_enquiry_discount_value);
            update_enquiry_priority_value = (TextView) itemView.findViewById(R.id.update_enquiry_priority_value);
            update_enquiry_priority_key = (TextView) itemView.findViewById(R.id.update_enquiry_priority_key);
            update_enquiry_enquiry_status_value = (TextView) itemView.findViewById(R.id.update_enquiry_enquiry_status_value);
            update_enquiry_enquiry_status_key = (TextView) itemView.findViewById(R.id.update_enquiry_enquiry_status_key);
            update_enquiry_enquiry_order_date_value = (TextView) itemView.findViewById(R.id.update_enquiry_enquiry_order_date_value);
            update_enquiry_order_date_key = (TextView) itemView.findViewById(R.id.update_enquiry_order_date_key);
            comment_id = (TextView) itemView.findViewById(R.id.comment_id);
        }
    }


    /**
     * Holder for view type 5: six text views filled from content.call. It has no avatar or key
     * labels, so hideViews has no case for it.
     */
    public static class CallsViewHolder extends RecyclerView.ViewHolder {
        TextView history_call_user_name_id, history_call_client_name_id, history_call_call_duration_id, history_call_call_call_type_id, history_call_called_before_id, history_call_call_date_time__id;

        public CallsViewHolder(@NonNull View itemView) {
            super(itemView);
            history_call_user_name_id = (TextView) itemView.findViewById(R.id.history_call_user_name_id);
            history_call_client_name_id = (TextView) itemView.findViewById(R.id.history_call_client_name_id);
            history_call_call_duration_id = (TextView) itemView.findViewById(R.id.history_call_call_duration_id);
            history_call_call_call_type_id = (TextView) itemView.findViewById(R.id.history_call_call_call_type_id);
            history_call_called_before_id = (TextView) itemView.findViewById(R.id.history_call_called_before_id);
            history_call_call_date_time__id = (TextView) itemView.findViewById(R.id.history_call_call_date_time__id);
        }
    }


    /**
     * Holder for view type 6: header plus a RecyclerView that gets a fresh product sub-adapter and
     * layout manager on each bind.
     */
    public static class NewProductViewHolder extends RecyclerView.ViewHolder {
        ImageView history_new_product_user_image;
        TextView history_new_product_history_type, history_new_product_created_by, history_new_product_created_date;
        RecyclerView Recyclerview_table_view_id;

        public NewProductViewHolder(@NonNull View itemView) {
            super(itemView);
            history_new_product_user_image = (ImageView) itemView.findViewById(R.id.history_new_product_user_image);
            history_new_product_history_type = (TextView) itemView.findViewById(R.id.history_new_product_history_type);
            history_new_product_created_by = (TextView) itemView.findViewById(R.id.history_new_product_created_by);
            history_new_product_created_date = (TextView) itemView.findViewById(R.id.history_new_product_created_date);
            Recyclerview_table_view_id = itemView.findViewById(R.id.Recyclerview_table_view_id);
        }
    }

    /**
     * Holder for view type 7, with the same role as NewProductViewHolder but its own view ids.
     */
    public static class UpdateProductViewHolder extends RecyclerView.ViewHolder {
        TextView history_type_update_product_id, product_update_user_name, created_date_id;
        ImageView image_update_product;
        RecyclerView history_update_product_recyclerview;

        public UpdateProductViewHolder(@NonNull View itemView) {
            super(itemView);
            history_type_update_product_id = (TextView) itemView.findViewById(R.id.history_type_update_product_id);
            product_update_user_name = (TextView) itemView.findViewById(R.id.product_update_user_name);
            created_date_id = (TextView) itemView.findViewById(R.id.created_date_id);
            image_update_product = (ImageView) itemView.findViewById(R.id.image_update_product);
            history_update_product_recyclerview = itemView.findViewById(R.id.history_update_product_recyclerview);
        }
    }

    /**
     * Holder for view type 8: header plus key/value pairs for amount, invoiced date, invoice
     * number, collected, balance, sale value and modified.
     */
    public static class PaymentUpdateViewHolder extends RecyclerView.ViewHolder {
        ImageView history_payment_update_payment_user_image_id;
        TextView history_payment_update_history_type, history_payment_update_payment_date_id, history_payment_update_created_user;
        TextView history_payment_update_payment_amount_value, history_payment_update_payment_amount_key;
        TextView history_payment_update_payment_invoiced_date_value, history_payment_update_payment_invoiced_date_key;
        TextView history_payment_update_payment_invoice_number_value, history_payment_update_payment_invoice_number_key;
        TextView history_payment_update_payment_collected_value, history_payment_update_payment_collected_key;
        TextView history_payment_update_payment_balance_value, history_payment_update_payment_balance_key;
        TextView history_payment_update_payment_sale_value_value, history_payment_update_payment_sale_value_key;
        TextView history_payment_update_payment_modified_value, history_payment_update_payment_modified_key;

        public PaymentUpdateViewHolder(@NonNull View itemView) {
            super(itemView);
            history_payment_update_payment_user_image_id = (ImageView) itemView.findViewById(R.id.history_payment_update_payment_user_image_id);
            history_payment_update_history_type = (TextView) itemView.findViewById(R.id.history_payment_update_history_type);
            history_payment_update_payment_date_id = (TextView) itemView.findViewById(R.id.history_payment_update_payment_date_id);
            history_payment_update_created_user = (TextView) itemView.findViewById(R.id.history_payment_update_created_user);
            history_payment_update_payment_amount_value = (TextView) itemView.findViewById(R.id.history_payment_update_payment_amount_value);
            history_payment_update_payment_amount_key = (TextView) itemView.findViewById(R.id.history_payment_update_payment_amount_key);
            history_payment_update_payment_invoiced_date_value = (TextView) itemView.findViewById(R.id.history_payment_update_payment_invoiced_date_value);
            history_payment_update_payment_invoiced_date_key = (TextView) itemView.findViewById(R.id.history_payment_update_payment_invoiced_date_key);
            history_payment_update_payment_invoice_number_value = (TextView) itemView.findViewById(R.id.history_payment_update_payment_invoice_number_value);
            history_payment_update_payment_invoice_number_key = (TextView) itemView.findViewById(R.id.history_payment_update_payment_invoice_number_key);
            history_payment_update_payment_collected_value = (TextView) itemView.findViewById(R.id.history_payment_update_payment_collected_value);
            history_payment_update_payment_collected_key = (TextView) itemView.findViewById(R.id.history_payment_update_payment_collected_key);
            history_payment_update_payment_balance_value = (TextView) itemView.findViewById(R.id.history_payment_update_payment_balance_value);
            history_payment_update_payment_balance_key = (TextView) itemView.findViewById(R.id.history_payment_update_payment_balance_key);
            history_payment_update_payment_sale_value_value = (TextView) itemView.findViewById(R.id.history_payment_update_payment_sale_value_value);
            history_payment_update_payment_sale_value_key = (TextView) itemView.findViewById(R.id.history_payment_update_payment_sale_value_key);
            history_payment_update_payment_modified_value = (TextView) itemView.findViewById(R.id.history_payment_update_payment_modified_value);
            history_payment_update_payment_modified_key = (TextView) itemView.findViewById(R.id.history_payment_update_payment_modified_key);
        }
    }

    public static class NewTodoViewHolder extends RecyclerView.ViewHolder {
        ImageView history_new_todo_user_image;
        TextView history_new_todo_history_type, history_new_todo_created_user, history_new_todo_created_date;
        TextView history_new_todo_type_value, history_new_todo_type_key, history_new_todo_priority_value, history_new_todo_priority_key, history_new_todo_title_value, history_new_todo_title_key;
        TextView history_new_todo_completion_date_key, history_new_todo_completion_date_value;
        TextView history_new_todo_mode_key, history_new_todo_mode_value, history_new_todo_user_key, history_new_todo_user_value;
        TextView history_new_todo_status_key, history_new_todo_status_value, history_new_todo_modified_key, history_new_todo_modified_value, history_new_todo_comments;

        public NewTodoViewHolder(@NonNull View itemView) {
            super(itemView);
            history_new_todo_user_image = (ImageView) itemView.findViewById(R.id.history_new_todo_user_image);
            history_new_todo_history_type = (TextView) itemView.findViewById(R.id.history_new_todo_history_type);
            history_new_todo_created_user = (TextView) itemView.findViewById(R.id.history_new_todo_created_user);
            history_new_todo_created_date = (TextView) itemView.findViewById(R.id.history_new_todo_created_date);
            history_new_todo_type_value = (TextView) itemView.findViewById(R.id.history_new_todo_type_value);
            history_new_todo_type_key = (TextView) itemView.findViewById(R.id.history_new_todo_type_key);
            history_new_todo_priority_value = (TextView) itemView.findViewById(R.id.history_new_todo_priority_value);
            history_new_todo_priority_key = (TextView) itemView.findViewById(R.id.history_new_todo_priority_key);
            history_new_todo_title_value = (TextView) itemView.findViewById(R.id.history_new_todo_title_value);
            history_new_todo_title_key = (TextView) itemView.findViewById(R.id.history_new_todo_title_key);
            history_new_todo_completion_date_key = (TextView) itemView.findViewById(R.id.history_new_todo_completion_date_key);
            history_new_todo_completion_date_value = (TextView) itemView.findViewById(R.id.history_new_todo_completion_date_value);
            history_new_todo_mode_key = (TextView) itemView.findViewById(R.id.history_new_todo_mode_key);
            history_new_todo_mode_value = (TextView) itemView.findViewById(R.id.history_new_todo_mode_value);
            history_new_todo_user_key = (TextView) itemView.findViewById(R.id.history_new_todo_user_key);
            history_new_todo_user_value = (TextView) itemView.findViewById(R.id.history_new_todo_user_value);
            history_new_todo_status_key = (TextView) itemView.findViewById(R.id.history_new_todo_status_key);
            history_new_todo_status_value = (TextView) itemView.findViewById(R.id.history_new_todo_status_value);
            history_new_todo_modified_key = (TextView) itemView.findViewById(R.id.history_new_todo_modified_key);
            history_new_todo_modified_value = (TextView) itemView.findViewById(R.id.history_new_todo_modified_value);
            history_new_todo_comments = (TextView) itemView.findViewById(R.id.history_new_todo_comments);
        }
    }

    /**
     * Holder for view type 10: header plus status and modified pairs and a comment view.
     */
    public static class EditTodoViewHolder extends RecyclerView.ViewHolder {
        ImageView history_edit_todo_user_image;
        TextView history_edit_todo_history_type, history_edit_todo_created_user, history_edit_todo_created_date;
        TextView history_edit_todo_status_value, history_edit_todo_status_key, history_edit_todo_modified_value, history_edit_todo_modified_key, history_edit_todo_comment;

        public EditTodoViewHolder(@NonNull View itemView) {
            super(itemView);
            history_edit_todo_user_image = (ImageView) itemView.findViewById(R.id.history_edit_todo_user_image);
            history_edit_todo_history_type = (TextView) itemView.findViewById(R.id.history_edit_todo_history_type);
            history_edit_todo_created_user = (TextView) itemView.findViewById(R.id.history_edit_todo_created_user);
            history_edit_todo_created_date = (TextView) itemView.findViewById(R.id.history_edit_todo_created_date);
            history_edit_todo_status_value = (TextView) itemView.findViewById(R.id.history_edit_todo_status_value);
            history_edit_todo_status_key = (TextView) itemView.findViewById(R.id.history_edit_todo_status_key);
            history_edit_todo_modified_value = (TextView) itemView.findViewById(R.id.history_edit_todo_modified_value);
            history_edit_todo_modified_key = (TextView) itemView.findViewById(R.id.history_edit_todo_modified_key);
            history_edit_todo_comment = (TextView) itemView.findViewById(R.id.history_edit_todo_comment);
        }
    }

    /**
     * Holder for view type 11: paired value and key views for the service fields, plus a comment
     * view. The bind and hideViews must name the same fields for a recycled row to reset cleanly.
     */
    public static class NewServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView history_new_service_user_image;
        TextView history_new_service_history_type, history_new_service_created_by, history_new_service_created_date;
        TextView history_new_service_follow_up_date_value, history_new_service_budget_value, history_new_service_priority_value, history_new_service_enquiry_status_value, history_new_service_invoice_date_value, history_new_service_invoice_id_value;
        TextView history_new_service_assigned_user_value, history_new_service_expected_closure_value, history_new_service_advance_value, history_new_service_discount_value, history_new_service_round_of_value, history_new_service_modified_value, history_new_service_comment;
        TextView history_new_service_follow_up_date_key, history_new_service_budget_key, history_new_service_priority_key, history_new_service_enquiry_status_key, history_new_service_invoice_date_key, history_new_service_invoice_id_key;
        TextView history_new_service_assigned_user_key, history_new_service_expected_closure_key, history_new_service_advanced_key, history_new_service_discount_key, history_new_service_round_of_key, history_new_service_modified_key;

        public NewServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            history_new_service_user_image = (ImageView) itemView.findViewById(R.id.history_new_service_user_image);
            history_new_service_history_type = (TextView) itemView.findViewById(R.id.history_new_service_history_type);
            history_new_service_created_by = (TextView) itemView.findViewById(R.id.history_new_service_created_by);
            history_new_service_created_date = (TextView) itemView.findViewById(R.id.history_new_service_created_date);
            history_new_service_follow_up_date_value = (TextView) itemView.findViewById(R.id.history_new_service_follow_up_date_value);
            history_new_service_budget_value = (TextView) itemView.findViewById(R.id.history_new_service_budget_value);
            history_new_service_priority_value = (TextView) itemView.findViewById(R.id.history_new_service_priority_value);
            history_new_service_enquiry_status_value = (TextView) itemView.findViewById(R.id.history_new_service_enquiry_status_value);
            history_new_service_invoice_date_value = (TextView) itemView.findViewById(R.id.history_new_service_invoice_date_value);
            history_new_service_invoice_id_value = (TextView) itemView.findViewById(R.id.history_new_service_invoice_id_value);
            history_new_service_assigned_user_value = (TextView) itemView.findViewById(R.id.history_new_service_assigned_user_value);
            history_new_service_expected_closure_value = (TextView) itemView.findViewById(R.id.history_new_service_expected_closure_value);
            history_new_service_advance_value = (TextView) itemView.findViewById(R.id.history_new_service_advance_value);
            history_new_service_discount_value = (TextView) itemView.findViewById(R.id.history_new_service_discount_value);
            history_new_service_round_of_value = (TextView) itemView.findViewById(R.id.history_new_service_round_of_value);
            history_new_service_modified_value = (TextView) itemView.findViewById(R.id.history_new_service_modified_value);
            history_new_service_comment = (TextView) itemView.findViewById(R.id.history_new_service_comment);
            history_new_service_follow_up_date_key = (TextView) itemView.findViewById(R.id.history_new_service_follow_up_date_key);
            history_new_service_budget_key = (TextView) itemView.findViewById(R.id.history_new_service_budget_key);
            history_new_service_priority_key = (TextView) itemView.findViewById(R.id.history_new_service_priority_key);
            history_new_service_enquiry_status_key = (TextView) itemView.findViewById(R.id.history_new_service_enquiry_status_key);
            history_new_service_invoice_date_key = (TextView) itemView.findViewById(R.id.history_new_service_invoice_date_key);
            history_new_service_invoice_id_key = (TextView) itemView.findViewById(R.id.history_new_service_invoice_id_key);
            history_new_service_assigned_user_key = (TextView) itemView.findViewById(R.id.history_new_service_assigned_user_key);
            history_new_service_expected_closure_key = (TextView) itemView.findViewById(R.id.history_new_service_expected_closure_key);
            history_new_service_advanced_key = (TextView) itemView.findViewById(R.id.history_new_service_advanced_key);
            history_new_service_discount_key = (TextView) itemView.findViewById(R.id.history_new_service_discount_key);
            history_new_service_round_of_key = (TextView) itemView.findViewById(R.id.history_new_service_round_of_key);
            history_new_service_modified_key = (TextView) itemView.findViewById(R.id.history_new_service_modified_key);
        }
    }

    /**
     * Holder for view type 12, used for both visit names: check-in and check-out time and place
     * pairs plus a comment value.
     */
    public static class ClientVisitViewHolder extends RecyclerView.ViewHolder {
        TextView history_client_visit_history_type, history_client_visit_created_by, history_client_visit_created_date;
        ImageView history_client_visit_user_image;
        TextView client_visit_checkin_time_value, client_visit_checkin_place_value, client_visit_check_out_time_value, client_visit_checkout_place_value, client_visit_comment_value;
        TextView client_visit_checkin_time_key, client_visit_checkin_place_key, client_visit_checkout_time_key, client_visit_checkout_place_key;

        public ClientVisitViewHolder(@NonNull View itemView) {
            super(itemView);
            history_client_visit_history_type = (TextView) itemView.findViewById(R.id.history_client_visit_history_type);
            history_client_visit_created_by = (TextView) itemView.findViewById(R.id.history_client_visit_created_by);
            history_client_visit_created_date = (TextView) itemView.findViewById(R.id.history_client_visit_created_date);
            history_client_visit_user_image = (ImageView) itemView.findViewById(R.id.history_client_visit_user_image);
            client_visit_checkin_time_value = (TextView) itemView.findViewById(R.id.client_visit_checkin_time_value);
            client_visit_checkin_place_value = (TextView) itemView.findViewById(R.id.client_visit_checkin_place_value);
            client_visit_check_out_time_value = (TextView) itemView.findViewById(R.id.client_visit_check_out_time_value);
            client_visit_checkout_place_value = (TextView) itemView.findViewById(R.id.client_visit_checkout_place_value);
            client_visit_comment_value = (TextView) itemView.findViewById(R.id.client_visit_comment_value);
            client_visit_checkin_time_key = (TextView) itemView.findViewById(R.id.client_visit_checkin_time_key);
            client_visit_checkin_place_key = (TextView) itemView.findViewById(R.id.client_visit_checkin_place_key);
            client_visit_checkout_time_key = (TextView) itemView.findViewById(R.id.client_visit_checkout_time_key);
            client_visit_checkout_place_key = (TextView) itemView.findViewById(R.id.client_visit_checkout_place_key);

        }
    }

    /**
     * Holder for view type 13: header plus pairs for the seven update-service fields.
     */
    public static class UpdateServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView history_update_service_user_image;
        TextView history_update_service_history_type, history_update_service_created_by, history_update_service_created_date;
        TextView history_update_service_invoice_id_value, history_update_service_modified_value, history_update_service_invoice_id_key, history_update_service_modified_key;
        TextView update_service_expected_closure_value, update_service_expected_closure_key, update_service_priority_value, update_service_priority_key, update_service_discount_key, update_service_type_key, update_service_nos_pms_key;
        TextView update_service_discount_value, update_service_type_value, update_service_nos_pms_value;

        public UpdateServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            history_update_service_user_image = (ImageView) itemView.findViewById(R.id.history_update_service_user_image);
            history_update_service_history_type = (TextView) itemView.findViewById(R.id.history_update_service_history_type);
            history_update_service_created_by = (TextView) itemView.findViewById(R.id.history_update_service_created_by);
            history_update_service_created_date = (TextView) itemView.findViewById(R.id.history_update_service_created_date);
            history_update_service_invoice_id_value = (TextView) itemView.findViewById(R.id.history_update_service_invoice_id_value);
            history_update_service_modified_value = (TextView) itemView.findViewById(R.id.history_update_service_modified_value);
            history_update_service_invoice_id_key = (TextView) itemView.findViewById(R.id.history_update_service_invoice_id_key);
            history_update_service_modified_key = (TextView) itemView.findViewById(R.id.history_update_service_modified_key);
            update_service_expected_closure_value = (TextView) itemView.findViewById(R.id.update_service_expected_closure_value);
            update_service_expected_closure_key = (TextView) itemView.findViewById(R.id.update_service_expected_closure_key);
            update_service_priority_value = (TextView) itemView.findViewById(R.id.update_service_priority_value);
            update_service_priority_key = (TextView) itemView.findViewById(R.id.update_service_priority_key);
            update_service_discount_key = (TextView) itemView.findViewById(R.id.update_service_discount_key);
            update_service_type_key = (TextView) itemView.findViewById(R.id.update_service_type_key);
            update_service_nos_pms_key = (TextView) itemView.findViewById(R.id.update_service_nos_pms_key);
            update_service_discount_value = (TextView) itemView.findViewById(R.id.update_service_discount_value);
            update_service_type_value = (TextView) itemView.findViewById(R.id.update_service_type_value);
            update_service_nos_pms_value = (TextView) itemView.findViewById(R.id.update_service_nos_pms_value);
        }
    }

    /**
     * Holder for view types 14 and 18: an image view and a WebView for file previews, plus the
     * document link text view that the document-share branch makes clickable.
     */
    public static class TodoUploadViewHolder extends RecyclerView.ViewHolder {
        ImageView todo_upload_history_user_image;
        TextView todo_upload__history_type_name, todo_upload_user_name, todo_upload_created_date;
        ImageView todo_upload_type_image_upload;
        WebView todo_upload_type_pdf_docx_upload;
        Group enquiry_upload_group;
        TextView doc_name_link;

        public TodoUploadViewHolder(@NonNull View itemView) {
            super(itemView);
            todo_upload_history_user_image = (ImageView) itemView.findViewById(R.id.todo_upload_history_user_image);
            todo_upload__history_type_name = (TextView) itemView.findViewById(R.id.todo_upload__history_type_name);
            todo_upload_user_name = (TextView) itemView.findViewById(R.id.todo_upload_user_name);
            todo_upload_created_date = (TextView) itemView.findViewById(R.id.todo_upload_created_date);
            todo_upload_type_image_upload = (ImageView) itemView.findViewById(R.id.todo_upload_type_image_upload);
            todo_upload_type_pdf_docx_upload = itemView.findViewById(R.id.todo_upload_type_pdf_docx_upload);
            doc_name_link = itemView.findViewById(R.id.todo_upload_name);
            // The underline is added once here by OR-ing the flag into the existing paint flags,
            // keeping any flags already set. No bind clears it, so it stays through recycling.
            doc_name_link.setPaintFlags(doc_name_link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Holder for view type 15, used for both pms names. The bind fills its header views.
     */
    public static class PmsViewHolder extends RecyclerView.ViewHolder {
        ImageView pms_user_image;
        TextView pms_history_type_name, pms_user_name, pms_created_date;
        TextView pms_action_date_value_id, pms_end_date_value_id, pms_status_value_id;

        public PmsViewHolder(@NonNull View itemView) {
            super(itemView);
            pms_user_image = (ImageView) itemView.findViewById(R.id.pms_user_image);
            pms_history_type_name = (TextView) itemView.findViewById(R.id.pms_history_type_name);
            pms_user_name = (TextView) itemView.findViewById(R.id.pms_user_name);
            pms_created_date = (TextView) itemView.findViewById(R.id.pms_created_date);
            pms_action_date_value_id = (TextView) itemView.findViewById(R.id.pms_action_date_value_id);
            pms_end_date_value_id = (TextView) itemView.findViewById(R.id.pms_end_date_value_id);
            pms_status_value_id = (TextView) itemView.findViewById(R.id.pms_status_value_id);
        }
    }

    /**
     * Holder for view type 16: header, play and stop buttons, and the seek bar driven by
     * mediaPlayProgressThreadAudioTodo.
     */
    public static class AudioTodoViewHolder extends RecyclerView.ViewHolder {
        ImageView audio_todo_imageView_id;
        TextView audio_todo_history_type_id,audio_todo_user_name_id,audio_todo_date_id;
        Button  audio_todo_play_button_id, audio_todo_stop_button_id;
        SeekBar audio_todo_seek_bar_id;

        public AudioTodoViewHolder(@NonNull View itemView) {
            super(itemView);
            audio_todo_imageView_id = itemView.findViewById(R.id.audio_todo_imageView_id);
            audio_todo_history_type_id = itemView.findViewById(R.id.audio_todo_history_type_id);
            audio_todo_user_name_id = itemView.findViewById(R.id.audio_todo_user_name_id);
            audio_todo_date_id = itemView.findViewById(R.id.audio_todo_date_id);
            audio_todo_play_button_id = itemView.findViewById(R.id.audio_todo_play_button_id);
            audio_todo_stop_button_id = itemView.findViewById(R.id.audio_todo_stop_button_id);
            audio_todo_seek_bar_id = itemView.findViewById(R.id.audio_todo_seek_bar_id);
        }
    }

    /**
     * Header-only holder for view type 0 and for any other number onCreateViewHolder does not
     * list.
     */
    public static class UnsupportedViewHolder extends RecyclerView.ViewHolder {
        ImageView unsupported_imageView_id;
        TextView unsupported_history_type_id, unsupported_userName_id, unsupported_date_id;

        public UnsupportedViewHolder(@NonNull View itemView) {
            super(itemView);
            unsupported_imageView_id = itemView.findViewById(R.id.unsupported_imageView_id);
            unsupported_history_type_id = itemView.findViewById(R.id.unsupported_history_type_id);
            unsupported_userName_id = itemView.findViewById(R.id.unsupported_userName_id);
            unsupported_date_id = itemView.findViewById(R.id.unsupported_date_id);
        }
    }
    /**
     * Holder for view type 17: header plus title, completion date, status and modified pairs.
     */
    public static class SubTodoViewHolder extends RecyclerView.ViewHolder {
        ImageView history_sub_todo_user_image;
        TextView history_sub_todo_history_type, history_sub_todo_created_by, history_sub_todo_created_date;
        TextView history_sub_todo_tittle_key,history_sub_todo_completeion_date_key,history_sub_todo_status_key,history_sub_todo_modified_key;
        TextView history_sub_todo_tittle_value,history_sub_todo_completeion_date_value,history_sub_todo_status_value,history_sub_todo_modified_value;
        public SubTodoViewHolder(@NonNull View itemView) {
            super(itemView);
            history_sub_todo_user_image = itemView.findViewById(R.id.history_sub_todo_user_image);
            history_sub_todo_history_type = itemView.findViewById(R.id.history_sub_todo_history_type);
            history_sub_todo_created_by = itemView.findViewById(R.id.history_sub_todo_created_by);
            history_sub_todo_created_date = itemView.findViewById(R.id.history_sub_todo_created_date);

            history_sub_todo_tittle_key = itemView.findViewById(R.id.history_sub_todo_tittle_key);
            history_sub_todo_completeion_date_key = itemView.findViewById(R.id.history_sub_todo_completeion_date_key);
            history_sub_todo_status_key = itemView.findViewById(R.id.history_sub_todo_status_key);
            history_sub_todo_modified_key = itemView.findViewById(R.id.history_sub_todo_modified_key);

            history_sub_todo_tittle_value = itemView.findViewById(R.id.history_sub_todo_tittle_value);
            history_sub_todo_completeion_date_value = itemView.findViewById(R.id.history_sub_todo_completeion_date_value);
            history_sub_todo_status_value = itemView.findViewById(R.id.history_sub_todo_status_value);
            history_sub_todo_modified_value = itemView.findViewById(R.id.history_sub_todo_modified_value);
        }
    }

    /**
     * Prepares playback for an update-enquiry row by replacing the shared player and attaching
     * play and stop listeners. Nothing is loaded at bind time; the source is set and prepared
     * inside the play click.
     */
    private void playAudioFile(final String audioSource, Button play, Button stop, final UpdateEnquiryViewHolder holder) {
        try {
            // Releases the previous player so the adapter holds one native player at a time. Any
            // clip that player was playing stops.
            if (mediaPlayer_update_enq != null) {
                mediaPlayer_update_enq.release();
            }
            mediaPlayer_update_enq = new MediaPlayer();
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping play while audio runs stops it, so the button acts as a toggle. The
                    // progress loop sees isPlaying false on its next tick and stops rescheduling.
                    if (mediaPlayer_update_enq.isPlaying()) {
                        mediaPlayer_update_enq.stop();
                    } else {
                        try {
                            // reset returns the player to the idle state that setDataSource
                            // requires. Without it, a second tap after a stop or after playback
                            // ends could not set the source again.
                            mediaPlayer_update_enq.reset();
                            mediaPlayer_update_enq.setDataSource(audioSource);
                            // prepare is the synchronous form and returns once the source is
                            // ready, so start can follow at once.
                            mediaPlayer_update_enq.prepare();
                            mediaPlayer_update_enq.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The seek bar's range is the clip length in milliseconds, matching the
                        // millisecond positions the progress loop writes to it.
                        holder.history_update_enquiry_seek_bar_id.setMax(mediaPlayer_update_enq.getDuration());
                        // Starts the self-rescheduling progress updates for this holder's seek
                        // bar.
                        mediaPlayProgressThread(holder);
                    }
                }
            });
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stop acts only on a playing player, and in either case the bar returns to
                    // zero.
                    if (mediaPlayer_update_enq.isPlaying()) {
                        mediaPlayer_update_enq.stop();
                    }
                    holder.history_update_enquiry_seek_bar_id.setProgress(0);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "playAudioFile: ", e);
        }
    }

    private void playAudioFileTodoAudio(final String audioSource, Button play, Button stop, final AudioTodoViewHolder holder) {
        try {
            if (mediaPlayer_update_enq != null) {
                mediaPlayer_update_enq.release();
            }
            mediaPlayer_update_enq = new MediaPlayer();
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer_update_enq.isPlaying()) {
                        mediaPlayer_update_enq.stop();
                    } else {
                        try {
                            mediaPlayer_update_enq.reset();
                            mediaPlayer_update_enq.setDataSource(audioSource);
                            mediaPlayer_update_enq.prepare();
                            mediaPlayer_update_enq.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        holder.audio_todo_seek_bar_id.setMax(mediaPlayer_update_enq.getDuration());
                        mediaPlayProgressThreadAudioTodo(holder);
                    }
                }
            });
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer_update_enq.isPlaying()) {
                        mediaPlayer_update_enq.stop();
                    }
                    holder.audio_todo_seek_bar_id.setProgress(0);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "playAudioFile: ", e);
        }
    }

    /**
     * Writes the current position to the seek bar and, while playing, posts itself again after 50
     * ms, so the bar moves about twenty times a second. When playback has stopped or finished, it
     * writes the position once more and schedules nothing.
     */
    private void mediaPlayProgressThread(final UpdateEnquiryViewHolder holder) {
        try {
            holder.history_update_enquiry_seek_bar_id.setProgress(mediaPlayer_update_enq.getCurrentPosition());
            if (mediaPlayer_update_enq.isPlaying()) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayProgressThread(holder);
                    }
                };
                // Each tick creates a new Runnable and stores it in the shared field before
                // posting it to the handler.
                handler.postDelayed(runnable, 50);
            } else {
                holder.history_update_enquiry_seek_bar_id.setProgress(mediaPlayer_update_enq.getCurrentPosition());
            }
        } catch (Exception e) {
            Log.e(TAG, "mediaPlayProgressThread: ", e);
        }
    }

    private void mediaPlayProgressThreadAudioTodo(final AudioTodoViewHolder holder) {
        try {
            holder.audio_todo_seek_bar_id.setProgress(mediaPlayer_update_enq.getCurrentPosition());
            if (mediaPlayer_update_enq.isPlaying()) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayProgressThreadAudioTodo(holder);
                    }
                };
                handler.postDelayed(runnable, 50);
            } else {
                holder.audio_todo_seek_bar_id.setProgress(mediaPlayer_update_enq.getCurrentPosition());
            }
        } catch (Exception e) {
            Log.e(TAG, "mediaPlayProgressThread: ", e);
        }
    }

    /**
     * Splits now minus the call time into days, hours, minutes and seconds by repeated division
     * and remainder. For 93,784,000 ms: 1 day, then the remainder 7,384,000 gives 2 hours, 184,000
     * gives 3 minutes and 4,000 gives 4 seconds. A call time later than now yields negative parts.
     */
    private String getDifference(Date json_date, Date system_date) {
        long duration = system_date.getTime() - json_date.getTime();
        // The factors are int constants. 86,400,000 ms per day fits in an int before the division
        // promotes it to long.
        long diffInDays = duration / (24 * 60 * 60 * 1000);
        long diff_hrs = duration % (24 * 60 * 60 * 1000);
        long diffInHours = diff_hrs / (60 * 60 * 1000);
        long diff_min = diff_hrs % (60 * 60 * 1000);
        long diffInMin = diff_min / (60 * 1000);
        long diff_sec = diff_min % (60 * 1000);
        long diffInSecs = diff_sec / 1000;

        return diffInDays + " Days " + diffInHours + " Hours " + diffInMin + " Min " + diffInSecs + " Seconds ago";
    }

    /**
     * Shows a doc, pdf or docx upload inside the row's WebView. It loads a hosted viewer page with
     * the file's URL appended as the url parameter, then removes the viewer's toolbar once the
     * page has loaded.
     */
    private void showAttachments(final String fileName, final TodoUploadViewHolder holder) {
        try {
            holder.todo_upload_type_pdf_docx_upload.invalidate();
            // JavaScript is enabled so the javascript: URL run in onPageFinished can execute
            // inside the loaded page.
            holder.todo_upload_type_pdf_docx_upload.getSettings().setJavaScriptEnabled(true);
            holder.todo_upload_type_pdf_docx_upload.getSettings().setBuiltInZoomControls(true);
            // The file URL is appended without encoding, so it reaches the viewer as UPLOAD_URL
            // followed by the stored name.
            holder.todo_upload_type_pdf_docx_upload.loadUrl("https://docs.google.com/gview?embedded=true&url=" + UPLOAD_URL + fileName);
            holder.todo_upload_type_pdf_docx_upload.setWebViewClient(new WebViewClient() {
                // A per-client flag. Each call to this method makes a new client, so the flag
                // starts false for every load.
                boolean checkOnPageStartedCalled = false;

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    checkOnPageStartedCalled = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // When onPageStarted has run, the page counts as loaded, and a script removes
                    // the first element whose role is toolbar.
                    if (checkOnPageStartedCalled) {
                        holder.todo_upload_type_pdf_docx_upload.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                    } else {
                        // A finish without a start counts as a failed load, and the whole setup
                        // runs again, creating a new client with its flag cleared.
                        showAttachments(fileName, holder);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "showAttachments: ", e);
        }
    }

    /**
     * Swaps only the list reference. RecyclerView is not notified here, so the caller must call
     * one of the notify methods for the rows to redraw.
     */
    public void setList(List<NewHistoryMainResponse> historyList) {
        mHistoryList = historyList;
    }

    /**
     * Converts yyyy-MM-dd HH:mm:ss into dd-MM-yyyy hh:mm aa, turning a 24-hour time into a 12-hour
     * one with a marker, so 14:05:00 becomes 02:05 PM after the reordered date. Any failure,
     * including null input or text in another shape, is logged and returns an empty string.
     */
    public String dateFormatter(String input) {
        String formatted_date_time = "";
        try {
            // The all-zero timestamp is mapped to a fixed zero text in the output order instead of
            // being parsed.
            if (input.equals("0000-00-00 00:00:00")) {
                formatted_date_time = "00-00-0000 00:00:00";
            } else {
                SimpleDateFormat userFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                formatted_date_time = output.format(userFormat.parse(input));
            }
        } catch (Exception e) {
            Log.e(TAG, "dateFormatter: " + e.getMessage());
        }
        return formatted_date_time;

    }

    /**
     * Parses a date with a 12-hour time and an AM/PM marker, yyyy-MM-dd hh:mm aa, and prints it as
     * dd-MM-yyyy hh:mm aa, so only the date part is reordered. The zero check compares against a
     * date-only value, so a zero date with a time goes to the parser.
     */
    public String dateFormatterClientVisit(String input) {
        String formatted_date_time = "";
        if (input.equals("0000-00-00")) {
            formatted_date_time = "00-00-0000";
        } else {
            SimpleDateFormat userFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
            SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            Date d = null;
            try {
                d = userFormat.parse(input);
            } catch (ParseException e) {
                Log.e(TAG, "dateFormatterClientVisit: " + e.getMessage());
            }
            // On a parse failure d is still null, and format throws to the caller, whose catch
            // logs it. Null input throws earlier, at the equals check.
            formatted_date_time = output.format(d);
        }
        return formatted_date_time;

    }

    /**
     * Reorders a date-only yyyy-MM-dd value to dd-MM-yyyy, and maps 0000-00-00 to 00-00-0000. The
     * input is logged at info level before parsing.
     */
    public String dateFormatterPayment(String input) {
        String formatted_date = "";
        if (input.equals("0000-00-00")) {
            formatted_date = "00-00-0000";
        } else {
            Log.i("dateFormatter: ", input);
            SimpleDateFormat userFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy");
            Date d = null;
            try {
                d = userFormat.parse(input);
            } catch (ParseException e) {
                Log.e(TAG, "dateFormatterPayment: " + e.getMessage());
            }
            // As in dateFormatterClientVisit, a parse failure leaves d null and this call throws
            // to the caller. Null input throws at the first check.
            formatted_date = output.format(d);
        }
        return formatted_date;
    }


    /**
     * Checked by hasPermissions and asked for as one batch by requestStoragePermission.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    /*
     * downloads the shared document and opens it; callers check the storage permissions first
     * */
    private void downloadFile(final String uploadFileName) {
        try {
            // getExternalFilesDir(null) is the app-specific external folder. It can return null
            // when shared storage is unavailable, and the call on it then throws into the catch
            // below, so nothing is downloaded.
            String rootPath = mContext.getExternalFilesDir(null).getAbsolutePath();
            File root = new File(rootPath, "crmlite_files");
            // The result of mkdir is ignored, since a folder that already exists is the normal
            // case on later downloads.
            root.mkdir();
            final File fileCreated = new File(root, uploadFileName);
            // The canonical path of the target must lie inside the folder. A name whose ..
            // segments or separators resolve outside it is logged and rejected before any request
            // is made; for example, ../x resolves to the parent of crmlite_files and fails the
            // prefix test.
            if (!fileCreated.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                Log.e("downloadFile", "Invalid file name " + uploadFileName);
                return;
            }
            // The request goes through the shared BaseActivity.apiInterface with the bare file
            // name. enqueue runs it off the calling thread and delivers the callbacks later.
            Call<ResponseBody> call = BaseActivity.apiInterface.getFileResponse(uploadFileName);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    Log.e("downloadFile", "onResponse");
                    // Retrofit on Android delivers onResponse on the main thread, so the body is
                    // read and written on a new thread instead.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                try {
                                    // createNewFile does nothing when the file exists. The stream
                                    // below opens with append false, so an earlier download with
                                    // the same name is overwritten.
                                    fileCreated.createNewFile();
                                    OutputStream fileOutputStream = new FileOutputStream(fileCreated, false);
                                    try {
                                        // bytes() reads the whole body into memory before writing.
                                        // A null body, which Retrofit gives for an unsuccessful
                                        // response, makes this line throw, and the outer catch
                                        // logs it before any viewer is opened.
                                        fileOutputStream.write(response.body().bytes());
                                        fileOutputStream.flush();
                                    } finally {
                                        // Closed in finally, so the stream is released even when
                                        // the write throws.
                                        fileOutputStream.close();
                                    }
                                    // Opens the file with whatever app handles ACTION_VIEW. No
                                    // MIME type is set, so only the content URI is handed to the
                                    // resolver.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // The read grant lets the receiving app open the content URI
                                    // even though the file sits in this app's own external folder.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // The authority must equal the one declared for the app's
                                    // FileProvider, and the crmlite_files folder must be covered
                                    // by its path configuration. Otherwise getUriForFile throws
                                    // IllegalArgumentException, which the outer catch logs.
                                    Uri fileUri = FileProvider.getUriForFile(mContext, "com.taldalix.msplsyn.fileprovider", fileCreated);
                                    intent.setData(fileUri);
                                    mContext.startActivity(intent);
                                } catch (IOException e) {
                                    Log.e("downloadFile", "dwnld IOException " + e.getMessage());
                                }
                            } catch (Exception e) {
                                Log.e("downloadFile", "dwnld Exception " + e.getMessage());
                            }
                        }
                    }).start();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure is only logged, and the tap gives no visible feedback.
                    Log.e("downloadFile", "onFailure " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("downloadFile", "Exception " + e.getMessage());
        }

    }

    /*
     * permission check and acquire
     * */
    private static boolean hasPermissions(Context context) {
        // Returns true below API 23, where permissions are granted at install time, and when the
        // context is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && PERMISSIONS != null) {
            for (String permission : PERMISSIONS) {
                // The files live in the app's own folder; from Android 13 the storage permissions
                // are never granted, and that folder needs none.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permission.endsWith("_EXTERNAL_STORAGE")) {
                    continue;
                }
                // The first missing permission ends the check with false, and the rest are not
                // examined.
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Asks for both permissions in one system dialog. mContext must be an Activity, because it is
     * cast to one, and this call does not start the download.
     */
    private void requestStoragePermission() {
        if (!hasPermissions(mContext)) {
            // The result goes to that activity's onRequestPermissionsResult with request code 234.
            // This adapter does not receive it, so the user has to tap the link again once
            // permission is granted.
            ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS, 234);
        }
    }
}
