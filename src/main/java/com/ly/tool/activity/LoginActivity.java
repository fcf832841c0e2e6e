/*
 * Login screen: the name is trimmed, the password is taken as typed, and empty fields stop at a
 * toast before LoginViewModel.login is called. Progress and errors come from the view model
 * through useRequest. Success arrives as a LoginSucceedEvent on the EventBus, which this screen
 * receives because useEventBus returns true and BaseActivity registers it before init runs.
 */
package com.ly.tool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.ly.tool.base.BaseActivity;
import com.ly.tool.bean.LoginSucceedEvent;
import com.ly.tool.bean.UserPassword;
import com.ly.tool.databinding.ActivityLoginBinding;
import com.ly.tool.one_click_login.LoginUtil;
import com.ly.tool.viewmodel.LoginViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Log in with user name and password; closes on LoginSucceedEvent (here or from RegisterActivity). */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    private LoginViewModel viewModel;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle("登录");
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        binding.tvRegister.setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
        binding.tvLogin.setOnClickListener(v -> {
            String name = binding.etUsername.getText().toString().trim();
            String password = binding.etPassword.getText().toString();
            if (name.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
                return;
            }
            viewModel.login(new UserPassword(name, password));
        });
    }

    @Override
    public void createObserver() {
        useRequest(viewModel);
    }

    @Override
    protected boolean useEventBus() {
        // True makes BaseActivity register this screen in onCreate and unregister it in onDestroy;
        // with false, onLoginSucceed would never be called.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucceed(LoginSucceedEvent event) {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        // LoginUtil.loginSucceed runs before finish, while this screen still exists.
        LoginUtil.loginSucceed();
        finish();
    }
}
