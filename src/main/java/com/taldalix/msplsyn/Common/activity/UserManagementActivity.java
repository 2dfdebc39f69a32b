package com.taldalix.msplsyn.Common.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: compile placeholder, to be replaced by the real screen.
public class UserManagementActivity extends AppCompatActivity {
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
