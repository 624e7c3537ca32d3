/*
 * Shows training courses as a title plus a cover image. The image path stored on each course is
 * relative and is joined to ServerUrls.fitnessUrl before ImageLoader fetches it.
 */
package com.ralbenex.fitness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.image.loader.ImageLoader;
import app.network.ServerUrls;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.model.TrainCourseBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TrainCourseAdapter extends RecyclerArrayAdapter<TrainCourseBean.CourseBean> {

    public TrainCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<TrainCourseBean.CourseBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainCourseHolder(parent);
    }

    public static class TrainCourseHolder extends BaseViewHolder<TrainCourseBean.CourseBean> {

        /**
         * Final, assigned once in the constructor and reused on every rebind of a recycled row.
         */
        public final AppCompatImageView imageView;
        public final AppCompatTextView titleView;

        public TrainCourseHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_item);
            titleView = $(R.id.me_value_text);
            imageView = $(R.id.course_image);
        }

        @Override
        public void setData(TrainCourseBean.CourseBean data) {
            titleView.setText(data.title);

            // TextUtils.isEmpty is true for null as well as for "", so a course without an image
            // shows the bundled default_image and no request is made.
            if (TextUtils.isEmpty(data.image)) {
                imageView.setImageResource(R.drawable.default_image);
            } else {
                // The URL is the base and the stored path joined with no separator added, so the
                // path has to carry any slash it needs.
                ImageLoader.loadImage(getContext(), ServerUrls.fitnessUrl + data.image, imageView);
            }

        }
    }
}
