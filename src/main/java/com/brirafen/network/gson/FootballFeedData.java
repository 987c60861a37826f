/*
 * Holds upcoming matches, each pairing team_a and team_b with a time. FeedAdaptorV2 passes the
 * matches of a football_schedule row to FootballScheduleAdapter.
 */
package com.brirafen.network.gson;

import java.util.List;

/**
 * Matches to come, with their kick-off time.
 */
public class FootballFeedData {

    private List<MatchesBean> matches;

    public List<MatchesBean> getMatches() {
        return matches;
    }

    public static class MatchesBean {
        private TeamBean team_a;
        private TeamBean team_b;
        /**
         * Kept as the server's string; nothing here parses it.
         */
        private String time;

        public TeamBean getTeam_a() {
            return team_a;
        }

        public TeamBean getTeam_b() {
            return team_b;
        }

        public String getTime() {
            return time;
        }

        public static class TeamBean {
            private String logo;
            private String name;

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }
        }
    }
}
