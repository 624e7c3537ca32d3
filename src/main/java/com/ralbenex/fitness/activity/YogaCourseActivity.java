/*
 * Shows the yoga courses from TrainStore in a two-column vertical grid and plays the chosen one.
 * Tapping an item opens VideoPlayActivity with a "path" extra made from ServerUrls.fitnessUrl
 * followed by the course name. The back button behaves like the system back key.
 */
package com.ralbenex.fitness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.adapter.YogaListAdapter;
import com.ralbenex.fitness.model.TrainCourseBean;
import com.jude.easyrecyclerview.EasyRecyclerView;

import app.network.ServerUrls;
import app.util.StatusBarUtil;
import app.util.TrainStore;

/*瑜伽 课程选择*/
public class YogaCourseActivity extends BaseActivity {

  public AppCompatImageButton backButton;

  public EasyRecyclerView recyclerView;

  @Override
  public void onCreate(@Nullable Bundle saveInstance) {
    super.onCreate(saveInstance);
    setContentView(R.layout.activity_train_recycler);
    StatusBarUtil.setTranslucent(this);
    StatusBarUtil.setColor(this,getResources().getColor(R.color.color_top_gradient_04),0);
    initViews();
  }

  public final void initViews() {
    backButton = findViewById(R.id.top_back_bt);
    recyclerView = findViewById(R.id.easy_recycler_view);
    backButton.setOnClickListener(view->onBackClick(view));
    recyclerView.setLayoutManager(new GridLayoutManager(this,2,RecyclerView.VERTICAL,false));
    YogaListAdapter yogaListAdapter = new YogaListAdapter(this);
    recyclerView.setAdapter(yogaListAdapter);
    yogaListAdapter.addAll(TrainStore.getYoga());
    // The listener looks up the tapped course by its adapter position, so it sees the items added
    // just above.
    yogaListAdapter.setOnItemClickListener(index->playVideo(yogaListAdapter,index));
  }

  private void playVideo(YogaListAdapter yogaListAdapter, int index) {
    TrainCourseBean.YogaBean yogaBean  = yogaListAdapter.getItem(index);
    // The course name is appended to the base URL as it is, without a separator or encoding.
    startActivity(new Intent(this,VideoPlayActivity.class)
        .putExtra("path", ServerUrls.fitnessUrl+yogaBean.name));
  }

  private void onBackClick(View view){
    onBackPressed();
  }
}
