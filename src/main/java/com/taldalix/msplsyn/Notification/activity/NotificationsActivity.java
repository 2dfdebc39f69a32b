/*
 * The notification inbox of the logged-in user. Pages of notifications come from
 * getNotifications (newest first; page 0 replaces the list, later pages are appended as the list
 * scrolls), the unread count from getNotificationList and is shown as the action bar subtitle.
 * Tapping a row marks it read (getnotificationupdate) and shows its message; "Open" then goes to
 * the screen of its type, the way AlertNotifications routes a push by its click action. The menu's
 * "Mark all read" calls getcountupdate. Reached from the HomeActivity drawer (extra "activity" =
 * "Notifications", used as the title) and from a "notification" push (no extras).
 */
package com.taldalix.msplsyn.Notification.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taldalix.msplsyn.Client.Activity.ClientsListActivity;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.Common.recyclerview.EndlessRecyclerViewScrollListener;
import com.taldalix.msplsyn.Notification.adapter.NotificationListAdapter;
import com.taldalix.msplsyn.Notification.bean.NotiBody;
import com.taldalix.msplsyn.Notification.bean.NotificatioResp;
import com.taldalix.msplsyn.Notification.bean.Notificationupdateresp;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.ToDo.TodoDetActivity;
import com.taldalix.msplsyn.TravelLog.AddleaveActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsActivity extends BaseActivity {

    private String Userid, Companyid, activity;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txtNoData;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * The rows on screen; the adapter holds this same list, so clicks index into what is shown.
     */
    private List<NotificatioResp.Listing> notificationList;
    private NotificationListAdapter notificationListAdapter;
    private int unreadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        activity = getIntent().getStringExtra("activity");
        if (activity == null || activity.isEmpty()) {
            activity = "Notifications";
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(activity);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Userid = String.valueOf(sessionLite.getliteUserid());
        Companyid = String.valueOf(sessionLite.getliteCompanyid());

        recyclerView = findViewById(R.id.id_notification_recycler_view);
        swipeRefreshLayout = findViewById(R.id.id_notification_swipe_refresh);
        txtNoData = findViewById(R.id.id_no_notification_txt);
        avLoadingIndicatorView = findViewById(R.id.id_avi_progressbar);

        notificationList = new ArrayList<>();
        notificationListAdapter = new NotificationListAdapter(this, notificationList);
        notificationListAdapter.setItemClickListner(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int position) {
                // NO_POSITION (-1) arrives while a refresh is pending.
                if (position >= 0 && position < notificationList.size()) {
                    openNotification(position);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(notificationListAdapter);
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                getNotifications(page);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNotifications();
            }
        });

        refreshNotifications();
    }

    /**
     * Loads the first page again and the unread count; the scroll listener starts paging anew.
     */
    private void refreshNotifications() {
        scrollListener.resetState();
        getNotifications(0);
        getNotificationCount();
    }

    private void getNotifications(final int page) {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        NotiBody notiBody = new NotiBody();
        notiBody.user_id = Userid;
        apiInterface.getNotifications(String.valueOf(page), notiBody).enqueue(new Callback<NotificatioResp>() {
            @Override
            public void onResponse(Call<NotificatioResp> call, Response<NotificatioResp> response) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    if (page == 0) {
                        notificationList.clear();
                    }
                    if (response.body().list != null) {
                        for (NotificatioResp.Listing listing : response.body().list) {
                            // The adapter reads the first letter of the title and logs the view
                            // status, so neither may be empty or null.
                            if (listing.notification_title == null || listing.notification_title.trim().isEmpty()) {
                                listing.notification_title = "Notification";
                            }
                            if (listing.view_status_id == null) {
                                listing.view_status_id = "0";
                            }
                            notificationList.add(listing);
                        }
                    }
                    notificationListAdapter.notifyDataSetChanged();
                } else {
                    Log.e("getNotifications", "response code " + response.code());
                }
                showNoData();
            }

            @Override
            public void onFailure(Call<NotificatioResp> call, Throwable t) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                Log.e("getNotifications", "onFailure " + t.getMessage());
                showNoData();
            }
        });
    }

    private void showNoData() {
        txtNoData.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void getNotificationCount() {
        apiInterface.getNotificationList(Userid, Companyid).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful() && response.body() != null) {
                    unreadCount = response.body();
                    showUnreadCount();
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Log.e("getNotificationCount", "onFailure " + t.getMessage());
            }
        });
    }

    private void showUnreadCount() {
        if (getSupportActionBar() != null) {
            if (unreadCount > 0) {
                getSupportActionBar().setSubtitle(unreadCount + " unread");
            } else {
                getSupportActionBar().setSubtitle(null);
            }
        }
    }

    /**
     * Marks the row read (when it is not yet) and shows its message with the way to its screen.
     */
    private void openNotification(final int position) {
        final NotificatioResp.Listing listing = notificationList.get(position);
        if (!"1".equals(listing.view_status_id)) {
            updateNotification(listing);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(listing.notification_title);
        String message = listing.notification_body == null ? "" : listing.notification_body;
        if (listing.created_date != null) {
            message = message + "\n\n" + listing.created_date;
        }
        builder.setMessage(message);
        final Intent target = getTargetIntent(listing.notification_type_id);
        if (target != null) {
            builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(target);
                }
            });
        }
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void updateNotification(final NotificatioResp.Listing listing) {
        apiInterface.getnotificationupdate(listing.notification_id).enqueue(new Callback<Notificationupdateresp>() {
            @Override
            public void onResponse(Call<Notificationupdateresp> call, Response<Notificationupdateresp> response) {
                if (response.isSuccessful()) {
                    listing.view_status_id = "1";
                    int position = notificationList.indexOf(listing);
                    if (position >= 0) {
                        notificationListAdapter.notifyItemChanged(position);
                    }
                    if (unreadCount > 0) {
                        unreadCount--;
                    }
                    showUnreadCount();
                } else {
                    Log.e("updateNotification", "response code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Notificationupdateresp> call, Throwable t) {
                Log.e("updateNotification", "onFailure " + t.getMessage());
            }
        });
    }

    private void markAllRead() {
        apiInterface.getcountupdate(Userid, Companyid).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful()) {
                    for (NotificatioResp.Listing listing : notificationList) {
                        listing.view_status_id = "1";
                    }
                    notificationListAdapter.notifyDataSetChanged();
                    unreadCount = 0;
                    showUnreadCount();
                    Toast.makeText(NotificationsActivity.this, "All notifications marked as read", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(NotificationsActivity.this, "Unable to update the notifications", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Log.e("markAllRead", "onFailure " + t.getMessage());
                Toast.makeText(NotificationsActivity.this, "Unable to update the notifications", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The screen of a notification type, opened with the extras AlertNotifications gives the
     * type's click action: 1 "todo", 2 "Enquiry Assigned", 3 "leave request", 4 "New Client", 5
     * "BroadCasting". Other types only show their message (null). The row is already marked read
     * here, so the "flag"/"notificationid" pair that makes those screens report a push is not
     * passed.
     */
    private Intent getTargetIntent(String notificationTypeId) {
        if (notificationTypeId == null) {
            return null;
        }
        Intent intent;
        switch (notificationTypeId) {
            case "1":
                intent = new Intent(this, TodoDetActivity.class);
                intent.putExtra("pagename", "");
                intent.putExtra("function", "");
                intent.putExtra("Clientid", "");
                return intent;
            case "2":
                intent = new Intent(this, OrderadvancedsearchActivity.class);
                intent.putExtra("activity", "enquirylist");
                intent.putExtra("function", "");
                return intent;
            case "3":
                intent = new Intent(this, AddleaveActivity.class);
                intent.putExtra("function", "");
                return intent;
            case "4":
                intent = new Intent(this, ClientsListActivity.class);
                intent.putExtra("activity", "main");
                intent.putExtra("function", "");
                intent.putExtra("fromwhere", "");
                return intent;
            case "5":
                return new Intent(this, NotificationbroadcastActivity.class);
            default:
                return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notifications_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.id_action_mark_all_read) {
            markAllRead();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
