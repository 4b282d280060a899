/*
 * Times pipeline tasks with the injected clock and writes results as strings into the collector's
 * values map. onTaskStarted records a start time per task; success or failure then writes the
 * elapsed clock time under "task." plus the task name, prefixed "s." or "f.". A task listed in the
 * labeled set also gets a "label." entry measured from its label's start task. Cancellation
 * records nothing, and start times are never removed.
 */
package ads;

import java.util.HashMap;
import java.util.Set;

import timing.Clock;

public final class TaskTimingListener implements TaskListener {
    public final MetricsCollector metricsSink;
    public final HashMap startTimes;
    public final HashMap labelTasks;
    public final Clock clock;

    public TaskTimingListener(MetricsCollector metricsWriter, Set<LabeledTask> providerLabelsList, Clock clock) {
        this.metricsSink = metricsWriter;
        this.startTimes = new HashMap();
        this.labelTasks = new HashMap();

        // Keyed by task; if two labels name the same task, the later one wins.
        for (Object label : providerLabelsList) {
            LabeledTask labelTask = (LabeledTask) label;
            this.labelTasks.put(labelTask.task, labelTask);
        }

        this.clock = clock;
    }

    @Override
    public final void onTaskStarted(PipelineTask task, String taskName) {
        // Starting the same task again overwrites its start time.
        this.startTimes.put(task, clock.now());
    }


    @Override
    public final void onTaskFailed(PipelineTask task, String taskName, Throwable throwable) {
        // Only tasks seen by onTaskStarted get a task entry; e.g. start at 1000 and failure at
        // 1250 under name "load" stores "task.load" = "f.250".
        if (this.startTimes.containsKey(task)) {
            long startTime = clock.now();
            long elapsed = startTime - ((Long) this.startTimes.get(task));
            // An empty name gives key "task."; a null name becomes "task.null". A later result for
            // the same name overwrites the value.
            metricsSink.values.put(String.valueOf(taskName).length() != 0 ? "task.".concat(String.valueOf(taskName)) : new String("task."), "f.".concat(Long.toString(
                    elapsed)));
        }

        if (labelTasks.containsKey(task)) {
            recordLabelElapsed(task, false);
        }
    }

    @Override
    public final void onTaskSucceeded(PipelineTask task, String taskName) {
        if (this.startTimes.containsKey(task)) {
            long startTime = clock.now();
            long elapsed = startTime - ((Long) this.startTimes.get(task));
            metricsSink.values.put(String.valueOf(taskName).length() != 0 ? "task.".concat(String.valueOf(taskName)) : new String("task."), "s.".concat(Long.toString(
                    elapsed)));
        }

        // The label entry is written independently of whether this task itself was timed.
        if (labelTasks.containsKey(task)) {
            recordLabelElapsed(task, true);
        }
    }

    @Override
    public final void onTaskCancelled(String taskName) {
    }

    /**
     * Adds the time elapsed from the first task to a task with the label identified by task.
     *
     * @param success True if the task succeeded, false if it failed.
     */
    public final void recordLabelElapsed(PipelineTask task, boolean success) {
        // Nothing is written unless the label's start task has started; e.g. start task at 100 and
        // this task succeeding at 400 stores "s.300" under "label." plus the label.
        PipelineTask startTask = ((LabeledTask) labelTasks.get(task)).startTask;
        String succeessFailToken = success ? "s." : "f.";
        if (this.startTimes.containsKey(startTask)) {
            long startTime = clock.now();
            long elapsed = startTime - ((Long) this.startTimes.get(startTask));
            metricsSink.values.put(String.valueOf(((LabeledTask) labelTasks.get(task)).label).length() != 0 ? "label.".concat(String.valueOf(((LabeledTask) labelTasks.get(task)).label)) : new String("label."),
                    succeessFailToken.concat(Long.toString(elapsed)));
        }
    }
}
