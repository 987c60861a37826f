/*
 * Holds matches in play, each pairing two teams with a minute. FeedAdaptorV2 passes the matches of
 * a football_live row to FootballLiveAdapter.
 */
package com.brirafen.network.gson;

import java.util.List;

/**
 * Matches being played, with their scores and minute.
 */
public class FootballLiveData {

    private List<MatchesBean> matches;

    public List<MatchesBean> getMatches() {
        return matches;
    }

    public static class MatchesBean {
        private TeamBean team_a;
        private TeamBean team_b;
        /**
         * A string, so any format the server sends is shown as it arrives.
         */
        private String minute;

        public TeamBean getTeam_a() {
            return team_a;
        }

        public TeamBean getTeam_b() {
            return team_b;
        }

        public String getMinute() {
            return minute;
        }

        public static class TeamBean {
            private String logo;
            private String name;
            /**
             * An int, so Gson leaves it at 0 when the key is absent.
             */
            private int score;

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public int getScore() {
                return score;
            }
        }
    }
}
