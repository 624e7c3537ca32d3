/*
 * Provides a shared screen for daily-goal pages. Subclasses supply the texts, value formatting,
 * log items and toggle behaviour through abstract hooks, while this class inflates the layout,
 * wires the views and routes clicks. onCreate sets the layout and then calls initViews, which
 * binds every view, fills the title, date, status and button texts from the hooks, and loads the
 * log list. After that, subclasses push new numbers through updateValues, setLeftValue or
 * setRightValue, re-read the status with refreshStatus and rebuild the list with reloadLog. These
 * methods need initViews to have run first, because the view and adapter fields are null until
 * then.
 */
package com.ralbenex.fitness.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.adapter.LogAdapter;
import com.ralbenex.fitness.model.TrainModel;
import com.jude.easyrecyclerview.EasyRecyclerView;

import app.util.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.List;

import org.joda.time.LocalDate;

public abstract class EveryDayGoatActivity extends BaseActivity implements View.OnClickListener{

    public AppCompatImageButton backButton;

    public AppCompatTextView titleText;

    public AppCompatTextView dateText;

    public AppCompatTextView leftText;

    public AppCompatTextView rightText;

    public AppCompatTextView enLeftText;

    public AppCompatTextView commitText;

    public CardView cardView;

    public EasyRecyclerView logRecycleView;

    public LogAdapter logAdapter;

    public String _dateText;

    /**
     * Left null so that initViews can fall back to today; a subclass that assigns a date before
     * initViews runs keeps its own value.
     */
    public LocalDate date = null;

    public abstract String formatLeftValue(String left);

    public abstract String formatRightValue(String right);

    public abstract void onToggle(boolean isGoal);

    public abstract String getStatusText();

    public abstract String getTitleText();

    public abstract String getDateText();

    public abstract String getButtonText();

    public abstract List<TrainModel.DataBean> getLogItems();

    /**
     * Hook called by updateValues after both texts are set; it does nothing unless a subclass
     * overrides it.
     */
    public void onValueChanged(int percent) {
    }

    private final SimpleDateFormat simpleDateFormat01 = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Both values pass through the subclass formatters before display, and then the percentage is
     * handed unchanged to onValueChanged.
     */
    public void updateValues(String left, String right, int percent) {
        leftText.setText(formatLeftValue(left));
        rightText.setText(formatRightValue(right));
        onValueChanged(percent);
    }

    public final void initViews() {
        backButton = findViewById(R.id.app_back);
        titleText = findViewById(R.id.app_bar_text);
        dateText = findViewById(R.id.date_text);
        leftText = findViewById(R.id.left_value);
        rightText = findViewById(R.id.right_value);
        enLeftText = findViewById(R.id.en_left);
        cardView = findViewById(R.id.commit_bottom);
        logRecycleView = findViewById(R.id.log_recycle_view);
        commitText = findViewById(R.id.app_commit);

        backButton.setOnClickListener(this);
        commitText.setOnClickListener(this);
        cardView.setOnClickListener(this);

        // getTitleText and getDateText are called before date is defaulted below, so an override
        // that reads date sees null unless the subclass set the field itself.
        titleText.setText(getTitleText());
        dateText.setText(getDateText());

        if (date == null) date = new LocalDate();
        // LocalDate.toString gives the day in ISO yyyy-MM-dd form.
        _dateText = date.toString();

        refreshStatus();

        commitText.setText(getButtonText());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        logRecycleView.setLayoutManager(linearLayoutManager);

        logAdapter = new LogAdapter(this);
        logAdapter.addAll(getLogItems());
        logRecycleView.setAdapter(logAdapter);

    }

    public void refreshStatus() {
        enLeftText.setText(getStatusText());
    }

    public void setRightValue(String value) {
        rightText.setText(formatRightValue(value));
    }

    public void setLeftValue(String value) {
        leftText.setText(formatLeftValue(value));
    }

    /**
     * Clearing first makes each reload replace the rows instead of appending a second copy of
     * getLogItems.
     */
    public void reloadLog() {
        logAdapter.clear();
        logAdapter.addAll(getLogItems());
    }

    @Override
    public void onClick(View v) {
        // The text button and the card both end in onToggle but pass opposite flags: false from
        // the text, true from the card.
        switch (v.getId()) {
            case R.id.app_back: {
                onBackPressed();
                break;
            }
            case R.id.app_commit: {
                onToggle(false);
                break;
            }
            case R.id.commit_bottom: {
                onToggle(true);
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Pans the window to keep a focused field visible instead of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_goat_every_day);
        StatusBarUtil.setTransparentStatusBar(this);
        int color = getResources().getColor(R.color.colorPrimary);
        StatusBarUtil.setStatusBarColor(this, color, 0);

        // Runs after setContentView, because every findViewById in initViews needs the inflated
        // layout.
        initViews();
    }

}
