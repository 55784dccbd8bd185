/*
 * Wraps AsyncTask so callers supply the four stages through a listener instead of subclassing. The
 * required order is init (with an Activity or a Fragment), then build with the listener, then
 * execute, which runs on the shared thread pool. The progress and result callbacks are skipped
 * when the activity is null, finishing or destroyed, or when the task was cancelled. A null result
 * from doInBackground never reaches the listener.
 */
package com.example.interceptnumber.dao;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

public class MyAsyncTask extends AsyncTask<Object,Object,Object> {

    /**
     * The listener is generic, but this task always uses it with Object for all three types.
     */
    public interface MyAsyncTaskListener<T,K,V>{
        void onPreExecute();
        V doInBackground(T[] params);
        void onProgressUpdate(K[] progress);
        void onPostExecute(V result);
    }

    private MyAsyncTaskListener<Object,Object,Object> mListener;
    private Activity mActivity;
    /**
     * Only init sets this flag, and build throws while it is still false.
     */
    private boolean mIsInit;
    public MyAsyncTask(){

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mListener!=null)
        {
            mListener.onPreExecute();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // A task cancelled before it starts returns null, and onPostExecute then drops that null.
        if (isCancelled()){
            return null;
        }
        if (mListener!=null){
            return mListener.doInBackground(params);
        }
        return null;
    }

    @Override//在publishProgress()被调用~以后，在主线程调用，更新UI。
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        if (isDestroy()){
            return;
        }
        if (isCancelled() ){
            return ;
        }
        if (mListener != null){
            mListener.onProgressUpdate(values);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A listener cannot signal an empty outcome by returning null, because such a result is
        // silently discarded here.
        if (result == null){
            return;
        }
        if (isDestroy()){
            return;
        }
        if (isCancelled()){
            return;
        }
        if (mListener != null){
            mListener.onPostExecute(result);
        }
    }

    /**
     * True for a task initialised with a null activity, so such a task delivers no progress or
     * result.
     */
    private boolean isDestroy(){
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    /**
     * Meant to be called from the listener's doInBackground; progress is not published once the
     * activity is gone.
     */
    public void onPublishProgress(Object obj){
        if (mActivity != null && !mActivity.isFinishing()
                && !mActivity.isDestroyed() ){
            publishProgress(obj);
        }
    }

    public MyAsyncTask build(MyAsyncTaskListener<Object,Object,Object> listener){
        // The listener is stored before the init check, so it is set even when build throws.
        this.mListener = listener;
        if (!mIsInit){
            throw new RuntimeException("必须先调用init方法");
        }
        return this;
    }

    /**
     * MyAsyncTask 的初始化方法
     */
    public MyAsyncTask init(Activity activity){
        this.mActivity = activity;
        this.mIsInit = true;
        return this;
    }

    /**
     * MyAsyncTask 初始化方法
     */
    public MyAsyncTask init(Fragment fragment){
        // A null or detached fragment gives a null activity, which makes isDestroy true for the
        // task's whole life.
        init(fragment == null ? null:fragment.getActivity());
        return this;
    }

    /**
     * 取消正在执行的MyAsyncTask
     */
    public void cancle(){
        // Only a RUNNING task is cancelled, with interruption allowed; a task still PENDING is
        // left as it is.
        if (getStatus() == Status.RUNNING){
            cancel(true);
        }
    }

    /**
     * 开始执行MyAsyncTask
     */
    public void execute(){
        // THREAD_POOL_EXECUTOR lets several tasks run in parallel, unlike the serial default of
        // AsyncTask.execute(Params...).
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }
}
