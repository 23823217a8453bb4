package app.keepalive;

import android.os.Handler;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fires MSG_HEARTBEAT at the handler from the Timer's own thread. The handler's looper decides
 * where the message is processed.
 */
public class HeartbeatTimer {

    public static final int MSG_HEARTBEAT = 777;
    public Handler handler;
    public Timer timer;
    public TimerTask task;

    public HeartbeatTimer(Handler handler) {
        this.handler = handler;
    }

    private void reset() {
        if (timer != null) stop();
        timer = new Timer();
        task = new HeartbeatTimer.HeartbeatTask();
    }

    /**
     * Ignored while a timer exists, so call stop before rescheduling. delay and period are in
     * milliseconds.
     */
    public void start(long delay, long period) {
        if (timer == null) {
            reset();
            timer.schedule(task, delay, period);
        }
    }

    /**
     *
     * @param delay milliseconds
     */
    public void start(long delay) {
        if (timer == null) {
            reset();
            timer.schedule(task, delay);
        }
    }

    public void start(Date time) {
        if (timer == null) {
            reset();
            timer.schedule(task, time);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so both fields are nulled and the next start builds
     * fresh ones.
     */
    public void stop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public class HeartbeatTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_HEARTBEAT);
        }
    }
}
