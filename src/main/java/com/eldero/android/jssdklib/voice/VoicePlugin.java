/*
 * Records MP3 audio from the microphone, uploads it to the JSSDK file endpoint, and plays or stops
 * audio from a URL for a Cordova page. startVoice requests RECORD_AUDIO on the UI thread, and on a
 * grant, start creates a named file in the music cache directory and begins an MP3Recorder.
 * stopVoice stops that recorder and passes the file through uploadAudio to upload, which posts it
 * with a time-based MD5 token. The isrecording flag, soundFile and mRecorder are shared fields, so
 * stopVoice acts on whatever start last created. playVoice and stopPlayVoice drive the one
 * MediaPlayer held by the Player instance.
 */
package com.eldero.android.jssdklib.voice;

import android.Manifest;
import android.os.Environment;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;
import com.eldero.android.widget.audioRecoder.AudioTimeUtils;
import com.eldero.android.widget.audioRecoder.Player;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoicePlugin extends CordovaPlugin {
    /**
     * Holds the subscription from the last microphone permission request so onDestroy can dispose
     * it.
     */
    private Disposable mDisposable;
    /**
     * Fetched when the plugin is constructed; playVoice and stopPlayVoice share its mediaPlayer.
     */
    private Player player = Player.getInstance();
    private MP3Recorder mRecorder;
    /**
     * Set true in start just before recording begins, and cleared when start throws, on stopVoice
     * and in onDestroy; both execute and start check it to refuse a second recording.
     */
    private boolean isrecording = false;
    private File soundFile;
    /**
     * Created once in the constructor and reused for every successful upload, so its four keys are
     * overwritten each time rather than rebuilt.
     */
    private JSONObject muijsonobject;
    private int recodernum = 1;

    public VoicePlugin() {
        muijsonobject = new JSONObject();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // With the media component flag off, every action is reported to Cordova as handled, but
        // the page only sees a toast and gets no callback.
        if(!Constant.GOT_MEDIA_PLUGIN) {
            ToastUtils.showShort("媒体资源组件未被开启");
            return true;
        }
        if ("startVoice".equals(action)) {
            // isrecording becomes true only in start, after permission is granted, so start checks
            // it again.
            if (!isrecording)//正在录音时不再重复开始
            {
                this.cordova.getActivity().runOnUiThread(() -> startRecoderVoice(callbackContext));
            } else {
                ToastUtils.showShort("正在录音！");
            }
            return true;
        } else if ("stopVoice".equals(action)) {
            // Unlike startVoice, this runs directly on the thread that called execute.
            stopRecoderVoice(callbackContext);
            return true;
        } else if ("playVoice".equals(action)) {
            // getString throws JSONException when the first argument is missing, and execute
            // passes that exception on to Cordova.
            String voiceId = args.getString(0);
            playVoice(voiceId, callbackContext);
            return true;
        } else if ("stopPlayVoice".equals(action)) {
            stopPlayVoice();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The recorder is stopped only when a recording file exists; the flag is then cleared and
        // any pending permission request disposed before the base cleanup runs.
        if (soundFile != null && soundFile.exists() && mRecorder != null) {
            mRecorder.stop();
        }
        isrecording = false;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }


    /**
     * 检测本地权限开始录音
     */
    private void startRecoderVoice(final CallbackContext callbackContext) {
        // Without external storage the page sees a toast and its callback is never answered.
        if (!SDCardUtils.isSDCardEnable()) {
            ToastUtils.showShort("SD卡不存在，请插入SD卡！");
            return;
        }
        // The grant result arrives asynchronously; a grant continues in start, and a denial toasts
        // and sends an error to this call's callback.
        mDisposable = new RxPermissions(this.cordova.getActivity())
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(has -> {
                    if (has) {
                        start(callbackContext);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用录音组件");
                        callbackContext.error("您已拒绝权限，无法使用录音组件");
                    }
                });
    }

    /**
     * 开始录音
     */
    private void start(CallbackContext callbackContext) {
        // Two starts may both wait for the permission; the later one finds the first recording.
        if (isrecording) {
            ToastUtils.showShort("正在录音！");
            return;
        }
        isrecording = true;
        try {
            // A suffix from 0 to 99 after the timestamp keeps files created at the same timestamp
            // apart, giving a name that ends in, for example, -42.mp3.
            int randomNumb = (int) (Math.random() * 100);
            soundFile = new File(SDCardUtils.getCachePath(Environment.DIRECTORY_MUSIC) + File.separator, AudioTimeUtils.getTimestamp() + "-" + randomNumb + ".mp3");
            mRecorder = new MP3Recorder(soundFile);
            recodernum = recodernum + 1;
            // The page is told recording began once start() has run; a throw from start() clears
            // the flag and tells it recording failed.
            mRecorder.start();
            callbackContext.success("开始录音");
        } catch (Exception e) {
            isrecording = false;
            e.printStackTrace();
            callbackContext.error("录音失败");
        }
    }

    /**
     * 停止录音
     */
    private void stopRecoderVoice(final CallbackContext callbackContext) {
        // Stopping needs a file left by an earlier start; without one the call answers nothing.
        // After a stop, soundFile and mRecorder keep their values.
        if (soundFile != null && soundFile.exists()) {
            isrecording = false;
            mRecorder.stop();
            uploadAudio(callbackContext);
        }
    }


    /**
     * 播放音频
     *
     * @param fileUrl 音频地址
     */
    private void playVoice(String fileUrl, final CallbackContext callbackContext) {
        // A null or empty URL is answered as success with a no-audio message rather than as an
        // error.
        if (fileUrl != null && !"".equals(fileUrl)) {
            try {
                // Preparation is asynchronous: the prepared listener starts playback and answers
                // with the duration in seconds, and on completion the player is reset to idle so a
                // later setDataSource is accepted.
                player.mediaPlayer.setDataSource(fileUrl);
                player.mediaPlayer.prepareAsync();
                player.mediaPlayer.setOnPreparedListener(player -> {
                    this.player.mediaPlayer.start();
                    callbackContext.success(AudioTimeUtils.convertMilliSecondToSecond(this.player.mediaPlayer.getDuration()));
                });
                player.mediaPlayer.setOnCompletionListener(player -> this.player.mediaPlayer.reset());
            } catch (IOException e) {
                // An IOException from setDataSource is only logged, leaving the callback
                // unanswered.
                e.printStackTrace();
            }
        } else {
            callbackContext.success("没有音频");
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayVoice() {
        // reset stops any playback and returns the player to idle, ready for the next playVoice;
        // this action sends no callback.
        player.mediaPlayer.reset();
    }


    /**
     * 音频文件上传
     */
    public void uploadAudio(final CallbackContext callbackContext) {
        // Offline, the recorded file stays on disk and the page gets a toast and a network error.
        if (NetworkUtils.isConnected()) {
            upload(callbackContext);
        } else {
            Toast.makeText(this.cordova.getActivity(), "网络连接异常！", Toast.LENGTH_SHORT).show();
            callbackContext.error("网络连接异常！");
        }
    }

    /**
     * 上传音频到云端
     */
    private void upload(final CallbackContext callbackContext) {
        long currenttime = System.currentTimeMillis();
        // The token is the MD5 of the millisecond time, a fixed string and the device UUID, and
        // the same time value is sent as uniquecode alongside it.
        String md5 = EncryptUtils.encryptMD5ToString(currenttime + "YOUR_TOKEN_SALT" + Constant.UUID);
        // When no file exists, the flow ends here and the callback is not answered.
        if (soundFile == null || !soundFile.exists()) {
            return;
        }
        HttpUtils.upload(Constant.JSSDK_FILEUP)
                .addParam("udid", Constant.UUID)
                .addParam("uniquecode", String.valueOf(currenttime))
                .addParam("tokenuuid", md5)
                .addFile("audiofile", soundFile)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        // An empty body only shows a toast; the page gets no callback.
                        if (StringUtils.isEmpty(body)) {
                            ToastUtils.showShort("音频保存到云端失败！");
                            return;
                        }
                        try {
                            JSONObject jobj = new JSONObject(body);
                            // When the key is absent, result falls back to "false" and takes the
                            // error path; any value other than "true" or "false" answers nothing.
                            String result = jobj.optString("result", "false");
                            String audioJson = jobj.optString("voicejson", "");
                            if ("true".equals(result)) {
                                // Fills the same four keys as the video plugin, with only
                                // audioPath taken from the server's voicejson string.
                                muijsonobject.put("result", "true");
                                muijsonobject.put("picPath", "");
                                muijsonobject.put("videoPath", "");
                                muijsonobject.put("audioPath", audioJson);
                                callbackContext.success(muijsonobject);
                            } else if ("false".equals(result)) {
                                ToastUtils.showShort("音频保存到云端失败！");
                                callbackContext.error("音频保存到云端失败！");
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged, leaving the callback
                            // unanswered.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // The message from the HTTP layer is appended to both the toast and the
                        // error sent to the page.
                        ToastUtils.showShort("音频保存到云端失败！" + message);
                        callbackContext.error("音频保存到云端失败！" + message);
                    }
                });
    }
}
