/*
 * Lists a day's logged entries, each a TrainModel.DataBean, and picks each row's title and unit
 * suffix from the entry's numeric type.
 */
package com.ralbenex.fitness.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.model.TrainModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class LogAdapter extends RecyclerArrayAdapter<TrainModel.DataBean> {

    public LogAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<TrainModel.DataBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogHolder(parent);
    }

    public static class LogHolder extends BaseViewHolder<TrainModel.DataBean> {

        public AppCompatTextView titleView;
        public AppCompatTextView timeView;
        public AppCompatTextView valueView;

        public LogHolder(ViewGroup parent) {
            super(parent, R.layout.item_train_item);
            // These are the same view ids as the food log row, but here they come from
            // item_train_item.
            titleView = $(R.id.me_value_text);
            timeView = $(R.id.action_time_text);
            valueView = $(R.id.right_value_text);
        }

        @Override
        public void setData(TrainModel.DataBean data) {
            timeView.setText(data.time);
            // The type picks both label and unit: 0 is protein in grams, 1 water in ounces, 2
            // exercise in minutes, 3 weight in kilograms. For example, type 1 with value 16 shows
            // "16oz". Any other type sets only the time.
            switch (data.type) {
                case 0:
                    titleView.setText(R.string.protein_data);
                    // String concatenation puts the unit straight after the number, with no space.
                    valueView.setText(data.value + "g");
                    break;
                case 1:
                    titleView.setText(R.string.water_data);
                    valueView.setText(data.value + "oz");
                    break;
                case 2:
                    titleView.setText(R.string.sport_data);
                    valueView.setText(data.value + "分钟");
                    break;
                case 3:
                    titleView.setText(R.string.weight_data);
                    valueView.setText(data.value + "kg");
                    break;
            }
        }
    }
}
