/*
 * Shows a collapsible week or month calendar and, for the selected day, training totals and a
 * completion percentage read from TrainStore. initViews binds the views, styles calendar cells
 * against selectedDate and listens for date changes. Each change other than paging stores the
 * date, redraws the calendar and calls updateStats. The header buttons page, jump to today or
 * toggle between week and month, and the expand arrow is rotated to follow the calendar state.
 * Stats are also refreshed whenever the page becomes visible, so initViews must have run before
 * either path reaches updateStats.
 */
package com.ralbenex.fitness.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.model.TrainModel;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.necer.enumeration.CalendarState;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;

import app.calendar.background.HighlightColorBackground;
import app.util.TrainStore;

import java.util.List;

import org.joda.time.LocalDate;

public class PlanPage extends BaseFragment implements View.OnClickListener {

    public AppCompatImageButton prevButton;
    public AppCompatImageButton expandButton;
    public AppCompatTextView titleText;
    public AppCompatImageButton nextButton;
    public AppCompatTextView todayButton;
    public Miui10Calendar calendar;

    /**
     * Holds the selected day as LocalDate.toString() text, which is the ISO year-month-day form.
     * updateStats uses it as the TrainStore lookup key, and cell binding compares against it, so
     * both sides must use that same format.
     */
    public String selectedDate = ""; // 选择的日期文本

    // 百分比背景进度条
    public SeekBar progressBar;

    // 百分比文本
    public AppCompatTextView percentText;

    /**
     * Shows the protein sum of the selected day's TrainModel, set in updateStats.
     */
    public AppCompatTextView carbText;

    /**
     * Shows the water sum of the selected day's TrainModel, set in updateStats.
     */
    public AppCompatTextView fatText;

    // 训练文本
    public AppCompatTextView minutesText;

    // 瞬时蛋白数据
    public AppCompatTextView gramsText;

    // 饮水数据
    public AppCompatTextView ozText;

    // 时长数据
    public AppCompatTextView timeText;

    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        // Only becoming visible triggers a refresh; hiding the page leaves the views as they are.
        if (isVisible) {
            updateStats();
        }
    }

    /**
     * Fills the three instantaneous figures from the TrainStore getters, each with its unit
     * appended and formatted through the bodyWeightInputHint string. It then loads the TrainModel
     * for selectedDate and shows its protein, water and training sums.
     */
    public final void updateStats() {
        // 瞬时数据更新
        gramsText.setText(getString(R.string.bodyWeightInputHint, TrainStore.getProtein() + "g"));
        ozText.setText(getString(R.string.bodyWeightInputHint, TrainStore.getWater() + "oz"));
        timeText.setText(getString(R.string.bodyWeightInputHint, TrainStore.getTrain() + "分钟"));
        TrainModel trainModel = TrainStore.getTrainByTime(selectedDate);

        carbText.setText(TrainStore.sumProtein(trainModel) + "g");
        fatText.setText(TrainStore.sumWater(trainModel) + "oz");
        minutesText.setText(TrainStore.sumTrain(trainModel) + "分钟");

        // The float from calcCompletion is scaled and then truncated toward zero, so 0.456 becomes
        // 45.6 and then 45. The same integer drives both the percent text and the bar.
        int completion = (int) (TrainStore.calcCompletion(trainModel) * 100.0f);
        percentText.setText(completion + "%");
        progressBar.setProgress(completion);
    }

    public final void initViews(View fragmentView) {
        prevButton = fragmentView.findViewById(R.id.prevBtn);
        titleText = fragmentView.findViewById(R.id.titleText);
        nextButton = fragmentView.findViewById(R.id.nextBtn);
        todayButton = fragmentView.findViewById(R.id.todayBtn);
        calendar = fragmentView.findViewById(R.id.calendar);
        expandButton = fragmentView.findViewById(R.id.expandBtn);

        progressBar = fragmentView.findViewById(R.id.progressBar);
        percentText = fragmentView.findViewById(R.id.percentText);
        carbText = fragmentView.findViewById(R.id.carbText);
        fatText = fragmentView.findViewById(R.id.fatText);
        minutesText = fragmentView.findViewById(R.id.minutesText);
        gramsText = fragmentView.findViewById(R.id.gramsText);
        ozText = fragmentView.findViewById(R.id.ozText);
        timeText = fragmentView.findViewById(R.id.timeText);

        expandButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        todayButton.setOnClickListener(this);

        // The bar is for display only; disabling it stops the user from dragging the progress.
        progressBar.setEnabled(false);

        calendar.setCalendarAdapter(new CalendarAdapter() {
            @Override
            public View getCalendarItemView(Context context) {
                // The fragment's view is passed only for layout parameters; attachToRoot false
                // leaves adding the item to the calendar.
                return LayoutInflater.from(context)
                        .inflate(R.layout.layout_calendar_item,
                                (ViewGroup) getView(), false);
            }

            @Override
            public void onBindCurrentMonthOrWeekView(View itemView, LocalDate localDate, List<LocalDate> dateList) {
                // Both branches set the day number and both colours, so a cell is fully restyled
                // on every bind, whatever it showed before. The selected day gets the primary dot
                // and white text, and every other day gets the white dot and lunar_black_light
                // text.
                if (localDate.toString().equals(selectedDate)) {
                    itemView.findViewById(R.id.dot_view).setBackgroundResource(R.drawable.shape_oval_primary);

                    AppCompatTextView txtDate = itemView.findViewById(R.id.layout_date_text);
                    txtDate.setText(localDate.getDayOfMonth() + "");
                    txtDate.setTextColor(getResources().getColor(R.color.white));
                } else {
                    itemView.findViewById(R.id.dot_view).setBackgroundResource(R.drawable.shape_oval_white);

                    AppCompatTextView txtDate = itemView.findViewById(R.id.layout_date_text);
                    txtDate.setText(localDate.getDayOfMonth() + "");
                    txtDate.setTextColor(getResources().getColor(R.color.lunar_black_light));
                }
            }

            @Override
            public void onBindLastOrNextMonthView(View itemView, LocalDate localDate, List<LocalDate> dateList) {
                // INVISIBLE rather than GONE keeps the cell's slot, so days outside the current
                // month leave blank space and the grid stays aligned.
                itemView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onBindToadyView(View itemView, LocalDate localDate, List<LocalDate> dateList) {
                // Today uses the same two styles as any other day, so it stands out only when it
                // is the selected date.
                if (localDate.toString().equals(selectedDate)) {
                    itemView.findViewById(R.id.dot_view).setBackgroundResource(R.drawable.shape_oval_primary);

                    AppCompatTextView txtDate = itemView.findViewById(R.id.layout_date_text);
                    txtDate.setText(localDate.getDayOfMonth() + "");
                    txtDate.setTextColor(getResources().getColor(R.color.white));
                } else {
                    itemView.findViewById(R.id.dot_view).setBackgroundResource(R.drawable.shape_oval_white);

                    AppCompatTextView txtDate = itemView.findViewById(R.id.layout_date_text);
                    txtDate.setText(localDate.getDayOfMonth() + "");
                    txtDate.setTextColor(getResources().getColor(R.color.lunar_black_light));
                }
            }
        });

        calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // The month is not zero-padded, so for month 7 the title ends in -7.
                titleText.setText(year + "-" + month);

                // Paging only moves the visible page and updates the title. Any other change
                // counts as a selection: the date is stored, notifyCalendar reruns the bind
                // methods above to move the highlight, and the stats are reloaded for that day.
                if (dateChangeBehavior != DateChangeBehavior.PAGE) {
                    selectedDate = localDate.toString();
                    calendar.notifyCalendar();
                    updateStats();
                }
            }
        });
        calendar.setMonthCalendarBackground(new HighlightColorBackground());
        calendar.setWeekCalendarBackground(new HighlightColorBackground());

        // rotateToggle keeps the expand arrow in step with each reported week or month switch,
        // whatever triggered it.
        calendar.setOnCalendarStateChangedListener(this::rotateToggle);
        // The calendar starts collapsed to a single week.
        calendar.toWeek();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.todayBtn:
                calendar.toToday();
                break;
            case R.id.nextBtn:
                calendar.toNextPager();
                break;
            case R.id.prevBtn:
                calendar.toLastPager();
                break;
            case R.id.expandBtn:
                // Toggles between MONTH and any other state; from the week view this expands to
                // the month grid.
                if (calendar.getCalendarState() == CalendarState.MONTH) {
                    calendar.toWeek();
                } else {
                    calendar.toMonth();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_plan_page, container, false);
        // initViews must run here, before the view is returned, because updateStats and the click
        // handlers use the fields it assigns.
        initViews(fragmentView);
        return fragmentView;
    }

    /**
     * Rotation 0 shows the arrow for the collapsed week view, and 180 flips it for the month view
     * or any other state.
     */
    private void rotateToggle(CalendarState state) {
        if (state == CalendarState.WEEK) {
            expandButton.setRotation(0);
        } else {
            expandButton.setRotation(180);
        }
    }
}
