/*
 * Renders the week-day cells on the history screen and marks one as selected. The selected index
 * lives in the adapter and each holder reads it during binding, so changing it needs a full
 * rebind.
 */
package com.ralbenex.fitness.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.model.WeekBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class HisDateAdapter extends RecyclerArrayAdapter<WeekBean> {

    /**
     * Defaults to 6, the seventh cell, which HistoryPage also highlights on the chart by default.
     */
    public int selectedPosition = 6;

    public HisDateAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder<WeekBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HisDateHolder(parent);
    }

    /**
     * Non-static inner class so that setData can read the enclosing adapter's selectedPosition.
     */
    public class HisDateHolder extends BaseViewHolder<WeekBean> {

        public LinearLayoutCompat backgroundView;
        public AppCompatTextView dateView;
        public AppCompatTextView weekView;

        public HisDateHolder(ViewGroup parent) {
            super(parent, R.layout.item_his_date_item);
            backgroundView = $(R.id.his_date_item);
            dateView = $(R.id.date_text);
            weekView = $(R.id.week_text);

        }

        @Override
        public void setData(WeekBean data) {
            if (getAdapterPosition() == selectedPosition) {
                backgroundView.setBackgroundResource(R.drawable.bg_his_check_item);
                dateView.setText(data.monthDate);
                dateView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                // Color 0 is fully transparent, which clears the highlight background a recycled
                // holder may still carry from a selected row.
                backgroundView.setBackgroundColor(0);
                dateView.setText(data.monthDate);
                dateView.setTextColor(getContext().getResources().getColor(com.necer.R.color._D8D8D8));
            }
            weekView.setText(data.week);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the cell that was selected before also loses its
     * highlight; notifying only the new position would leave two cells highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
