package com.dorvenia.psaudit;

/**
 * The older performance screen: the same attendance counters and weekly/monthly charts as
 * ActivityPerformanceNew, whose fields ActivityPerformance_ViewBinding fills.
 */
public class ActivityPerformance extends ActivityPerformanceNew {
}
