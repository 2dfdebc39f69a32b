package com.taldalix.msplsyn.Fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.taldalix.msplsyn.Common.Model.ToDoListResp;
import com.taldalix.msplsyn.Common.Retrofit.ItemClickListner;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.ToDo.ToDoListAdapter;
import com.taldalix.msplsyn.ToDo.TodoDetActivity;
import com.wang.avi.AVLoadingIndicatorView;

public class ToDoFilterFr extends Fragment {
    private View view;
    /**
     * Refers to the same response object the host activity holds, so checked flags set here are
     * also seen through the activity's field.
     */
    private ToDoListResp toDoListResp;
    private RelativeLayout layoutMain;
    /**
     * Reset to empty on each share click; if it is still empty after the loop, no row was checked.
     */
    private String strWhatsAppText;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.view = layoutInflater.inflate(R.layout.fr_todo_filter, viewGroup, false);
        AVLoadingIndicatorView progressBar = this.view.findViewById(R.id.id_avi_progressbar);
        ImageView backImageView = this.view.findViewById(R.id.id_filter_toolbar_back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the tap to the activity's own back handling instead of managing the
                // fragment stack here.
                getActivity().onBackPressed();
            }
        });
        this.layoutMain = this.view.findViewById(R.id.id_todo_filter);
        RecyclerView recyclerView = this.view.findViewById(R.id.id_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so
        // item changes do not force a full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        this.toDoListResp = ((TodoDetActivity) getActivity()).toDoListResp;
        ToDoListAdapter toDoListAdapter = new ToDoListAdapter(getContext(), toDoListResp.list);
        recyclerView.setAdapter(toDoListAdapter);
        toDoListAdapter.setItemClickListener(new ItemClickListner() {
            @Override
            public void onItemClick(View view, int pos) {
                CheckBox checkBox;
                // Only clicks reported for the checkbox view change any state; other row clicks
                // are ignored. findViewById on a view with its own id returns that same view, so
                // checkBox is the clicked CheckBox, and its new state is stored on the item at
                // pos.
                if (view.getId() == R.id.id_filter_check) {
                    checkBox = view.findViewById(view.getId());
                    if (view.getId() == R.id.id_filter_check) {
                        ToDoFilterFr.this.toDoListResp.list.get(pos).isChecked = checkBox.isChecked();
                    }
                }
            }
        });
        ImageView whatsAppImageView = this.view.findViewById(R.id.id_todo_filter_whats_app);
        whatsAppImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strWhatsAppText = "";
                // With an empty list, nothing is built or shared and no snackbar appears.
                if (ToDoFilterFr.this.toDoListResp.list.size() > 0) {
                    for (int i = 0; i < ToDoFilterFr.this.toDoListResp.list.size(); i++) {
                        if (ToDoFilterFr.this.toDoListResp.list.get(i).isChecked) {
                            String date = ToDoFilterFr.this.toDoListResp.list.get(i).todo_datetime.substring(0, 10);
                            String title = ToDoFilterFr.this.toDoListResp.list.get(i).title;
                            String priorityName = ToDoFilterFr.this.toDoListResp.list.get(i).priority_name;
                            String modeName = ToDoFilterFr.this.toDoListResp.list.get(i).mode_name;
                            String creFullName = ToDoFilterFr.this.toDoListResp.list.get(i).cre_full_name;
                            String statusName = ToDoFilterFr.this.toDoListResp.list.get(i).status_name;
                            ToDoFilterFr.this.strWhatsAppText += date + " : " + title + " : " + priorityName + " : " + modeName + " : " + creFullName + " : " + statusName + "\n";
                        }
                    }
                    // Only wrap the message when at least one item was selected
                    if (strWhatsAppText.length() > 0) {
                        strWhatsAppText = "Sales Logics ToDo  \n" + strWhatsAppText;
                        strWhatsAppText += "Update Now \n";
                    }
                    // Called even when no row was checked; shareViaWhatsApp then shows the
                    // not-selected message instead of sharing.
                    shareViaWhatsApp();
                }
            }
        });
        progressBar.setVisibility(View.GONE);
        return this.view;
    }

    private void shareViaWhatsApp() {
        try {
            if (this.strWhatsAppText.length() > 0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Pinning the package makes startActivity throw when that app is absent, and the
                // catch below turns that into the fallback.
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, this.strWhatsAppText);
                startActivity(intent);
                // Returning here means the not-selected snackbar appears only when the text is
                // empty.
                return;
            }
            showSnackBar(this.layoutMain, "You are not selected any item.");
        } catch (Exception e) {
            // Fall back to WhatsApp Business when regular WhatsApp can't handle the share
            shareViaWhatsAppBusiness();
        }
    }

    private void shareViaWhatsAppBusiness() {
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Throws NameNotFoundException when com.whatsapp.w4b is not installed, so no intent is
            // started in that case.
            packageManager.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_META_DATA);
            intent.setPackage("com.whatsapp.w4b");
            intent.putExtra(Intent.EXTRA_TEXT, this.strWhatsAppText);
            // Wrapped in a chooser titled "Share with" rather than started directly.
            startActivity(Intent.createChooser(intent, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            showSnackBar(this.layoutMain, "No WhatsApp found in your device.");
        } catch (Exception e) {
            showSnackBar(this.layoutMain, "No WhatsApp found in your device.");
        }
    }

    private void showSnackBar(View view, String msg) {
        Snackbar snackbar = Snackbar.make(view, (CharSequence) msg, Snackbar.LENGTH_LONG);
        snackbar.setAction("OK", new View.OnClickListener() {
            // The empty listener still adds an OK button; tapping it dismisses the snackbar.
            public void onClick(View view) {
            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        // Replaces the LENGTH_LONG duration with 10000 ms, so the message stays for ten seconds.
        snackbar.setDuration(10000);
        snackbar.show();
    }
}
