/*
 * Keeps one 60-second CountDownTimer that ticks each second per string key, held in a static map.
 * Each timer forwards its ticks and its finish to whichever TickListener was attached last.
 * Callers fetch a timer through startCountdown and start it themselves, and can read
 * getSecondsLeft to restore a display. clearListener detaches the listener without stopping the
 * countdown.
 */
package unnamed;

import android.os.CountDownTimer;

import java.util.HashMap;

/**
 * 按键存储倒数计时器, 同一个键复用同一个计时器.
 */
public class CountdownTimers {

    /**
     * Grows by one entry per new key; no method here removes entries, so a key keeps reusing its
     * timer.
     */
    public static HashMap<String, CodeCountdownTimer> timers = new HashMap<String, CodeCountdownTimer>();

    /**
     * 获取该键对应的计时器, 不存在则创建, 并设置监听 (不会启动计时)
     *
     * @param mobile   计时器的键
     * @param listener 计时监听
     */
    public static CodeCountdownTimer startCountdown(String mobile, TickListener listener) {
        CodeCountdownTimer codeCountdownTimer = timers.get(mobile);
        if (codeCountdownTimer == null) {
            codeCountdownTimer = new CodeCountdownTimer();
            timers.put(mobile, codeCountdownTimer);
        }
        // Replaces any earlier listener, so only the last caller for a key receives callbacks.
        codeCountdownTimer.setListener(listener);
        return codeCountdownTimer;
    }

    public static class CodeCountdownTimer extends CountDownTimer {

        private int secondsLeft;

        private TickListener listener;

        /**
         * 60s倒数, 每秒回调一次
         */
        public CodeCountdownTimer() {
            super(60 * 1000, 1000);
        }

        public void clearListener() {
            listener = null;
        }

        public int getSecondsLeft() {
            return secondsLeft;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms remaining gives 59.
            secondsLeft = (int) (millisUntilFinished / 1000);
            if (listener != null) {
                listener.onTick2(secondsLeft);
            }
        }

        @Override
        public void onFinish() {
            secondsLeft = 0;
            if (listener != null) {
                listener.onFinished();
            }
        }

        public void setListener(TickListener listener) {
            this.listener = listener;
        }

        public TickListener getListener() {
            return listener;
        }
    }

    public interface TickListener {

        void onTick2(int secondsLeft);

        void onFinished();

    }

}
