/*
 * Fragment counterpart of BaseActivity: onCreateView inflates the binding from the type argument,
 * and onViewCreated registers with EventBus if asked, then calls init and createObserver.
 * useRequest observes a view model's loading and error with the view's lifecycle, so the observers
 * end with the view rather than the fragment. onDestroyView dismisses the dialog and unregisters.
 */
package com.ly.tool.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;
    private Dialog progressDialog;

    public VB getBinding() {
        return binding;
    }

    public abstract void init(Bundle savedInstanceState);

    public abstract void createObserver();

    protected boolean useEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // True selects the three-argument inflate with the container as parent; BaseUi passes
        // attach false, leaving the attaching to the fragment manager.
        binding = BaseUi.inflate(getClass(), inflater, container, true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checking isRegistered first avoids EventBus's error for a subscriber registered twice.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        init(savedInstanceState);
        createObserver();
    }

    public void showProgress(String title, String msg, boolean cancelable) {
        // A detached fragment has no context, so nothing is shown.
        if (getContext() == null) return;
        progressDialog = BaseUi.showProgress(progressDialog, getContext(), cancelable, msg);
    }

    public void hideProgress() {
        BaseUi.hide(progressDialog);
    }

    public void useRequest(BaseViewModel viewModel) {
        viewModel.loading.observe(getViewLifecycleOwner(), loading -> {
            if (Boolean.TRUE.equals(loading)) showProgress("", "加载中...", false);
            else hideProgress();
        });
        viewModel.error.observe(getViewLifecycleOwner(), msg -> {
            if (msg != null && getContext() != null) Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        if (useEventBus()) EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
