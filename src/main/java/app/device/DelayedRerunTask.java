/*
 * A self-rescheduling Runnable. Each run calls the task, then posts itself on the scheduler's
 * handler after delay ms, so it repeats until it is removed from that handler.
 */
package app.device;

/**
 * Runs a task, then schedules itself again after the delay.
 */
public class DelayedRerunTask implements Runnable {
    private final RunnableScheduler scheduler;
    private final Runnable task;
    private final long delay;

    public DelayedRerunTask(RunnableScheduler scheduler, Runnable task, long delay) {
        this.scheduler = scheduler;
        this.task = task;
        this.delay = delay;
    }

    @Override
    public void run() {
        task.run();
        // Posted only after the task returns, so the gap between runs is delay plus the task's own
        // run time. If the task throws, the repost is skipped and the loop ends.
        scheduler.handler.postDelayed(this, delay);
    }
}
