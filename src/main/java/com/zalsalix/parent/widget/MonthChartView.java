/*
 * Draws a one-month line chart of daily values, with the line growing across the chart point by
 * point. The constructor takes a month label and per-day values from ChartBean, records the top
 * value and the day count, and init builds the bitmaps and paints. onSizeChanged turns the view
 * size into axis scales: the chart fills the top 87% of the height and a date strip fills the
 * rest. onDraw paints the backdrop, the label and the day markers, then the line, and starts
 * LineThread on the first frame. That thread shares lineList and the line-tip fields with onDraw,
 * moving the tip and calling postInvalidate every 20 ms.
 */
package com.zalsalix.parent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.ChartBean;
import com.zalsalix.parent.ui.mine.chart.ChartUtil;
import com.zalsalix.parent.util.BasicUiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthChartView extends View {
    private float mWidth;
    private float mHight;
    private Context mContext;
    private float lineGrow;//折线每次生长的步长
    private float YHeight;//柱状图坐标系Y轴高度
    private float Xlength;//X轴长度
    private float YPading;//Y轴相对于坐标轴的距离
    private float XStart;//x轴起始坐标
    private float baseYLengtgh;//坐标系Y轴上的基准长度 单位：数据点的值为1时，线头在坐标系上的距离长度
    private float baseXLength;//X轴上的基准长度
    private Paint paint_dottedline;//虚线画笔
    private Paint paint_todayline;//今日竖线画笔
    private Paint paint_brokenLine;//折线画笔
    private Paint dataPaint;//日期格子内数字画笔
    private Paint todayPaint;//今日数据画笔
    private Paint bgdatePaint;//背景日期画笔
    private Bitmap chartBitmap;
    private Bitmap dateBitmap;
    private Rect chartSrcRect;
    private Rect dateSrcRect;
    private float dateTop;
    /**
     * Largest value in the data, from ChartUtil.getMaxValue; it maps to the top of the Y range
     * (see baseYLengtgh).
     */
    private int maxValue;
    /**
     * Day of month when the view was built, 1-based, so index today - 1 is today's point.
     */
    private int today;
    /**
     * Number of gaps between points (point count minus one), used to split the X axis.
     */
    private int dayNum;
    private List<Integer> monthData;//该月数据
    private List<Integer> lineList=new ArrayList<>();//动态点集合；
    private LineThread lineThread;
    private float lineStartX;//折线起始点x坐标
    private float lineStartY;//折线起始点y坐标
    private float lineEndY;//折线结束点y坐标
    private float lineEndX;//折线结束点x坐标
    private float dateHeight;
    private Calendar calendar;
    private Paint mBitPaint;
    /**
     * Label drawn large behind the chart; it must equal getMonth() for today's marker to show.
     */
    private final String nowDate;
    /**
     * Height of the chart area; the date strip takes the space from YTotal to mHight.
     */
    private float YTotal;
    private Bitmap pointBitmap;
    private Rect pointSrcRect;
    private Bitmap valueUPBitmap;
    private Rect valueUPSrcRect;
    private Bitmap valueDownBitmap;
    private Rect valueDownSrcRect;
    /**
     * @param context
     * @param bean    图表所需数据
     */
    public MonthChartView(Context context, ChartBean bean) {
        super(context);
        nowDate = bean.getDate();
        today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int i = ChartUtil.getMaxValue(bean.getLists());
        maxValue = i;
        dayNum=bean.getLists().size()-1;
        mContext = context;
        init(bean.getLists());
    }

    /**
     * 数据初始化
     *
     * @param data 图表需要的数据点
     */
    public void init(List<Integer> data) {
        // With null or empty data, monthData stays null and the paints stay unset, so onDraw
        // returns before using them.
        if (data == null || data.size() == 0)
            return;
        monthData = data;
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The cast needs both background drawables to be BitmapDrawable resources.
        chartBitmap = ((BitmapDrawable)ContextCompat.getDrawable( mContext, R.drawable.bg_jb)).getBitmap();
        dateBitmap = ((BitmapDrawable)ContextCompat.getDrawable(mContext, R.drawable.bg_jbbait)).getBitmap();
        chartSrcRect = new Rect(0, 0, chartBitmap.getWidth(), chartBitmap.getHeight());
        dateSrcRect = new Rect(0, 0, dateBitmap.getWidth(), dateBitmap.getHeight());
        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_dottedline = new Paint();
        paint_dottedline.setStyle(Paint.Style.STROKE);
        paint_dottedline.setColor(Color.parseColor("#60ffffff"));
        paint_dottedline.setStrokeWidth(3);//设置默认宽度
        // Dashes are 18 px long with 20 px gaps.
        DashPathEffect effects = new DashPathEffect(new float[]{18, 20}, 0);
        paint_dottedline.setPathEffect(effects);

        paint_todayline = new Paint();
        paint_todayline.setStyle(Paint.Style.STROKE);
        paint_todayline.setColor(Color.parseColor("#60ffffff"));
        paint_todayline.setStrokeWidth(3);//设置默认宽度
        paint_todayline.setTextAlign(Paint.Align.CENTER);
        paint_todayline.setTextSize(BasicUiUtils.sp2px(mContext, 12));

        dataPaint = new Paint();
        dataPaint.setColor(Color.parseColor("#CCCCCC"));
        dataPaint.setTextAlign(Paint.Align.CENTER);
        dataPaint.setTextSize(BasicUiUtils.sp2px(mContext, 12));

        todayPaint = new Paint();
        todayPaint.setColor(Color.parseColor("#50CBFF"));
        todayPaint.setTextAlign(Paint.Align.CENTER);
        todayPaint.setTextSize(BasicUiUtils.sp2px(mContext, 14));

        paint_brokenLine = new Paint();
        paint_brokenLine.setColor(Color.parseColor("#E6FFFD"));
        float shadow = BasicUiUtils.dp2px(mContext, 2);
        paint_brokenLine.setStrokeWidth(shadow);//设置默认宽度
        paint_brokenLine.setStyle(Paint.Style.STROKE);
        setLayerType(LAYER_TYPE_SOFTWARE, null);//关闭硬件加速，否则无效果
        // The shadow blur equals the 2 dp stroke width and is shifted down by half of it, giving a
        // soft drop below the line.
        paint_brokenLine.setShadowLayer(shadow, 0, shadow / 2, Color.parseColor("#704CB2DC"));

        bgdatePaint = new Paint();
        bgdatePaint.setColor(Color.parseColor("#30ffffff"));
        bgdatePaint.setTextAlign(Paint.Align.CENTER);
        // Very large, faint text so the month label reads as a watermark behind the chart.
        bgdatePaint.setTextSize(BasicUiUtils.sp2px(mContext, 130));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHight = h;

        YPading = BasicUiUtils.dp2px(mContext, 40);
        // Example: h = 1000 px gives YTotal 870 and dateHeight 130; with YPading 120 px (40 dp at
        // density 3), YHeight = 870 - 240 = 630.
        YTotal = (float) (h * 0.87);
        YHeight = YTotal - YPading * 2;
        dateHeight = (float) (h * 0.13);
        XStart = BasicUiUtils.dp2px(mContext, 25);
        Xlength = mWidth - XStart * 2;
        // Pixels per unit of value: maxValue 9 with YHeight 630 gives 70 px, so the top value
        // reaches y = YPading.
        baseYLengtgh = YHeight / maxValue;
        dateTop = BasicUiUtils.dp2px(mContext, 15);
        // Example: width 1080, XStart 75 gives Xlength 930; with 31 points (dayNum 30) each day is
        // 31 px apart.
        baseXLength = Xlength / dayNum;
        // The growing segment advances a fifth of a day width per 20 ms tick, so each segment
        // takes about five ticks.
        lineGrow = baseXLength / 5;
        Log.i("yqc", mWidth + " - " + mHight + " - " + YHeight + " - " + dateHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (monthData == null || monthData.size() == 0) {
            return;
        }
        // Background first, so the line is painted over it.
        drawBg(canvas);
        drawLine(canvas);
        // Started once, on the first frame rather than in the constructor, so onSizeChanged has
        // already set the scales the thread reads; later frames only repaint its progress.
        if (lineThread == null) {
            lineThread = new LineThread();
            lineThread.start();
        }
    }

    private void drawBg(Canvas canvas) {
        canvas.drawBitmap(chartBitmap, chartSrcRect, new RectF(0, 0, mWidth, YTotal), mBitPaint);
        canvas.drawBitmap(dateBitmap, dateSrcRect, new RectF(0, YTotal, mWidth, mHight), mBitPaint);
        Rect rect = new Rect();
        bgdatePaint.getTextBounds(nowDate, 0, nowDate.length(), rect);
        // Centered horizontally; the baseline is set a third of the text height below the chart's
        // middle so the glyphs sit about centered.
        canvas.drawText(nowDate, mWidth / 2, (float) (YTotal / 2) + rect.height() / 3, bgdatePaint);
        for (int i = 0; i < monthData.size(); i++) {
            // Dashed markers with numbers go on days 1, 10, 20 and the last day (indices 0, 9, 19
            // and size - 1).
            if (i == 0 || i == 9 || i == 19 || i == monthData.size() - 1) {
                // Today gets a solid line only if the label matches the current month; on a marker
                // day, style 3 replaces the dashed line.
                if (i == today - 1 && nowDate.equals(getMonth())) {
                    setDateLine(canvas, i, 3);
                } else {
                    setDateLine(canvas, i, 1);
                }
            } else if (i == today - 1 && nowDate.equals(getMonth())) {
                setDateLine(canvas, i, 2);
            }
        }
    }

    /***
     * 绘制日期竖线
     * @param canvas
     * @param i      第几条竖线
     * @param style  1 1、10、20日及月末的虚线带数字；2 今日实线带日期文字；3 今日恰为1、10、20日或月末时的实线带数字；
     */
    private void setDateLine(Canvas canvas, int i, int style) {
        Path path = new Path();
        // Each day's marker runs from the top of the chart area down to the date strip, at the
        // same x as that day's data point.
        path.moveTo(i * baseXLength + XStart, 0);
        path.lineTo(i * baseXLength + XStart, YTotal);
        String str = "" + (i + 1);
        Rect rect = new Rect();
        dataPaint.getTextBounds(str, 0, 1, rect);
        switch (style) {
            case 1:
                canvas.drawPath(path, paint_dottedline);
                canvas.drawText(str, i * baseXLength + XStart, YTotal + dateTop + rect.height() / 2, dataPaint);
                break;
            case 2:
                canvas.drawPath(path, paint_todayline);
                // For days 1–5, 11–15, 21–25 and 31 (i % 10 <= 4) the label goes right of the
                // line, otherwise left, offset by 4/3 of the text height and raised YPading above
                // the strip.
                if (i % 10 <= 4)
                    canvas.drawText(str, i * baseXLength + XStart + rect.height() / 3 * 4,
                            YTotal + dateTop - YPading + rect.height() / 2, paint_todayline);
                else
                    canvas.drawText(str, i * baseXLength + XStart - (rect.height() / 3) * 4,
                            YTotal + dateTop - YPading + rect.height() / 2, paint_todayline);
                break;
            case 3:
                canvas.drawPath(path, paint_todayline);
                canvas.drawText(str, i * baseXLength + XStart, YTotal + dateTop + rect.height() / 2, dataPaint);
                break;
            default:
                break;
        }
    }

    /**
     * 根据日期，获取当月月份英文简写
     *
     * @return
     */
    private String getMonth() {
        // Calendar months are 0-based constants; each maps to a three-letter English name to
        // compare with nowDate.
        int month = calendar.get(Calendar.MONTH);
        String s = new String();
        switch (month) {
            case Calendar.JANUARY:
                s = "Jan";
                break;
            case Calendar.FEBRUARY:
                s = "Feb";
                break;
            case Calendar.MARCH:
                s = "Mar";
                break;
            case Calendar.APRIL:
                s = "Apr";
                break;
            case Calendar.MAY:
                s = "May";
                break;
            case Calendar.JUNE:
                s = "Jun";
                break;
            case Calendar.JULY:
                s = "Jul";
                break;
            case Calendar.AUGUST:
                s = "Aug";
                break;
            case Calendar.SEPTEMBER:
                s = "Sep";
                break;
            case Calendar.OCTOBER:
                s = "Oct";
                break;
            case Calendar.NOVEMBER:
                s = "Nov";
                break;
            case Calendar.DECEMBER:
                s = "Dec";
                break;
            default:
                break;
        }
        return s;
    }

    private boolean isToday(int day) {
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        if (i == day)
            return true;
        else
            return false;
    }

    public void drawLine(Canvas canvas) {
        // Draws the finished segments between consecutive values in lineList; y = YHeight - value
        // * baseYLengtgh + YPading, so 0 sits at the bottom of the plot range and maxValue at its
        // top.
        for (int i = 0; i < lineList.size(); i++) {
            if (i > 0) {
                //画出前一个点到当前点的线段
                canvas.drawLine((i - 1) * baseXLength + XStart,
                        YHeight - baseYLengtgh * lineList.get(i - 1) + YPading,
                        i * baseXLength + XStart,
                        YHeight - baseYLengtgh * lineList.get(i) + YPading,
                        paint_brokenLine);
            }
        }
        // Draws the segment still growing, from the last finished point to the moving tip set by
        // LineThread.
        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint_brokenLine);
    }

    /**
     * Runs once in the background. For each pair of adjacent points it fixes the start point and
     * then slides the tip toward the next point, sleeping and repainting each step.
     */
    class LineThread extends Thread {
        @Override
        public void run() {
            for (int i = 1; i < monthData.size(); i++) {
                // Appending the start value lets drawLine draw everything up to this point as
                // finished while the tip leaves from it.
                lineList.add(monthData.get(i - 1));
                lineStartX = (i - 1) * baseXLength + XStart;
                lineStartY = YHeight - baseYLengtgh * monthData.get(i - 1) + YPading;
                lineEndX = lineStartX;
                lineEndY = lineStartY;
                float endX = i * baseXLength + XStart;
                float endY = YHeight - baseYLengtgh * monthData.get(i) + YPading;
                // Slope of the segment; the divisor is baseXLength, the spacing between days.
                float rate = (endY - lineStartY) / (endX - lineStartX);
                //按固定步长逐步延长当前线段
                while ((lineEndX + lineGrow) < endX) {
                    lineEndX = lineEndX + lineGrow;
                    lineEndY = lineEndY + lineGrow * rate;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // postInvalidate because this runs off the UI thread, where invalidate cannot
                    // be called.
                    postInvalidate();
                }
                lineEndX = endX;
                lineEndY = endY;
                // The last value is never appended to lineList; the final segment stays visible
                // through the tip fields, which keep their snapped values.
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }

        }
    }
}
