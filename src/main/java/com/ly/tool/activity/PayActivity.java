/*
 * Membership purchase screen. init asks PayViewModel for the products, and createObserver lists
 * them in a RecyclerView with the first one preselected. The pay button sends the checked product
 * to viewModel.pay only when a user is logged in and a product is checked; otherwise it opens
 * login or shows a toast. A successful pay result whose data is TRUE toasts, posts
 * PaySucceedEventBus and closes the screen; any other successful result asks the user to pay
 * again.
 */
package com.ly.tool.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ly.tool.adapter.ProductAdapter;
import com.ly.tool.base.BaseActivity;
import com.ly.tool.databinding.ActivityPayBinding;
import com.ly.tool.net.common.vo.ProductVO;
import com.ly.tool.net.eventbus.PaySucceedEventBus;
import com.ly.tool.one_click_login.LoginUtil;
import com.ly.tool.util.CacheUtils;
import com.ly.tool.viewmodel.PayViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import static com.ly.tool.ext.ToastExtKt.toast;

/** The products from the backend; paying goes to the billing service. */
public class PayActivity extends BaseActivity<ActivityPayBinding> {
    private PayViewModel viewModel;
    private ProductAdapter adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle("开通会员");
        viewModel = new ViewModelProvider(this).get(PayViewModel.class);
        // The item callback does nothing; the pay button reads the checked product from the
        // adapter instead.
        adapter = new ProductAdapter(this, productVO -> {
        });
        binding.rvProduct.setLayoutManager(new LinearLayoutManager(this));
        binding.rvProduct.setAdapter(adapter);
        binding.tvPay.setOnClickListener(v -> {
            if (!CacheUtils.isLogin()) {
                LoginUtil.startLogin(this, null);
            } else if (adapter.getCheckedProduct() == null) {
                toast(this, "请选择会员套餐");
            } else {
                viewModel.pay(adapter.getCheckedProduct());
            }
        });
        // The request starts in init, before createObserver subscribes; LiveData still hands the
        // latest value to an observer added later.
        viewModel.getProducts();
    }

    @Override
    public void createObserver() {
        useRequest(viewModel);
        viewModel.getProductsLiveData().observe(this, this::showProducts);
        viewModel.getPayLiveData().observe(this, res -> {
            // An unsuccessful result is ignored here, and a successful one with data null or false
            // counts as an unfinished payment.
            if (!res.success()) return;
            if (Boolean.TRUE.equals(res.data)) {
                toast(this, "支付成功");
                EventBus.getDefault().post(new PaySucceedEventBus());
                finish();
            } else {
                toast(this, "支付未完成，请重新支付");
            }
        });
    }

    private void showProducts(List<ProductVO> products) {
        if (!products.isEmpty()) {
            // The first product is marked checked on the item and in the adapter, so paying
            // without touching the list buys it; an empty list leaves nothing checked and the pay
            // button shows a toast.
            products.get(0).setChecked(true);
            adapter.setCheckedProduct(products.get(0));
        }
        adapter.setDatas(products);
    }
}
