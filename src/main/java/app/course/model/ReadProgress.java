/*
 * Holds a reading time and a finished flag, readable through public fields and getters alike.
 */
package app.course.model;

/**
 * 阅读进度模型
 */
public class ReadProgress {
    public long time;
    public boolean finished;

    public ReadProgress(long time, boolean finished) {
        this.time = time;
        this.finished = finished;
    }

    public long getTime() {
        return time;
    }

    public boolean getFinished() {
        return finished;
    }
}
