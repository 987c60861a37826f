/*
 * Maps the sign-up and profile answer: a top-level message plus result.user, whose avatar,
 * username, phone and nested sessions object are read through getters. A caller reaches the token
 * with getResult().getUser().getSessions().getSessionToken(), and any step returns null if the
 * answer leaves out that level.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * The user after a sign-up or a profile update, with the session token the server issued.
 */
public class BinForSignup {

    /**
     * Server text kept as sent, beside result rather than inside it.
     */
    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private Result result;

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public class Result {
        @SerializedName("user")
        private User user;

        public User getUser() {
            return user;
        }

        public class User {
            @SerializedName("avatar")
            private String avatar;
            @SerializedName("username")
            private String username;
            @SerializedName("phone")
            private String phone;
            @SerializedName("sessions")
            private Sessions sessions;

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public String getPhone() {
                return phone;
            }

            public Sessions getSessions() {
                return sessions;
            }

            public class Sessions {
                /**
                 * Nested one level below the user fields, inside sessions, not beside avatar and
                 * username.
                 */
                @SerializedName("session_token")
                private String sessionToken;

                public String getSessionToken() {
                    return sessionToken;
                }
            }
        }
    }
}
