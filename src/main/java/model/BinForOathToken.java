package model;

/**
 * The answer of a liveplus authorisation step: its access token.
 */
public class BinForOathToken {

    private String access_token;
}
