/*
 * Shows five bundled workout videos and a course list fetched from the server; each video and
 * course opens VideoPlayActivity with a path extra. loadCourses runs the request on a new thread,
 * then parses the JSON with Gson on the UI thread. It stores any yoga list in TrainStore and
 * refills the adapter with one yoga entry followed by the server courses. Loading happens when the
 * page becomes visible with an empty list or when moreButton is tapped. The button is disabled
 * during a request and hidden once a response parses.
 */
package com.ralbenex.fitness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.activity.VideoPlayActivity;
import com.ralbenex.fitness.activity.YogaCourseActivity;
import com.ralbenex.fitness.adapter.TrainCourseAdapter;
import com.ralbenex.fitness.model.TrainCourseBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.network.HttpUtils;
import app.network.ServerUrls;
import app.util.TrainStore;

import java.util.ArrayList;
import java.util.List;

public class TrainCoursePage extends BaseFragment implements View.OnClickListener {

    public LinearLayoutCompat videoCard1;
    public LinearLayoutCompat videoCard2;
    public LinearLayoutCompat videoCard3;
    public LinearLayoutCompat videoCard4;
    public LinearLayoutCompat videoCard5;
    public EasyRecyclerView courseList;
    /**
     * Created in initViews and null until the view exists, which onUserVisibilityChanged checks
     * before counting items.
     */
    public TrainCourseAdapter courseAdapter;
    public LinearLayoutCompat moreButton;

    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        if (isVisible) {

            // Loads only while the list is empty, so revisiting the page after a successful load
            // sends no new request. A null adapter means the view has not been built yet.
            if (courseAdapter != null && courseAdapter.getCount() == 0) {
                loadCourses();
            }
        }

    }

    public final void loadCourses() {
        // Stays disabled until the response is handled, so tapping moreButton cannot start a
        // second request in the meantime.
        moreButton.setEnabled(false);

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The request runs on this background thread because Android forbids network calls
                // on the main thread.
                String json = HttpUtils.get(ServerUrls.trainingCourseUrl);

                // Results are applied on the UI thread because they touch views. They are dropped
                // if the fragment is no longer attached, also when it leaves before they run.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) return;
                            // An empty body skips parsing and only re-enables moreButton below,
                            // leaving the list as it was so the user can retry.
                            if (!TextUtils.isEmpty(json)) {
                                Gson gson = new Gson();
                                TrainCourseBean trainCourseBean;
                                try {
                                    trainCourseBean = gson.fromJson(json, TrainCourseBean.class);
                                } catch (JsonSyntaxException e) {
                                    // A body that is not the course JSON (an error page) is
                                    // treated like an empty response.
                                    moreButton.setEnabled(true);
                                    return;
                                }

                                List<TrainCourseBean.CourseBean> courseBeans = new ArrayList<>();

                                // One entry labelled with the yoga hint stands for the whole yoga
                                // list, and the list itself goes to TrainStore. The item click
                                // handler sends entries with an empty image to the yoga page,
                                // which reads that stored list.
                                if (trainCourseBean.yoga != null && trainCourseBean.yoga.size() > 0) {

                                    TrainStore.setYoga(trainCourseBean.yoga);

                                    courseBeans.add(new TrainCourseBean.CourseBean("", getString(R.string.trainYogaCourseHint)));
                                }

                                if (trainCourseBean.course != null && trainCourseBean.course.size() > 0) {
                                    courseBeans.addAll(trainCourseBean.course);
                                }

                                // Clearing first replaces the list, so a repeated load does not
                                // duplicate entries. When the yoga entry is present, it always
                                // comes first.
                                courseAdapter.clear();
                                courseAdapter.addAll(courseBeans);

                                // After a parsed response moreButton is hidden; it stays visible
                                // after an empty or unparsable one.
                                moreButton.setVisibility(View.GONE);
                            }

                            moreButton.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }

    public final void initViews(View fragmentView) {
        videoCard2 = fragmentView.findViewById(R.id.videoCard2);
        videoCard1 = fragmentView.findViewById(R.id.videoCard1);
        videoCard4 = fragmentView.findViewById(R.id.videoCard4);
        videoCard3 = fragmentView.findViewById(R.id.videoCard3);
        videoCard5 = fragmentView.findViewById(R.id.videoCard5);
        moreButton = fragmentView.findViewById(R.id.moreButton);
        courseList = fragmentView.findViewById(R.id.courseList);

        NestedScrollView nestedScrollView = fragmentView.findViewById(R.id.rootView);

        // The list never scrolls by itself, which leaves scrolling to the page's enclosing
        // NestedScrollView.
        courseList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                // 列表自身不纵向滚动
                return false;
            }
        });
        courseAdapter = new TrainCourseAdapter(getActivity());
        courseList.setAdapter(courseAdapter);

        videoCard1.setOnClickListener(this);
        videoCard2.setOnClickListener(this);
        videoCard3.setOnClickListener(this);
        videoCard4.setOnClickListener(this);
        videoCard5.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        courseAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {

                TrainCourseBean.CourseBean courseBean = courseAdapter.getItem(i);

                Log.e("TAG", "onItemClick: 点击了第几项:" + i + " " + courseBean.name);

                // Courses with an image play from fitnessUrl with the course name appended, so
                // name must be the file part of the address. An entry with an empty image is
                // treated as the yoga entry.
                if (!TextUtils.isEmpty(courseBean.image)) {
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);

                    intent.putExtra("path", ServerUrls.fitnessUrl + courseBean.name);

                    startActivity(intent);
                } else {
                    // 跳转到瑜伽课程页面
                    List<TrainCourseBean.YogaBean> yoga = TrainStore.getYoga();

                    // Opens the yoga page only when a load has stored a non-empty yoga list;
                    // otherwise the tap does nothing.
                    if (yoga != null && yoga.size() > 0) {
                        Intent intent = new Intent(getActivity(), YogaCourseActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Each card plays its own bundled raw video, passed through the same path extra that
            // network courses use.
            case R.id.videoCard1:
                Intent intent1 = new Intent(getActivity(), VideoPlayActivity.class);

                intent1.putExtra("path", rawResourceUri(R.raw.video1));

                startActivity(intent1);
                break;
            case R.id.videoCard2:
                Intent intent2 = new Intent(getActivity(), VideoPlayActivity.class);

                intent2.putExtra("path", rawResourceUri(R.raw.video2));

                startActivity(intent2);
                break;
            case R.id.videoCard3:
                Intent intent3 = new Intent(getActivity(), VideoPlayActivity.class);

                intent3.putExtra("path", rawResourceUri(R.raw.video3));

                startActivity(intent3);
                break;
            case R.id.videoCard4:
                Intent intent4 = new Intent(getActivity(), VideoPlayActivity.class);

                intent4.putExtra("path", rawResourceUri(R.raw.video4));

                startActivity(intent4);
                break;
            case R.id.videoCard5:
                Intent intent5 = new Intent(getActivity(), VideoPlayActivity.class);

                intent5.putExtra("path", rawResourceUri(R.raw.video5));

                startActivity(intent5);
                break;
            case R.id.moreButton:
                Log.e("TAG", "onClick:其他视频! ");
                // moreButton retries the course load, replacing whatever the list held.
                loadCourses();
                break;
        }
    }

    public final String rawResourceUri(int resourceId) {
        return "rawresource:///" + resourceId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_train_course_page, container, false);
        // initViews must run before the view is returned, since the visibility callback and
        // loadCourses use the adapter and moreButton it assigns.
        initViews(fragmentView);
        return fragmentView;
    }
}
