/*
 * Asynchronous bridge task that replies with an empty JSON object a requested number of
 * milliseconds after the ad session is ready. register installs a factory whose create builds a
 * new TimerHandler from the session and model. execute reads the delay, then starts the timer at
 * once if the session is ready, or queues it as a ready listener. A missing session or request is
 * answered with the null error instead.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.bridge.AbstractTask;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.volume.ReadyListener;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TimerHandler extends AbstractTask<JSONObject,JSONObject> {

    /**
     * Weak, so a pending task does not keep the session alive; it is read once at the start of
     * execute.
     */
    private WeakReference<AdSession> contextRef;
    private ReadyListener pendingTask;
    /**
     * Read only when onReady runs. The listener is created before the value is known, so it must
     * be stored before onReady can fire.
     */
    private long delay;
    private AdModel ad;

    public static void register(BridgeDispatcher dispatcher,AdSession session,AdModel ad){
        AbstractTask.Factory factory = new AbstractTask.Factory() {
            @Override
            public AbstractTask create() {
                return new TimerHandler(session,ad);
            }
        };
        dispatcher.register(decrypt_string.decrypt(new int[]{57714,0,23,3,7,23,1,6,36,27,22,23,29,54,23,30,19,11,49,19,30,30,16,19,17,25}),factory);
    }

    public TimerHandler(AdSession cc,AdModel ad) {
        this.contextRef = new WeakReference<>(cc);
        this.ad = ad;
    }

    @Override
    protected void execute(final JSONObject what, CallContext cc) throws Exception {

        // A collected session is handled the same way as a missing request.
        final AdSession adSession = contextRef.get();
        if (adSession == null || what == null){
            deliverNullError();
            return;
        }

        // delivers an empty result on the main thread once the delay has passed
        pendingTask = new ReadyListener() {
            @Override
            public void onReady() {
                LogUtils.debug(decrypt_string.decrypt(new int[]{4046,188,171,191,187,171,189,186,152,167,170,171,161,138,171,162,175,183}),decrypt_string.decrypt(new int[]{10583,37,51,59,119}) + delay);
                // Posted to the main looper, so delivery happens on the main thread whichever
                // thread calls onReady. For example, delay 500 with a ready session delivers about
                // 500 ms after execute.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject result = new JSONObject();
                            deliverResult(result);
                        }catch (Exception e){
                            LogUtils.error(decrypt_string.decrypt(new int[]{4471,5,18,6,2,18,4,3,33,30,19,18,24,51,18,27,22,14}),e.getMessage());
                        }
                    }
                },delay);
            }
        };
        // A missing key gives -1 and is treated like any other negative value.
        int millisInFuture = what.optInt(decrypt_string.decrypt(new int[]{19425,133,132,141,128,152}),-1);
        LogUtils.debug(decrypt_string.decrypt(new int[]{44145,3,20,0,4,20,2,5,39,24,21,20,30,53,20,29,16,8}),decrypt_string.decrypt(new int[]{18550,18,19,26,23,15,86}) + millisInFuture);
        // Negative delays return without delivering anything, neither result nor error. Zero
        // passes and is posted with no wait.
        if (millisInFuture < 0){
            return;
        }

        // Set before onReady can run, because the listener reads this field rather than a captured
        // local.
        delay = millisInFuture;

        // start the timer at once if the session is ready, otherwise once it becomes ready
        if (adSession.isReady()){
            pendingTask.onReady();
        }else {
            adSession.addReadyListener(pendingTask);
        }
    }

    @Override
    protected void onCancel() {
    }
}
