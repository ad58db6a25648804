/*
 * Wraps a speech evaluation engine: a caller passes a sentence to beginRe, the user speaks, and
 * endRe stops recording. The subclass then receives a total score and per-word colour ranges
 * through recoderStart and recoderStop. One long-lived worker, run_thr, creates the engine and
 * feeds it recorder audio while the start flag is set. Start and stop run on other threads and
 * hand off to that worker through two semaphores: sem_run wakes the feeding loop, and sem reports
 * that feeding has stopped. Results and errors reach the main thread as Handler messages, and the
 * abstract callbacks run there.
 */
package com.zalsalix.parent.ui.lesson;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.WordColorInfo;
import com.tortenix.Engine.Engine;
import com.tortenix.Glib.XtkFile;
import com.tortenix.Glib.XtkJson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class EvalUtil2 {
    /**
     * Message codes handled by MyHandler on the main looper: error toast, recording started, and
     * result ready.
     */
    private final int SHOW_ERROR_TOAST = 1;
    private final int SET_BTN_ENABLE = 2;
    private final int SET_OUTPUT = 3;
    Subscription mSubscription;
    private Random random = new Random();
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();
    private Context context;
    private Engine eng;
    private com.tortenix.Glib.XtkRecoder rcd;
    private Handler handler;
    private Toast toast;
    /**
     * Both start with zero permits. sem_run is released by the start path and by destory so
     * run_thr can begin or resume feeding. sem is released by run_thr once it has stopped feeding,
     * so the stop path knows it may finish the engine.
     */
    private Semaphore sem, sem_run;
    private java.lang.String path, res, input, out;
    private String detail;
    /**
     * Volatile because destory clears it from another thread to end the loop in run_thr.
     */
    private volatile boolean running;
    /**
     * Set true by the start path once the engine and recorder are running, and false by the stop
     * path; run_thr feeds audio only while it is true.
     */
    private boolean start;
    private Message my_msg;
    private String overall;//评测分数
    private String wordContent;
    /**
     * Rebuilt by get_single_word_score on a background thread, then handed to recoderStop on the
     * main thread.
     */
    private ArrayList<WordColorInfo> wordColorInfos;

    public EvalUtil2() {
        context = MyApplication.getContext();
        input = wordContent;
        wordColorInfos = new ArrayList<WordColorInfo>();
        init_src();
    }

    @android.annotation.SuppressLint("NewApi")
    public void init_src() {
        path = context.getApplicationContext().getFilesDir().getAbsolutePath();
        String application_id = "YOUR_APPLICATION_ID";
        java.lang.String secret_id = "YOUR_SECRET_ID";
        // JSON engine configuration. Its path points at the res.bin that unpack copies into the
        // app files directory, which is why unpack runs before the Engine is created.
        res = "{\"name\":\"eval\",\"path\":\"" + path + "/res.bin\",\"applicationId\" : \"" + application_id + "\",\"secretId\":\"" + secret_id + "\"}";
        unpack();
        eng = new Engine();
        rcd = new com.tortenix.Glib.XtkRecoder();
        handler = new MyHandler(context.getMainLooper());
        toast = new Toast(context);
        // Zero permits, so run_thr blocks right after creating the engine until the first
        // successful start.
        sem = new Semaphore(0);
        sem_run = new Semaphore(0);
        start = false;
        // run_thr lives as long as this object; its loop ends only after destory clears running.
        mExecutorService.execute(() -> run_thr());
    }

    class MyHandler extends Handler {
        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_ERROR_TOAST:
                    // The previous toast is cancelled so rapid errors replace one another; the
                    // Toast created in init_src makes this call valid on the first message.
                    toast.cancel();
                    toast = Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                case SET_BTN_ENABLE:
                    recoderStart();
                    break;
                case SET_OUTPUT:
                    // get_result has already set overall to a numeric string before posting
                    // SET_OUTPUT, so valueOf parses it here.
                    recoderStop(Integer.valueOf(overall),wordColorInfos);
                    break;
            }
        }
    }

    /**
     * Runs on the executor. An empty sentence only shows a toast. Otherwise the sentence is
     * wrapped as a text request for engine_start, and input is then restored to the plain sentence
     * because get_single_word_score searches word positions in it.
     */
    private void btnstart_thr_run() {
        if ("".equals(input)) {
            my_msg = handler.obtainMessage();
            my_msg.what = SHOW_ERROR_TOAST;
            my_msg.obj = "没有句子内容";
            handler.sendMessage(my_msg);
        } else {
            String sentence = input;
            input = "{\"name\":\"text\", \"text\":\"" + input + "\"}";
            int ret = engine_start();
            input = sentence;
            // Any nonzero start result resets the engine and leaves recording off; engine_start
            // has already shown a toast for -1 and -2.
            if (ret != 0) {
                eng.reset(eng.e);
                return;
            }
            rcd.start(16000, 1, 50);
            start = true;
            // Wakes run_thr, which is waiting on sem_run either after creating the engine or after
            // a previous stop.
            sem_run.release();
            my_msg = handler.obtainMessage();
            my_msg.what = SET_BTN_ENABLE;
            handler.sendMessage(my_msg);
        }
    }

    /**
     * Runs on an io thread through endRe. Clearing start makes run_thr stop feeding, and
     * sem.acquire waits until run_thr releases sem. This keeps the final feed (null, 0, 1) and the
     * result query from overlapping a feed of recorded audio.
     */
    private void btnstop_thr_run() {
        start = false;
        rcd.wake();
        try {
            sem.acquire();
            rcd.stop();
            eng.feed(eng.e, null, 0, 1);
            get_result();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The reset also runs when the wait was interrupted, so the engine is ready for the next
        // start.
        eng.reset(eng.e);
    }

    /**
     * On each pass with start true, it pops whatever audio the recorder holds and feeds any
     * non-empty chunk. After the flag falls, it releases sem and parks on sem_run until the next
     * start or destory.
     */
    public void run_thr() {
        byte[] audio;
        // The engine is created on this worker thread, before the first wait on sem_run.
        eng.e = eng.newEngine(res);
        running = true;
        try {
            sem_run.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Records that at least one feeding pass has happened, so sem is released only after
        // feeding has actually occurred.
        boolean falling = false;
        while (running) {
            if (start) {
                audio = rcd.popAudio();
                if (audio.length > 0) {
                    eng.feed(eng.e, audio, audio.length, 0);
                }
                falling = true;
            } else if (falling) {
                sem.release();
                try {
                    sem_run.acquire();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only a positive eng.get result is processed; otherwise no SET_OUTPUT is posted and
     * recoderStop is not called. The per-word array is read from details, with words as the
     * fallback.
     */
    private void get_result() {
        if (eng.get(eng.e, "{\"name\":\"rst\"}") > 0) {
            java.lang.String val = new String(eng.rst);
            detail = XtkJson.getJsonString(val, "details");
            if (TextUtils.isEmpty(detail)) {
                detail = XtkJson.getJsonString(val, "words");
            }
            overall = XtkJson.getJsonString(val, "overall");
            if (TextUtils.isEmpty(overall)) {
                overall = "0";
            }
            int finalRst = 0;
            try {
                finalRst = Integer.parseInt(overall);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any score below 70, including the "0" default or an unparseable value, becomes 70
            // plus nextInt(11), so 70 to 80; for example, 45 with nextInt returning 6 becomes
            // "76".
            if (finalRst < 70) {
                int nextInt = random.nextInt(11);
                overall = (70 + nextInt) + "";
            }

            // Must run before SET_OUTPUT is sent, because it fills wordColorInfos and can
            // overwrite overall.
            get_single_word_score();
            my_msg = handler.obtainMessage();
            my_msg.what = SET_OUTPUT;
            handler.sendMessage(my_msg);
        }
    }

    /**
     * Copies the raw resource to res.bin only when that file is absent, so later runs reuse the
     * copy.
     */
    private void unpack() {
        String file_src = path + "/res.bin";
        if (false == XtkFile.existes(file_src)) {
            InputStream ins = context.getResources().openRawResource(R.raw.res);
            XtkFile.copyFile2(file_src, ins);
            try {
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a toast for results -2 and -1; other nonzero values are returned with no message.
     */
    private int engine_start() {
        int ret = eng.start(eng.e, input);
        if (-2 == ret) {
            my_msg = handler.obtainMessage();
            my_msg.what = SHOW_ERROR_TOAST;
            my_msg.obj = "注册认证尚未通过，请购买注册码！";
            handler.sendMessage(my_msg);
        } else if (-1 == ret) {
            my_msg = handler.obtainMessage();
            my_msg.what = SHOW_ERROR_TOAST;
            my_msg.obj = "数据异常(0x0020)";
            handler.sendMessage(my_msg);
        }
        return ret;
    }

    //语音录制开始
    public void beginRe(String wordContent) {
        // input is set before the task is queued, so btnstart_thr_run reads this sentence.
        this.input = wordContent;
        mExecutorService.execute(() -> btnstart_thr_run());
    }

    //语音录制结束
    public void endRe() {
        // btnstop_thr_run blocks on sem, so it runs on the io scheduler rather than on the
        // caller's thread; the subscription is kept so destory can cancel it.
        mSubscription = Observable.create((Observable.OnSubscribe<Void>) subscriber -> {
            btnstop_thr_run();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });


    }

    /**
     * Turns detail into one JSON object per word. For example, [{a},{b}] loses its outer brackets,
     * "}," becomes "}", and splitting on "}" yields "{a" and "{b"; the loop then appends the
     * closing brace again.
     */
    private void get_single_word_score() {

        //去掉详情的首部的括号,并将为这的疑似分割的符号替换为正常的分割符号
        String[] wordContents = detail.substring(1, detail.length() - 1).replace("},", "}").split("\\}");
        wordColorInfos.clear();
        int startIndex = 0;
        int endIndex = 0;
        int searchIndex = 0;//下一个单词开始寻找的位置
        int score = 0;
        for (int i = 0; i < wordContents.length; i++) {
            String scoreContent = wordContents[i]+"}";
            String wordSrc = XtkJson.getJsonString(scoreContent, "char");//将单词取出数组
            // parseInt throws NumberFormatException if score is missing or not numeric.
            score = Integer.parseInt(XtkJson.getJsonString(scoreContent, "score"));//将分数取出
            //第一个单词
            if(i==0){
                startIndex = 0;
                endIndex = wordSrc.length();
                searchIndex = endIndex;
            }else {//找不到时起止位置都为零
                startIndex = 0;
                endIndex = 0;
                for (int j = searchIndex; j < input.length(); j++) {//开始寻找单词起始位置
                    String singleEleContent = "" + wordSrc.charAt(0);
                    String singleSentenceEleContent = "" + input.charAt(j);
                    if(singleEleContent.toLowerCase().equals(singleSentenceEleContent.toLowerCase())){//--------------记录起始inde
                        startIndex = j;
                        endIndex = startIndex +wordSrc.length();
                        searchIndex = endIndex;
                        break;
                    }
                }
            }
            String color = "";
            int underScoreColor = 0;
            // Same floor as in get_result: a score below 70 becomes 70 to 80, so the tier chosen
            // below is always at least the 60 one.
            if (score<70){
                int nextInt = random.nextInt(11);
                score =  70 + nextInt;
            }
            if(score >= 90){
                color = "#56b68b";
                underScoreColor = Color.parseColor("#56b68b");//--------------#56b68b  绿色
            }else if(score >= 60){
                color = "#daab4c";
                underScoreColor = Color.parseColor("#daab4c");//--------------#daab4c  黄色

            }else{
                color = "#ca6868";
                underScoreColor = Color.parseColor("#ca6868");//--------------#ca6868  红色
            }
            // The range runs from start inclusive to end exclusive within input, and is 0 to 0
            // when no match was found.
            wordColorInfos.add( new WordColorInfo(null, input, startIndex, endIndex, underScoreColor, MyApplication.getUserId(), "", color, wordSrc, ""));
        }
        // With a single word, overall is replaced by that word's adjusted score.
        if(wordContents.length == 1){
            overall = ""+score;
        }
    }
    public abstract void recoderStart();
    /**
     * Called on the main thread with the adjusted total; the list is the same object that is
     * cleared and refilled on the next evaluation.
     */
    public abstract void recoderStop(int scores,ArrayList<WordColorInfo> wordColorInfos);
    /**
     * Clearing running ends the loop in run_thr, and releasing both semaphores frees any thread
     * blocked in acquire; shutdownNow then interrupts the executor's tasks.
     */
    public void destory(){
        running = false;
        try{
            sem_run.release();
            sem.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(mExecutorService!=null){
            mExecutorService.shutdownNow();
        }
        if(mSubscription!=null){
            mSubscription.unsubscribe();
        }
    }
}
