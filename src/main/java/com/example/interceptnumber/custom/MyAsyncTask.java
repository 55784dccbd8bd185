/*
 * Wraps AsyncTask so that the work and its callbacks come from a MyAsyncTaskListener. Results
 * reach the listener only while a host activity is alive. Calls must go init, then build, then
 * execute: build throws if init has not run, and execute starts the task on the shared thread
 * pool. Progress and result callbacks are dropped when the task is cancelled or when the activity
 * is null, finishing or destroyed.
 */
package com.example.interceptnumber.custom;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

/**
 * desc : 继承 异步任务类
 */

public class MyAsyncTask extends AsyncTask<Object, Object, Object>{
    private MyAsyncTaskListener<Object, Object, Object> mListener;
    private boolean mIsInit;
    private Activity mActivity;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(mListener != null){
            mListener.onPreExecute();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        if(isCancelled()){
            return null;
        }
        if(mListener != null){
            return mListener.doInBackground(params);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        if(isDestroy()){
            return;
        }
        if(isCancelled()){
            return;
        }
        if(mListener != null){
            mListener.onProgressUpdate(values);
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // A null result never reaches the listener, and that includes the early null returned on
        // cancellation.
        if(obj == null){
            return;
        }
        if(isDestroy()){
            return;
        }
        if(isCancelled()){
            return;
        }
        if(mListener != null){
            mListener.onPostExecute(obj);
        }
    }

    private boolean isDestroy(){
        return mActivity == null ||
                mActivity.isFinishing() ||
                mActivity.isDestroyed();
    }

    public void onPublishProgress(Object value){
        if(mActivity != null &&
                !mActivity.isFinishing() &&
                !mActivity.isDestroyed()){
            publishProgress(value);
        }
    }

    public MyAsyncTask build(MyAsyncTaskListener<Object, Object, Object> listener){
        mListener = listener;
        if(!mIsInit){
            throw new RuntimeException("必须先调用init方法");
        }
        return this;
    }

    public MyAsyncTask init(Activity activity){
        mActivity = activity;
        mIsInit = true;
        return this;
    }

    /**
     * A null fragment, or one not attached to an activity, still marks the task as initialised but
     * with no activity. isDestroy is then true, so progress and results are never delivered.
     */
    public MyAsyncTask init(Fragment fragment){
        Activity activity = null;
        if(fragment != null){
            activity = fragment.getActivity();
        }
        init(activity);
        return this;
    }

    /**
     * cancel(true) also interrupts the worker thread; a task that is pending or finished is left
     * alone.
     */
    public void cancle(){
        if(getStatus() == Status.RUNNING){
            cancel(true);
        }
    }

    /**
     * 使用多线程调度
     */
    public void execute() {
        // THREAD_POOL_EXECUTOR lets several tasks run in parallel, instead of one after another on
        // the default serial executor.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public interface MyAsyncTaskListener<T, K, V> {
        void onPreExecute();

        V doInBackground(T[] params);

        void onPostExecute(V result);

        void onProgressUpdate(K[] values);
    }
}
