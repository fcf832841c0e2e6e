/*
 * Base for the screens: onCreate inflates the view binding named by the subclass's type argument,
 * wires an optional back view, registers with EventBus when useEventBus says so, then calls init
 * and createObserver in that order. useRequest ties a BaseViewModel's loading and error LiveData
 * to one progress dialog and to toasts. onDestroy dismisses the dialog, clears the disposables and
 * unregisters from EventBus, undoing onCreate.
 */
package com.ly.tool.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.ly.tool.R;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;
    protected Context context;
    /**
     * Subclasses add RxJava subscriptions here; onDestroy clears them all.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Dialog progressDialog;

    public VB getBinding() {
        return binding;
    }

    public abstract void init(Bundle savedInstanceState);

    public abstract void createObserver();

    protected boolean useEventBus() {
        return false;
    }

    protected void setTitleReturnClick() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // BaseUi finds VB through the generic superclass, so a subclass must name a concrete
        // binding class or inflate throws IllegalStateException.
        binding = BaseUi.inflate(getClass(), getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        View back = findViewById(R.id.llReturn);
        if (back != null) back.setOnClickListener(v -> setTitleReturnClick());
        // Registration comes before init, so events posted while init runs already reach
        // @Subscribe methods; useEventBus must give the same answer in onDestroy.
        if (useEventBus()) EventBus.getDefault().register(this);
        init(savedInstanceState);
        createObserver();
    }

    public void setTitleCenter(String title) {
        TextView tv = findViewById(R.id.tvTitleCenter);
        if (tv != null) tv.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView tv = findViewById(R.id.tvTitle);
        if (tv != null) tv.setText(title);
    }

    public void showProgress() {
        showProgress(false, "加载中...");
    }

    public void showProgress(boolean cancelable, String msg) {
        // A finishing screen opens no dialog.
        if (isFinishing()) return;
        progressDialog = BaseUi.showProgress(progressDialog, this, cancelable, msg);
    }

    public void hideProgress() {
        BaseUi.hide(progressDialog);
    }

    /** Shows the view model's loading as progress and its errors as toasts. */
    public void useRequest(BaseViewModel viewModel) {
        // Observers follow this activity's lifecycle; any value other than TRUE, null included,
        // hides the dialog.
        viewModel.loading.observe(this, loading -> {
            if (Boolean.TRUE.equals(loading)) showProgress();
            else hideProgress();
        });
        viewModel.error.observe(this, msg -> {
            if (msg != null) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        compositeDisposable.clear();
        if (useEventBus()) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
