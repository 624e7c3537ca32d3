/*
 * Home dashboard: onCreateView binds the cards and text views, one onClick opens the activity that
 * matches each card, and onResume refreshes the shown targets from TrainStore. Values stored while
 * another activity was in front therefore appear when the user comes back. The views must be bound
 * before refreshStats runs, and the lifecycle order of onCreateView before onResume ensures this.
 */
package com.ralbenex.fitness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.ralbenex.fitness.App;
import com.ralbenex.fitness.R;
import com.ralbenex.fitness.activity.FoodActivity;
import com.ralbenex.fitness.activity.ProteinChartActivity;
import com.ralbenex.fitness.activity.Push_upActivity;
import com.ralbenex.fitness.activity.SetUpActivity;
import com.ralbenex.fitness.activity.TrainChartActivity;
import com.ralbenex.fitness.activity.WaterChartActivity;
import com.ralbenex.fitness.activity.WeightChartActivity;

import app.util.TrainStore;

public class HomePage extends BaseFragment implements View.OnClickListener {

    public ImageView settingsButton;
    public LinearLayoutCompat proteinCard;
    public CardView waterCard;
    public CardView trainCard;
    public CardView foodCard;
    public CardView weightCard;
    public AppCompatTextView pushUpText;
    public AppCompatTextView weightValueText;
    public AppCompatTextView trainValueText;
    public AppCompatTextView waterValueText;
    public AppCompatTextView foodValueText;

    /**
     * Each line formats a target and its unit into stat_placeholder. The food card shows the
     * protein target, and the train card shows the training target in minutes.
     */
    public final void refreshStats() {
        // For example, a protein target of 120 gives the format argument "120g".
        foodValueText.setText(getString(R.string.stat_placeholder, TrainStore.getProtein() + "g"));
        waterValueText.setText(getString(R.string.stat_placeholder, TrainStore.getWater() + "oz"));
        trainValueText.setText(getString(R.string.stat_placeholder, TrainStore.getTrain() + "min"));
        weightValueText.setText(getString(R.string.stat_placeholder, TrainStore.getWeight() + "kg"));
    }


    /**
     * Only the clickable views get this fragment as their listener; the four value texts are
     * display-only.
     */
    public final void bindViews(View rootView) {
        settingsButton = rootView.findViewById(R.id.settings_btn);
        pushUpText = rootView.findViewById(R.id.push_up_text);
        proteinCard = rootView.findViewById(R.id.protein_card);
        waterCard = rootView.findViewById(R.id.water_card);
        trainCard = rootView.findViewById(R.id.start_train_card);
        weightCard = rootView.findViewById(R.id.weight_card);
        foodCard = rootView.findViewById(R.id.food_card);

        // Each listener goes to onClick below, which branches on the view id.
        settingsButton.setOnClickListener(this);
        pushUpText.setOnClickListener(this);
        proteinCard.setOnClickListener(this);
        waterCard.setOnClickListener(this);
        trainCard.setOnClickListener(this);
        weightCard.setOnClickListener(this);
        foodCard.setOnClickListener(this);


        // These are needed only by refreshStats, which fills them on every resume.
        foodValueText = rootView.findViewById(R.id.food_value_text);
        waterValueText = rootView.findViewById(R.id.water_value_text);
        trainValueText = rootView.findViewById(R.id.train_value_text);
        weightValueText = rootView.findViewById(R.id.weight_value_text);
    }

    @Override
    public void onClick(View v) {
        // Every branch opens its activity only when App.getInstance().isIntervalElapsed() returns
        // true; otherwise the tap does nothing.
        switch (v.getId()) {
            case R.id.push_up_text:
                if (App.getInstance().isIntervalElapsed()) {
                    startActivity(new Intent(getActivity(), Push_upActivity.class));
                }
                break;
            case R.id.protein_card:
                if (App.getInstance().isIntervalElapsed()) {
                    startActivity(new Intent(getActivity(), ProteinChartActivity.class));
                }
                break;
            case R.id.water_card:
                if (App.getInstance().isIntervalElapsed()) {
                    startActivity(new Intent(getActivity(), WaterChartActivity.class));
                }
                break;
            case R.id.start_train_card:
                if (App.getInstance().isIntervalElapsed()) {
                    startActivity(new Intent(getActivity(), TrainChartActivity.class));
                }
                break;
            case R.id.weight_card:
                if (App.getInstance().isIntervalElapsed()) {
                    startActivity(new Intent(getActivity(), WeightChartActivity.class));
                }
                break;
            case R.id.settings_btn:
                if (App.getInstance().isIntervalElapsed()) {
                    startActivity(new Intent(getActivity(), SetUpActivity.class));
                }
                break;
            // The food card opens FoodActivity and the protein card opens the protein chart, two
            // separate screens, even though the food card's text shows the protein target.
            case R.id.food_card:
                if (App.getInstance().isIntervalElapsed()) {
                    startActivity(new Intent(getActivity(), FoodActivity.class));
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_body, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this fragment, not only the first, so the stats stay in step
        // with TrainStore.
        refreshStats();
    }
}
