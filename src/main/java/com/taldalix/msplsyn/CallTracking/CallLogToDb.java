package com.taldalix.msplsyn.CallTracking;

import android.content.ContentResolver;
import android.content.Context;

// SKELETON: compile placeholder, to be replaced.
public class CallLogToDb {
    public CallLogToDb(Context context) {
    }

    public void getCallDetailsToDb(ContentResolver resolver) {
    }
}
