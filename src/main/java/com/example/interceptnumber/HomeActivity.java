/*
 * Hosts two pages in one container and switches between them by hiding one and showing the other.
 * onCreate adds both fragments, then shows the page named by the shared static
 * ParamConstant.FragmentView. Each tab click passes its label to onSwitchFragment, which writes
 * that label back to the static field, swaps visibility and recolours both tabs, so the page shown
 * on the next creation is the one last chosen.
 */
package com.example.interceptnumber;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.interceptnumber.custom.view.BaseMapActivity;
import com.example.interceptnumber.home.HomeFragment;
import com.example.interceptnumber.mine.MineFragment;
import com.example.interceptnumber.okgo.ParamConstant;

/**
 * 首页：底部标签"防护"和"我的"，隐藏一个、显示另一个来切换两个页面
 */
public class HomeActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.tv_home_protect)
    TextView tvHomeProtect;
    @BindView(R.id.tv_home_mine)
    TextView tvHomeMine;

    /**
     * Both pages are created once here and kept for the activity's lifetime; switching only
     * changes their visibility.
     */
    private HomeFragment homeFragment;
    private MineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        tvHomeProtect.setOnClickListener(this);
        tvHomeMine.setOnClickListener(this);

        // 两个页面都加入容器，之后只切换显示
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        // This add is committed before the hide/show transaction, and the fragment manager runs
        // commits in order, so both fragments exist when their visibility changes.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_home_content, homeFragment)
                .add(R.id.fl_home_content, mineFragment)
                .commit();
        onSwitchFragment(ParamConstant.FragmentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_protect://防护
                onSwitchFragment("防护");
                break;
            case R.id.tv_home_mine://我的
                onSwitchFragment("我的");
                break;
        }
    }

    /**
     * 显示所选页面并记住它；两个页面由 onHiddenChanged 得知切换
     */
    private void onSwitchFragment(String fragmentView) {
        ParamConstant.FragmentView = fragmentView;
        // Only the exact text 防护 selects the protect page; any other value selects the mine page.
        // The value must not be null, since equals is called on it.
        boolean isHome = fragmentView.equals("防护");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isHome) {
            transaction.hide(mineFragment).show(homeFragment);
        } else {
            transaction.hide(homeFragment).show(mineFragment);
        }
        transaction.commit();
        // 选中的标签用绿色
        tvHomeProtect.setTextColor(getResources().getColor(isHome ? R.color.color58C45E : R.color.color999));
        tvHomeMine.setTextColor(getResources().getColor(isHome ? R.color.color999 : R.color.color58C45E));
    }
}
