/*
 * Holds one day's records: protein, water, exercise, weight and food entries, keyed by a date
 * string and a timestamp. Equality and hashing use only timeString, while compare orders by
 * timestamp. All types are Serializable, and DataBean entries also sort by timestamp.
 */
package com.ralbenex.fitness.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TrainModel implements Comparator<TrainModel>, Serializable {


    //日期
    public String timeString;

    //周
    public String weekString;

    //月日
    public String monthDateString;

    //时间戳
    public long timestamp;

    //摄入蛋白质
    public List<DataBean> proteinDataList = new ArrayList<>();

    //饮水量
    public List<DataBean> waterdataList = new ArrayList<>();

    //锻炼消耗
    public List<DataBean> trainDataList = new ArrayList<>();

    //我的体重
    public List<DataBean> weightDataList = new ArrayList<>();

    //饮食数据
    public List<FoodDataBean> foodsDataList = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TrainModel))
            return false;
        TrainModel that = (TrainModel) o;
        // A null timeString equals only another null timeString. The lists and timestamp are
        // ignored, so two models for the same date string are equal even if their data differs.
        return timeString != null ? timeString.equals(that.timeString) : that.timeString == null;
    }

    @Override
    public int hashCode() {
        return timeString != null ? timeString.hashCode() : 0;
    }

    /**
     * Ordering depends on timestamp alone and is independent of the timeString used by equals. For
     * example, timestamp 1000 sorts before 2000, giving a negative result.
     */
    @Override
    public int compare(TrainModel o1, TrainModel o2) {
        return Long.compare(o1.timestamp, o2.timestamp);
    }


    /**
     * One numeric entry with an int type code and value; compare orders entries by timestamp,
     * earliest first.
     */
    public static class DataBean implements Comparator<DataBean>, Serializable {
        public int type;
        public int value;
        public String time;
        public long timestamp;

        @Override
        public int compare(DataBean o1, DataBean o2) {
            return Long.compare(o1.timestamp, o2.timestamp);
        }
    }

    public static class FoodDataBean implements Serializable {

        public String time;
        public String mood;
        public int select;
        public long timestamp;
    }
}
