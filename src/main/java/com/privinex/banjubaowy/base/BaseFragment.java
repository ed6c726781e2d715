/*
 * Provides an abstract fragment base that inflates the layout from getLayoutId and then runs the
 * subclass hooks in a fixed order: initViews, setListeners, initData. The mInited flag, shared by
 * onCreateView, onActivityCreated and onHiddenChanged, guards initViews so a later lifecycle
 * callback does not run it again once the view is set up. A hidden flag restored from the saved
 * state in onCreate backs isSupportHidden. The remaining members hold animation, bundle and
 * container values read through getters, plus empty hooks for subclasses to override.
 */
package com.privinex.banjubaowy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    /******************************* 常量定义定义 *********************************/
    public static final int STANDARD = 0;
    /**
     * SingleTop启动模式
     */
    public static final int SINGLETOP = 1;
    /**
     * SingleTask启动模式
     */
    public static final int SINGLETASK = 2;
    private static final long WAIT_TIME = 2000L;
    private static final long DEFAULT_ANIM_DURATION = 300L;
    /*******************************公共属性定义*********************************/
    protected final String TAG = getClass().getSimpleName();
    //系统提供上下文
    protected Context mContext;
    protected View mView;
    /*******************************私有属性定义*********************************/
    private long TOUCH_TIME = 0;
    /**
     * 判断BaseFragment是否初始化了
     */
    private boolean mInited = false;
    /**
     * Fragment当前状态是否可见 true:隐藏 false:显示
     */
    private boolean mIsHidden = true;
    /*******************************其他属性定义*********************************/
    private Animation mEnterAnim;
    private Animation mExitAnim;
    private Animation mPopEnterAnim;
    private Animation mPopExitAnim;
    private Animation mNoAnim;
    private Bundle mSavedInstanceState;
    private Bundle mNewBundle;
    private int mContainerId;
    /*****************************Fragment生命周期**************************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            // mIsHidden starts as true; with saved state it takes the stored boolean under this
            // key, and Bundle.getBoolean yields false if the key is absent.
            mIsHidden = savedInstanceState.getBoolean("fragmentation_state_save_status");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        mView = inflater.inflate(getLayoutId(),container,false);
        initViews(mView,savedInstanceState);
        // Set before setListeners and initData, so onActivityCreated and onHiddenChanged see the
        // view as initialized and skip their own initViews calls.
        mInited = true;
        setListeners();
        initData(savedInstanceState);
        return mView;
    }
    /**
     * 系统回调该方法后,可以安全的使用Fragment事务
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Without saved state, initViews runs here only when the fragment is shown and not yet
        // initialized; after onCreateView has run, mInited is already true and this branch is
        // skipped.
        if (savedInstanceState == null){
            /**
             * Fragment可见时，初始化视图
             */
            if (!isHidden() && !mInited){
                mInited = true;
                initViews(mView,null);
            }
        }else{
            // On restore, the view is marked initialized when the hidden flag read back in
            // onCreate says the fragment is visible.
            if (!isSupportHidden()){
                mInited = true;
            }
        }
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * 入栈动画 退栈后 上一个Fragment的入栈动画
     * @return long
     */
    public long getPopEnterAnimDuration(){
        // Returns the 300 ms default when no enter animation has been set; otherwise it reads the
        // duration from a stored animation.
        if (mEnterAnim == null){
            return DEFAULT_ANIM_DURATION;
        } else{
            return mPopEnterAnim.getDuration();
        }
    }
    /**
     * 出栈动画
     * @return long
     */
    public long getExitAnimDuration(){
        if (mEnterAnim == null){
            return DEFAULT_ANIM_DURATION;
        }else{
            return mExitAnim.getDuration();
        }
    }
    /**
     * 若该方法与isHidden搭配出现
     * 那么这俩方法的返回值可能不一致
     * 可以通过该方法获取Fragment当前状态
     * @return boolean
     */
    public boolean isSupportHidden(){
        // Reads the flag restored in onCreate rather than Fragment.isHidden, which is why the two
        // can disagree after a state restore.
        return mIsHidden;
    }

    /**
     * 用户hide或show时候会回调该方法
     * @param hidden boolean curr fragment state
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs initViews the first time the fragment is shown, if onCreateView has not already
        // done it; mView must exist because initViews receives it, and the Bundle kept from
        // onCreate is passed on.
        if(!mInited&&!hidden&&mView!=null){
            mInited=true;
            // 首次显示时初始化视图(注意,调用该方法,View必须不为空)
            initViews(mView, mSavedInstanceState);
        }
    }

    /**
     * Empty default, so clicks routed to this fragment do nothing unless a subclass overrides it.
     */
    @Override
    public void onClick(View view) {

    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
    }
    /**************************子类初始化方法**************************/
    /**
     * 获取布局ID
     * @return
     */
    @LayoutRes
    protected abstract int getLayoutId();
    /**
     * 初始化View
     * @param view
     * @param savedInstanceState
     */
    protected abstract void initViews(View view,Bundle savedInstanceState);
    /**
     * 设置监听
     */
    protected abstract void setListeners();

    /**
     * 初始化数据
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);
    /**********************************其他方法**********************************/
    public Bundle getNewBundle(){
        return mNewBundle;
    }

    public int getContainerId(){
        return mContainerId;
    }

    /**
     * Empty by default; receives a request code, result code and data Bundle only when a subclass
     * overrides it.
     */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {

    }
    /**
     * 以授权结果回调onResult
     */
    public abstract static class GrantedResult implements Runnable{
        private boolean mGranted;
        public abstract void onResult(boolean granted);
        @Override
        public void run() {
            onResult(mGranted);
        }
    }

    public void onNewBundle(Bundle bundle) {

    }

}
