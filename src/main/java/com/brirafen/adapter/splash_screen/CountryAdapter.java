/*
 * Lists countries with a name and logo and reports the id of a tapped country to an optional
 * OnCountrySelect listener. setCountriesBeans swaps in a new list and redraws. onCreateViewHolder
 * captures the parent's context, which onBindViewHolder then uses for Glide, so binding relies on
 * a row having been created first, which RecyclerView always does.
 */
package com.brirafen.adapter.splash_screen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirafen.R;
import com.brirafen.network.gson.CountryListData;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    private List<CountryListData.CountriesBean> countriesBeans = new ArrayList<>();
    private Context context;

    public List<CountryListData.CountriesBean> getCountriesBeans() {
        return countriesBeans;
    }

    public CountryAdapter() {

    }

    public void setCountriesBeans(List<CountryListData.CountriesBean> countriesBeans) {
        // A null list is ignored: the current list stays and no redraw happens, so this setter
        // never hands getItemCount a null.
        if (countriesBeans != null) {
            this.countriesBeans = countriesBeans;
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is stored here because the no-argument constructor takes none. Each call
        // overwrites it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_image_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CountryListData.CountriesBean country = countriesBeans.get(position);
        holder.text.setText(country.getName());
        // With no logo URL, no load is started and the image view is cleared.
        if (country.getLogo_url() != null)
            Glide.with(context).load(country.getLogo_url()).into(holder.image);
        else
            Glide.clear(holder.image);
        // The row and the image both report the same country id. With no listener set, taps do
        // nothing.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCountrySelect != null)
                    onCountrySelect.onSelectCountry(country.getId());
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCountrySelect != null)
                    onCountrySelect.onSelectCountry(country.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return countriesBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;
        public LinearLayout root;

        public ViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.text = (TextView) itemView.findViewById(R.id.title);
            this.root = (LinearLayout) itemView.findViewById(R.id.root_view);
        }
    }

    /**
     * Stays null until setOnCountrySelect is called. The click handlers check it on each tap, so a
     * listener set after binding still receives taps.
     */
    private OnCountrySelect onCountrySelect;

    public void setOnCountrySelect(OnCountrySelect onCountrySelect) {
        this.onCountrySelect = onCountrySelect;
    }

    public interface OnCountrySelect {
        public void onSelectCountry(int countryId);
    }
}
