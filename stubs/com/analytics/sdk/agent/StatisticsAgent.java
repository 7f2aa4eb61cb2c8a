// Stand-in for the page-analytics facade StatisticsAgent (no published library): this package's
// own singleton; its members are com.analytics.agent.core.StatisticsAgent's.
package com.analytics.sdk.agent;

public class StatisticsAgent extends com.analytics.agent.core.StatisticsAgent {

    private static final StatisticsAgent INSTANCE = new StatisticsAgent();

    public static StatisticsAgent getInstance() {
        return INSTANCE;
    }
}
