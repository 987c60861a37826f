/*
 * News list opened from the rotating notification's content intent. On creation it stops both
 * notification loops: it sets the flags that MyFirebaseMessagingService and the app's own
 * Notification class read on each tick, and it clears the active ids. It then loads the feed into
 * the list, and each swipe reloads it. Back and Up both return to MainActivity with CLEAR_TOP
 * instead of simply finishing.
 */
package com.brirafen;

import adapter.Adapter;
import adapter.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.brirafen.notification.Notification;
import com.brirafen.service.NotificationService;

import java.util.Calendar;

import listadapter.NotificationListAdapter;

import model.BinForNewsFeed;

public class TopNews extends AppCompatActivity {
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private Context context = this;
    private TextView txt_Title;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_news);

        // Notification here is the app's own class from com.brirafen.notification, not the Android
        // one.
        Notification.cancelAll = true;

        Notification.removeNotification(TopNews.this, NotificationService.notificationId);

        registerControl();

        Toolbar toolbar_action = (Toolbar) findViewById(R.id.top_news_toolbar);
        setSupportActionBar(toolbar_action);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // The service's runnable sees this flag on its next tick, cancels its notification and
        // stops rescheduling.
        MyFirebaseMessagingService.cancelAll = true;
        // Clearing the ids lets the next news push post a fresh rotation loop.
        MyFirebaseMessagingService.activeNotification.clear();


        // Type 2, the fav type saved by the service, swaps the toolbar title for the fixed Arabic
        // heading; both branches load the same feed.
        if (Utils.getNotificationType(context) == 2) {
            txt_Title.setText("الأخبار الأكثر قراءة");
            getNews();
        } else {
            getNews();
        }


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // HOUR_OF_DAY is 24-hour: a refresh at 20:40 gives 20 and sets the heading, while
                // one at 21:05 gives 21 and leaves the title as it was.
                int hr = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

                if (hr == 9 || hr == 20 || hr == 12) {
                    getNews();
                    txt_Title.setText("الأخبار الأكثر قراءة");
                } else {
                    getNews();
                }

            }
        });


    }

    private void registerControl() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_action);
        recyclerView = (RecyclerView) findViewById(R.id.top_feed_news_recyclerview);
        txt_Title = (TextView) findViewById(R.id.toolbar_title);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeLayout);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        txt_Title.setTypeface(Utils.setFontDinarRegular(context));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(TopNews.this, MainActivity.class);
            // CLEAR_TOP removes the activities above an existing MainActivity in the task, so the
            // way back doesn't lead to this screen again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Overrides the default Back, which would only finish this screen, so that Back always
        // lands on MainActivity.
        Intent intent = new Intent(TopNews.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void getNews() {
        // The spinner is turned off only in the callback, after the new adapter is attached.
        swipeRefreshLayout.setRefreshing(true);
        Adapter adapter = new Adapter(context);
        adapter.getNotificationFeed(new Adapter.SynceDataListener<BinForNewsFeed>() {
            @Override
            public void onSynced(BinForNewsFeed bin) {
                // Each load rebuilds the list with a fresh adapter, replacing the old items rather
                // than adding to them.
                NotificationListAdapter mAdapter = new NotificationListAdapter(bin.getResult().getNews().getData(), 0, recyclerView);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
