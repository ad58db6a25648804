/*
 * Draws a year chart: two background bitmaps, a large date text, twelve dashed month columns with
 * labels, and a polyline of the values that grows on screen. Setup happens in init, geometry in
 * onSizeChanged, and the first onDraw starts a LineThread. That thread advances the growing
 * segment, posts redraws, and shares lineList and the line endpoints with drawLine, with both
 * sides locking on the view. Values are read on a 0 to 100 scale: 100 maps to the top padding and
 * 0 to YTotal minus the padding.
 */
package com.zalsalix.parent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.ChartBean;
import com.zalsalix.parent.util.BasicUiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * describe 一整年的线报数据
 */

public class YearChartView extends View {

    private Context mContext;

    //控件宽
    private float mWidth;
    //控件高
    private float mHight;

    //Y轴长度
    private float YHeight;
    //Y轴真实长度
    private float YTotal;
    //Y轴留白长度
    private float YPading;
    //X轴长度
    private float Xlength;
    //第一个点距离Y轴长度
    private float XStart;


    private Paint paint_brokenLine;

    private Paint paint_dottedline;

    private final String productDate;

    private List<Integer> yearData;
    private Calendar date;

    private Bitmap mBitmap;
    private Bitmap bgDate;
    private Rect sRect;
    private Rect dRect;

    private Paint mBitPaint;
    private LineThread lineThread;
    private float lineStartX;
    private float lineStartY;
    private float lineEndX;
    private float lineEndY;
    private float baseXLength;
    private float lineGrow;
    private float baseYLengtgh;
    private List<Integer> lineList = new ArrayList<>();
    private float dateTop;
    private Paint dataPaint;
    private float dateHeight;

    public YearChartView(Context context, ChartBean chartBean) {
        super(context);
        this.mContext = context;
        productDate = chartBean.getDate();
        // Empty or null data leaves every paint and bitmap unset; onDraw checks the same condition
        // before using any of them.
        init(chartBean.getLists());
    }


    private Paint bgdatePaint;
    private Paint todayPaint;

    public void init(List<Integer> yearData) {
        if (yearData==null||yearData.size()==0){
            return;
        }
        this.yearData = yearData;
        date = Calendar.getInstance();
        date.setTime(new Date());
        mBitmap = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.bg_jb)).getBitmap();
        bgDate = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.bg_jbbait)).getBitmap();
        sRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        dRect = new Rect(0, 0, bgDate.getWidth(), bgDate.getHeight());
        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_dottedline = new Paint();
        paint_dottedline.setStyle(Paint.Style.STROKE);
        paint_dottedline.setColor(Color.parseColor("#60ffffff"));
        paint_dottedline.setStrokeWidth(3);

        dataPaint = new Paint();
        dataPaint.setColor(Color.parseColor("#CCCCCC"));
        dataPaint.setTextAlign(Paint.Align.CENTER);
        dataPaint.setTextSize(BasicUiUtils.sp2px(mContext,10));

        todayPaint = new Paint();
        todayPaint.setColor(Color.parseColor("#50CBFF"));
        todayPaint.setTextAlign(Paint.Align.CENTER);
        todayPaint.setTextSize(BasicUiUtils.sp2px(mContext,12));

        //折线的画笔
        paint_brokenLine = new Paint();
        paint_brokenLine.setColor(Color.parseColor("#E6FFFD"));
        float shadowradius = BasicUiUtils.dp2px(mContext, 2);
        paint_brokenLine.setStrokeWidth(shadowradius);
        paint_brokenLine.setStyle(Paint.Style.STROKE);
        // Software layer is set for the shadow layer applied to the stroked line just below.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint_brokenLine.setShadowLayer(shadowradius, 0, shadowradius/2, Color.parseColor("#704CB2DC"));

        //背景数据
        bgdatePaint = new Paint();
        bgdatePaint.setColor(Color.parseColor("#30ffffff"));
        bgdatePaint.setTextAlign(Paint.Align.CENTER);
        bgdatePaint.setTextSize(BasicUiUtils.sp2px(mContext,130));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example with w 480 and h 400: YTotal 348, dateHeight 52, XStart 20, Xlength 440,
        // baseXLength 40, lineGrow 2. The twelve columns then sit at x = 20, 60, and so on up to
        // 460.
        super.onSizeChanged(w, h, oldw, oldh);
        //整体宽度
        mWidth = w;
        //整体高度
        mHight = h;
        //Y轴留白长度
        YPading = BasicUiUtils.dp2px(mContext, 40);
        //Y轴真实长度
        YTotal = (float) (0.87 * h);
        //Y轴长度
        YHeight = YTotal - YPading * 2;
        //Y轴日期高度
        dateHeight = (float) (0.13 * h);
        //X轴长度
        Xlength = (mWidth / 24) * 22;
        //第一个点距离Y轴长度
        XStart = mWidth / 24;
        //Y轴上1个数据的基准值
        baseYLengtgh = YHeight / 100;
        //日期距离线条下面的距离
        dateTop = BasicUiUtils.dp2px(mContext, 15);
        //每个数据基准值
        baseXLength = Xlength / 11;
        //从第i个点到第i+1个点全长，分20次增长完成
        lineGrow = baseXLength / 20;
        Log.i("yqc", mWidth + " - " + mHight + " - " + YHeight + " - " + dateHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (yearData==null||yearData.size()==0){
            return;
        }
        drawBg(canvas);
        drawLine(canvas);
        // The thread starts only on the first non-empty draw, after onSizeChanged has set the
        // geometry it reads.
        if (lineThread == null) {
            lineThread = new LineThread();
            lineThread.start();
        }
    }

    private void drawBg(Canvas canvas) {
        canvas.drawBitmap(mBitmap, sRect, new RectF(0, 0, mWidth, YTotal), mBitPaint);
        canvas.drawBitmap(bgDate, dRect, new RectF(0, YTotal, mWidth, mHight), mBitPaint);
        Rect bound = new Rect();
        bgdatePaint.getTextBounds(productDate,0,productDate.length(),bound);
        // Places the big date text near the vertical middle of the chart area; bound.height()/3 is
        // integer division before it is added.
        canvas.drawText(productDate,mWidth/2,(YTotal/2 + bound.height()/3),bgdatePaint);
        for (int i = 0; i < 12; i++) {
            Path path = new Path();
            //画虚线
            path.moveTo(i * baseXLength + XStart, 0);
            path.lineTo(i * baseXLength + XStart, YTotal);
            PathEffect effects = new DashPathEffect(new float[]{18, 20}, 0);

            paint_dottedline.setPathEffect(effects);
            canvas.drawPath(path, paint_dottedline);
            //画日期
            String month = getMonth(i);
            Rect rect = new Rect();
            // Only the first character is measured; its height is used to place the label baseline
            // below the chart.
            dataPaint.getTextBounds(month,0,1,rect);
            if (isToMonth(i)) {
                canvas.drawText(month, i * baseXLength + XStart, YTotal + dateTop + rect.height() / 2, todayPaint);
            } else {
                canvas.drawText(month, i * baseXLength + XStart, YTotal + dateTop + rect.height() / 2, dataPaint);
            }
        }
    }

    private String getMonth(int i) {
        String dataStr = new String();
        switch (i) {
            case 0:
                dataStr = "Jan";
                break;
            case 1:
                dataStr = "Feb";
                break;
            case 2:
                dataStr = "Mar";
                break;
            case 3:
                dataStr = "Apr";
                break;
            case 4:
                dataStr = "May";
                break;
            case 5:
                dataStr = "Jun";
                break;
            case 6:
                dataStr = "Jul";
                break;
            case 7:
                dataStr = "Aug";
                break;
            case 8:
                dataStr = "Sep";
                break;
            case 9:
                dataStr = "Oct";
                break;
            case 10:
                dataStr = "Nov";
                break;
            case 11:
                dataStr = "Dec";
                break;
        }
        return dataStr;
    }

    private boolean isToMonth(int i) {
        // Calendar.MONTH counts from 0, so it matches the column index directly, and index 0 is
        // January.
        return date.get(Calendar.MONTH) == i;
    }

    //画直线
    public synchronized void drawLine(Canvas canvas) {
        //画其他之前的线
        for (int i = 0; i < lineList.size(); i++) {
            if (i > 0) {
                canvas.drawLine(baseXLength * (i - 1) + XStart, YHeight - baseYLengtgh * lineList.get(i - 1) + YPading,
                        baseXLength * i + XStart, YHeight - baseYLengtgh * lineList.get(i) + YPading, paint_brokenLine);
            }
        }
        //画增长的线
        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint_brokenLine);
    }

    class LineThread extends Thread {
        @Override
        public void run() {
            // For each pair of neighbouring points, the earlier point is committed and its segment
            // grows from zero length.
            for (int i = 1; i < yearData.size(); i++) {
                synchronized (YearChartView.this) {
                    lineList.add(yearData.get(i - 1));
                    //从第i个点开始画，第i+1个点结束
                    lineStartX = baseXLength * (i - 1) + XStart;
                    lineStartY = YHeight - baseYLengtgh * yearData.get(i - 1) + YPading;
                    // The growing segment starts with no length, so the frame does not jump ahead
                    // to the next point.
                    lineEndX = lineStartX;
                    lineEndY = lineStartY;
                }
                //新的线结束后的点坐标
                float endX = baseXLength * i + XStart;
                float endY = YHeight - baseYLengtgh * yearData.get(i) + YPading;
                //用直线方程斜率算X Y的比例
                float t = (endY - lineStartY) / (endX - lineStartX);
                // Stops before passing the next point. With lineGrow at one twentieth of
                // baseXLength this is about 19 steps of 20 ms, then the snap below.
                while (lineEndX + lineGrow < endX) {
                    synchronized (YearChartView.this) {
                        lineEndX = lineEndX + lineGrow;
                        lineEndY = lineEndY + lineGrow * t;
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    postInvalidate();
                }
                synchronized (YearChartView.this) {
                    // Snaps exactly to the next point so float rounding in the steps leaves no
                    // gap. The last data point is never added to lineList, and the final segment
                    // stays drawn as the growing line.
                    lineEndX = endX;
                    lineEndY = endY;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
