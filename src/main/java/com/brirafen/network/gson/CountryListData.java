/*
 * Holds the countries list: each entry has an id, a name and a logo address, all read only through
 * getters.
 */
package com.brirafen.network.gson;

import java.util.List;

/**
 * The countries offered at the start.
 */
public class CountryListData {

    private List<CountriesBean> countries;

    public List<CountriesBean> getCountries() {
        return countries;
    }

    public static class CountriesBean {
        private int id;
        private String name;
        private String logo_url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo_url() {
            return logo_url;
        }
    }
}
