/*
 * Maps the about-us answer, whose text sits two levels down as result.about_us.about_us; the outer
 * about_us key names an object and only the inner one holds the string.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * The about-us text.
 */
public class BinForAboutus {

    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {
        @SerializedName("about_us")
        private AboutUs aboutUs;

        public AboutUs getAboutUs() {
            return aboutUs;
        }

        public class AboutUs {
            @SerializedName("about_us")
            private String aboutUs;

            public String getAboutUs() {
                return aboutUs;
            }
        }
    }
}
