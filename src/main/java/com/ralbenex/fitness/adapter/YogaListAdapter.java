/*
 * Shows yoga items as image-only rows. Each item's image path is joined to ServerUrls.yogaUrl and
 * handed to ImageLoader to fill a RoundImageView.
 */
package com.ralbenex.fitness.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.image.loader.ImageLoader;
import app.network.ServerUrls;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.model.TrainCourseBean;
import com.ralbenex.fitness.widget.RoundImageView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class YogaListAdapter extends RecyclerArrayAdapter<TrainCourseBean.YogaBean> {

    public YogaListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<TrainCourseBean.YogaBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new YogaHolder(parent);
    }

    public static class YogaHolder extends BaseViewHolder<TrainCourseBean.YogaBean> {

        public final RoundImageView imageView;

        public YogaHolder(ViewGroup parent) {
            super(parent, R.layout.item_yoga_item);
            // Looked up once per holder, so rebinding only starts a new image load.
            imageView = $(R.id.course_image);
        }

        @Override
        public void setData(TrainCourseBean.YogaBean data) {
            // Every row starts a load; the URL is the base and the stored path joined with no
            // separator.
            ImageLoader.loadImage(getContext(), ServerUrls.yogaUrl + data.image, imageView);
        }
    }
}
