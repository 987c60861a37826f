/*
 * Shows a three-column grid of countries loaded from the server. A tap on a country passes its id
 * on to an OnCountrySelection listener that the host sets. getCountry shows a loader, then parses
 * the country list with Gson, hands it to the adapter and hides the loader. The floating button
 * finishes the host activity and starts MainActivity.
 */
package com.brirafen.fragment.splash;

import adapter.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.brirafen.MainActivity;
import com.brirafen.R;
import com.brirafen.adapter.splash_screen.CountryAdapter;
import com.brirafen.network.SplashApi;
import com.brirafen.network.gson.CountryListData;
import com.brirafen.network.listner.SuccessSingleListner;
import com.brirafen.utils.DialogUtils;
import com.google.gson.Gson;

public class CountrySelectionFragment extends Fragment{

    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    private CountryAdapter adapter;

    private OnCountrySelection onCountrySelection;
    private TextView title;

    public CountrySelectionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The adapter is built before inflation so the selection callback and the grid can be
        // bound to it just below.
        adapter = new CountryAdapter();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_country_selection, container, false);

        recyclerView = view.findViewById(R.id.country_list);
        fab = view.findViewById(R.id.fab);
        title = view.findViewById(R.id.country_title);

        // Three columns; for example, seven countries fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        adapter.setOnCountrySelect(new CountryAdapter.OnCountrySelect() {
            @Override
            public void onSelectCountry(int countryId) {
                // Taps made before setOnCountrySelection is called are dropped, since the listener
                // field is still null.
                if (onCountrySelection !=null){
                    onCountrySelection.countryId(countryId);
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                if (getActivity() != null)
                    getActivity().finish();
                startActivity(i);
            }
        });

        if (getContext() != null)
            Utils.setFontGE_SS_Two_Light(getContext(), title);

        return view;
    }

    /**
     * Needs onCreateView to have run, because the success callback writes into the adapter created
     * there.
     */
    public void getCountry() {
        DialogUtils.ShowLoader(getContext());
        SplashApi.COUNTRY_LIST(new SuccessSingleListner.OnSuccessDataListner() {
            @Override
            public void onSuc(String data) {
                CountryListData countryListData = new Gson().fromJson(data,
                        CountryListData.class);
                // The parsed list replaces the adapter's contents; the loader is hidden only after
                // the list is set.
                adapter.setCountriesBeans(countryListData.getCountries());
                DialogUtils.HideLoader();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The field is read at tap time, so this may be called before or after the view is created.
     */
    public void setOnCountrySelection(OnCountrySelection onCountrySelection) {
        this.onCountrySelection = onCountrySelection;
    }


    public interface OnCountrySelection {
        void countryId(int id);
    }

    private void animateButton() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This uses the activity as the animation context, so it must run while the
                // fragment is attached.
                fab.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.buttonanim));
                fab.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }
}
