/*
 * Drives wheel pickers inside a supplied layout in two modes: a single wheel over a caller-given
 * list, or a day/hour/minute picker. For the second mode, initDateTimePicker builds 60 day entries
 * held in five parallel lists. It also builds hour and minute lists whose first entries depend on
 * the clock, on start versus end time and on the restored selection. Scroll listeners on the day
 * and hour wheels rebuild the hour and minute adapters, so the earliest slots apply only on the
 * first day and first hour. The getters read the selected indices back into these lists, so each
 * needs its matching init call first, and screenheight must be set before init.
 */
package com.dallenix.merchant.widget.wheelUtil;

import android.view.View;

import com.dallenix.merchant.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelWeekMain {
    private View view;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    private WheelView wv_time;
    /**
     * Wheel for the single-list mode, backed by quantumList.
     */
    private WheelView quantum;
    private Calendar calendar;
    private boolean hasSelectTime;
    private OnItemClickListener onItemClickListener;
    /**
     * Read only by the init methods to size text; left at its default 0 the text size comes out 0.
     */
    public int screenheight;
    /**
     * dateList through dateListAllHHSS are filled together by getYearM, so index i in each
     * describes the same day as item i of the day wheel; dateList holds the display labels.
     */
    List<String> dateList;
    List<String> dateListDay;
    List<String> dateListWeek;
    List<String> dateTime;
    List<String> quantumList;
    List<String> dateListAll;
    List<String> dateListAllHHSS;
    /**
     * Back the hour and minute wheels; formatH and formatM clear and refill them whenever those
     * adapters are replaced.
     */
    List<String> dateListHh;
    List<String> dateListM;
    private boolean isStartTime;

    private boolean isTomorrowStart = false;

    /**
     * The view must contain the picker ids looked up by the init methods; setView only stores it
     * again.
     */
    public WheelWeekMain(View view, boolean hasSelectTime) {
        super();
        this.view = view;
        this.hasSelectTime = hasSelectTime;
        setView(view);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /*时间段*/
    public void initTimeQuantumPicker(List<String> time, int currentItem) {
        // Switches layouts: hides the date-time picker and shows the single-list one.
        view.findViewById(R.id.timePicker1).setVisibility(View.GONE);
        view.findViewById(R.id.timePicker_quantum).setVisibility(View.VISIBLE);
        quantum = (WheelView) view.findViewById(R.id.quantum);

        // Copies the caller's items, so later changes to their list don't reach quantumList.
        quantumList = new ArrayList<>();

        quantumList.addAll(time);


        quantum.setAdapter(new WeekAdapter(0, quantumList.size(), quantumList));
        quantum.setCurrentItem(currentItem);
        quantum.setCyclic(false);

        // Integer division: screenheight 1920 gives 1920 / 150 = 12, times 5 = 60.
        int textSize;
        if (hasSelectTime) {
            textSize = (screenheight / 150) * 5;
        } else {
            textSize = (screenheight / 150) * 5;
        }
        quantum.TEXT_SIZE = textSize;

    }

    /**
     * Both arguments are item indices; after initDateTimePicker, wv_month is the day wheel.
     */
    public void setInit(int time, int month) {
        wv_time.setCurrentItem(time);
        wv_month.setCurrentItem(month);
    }

    /**
     * Appends in loop order, so index 0 is the prompt and 1 to 3 are the 3, 5 and 7 day options;
     * dateTime must already exist.
     */
    private void setDateInfo() {
        for (int i = 0; i <= 3; i++) {
            switch (i) {
                case 0:
                    dateTime.add("选择天数");
                    break;

                case 1:
                    dateTime.add("试驾3天");
                    break;
                case 2:
                    dateTime.add("试驾5天");
                    break;
                case 3:
                    dateTime.add("试驾7天");
                    break;

            }
        }

    }

    public int getItemCurrentMonth() {
        return wv_month.getCurrentItem();
    }


    /*初始化时间元素*/
    public void initDateTimePicker(boolean isStartTime, int currentItem, int current_hours, int current_mins, int current_day) {
        // currentItem is the day index to restore and also tells getHourAndMin whether the first
        // day is selected; current_hours and current_mins are list indices, not clock values.
        wv_year = (WheelView) view.findViewById(R.id.year);
        // The month getters read the day lists, one entry per item of this wheel.
        wv_month = wv_year;
        wv_hours = (WheelView) view.findViewById(R.id.hour);
        wv_mins = (WheelView) view.findViewById(R.id.mins);

        // New lists on each call, so a repeated init does not append to an earlier day list.
        dateList = new ArrayList<>();
        dateListDay = new ArrayList<>();
        dateListWeek = new ArrayList<>();
        dateListAll = new ArrayList<>();
        dateListAllHHSS = new ArrayList<>();
        dateListHh = new ArrayList<>();
        dateListM = new ArrayList<>();
        calendar = Calendar.getInstance();

        // Runs before the day adapter is set because it fills dateList and builds the hour and
        // minute adapters.
        getHourAndMin(isStartTime, calendar, current_hours, currentItem, current_mins, current_day);

        wv_year.setAdapter(new WeekAdapter(0, dateList.size(), dateList));
        wv_year.setCurrentItem(currentItem);
        wv_year.setCyclic(false);


        wv_year.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Moving back to today restores the limited range. Start times get the whole day
                // with the earlier selection, and end times start two hours after init time (three
                // past minute 50, as at init). Any other day gets the full range with indices 10
                // and 1 ("10点", "10分") selected.
                if (wheel.getCurrentItem() == 0) {
                    if (isStartTime) {
                        getH(0, 0, current_hours, current_mins);
                    } else {
                        // Uses the calendar from init time, not the clock at scroll time. At 14:55
                        // this is getH(17, 55, 0, 0): hours 17点 to 23点 and minutes 00分 to 50分.
                        getH(calendar.get(Calendar.HOUR_OF_DAY) + (calendar.get(Calendar.MINUTE) > 50 ? 3 : 2), calendar.get(Calendar.MINUTE), 0, 0);
                    }
                } else {
                    getH(0, 0, 10, 1);
                }
            }
        });
        wv_hours.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // On the first hour of the list the minutes are limited again, so end times on the
                // first day start at the init minute rounded up. Any other hour offers every slot
                // with "10分" selected.
                if (wheel.getCurrentItem() == 0) {
                    if (isStartTime) {
                        setMMAdapter(0, current_mins);
                    } else {
                        setMMAdapter(wv_year.getCurrentItem() == 0 ? calendar.get(Calendar.MINUTE) : 0, 0);
                    }
                } else {
                    // Index 1 is "10分" in a minute list that starts at 00.
                    setMMAdapter(0, 1);
                }
            }
        });

        // 1920 / 140 = 13 after integer division, times 4 = 52.
        int textSize;
        if (hasSelectTime) {
            textSize = (screenheight / 140) * 4;
        } else {
            textSize = (screenheight / 140) * 4;
        }

        wv_year.TEXT_SIZE = textSize;
        wv_hours.TEXT_SIZE = textSize;
        wv_mins.TEXT_SIZE = textSize;

    }

    /*年月日*/
    private void getHourAndMin(boolean isStartTime, Calendar calendar, int current_hours, int currentItem, int current_mins, int current_day) {
        // Only the first day with hour index 0 limits both lists to the clock; a nonzero hour
        // index limits only the hours, and any other day gives full ranges.
        if (currentItem == 0) {
            if (current_hours == 0) {
                // After 21:50 the earliest end hour falls past midnight, so the day list starts at
                // tomorrow (offset 1). Otherwise it starts at today.
                if (!isStartTime && calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) > 21 * 60 + 50) {
                    current_day = 1;
                } else {
                    current_day = 0;
                }
                if (current_mins == 0) {
                    if (!isStartTime && calendar.get(Calendar.MINUTE) > 50) {
                        getH(calendar.get(Calendar.HOUR_OF_DAY) + 3, calendar.get(Calendar.MINUTE), 0, 0);
                    } else {
                        getH(calendar.get(Calendar.HOUR_OF_DAY) + 2, calendar.get(Calendar.MINUTE), 0, 0);
                    }
                } else {
                    // Same starting hour and minute as above, but the minute index restores
                    // current_mins; the hour index is 0 because current_hours is 0 here.
                    getH(calendar.get(Calendar.HOUR_OF_DAY) + (!isStartTime && calendar.get(Calendar.MINUTE) > 50 ? 3 : 2), calendar.get(Calendar.MINUTE), 0, current_mins);
                }
            } else {
                // Minute start 0 offers every slot; a start hour of 24 or 25 wraps to 0 or 1 in
                // formatH.
                getH(calendar.get(Calendar.HOUR_OF_DAY) + 2, 0, current_hours, current_mins);
            }
        } else {
            getH(0, 0, current_hours, current_mins);
        }
        // Builds 60 days from current_day, which keeps the caller's value unless the branch above
        // reset it.
        getYearM(isStartTime, current_day, 60);
    }

    /**
     * Offset 0 is today. Each offset from startDay adds one entry to all five day lists, keeping
     * them the same length as dateList.
     */
    private void getYearM(boolean isStartTime, int startDay, int end) {
        for (int i = startDay; i < startDay + end; i++) {
            String date;
            // Start-time labels join date and weekday with no space; end-time labels name offsets
            // 0 to 2 as today, tomorrow and the day after, and otherwise add a space.
            if (isStartTime) {
                date = DateUtils.getDateDelay(System.currentTimeMillis(), i) + DateUtils.getWeek(DateUtils.getAllTimeDelay(System.currentTimeMillis(), i));
            } else {
                switch (i) {
                    case 0:
                        date = "今天";
                        break;
                    case 1:
                        date = "明天";
                        break;
                    case 2:
                        date = "后天";
                        break;
                    default:
                        date = DateUtils.getDateDelay(System.currentTimeMillis(), i) + " " + DateUtils.getWeek(DateUtils.getAllTimeDelay(System.currentTimeMillis(), i));
                        break;
                }
            }
            dateList.add(date);
            // Same date text with 月 replaced by "-" and 日 removed.
            String time = DateUtils.getDateDelay(System.currentTimeMillis(), i).replace("月", "-").replace("日", "");
            dateListDay.add(time);
            dateListWeek.add(DateUtils.getWeek(DateUtils.getAllTimeDelay(System.currentTimeMillis(), i)));

            dateListAll.add(DateUtils.getAllTimeDelay(System.currentTimeMillis(), i));
            dateListAllHHSS.add(DateUtils.getAll_hh_mmDelay(System.currentTimeMillis(), i));
        }
    }

    public String getTestAll() {
        return dateListAll.get(wv_month.getCurrentItem());
    }

    /**
     * Lists hours from startHour to 23. Callers pass the clock hour plus 2 or 3, so 24 to 26 wrap
     * to 0 to 2; for example 22 + 3 = 25 gives 01点 to 23点. A start above 26 leaves the list empty.
     */
    private void formatH(int startHour) {
        dateListHh.clear();
        if (startHour == 24) {
            startHour = 00;
        }
        if (startHour == 25) {
            startHour = 01;
        }
        if (startHour == 26) {
            startHour = 02;
        }
        for (int i = startHour; i <= 23; i++) {
            if (i < 10) {
                dateListHh.add("0" + i + "点");
            } else {
                dateListHh.add(i + "点");
            }
        }
    }

    /**
     * Rounds initMin up to the next multiple of ten: 37 gives 40, so the list is 40分 and 50分. 0
     * and exact tens are kept, so 20 gives 20分 to 50分; 51 to 59 wrap to 00, and callers add a
     * third hour for that case.
     */
    private void formatM(int initMin) {
        dateListM.clear();
        int startMin;
        if (initMin == 0) {
            startMin = 0;
        } else {
            int currentMinTen = initMin / 10;
            if (currentMinTen == 0 && initMin % 10 != 0) {
                startMin = 10;
            } else if (currentMinTen == 1 && initMin % 10 != 0) {
                startMin = 20;
            } else if (currentMinTen == 2 && initMin % 10 != 0) {
                startMin = 30;
            } else if (currentMinTen == 3 && initMin % 10 != 0) {
                startMin = 40;
            } else if (currentMinTen == 4 && initMin % 10 != 0) {
                startMin = 50;
            } else if (currentMinTen == 5 && initMin % 10 != 0) {
                startMin = 00;
            } else {
                startMin = initMin;
            }

        }
        // Steps of ten, so at most six entries, 00 to 50.
        for (int i = startMin; i <= 59; i += 10) {
            if (i < 10) {
                dateListM.add("0" + i + "分");
            } else {
                dateListM.add(i + "分");
            }
        }
    }


    /*顺便把分钟一起加了*/
    private void getH(int startHour, int initMin, int currentHour, int currentMin) {
        // Both adapters are replaced, so currentHour and currentMin index the rebuilt lists.
        formatH(startHour);
        formatM(initMin);

        wv_hours.setAdapter(new WeekAdapter(0, dateListHh.size(), dateListHh));
        wv_hours.setCyclic(false);
        wv_hours.setCurrentItem(currentHour);

        wv_mins.setAdapter(new WeekAdapter(0, dateListM.size(), dateListM));
        wv_mins.setCyclic(false);
        wv_mins.setCurrentItem(currentMin);
    }

    /**
     * Rebuilds only the minutes; the hour wheel and dateListHh stay as they are.
     */
    private void setMMAdapter(int initMinLow, int current_mins) {
        formatM(initMinLow);
        wv_mins.setAdapter(new WeekAdapter(0, dateListM.size(), dateListM));
        wv_mins.setCyclic(false);
        wv_mins.setCurrentItem(current_mins);
    }

    /**
     * Gives "weekday HH:mm": with "14点" and "30分" selected the time part is "14:30".
     */
    public String getTime() {

        int hour = wv_hours.getCurrentItem();//下标
        int minute = wv_mins.getCurrentItem();
        StringBuffer sb = new StringBuffer();
        if (!hasSelectTime) {
            sb.append((dateListWeek.get(wv_year.getCurrentItem()))).append(" ").append(dateListHh.get(wv_hours.getCurrentItem()).replace("点", "")).append(":").append(dateListM.get(wv_mins.getCurrentItem()).replace("分", ""));
        } else {
            sb.append((dateListWeek.get(wv_year.getCurrentItem()))).append(" ").append(dateListHh.get(wv_hours.getCurrentItem()).replace("点", "")).append(":").append(dateListM.get(wv_mins.getCurrentItem()).replace("分", ""));
        }
        return sb.toString();
    }


    /**
     * Same shape as getTime but starts with the display label, which for end times may be 今天, 明天
     * or 后天.
     */
    public String getDateListTime() {

        int hour = wv_hours.getCurrentItem();//下标
        int minute = wv_mins.getCurrentItem();
        StringBuffer sb = new StringBuffer();
        if (!hasSelectTime) {
            sb.append((dateList.get(wv_year.getCurrentItem()))).append(" ").append(dateListHh.get(wv_hours.getCurrentItem()).replace("点", "")).append(":").append(dateListM.get(wv_mins.getCurrentItem()).replace("分", ""));
        } else {
            sb.append((dateList.get(wv_year.getCurrentItem()))).append(" ").append(dateListHh.get(wv_hours.getCurrentItem()).replace("点", "")).append(":").append(dateListM.get(wv_mins.getCurrentItem()).replace("分", ""));
        }
        return sb.toString();
    }

    /**
     * Same shape as getTime but starts with the dateListAll entry of the selected day.
     */
    public String getTimeAll() {

        StringBuffer sb = new StringBuffer();
        if (!hasSelectTime) {
            sb.append((dateListAll.get(wv_year.getCurrentItem()))).append(" ").append(dateListHh.get(wv_hours.getCurrentItem()).replace("点", "")).append(":").append(dateListM.get(wv_mins.getCurrentItem()).replace("分", ""));
        } else {
            sb.append((dateListAll.get(wv_year.getCurrentItem()))).append(" ").append(dateListHh.get(wv_hours.getCurrentItem()).replace("点", "")).append(":").append(dateListM.get(wv_mins.getCurrentItem()).replace("分", ""));
        }
        return sb.toString();
    }

    /**
     * Only the dashed date of the selected day, with no time.
     */
    public String getDayTime() {
        StringBuffer sb = new StringBuffer();
        if (!hasSelectTime) {
            sb.append((dateListDay.get(wv_year.getCurrentItem())));
        } else {
            sb.append((dateListDay.get(wv_year.getCurrentItem())));
        }
        return sb.toString();
    }

    /**
     * Needs initTimeQuantumPicker first, which creates quantumList.
     */
    public String getTimeQ() {
        return new StringBuffer().append(quantumList.get(quantum.getCurrentItem())).toString();
    }


    /**
     * Index of the selected entry in the day wheel.
     */
    public int getCurrentYear() {
        return wv_year.getCurrentItem();
    }

    public int getCurrentHours() {
        return wv_hours.getCurrentItem();
    }

    public int getCurrentMins() {
        return wv_mins.getCurrentItem();
    }

    /**
     * Index in the single-list picker.
     */
    public int getCurrentItem() {
        return quantum.getCurrentItem();
    }

    /**
     * Reads dateTime at wv_time's current index.
     */
    public String getMonthTime() {
        return dateTime.get(wv_time.getCurrentItem());
    }

    public String getMonthDate() {
        return dateList.get(wv_month.getCurrentItem());
    }

    /**
     * Entry of dateListAllHHSS for the selected day.
     */
    public String getAll() {
        return dateListAllHHSS.get(wv_month.getCurrentItem());
    }

    public String getTimehalf() {
        return dateListDay.get(wv_month.getCurrentItem());
    }

    public interface OnItemClickListener {
        void onItemClick(WheelView wheelView);
    }

    /**
     * Stores the listener; a later call replaces it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;
    }
}
