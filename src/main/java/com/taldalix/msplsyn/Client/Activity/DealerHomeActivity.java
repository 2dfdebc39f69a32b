/*
 * Shows a dealer home screen with a welcome line and an image carousel that advances on its own.
 * onCreate gives the ViewPager an ImageSliderAdapter and adds one indicator dot per adapter page
 * to sliderDots. A page-change listener keeps the active dot in step with the visible page. A
 * Timer fires after 500 ms and then every 3000 ms, and posts a step to a main-thread Handler that
 * moves the pager and advances currentPage. onDestroy cancels the Timer. Back and Up share one
 * rule, which uses the "function" extra.
 */
package com.taldalix.msplsyn.Client.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.taldalix.msplsyn.Client.Adapters.ImageSliderAdapter;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;

import java.util.Timer;
import java.util.TimerTask;

public class DealerHomeActivity extends AppCompatActivity {
    private static final String TAG = "DealerHomeActivity";
    private SessionLite sessionLite;
    private TextView userNameTv;

    private ViewPager viewPager;
    private LinearLayout sliderDots;
    private int dotscount;
    private ImageView[] dots;
    ImageSliderAdapter imageSliderAdapter;
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    /**
     * Index of the next page the timer shows. It is read and changed only inside the Update
     * runnable, which runs on the main thread.
     */
    int currentPage = 0;
    private CardView newOrderCardViewId,myOrdersCardViewId,todoCardView;
    private TextView welcomeTv;
    private String fromActivity;
    private String clientId, clientName;
    /**
     * The slide drawables passed to the adapter together with imagesName.
     */
    private final Integer[] imageId = {
            R.drawable.slider_img_1,
            R.drawable.slider_img_2,
            R.drawable.slider_img_3
    };


    private final String[] imagesName = {
            "image1",
            "image2",
            "image3",
            "image4"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_home);
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("Dealer Home");
            }

            sessionLite = new SessionLite(DealerHomeActivity.this);

            viewPager = findViewById(R.id.viewPager);
            sliderDots = findViewById(R.id.sliderDots);
            userNameTv = findViewById(R.id.userNameTv);
            fromActivity = getIntent().getStringExtra("function");

            clientId = sessionLite.getClientIdFromLogin();
            clientName = sessionLite.getClientNameFromLogin();


            // A stored client name equal to the text "null" gets an empty greeting instead of
            // "Welcome null".
            if (!clientName.equals("null")) {
                userNameTv.setText("Welcome " + clientName);
            } else {
                userNameTv.setText("");
            }


            imageSliderAdapter = new ImageSliderAdapter(DealerHomeActivity.this, imageId, imagesName);
            viewPager.setAdapter(imageSliderAdapter);

            // The dot count comes from the adapter, so there is one dot for each page it reports.
            dotscount = imageSliderAdapter.getCount();
            dots = new ImageView[dotscount];

            for (int i = 0; i < dotscount; i++) {
                dots[i] = new ImageView(this);
                dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so each dot has 8 px of space on its left and right.
                params.setMargins(8, 0, 8, 0);
                sliderDots.addView(dots[i], params);
            }

            // The first dot starts active because the pager opens on page 0. This line requires
            // the adapter to report at least one page.
            dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Clears every dot first and then marks only the selected position, so exactly
                    // one dot is active after each page change.
                    for (int i = 0; i < dotscount; i++) {
                        dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                    }

                    dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });


            // The Handler is created on the main thread in onCreate, so everything posted to it
            // runs on the UI thread, where the ViewPager must be changed.
            final Handler handler = new Handler();

            final Runnable Update = new Runnable() {
                public void run() {
                    // The pager shows currentPage and then increments it after use, so the ticks
                    // show page 0, then 1, and so on, and the counter resets to 0 when it reaches
                    // 4.
                    if (currentPage == 4) {
                        currentPage = 0;
                    }
                    viewPager.setCurrentItem(currentPage++, true);
                }
            };
            // The Timer runs on its own background thread; it is cancelled in onDestroy.
            timer = new Timer(); // This will create a new Thread
            timer.schedule(new TimerTask() { // task to be scheduled

                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so it only posts Update
                    // instead of touching the pager directly.
                    handler.post(Update);
                }
            }, DELAY_MS, PERIOD_MS);

        } catch (Exception ex) {
            // Any failure during setup is only logged, which leaves the screen partly built.
            Log.e(TAG, "onCreate: " + ex.getMessage());
        }


    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that failed before the Timer was created. Cancelling
        // stops further posts to the pager.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Same rule as DealerClientActivity: a missing fromActivity falls through to the default
        // Back behaviour. Entries from splash or login go to HomeActivity instead of back.
        if ("fromSplash".equals(fromActivity) || "fromLogin".equals(fromActivity)) {
            startActivity(new Intent(DealerHomeActivity.this, HomeActivity.class));
            finish();
        } else
            super.onBackPressed();
    }
}
