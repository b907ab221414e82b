/*
 * Counts down one task's waiting time, pushes each tick to the job screen's timer, and marks the
 * task ready when it ends. The shared IntRef receives the progress percentage, and JobPresenter's
 * static bridges reach the Scene and the finished-timer redraw.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.mvp.view.Scene;
import com.belvorix.hive.analytics.JobViewModel;

import kotlin.jvm.internal.Ref;

public final class RecordingCountdownTimer extends JobViewModel.CountDownTimer2 {
    final Task task;
    final JobPresenter presenter;
    final Ref.IntRef progress;

    RecordingCountdownTimer(Task task, JobPresenter presenter, Ref.IntRef progress, long millis) {
        super(millis, 1000L);
        this.task = task;
        this.presenter = presenter;
        this.progress = progress;
    }

    @Override
    public void onFinish() {
        // The task is marked ready first, so updateTimerUi and later attaches see the finished
        // state.
        task.setReady(true);
        JobPresenter.updateTimerUiFor(presenter);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long totalSeconds = millisUntilFinished / 1000;
        long sixty = 60;
        int seconds = (int) (totalSeconds % sixty);
        int minutes = (int) (millisUntilFinished / 60000 % sixty);
        int hours = (int) (millisUntilFinished / 3600000 % 24);
        setRemainingMillis(millisUntilFinished);
        // Share of the delay still left: 45 s remaining of a 60 s delay gives 75, so the bar falls
        // from 100 toward 0.
        progress.element = (int) ((double) totalSeconds / task.getDelay().intValue() * 100);
        Scene scene = JobPresenter.getView(presenter);
        if (scene != null) {
            ((JobPresenter.TimerUi) scene).updateTimer(hours, minutes, seconds, progress.element);
        }
    }
}
