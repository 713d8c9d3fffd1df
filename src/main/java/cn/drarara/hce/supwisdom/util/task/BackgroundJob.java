package cn.drarara.hce.supwisdom.util.task;

/** One run of a job that {@link cn.drarara.hce.supwisdom.util.timer.QrCodeRefresher} repeats off the main thread. */
public interface BackgroundJob {
    void execute();
}
