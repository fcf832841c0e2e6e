/*
 * Registration screen: checks that name and password are filled, that the confirmation matches and
 * that the protocol box is ticked, then calls LoginViewModel.register. It closes on a
 * LoginSucceedEvent from the EventBus, which it receives because useEventBus returns true.
 */
package com.ly.tool.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.ly.tool.base.BaseActivity;
import com.ly.tool.bean.LoginSucceedEvent;
import com.ly.tool.bean.UserPassword;
import com.ly.tool.databinding.ActivityRegisterBinding;
import com.ly.tool.viewmodel.LoginViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Register a user name and password; success logs the user in and closes. */
public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {
    private LoginViewModel viewModel;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle("注册");
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // The login link just closes this screen, going back to the screen below it.
        binding.tvLogin.setOnClickListener(v -> finish());
        binding.tvRegister.setOnClickListener(v -> {
            String name = binding.etUsername.getText().toString().trim();
            String password = binding.etPassword.getText().toString();
            String error = null;
            // The checks run in order and only the first failure is toasted; empty fields with an
            // unticked box report just the missing input.
            if (name.isEmpty() || password.isEmpty()) error = "请输入用户名和密码";
            else if (!password.equals(binding.etConfirmPassword.getText().toString())) error = "两次输入的密码不一致";
            else if (!binding.cbProtocol.isChecked()) error = "请先阅读并同意用户协议和隐私政策";
            if (error != null) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                return;
            }
            viewModel.register(new UserPassword(name, password));
        });
    }

    @Override
    public void createObserver() {
        useRequest(viewModel);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucceed(LoginSucceedEvent event) {
        // No toast here; a LoginActivity still registered gets the same event and shows it.
        finish();
    }
}
