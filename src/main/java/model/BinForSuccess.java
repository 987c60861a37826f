package model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's plain answer to an action.
 */
public class BinForSuccess {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
