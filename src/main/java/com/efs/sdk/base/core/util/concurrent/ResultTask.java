package com.efs.sdk.base.core.util.concurrent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs a Task on the caller's thread and hands its result to each listener. */
public class ResultTask<T> {

  /** Told of each result. */
  public interface Listener {
    void onResult(Task task, Object result);
  }

  private final Task task;
  private final List<Listener> listeners = new CopyOnWriteArrayList<>();

  public ResultTask(Task task) {
    this.task = task;
  }

  public void addListener(Listener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  @SuppressWarnings("unchecked")
  public T getResult() {
    Object result = task.execute();
    for (Listener listener : listeners) {
      listener.onResult(task, result);
    }
    return (T) result;
  }
}
