/*
 * Holds a week label with its year and month-day strings. The constructor takes yearDate before
 * monthDate.
 */
package com.ralbenex.fitness.model;

public class WeekBean {

    public String week;

    public String monthDate;

    public String yearDate;

    public WeekBean(String week, String yearDate,String monthDate) {
        this.week = week;
        this.yearDate = yearDate;
        this.monthDate = monthDate;

    }
}
