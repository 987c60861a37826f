/*
 * Shows the profile the app has stored for the user (photo, name and phone) and opens Edit_Profile
 * from its edit row. The views are found once in onCreate and filled in onResume, so coming back
 * from the editor shows what was just saved. showProfile is static and shared with Edit_Profile,
 * which passes its EditTexts as the name and phone views.
 */
package settings;

import adapter.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.brirafen.BaseActivity;
import com.brirafen.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The user's profile as the app keeps it (photo, name, phone), and the way to edit it.
 */
public class SettingsActivity extends BaseActivity {

    private CircleImageView img_profile;
    private TextView txt_name, txt_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_action));
        getSupportActionBar().setTitle(R.string.settings_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        img_profile = (CircleImageView) findViewById(R.id.img_profile);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        // The whole edit row is the click target; it only starts the editor, and this screen stays
        // below it to refresh on return.
        findViewById(R.id.lnr_edit_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, Edit_Profile.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first right after onCreate, so the
        // views are never filled before they are found.
        showProfile(this, img_profile, txt_name, txt_phone);
    }

    /**
     * The saved profile in these views; the placeholder without a photo.
     */
    static void showProfile(BaseActivity activity, CircleImageView photo, TextView name, TextView phone) {
        // An empty stored url means no photo: Picasso is skipped and the placeholder is set
        // directly. Otherwise Picasso shows the placeholder while loading and again if the load
        // fails.
        if (!Utils.getUserProfileUrl(activity).equalsIgnoreCase("")) {
            Picasso.with(activity).load(Utils.getUserProfileUrl(activity)).placeholder(R.drawable.user_placeholder)
                    .error(R.drawable.user_placeholder).into(photo);
        } else {
            photo.setImageResource(R.drawable.user_placeholder);
        }
        // Name and phone come from Utils on each call, so they always match what was last saved.
        name.setText(Utils.getUserName(activity));
        phone.setText(Utils.getUserPhone(activity));
    }
}
