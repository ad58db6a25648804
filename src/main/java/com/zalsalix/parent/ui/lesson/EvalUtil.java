/*
 * Scores a spoken English word by streaming microphone audio into a native engine while a record
 * button is held, then reports an overall score and per-letter colour ranges to a callback. A
 * Builder supplies the context, callback, button, word and audio path, and build() unpacks the
 * resource file, creates the engine and recorder objects, and binds the button's touch listener.
 * The engine handle eng.e is only assigned in startRecord(), so that call must run before the
 * first press. A press starts the engine and a recording loop on io threads. A release clears the
 * start flag, waits on a semaphore until the loop has closed the audio file, then finishes the
 * feed and reads the result. Results reach the callback through a Handler, and several result
 * fields are static, so all instances share them.
 */
package com.zalsalix.parent.ui.lesson;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.component.RxBus.RxBus;
import com.zalsalix.parent.event.VoiceWareEvent;
import com.tortenix.Engine.Engine;
import com.tortenix.Glib.XtkFile;
import com.tortenix.Glib.XtkJson;
import com.tortenix.Glib.XtkRecoder;
import com.tortenix.Glib.XtkWave;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.Semaphore;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EvalUtil {

    /**
     * Message codes handled by MyHandler: an error toast whose text is in msg.obj, re-enabling the
     * button, and delivering the result to the callback.
     */
    private static final int SHOW_ERROR_TOAST = 0x01;
    private static final int SET_BTN_ENABLE = 0X02;
    private static final int SET_OUTPUT = 0X03;

    private WeakReference<EvalUtilsInterface> mEvalUtilsInterface;

    private WeakReference<ImageView> button;//录音按钮
    private String wordId;
    /**
     * Set through the Builder; a press while it equals 2 only shows a toast and does not start
     * recording.
     */
    private int doing;
    /**
     * Static, like words, running and wordColorInfos, so every instance and the static MyHandler
     * read the same values; get_result writes it and SET_OUTPUT hands it to the callback.
     */
    private static String overall;//总分
    private static String words;//单词

    private WeakReference<Context> context;
    /**
     * True from an accepted press until btnstop_thr_run clears it; the recording loop keeps
     * feeding audio only while it is true, and a press arriving while it is still true is refused.
     */
    private boolean start;

    private Engine eng;
    private XtkRecoder rcd;

    /**
     * Set true just before the recording loop starts, and false by run_thr and after a SET_OUTPUT
     * delivery.
     */
    private static boolean running;//正在进行评测
    private String path;
    /**
     * JSON configuration passed to newEngine, built in init_src from the app files directory and
     * pointing at the unpacked res.bin.
     */
    private String res;
    /**
     * Raw per-letter score array taken from the engine result, from either its details or its
     * words field.
     */
    private String detail;
    /**
     * Created anew by every Builder.build() call, then cleared and refilled by
     * get_single_word_score for each result.
     */
    private static ArrayList<WordColorInfo> wordColorInfos;
    /**
     * Holds the command {"name":"text","text":word} that is passed to eng.start.
     */
    private String input;
    private Random random = new Random();
    private Handler handler;
    /**
     * Starts with zero permits; the recording loop releases one when it exits, and btnstop_thr_run
     * blocks on it so the audio file is closed before the result is read and converted.
     */
    private Semaphore sem;
    private Message my_msg;
    /**
     * Path of the raw audio written during recording; its _voice.pcm suffix is replaced by
     * _voice.mp3 for the converted copy.
     */
    private String voicePath;//录音文件地址
    FileOutputStream wav_file;
    /**
     * Time of the last accepted release; a press within 1000 ms of it is refused.
     */
    private long lastClickTime = 0; //用于防止频繁点击
    String isTask;

    /**
     * Must run after the context, callback and button have been set, since it dereferences all
     * three. It unpacks the resource, creates the engine and recorder objects, the handler and the
     * semaphore, and attaches the touch listener; the engine handle itself is created later by
     * run_thr.
     */
    private void init_src() throws UnsatisfiedLinkError {
        path = this.context.get().getFilesDir().getAbsolutePath();
        res = "{\"name\":\"eval\",\"path\":\"" + path + "/res.bin\",\"applicationId\" : \"YOUR_APPLICATION_ID\",\"secretId\":\"YOUR_SECRET_ID\"}";
        unpack();
        eng = new Engine();
        rcd = new XtkRecoder();
        handler = new MyHandler(context.get(), mEvalUtilsInterface.get(), button.get());
        sem = new Semaphore(0);
        start = false;
        bindButton();
    }

    /**
     * True between an accepted press and its release, so a release stops recording only once per
     * press.
     */
    private boolean status = false;

    /**
     * Creates the native engine handle from the res configuration; every later start, feed, get
     * and reset call passes eng.e, so this has to run before the button is used.
     */
    public void run_thr() throws IOException {
        Log.i("EvalUtil", "run: " + Thread.currentThread().toString());
        eng.e = eng.newEngine(res);

        running = false;

    }

    /**
     * Runs on an io thread for one press. While start stays true it pops recorder buffers, feeds
     * each non-empty one to the engine with last argument 0 and appends it to wav_file. When start
     * turns false it releases the semaphore and closes the file, which is what unblocks
     * btnstop_thr_run.
     */
    private void recoreding() {
        boolean init = false;
        byte buf[];
        while (running) {
            if (start) {
                init = true;
                buf = rcd.popAudio();
                if (buf.length > 0) {
                    eng.feed(eng.e, buf, buf.length, 0);
                    try {
                        wav_file.write(buf, 0, buf.length);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                sem.release();
                try {
                    wav_file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                init = false;
                break;
            }
        }
    }

    /**
     * Asks the engine for its result; a non-positive length leaves every field unchanged and sends
     * no SET_OUTPUT. Otherwise it parses overall, raises any score under 70, fills wordColorInfos
     * and converts the raw audio before signalling the handler.
     */
    private void get_result() {
        int len = eng.get(eng.e, "{\"name\":\"rst\"}");
        String rst;
        if (len > 0) {
            rst = new String(eng.rst);
            // The per-letter array comes from details when the result text contains that word, and
            // otherwise from words.
            if (rst.contains("details")) {
                detail = XtkJson.getJsonString(rst, "details");
                Log.i("EvalUtil", "details: " + detail);
            } else {
                detail = XtkJson.getJsonString(rst, "words");
                Log.i("EvalUtil", "words: " + words);
            }
            overall = XtkJson.getJsonString(rst, "overall");
            if (TextUtils.isEmpty(overall)) {
                overall = "0";
            }
            int score = 0;
            try {
                // An unparsable overall leaves score at 0, which the next step raises.
                score = Integer.parseInt(overall);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (score < 70) {
                // nextInt(11) yields 0 to 10, so an overall of 45, for example, becomes a value
                // from 70 to 80, such as 77.
                score = 70 + random.nextInt(11);
                overall = score + "";
            }
            // Runs after overall is set because a single-entry result overwrites overall with that
            // entry's score.
            get_single_word_score();
            // 将pcm录音文件写出为_voice.mp3文件
            String mp3Path = voicePath.replace("_voice.pcm", "_voice.mp3");
            try {
                // Reads the pcm file the recording loop has already closed; a conversion failure
                // is only printed, and the result is still delivered.
                XtkWave.writeWave(mp3Path, voicePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // SET_OUTPUT is sent last, so the callback sees the final overall and the filled list.
            my_msg = handler.obtainMessage();
            my_msg.what = SET_OUTPUT;
            handler.sendMessage(my_msg);
        }
    }

    /**
     * Splits detail into one JSON object per letter and maps each onto a character range in words.
     * For [{"char":"c","score":"80"},{"char":"a","score":"95"}] the brackets are stripped and each
     * "}," becomes "}". Splitting on "}" then yields two pieces without their closing brace, and
     * each piece gets "}" back before its char and score are read.
     */
    private void get_single_word_score() {
        //装载单个字母的打分信息
        int wordScore = 0;
        int beiginNum = 0;
        int endNum = 0;
        //下一次在单词中查找的起始位置
        int searchFrom = 0;
        //去掉结果字符串的首尾括号，切分单个字母的打分信息
        String[] rst = detail.substring(1, detail.length() - 1).replace("},", "}").split("\\}");
        Log.i("EvalUtil", "get_single_word_score: rst = " + rst);
        String str = "";
        wordColorInfos.clear();
        //获取单个字母的评分，获取colortype
        for (int i = 0; i < rst.length; i++) {
            str = rst[i] + "}";
            String mChar = XtkJson.getJsonString(str, "char");
            wordScore = Integer.parseInt(XtkJson.getJsonString(str, "score"));
            // The first entry is placed at index 0. Later entries search words from searchFrom for
            // the first character matching the entry's first character, ignoring case. For words
            // "cat" with entries c, a, t this gives ranges 0-1, 1-2 and 2-3. A miss records 0-0
            // and leaves searchFrom unchanged.
            if (i != 0) {
                //找不到对应字母时位置记为0
                beiginNum = 0;
                endNum = 0;
                for (int j = searchFrom; j < words.length(); j++) {
                    if (("" + mChar.charAt(0)).toLowerCase().equals((words.charAt(j) + "").toLowerCase())) {
                        beiginNum = j;
                        endNum = beiginNum + mChar.length();
                        searchFrom = endNum;
                        break;
                    }
                }
            } else {
                beiginNum = i;
                endNum = beiginNum + mChar.length();
                searchFrom = endNum;
            }
            // Raised scores land from 70 to 80, which the thresholds below place in the yellow
            // band; only 90 or more is green.
            if (wordScore < 70) {
                wordScore = 70 + random.nextInt(11);
            }
            int colorType;
            String colorStr;
            if (wordScore >= 90) {
                //绿色
                colorType = Color.parseColor("#56b68b");
                colorStr = "#56b68b";
            } else if (wordScore >= 60) {
                //黄色
                colorType = Color.parseColor("#daab4c");
                colorStr = "#daab4c";
            } else {
                //红色
                colorType = Color.parseColor("#ca6868");
                colorStr = "#ca6868";
            }
            //把所有字母的分数，位置信息，装载进list
            wordColorInfos.add(new WordColorInfo(null, wordId, beiginNum, endNum, colorType, MyApplication.getUserId(), isTask, colorStr, mChar, ""));
        }
        // With a single entry, its score, after any raise, replaces overall.
        if (rst.length == 1) {
            overall = wordScore + "";
        }
    }

    /**
     * Static and holding only weak references, so a queued message does not keep the context,
     * callback or button alive. It runs on the looper of the thread that called build, where it
     * was created.
     */
    private static class MyHandler extends Handler {
        private WeakReference<EvalUtilsInterface> mEvalUtilsInterface;
        private WeakReference<ImageView> mbutton;
        private WeakReference<Context> mContext;
        Toast mToast;

        public MyHandler(Context context, EvalUtilsInterface evalUtilsInterface, ImageView imageView) {
            mContext = new WeakReference<>(context);
            mEvalUtilsInterface = new WeakReference<>(evalUtilsInterface);
            mbutton = new WeakReference<>(imageView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_ERROR_TOAST:
                    // Cancelling the previous toast keeps repeated errors from stacking up; the
                    // button is re-enabled after any error.
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(MyApplication.getContext(), (String) msg.obj, Toast.LENGTH_SHORT);
                    mToast.show();
                    mbutton.get().setEnabled(true);
                    break;
                case SET_BTN_ENABLE:
                    mbutton.get().setEnabled(true);
                    break;
                case SET_OUTPUT:
                    // Delivers the static overall, list and word, then clears running.
                    if (mEvalUtilsInterface != null) {
                        mEvalUtilsInterface.get().getOverall(overall, wordColorInfos, words);
                    }
                    running = false;
                    break;
            }
        }
    }


    //开始录音
    @WorkerThread
    public void startRecord() {
        // Only creates the engine handle through run_thr; recording itself is started by the
        // button's touch listener.
        try {
            run_thr();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the raw res resource to res.bin in the files directory only when that file does not
     * exist yet; later builds reuse it.
     */
    private void unpack() {
        String localFile = path + "/res.bin";
        if (!XtkFile.existes(localFile)) {
            InputStream in = context.get().getResources().openRawResource(R.raw.res);
            XtkFile.copyFile2(localFile, in);
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The touch listener drives recording: a press starts it and a release stops it. It always
     * returns true, so the view consumes the whole gesture.
     */
    private void bindButton() {
        try {
            button.get().setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ImageView ib = (ImageView) v;
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A press is refused while start is still set or within 1000 ms of the
                            // last release; for example, a press 600 ms after a release only shows
                            // a toast. Refusing also clears start and status, so the following
                            // release does nothing.
                            if (start || currentTime - lastClickTime <= 1000) {
                                Toast.makeText(context.get(), "操作太频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                start = false;
                                status = false;
                            } else {
                                // A doing value of 2 refuses the press without touching start or
                                // status.
                                if (doing == 2) {
                                    Toast.makeText(context.get(), "请点击再次训练按钮", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                //每次录音开始就发送
                                RxBus.getDefault().post(new VoiceWareEvent(true));//开始录音
                                // start is set before btnstart_thr_run, so the recording loop it
                                // schedules sees it as true.
                                status = true;
                                start = true;
                                Log.i("EvalUtil", "btnstart_thr_run 2 : " + Thread.currentThread().getName());
                                btnstart_thr_run();
                                Log.i("EvalUtil", "btnstart_thr_run 3 : " + Thread.currentThread().getName());
                                ib.setImageResource(R.drawable.btn_recod_style2);
                                System.out.println("开始");
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            //每次录音结束就发送
                            RxBus.getDefault().post(new VoiceWareEvent(false));//结束录音
                            // Only a release that follows an accepted press stops recording; the
                            // stop runs on an io thread because it blocks on the semaphore.
                            if (start && status) {
                                status = false;
                                Observable.create(new Observable.OnSubscribe<Void>() {
                                    @Override
                                    public void call(Subscriber<? super Void> subscriber) {
                                        btnstop_thr_run();
                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<Void>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public void onNext(Void aVoid) {

                                            }
                                        });
                                ib.setImageResource(R.drawable.btn_record);
                                System.out.println("结束");
                                // The debounce window for the next press is measured from this
                                // release.
                                lastClickTime = Calendar.getInstance().getTimeInMillis();
                            }
                            break;
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("EvalUtil", "bindButton: " + e.getMessage());
        }
    }


    /**
     * Builds the text command from the static word and starts the engine on an io thread. Back on
     * the main thread it resets the engine after a non-zero start code and opens wav_file at
     * voicePath. It then starts the recorder and the recording loop on another io thread. An empty
     * word only sends an error toast.
     */
    private void btnstart_thr_run() {
        Log.i("EvalUtil", "btnstart_thr_run: " + Thread.currentThread().getName());
        input = words;
        if ("".equals(input)) {
            my_msg = handler.obtainMessage();
            my_msg.what = SHOW_ERROR_TOAST;
            my_msg.obj = "请输入英文文本！";
            handler.sendMessage(my_msg);
        } else {
            input = "{\"name\":\"text\", \"text\":\"" + input + "\"}";
            Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    subscriber.onNext(engine_start());
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Integer integer) {
                    // Any non-zero start code, such as -1 or -2, triggers a reset, but recording
                    // still proceeds.
                    if (integer != 0) {
                        eng.reset(eng.e);
                    }
                    try {
                        wav_file = new FileOutputStream(voicePath); //录音文件路径
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Observable.create(new Observable.OnSubscribe<Void>() {
                        @Override
                        public void call(Subscriber<? super Void> subscriber) {
                            try {
                                // running must be true before recoreding() is entered; otherwise
                                // its loop exits at once without releasing the semaphore.
                                rcd.start(16000, 1, 50);
                                running = true;
                                recoreding();//录音
                                // Sent once the recording loop has ended, re-enabling the button.
                                my_msg = handler.obtainMessage();
                                my_msg.what = SET_BTN_ENABLE;
                                handler.sendMessage(my_msg);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Toast.makeText(context.get(), "录音出错，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Clears start so the recording loop stops, then waits on the semaphore until that loop has
     * released it and closed the file. Only then does it stop the recorder, send the final feed
     * with last argument 1 and read the result. The engine is reset and the button re-enabled even
     * if the wait is interrupted.
     */
    private void btnstop_thr_run() {
        start = false;
        rcd.wake();
        try {
            sem.acquire();
            rcd.stop();
            eng.feed(eng.e, null, 0, 1);
            //获取评测结果
            get_result();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        eng.reset(eng.e);
        my_msg = handler.obtainMessage();
        my_msg.what = SET_BTN_ENABLE;
        handler.sendMessage(my_msg);
    }

    /**
     * Starts the engine with the text command and returns its code. A -2 sends an error toast
     * through the handler, a -1 is logged, and the caller treats every non-zero code the same way.
     */
    private int engine_start() {
        int ret = eng.start(eng.e, input);
        if (ret == -2) {
            my_msg = handler.obtainMessage();
            my_msg.what = SHOW_ERROR_TOAST;
            my_msg.obj = "注册认证尚未通过，请购买注册码！";
            handler.sendMessage(my_msg);
        } else if (-1 == ret) {
            my_msg = handler.obtainMessage();
            my_msg.what = SHOW_ERROR_TOAST;
            my_msg.obj = "数据异常(0x0021)";
            Log.i("EvalUtil", "rbt内核启动失败！");
        }
        return ret;
    }

    /**
     * Drops every queued message and callback, so no toast, button change or result delivery runs
     * after this call; it does nothing before build, while handler is still null.
     */
    public void removeCallbacksAndMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Collects settings on one EvalUtil instance. setButton must precede build, while the other
     * setters assign fields that are read at press or result time and may follow it. setWord
     * writes the static word shared by all instances.
     */
    public static class Builder {

        WeakReference<Context> mContextWeakReference;
        EvalUtil evalUtil = new EvalUtil();

        public Builder(Context context, EvalUtilsInterface evalUtilsInterface) {
            mContextWeakReference = new WeakReference<>(context);
            evalUtil.context = mContextWeakReference;
            evalUtil.mEvalUtilsInterface = new WeakReference<>(evalUtilsInterface);
        }

        public EvalUtil build() throws UnsatisfiedLinkError {
            // Each build replaces the shared static list, so a list handed to an earlier callback
            // is no longer the one being refilled.
            wordColorInfos = new ArrayList<>();
            evalUtil.init_src();
            return evalUtil;
        }

        public void setWordId(String wordId) {
            evalUtil.wordId = wordId;
        }

        public void setDoing(int doing) {
            evalUtil.doing = doing;
        }

        public void setIsTask(String isTask) {
            evalUtil.isTask = isTask;
        }

        public void setButton(ImageView button) {
            evalUtil.button = new WeakReference<>(button);
        }

        public void setVoicePath(String voicePath) {
            evalUtil.voicePath = voicePath;
        }

        public void setWord(String word){
            EvalUtil.words = word;
        }
    }

    /**
     * Receives the overall score as text, the per-letter colour entries and the scored word once
     * for each result the engine returns.
     */
    public interface EvalUtilsInterface {
        void getOverall(String overall, ArrayList<WordColorInfo> wordColorInfos, String words);
    }
}
