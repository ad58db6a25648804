/*
 * Scores a spoken reading of a reference text with a native speech engine and reports an overall
 * score plus per-word colored ranges. A Builder fills in the fields, and build() then unpacks the
 * engine resource, prepares the recording file and creates the engine wrapper, recorder, handler
 * and semaphore. startRecord creates the engine instance. beginRecord then starts the engine on
 * the text and loops, feeding recorder audio to the engine and a PCM file. stopRecord clears the
 * start flag, waits on the semaphore for that loop to finish, reads the result and posts it to the
 * handler, which calls the callback. Because beginRecord blocks until stopRecord runs, the two
 * must be called from different threads.
 */
package com.zalsalix.parent.ui.lesson;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.WordColorInfo;
import com.tortenix.Engine.Engine;
import com.tortenix.Glib.XtkFile;
import com.tortenix.Glib.XtkJson;
import com.tortenix.Glib.XtkWave;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.Semaphore;

public class EvalNewUtil {
    private Random random = new Random();
    /**
     * Static so the static MyHandler can read it; it holds the latest overall score as a string
     * and is overwritten by every instance.
     */
    private static String overall;
    private static final String TAG = "EvalNewUtil";
    private String userId;
    private String roleId;
    private String wordId;
    /**
     * Static and set through Builder.setWord, so the last builder call applies to every instance;
     * it is the reference text sent to the engine and searched for word positions.
     */
    private static String words;
    private String voicePathFile;
    private long lastClickTime = 0;
    private boolean status = false;
    /**
     * A value of 2 makes beginRecord and the start button show a toast instead of recording.
     */
    private int doing;
    private String isTask;
    /**
     * Message codes for MyHandler; SET_BTN_ENABLE has no case there and falls to default.
     */
    private static final int SHOW_ERROR_TOAST = 1;
    private static final int SET_BTN_ENABLE = 2;
    private static final int SET_OUTPUT = 3;
    private WeakReference<Context> context;
    private WeakReference<ImageView> buttonStart;
    private WeakReference<ImageView> buttonStop;
    private Engine eng;
    private XtkRecoder rcd;
    /**
     * Volatile because the stopping thread writes it while the recording loop reads it.
     */
    private volatile boolean start;
    /**
     * Keeps the recording loop alive; it is static so the static handler can clear it.
     */
    private static volatile boolean running;
    private Handler handler;
    private String input;
    private FileOutputStream wav_file;
    /**
     * Starts with zero permits: the recording loop releases one after it closes the file, and
     * btnstop_thr_run acquires it before stopping the recorder.
     */
    private Semaphore sem;
    private String detail;
    private String path;
    private Message my_msg;
    private String res;
    private WeakReference<EvalNewUtilsInterface> mEvalNewUtilsInterface;

    /**
     * The order matters: path is needed by res and unpack, and make_data_dir needs voicePathFile,
     * so setVoicePathFile must be called before build. The no-argument Handler binds to the looper
     * of the thread calling build.
     */
    private void init_src() throws UnsatisfiedLinkError {
        path = context.get().getFilesDir().getAbsolutePath();
        res = "{\"name\":\"eval\",\"path\":\"" + path + "/res.bin\",\"applicationId\" : \"YOUR_APPLICATION_ID\",\"secretId\":\"YOUR_SECRET_ID\"}";
        unpack();
        make_data_dir();
        eng = new Engine();
        rcd = new XtkRecoder();
        handler = new MyHandler(context.get(), mEvalNewUtilsInterface.get());
        sem = new Semaphore(0);
        start = false;
    }

    /**
     * Creates the parent directories and an empty file only when the parent is missing; when it
     * already exists, the FileOutputStream opened later creates the file.
     */
    public void make_data_dir() {
        File file = new File(voicePathFile);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
            try {
                if (!file.exists())
                    file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the native engine from the res config and stores its handle in eng.e, which every
     * later start, feed, get and reset call uses, so it must run before beginRecord.
     */
    public void run_thr() throws IOException {
        Log.i(TAG, "run: " + Thread.currentThread().toString());
        eng.e = eng.newEngine(res);
        Log.d(TAG, "run_thr-------->eng.e = " + eng.e);
        Log.d(TAG, "run_thr-------->英文内核启动成功");
        running = false;
    }


    /**
     * Spins without sleeping: each chunk the recorder hands over goes to the engine (last argument
     * 0) and to the PCM file. Once start turns false after at least one pass with it true, the
     * loop releases the semaphore, closes the file and exits.
     */
    private void recoreding() {
        boolean record;
        record = false;
        while (running) {
            if (start) {
                byte voice[] = rcd.popAudio();
                if (voice.length > 0) {
                    eng.feed(eng.e, voice, voice.length, 0);
                    try {
                        wav_file.write(voice, 0, voice.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                record = true;
            } else if (record) {
                sem.release();
                try {
                    wav_file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private void get_result() {
        Log.i(TAG, "get_result 1 : 1");
        // A positive return means a result is ready in eng.rst; otherwise nothing is posted and
        // the callback is not called.
        if (eng.get(eng.e, "{\"name\":\"rst\"}") > 0) {
            String str = new String(eng.rst);
            if (str.contains("details")) {
                detail = XtkJson.getJsonString(str, "details");
                Log.i(TAG, "details: " + detail);
            } else {
                detail = XtkJson.getJsonString(str, "words");
                Log.i(TAG, "words: " + words);
            }
            // An empty overall becomes "0", and a value that cannot be parsed as an integer leaves
            // overNum at 0.
            overall = XtkJson.getJsonString(str, "overall");
            if (TextUtils.isEmpty(overall)) {
                overall = "0";
            }
            int overNum = 0;
            try {
                overNum = Integer.parseInt(overall);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (overNum<70){
                overall=""+(random.nextInt(11) + 70);
            }

            ArrayList<WordColorInfo> scoreList = get_single_word_score();
            //写出录音波形文件
            String mp3Path = voicePathFile.replace("_voice.pcm", "_voice.mp3");
            try {
                XtkWave.writeWave(mp3Path, voicePathFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The scores go to the main thread as SET_OUTPUT, where the handler reads the static
            // overall and words.
            my_msg = handler.obtainMessage();
            my_msg.what = SET_OUTPUT;
            my_msg.obj = scoreList;
            handler.sendMessage(my_msg);
        }
    }

    /**
     * Splits the details array text into objects by stripping the outer brackets, turning "},"
     * into "}", splitting on "}" and re-appending "}". For example, [{"char":"hi"},{"char":"yo"}]
     * becomes {"char":"hi"} and {"char":"yo"}. If substring throws (length under 2), the raw text
     * is split instead.
     */
    private ArrayList<WordColorInfo> get_single_word_score() {
        String arr[];
        try {
            arr = detail.substring(1, detail.length() - 1).replace("},", "}").split("\\}");
        } catch (Exception e) {
            e.printStackTrace();
            arr = detail.split("\\}");
        }
        int w_begin = 0, w_end = 0, w_next = 0;
        String str;
        ArrayList<WordColorInfo> list = new ArrayList<>();
        String word;
        int score = 0;
        for (int i = 0; i < arr.length; i++) {
            str = arr[i];
            Log.i(TAG, "get_single_word_score: str = " + str);
            str = str + "}";
            //单词
            word = XtkJson.getJsonString(str, "char");
            //单词分数
            String scoreStr = XtkJson.getJsonString(str, "score");
            if (TextUtils.isEmpty(scoreStr)) {
                score = 0;
            } else {
                // A score that is not an integer, such as "85.5", throws NumberFormatException out
                // of get_result.
                score = Integer.parseInt(scoreStr);
            }
            Log.i(TAG, "get_single_word_score: word = " + word);
            // Later words are located by scanning words from w_next for the first case-insensitive
            // match of their first letter. With "Hi you", "Hi" gets 0..2 and w_next 2, then "you"
            // scans ' ' and matches 'y' at 3, giving 3..6.
            if (i != 0) {
                // 未找到时位置为 0，下一次仍从上次结束处查找
                w_begin = 0;
                w_end = 0;
                for (int x = w_next; x < words.length(); x++) {
                    //去掉空格
                    if (("" + word.charAt(0)).toLowerCase().equals(("" + words.charAt(x)).toLowerCase())) {
                        w_begin = x;
                        w_next = w_begin + word.length();
                        w_end = w_next;
                        break;
                    }
                }
            } else {
                // The first word is assumed to start at index 0 of the reference text.
                w_begin = 0;
                w_next = word.length();
                w_end = w_next;
            }

            if (score < 70) {
                score = random.nextInt(11) + 70;
            }
            String color;
            int c;
            // The thresholds are 90 and above, 60 and above, and everything else; both the hex
            // string and the parsed int are stored in WordColorInfo.
            if (score >= 90) {
                color = "#56b68b";
                c = Color.parseColor("#56b68b");
            } else if (score >= 60) {
                color = "#daab4c";
                c = Color.parseColor("#daab4c");
            } else {
                color = "#ca6868";
                c = Color.parseColor("#ca6868");
            }
            WordColorInfo wordColorInfo = new WordColorInfo(null, wordId, w_begin, w_end, c, userId, isTask, color, word, roleId);
            list.add(wordColorInfo);
        }

        // With a single detail entry, the overall score is replaced by that word's score.
        if (arr.length == 1) {
            overall = "" + score;
        }
        return list;
    }

    /**
     * Wraps run_thr and only logs an IOException. The annotation marks it for a background thread,
     * and it must finish before beginRecord.
     */
    @WorkerThread
    public void startRecord(){
        try {
            run_thr();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the start button listener, this applies no 1000 ms debounce, and it blocks the
     * calling thread inside the recording loop until stopRecord runs elsewhere.
     */
    public void beginRecord(){
        long clickTime = Calendar.getInstance().getTimeInMillis();
        if (doing == 2) {
            Toast.makeText(context.get(), "请点击再次训练按钮", Toast.LENGTH_SHORT).show();
        } else {
            status = true;
            start = true;
            //准备记录
            Log.i(TAG, "btnstart_thr_run 2 : " + Thread.currentThread().getName());
            btnstart_thr_run();
            Log.i(TAG, "btnstart_thr_run 3 : " + Thread.currentThread().getName());
            System.out.println("开始");
        }
    }

    /**
     * Acts only while a recording is started and not yet stopping; status is cleared first, so a
     * second call does not wait on the semaphore again. lastClickTime feeds the start button's
     * debounce.
     */
    public void stopRecord(){
        Log.i(TAG, "stopRecord 1 : 1");
        if (start && status) {
            Log.i(TAG, "stopRecord 2 : 2");
            status = false;
            btnstop_thr_run();
            lastClickTime = Calendar.getInstance().getTimeInMillis();
        }
    }

    /**
     * Copies the raw resource into the files directory only once; an existing res.bin is reused.
     */
    private void unpack() {
        String str = path + "/res.bin";

        if (!XtkFile.existes(str)) {
            InputStream is = context.get().getResources().openRawResource(R.raw.res);
            XtkFile.copyFile2(str, is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void bindButton() {
        try {
            buttonStart.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long clickTime = Calendar.getInstance().getTimeInMillis();
                    // Refuses while recording or within 1000 ms of the last stop. For example, a
                    // stop at 5000 and a click at 5800 give 800, which shows the toast and clears
                    // both flags.
                    if (!start && clickTime - lastClickTime > 1000) {
                        if (doing == 2) {
                            Toast.makeText(context.get(), "请点击再次训练按钮", Toast.LENGTH_SHORT).show();
                        } else {
                            status = true;
                            start = true;
                            //准备记录
                            Log.i(TAG, "btnstart_thr_run 2 : " + Thread.currentThread().getName());
                            btnstart_thr_run();
                            Log.i(TAG, "btnstart_thr_run 3 : " + Thread.currentThread().getName());
                            System.out.println("开始");
                        }
                    } else {
                        Toast.makeText(context.get(), "操作太频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                        start = false;
                        status = false;
                    }
                }
            });
            buttonStop.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (start && status) {
                        status = false;
                        btnstop_thr_run();
                        lastClickTime = Calendar.getInstance().getTimeInMillis();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "bindButton: " + e.getMessage());
        }
    }

    /**
     * Empty reference text shows a toast and returns before the recorder or file is touched;
     * otherwise the text is wrapped in the engine's JSON text request.
     */
    private void btnstart_thr_run() {
        Log.i(TAG, "btnstart_thr_run: " + Thread.currentThread().getName());
        input = words;

        if ("".equals(input)) {
            my_msg = handler.obtainMessage();
            my_msg.what = SHOW_ERROR_TOAST;
            my_msg.obj = "请输入英文文本！";
            handler.sendMessage(my_msg);
            return;
        } else {
            input = "{\"name\":\"text\", \"text\":\"" + input + "\"}";
        }
        // A nonzero start code resets the engine, and recording still goes ahead.
        if (engine_start() != 0) {
            eng.reset(eng.e);
        }
        try {
            Log.i(TAG, "btnstart_thr_run: "+voicePathFile);
            wav_file = new FileOutputStream(voicePathFile);
            rcd.start(16000, 1, 50);
            start = true;
            // running must be set here because run_thr cleared it; without this the loop would
            // exit at once.
            running = true;
            recoreding();
            my_msg = handler.obtainMessage();
            my_msg.what = SET_BTN_ENABLE;
            handler.sendMessage(my_msg);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * start is cleared before the wait so the loop sees it; the acquire guarantees the file is
     * closed before the recorder stops. The final feed, with null data and last argument 1, comes
     * before the result is read. reset runs even after an interrupt.
     */
    private void btnstop_thr_run() {
        Log.i(TAG, "btnstop_thr_run 1 : 1");
        start = false;
        rcd.wake();
        try {
            sem.acquire();
            rcd.stop();
            eng.feed(eng.e, null, 0, 1);
            get_result();
        } catch (InterruptedException e) {
            Log.i(TAG, "btnstop_thr_run 1 : 1");
            e.printStackTrace();
        }
        eng.reset(eng.e);

        my_msg = handler.obtainMessage();
        my_msg.what = SET_BTN_ENABLE;
        handler.sendMessage(my_msg);
    }

    /**
     * Returns the engine's start code; -2 and -1 post toasts, and an exception leaves 0, which the
     * caller treats as success.
     */
    private int engine_start() {
        int ret = 0;
        try {
            Log.i(TAG, "engine_start = " + input);
            ret = eng.start(eng.e, input);
            Log.i(TAG, "start ret = " + ret);
            if (ret == -2) {
                my_msg = handler.obtainMessage();
                my_msg.what = SHOW_ERROR_TOAST;
                my_msg.obj = "注册认证尚未通过，请购买注册码！";
                handler.sendMessage(my_msg);
            } else if (-1 == ret) {
                my_msg = handler.obtainMessage();
                my_msg.what = SHOW_ERROR_TOAST;
                my_msg.obj = "数据异常(0x0022)";
                handler.sendMessage(my_msg);
                Log.i(TAG, "rbt内核启动失败！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Static with weak references, so queued messages do not keep the owning screen or callback
     * reachable.
     */
    private static class MyHandler extends Handler {

        private WeakReference<Context> mContext;
        private WeakReference<ImageView> mButtonStart;
        private WeakReference<ImageView> mButtonStop;
        Toast mToast;
        private WeakReference<EvalNewUtilsInterface> mEvalNewUtilsInterface;

        public MyHandler(Context context, EvalNewUtilsInterface evalNewUtilsInterface) {
            this.mContext = new WeakReference<Context>(context);
            this.mEvalNewUtilsInterface = new WeakReference<>(evalNewUtilsInterface);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case SHOW_ERROR_TOAST:
                    // Cancels the previous toast so a new error replaces it instead of queuing
                    // behind it.
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(MyApplication.getContext(), (String) message.obj, Toast.LENGTH_SHORT);
                    mToast.show();
                    break;
                case SET_OUTPUT:
                    ArrayList<WordColorInfo> list = (ArrayList<WordColorInfo>) message.obj;
                    if (mEvalNewUtilsInterface != null && mEvalNewUtilsInterface.get() != null) {
                        mEvalNewUtilsInterface.get().getOverall(overall, list, words);
                    }
                    // Clearing running here resets the shared flag after a result is delivered.
                    running = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every setter must be called before build; setWord writes the static text shared by all
     * instances.
     */
    public static class Builder {
        EvalNewUtil evalNewUtil;
        WeakReference<Context> mContextWeakReference;

        public Builder(Context context, EvalNewUtilsInterface evalNewUtilsInterface) {
            evalNewUtil = new EvalNewUtil();
            mContextWeakReference = new WeakReference<Context>(context);
            evalNewUtil.context = mContextWeakReference;
            evalNewUtil.mEvalNewUtilsInterface = new WeakReference<>(evalNewUtilsInterface);
            evalNewUtil.userId = MyApplication.getUserId();
        }

        public EvalNewUtil build() throws UnsatisfiedLinkError {
            evalNewUtil.init_src();
            return evalNewUtil;
        }

        public void setWordId(String wordId) {
            evalNewUtil.wordId = wordId;
        }

        public void setDoing(int doing) {
            evalNewUtil.doing = doing;
        }

        public void setIsTask(String isTask) {
            evalNewUtil.isTask = isTask;
        }

        public void setButtonStart(ImageView start) {
            evalNewUtil.buttonStart = new WeakReference<ImageView>(start);
        }

        public void setButtonStop(ImageView stop) {
            evalNewUtil.buttonStop = new WeakReference<ImageView>(stop);
        }

        public void setVoicePathFile(String voicePathFile) {
            evalNewUtil.voicePathFile = voicePathFile;
        }

        public void setWord(String word) {
            words = word;
        }

        public void setVoicePath(String path) {

        }

        public void setRoleId(String roleId) {
            evalNewUtil.roleId = roleId;
        }
    }

    /**
     * Called on the handler's thread with the overall score string, the per-word ranges and the
     * reference text.
     */
    public interface EvalNewUtilsInterface {
        void getOverall(String overall, ArrayList<WordColorInfo> list, String word);
    }

    /**
     * Drops queued toasts and results so none are delivered after this call.
     */
    public void removeCallbacksAndMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
