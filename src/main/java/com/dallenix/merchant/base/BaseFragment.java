/*
 * Base fragment that inflates the subclass layout only once and caches it in mRootView. On every
 * onCreateView it binds ButterKnife to that view and passes it to initView. Because the cached
 * view is reused when the view is created again, onDestroy detaches it from its parent and
 * unbinds.
 */
package com.dallenix.merchant.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private View mRootView;
    private Unbinder unbinder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragmentComponent();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflate布局，初始化ButterKnife
        inflaterView(inflater, container);
        // Each onCreateView call replaces the stored Unbinder with a new one for the same root
        // view.
        unbinder = ButterKnife.bind(this, mRootView);
        initView(mRootView);

        return mRootView;
    }



    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    private void inflaterView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Only the first call inflates; attachToRoot is false so the container attaches the
        // returned view itself.
        if (mRootView == null) {
            mRootView = inflater.inflate(this.getLayoutId(), container, false);
        }
    }


    private void initFragmentComponent() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding and removal happen only while the cached view still has a parent.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                unbinder.unbind();
                parent.removeView(mRootView);
            }
        }
    }
}
