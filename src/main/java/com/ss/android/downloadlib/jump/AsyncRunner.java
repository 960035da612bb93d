package com.ss.android.downloadlib.jump;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of jobs, each taking the previous one's result: the first runs on the background pool,
 * the ones added with then() on the main thread, in order. Nothing runs before start().
 */
public class AsyncRunner {
    private final List<Job<Object, Object>> jobs = new ArrayList<>();
    private final Object input;

    private AsyncRunner(Job<?, ?> first, Object input) {
        this.input = input;
        add(first);
    }

    public interface Job<I, O> {
        O process(I input);
    }

    public static <I, O> AsyncRunner execute(Job<I, O> job, I input) {
        return new AsyncRunner(job, input);
    }

    public AsyncRunner then(Job<?, ?> job) {
        add(job);
        return this;
    }

    @SuppressWarnings("unchecked")
    private void add(Job<?, ?> job) {
        jobs.add((Job<Object, Object>) job);
    }

    public void start() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = jobs.get(0).process(input);
                if (jobs.size() > 1) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Object value = result;
                            for (int i = 1; i < jobs.size(); i++) {
                                value = jobs.get(i).process(value);
                            }
                        }
                    });
                }
            }
        });
    }
}
