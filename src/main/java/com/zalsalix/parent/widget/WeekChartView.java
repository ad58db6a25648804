/*
 * A custom View that draws an animated weekly line chart over bitmap backgrounds, with dashed
 * vertical guides, weekday labels and a large translucent date string behind the plot. The first
 * onDraw starts PointThread, which pops each data point in one after another and then starts
 * LineThread; LineThread extends each segment in small steps and then starts ValueThread, which
 * fades in the value bubbles. The threads share lineList, pointList, valueList, the moving line
 * coordinates and some paint and radius state with onDraw, and each calls postInvalidate to
 * request frames. Positions depend on the sizes computed in onSizeChanged, so those must be set
 * before the first onDraw.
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

public class WeekChartView extends View {
    private float mWidth;
    private float mHight;
    private float YHeight;
    private float YTotal;
    private float dateHeight;
    private Paint paint_point;
    private Paint paint_point_changed;
    private Paint paint_dottedline;
    private List<Integer> weekData;
    /**
     * Start values of the segments LineThread has begun, in order; drawLine draws a finished
     * segment between each adjacent pair.
     */
    private List<Integer> lineList = new ArrayList<>();
    private List<Integer> pointList = new ArrayList<>();  //已经画过的点
    private List<Integer> valueList = new ArrayList<>();  //已经画过的点的值
    private Paint paint_brokenLine;
    private int maxValue;       //Y值的最大值
    private float YPading;     //Y值与折线最高最低点的最低距离
    private float baseXLength; //x轴每点的间距
    private float baseYLengtgh;//每点y轴的基础长度
    private float dateTop; //日期离x轴的高度
    private float lineStartX; //线起点得X坐标
    private float lineStartY; //线起点得Y坐标
    private float lineEndX; //线终点的x坐标
    private float lineEndY; //线终点的y坐标
    private float lineGrow; //线每一次增加的长度
    private float point_radius;//点的当前半径
    private float point_standard_radius;//点的标准长度
    /**
     * Each of the three animation threads is created at most once, because each is started only
     * when its field is still null.
     */
    private LineThread lineThread;
    private PointThread pointThread;
    private ValueThread valueThread;
    private float textPading;
    private float valueMargin;
    private Context mContext;
    private Bitmap chartBitmap;
    private Bitmap dateBitmap;
    private Bitmap valueUPBitmap;
    private Bitmap valueDownBitmap;
    private Bitmap pointBitmap;
    private Rect chartSrcRect;
    private Rect dateSrcRect;
    private Rect valueUPSrcRect;
    private Rect valueDownSrcRect;
    private Rect pointSrcRect;
    /**
     * Set once in init, so the highlighted weekday and the month stay at the date the view was
     * initialised.
     */
    private Calendar calendar;
    private final String nowDate; //现在時間

    private Paint mBitPaint;
    private Paint dataPaint;
    private Paint valuePaint;
    private Paint todayPaint;
    private Paint bgdatePaint;


    /**
     * maxValue is set before init because onSizeChanged divides the plot height by it to get the
     * pixels per unit.
     */
    public WeekChartView(Context context,ChartBean chartBean) {
        super(context);
        nowDate = chartBean.getDate();
        mContext=context;
        maxValue = ChartUtil.getMaxValue(chartBean.getLists());
        init(chartBean.getLists());
    }


    /**
     * 初始化方法
     */
    public void init(List<Integer> weekDate) {
        // With a null or empty list nothing is assigned, so weekData stays null and onDraw returns
        // at once without starting any thread.
        if (weekDate == null || weekDate.size() == 0) {
            return;
        }
        this.weekData = weekDate;
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Each source rect spans a whole bitmap, so drawBitmap scales the full image into whatever
        // destination RectF it is given.
        chartBitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.bg_jb)).getBitmap();
        dateBitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.bg_jbbait)).getBitmap();
        valueUPBitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.icon_tqk)).getBitmap();
        valueDownBitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.icon_xtqk)).getBitmap();
        pointBitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.icon_xhs)).getBitmap();
        chartSrcRect = new Rect(0, 0, chartBitmap.getWidth(), chartBitmap.getHeight());
        dateSrcRect = new Rect(0, 0, dateBitmap.getWidth(), dateBitmap.getHeight());
        valueUPSrcRect = new Rect(0, 0, valueUPBitmap.getWidth(), valueUPBitmap.getHeight());
        valueDownSrcRect = new Rect(0, 0, valueDownBitmap.getWidth(), valueDownBitmap.getHeight());
        pointSrcRect = new Rect(0, 0, pointBitmap.getWidth(), pointBitmap.getHeight());


        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint_dottedline = new Paint();
        paint_dottedline.setStyle(Paint.Style.STROKE);
        paint_dottedline.setColor(Color.parseColor("#60ffffff"));
        paint_dottedline.setStrokeWidth(3);

        dataPaint = new Paint();
        dataPaint.setColor(Color.parseColor("#CCCCCC"));
        dataPaint.setTextAlign(Paint.Align.CENTER);
        dataPaint.setTextSize(BasicUiUtils.sp2px(mContext, 12));

        valuePaint =new Paint();
        valuePaint.setColor(Color.parseColor("#ffa4a4"));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(BasicUiUtils.sp2px(mContext, 12));

        todayPaint =new Paint();
        todayPaint.setColor(Color.parseColor("#50CBFF"));
        todayPaint.setTextAlign(Paint.Align.CENTER);
        todayPaint.setTextSize(BasicUiUtils.sp2px(mContext, 14));

        paint_brokenLine = new Paint();
        paint_brokenLine.setColor(Color.parseColor("#E6FFFD"));
        float YLineStoke = BasicUiUtils.dp2px(mContext, 4);
        paint_brokenLine.setStrokeWidth(YLineStoke);
        paint_brokenLine.setStyle(Paint.Style.STROKE);
        paint_brokenLine.setShadowLayer(YLineStoke, 0, YLineStoke / 2, Color.parseColor("#704CB2DC"));
        // The view draws through a software layer so that the shadow layer set on the broken-line
        // paint shows on drawLine, not only on text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        bgdatePaint = new Paint();
        bgdatePaint.setColor(Color.parseColor("#30ffffff"));
        bgdatePaint.setTextAlign(Paint.Align.CENTER);
        bgdatePaint.setTextSize(BasicUiUtils.sp2px(mContext, 130));

        paint_point_changed = new Paint();
        paint_point = new Paint();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHight = h;
        point_standard_radius = BasicUiUtils.dp2px(mContext, 10);
        YPading = BasicUiUtils.dp2px(mContext, 40);
        // The top 87% of the height is the chart area and the bottom 13% is the date strip;
        // YPading is removed at both top and bottom to get the plotting band.
        YHeight = (float) (mHight * 0.87) - 2 * YPading;
        YTotal = (float) (mHight * 0.87);
        dateHeight = (float) (mHight * 0.13);
        // Points sit at x = i * baseXLength for i = 1..7, leaving one step of margin on each side;
        // an 800 px width gives points at 100, 200 … 700.
        baseXLength = mWidth / 8;
        // A value v maps to y = YHeight - v * baseYLengtgh + YPading, so maxValue lands at YPading
        // and 0 lands at YTotal - YPading. Example: h = 1000, YPading = 120 gives YTotal 870 and
        // YHeight 630; with maxValue 10, v = 5 maps to 630 - 315 + 120 = 435.
        baseYLengtgh = YHeight / maxValue;
        dateTop = BasicUiUtils.dp2px(mContext, 15);
        // Each segment grows in steps of 1/20 of the point spacing, one step per 12 ms frame in
        // LineThread.
        lineGrow = baseXLength / 20;
        textPading = BasicUiUtils.dp2px(mContext, 5);
        valueMargin = BasicUiUtils.dip2px(mContext, 7);
        Log.i("yqc", "" + mWidth + " - " + mHight + " - " + YHeight + " - " + dateHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (weekData == null || weekData.size() == 0) {
            return;
        }
        // 画底部背景,画竖线
        drawBg(canvas);
        //画折线
        drawLine(canvas);

        // Only the first frame starts the animation chain; later invalidations see a non-null
        // pointThread and just redraw the current state.
        if (pointThread == null) {
            pointThread = new PointThread();
            pointThread.start();
        }
    }

    private void drawBg(Canvas canvas) {
        // 画底部背景
        canvas.drawBitmap(chartBitmap, chartSrcRect, new RectF(0, 0, mWidth, YTotal), mBitPaint);
        canvas.drawBitmap(dateBitmap, dateSrcRect, new RectF(0, YTotal, mWidth, mHight), mBitPaint);
        // 画日期
        Rect dateFont = new Rect();
        bgdatePaint.getTextBounds(nowDate, 0, nowDate.length(), dateFont);
        // dateFont.height() / 3 is integer division; it lowers the baseline so the large text sits
        // roughly centred in the chart area.
        canvas.drawText(nowDate, mWidth / 2, YTotal / 2 + dateFont.height() / 3, bgdatePaint);
        // One dashed guide and one label per value, at the same x as the matching data point.
        for (int i = 1; i <= weekData.size(); i++) {
            Path line = new Path();
            line.moveTo(baseXLength * i, 0);
            line.lineTo(baseXLength * i, YTotal);
            // Dashes of 18 px separated by 20 px gaps.
            DashPathEffect effects = new DashPathEffect(new float[]{18, 20}, 0);
            paint_dottedline.setPathEffect(effects);
            canvas.drawPath(line, paint_dottedline);

            // 画x轴文字
            String xDate = getXStr(i);
            float x = baseXLength * i;
            float y = YTotal + dateTop;
            Rect rec = new Rect();
            // The height of one CJK character is measured once per label and used for every
            // label's vertical offset, so all labels share one baseline.
            dataPaint.getTextBounds("日", 0, "日".length(), rec);
            // 周一对应Calendar的2,周日对应1
            if (isToday(i % 7 + 1)) {
                canvas.drawText(xDate, x, y + rec.height() / 2, todayPaint);
            } else {
                canvas.drawText(xDate, x, y + rec.height() / 2, dataPaint);
            }
        }
    }

    /**
     * 获取当前月的英文缩写
     */
    private String getMonth() {
        // Calendar.MONTH is zero-based, so 0 gives "Jan" and 11 gives "Dec".
        int month = calendar.get(Calendar.MONTH);
        String monthE = new String();
        switch (month) {
            case 0:
                monthE = "Jan";
                break;
            case 1:
                monthE = "Feb";
                break;
            case 2:
                monthE = "Mar";
                break;
            case 3:
                monthE = "Apr";
                break;
            case 4:
                monthE = "May";
                break;
            case 5:
                monthE = "Jun";
                break;
            case 6:
                monthE = "Jul";
                break;
            case 7:
                monthE = "Aug";
                break;
            case 8:
                monthE = "Sep";
                break;
            case 9:
                monthE = "Oct";
                break;
            case 10:
                monthE = "Nov";
                break;
            case 11:
                monthE = "Dec";
                break;
        }
        return monthE;
    }

    /**
     * 判断当前X轴表示的日期是不是今天
     */
    private boolean isToday(int i) {
        // Compares against the calendar captured in init, not against the current time.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        return week == i;
    }

    /**
     * 获取当前X轴表示的日期
     */
    private String getXStr(int i) {
        // Maps axis positions 1 to 7 to the Chinese numerals for Monday through Sunday, with 7
        // giving "日" for Sunday.
        String xDate = new String();
        switch (i) {
            case 1:
                xDate = "一";
                break;
            case 2:
                xDate = "二";
                break;
            case 3:
                xDate = "三";
                break;
            case 4:
                xDate = "四";
                break;
            case 5:
                xDate = "五";
                break;
            case 6:
                xDate = "六";
                break;
            case 7:
                xDate = "日";
                break;
        }
        return xDate;
    }

    /**
     * 绘制一根动态折线
     */
    public synchronized void drawLine(Canvas canvas) {
        // With k entries in lineList this draws k - 1 finished segments; segment i runs from point
        // i (value lineList[i-1]) to point i + 1 (value lineList[i]), and the k-th segment is the
        // one still growing.
        for (int i = 0; i < lineList.size(); i++) {
            if (i > 0) {
                canvas.drawLine(i * baseXLength, YHeight - baseYLengtgh * lineList.get(i - 1) + YPading,
                        (i + 1) * baseXLength, YHeight - baseYLengtgh * lineList.get(i) + YPading, paint_brokenLine);
            }
        }
        // The segment in progress; until LineThread first sets the coordinates they are all 0f, so
        // this draws a zero-length line at the origin.
        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint_brokenLine);
        // Earlier points are drawn at the standard radius with an opaque paint, while the newest
        // point uses the radius and alpha PointThread is animating.
        if (pointList.size() > 0) {
            for (int i = 0; i < pointList.size() - 1; i++) {
                float x = (i + 1) * baseXLength;
                float y = YHeight - pointList.get(i) * baseYLengtgh + YPading;
                canvas.drawBitmap(pointBitmap, pointSrcRect, new RectF(x-point_standard_radius, y-point_standard_radius, x+point_standard_radius, y+point_standard_radius), paint_point);
            }
            float x = (pointList.size()) * baseXLength;
            float y = YHeight - pointList.get(pointList.size() - 1) * baseYLengtgh + YPading;
            canvas.drawBitmap(pointBitmap, pointSrcRect, new RectF(x-point_radius, y-point_radius, x+point_radius, y+point_radius), paint_point_changed);
        }
        // valueList stays empty until ValueThread assigns it, so no bubbles are drawn before the
        // line animation ends.
        if (valueList != null) {
            for (int i = 0; i < valueList.size(); i++) {
                Rect fontSize = new Rect();
                int value = valueList.get(i);
                String valueStr = "" + value;
                valuePaint.getTextBounds(valueStr, 0, valueStr.length(), fontSize);
                //判断上升还是下降
                boolean up = i == 0 || valueList.get(i) - valueList.get(i - 1) <= 0 ? false : true;
                float x = baseXLength * (i + 1) - 10;
                if (up) {
                    // The up bubble's bottom edge sits valueMargin above the point and its height
                    // is 2.8 paddings plus the text height; the text baseline is one padding plus
                    // the text height below its top.
                    float y = YHeight - value * baseYLengtgh + YPading - valueMargin;
                    float endX = x + textPading * 2 + fontSize.width();
                    float starY = (float) (y - textPading * 2.8 - fontSize.height());
                    canvas.drawBitmap(valueUPBitmap, valueUPSrcRect, new RectF(x, starY, endX, y), valuePaint);
                    canvas.drawText(valueStr, x + textPading + fontSize.width() / 2, starY + textPading + fontSize.height(), valuePaint);
                } else {
                    // The down bubble starts 1.4 × valueMargin below the point and is 2.2 paddings
                    // plus the text height tall; the text baseline sits one padding above its
                    // bottom.
                    float y = (float) (YHeight - value * baseYLengtgh + YPading + valueMargin * 1.4);
                    float endX = x + textPading * 2 + fontSize.width();
                    float endY = (float) (y + textPading * 2.2 + fontSize.height());
                    canvas.drawBitmap(valueDownBitmap, valueDownSrcRect, new RectF(x, y, endX, endY), valuePaint);
                    canvas.drawText(valueStr, x + textPading + fontSize.width() / 2, endY - textPading, valuePaint);
                }
            }
        }
    }

    /**
     * 动态折线线程
     */
    class LineThread extends Thread {

        @Override
        public void run() {
            // Segment i runs from point i to point i + 1, so a list of n values gives n - 1
            // segments; its start value is recorded and the end is reset to the start under the
            // view's lock that drawLine also uses.
            for (int i = 1; i < weekData.size(); i++) {
                synchronized (WeekChartView.this) {
                    lineList.add(weekData.get(i - 1));
                    lineStartX = baseXLength * i;
                    lineStartY = YHeight - baseYLengtgh * weekData.get(i - 1) + YPading;
                    lineEndX = lineStartX;
                    lineEndY = lineStartY;
                }
                float endX = baseXLength * (i + 1);
                float endY = YHeight - baseYLengtgh * weekData.get(i) + YPading;
                // The slope is applied to every x step so that the growing end stays on the
                // straight line to the target point.
                float m = (endY - lineStartY) / (endX - lineStartX);
                // The loop stops before overshooting, and the end is then snapped to the exact
                // target. Example: a spacing of 100 gives lineGrow 5, so 19 steps reach +95 and
                // the snap adds the last 5.
                while (lineEndX + lineGrow < endX) {
                    synchronized (WeekChartView.this) {
                        lineEndX = lineEndX + lineGrow;
                        lineEndY = lineEndY + lineGrow * m;
                    }
                    try {
                        Thread.sleep(12);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // postInvalidate can be called from this background thread and schedules
                    // onDraw on the UI thread.
                    postInvalidate();
                }
                synchronized (WeekChartView.this) {
                    lineEndX = endX;
                    lineEndY = endY;
                }
                try {
                    Thread.sleep(12);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Starts the label fade only after every segment has reached its end point.
            if (valueThread == null) {
                valueThread = new ValueThread();
                valueThread.start();
            }
        }
    }

    /**
     * 动态绘制数字
     */
    class ValueThread extends Thread {

        @Override
        public void run() {
            // valueList now refers to the same list object as weekData; alpha rises from 12 to 240
            // over 20 frames of 20 ms.
            valueList = weekData;
            for (int i = 1; i <= 20; i++) {
                valuePaint.setAlpha(i * 12);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                postInvalidate();
            }
        }
    }

    /**
     * 绘制点的线程
     */
    class PointThread extends Thread {

        @Override
        public void run() {
            // Each point is added under the lock and then animated for 20 frames before the next
            // one is added, so points appear one at a time from left to right.
            for (int i = 0; i < weekData.size(); i++) {
                synchronized (WeekChartView.this) {
                    pointList.add(weekData.get(i));
                }
                // Frame 0 shows the point at 1.2× radius with alpha 0; frames 1–10 go from about
                // 0.83× to 1.13×; frame 11 drops to 0.8× with alpha 132.
                for (int j = 0; j < 12; j++) {
                    if(j==0){
                        point_radius = (float) (point_standard_radius* 1.2);
                    }else if(j==11){
                        point_radius = (float) (point_standard_radius* 0.8);
                    }else {
                        point_radius = (float) (point_standard_radius * (0.8 + 0.03333333333333333  * j ));
                    }
                    paint_point_changed.setAlpha(j * 12);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    postInvalidate();
                }
                // Alpha rises from 156 to 240 while the radius grows from 0.825× to exactly 1.0×,
                // so the point matches the earlier ones once it is no longer the newest; the last
                // frame holds 130 ms before the next point.
                for (int j = 1; j <=8; j++) {
                    paint_point_changed.setAlpha((j+12) * 12);
                    point_radius = (float) (point_standard_radius *( 0.8 + 0.025 * j ));
                    try {
                        if(j==8){
                            Thread.sleep(130);
                        }else {
                            Thread.sleep(10);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    postInvalidate();
                }
            }

            // The line animation begins only after every point has appeared.
            if (lineThread == null) {
                lineThread = new LineThread();
                lineThread.start();
            }
        }
    }
}
