/*
 * Lets the user change the name and phone stored for them. onCreate fills the photo and both
 * fields through SettingsActivity.showProfile, which accepts the EditTexts because they are
 * TextViews. The save button writes the fields back through Utils.saveUserDetails and closes the
 * screen, so the settings screen below shows the new values when it resumes.
 */
package settings;

import adapter.Utils;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.brirafen.BaseActivity;
import com.brirafen.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Edits the name and phone the app keeps for the user; the photo is changed from the drawer.
 */
public class Edit_Profile extends BaseActivity {

    private EditText edt_name, edt_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_action));
        getSupportActionBar().setTitle(R.string.edit_profile_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        SettingsActivity.showProfile(this, (CircleImageView) findViewById(R.id.img_profile), edt_name, edt_phone);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored photo url is passed back as it is, so only name and phone change;
                // trim drops spaces around each value, e.g. "  ab " is saved as "ab".
                Utils.saveUserDetails(Edit_Profile.this, Utils.getUserProfileUrl(Edit_Profile.this),
                        edt_name.getText().toString().trim(), edt_phone.getText().toString().trim());
                // Finishing returns to SettingsActivity, whose onResume reads the values just
                // saved.
                finish();
            }
        });
    }
}
