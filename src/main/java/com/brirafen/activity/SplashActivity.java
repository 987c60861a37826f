package com.brirafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.brirafen.MainActivity;
import com.brirafen.R;
import com.brirafen.fragment.splash.ChannelListFragment;
import com.brirafen.fragment.splash.CountrySelectionFragment;

/**
 * The start: the countries, then the channels of the country picked, to follow; the button of
 * either page goes on to the main screen. A message opened from the tray goes there at once.
 */
public class SplashActivity extends AppCompatActivity {

    private static final String COUNTRIES = "countries";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened from a message shown in the tray: its data are this start's extras, and the main
        // screen reads them as "extra" for its popup.
        if (getIntent().hasExtra("source")) {
            startActivity(new Intent(this, MainActivity.class).putExtra("extra", getIntent().getExtras()));
            finish();
            return;
        }
        setContentView(R.layout.splash_activity);
        final FragmentManager fragments = getSupportFragmentManager();
        CountrySelectionFragment countries = (CountrySelectionFragment) fragments.findFragmentByTag(COUNTRIES);
        if (countries == null) {
            countries = new CountrySelectionFragment();
            fragments.beginTransaction().add(R.id.splash_container, countries, COUNTRIES).commitNow();
            countries.getCountry();
        }
        countries.setOnCountrySelection(new CountrySelectionFragment.OnCountrySelection() {
            @Override
            public void countryId(int id) {
                ChannelListFragment channels = new ChannelListFragment();
                fragments.beginTransaction().replace(R.id.splash_container, channels).addToBackStack(null).commit();
                fragments.executePendingTransactions();
                channels.getChannelById(id);
            }
        });
    }
}
