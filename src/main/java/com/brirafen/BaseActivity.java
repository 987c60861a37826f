package com.brirafen;

import adapter.Utils;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * The base of the screens whose toolbar shows Up: Up goes back.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The layout's toolbar_action as the action bar, with Up and this title in its toolbar_title.
     */
    protected void setToolbar(int title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_action);
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        Utils.setFontGE_SS_Two_Light(this, titleView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
