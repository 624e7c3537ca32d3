/*
 * Shows food log entries in an EasyRecyclerView list, with one FoodLogHolder per row inflated from
 * item_log_item.
 */
package com.ralbenex.fitness.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.model.TrainModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class FoodLogAdapter extends RecyclerArrayAdapter<TrainModel.FoodDataBean> {

    public FoodLogAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<TrainModel.FoodDataBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FoodLogHolder(parent);
    }

    public static class FoodLogHolder extends BaseViewHolder<TrainModel.FoodDataBean> {

        public AppCompatTextView titleView;
        public AppCompatTextView timeView;
        public AppCompatTextView moodView;

        /**
         * The super constructor inflates the row layout, then the three text views are looked up
         * with $ once, so setData only has to set text on each rebind.
         */
        public FoodLogHolder(ViewGroup parent) {
            super(parent, R.layout.item_log_item);
            titleView = $(R.id.me_value_text);
            timeView = $(R.id.action_time_text);
            moodView = $(R.id.right_value_text);
        }

        @Override
        public void setData(TrainModel.FoodDataBean data) {
            timeView.setText(data.time);
            // Every row gets the same title resource; only the time and mood come from the entry
            // itself.
            titleView.setText(R.string.earong);
            moodView.setText(data.mood);
        }
    }
}
